/*
 * Confirm button for an ApkDownloader dialog: it closes that dialog first, then passes the same
 * downloader to ApkDownloader.showDownloadDialog.
 */
package exam.key.namespace;

import android.content.DialogInterface;

final class ApkUpdateConfirmListener implements DialogInterface.OnClickListener {
	final ApkDownloader updater;
	ApkUpdateConfirmListener(ApkDownloader updater) {
		this.updater = updater;
	}// init

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick(DialogInterface dialog, int which) {
		System.out.println("下载1");
		dialog.dismiss();
		// 准备下载
		ApkDownloader.showDownloadDialog(updater);
	}// onClick
}// .class
