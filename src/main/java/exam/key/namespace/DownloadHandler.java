/*
 * Runs download events from the handler's Looper: code 1 copies downloader.progress into the bar,
 * code 2 closes the dialog and installs, and code 3 closes it and offers retry or cancel. Other
 * codes are ignored.
 */
package exam.key.namespace;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler
{

	final ApkDownloader downloader;

	DownloadHandler(ApkDownloader downloader)
	{
		this.downloader = downloader;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			downloader.progressBar.setProgress(downloader.progress);
			break;

		case 2:
			downloader.progressDialog.dismiss();
			ApkDownloader.installApk(downloader);
			break;

		case 3:
			downloader.progressDialog.dismiss();
			// Both buttons' listeners get the same downloader, so a retry reuses its fields.
			new AlertDialog.Builder(downloader.context).setTitle("软 件 下 载")
					.setMessage("下载失败，请检查网络。")
					.setPositiveButton("重试", new ApkUpdateRetryListener(downloader))
					.setNegativeButton("取消", new DismissListener(downloader)).show();
			break;

		default:

			break;
		}

	}
}
