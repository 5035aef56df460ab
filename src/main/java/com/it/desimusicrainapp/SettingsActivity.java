/*
 * Builds the settings screen and wires its four views. The checkbox starts from Utils.isAutoPlay
 * and writes each change to the default shared preferences. Logout clears both preference stores,
 * broadcasts LOGOUT_ACTION, signs out of Twitter when Utils reports a Twitter login, then opens
 * home. onResume re-checks the login so the profile and logout buttons match the current state.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.twittercontrol.TwitterModule;

/**
 * Settings from the slide menu: the auto_play preference LatestHomeNew reads at start, editing the
 * profile, logging out and the app version. The menu finishes its screen, so Back opens home.
 */
public class SettingsActivity extends Activity {

	CheckBox autoPlay;
	Button editProfile, logout;
	TextView version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		autoPlay = (CheckBox) findViewById(R.id.settings_auto_play);
		editProfile = (Button) findViewById(R.id.settings_edit_profile);
		logout = (Button) findViewById(R.id.settings_logout);
		version = (TextView) findViewById(R.id.settings_version);

		// The checked state is set before the listener is attached, so this initial setChecked
		// does not write the preference back.
		autoPlay.setChecked(Utils.isAutoPlay(this));
		autoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext()).edit();
				editor.putBoolean("auto_play", isChecked);
				// commit writes synchronously, so the new value is stored before the listener
				// returns.
				editor.commit();
			}
		});

		editProfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingsActivity.this, Signup_activity.class);
				intent.putExtra("isEditMode", true);
				startActivity(intent);
			}
		});

		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Local state is cleared before the broadcast goes out.
				Utils.clearPrefs(SettingsActivity.this);
				MyTunePref.clearMyTunePref(SettingsActivity.this);
				sendBroadcast(new Intent(LogoutReceiver.LOGOUT_ACTION));
				if (Utils.isTwitterLoggedIn(SettingsActivity.this)) {
					new TwitterModule().logoutFromTwitter(SettingsActivity.this);
				}
				Utils.gotoHomeActivity(SettingsActivity.this);
			}
		});

		// getPackageDetails is passed through Html.fromHtml, so any markup in it is rendered, not
		// shown as text.
		version.setText(Html.fromHtml(Utils.getPackageDetails(this)));
	}

	@Override
	protected void onResume() {
		// This runs in onResume rather than onCreate, so the buttons are updated each time the
		// screen comes back to the front.
		super.onResume();
		// Edit profile and log out are offered only to a logged-in user.
		int visibility = Utils.isLoggedIn(this) ? View.VISIBLE : View.GONE;
		editProfile.setVisibility(visibility);
		logout.setVisibility(visibility);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.gotoHomeActivity(this);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			// Returning true consumes Back, so the default handling never runs and only the home
			// screen opens.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
