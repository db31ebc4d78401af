/*
 * Exit confirmation: whichever button it is attached to calls activity.exitApp, ignoring
 * whichButton.
 */
package exam.key.namespace;

import android.content.DialogInterface;

/**
 * 退出选择框
 *
 */
final class ZwfwDialogListener implements DialogInterface.OnClickListener {
	final ZwfwActivity activity;
	ZwfwDialogListener(ZwfwActivity activity) {
		this.activity = activity;
	}
	/**
	 * 按下对话框按钮时退出程序
	 *  
	 */
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.exitApp();
	}
}//.class
