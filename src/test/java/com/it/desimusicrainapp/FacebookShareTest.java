package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.desimusicrainapp.facebookshare.FBLogin;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.HttpMethod;
import com.facebook.LoginActivity;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.widget.WebDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.media.PlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Facebook's servers are not here, so each share is followed to the SDK call: the feed
 * dialog's URL, the share login's SDK login screen, and the wall post's graph request.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

	@Test
	public void facebookLoginSharesAlbumSongAndPlayerThroughTheFeedDialog() {
		noFacebookLogin();
		LatestFilmDescriptionActivity album = openAlbum();
		loginWithFacebook();
		sharePopup(album, R.id.share_lin).findViewById(R.id.facebook).performClick();
		Uri feed = feedDialogUrl();
		assertEquals("/v2.2/dialog/feed", feed.getPath());
		assertEquals("fb-token", feed.getQueryParameter("access_token"));
		assertEquals("Desi Music", feed.getQueryParameter("name"));
		assertEquals("Download FREE From Android Play", feed.getQueryParameter("caption"));
		assertTrue(feed.getQueryParameter("description").startsWith("I am listening to album Dil Ki Baatein via"));
		assertEquals(Utils.APP_LINK, feed.getQueryParameter("link"));
		assertEquals(System.getProperty("desimusic.server") + "/images/album/1.png", feed.getQueryParameter("picture"));

		// the song row's share
		ListView songs = ((PullToRefreshListView) album.findViewById(R.id.list)).getRefreshableView();
		View row = songs.getAdapter().getView(1, null, songs);
		sharePopup(row, R.id.img_share).findViewById(R.id.facebook).performClick();
		feed = feedDialogUrl();
		assertTrue(feed.getQueryParameter("description").startsWith("I am listening to song Tere Bina Shaam via"));
		assertEquals(System.getProperty("desimusic.server") + "/images/album/1.png", feed.getQueryParameter("picture"));

		// Facebook's answer goes to the app's listener
		((WebDialog) ShadowDialog.getLatestDialog()).getOnCompleteListener().onComplete(new Bundle(), null);
		assertEquals("Sharing cancelled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// the player's like popup
		sharePopup(play(album), R.id.firstrelativelayout).findViewById(R.id.facebook_lin).performClick();
		feed = feedDialogUrl();
		assertTrue(feed.getQueryParameter("description").startsWith("I am listening to song Tere Bina Shaam via"));
		assertEquals(Utils.APP_LINK, feed.getQueryParameter("link"));
	}

	@Test
	public void withoutFacebookLoginTheShareLoginOpensThenPostsToTheWall() throws Exception {
		noFacebookLogin();
		LatestFilmDescriptionActivity album = openAlbum();
		// no share login yet: FBLogin asks the SDK's login screen for the publish permission
		sharePopup(album, R.id.share_lin).findViewById(R.id.facebook).performClick();
		Host.follow(FBLogin.class);
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Object wanted = login.getSerializableExtra("request");
		assertEquals(Arrays.asList("publish_actions"), field(wanted, wanted.getClass(), "permissions"));
		assertFalse(Utils.isTypeFBShare(album));

		// Facebook granted it: the share login is stored
		sharePopup(album, R.id.share_lin).findViewById(R.id.facebook).performClick();
		openSession("publish_actions");
		Activity fbLogin = Host.follow(FBLogin.class);
		assertTrue(Utils.isTypeFBShare(album));
		assertTrue(fbLogin.isFinishing());

		// the next share posts to me/feed
		List<Runnable> sent = new ArrayList<Runnable>();
		Settings.setExecutor(sent::add);
		sharePopup(album, R.id.share_lin).findViewById(R.id.facebook).performClick();
		Request post = request(sent.get(0));
		assertEquals("me/feed", post.getGraphPath());
		assertEquals(HttpMethod.POST, post.getHttpMethod());
		assertTrue(post.getParameters().getString("description").startsWith("I am listening to album Dil Ki Baatein"));
		assertEquals(System.getProperty("desimusic.server") + "/images/album/1.png", post.getParameters().getString("picture"));

		// a share login whose token is gone is dropped and asked again
		Session.getActiveSession().closeAndClearTokenInformation();
		sharePopup(album, R.id.share_lin).findViewById(R.id.facebook).performClick();
		assertEquals("Please log in to Facebook to share", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.isTypeFBShare(album));
		Host.follow(FBLogin.class);
	}

	@Test
	public void shareOnFacebookReportsFailedLoginAndFailedPost() {
		Host.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareOnFacebook.class)
				.putExtra("msg", "I am listening to Desi Music").putExtra("img", "http://127.0.0.1/cover.png");
		ShareOnFacebook share = Robolectric.buildActivity(ShareOnFacebook.class, intent).setup().get();
		share.findViewById(R.id.fb_icon).performClick();
		assertEquals("Authentication with Facebook failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());

		// a stored session posts straight away; the old SDK's server answers nothing here
		RuntimeEnvironment.getApplication().getSharedPreferences("facebook-credentials", 0).edit()
				.putString("access_token", "old-token").putLong("expires_in", 0).commit();
		share = Robolectric.buildActivity(ShareOnFacebook.class, intent).setup().get();
		share.findViewById(R.id.fb_icon).performClick();
		assertEquals("Failed to post to wall!", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	/** Home, then the first album's screen with its songs. */
	static LatestFilmDescriptionActivity openAlbum() {
		LatestHomeNew home = Host.launch();
		ListView rows = ((PullToRefreshListView) home.findViewById(R.id.list)).getRefreshableView();
		await(() -> rows.getCount() > 2);
		rows.performItemClick(null, 1, 0);
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		ListView songs = ((PullToRefreshListView) album.findViewById(R.id.list)).getRefreshableView();
		await(() -> songs.getAdapter() != null);
		return album;
	}

	/** The album's songs queued by Play all, the first playing, and the player opened by Now playing. */
	static PlayerActivity play(LatestFilmDescriptionActivity album) {
		album.findViewById(R.id.img_playall).performClick();
		Host.settle();
		album.findViewById(R.id.btnnowplay).performClick();
		Host.settle();
		return Host.follow(PlayerActivity.class);
	}

	/** Clicks the share button with the given id under root; returns the share popup's view. */
	static View sharePopup(View root, int shareButton) {
		root.findViewById(shareButton).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static View sharePopup(Activity screen, int shareButton) {
		return sharePopup(screen.getWindow().getDecorView(), shareButton);
	}

	/**
	 * A device that never logged in to Facebook: the SDK keeps its session and token cache in
	 * statics that outlive a test, so the app's own logout clears them.
	 */
	static void noFacebookLogin() {
		Session.setActiveSession(null);
		FacebookLogin.logoutFB(RuntimeEnvironment.getApplication());
	}

	/** Settles until done holds: background work may outlast a quiet main looper. */
	static void await(BooleanSupplier done) {
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
			Host.settle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Settles until the progress dialog of a background task has gone. */
	static void awaitProgress() {
		await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
	}

	/** What Facebook's login leaves behind: the login preferences and an open session. */
	static void loginWithFacebook() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("facebook_uid", "1001").putBoolean("isLoggedIn", true).putBoolean("isFacebook", true)
				.putBoolean("isEmail", false).commit();
		openSession("public_profile");
	}

	static void openSession(String permission) {
		Session.openActiveSessionWithAccessToken(RuntimeEnvironment.getApplication(),
				AccessToken.createFromExistingAccessToken("fb-token", null, new Date(),
						AccessTokenSource.FACEBOOK_APPLICATION_WEB, Arrays.asList(permission)), null);
		Host.settle();
	}

	/** The address the SDK's last shown dialog loads in its web view. */
	static Uri feedDialogUrl() {
		Host.settle();
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		return Uri.parse(shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
	}

	/** The graph request the SDK handed its executor (AsyncTask's future keeps its task). */
	static Request request(Runnable sent) throws Exception {
		return ((List<Request>) field(field(sent, sent.getClass(), "this$0"), RequestAsyncTask.class, "requests")).get(0);
	}

	/** A field the SDK keeps to itself. */
	static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
