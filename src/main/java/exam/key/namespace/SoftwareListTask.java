/*
 * Fetches the list from kaoshi/software.aspx using the current findText and reports to uiHandler.
 * It sends message 7 with the raw response when the response contains both the ■ and □ markers,
 * and message 8 with an error text otherwise. An unfiltered result, with an empty findText, is
 * also stored in the static softwareListCache.
 */
package exam.key.namespace;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SoftwareListTask implements Runnable {

	final ZwfwActivity activity;
	
	SoftwareListTask(ZwfwActivity activity) {
		this.activity = activity;
	}//init

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		String path = ZwfwActivity.serverUrl + "kaoshi/software.aspx";
		//用于查询的列表页面
		System.out.println("path:"+path);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lanmu_id", "0")); 
		params.add(new BasicNameValuePair("users", "huoche")); 
		params.add(new BasicNameValuePair("find", activity.findText));
		String s = HttpUtil.post(path, params);
		Message msg = new Message();
		System.out.println("下载 软件列表成功");
		// Both checks use > 0, so a marker at index 0 does not count: e.g. ■x□ fails the first
		// test.
		if (s.indexOf("■")>0)
		{
			if (s.indexOf("□")>0)
			{
            	System.out.println("读取查找列表成功");
                msg.obj = s;//加入到通知中
                msg.what = 7;//下载列表
                // Caching only when findText is empty keeps the cache holding the full list rather
                // than a search result.
                if (activity.findText.length()<=0){
                	System.out.println("写入   缓存");
                	ZwfwActivity.softwareListCache = s;
                }//if
                else{
                	System.out.println("不写入   缓存");
                }//else
			}//if
			else
			{
				msg.obj = "读取查找列表失败，请检查网络。";
            	System.out.println("读取查找列表失败");
                //加入到通知中
                msg.what = 8;//下载列表失败
			}//else content contains "□"
        }//if content contains "■"
		else
		{
			msg.obj = "读取查找列表失败，请检查网络。";
        	System.out.println("读取查找列表失败");
            //获得消息
            msg.what = 8;//下载列表失败
		}//else content contains "■"

        activity.uiHandler.sendMessage(msg);
	}//mdownApkRunnable .run
}//.class
