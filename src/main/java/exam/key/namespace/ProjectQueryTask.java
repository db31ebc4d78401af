/*
 * One query round for show_projectActivity: posts itemName, itemCode and tripMode to
 * huoche/cx.aspx with a fixed users value. It decodes the reply through ResponseParser.decrypt and
 * sends it as message 0 to activity.handler, where ProjectMessageHandler displays it.
 */
package exam.key.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ProjectQueryTask implements Runnable {
	final show_projectActivity activity;
	ProjectQueryTask(show_projectActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		System.out.println("读取1");
		String path = ZwfwActivity.serverUrl + "huoche/cx.aspx";
		//用于查询的列表页面
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("users", "huoche")); 
		params.add(new BasicNameValuePair("cs", activity.itemName)); 
		params.add(new BasicNameValuePair("cc", activity.itemCode)); 
		// Concatenation turns tripMode into its decimal text for the form field.
		params.add(new BasicNameValuePair("df", activity.tripMode+"")); 
		String response = HttpUtil.post(path, params);
		System.out.println("读取."+response);
		System.out.println("发现新版本");
		Message msg = new Message();
		// Decoding runs on this thread, so the handler receives finished text.
		msg.obj = ResponseParser.decrypt(response);
		msg.what = 0;
		activity.handler.sendMessage(msg);
		
	}
}//.class
