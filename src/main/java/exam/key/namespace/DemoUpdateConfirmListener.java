/*
 * Confirm button for a DemoUpdater dialog: it dismisses the dialog first, then calls
 * DemoUpdater.startDownload with the updater captured at construction.
 */
package exam.key.namespace;

import android.content.DialogInterface;

final class DemoUpdateConfirmListener implements DialogInterface.OnClickListener {
	final DemoUpdater updater;
	DemoUpdateConfirmListener(DemoUpdater updater) {
		this.updater = updater;
	}//init

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 准备下载
        DemoUpdater.startDownload(updater);
    }
}//.class
