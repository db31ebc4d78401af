/*
 * A 20-second timer that ticks every 2 seconds; each tick starts another query through the
 * activity and records the elapsed seconds. When time runs out it shows the last elapsed value and
 * enables the search button again.
 */
package exam.key.namespace;

import android.os.CountDownTimer;

/**
 * 查询倒计时触发函数
 * 
 */
final class QueryCountdownTimer extends CountDownTimer
{
	final ZwfwActivity activity;

	public QueryCountdownTimer(ZwfwActivity activity)
	{
		super(20000, 2000);
		this.activity = activity;
	}

	public final void onFinish()
	{
		this.activity.resultTextView.setText("查询时间结束未找到结果，请从新点击查询。("
				+ this.activity.elapsedTime + ")");
		this.activity.searchButton.setEnabled(true);
	}

	public final void onTick(long millisUntilFinished)
	{
		this.activity.startQueryThread();
		// Integer division: with 14000 ms left, 20 - 14 gives "6秒".
		this.activity.elapsedTime = (20 - millisUntilFinished / 1000) + "秒";
	}

}
