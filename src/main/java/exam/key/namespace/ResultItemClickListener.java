/*
 * Opens show_projectActivity for a tapped row. It reads the row's map from favoritesListView,
 * stores it in activity.selectedItem and copies its four string values into the intent under the
 * same keys as the shoucang columns.
 */
package exam.key.namespace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final ZwfwActivity activity;
	
	ResultItemClickListener(ZwfwActivity activity) {
		this.activity = activity;
	}//init

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The row is looked up in favoritesListView rather than parent, so this listener gives the
		// right row only when attached to that list.
		activity.selectedItem = (HashMap<String, String>) activity.favoritesListView.getItemAtPosition(position);
		
		Intent intent = new Intent(activity,show_projectActivity.class);
        intent.putExtra("Item_cs", (String) activity.selectedItem.get("Item_cs"));
        intent.putExtra("Item_cc", (String) activity.selectedItem.get("Item_cc"));
        intent.putExtra("ItemTitle", (String) activity.selectedItem.get("ItemTitle"));
        intent.putExtra("df", (String) activity.selectedItem.get("df"));
		activity.startActivity(intent);
		
		
	}//
}//.class
