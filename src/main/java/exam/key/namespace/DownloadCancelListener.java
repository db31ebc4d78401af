/*
 * Cancel button of an ApkDownloader's progress dialog: it closes the dialog, then has
 * ApkDownloader.interruptDownload stop that downloader.
 */
package exam.key.namespace;

import android.content.DialogInterface;

/**
 * 取消下载
 *
 */
final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final ApkDownloader updater;

	DownloadCancelListener(ApkDownloader updater) {
		this.updater = updater;
	}//

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ApkDownloader.interruptDownload(updater);
	}
}//.class
