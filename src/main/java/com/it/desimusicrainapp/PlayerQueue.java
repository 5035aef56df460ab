/*
 * Shows a playlist screen with two banner ads, a display-only seek bar and a bottom task bar. Each
 * task bar button finishes this activity and opens another home screen. onCreate builds the views
 * and ads, then initTaskBarButtons highlights the task bar icon named in default shared
 * preferences and wires the clicks. The back button and the hardware back key both return to
 * LatestHomeNew with a slide transition. inAppPurchasing opens a dialog whose OK button starts a
 * purchase through Common.mHelper, and that helper gets first look at every activity result in
 * onActivityResult.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.LogoutReceiver;

public class PlayerQueue extends Activity {

	private SeekBar seeksound;
	private DataBaseHandler dbBaseHandler;
	private LogoutReceiver logoutReceiver;
	private AdView adView, adView1;
	Button back;

	private ImageView imageViewLatest, ImageViewMore, ImageViewRadio,
			ImageViewSearch, ImageViewtop10;
	String getTagValue = " ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Makes the hardware volume keys change media volume instead of ringer volume while this
		// screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The default handler is process-wide, so this replaces any handler an earlier activity
		// installed with one bound to this activity.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
		setContentView(R.layout.playerq);

		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		dbBaseHandler = new DataBaseHandler(this);

		seeksound = (SeekBar) findViewById(R.id.seeksound);

		// the seek bar is display-only, so all touches are swallowed
		seeksound.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		back = (Button) findViewById(R.id.backbtn);

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PlayerQueue.this,
						LatestHomeNew.class);

				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				// Finishing after starting LatestHomeNew removes this screen from the back stack,
				// so pressing back there does not return here.
				finish();

			}
		});

		initTaskBarButtons();

		// Each banner needs its own AdView. The two go into separate containers, addd and adddd,
		// each loads its own request, and onDestroy releases both.
		adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView1 = new AdView(this);
		adView1.setAdUnitId(Common.AD_UNIT_ID);
		adView1.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.adddd);
		layout1.addView(adView1);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView1.loadAd(adRequest1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns false for results it does not own, and only then does the
		// platform's default handling run. The purchase flow started in inAppPurchasing uses
		// request code 10001.
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onDestroy() {
		// Both ad views are destroyed before super.onDestroy. The null checks cover an onCreate
		// that failed before creating them.
		if (adView != null) {
			adView.destroy();
		}
		if (adView1 != null) {
			adView1.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Reads the highlight tag once per call. "latest", "topten", "mytune", "radio" or "search"
	 * each swap one icon to its active drawable, while the empty default or any other value leaves
	 * every icon as the layout draws it.
	 */
	private void initTaskBarButtons() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = pref.getString(
				"tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);

		ImageViewMore = (ImageView) findViewById(R.id.more1);
		imageViewLatest = (ImageView) findViewById(R.id.latest1);
		ImageViewRadio = (ImageView) findViewById(R.id.radio1);
		ImageViewSearch = (ImageView) findViewById(R.id.search1);
		ImageViewtop10 = (ImageView) findViewById(R.id.topten1);

		if (tagValueForHeighlightTaskbarButton.equals("latest")) {
			imageViewLatest.setImageResource(R.drawable.latest_hover);
		} else if (tagValueForHeighlightTaskbarButton.equals("topten")) {
			ImageViewtop10.setImageResource(R.drawable.top10_hover);
		} else if (tagValueForHeighlightTaskbarButton.equals("mytune")) {
			ImageViewMore.setImageResource(R.drawable.mytune_active);
		} else if (tagValueForHeighlightTaskbarButton.equals("radio")) {
			ImageViewRadio.setImageResource(R.drawable.radio_hover);
		} else if (tagValueForHeighlightTaskbarButton.equals("search")) {
			ImageViewSearch.setImageResource(R.drawable.search_hover);
		}

		ImageViewSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// finish() only schedules the close, so the startActivity call after it still runs
				// with this activity as its context.
				finish();
				Intent i = new Intent(PlayerQueue.this, SearchHome.class);
				startActivity(i);
			}
		});

		imageViewLatest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				Editor editor = pref.edit();
				// commit() writes synchronously, so the flag is stored before LatestHomeNew starts
				// and can read it.
				editor.putString("outfromapps", "insideapps");
				editor.commit();
				finish();
				Intent i = new Intent(PlayerQueue.this, LatestHomeNew.class);
				// NO_ANIMATION makes the switch between task bar screens instant. The search
				// button alone starts its screen without this flag.
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		});

		ImageViewRadio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
				Intent i = new Intent(PlayerQueue.this, RadioHome.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		});

		ImageViewMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
				Intent i = new Intent(PlayerQueue.this, MytuneHome.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		});

		ImageViewtop10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent i = new Intent(PlayerQueue.this, ToptenHome.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for the back and menu keys and the superclass result for every other key.
		// Back also ends this screen in favour of LatestHomeNew, the same route as the on-screen
		// back button.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(PlayerQueue.this, LatestHomeNew.class);

			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// menu key is ignored
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void inAppPurchasing(String message) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(message);
		dialog.setIcon(R.drawable.logo);
		dialog.setTitle("InAppPurchasing");
		// The purchase call passes this activity, request code 10001 and the shared
		// Common.mPurchaseFinishedListener. Its result comes back through onActivityResult.
		dialog.setPositiveButton("OK",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(
							android.content.DialogInterface dialog, int which) {

						// purchase
						Common.mHelper.launchPurchaseFlow(PlayerQueue.this,
								"com.it.desimusicrainapp", 10001,
								Common.mPurchaseFinishedListener, "");
					}
				});
		// The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
		// their listener runs.
		dialog.setNegativeButton("Not yet",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(
							android.content.DialogInterface dialog, int which) {

					}
				});
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The track count only chooses a log message; nothing on screen changes with it.
		if (dbBaseHandler.getTrackCount() > 0) {
			Log.e("Playlist", "AVAILABLE");
		} else {
			Log.e("Playlist", "EMPTY");

		}
	}

}
