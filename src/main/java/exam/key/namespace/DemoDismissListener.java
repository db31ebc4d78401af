/*
 * Negative button for DemoUpdater dialogs such as DemoUpdateHandler's failure alert: it only
 * dismisses the dialog, and the stored updater is never read.
 */
package exam.key.namespace;

import android.content.DialogInterface;

/**
 * 取消检查自动更新
 *
 */
final class DemoDismissListener implements DialogInterface.OnClickListener {
	final DemoUpdater updater;
	DemoDismissListener(DemoUpdater updater) {
		this.updater = updater;
	}// init

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}//.class
