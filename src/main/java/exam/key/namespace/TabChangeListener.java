/*
 * Hides the soft keyboard each time the user switches tabs.
 */
package exam.key.namespace;

import android.widget.TabHost;

final class TabChangeListener implements
		TabHost.OnTabChangeListener
{

	final ZwfwActivity activity;

	TabChangeListener(ZwfwActivity activity)
	{
		this.activity = activity;
	}

	public final void onTabChanged(String tabId)
	{
		this.activity.hideKeyboard();
	}
}
