/*
 * A list screen showing five fixed strings. ArrayAdapter inflates each row from R.layout.ttt,
 * which must therefore be a TextView.
 */
package exam.key.namespace;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import key.i.huoche.R;

public class test2 extends  ListActivity  {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String [] s={"Android","IOS","Mango","MeeGo","Symbian"};
		this.setListAdapter(new ArrayAdapter<String>(this,R.layout.ttt,s));
	}
}
