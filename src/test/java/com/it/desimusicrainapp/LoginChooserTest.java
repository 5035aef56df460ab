/*
 * Drives the login chooser: an email sign-in from the home menu, the Facebook and sign-up buttons,
 * and the chooser's Back and Proceed, which route by the proceedValue preference a login gate
 * writes. Results are read from the default shared preferences, the application object's reload
 * flag, toasts and the intents Robolectric records. prefs and nextStarted are the shared readers.
 * nextStarted consumes one recorded start per call and returns null once none are left, which the
 * last test relies on.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.Session;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.system.AppObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Login chooser (MytuneFacebook) and, through it, email login. */
@RunWith(RobolectricTestRunner.class)
public class LoginChooserTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Menu sign in, email login as the seeded user: logged in, greeted and back home. */
	@Test
	public void signInByEmailFromTheMenuReturnsHomeLoggedIn() {
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.signIn).performClick();
		MytuneFacebook chooser = Host.follow(MytuneFacebook.class);
		chooser.findViewById(R.id.email_login_btn).performClick();
		Email_login_activity login = Host.follow(Email_login_activity.class);
		((EditText) login.findViewById(R.id.login_usernameTxt)).setText("demo@example.com");
		((EditText) login.findViewById(R.id.login_passwordTxt)).setText("demo123");
		login.findViewById(R.id.proceedLoginBtn).performClick();
		Host.settle();

		assertEquals("Welcome Demo!", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertTrue(chooser.isFinishing());
		assertTrue(((AppObject) RuntimeEnvironment.getApplication()).isDoReloadLatestList());
		SharedPreferences p = prefs();
		// The seeded user's id is stored under facebook_uid even for an email login, while
		// facebook_id stays empty. The profile image path is built from the same id, 1001.
		assertEquals("1001", p.getString("facebook_uid", null));
		assertEquals("", p.getString("facebook_id", null));
		assertEquals("Demo Listener", p.getString("logged_in_as", null));
		assertEquals("demo@example.com", p.getString("email", null));
		assertTrue(p.getString("profile_image", "").endsWith("/images/user/1001.png"));
		assertTrue(p.getBoolean("isLoggedIn", false) && p.getBoolean("isEmail", false));
		assertFalse(p.getBoolean("isFacebook", true));
		// After a login, two flags are set: the application's latest-list reload flag and the
		// doReloadMyPlayList flag in mytunes_list_reload_status.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("mytunes_list_reload_status", 0)
				.getBoolean("doReloadMyPlayList", false));

		LatestHomeNew back = Host.follow(LatestHomeNew.class);
		// Home is reopened with the getTagValue extra "1", and the sign-in entry is hidden now
		// that a user is logged in.
		assertEquals("1", back.getIntent().getStringExtra("getTagValue"));
		assertEquals(View.GONE, back.findViewById(R.id.signIn).getVisibility());
	}

	/** The chooser's Facebook icon and sign-up button open their screens. */
	@Test
	public void facebookIconAndSignUpOpenTheirScreens() {
		// as in a new process: the Facebook SDK holds no session or context of an earlier test
		ReflectionHelpers.setStaticField(Session.class, "activeSession", null);
		ReflectionHelpers.setStaticField(Session.class, "staticContext", null);
		Host.launch().findViewById(R.id.signIn).performClick();
		MytuneFacebook chooser = Host.follow(MytuneFacebook.class);
		chooser.findViewById(R.id.fb_icon).performClick();
		Host.follow(FacebookLogin.class);
		// FacebookLogin opens a session through the SDK, which asks Facebook's login screen
		assertEquals("com.facebook.LoginActivity", nextStarted().getComponent().getClassName());
		chooser.findViewById(R.id.signin_btn).performClick();
		Signup_activity signup = Host.follow(Signup_activity.class);
		// The read defaults to true, so false here means the chooser put isEditMode=false into the
		// extras explicitly.
		assertFalse(signup.getIntent().getExtras().getBoolean("isEditMode", true));
		assertTrue(signup.findViewById(R.id.signup_email_txt).isFocusableInTouchMode());
	}

	/**
	 * A login gate on the album screen opens the chooser; Back returns to that album. Proceed goes
	 * by proceedValue: "topTen" opens top ten, a value no case names leaves the chooser open.
	 */
	@Test
	public void backAndProceedReturnToTheScreenNamedByProceedValue() {
		LatestHomeNew home = Host.launch();
		ListView rows = ((PullToRefreshListView) home.findViewById(R.id.list)).getRefreshableView();
		// Header views come first in the adapter, so headers + 1 is the second data row.
		// getChildAt uses the same index, which holds only while the list is scrolled to the top.
		int row = rows.getHeaderViewsCount() + 1;
		rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		String albumId = album.getIntent().getStringExtra("album_id");
		assertNotNull(albumId);
		// The unfavourite heart on an album tapped while logged out goes through the login gate,
		// which stores "latestfilm" as the place to return to.
		album.findViewById(R.id.img_unfavorite).performClick();
		MytuneFacebook chooser = Host.follow(MytuneFacebook.class);
		assertEquals("latestfilm", prefs().getString("proceedValue", null));

		// Back starts the album screen again with the same album_id and the INVOKE_FACEBOOK type,
		// rather than just finishing.
		chooser.onBackPressed();
		Intent back = nextStarted();
		assertEquals(LatestFilmDescriptionActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(albumId, back.getStringExtra("album_id"));
		assertEquals(Utils.INVOKE_FACEBOOK, back.getStringExtra("type"));

		prefs().edit().putString("proceedValue", "topTen").commit();
		// A new chooser is built after the preference is written, so that it reads the new
		// proceedValue.
		chooser = Robolectric.buildActivity(MytuneFacebook.class).setup().get();
		chooser.findViewById(R.id.proceed).performClick();
		assertEquals(ToptenHome.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(chooser.isFinishing());

		prefs().edit().putString("proceedValue", "catagorylist").commit();
		chooser = Robolectric.buildActivity(MytuneFacebook.class).setup().get();
		chooser.findViewById(R.id.proceed).performClick();
		// This null is meaningful only because the earlier nextStarted calls already consumed
		// every recorded start.
		assertNull(nextStarted());
		assertFalse(chooser.isFinishing());
	}
}
