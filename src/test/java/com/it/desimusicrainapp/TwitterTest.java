/*
 * Walks the Twitter share from an album. The first login press sends the browser to the server's
 * OAuth page, and the test follows that page's redirect by hand to get the app's callback. Feeding
 * that callback to a new TwitterModule stores the login. Logged in, the same popup opens
 * TwitterModule holding the share text, and the tweet button posts only when the box is not blank;
 * a tweet count read from the server with the saved token checks both cases. A second test turns
 * the default network off and expects a toast and no started activity.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.FacebookShareTest.awaitProgress;
import static com.it.desimusicrainapp.FacebookShareTest.openAlbum;
import static com.it.desimusicrainapp.FacebookShareTest.sharePopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import com.it.desimusicrainapp.twittercontrol.TwitterModule;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** TwitterModule's login and tweet through the replacement server's OAuth and status endpoints. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	@Test
	public void albumShareLogsInToTwitterThenTweets() throws Exception {
		LatestFilmDescriptionActivity album = openAlbum();
		sharePopup(album, R.id.share_lin).findViewById(R.id.twitter).performClick();
		TwitterModule login = Host.follow(TwitterModule.class);
		login.findViewById(R.id.login_tweet_btn).performClick();
		// Each next() call takes the oldest started intent not yet read, so calls see intents in
		// the order they were started.
		Intent browser = next();
		assertTrue(browser.getDataString(), browser.getDataString().startsWith(System.getProperty("desimusic.server") + "/oauth/authenticate?oauth_token="));

		// the host's part: the browser signs in and is sent on to the app's callback
		HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
		page.setInstanceFollowRedirects(false);
		String callback = page.getHeaderField("Location");
		assertTrue(callback, callback.startsWith("twitterapp://connect?"));
		// A new activity built with the callback URI as its intent data plays the browser handing
		// the user back to the app.
		Robolectric.buildActivity(TwitterModule.class, new Intent(Intent.ACTION_VIEW, Uri.parse(callback))).setup();
		assertEquals("Welcome Demo Listener", ShadowToast.getTextOfLatestToast());
		assertTrue(Utils.isTwitterLoggedIn(album));
		// After login the app starts the home screen.
		assertEquals(LatestHomeNew.class.getName(), next().getComponent().getClassName());
		login.findViewById(R.id.login_tweet_btn).performClick();
		// A second login press while logged in only toasts.
		assertEquals("Already Logged into twitter", ShadowToast.getTextOfLatestToast());

		// logged in, the popup hands over the message; an emptied box sends nothing
		sharePopup(album, R.id.share_lin).findViewById(R.id.twitter).performClick();
		TwitterModule post = Host.follow(TwitterModule.class);
		TextView box = (TextView) post.findViewById(R.id.tweet_message);
		String message = box.getText().toString();
		assertTrue(message, message.startsWith("I am listening to album Dil Ki Baatein via Desi Music"));
		// A box holding only a space counts as empty, so the tweet count must stay 0.
		box.setText(" ");
		post.findViewById(R.id.tweet_btn).performClick();
		// No progress dialog is awaited here; settle runs pending tasks before the count is read.
		Host.settle();
		assertEquals(0, tweets());
		box.setText(message);
		post.findViewById(R.id.tweet_btn).performClick();
		awaitProgress();
		assertEquals("Status tweeted successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(1, tweets());
	}

	@Test
	public void noNetworkGivesTheCodesMessage() {
		LatestFilmDescriptionActivity album = openAlbum();
		// With the default network inactive, the share must stop at the toast and start no
		// activity.
		shadowOf((ConnectivityManager) album.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		sharePopup(album, R.id.share_lin).findViewById(R.id.twitter).performClick();
		assertEquals("No Network Connection Available !!!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, next());
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The user's status count on the server, asked with the token the app stored. */
	static int tweets() throws Exception {
		// Reads the token the app saved under twitter_pref during the callback, or an empty string
		// if none was saved.
		String token = RuntimeEnvironment.getApplication().getSharedPreferences("twitter_pref", 0)
				.getString("oauth_token", "");
		try (InputStream in = new URL(System.getProperty("desimusic.server")
				+ "/1.1/account/verify_credentials.json?oauth_token=" + token).openStream()) {
			// The \A delimiter makes next() return the whole response as one string.
			String user = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			// Keeps only the digits after statuses_count: a reply holding "statuses_count":1 gives
			// 1. If the field is missing, replaceAll leaves the reply whole and parseInt throws.
			return Integer.parseInt(user.replaceAll(".*\"statuses_count\":(\\d+).*", "$1"));
		}
	}
}
