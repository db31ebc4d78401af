/*
 * A dialog button listener whose onClick does nothing, so pressing the button only closes the
 * dialog.
 */
package exam.key.namespace;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener
{
	final ZwfwActivity activity;

	EmptyClickListener(ZwfwActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{

	}
}
