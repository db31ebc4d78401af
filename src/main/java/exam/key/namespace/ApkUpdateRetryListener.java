/*
 * Dialog button that dismisses its dialog and calls ApkDownloader.retryDownload with the
 * downloader it was constructed with, reusing that instance's state.
 */
package exam.key.namespace;

import android.content.DialogInterface;

final class ApkUpdateRetryListener implements DialogInterface.OnClickListener {
	final ApkDownloader updater;
	ApkUpdateRetryListener(ApkDownloader updater) {
		this.updater = updater;
	}// init

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        ApkDownloader.retryDownload(updater);
    }
}//.class
