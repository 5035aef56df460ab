package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.TokenCachingStrategy;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Settings and feedback, the logout broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * A Facebook and Twitter login stored by an earlier run (this process has not run TwitterModule
	 * or opened a session): settings turns auto play on and off, shows the version and logs out.
	 */
	@Test
	public void autoPlayVersionAndLogOutFromTheMenu() {
		Application app = RuntimeEnvironment.getApplication();
		LoginChooserTest.prefs().edit().putString("facebook_uid", "1001").putString("facebook_id", "fb77")
				.putString("logged_in_as", "Demo Listener").putString("fbUserName", "Demo")
				.putBoolean("isLoggedIn", true).putBoolean("isFacebook", true).commit();
		Bundle token = new Bundle();
		TokenCachingStrategy.putToken(token, "fb-token");
		TokenCachingStrategy.putExpirationDate(token, new Date(System.currentTimeMillis() + 86400000L));
		TokenCachingStrategy.putLastRefreshDate(token, new Date());
		TokenCachingStrategy.putSource(token, AccessTokenSource.FACEBOOK_APPLICATION_WEB);
		TokenCachingStrategy.putPermissions(token, Arrays.asList("public_profile"));
		new SharedPreferencesTokenCachingStrategy(app).save(token);
		// as in a new process: the Facebook SDK holds no session or context of an earlier test
		ReflectionHelpers.setStaticField(Session.class, "activeSession", null);
		ReflectionHelpers.setStaticField(Session.class, "staticContext", null);
		app.getSharedPreferences("twitter_pref", 0).edit().putString("oauth_token", "t").putString("oauth_token_secret", "s")
				.putBoolean("isTwitterLoggedIn", true).commit();
		MyTunePref.enableAll(app);

		Host.launch().findViewById(R.id.setting_lin).performClick();
		SettingsActivity settings = Host.follow(SettingsActivity.class);
		assertEquals("Desi Music\nVersion: 1.0", ((TextView) settings.findViewById(R.id.settings_version)).getText().toString());
		View autoPlay = settings.findViewById(R.id.settings_auto_play);
		autoPlay.performClick();
		assertTrue(Utils.isAutoPlay(app));
		autoPlay.performClick();
		assertFalse(Utils.isAutoPlay(app));

		settings.findViewById(R.id.settings_logout).performClick();
		Host.settle();
		assertFalse(Utils.isLoggedIn(app));
		assertEquals("", Utils.getUserID(app));
		assertFalse(MyTunePref.doReloadTopTen(app));
		assertFalse(Utils.isTwitterLoggedIn(app));
		assertNull(app.getSharedPreferences("twitter_pref", 0).getString("oauth_token", null));
		assertFalse(TokenCachingStrategy.hasTokenInformation(new SharedPreferencesTokenCachingStrategy(app).load()));
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(sent -> LogoutReceiver.LOGOUT_ACTION.equals(sent.getAction())));
		assertTrue(settings.isFinishing());
		// home again, offering sign in
		LatestHomeNew home = Host.follow(LatestHomeNew.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.signIn).getVisibility());
	}

	/** Logged out, settings offers neither edit profile nor log out. */
	@Test
	public void loggedOutSettingsHideProfileAndLogOut() {
		Host.launch().findViewById(R.id.setting_lin).performClick();
		SettingsActivity settings = Host.follow(SettingsActivity.class);
		assertEquals(View.GONE, settings.findViewById(R.id.settings_edit_profile).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.settings_logout).getVisibility());
	}

	/** Feedback opens the app's email form with the message; an empty one is refused. */
	@Test
	public void feedbackGoesToTheEmailForm() {
		Host.launch().findViewById(R.id.feedback).performClick();
		FeedbackActivity feedback = Host.follow(FeedbackActivity.class);
		feedback.findViewById(R.id.feedback_send).performClick();
		assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(feedback).peekNextStartedActivity());

		((EditText) feedback.findViewById(R.id.feedback_message)).setText("More Tamil albums please");
		feedback.findViewById(R.id.feedback_send).performClick();
		EmailSend form = Host.follow(EmailSend.class);
		assertEquals("Desi Music feedback", ((EditText) form.findViewById(R.id.subjectText)).getText().toString());
		assertEquals("More Tamil albums please", ((EditText) form.findViewById(R.id.editTextMessage)).getText().toString());
	}

	/**
	 * The screens build a LogoutReceiver but register none (Utils.ENABLE_LOGOUT_BROADCAST is
	 * false), so the logout broadcast leaves them open. Registered with Utils.getLogoutAction(), it
	 * finishes its activity on the logout action only.
	 */
	@Test
	public void logoutReceiverFinishesItsActivityOnLogoutOnly() {
		Host.launch().findViewById(R.id.signIn).performClick();
		Host.follow(MytuneFacebook.class).findViewById(R.id.email_login_btn).performClick();
		Email_login_activity login = Host.follow(Email_login_activity.class);
		login.sendBroadcast(new Intent(LogoutReceiver.LOGOUT_ACTION));
		Host.settle();
		assertFalse(login.isFinishing());

		LogoutReceiver receiver = new LogoutReceiver(login);
		receiver.onReceive(login, new Intent(Utils.EMAIL_ACTION));
		assertFalse(login.isFinishing());
		login.registerReceiver(receiver, Utils.getLogoutAction());
		login.sendBroadcast(new Intent(LogoutReceiver.LOGOUT_ACTION));
		Host.settle();
		assertTrue(login.isFinishing());
	}
}
