/*
 * Shows the login choice screen and sends the user onward: the Facebook icon, the email button and
 * the sign-up button each open their own screen, while Proceed and Back call resumeAction, which
 * reads the proceedValue preference and opens the screen it names. FBLoginListener is registered
 * in onResume for both the Facebook and the email login broadcasts. When either arrives it marks
 * the app's latest list for reload, and performIntentAction unregisters the listener, finishes
 * this screen and opens LatestHomeNew. receiverRegistered tracks the registration so onResume
 * registers once and onDestroy unregisters only if still registered.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.AppObject;

public class MytuneFacebook extends Activity {
	private ImageView login;
	private RelativeLayout parent_layout;
	private View view;
	private FBLoginListener loginListener;
	/**
	 * True from registration in onResume until unregistration in onDestroy or performIntentAction;
	 * it keeps the receiver from being registered twice, or unregistered while not registered,
	 * which would throw IllegalArgumentException.
	 */
	private boolean receiverRegistered;

	private Button email_login_btn, signup_btn, proceed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// This handler is process-wide, so uncaught exceptions on any thread without its own
		// handler go to DesimusicException, not just those from this screen.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
		setContentView(R.layout.facebook_login1);
		loginListener = new FBLoginListener();
		// ************ START Declaring layout **************
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		parent_layout = (RelativeLayout) findViewById(R.id.parent_layout_ui);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		view = layoutInflater.inflate(R.layout.login_controllers_layout, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The controls start 16 pixels above the middle of the display; on a display 1920 pixels
		// tall the top margin is 1920 / 2 - 16 = 944.
		layoutParams.setMargins(0, (height / 2) - 16, 0, 0);
		view.setLayoutParams(layoutParams); // Causes layout update

		parent_layout.addView(view);

		login = (ImageView) view.findViewById(R.id.fb_icon);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(MytuneFacebook.this,
						FacebookLogin.class));
			}
		});

		email_login_btn = (Button) view.findViewById(R.id.email_login_btn);
		email_login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MytuneFacebook.this,
						Email_login_activity.class));
				// slide_in_from_bottom is passed as the exit animation here, while sign-up below
				// passes it as the enter animation.
				overridePendingTransition(0, R.anim.slide_in_from_bottom);
			}
		});

		signup_btn =  (Button) view.findViewById(R.id.signin_btn);
		signup_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MytuneFacebook.this,
						Signup_activity.class);
				intent.putExtra("isEditMode", false);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_bottom, 0);
			}
		});

		proceed = (Button) view.findViewById(R.id.proceed);
		proceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				resumeAction();
			}
		});

		// ************* END Declaring layout *************
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One receiver object is registered under two filters, one per action; a single
		// unregisterReceiver call later removes both registrations.
		if (!receiverRegistered) {
			registerReceiver(loginListener, new IntentFilter(Utils.FB_ACTION));
			registerReceiver(loginListener, new IntentFilter(Utils.EMAIL_ACTION));
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			unregisterReceiver(loginListener);
			receiverRegistered = false;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity, so resumeAction can only add a next
		// screen; for a proceedValue with no matching branch, Back just closes this screen.
		super.onBackPressed();
		resumeAction();
	}
	/**
	 * Routes by the string saved under proceedValue, empty when absent; matching is case
	 * sensitive, and an empty or unmatched value does nothing, so Proceed then leaves this screen
	 * open. Most branches start a screen and finish this one with the push-right animation, while
	 * the search, player and playerad branches only finish, returning to the screen below in the
	 * back stack.
	 */
	protected void resumeAction() {
		String getProceedValue = "", getAlbumId = "";
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		getProceedValue = preferences.getString("proceedValue",
				getProceedValue);
		getAlbumId = preferences.getString("album_id", getAlbumId);
		// Only this branch writes outfromapps as insideapps before opening LatestHomeNew.
		if (getProceedValue.equals("latest")) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();
			Intent intent = new Intent(MytuneFacebook.this,
					LatestHomeNew.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("topTen")) {
			Intent intent = new Intent(MytuneFacebook.this, ToptenHome.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("radio")) {
			Intent intent = new Intent(MytuneFacebook.this, RadioHome.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("search")) {
			Intent intent = new Intent(MytuneFacebook.this, SearchHome.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("searchAlbum")) {
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("searchPlaylist")) {
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("searchSong")) {
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("searchplaylist")) {
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("latestfilm")) {
			// The only branch that passes data on: the stored album_id, empty if none was saved,
			// and Utils.INVOKE_FACEBOOK as the type extra.
			Intent intent = new Intent(MytuneFacebook.this,
					LatestFilmDescriptionActivity.class);
			intent.putExtra("album_id", getAlbumId);
			intent.putExtra("type",Utils.INVOKE_FACEBOOK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("featurelist")) {
			Intent intent = new Intent(MytuneFacebook.this,
					FeaturedList.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("featurelistdetail")) {
			// finish only schedules the close, so the FeatureListDetail start that follows still
			// runs.
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			Intent intent = new Intent(MytuneFacebook.this,
					FeatureListDetail.class);
			startActivity(intent);
		} else if (getProceedValue.equals("moremovie")) {
			Intent intent = new Intent(MytuneFacebook.this,
					MoreMovieIndexAlpabetActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("movie")) {
			Intent intent = new Intent(MytuneFacebook.this,
					MovieAlbum.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("morecatagorylist")) {
			Intent intent = new Intent(MytuneFacebook.this,
					MoreCategoryListingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("morecatagoryalpha")) {
			Intent intent = new Intent(MytuneFacebook.this,
					MoreCategoryAlphabetListing.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("catagory")) {
			Intent intent = new Intent(MytuneFacebook.this,
					CatagoryAlbum.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("moredevotional")) {
			Intent intent = new Intent(MytuneFacebook.this,
					MoreDevotionalGodListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		} else if (getProceedValue.equals("godalbum")) {
			Intent intent = new Intent(MytuneFacebook.this,
					GodAlbum.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		}else if (getProceedValue.equals("youtubelist")) {
			Intent intent = new Intent(MytuneFacebook.this,
					YoutubeListingPage.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		}else if (getProceedValue.equals("playyoutube")) {
			Intent intent = new Intent(MytuneFacebook.this,
					PlayYouTuveVideo.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		}else if (getProceedValue.equals("player")) {
			
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			
		}
		else if (getProceedValue.equals("playerad")) {
			
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			
		}

	}

	/**
	 * Unregisters first and clears the flag so the onDestroy that follows finish does not
	 * unregister again. LatestHomeNew gets getTagValue 1; CLEAR_TOP with SINGLE_TOP reuses a
	 * LatestHomeNew already in the task and closes screens above it, instead of creating a new
	 * one.
	 */
	public void performIntentAction() {
		unregisterReceiver(loginListener);
		receiverRegistered = false;
		finish();
		String getTagValue = "1";
		Intent i = new Intent(MytuneFacebook.this, LatestHomeNew.class);
		i.putExtra("getTagValue", getTagValue);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(i);
	}

	public class FBLoginListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Actions are compared ignoring case; both branches do the same work and differ only
			// in their log text.
			if (intent.getAction().equalsIgnoreCase(Utils.FB_ACTION)) {
				Log.e("BROADCAST", "FB RECEIVED");
				 ((AppObject) context.getApplicationContext()).setReloadLatestList(true);
				performIntentAction();
			} else if (intent.getAction().equalsIgnoreCase(Utils.EMAIL_ACTION)) {
				Log.e("BROADCAST", "EMAIL RECEIVED");
				 ((AppObject) context.getApplicationContext()).setReloadLatestList(true);
				performIntentAction();
			}

		}
	}

}
