/*
 * Dispatches background results for ZwfwActivity on the handler's looper. Codes 0 and 1 toggle the
 * title-bar spinner, 2 and 5 start a DemoUpdater check, and 3 and 4 fill query results. Code 6
 * shows polled train results and stops queryTimer when the answer is final, 7 and 8 end a list
 * download, and 9 reports a feedback submission. Unknown codes only reach the base Handler.
 */
package exam.key.namespace;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理网络读取数据
 */
final class ZwfwMessageHandler extends Handler {

	final ZwfwActivity activity;
	
	ZwfwMessageHandler(ZwfwActivity activity){
		this.activity = activity;
	}// init
	
    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 开始加载
			System.out.println("显示等待图标");
			activity.setProgressBarIndeterminateVisibility(true);//开始等待
	        break;
		case 1:// 结束加载
			System.out.println("取消等待图标");
			activity.setProgressBarIndeterminateVisibility(false);//关闭等待
			break;
		case 2:// 检查自动更新
			// Unlike case 5, this updater is not stored on the activity, so nothing else keeps a
			// reference to it.
			new DemoUpdater(activity).checkUpdate();
			System.out.println("检查自动更新，发现更新0");
			break;
        case 3:// 查找事项列表
        	// Any exception while rendering, including a null obj, shows a failure text instead;
        	// the spinner is cleared either way.
        	try {
        		System.out.println("读取查找事项完毕，进行控件填充,取消等待图标");
            	activity.showQueryResults(msg.obj.toString());
        	} catch (Exception e) {
        		activity.showQueryResults("读取失败");
        		System.out.println("load_list_go 初始化错误，可能网络未联。 "+e.getMessage());
        	}
        	activity.setProgressBarIndeterminateVisibility(false);//初始完毕，取消等待图标
    		break;
        case 4:// 查询办件信息
        	try {
        		System.out.println("读取查询办件信息完毕，进行控件填充,取消等待图标");
        		String content;
            	content = msg.obj.toString().replace("|", "\n");
            	content = content.trim();
            	// The long-press hint is appended only when the label appears after the first
            	// character, the same condition ResultContextMenuListener uses before offering to
            	// dial.
            	if (content.indexOf("窗口电话：")>0)
            	{
            		content += "\n( 长按查询结果可拨打窗口咨询电话 )";
            	}
            	activity.resultTextView.setText(content);      	
        	} catch (Exception e) {
        		activity.resultTextView.setText("读取失败,请检查是否能够访问互联网.");
        		System.out.println(" 4   初始化错误，可能网络未联。 "+e.getMessage());
        	}        
        	// Search is re-enabled here and in case 6 whether or not rendering succeeded.
        	activity.searchButton.setEnabled(true);
        	activity.setProgressBarIndeterminateVisibility(false);//初始完毕，取消等待图标  
    		break;
		case 5:// 检查自动更新
			activity.updater = new DemoUpdater(activity);
			activity.updater.checkUpdate();
			System.out.println("检查自动更新，发现更新");
			break;
        case 6:// 显示查询结果
			activity.resultTextView.setText(msg.obj.toString()+"("+activity.elapsedTime+")");
			// While the text contains 查询中, the timer keeps polling. A final answer without it
			// re-enables search and cancels queryTimer.
			if (msg.obj.toString().indexOf("查询中")<0)
			{
				activity.searchButton.setEnabled(true);
				
				// 取消定时
				activity.queryTimer.cancel();
			}
			
			break;
        case 7://下载列表   
        	activity.showFeedbackList(msg.obj.toString());
        	activity.setProgressBarIndeterminateVisibility(false);//初始完毕，取消等待图标
    		break; 
        case 8://下载列表失败 
        	activity.setProgressBarIndeterminateVisibility(false);//取消等待图标
    		break; 
        case 9://提交意见
        	
        	Toast.makeText(activity,msg.obj.toString(), Toast.LENGTH_SHORT).show();//反馈状态 
        	// OpinionSubmitTask's success text has 成功 after its first character, so only success
        	// clears the input.
        	if (msg.obj.toString().indexOf("成功")>0){
        		activity.feedbackEditText.setText("");//已经提交，则清除输入
        	}//if
        	activity.setProgressBarIndeterminateVisibility(false);//取消等待图标
        	// The button is re-enabled on both success and failure so the user can submit again.
        	activity.feedbackButton.setEnabled(true);
        	
    		break; 
		default:
			break;
		}// switch
        super.handleMessage(msg);
    }
}//.class
