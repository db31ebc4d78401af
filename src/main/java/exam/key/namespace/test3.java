/*
 * Shows the R.layout.ttt layout and does nothing else.
 */
package exam.key.namespace;

import android.app.Activity;
import android.os.Bundle;

import key.i.huoche.R;

public class test3 extends Activity{
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt);
    }
}
