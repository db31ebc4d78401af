/*
 * Negative button for ApkDownloader dialogs: it only dismisses the dialog, and the stored updater
 * is never read.
 */
package exam.key.namespace;

import android.content.DialogInterface;

/**
 * 取消检查自动更新
 *
 */
final class DismissListener implements DialogInterface.OnClickListener {
	final ApkDownloader updater;

	DismissListener(ApkDownloader updater) {
		this.updater = updater;
	}//

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}//.class
