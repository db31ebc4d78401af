/*
 * Checks on a background thread whether the server lists a newer version. It posts users and
 * lanmu_id to v.aspx, and if a version marker other than the current one comes back, it stores the
 * new download address and note in static ZwfwActivity fields and sends message 2 to the
 * activity's uiHandler.
 */
package exam.key.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class UpdateChecker implements Runnable
{
	final ZwfwActivity activity;
	
	UpdateChecker(ZwfwActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		System.out.println("读取服务器等级1");
		String url = ZwfwActivity.serverUrl + "kaoshi/v.aspx";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("users", "huoche"));
		params.add(new BasicNameValuePair("lanmu_id",
				ZwfwActivity.columnId));
		String resp = HttpUtil.post(url, params);
		// 服务器返回的版本号与当前版本不同时提示更新
		if (resp.indexOf("{版本号" + ZwfwActivity.versionName + "}") < 0
				&& resp.indexOf("{版本号") >= 0)
		{
			// The response must hold at least five "■"-separated fields: field 3 is the note and
			// field 4 the address.
			String parts[] = resp.split("■");
			ZwfwActivity.newVersionUrl = parts[4].trim();
			ZwfwActivity.newVersionNote = parts[3].trim();
			System.out.println("发现新版本");
			Message m = new Message();
			m.obj = resp;
			m.what = 2;
			this.activity.uiHandler.sendMessage(m);
		}
		else
		{
			System.out.println("未发现新版本");
		}
	}
	
}
