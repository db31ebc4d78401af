/*
 * Single train query for ZwfwActivity: posts station, trainNo and the static direction to
 * huoche/cx.aspx. It decodes the reply with ResponseParser.decrypt and sends it as message 6 to
 * uiHandler. ZwfwMessageHandler then shows it and stops queryTimer once the answer is final.
 */
package exam.key.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class TrainQueryTask implements Runnable {
	final ZwfwActivity activity;
	
	TrainQueryTask(ZwfwActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		System.out.println("读取1");
		
		String path = ZwfwActivity.serverUrl + "huoche/cx.aspx";
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("users", "huoche")); 
		params.add(new BasicNameValuePair("cs", activity.station)); 
		params.add(new BasicNameValuePair("cc", activity.trainNo)); 
		// direction is static, so this sends the last choice made through RadioTypeListener on any
		// instance.
		params.add(new BasicNameValuePair("df", ZwfwActivity.direction+"")); 
		String response = HttpUtil.post(path, params);
		
		System.out.println("发现新版本");
		Message msg = new Message();
		msg.obj = ResponseParser.decrypt(response);
		msg.what = 6;
		activity.uiHandler.sendMessage(msg);
		
	}
}//.class
