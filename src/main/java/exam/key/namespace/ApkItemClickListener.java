package exam.key.namespace;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 软件更新点击类
 */
final class ApkItemClickListener implements AdapterView.OnItemClickListener
{

	final ZwfwActivity activity;

	ApkItemClickListener(ZwfwActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3)
	{
		HashMap<String, String> map = (HashMap<String, String>) this.activity.resultsListView
				.getItemAtPosition(arg2);
		String apk = (String) map.get("ItemKey");
		if (((String) map.get("ItemText")).indexOf("大量") < 0)
		{
			ApkDownloader ad = new ApkDownloader(activity);
			// 显示更新提示等待
			ad.showDownloadPrompt(apk);
			System.out.println("apk:" + apk);
		}

	}
}
