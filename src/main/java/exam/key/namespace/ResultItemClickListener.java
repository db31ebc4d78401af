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
		activity.selectedItem = (HashMap<String, String>) activity.favoritesListView.getItemAtPosition(position);
		final String item_project = (String) activity.selectedItem.get("ItemTitle");
		final String item_code_ = (String) activity.selectedItem.get("Item_cc");
		final String item_name_ = (String) activity.selectedItem.get("Item_cs");
		final String trip_mode = (String) activity.selectedItem.get("df");
		
		Intent intent = new Intent(activity,show_projectActivity.class);
        intent.putExtra("Item_cs", item_name_);
        intent.putExtra("Item_cc", item_code_);
        intent.putExtra("ItemTitle", item_project);
        intent.putExtra("df", trip_mode);
		activity.startActivity(intent);
		
		
	}//
}//.class
