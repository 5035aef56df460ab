/*
 * Drives the email login form through its checks and the server's refusal: empty fields, a
 * username not in email form, a wrong password and an unknown user. It then confirms that none of
 * these left the app logged in or sent the email-login broadcast.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Email login: the checks before the request and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

	Email_login_activity login;

	/**
	 * Fills both fields, presses proceed and settles, then returns the latest toast. If a press
	 * shows no toast, the previous toast's text comes back.
	 */
	String tryLogin(String user, String password) {
		((EditText) login.findViewById(R.id.login_usernameTxt)).setText(user);
		((EditText) login.findViewById(R.id.login_passwordTxt)).setText(password);
		login.findViewById(R.id.proceedLoginBtn).performClick();
		Host.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void badInputAndWrongPasswordAreRefused() {
		Host.launch().findViewById(R.id.signIn).performClick();
		Host.follow(MytuneFacebook.class).findViewById(R.id.email_login_btn).performClick();
		login = Host.follow(Email_login_activity.class);

		// A single space counts as empty, and the username is checked before the password.
		assertEquals("Username cannot be empty", tryLogin(" ", "demo123"));
		assertEquals("Password cannot be empty", tryLogin("demo@example.com", " "));
		assertEquals("Invalid username!!", tryLogin("demo", "demo123"));
		assertEquals("Login failed. Ensure username/password are correct!", tryLogin("demo@example.com", "demo124"));
		// A wrong password and an unknown user get the same message.
		assertEquals("Login failed. Ensure username/password are correct!", tryLogin("nobody@example.com", "demo123"));

		// A refused login keeps the form open, stores no login and broadcasts no EMAIL_ACTION.
		assertFalse(login.isFinishing());
		assertFalse(Utils.isLoggedIn(login));
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			assertFalse(Utils.EMAIL_ACTION.equals(sent.getAction()));
		}
	}
}
