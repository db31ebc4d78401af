/*
 * Asks whether to fetch a new version; on consent startDownload shows a progress dialog and runs
 * DemoDownloadTask on a new thread, and onDownloadFinished later dismisses that dialog and opens a
 * fixed sdcard apk for install. The static methods share one updater's fields with its handler,
 * task and listeners. startDownload must run first, because progressDialog stays null until it
 * does.
 */
package exam.key.namespace;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

/**
 * 软件自动更新类
 * 
 */
public final class DemoUpdater
{
	ProgressDialog progressDialog;// 软件下载进度对话框
	Context context;// 调用软件更新的上下文
	int progress;// 进度值
	/**
	 * Read once when the updater is built, so ZwfwActivity.newVersionUrl must be set before
	 * construction.
	 */
	String downloadUrl = ZwfwActivity.newVersionUrl;// 新版本的下载地址
	boolean cancelled = false;// 中断下载
	Handler handler = new DemoUpdateHandler(this);// 处理消息函数

	public DemoUpdater(Context context)
	{
		this.context = context;
	}

	/**
	 * 安装已下载的新版本
	 */
	static void onDownloadFinished(DemoUpdater updater)
	{
		updater.progressDialog.dismiss();
		// The path is fixed and separate from downloadUrl; if no file is there, the progress
		// dialog is only dismissed and no install starts.
		File apkfile = new File("/sdcard/updatedemo/UpdateDemoRelease.apk");
		// 如果文件存在
		if (apkfile.exists())
		{
			Intent i = new Intent(Intent.ACTION_VIEW);

			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			updater.context.startActivity(i);
		}
	}

	/**
	 * 显示下载进度对话框并开始下载
	 */
	static void startDownload(DemoUpdater updater)
	{
		updater.progressDialog = new ProgressDialog(updater.context);
		updater.progressDialog.setTitle("软 件 更 新");
		updater.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		updater.progressDialog.show();
		new Thread(new DemoDownloadTask(updater)).start();
	}

	static void retryDownload(DemoUpdater updater)
	{
		// Each retry builds a fresh ProgressDialog and a new download thread.
		startDownload(updater);
	}

	/**
	 * 软件更新对话框提示
	 */
	public final void checkUpdate()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软 件 更 新");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(ZwfwActivity.newVersionNote);

		builder.setPositiveButton("下载", new DemoUpdateConfirmListener(this));
		builder.setNegativeButton("以后再说", new DemoDismissListener(this));
		builder.create().show();
	}

}
