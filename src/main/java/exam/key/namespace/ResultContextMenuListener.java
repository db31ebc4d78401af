/*
 * Offers a dial option on long press of the result text, but only when the text contains the 窗口电话：
 * label. The slice from the label to the next separator goes to activity.phoneNumber, and
 * selectedItem is cleared.
 */
package exam.key.namespace;

import android.view.ContextMenu;
import android.view.View;

final class ResultContextMenuListener implements View.OnCreateContextMenuListener {
	final ZwfwActivity activity;
	ResultContextMenuListener(ZwfwActivity activity) {
		this.activity = activity;
	}//
	
	
    /* (non-Javadoc)
     * @see android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
	public final void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			// Newlines become | so the phone segment ends at the next line break.
			String phone = activity.resultTextView.getText().toString().replace("\n", "|");
			int index = phone.indexOf("窗口电话：");
			// With index 0 or -1 no items are added and the menu stays empty.
			if (index>0)
			{
				phone = phone.substring(index);
			}//if
			if (index>0)
			{
				// 电话截至下一个分隔符
				int end = phone.indexOf("|");
				// e.g. a|窗口电话：123|b yields 窗口电话：123 with the label kept; without a later | the
				// rest of the text is used.
				activity.phoneNumber = end >= 0 ? phone.substring(0, end) : phone;
				activity.selectedItem = null;
				menu.setHeaderTitle("请选择操作");  
				menu.add(1, 5, 0, "拨打咨询电话");
				menu.add(0, 1, 0, "返回"); 
			}
	}//
}//.class
