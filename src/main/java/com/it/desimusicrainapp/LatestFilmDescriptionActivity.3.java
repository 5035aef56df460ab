package com.it.desimusicrainapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.desimusicrainapp.facebookshare.FBLogin;
import com.desimusicrainapp.facebookshare.FBPost;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.it.desimusicrainapp.twittercontrol.TwitterModule;
import com.it.desimusicrainapp.views.AlbumOverlayView;

/**
 * Share screen for one album. The album name, id and image URL fields feed both the overlay and
 * every share message.
 */
public class LatestFilmDescriptionActivity extends FacebookLogin implements
		android.view.View.OnClickListener {
	FBPost fbPost;
	Button cancel;
	String albumimage, albumname, album_id;
	RelativeLayout topbarfirst;
	private TextView commenttxt;
	private android.widget.PopupWindow mpopup;
	private RelativeLayout parentView;

	/**
	 * Adds the album overlay on top of the screen. parentView must already be set, since the
	 * overlay is attached to it directly.
	 */
	protected void openOverLay() {
		AlbumOverlayView aov = new AlbumOverlayView(this);
		aov.setAlbum_title(albumname);
		aov.setAlbum_id(album_id);
		aov.setAlbum_url(albumimage);
		aov.setDoHideAlbumTxt(true);
		aov.setupOverlay();

		parentView.addView(aov);

		Log.e("OVERLAY", "DISPLAYING..");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request code 31 returns the updated comment count as the string extra "count". The label
		// changes only on RESULT_OK, so other results keep the old count.
		case 31:
			// updated comment count handed back by the started screen
			if (resultCode == RESULT_OK) {
				String count = data.getStringExtra("count");

				commenttxt.setText(count);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	protected void shareFunction() {
		View popUpView = getLayoutInflater().inflate(R.layout.popup, null);
		// The final true makes the popup focusable, so it takes touches and the back key while it
		// is shown.
		mpopup = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		mpopup.setAnimationStyle(R.style.AnimationPopup);
		mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
		new BeanClass();

		Button message = (Button) popUpView.findViewById(R.id.message);
		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent
							.putExtra(
									"sms_body",
									"I am listening to album "
											+ albumname
											+ " via Desi Music on Android. Click to download the app from Play Store http://link.example/app ");
					// This MIME type opens the messaging app with sms_body prefilled. If no app
					// handles it, the catch shows an alert instead of crashing.
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
				} catch (Exception e) {
					displayAlert("SMS failed, please try again later!");
					e.printStackTrace();
				}

			}
		});

		Button cancel = (Button) popUpView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
			}
		});

		Button fb = (Button) popUpView.findViewById(R.id.facebook);
		fb.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {
				mpopup.dismiss();
				Bundle params = new Bundle();
				params.putString("name", "Desi Music");
				params.putString("caption", "Download FREE From Android Play");
				params.putString(
						"description",
						"I am listening to album "
								+ albumname
								+ " via Desi Music on Android. Click to download the app from Play Store http://link.example/app");
				params.putString("link", Utils.APP_LINK);
				params.putString("picture", albumimage);

				// There are three Facebook paths. With an active type a feed dialog opens. If
				// sharing is not set up, the login screen starts and these params are dropped.
				// Otherwise the post goes straight to the wall.
				if (Utils.isTypeFB(LatestFilmDescriptionActivity.this)) {

					Log.e("FBSTATUS", " ON");
					publishFeedDialog(params);
				} else {
					Log.e("FBSTATUS", " OFF");
					if (!Utils.isTypeFBShare(LatestFilmDescriptionActivity.this)) {
						startActivity(new Intent(
								LatestFilmDescriptionActivity.this,
								FBLogin.class));
					} else {
						fbPost.postToWall(params);
					}
				}

			}
		});

		Button twitter = (Button) popUpView.findViewById(R.id.twitter);
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
				String message = "I am listening to album " + albumname + " via Desi Music on Android. Click to download the app from Play Store http://link.example/app";

				// The network is checked first, so nothing starts offline. A user who is not
				// logged in gets "nodata" instead of the message, so the Twitter screen receives
				// no status text.
				if (isNetworkAvailable() == true) {
					if (Utils.isTwitterLoggedIn(LatestFilmDescriptionActivity.this) == false) {
						Intent twitter = new Intent(
								LatestFilmDescriptionActivity.this,
								TwitterModule.class);
						twitter.putExtra("status", "nodata");
						startActivity(twitter);
					} else {
						Intent twitter = new Intent(
								LatestFilmDescriptionActivity.this,
								TwitterModule.class);
						twitter.putExtra("status", message);
						startActivity(twitter);
					}
				} else {
					showToast("No Network Connection Available !!!");
				}

			}
		});

		Button email = (Button) popUpView.findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
				Intent email = new Intent(LatestFilmDescriptionActivity.this,
						EmailSend.class);

				email.putExtra("subject", " I am listening to album " + albumname);
				email.putExtra("extraInfo",
						"I am listening to album " + albumname + " via Desi Music on Android.Click to download the app from Play Store http://link.example/app \n\nSend from my Android device");
				startActivity(email);
			}
		});

	}

	/**
	 * Returns true if any network reports CONNECTED. It returns false when the service or its list
	 * is null, or the list is empty.
	 */
	public boolean isNetworkAvailable() {
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo[] infos = connManager.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	private void showToast(String message) {
		Toast.makeText(LatestFilmDescriptionActivity.this, message,
				Toast.LENGTH_LONG).show();
	}

	private void initTaskBarButtons() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = prefs.getString(
				"tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);

		int highlightedBtnId = 0;
		// A missing or unknown tag leaves the id at 0. Note that "mytune" maps to the more1
		// button.
		if (tagValueForHeighlightTaskbarButton.equals("latest")) {
			highlightedBtnId = R.id.latest1;
		} else if (tagValueForHeighlightTaskbarButton.equals("topten")) {
			highlightedBtnId = R.id.topten1;
		} else if (tagValueForHeighlightTaskbarButton.equals("mytune")) {
			highlightedBtnId = R.id.more1;
		} else if (tagValueForHeighlightTaskbarButton.equals("radio")) {
			highlightedBtnId = R.id.radio1;
		} else if (tagValueForHeighlightTaskbarButton.equals("search")) {
			highlightedBtnId = R.id.search1;
		}
		LinearLayout taskbar = (LinearLayout) findViewById(R.id.tablerow1);

		// The taskbar is built only when the current layout contains tablerow1.
		if (taskbar != null) {
			taskbar.addView(Utils.initTaskBarButtons(
					LatestFilmDescriptionActivity.this, highlightedBtnId,
					topbarfirst));
		}

	}

	/**
	 * Shows a Facebook feed dialog. A returned post_id means the story was posted. With no id, or
	 * a cancel exception, it reports cancelled, and any other error is reported as a failure.
	 */
	private void publishSongFeed(Bundle songparams) {
		feedDialog = (new WebDialog.FeedDialogBuilder(
				LatestFilmDescriptionActivity.this, Session.getActiveSession(),
				songparams)).setOnCompleteListener(
				new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error == null) {
							// A post id is present only when the story was posted
							final String postId = values.getString("post_id");
							if (postId != null) {
								displayAlert("Posted to Facebook!");
							} else {
								// User clicked the Cancel button
								displayAlert("Sharing cancelled");
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							displayAlert("Sharing cancelled");
						} else {
							// Generic, ex: network error
							displayAlert("Error posting story");

						}
					}

				}).build();
		feedDialog.show();
	}
	
	public boolean isDataAvailable(){
		DataBaseHelper myDbHelper = new DataBaseHelper(LatestFilmDescriptionActivity.this);
		try {

			myDbHelper.openDataBase();

		} catch (SQLException sqle) {

			// The exception is rethrown, so the cache check never runs on a database that failed
			// to open.
			throw sqle;

		}
		
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		
		boolean r = isCacheGenerated(db);
		
		// The database and the helper are closed before returning. Only the cache flag leaves this
		// method.
		db.close();
		myDbHelper.close();
		return r;
	}
}
