/*
 * Downloads an APK from the owning ApkDownloader's apkUrl into /sdcard/updatekaoshi/Update.apk,
 * copying the stream in 1 KB chunks. Each chunk updates the shared updater.progress field and
 * posts message 1 to updater.handler. End of stream posts 2, and an IOException posts 3. The loop
 * also stops once interceptFlag is set, which lets the UI cancel a download that is already
 * running.
 */
package exam.key.namespace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask implements Runnable {

	final ApkDownloader updater;
	ApkDownloadTask(ApkDownloader updater) {
		this.updater = updater;
	}// init

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		try {
			URL url = new URL(updater.apkUrl);
			System.out.println("下载3");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File file = new File("/sdcard/updatekaoshi/");
			// mkdir creates only the last level of the path, so /sdcard must already exist.
			if (!file.exists()) {
				file.mkdir();
			}//if
			File apkFile = new File("/sdcard/updatekaoshi/Update.apk");
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte buf[] = new byte[1024];
			do {
				int numread = is.read(buf);
				count += numread;
				// Percentage of bytes read so far: e.g. 2048 of 4096 bytes gives 50. The float
				// cast keeps the division from truncating to 0.
				updater.progress = (int) (((float) count / length) * 100);
				// 更新进度
				updater.handler.sendEmptyMessage(1);
				// A read of 0 or -1 counts as completion, so message 2 is posted and the loop
				// exits before writing.
				if (numread <= 0) {
					// 下载完成通知安装
					updater.handler.sendEmptyMessage(2);
					break;
				}//if
				fos.write(buf, 0, numread);
			} while (!updater.interceptFlag);// 点击取消就停止下载.
			fos.close();
			is.close();
		}//try
		catch (MalformedURLException e) {
			System.out.println("错误 mdownApkRunnable 1");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("错误 mdownApkRunnable 2" + e.getMessage());
			updater.handler.sendEmptyMessage(3);// 下载失败
			e.printStackTrace();
		}

	}//mdownApkRunnable .run
}//.class
