/*
 * Handles a tap on the result list: the row's map gives a download address under "ItemKey". Rows
 * whose "ItemText" contains "大量" are ignored; the others open a new ApkDownloader, using the
 * activity as context, and show its download prompt.
 */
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

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		HashMap<String, String> map = (HashMap<String, String>) this.activity.resultsListView
				.getItemAtPosition(position);
		String apk = map.get("ItemKey");
		if (map.get("ItemText").indexOf("大量") < 0)
		{
			ApkDownloader ad = new ApkDownloader(activity);
			// 显示更新提示等待
			ad.showDownloadPrompt(apk);
			System.out.println("apk:" + apk);
		}

	}
}
