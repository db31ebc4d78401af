/*
 * Builds the long-press menu for the favourites list. It stores the pressed row's map in
 * activity.selectedItem, then offers item 0 in group 1 (delete favourite) and item 1 in group 0
 * (back).
 */
package exam.key.namespace;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class FavoriteContextMenuListener implements View.OnCreateContextMenuListener {
	final ZwfwActivity activity;	
	FavoriteContextMenuListener(ZwfwActivity activity)
	{
		this.activity = activity;
	}//

    /* (non-Javadoc)
     * @see android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
    public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The cast holds only when this listener is registered on an AdapterView such as
		// favoritesListView, since other views supply different menu info.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;  
		activity.selectedItem = (HashMap<String, String>) activity.favoritesListView.getItemAtPosition(info.position);  
		
		menu.setHeaderTitle("请选择操作");  
		menu.add(1, 0, 0, "删除收藏");
		menu.add(0, 1, 0, "返回"); 
	}//
}//.class
