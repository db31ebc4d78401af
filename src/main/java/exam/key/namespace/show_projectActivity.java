/*
 * Shows one project's status. onCreate reads the intent extras, fills the header, then starts
 * ProjectCountdownTimer and one ProjectQueryTask thread. ProjectMessageHandler receives the
 * results on the UI thread, and onDestroy cancels the timer so it stops firing after the screen
 * closes.
 */
package exam.key.namespace;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import key.i.huoche.R;

public class show_projectActivity extends Activity
{
	TextView projectStatusText;// 项目情况的状态文本显示
	ProgressBar progressBar;// 进度条
	private TextView projectIdText;// 项目号

	String itemName = "";
	String itemCode = "";
	String tripMode = "";
	private String projectId = "";

	private LinearLayout progress;// 进度布局
	/**
	 * Created during field setup, so it binds to the UI thread that builds the activity.
	 */
	public Handler handler = new ProjectMessageHandler(this);// 消息处理
	ProjectCountdownTimer queryTimer;// 倒计时处理计时器

	String elapsedTime = "";

	public final void loadData()
	{
		// 建立线程联网查询数据
		new Thread(new ProjectQueryTask(this)).start();
	}

	/**
	 * Closes this screen and returns to the previous one.
	 */
	public void back_main(View v)
	{
		finish();
	}

	public void call_1(View v)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.show_project);
		setProgressBarIndeterminateVisibility(true);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		// The extras "Item_cs", "Item_cc", "df" and "ItemTitle" must all be present; a missing one
		// makes toString throw.
		itemName = this.getIntent().getCharSequenceExtra("Item_cs").toString();
		itemCode = this.getIntent().getCharSequenceExtra("Item_cc").toString();
		// tripMode becomes "1" when df contains "到", otherwise "0".
		if(getIntent().getCharSequenceExtra("df").toString().indexOf("到")>=0)
		{
			tripMode ="1";
		}
		else
		{
			tripMode ="0";
		}
		projectId = this.getIntent().getCharSequenceExtra("ItemTitle")
				.toString();
		System.out.println("ItemTitle" + projectId);

		projectStatusText = (TextView) findViewById(R.id.textView_project);
		projectIdText = (TextView) findViewById(R.id.textView_show_project_id);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_projece_show);
		progress = (LinearLayout) findViewById(R.id.LinearLayout_progressBar_projece_show);

		projectStatusText.setText("正在加载数据,请稍后...");
		projectIdText.setText(projectId);

		queryTimer = new ProjectCountdownTimer(this);
		queryTimer.start();

		loadData();
	}

	@Override
	protected void onDestroy()
	{
		queryTimer.cancel();
		super.onDestroy();
	}
}
