/*
 * Retry button of the failure alert built by DemoUpdateHandler: it dismisses the alert and hands
 * the same DemoUpdater to DemoUpdater.retryDownload.
 */
package exam.key.namespace;

import android.content.DialogInterface;

final class DemoRetryListener implements DialogInterface.OnClickListener {
	final DemoUpdater updater;

	DemoRetryListener(DemoUpdater updater) {
		this.updater = updater;
	}//

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		DemoUpdater.retryDownload(updater);
	}
}//.class
