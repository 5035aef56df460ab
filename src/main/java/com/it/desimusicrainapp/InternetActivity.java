package com.it.desimusicrainapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Shown after a network error by the list screens, which finish themselves first. Retry opens
 * the home screen again.
 */
public class InternetActivity extends Activity {

	Button retry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internet_activity);

		retry = (Button) findViewById(R.id.internet_retry);
		retry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// opens LatestHomeNew and finishes this screen
				Utils.gotoHomeActivity(InternetActivity.this);
			}
		});
	}
}
