/*
 * Shows query results for show_projectActivity on its looper. Code 0 displays the text followed by
 * the elapsed time. Once the text no longer contains 查询中, it hides both progress indicators and
 * cancels queryTimer, ending the polling.
 */
package exam.key.namespace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 处理网络读取数据
 */
final class ProjectMessageHandler extends Handler {
	final show_projectActivity activity;
	
	ProjectMessageHandler(show_projectActivity activity) {
		this.activity = activity;
	}// init
    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 显示查询结果
			activity.projectStatusText.setText(msg.obj.toString()+"("+activity.elapsedTime+")");
			// While the marker is present the timer keeps reloading; any text without it counts as
			// final.
			if (msg.obj.toString().indexOf("查询中")<0)
			{
				activity.setProgressBarIndeterminateVisibility(false);//取消等待图标  
				activity.progressBar.setVisibility(View.INVISIBLE);
				
				// 取消定时
				activity.queryTimer.cancel();
			}
			
			break;
		default:
			break;
		}// switch
        super.handleMessage(msg);
    }
}//.class
