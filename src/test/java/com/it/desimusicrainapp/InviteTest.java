/*
 * Checks the menu's invite button across three login states, one after another on the same home
 * activity: with no Facebook login it opens the FacebookLogin screen, after an email login it only
 * shows a toast, and after a Facebook login it reaches the SDK's app-request dialog. Each state
 * builds on the one before, so the steps must keep this order. The last step reads the dialog
 * URL's path, access token and message, which must end with the app link.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.FacebookShareTest.await;
import static com.it.desimusicrainapp.FacebookShareTest.feedDialogUrl;
import static com.it.desimusicrainapp.FacebookShareTest.loginWithFacebook;
import static com.it.desimusicrainapp.FacebookShareTest.noFacebookLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The menu's invite goes by the login type; a Facebook login reaches the SDK's request dialog. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	@Test
	public void menuInviteGoesByLoginType() {
		noFacebookLogin();
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.invite_lin).performClick();
		// The first started activity is read from the application's record of started intents, so
		// nothing else may start an activity before this point.
		assertEquals(FacebookLogin.class.getName(), next().getComponent().getClassName());

		Email_login_activity login = Robolectric.buildActivity(Email_login_activity.class).setup().get();
		((TextView) login.findViewById(R.id.login_usernameTxt)).setText("demo@example.com");
		((TextView) login.findViewById(R.id.login_passwordTxt)).setText("demo123");
		login.findViewById(R.id.proceedLoginBtn).performClick();
		// The email login completes later, so the test waits until the home screen reports an
		// email login before it taps invite again.
		await(() -> Utils.isTypeEmail(home));
		home.findViewById(R.id.invite_lin).performClick();
		assertEquals("Invite feature is available only on Facebook Login!", ShadowToast.getTextOfLatestToast());

		loginWithFacebook();
		home.findViewById(R.id.invite_lin).performClick();
		Uri invite = feedDialogUrl();
		assertEquals("/v2.2/dialog/apprequests", invite.getPath());
		assertEquals("fb-token", invite.getQueryParameter("access_token"));
		assertEquals("Listen to your favourite songs with me on Desi Music! " + Utils.APP_LINK, invite.getQueryParameter("message"));
	}

	/**
	 * Each call takes one intent off Robolectric's record of started activities, so two calls in a
	 * row return two different starts.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
