/*
 * Repeats show_projectActivity's query every 2 s for 20 s. On each tick it calls loadData and
 * writes the elapsed seconds into activity.elapsedTime, which ProjectMessageHandler appends to
 * each shown result.
 */
package exam.key.namespace;

import android.os.CountDownTimer;

/**
 * 每2秒重新查询一次，共20秒
 */
final class ProjectCountdownTimer extends CountDownTimer {
	final show_projectActivity activity;
	
    public ProjectCountdownTimer(show_projectActivity activity) {
            super(20000, 2000);
		this.activity = activity;
    }//init
    
    /* (non-Javadoc)
     * @see android.os.CountDownTimer#onFinish()
     */
    public final void onFinish() {
            // do nothing
    }// on finish

	/* (non-Javadoc)
     * @see android.os.CountDownTimer#onTick(long)
     */
    public final void onTick(long millisUntilFinished) {
            
            // 读取
			activity.loadData();
			// e.g. 16000 ms left gives 20 - 16 = 4, shown as 4秒; integer division drops the
			// remainder.
			activity.elapsedTime =(20-millisUntilFinished/1000)+"秒";            
        	
    }//on tick
}//.class
