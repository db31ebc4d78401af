/*
 * Turns DemoDownloadTask's codes into UI changes on the handler's looper. Code 1 copies
 * updater.progress into the progress dialog, and 2 delegates to DemoUpdater.onDownloadFinished.
 * Code 3 closes the progress dialog and shows a retry/cancel alert wired to DemoRetryListener and
 * DemoDismissListener. Progress is read from shared state, so each message shows the latest value
 * written, not a per-message value.
 */
package exam.key.namespace;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class DemoUpdateHandler extends Handler {

	final DemoUpdater updater;
	DemoUpdateHandler(DemoUpdater updater) {
		this.updater = updater;
	}//
	
    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 正在下载
            case 1:
                //通知下载中..
            	updater.progressDialog.setProgress(updater.progress);//更新进度
                break;
            //下载结束
            case 2:
                // 停止通知
            	DemoUpdater.onDownloadFinished(updater);
                break;
            //下载失败
            case 3:
            	updater.progressDialog.dismiss();
            	new AlertDialog.Builder(updater.context).setTitle("软 件 更 新")
            			.setMessage("下载失败，请检查网络。")
            			.setPositiveButton("重试", new DemoRetryListener(updater))
            			.setNegativeButton("取消", new DemoDismissListener(updater)).show();
                break;
            default:
                break;
        }// switch
        
    }
}//.class
