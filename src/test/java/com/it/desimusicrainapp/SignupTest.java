/*
 * Covers Signup_activity in its two modes: sign-up, reached from the login chooser's sign-in
 * button, and edit mode, reached from settings with the isEditMode extra. submit fills the five
 * fields in a fixed order, taps done, settles and returns the latest toast, and the tests read
 * each outcome from that toast. A sign-up can carry a profile picture, picked through a chooser
 * and then a crop activity whose bitmap the server stores. Success logs the user in and finishes
 * the form; failed checks or a server refusal leave it open.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up (from the login chooser) and edit profile (from settings). */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

	static Signup_activity openSignUp() {
		Host.launch().findViewById(R.id.signIn).performClick();
		Host.follow(MytuneFacebook.class).findViewById(R.id.signin_btn).performClick();
		return Host.follow(Signup_activity.class);
	}

	/**
	 * fields must hold at least five values, in the order first name, last name, email, password,
	 * confirmation. Fewer values throw ArrayIndexOutOfBoundsException, and extra values are
	 * ignored.
	 */
	static String submit(Signup_activity form, String... fields) {
		int[] ids = { R.id.signup_fname_txt, R.id.signup_lname_txt, R.id.signup_email_txt, R.id.signup_password_txt,
				R.id.signup_conf_password_txt };
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(fields[i]);
		}
		form.findViewById(R.id.signup_done_btn).performClick();
		Host.settle();
		// This is the latest toast of the test, so a submit that shows no toast returns an earlier
		// call's text.
		return ShadowToast.getTextOfLatestToast();
	}

	/** A gallery picture, cropped, goes to the server with the new user; the user is logged in. */
	@Test
	public void signUpWithAGalleryPicture() throws Exception {
		Signup_activity form = openSignUp();
		form.findViewById(R.id.signup_user_pic).performClick();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		menu.performItemClick(menu.getChildAt(0), 0, 0); // "Choose from Gallery"
		// The gallery choice starts a chooser for a result; replying to it with an image uri then
		// starts the crop.
		IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop asks for an output 256 wide, matching the bitmap handed back below.
		assertEquals(256, crop.intent.getIntExtra("outputX", 0));
		shadowOf(form).receiveResult(crop.intent, Activity.RESULT_CANCELED, null); // the form stays as it was
		Bitmap picture = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// The crop's bitmap comes back in the "data" extra.
		shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));

		// The nanoTime suffix gives an email that no earlier run has registered on the server.
		String email = "asha" + System.nanoTime() + "@example.com";
		assertEquals("Welcome Asha!", submit(form, "Asha", "Rao", email, "pw1", "pw1"));
		assertTrue(form.isFinishing());
		assertEquals(email, LoginChooserTest.prefs().getString("email", null));
		// The new user gets its own id from the server, not the catalogue's user 1001.
		assertFalse("1001".equals(Utils.getUserID(form)));
		assertTrue(Utils.isLoggedIn(form) && Utils.isTypeEmail(form));
		assertEquals("Asha Rao", LoginChooserTest.prefs().getString("logged_in_as", null));
		// EMAIL_ACTION reaches the chooser, which returns home
		assertEquals("1", Host.follow(LatestHomeNew.class).getIntent().getStringExtra("getTagValue"));

		// the server keeps the picture as sent: the cropped bitmap as a base64 JPEG
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The JPEG is encoded at quality 100 from the same bitmap; the byte comparison passes only
		// if the profile URL serves exactly what the form encoded.
		picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		try (InputStream in = new URL(Utils.getProfileURL(form)).openStream()) {
			assertArrayEquals(jpeg.toByteArray(), in.readAllBytes());
		}
	}

	/** Signed up without a picture, the user edits the profile from settings. */
	@Test
	public void editProfileFromSettings() {
		String email = "ravi" + System.nanoTime() + "@example.com";
		// An empty last name is accepted.
		assertEquals("Welcome Ravi!", submit(openSignUp(), "Ravi", "", email, "pw1", "pw1"));
		Host.follow(LatestHomeNew.class).findViewById(R.id.setting_lin).performClick();
		Host.follow(SettingsActivity.class).findViewById(R.id.settings_edit_profile).performClick();
		Signup_activity form = Host.follow(Signup_activity.class);
		assertTrue(form.getIntent().getBooleanExtra("isEditMode", false));
		assertEquals("Ravi", ((EditText) form.findViewById(R.id.signup_fname_txt)).getText().toString());
		assertEquals(email, ((EditText) form.findViewById(R.id.signup_email_txt)).getText().toString());
		// The email cannot be edited, so submit's setText on it passes the same address again.
		assertFalse(form.findViewById(R.id.signup_email_txt).isFocusable());

		assertEquals("Profile updated successfully", submit(form, "Ravindra", "Kumar", email, "pw2", "pw2"));
		assertTrue(form.isFinishing());
		assertEquals("Ravindra Kumar", LoginChooserTest.prefs().getString("logged_in_as", null));
		// Both the stored display name and the last name follow the edit.
		assertEquals("Kumar", Utils.getLastName(form));
	}

	/** The form's checks, in their order, then the server refusing a registered email. */
	@Test
	public void fieldChecksAndARegisteredEmailAreRefused() {
		Signup_activity form = openSignUp();
		// Each call makes one field invalid and keeps the others valid, so the toasts show the
		// order of the checks: first name, email empty, password empty, match, email format. The
		// last name is never checked.
		assertEquals("First name cannot be empty!!", submit(form, "", "", "a@example.com", "p", "p"));
		assertEquals("Email cannot be empty!!", submit(form, "Ann", "", "", "p", "p"));
		assertEquals("Password cannot be empty!!", submit(form, "Ann", "", "a@example.com", "", ""));
		assertEquals("Passwords mismatch!!", submit(form, "Ann", "", "a@example.com", "p", "q"));
		// This address passes the empty check but fails the format check, which runs after the
		// password checks.
		assertEquals("Please provide a valid email address!!", submit(form, "Ann", "", "a@example", "p", "p"));
		// Every field check passes here, so this refusal comes from the server.
		assertEquals("Registration failed. Ensure the details are correct!",
				submit(form, "Ann", "", "demo@example.com", "p", "p"));
		assertFalse(form.isFinishing());
		assertFalse(Utils.isLoggedIn(form));
	}
}
