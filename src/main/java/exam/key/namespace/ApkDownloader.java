/*
 * Downloads and installs an APK through two dialogs: showDownloadPrompt stores the download
 * address and asks the user, and showDownloadDialog opens a progress dialog and starts
 * downloadTask on a new thread. DownloadHandler, built with this instance, reads progressBar,
 * progress, progressDialog and context on the handler's thread, so showDownloadDialog must run
 * before it gets codes 1, 2 or 3. installApk hands a fixed file path to the package installer. The
 * static helpers and listener classes share state through the package-private fields.
 */
package exam.key.namespace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

import key.i.huoche.R;

/**
 * 软件下载与安装类
 * 
 */
public final class ApkDownloader
{
	Dialog progressDialog;// 软件下载提示进度对话框
	ProgressBar progressBar;// 进度条
	Context context;// 调用软件下载的上下文
	private Dialog promptDialog;// 软件更新提示对话框
	int progress;// 进度值
	private String promptMessage = "亲，安装软件包就可以使用了哦，快下载吧~";// 提示软件更新信息
	Thread downloadThread;// 用来下载软件
	String baseUrl = "http://app1.apps.example/android/kaoshi/";
	String apkUrl = baseUrl + "/zwfw.apk";// 下载的软件地址
	boolean interceptFlag = false;// 中断下载
	/**
	 * Created during field setup, so it binds to the Looper of the thread that builds this object;
	 * build it on the UI thread so DownloadHandler can touch dialogs.
	 */
	Handler handler = new DownloadHandler(this);// 处理消息函数
	Runnable downloadTask = new ApkDownloadTask(this);

	public ApkDownloader(Context context)
	{
		this.context = context;
	}

	/**
	 * 安装已下载的软件包
	 */
	static void installApk(ApkDownloader downloader)
	{
		// Only this fixed path is installed; if no file exists there, nothing happens and no
		// message is shown.
		File apkfile = new File("/sdcard/updatekaoshi/Update.apk");
		// 如果文件存在
		if (apkfile.exists())
		{
			Intent i = new Intent(Intent.ACTION_VIEW);

			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			downloader.context.startActivity(i);
		}
	}

	/**
	 * 显示下载进度对话框并开始下载
	 */
	static void showDownloadDialog(ApkDownloader downloader)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(downloader.context);
		builder.setTitle("软 件 下 载");
		View v = LayoutInflater.from(downloader.context).inflate(R.layout.progress, null);
		// DownloadHandler code 1 dereferences this field, so it must be set here before progress
		// messages arrive.
		downloader.progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DownloadCancelListener(downloader));
		downloader.progressDialog = builder.create();
		downloader.progressDialog.show();
		System.out.println("下载2");
		System.out.println("下载3");
		// Every call starts a fresh thread, so each retry through retryDownload runs downloadTask
		// again.
		downloader.downloadThread = new Thread(downloader.downloadTask);
		downloader.downloadThread.start();
	}

	static void retryDownload(ApkDownloader downloader)
	{
		showDownloadDialog(downloader);
	}

	static void interruptDownload(ApkDownloader downloader)
	{
		// Nothing in this class resets the flag to false, so a cancelled instance stays flagged.
		downloader.interceptFlag = true;
	}

	/**
	 * 软件更新对话框提示
	 */
	public final void showDownloadPrompt(String apk)
	{
		// Replaces the default apkUrl built from baseUrl.
		this.apkUrl = apk;
		System.out.println("apkUrl下载地址:" + this.apkUrl);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软 件 下 载");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(promptMessage);

		builder.setPositiveButton("下载", new ApkUpdateConfirmListener(this));
		builder.setNegativeButton("以后再说", new DismissListener(this));
		promptDialog = builder.create();
		promptDialog.show();
	}

}
