/*
 * Streams a DemoUpdater's downloadUrl into /sdcard/updatedemo/UpdateDemoRelease.apk in 1 KB
 * chunks, following the same loop as ApkDownloadTask. Progress goes through updater.progress and
 * handler codes 1 (progress), 2 (end of stream) and 3 (IO failure), which DemoUpdateHandler
 * consumes. Setting cancelled stops the loop after the current chunk has been written.
 */
package exam.key.namespace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DemoDownloadTask implements Runnable {

	final DemoUpdater updater;
	DemoDownloadTask(DemoUpdater updater) {
		this.updater = updater;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		try {
			URL url = new URL(updater.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File file = new File("/sdcard/updatedemo/");
			if (!file.exists()) {
				file.mkdir();
			}
			File apkFile = new File("/sdcard/updatedemo/UpdateDemoRelease.apk");
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte buf[] = new byte[1024];
			do {
				int numread = is.read(buf);
				count += numread;
				// e.g. 512 of 2048 bytes gives 25; the float cast avoids integer division.
				updater.progress = (int) (((float) count / length) * 100);
				// 更新进度
				updater.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					// 下载完成通知安装
					updater.handler.sendEmptyMessage(2);//取消通知
					break;
				}
				fos.write(buf, 0, numread);
			} while (!updater.cancelled);// 点击取消就停止下载.
			fos.close();
			is.close();
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			updater.handler.sendEmptyMessage(3);// 下载失败
		}
		
	}//mdownApkRunnable .run
}//.class
