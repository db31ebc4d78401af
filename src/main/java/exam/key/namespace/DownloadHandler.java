package exam.key.namespace;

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

		default:

			break;
		}

	}
}
