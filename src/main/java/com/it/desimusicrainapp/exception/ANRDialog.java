/*
 * Shows a crash-report popup that offers to email the log passed in the launching intent or to
 * close, and it closes itself after a ten-second countdown. The ExitTimer built in onCreate is
 * started on every onResume and cancelled on destroy and on Cancel. Sending also cancels it, but
 * only once it has ticked. Each tick writes the remaining seconds into timerTxt.
 */
package com.it.desimusicrainapp.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.it.desimusicrainapp.R;

public class ANRDialog extends Activity {

	private String logdata = null;

	/**
	 * Countdown of 10,000 ms, with a tick every 1,000 ms.
	 */
	private final long startTime = 10 * 1000;
	private final long interval = 1000;

	private TextView timerTxt;

	private ExitTimer exitTimer;

	/**
	 * True once the timer has ticked, until it finishes; sendEmail uses it to decide whether to
	 * cancel.
	 */
	private boolean isTimer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_anr_dialog);

		// The activity must be started with an extras bundle; a missing "data" key leaves logdata
		// null, and the send button then does nothing.
		logdata = this.getIntent().getExtras().getString("data");

		timerTxt = (TextView) findViewById(R.id.timerTxt);

		Button okay = (Button) findViewById(R.id.send_bug);
		okay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (logdata != null)
					sendEmail(logdata);
			}
		});

		Button cancel = (Button) findViewById(R.id.cancel_bug);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				killApp();
			}
		});

		exitTimer = new ExitTimer(startTime, interval);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// CountDownTimer.start begins again from the full ten seconds, so coming back to the popup
		// resets the countdown.
		exitTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelled so no later tick writes to timerTxt after the activity is gone.
		exitTimer.cancel();
		super.onDestroy();
	}

	protected void sendEmail(String data) {
		if (isTimer == true)
			exitTimer.cancel();
		// Closes the popup before opening the chooser; the message/rfc822 type targets email apps.
		finish();
		Intent Email = new Intent(Intent.ACTION_SEND);
		Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "crashreports@mail.example" });
		Email.putExtra(Intent.EXTRA_SUBJECT, "Desimusic crash log");
		Email.putExtra(Intent.EXTRA_TEXT, data);
		Email.setType("message/rfc822");
		startActivity(Intent.createChooser(Email, "Choose an Email client :"));
	}

	protected void killApp() {
		exitTimer.cancel();
		finish();
		// Passing 0, 0 removes the closing animation.
		overridePendingTransition(0, 0);
	}

	private class ExitTimer extends CountDownTimer {

		public ExitTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			isTimer = false;
			cancel();
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			isTimer = true;
			Log.e("TIMER", Long.toString(millisUntilFinished).substring(0, 1));
			// Shows only the first digit of the remaining milliseconds, e.g. 7984 ms gives "7".
			timerTxt.setText("The popup will close in: " + Long.toString(millisUntilFinished).substring(0, 1) + " secs");
		}

	}

}
