/*
 * Posts the user's feedbackText to kaoshi/kaoshi_yijian_up.aspx with the device id, column id and
 * a fixed score of 5. It then sends message 9 with a toast text to ZwfwActivity's uiHandler.
 * ZwfwMessageHandler shows that text and clears the input only when the text contains 成功.
 */
package exam.key.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class OpinionSubmitTask implements Runnable {

	final ZwfwActivity activity;

	OpinionSubmitTask(ZwfwActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		String path = ZwfwActivity.serverUrl + "kaoshi/kaoshi_yijian_up.aspx";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("users", ZwfwActivity.deviceId)); 
		params.add(new BasicNameValuePair("lanmu_id", ZwfwActivity.columnId)); 
		params.add(new BasicNameValuePair("neirong", activity.feedbackText)); 
		params.add(new BasicNameValuePair("pingfen", "5"));
		String s = HttpUtil.post(path, params);
		Message msg = new Message();
		// indexOf > 0 requires the marker after the first character, so a response starting with
		// it is reported as failure.
		if (s.indexOf("成功")>0)//提交成功
		{
        	System.out.println("提交意见成功");
            msg.obj = "提交意见成功";//加入到通知中
            msg.what = 9;//提交意见
		}//if
		else
		{
			msg.obj = "提交意见失败，请检查网络。";//加入到通知中
        	System.out.println("读取意见失败");
            msg.what = 9;//提交意见
		}
        
        activity.uiHandler.sendMessage(msg);
	}//mdownApkRunnable .run
}//.class
