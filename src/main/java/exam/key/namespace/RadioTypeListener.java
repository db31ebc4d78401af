/*
 * Keeps the static ZwfwActivity.direction in step with the radio group: the arrive button sets 1
 * and the depart button sets 0, the value TrainQueryTask sends as df.
 */
package exam.key.namespace;

import android.widget.RadioGroup;

/**  
 * 选择时，设置查询方向<br>
 */
final class RadioTypeListener implements RadioGroup.OnCheckedChangeListener {

	final ZwfwActivity activity;
	
	RadioTypeListener(ZwfwActivity activity) {
		this.activity = activity;
	}
	
	/* 
	 * 在 所选项被改变后执行。
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, including -1 when the selection is cleared, leaves direction unchanged.
		if (checkedId == activity.arriveRadio.getId()){
			ZwfwActivity.direction = 1;
		}//if
		if (checkedId == activity.departRadio.getId()){
			ZwfwActivity.direction = 0;
		}//if
	}//onCheckedChanged
}//.class
