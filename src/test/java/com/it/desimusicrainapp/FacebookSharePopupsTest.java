/*
 * Covers the share popups that FacebookShareTest does not reach: favourite song rows in my tunes,
 * a playlist found by search with its song rows, and the player queue's like popup. Each share is
 * checked in one of two ways. With only the publish permission from the share login, the wall post
 * is captured. With a full Facebook login, the feed dialog's URL is checked. Both paths end in
 * assertShare, which checks the same five parameters.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.FacebookShareTest.feedDialogUrl;
import static com.it.desimusicrainapp.FacebookShareTest.loginWithFacebook;
import static com.it.desimusicrainapp.FacebookShareTest.noFacebookLogin;
import static com.it.desimusicrainapp.FacebookShareTest.openSession;
import static com.it.desimusicrainapp.FacebookShareTest.request;
import static com.it.desimusicrainapp.FacebookShareTest.sharePopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.desimusicrainapp.facebookshare.FBLogin;
import com.facebook.Request;
import com.facebook.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * For the share popups FacebookShareTest leaves: my tunes' favourite song rows, a playlist
 * found by search (its own share and its song rows') and the player queue's like popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FacebookSharePopupsTest {

	@Test
	public void favouriteSongRowOpensTheShareLoginThenPostsThenUsesTheFeedDialog() throws Exception {
		noFacebookLogin();
		MytuneHome tunes = MyTunesTest.favouriteSongs("101", "201");
		View row = MyTunesTest.row(MyTunesTest.rows(tunes, R.id.mytunehomelistView4), "Pehli Nazar");
		// logged in by email: the share login opens, and Facebook grants it
		sharePopup(row, R.id.img_share).findViewById(R.id.facebook).performClick();
		// A session with publish_actions stands in for Facebook granting the share login that
		// FBLogin asked for.
		openSession("publish_actions");
		Host.follow(FBLogin.class);
		assertTrue(Utils.isTypeFBShare(tunes));
		// Now that the share login is stored, the next Facebook tap posts to the wall rather than
		// opening the login.
		assertShare(wallPost(row, R.id.img_share, R.id.facebook), "song Pehli Nazar", image(2), Utils.APP_LINK);

		loginWithFacebook();
		sharePopup(row, R.id.img_share).findViewById(R.id.facebook).performClick();
		// The method reference lets the feed dialog URL's query parameters go through the same
		// assertShare as a wall post's Bundle.
		assertShare(feedDialogUrl()::getQueryParameter, "song Pehli Nazar", image(2), Utils.APP_LINK);
	}

	@Test
	public void searchedPlaylistAndItsSongRowsShare() throws Exception {
		noFacebookLogin();
		SearchPlayListDetails list = SearchPlaylistTest.open(SearchPlaylistTest.playlists("Editors"));
		// logged out, a song row's share opens the login chooser; the playlist's the share login
		list.list.getRefreshableView().getChildAt(2).findViewById(R.id.myTuneSongDetailRowimg_share).performClick();
		Host.follow(MytuneFacebook.class);
		sharePopup(list, R.id.img_share).findViewById(R.id.facebook).performClick();
		openSession("publish_actions");
		Host.follow(FBLogin.class);
		assertShare(wallPost(list.getWindow().getDecorView(), R.id.img_share, R.id.facebook),
				"playlist Monsoon Romance", image(1), Utils.APP_LINK);

		loginWithFacebook();
		// The playlist screen is rebuilt from its own intent so that it reads the login state that
		// now includes Facebook.
		list = Robolectric.buildActivity(SearchPlayListDetails.class, list.getIntent()).setup().get();
		Host.settle();
		sharePopup(list, R.id.img_share).findViewById(R.id.facebook).performClick();
		assertShare(feedDialogUrl()::getQueryParameter, "playlist Monsoon Romance", image(1), Utils.APP_LINK);
		sharePopup(list.list.getRefreshableView().getChildAt(2), R.id.myTuneSongDetailRowimg_share)
				.findViewById(R.id.facebook).performClick();
		assertShare(feedDialogUrl()::getQueryParameter, "song Pehli Nazar", image(2), Utils.APP_LINK);
	}

	@Test
	public void queueSharesThePlayingSongThroughTheFeedDialog() {
		noFacebookLogin();
		PlaylistQueuePage1 queue = QueueTest.openQueue();
		sharePopup(queue, R.id.player_like).findViewById(R.id.facebook).performClick();
		Host.follow(MytuneFacebook.class);

		// Next reads the login again and moves to the album's second song
		loginWithFacebook();
		PlayerTest.tap(queue, R.id.player_next);
		sharePopup(queue, R.id.player_like).findViewById(R.id.facebook).performClick();
		// The queue's share carries no link parameter, so null is expected.
		assertShare(feedDialogUrl()::getQueryParameter, "song Dil Ki Baatein", image(1), null);
	}

	/** Shares from the popup of the given button under root while the SDK's requests are held; the wall post's parameters. */
	static Function<String, String> wallPost(View root, int shareButton, int facebook) throws Exception {
		List<Runnable> sent = new ArrayList<Runnable>();
		// The executor only collects the SDK's runnables, so the post never runs and its request
		// can be read from the first one.
		Settings.setExecutor(sent::add);
		sharePopup(root, shareButton).findViewById(facebook).performClick();
		// Fails with an index error if the click queued no request.
		Request post = request(sent.get(0));
		assertEquals("me/feed", post.getGraphPath());
		// Exposes the post's parameters as a lookup by name, to match the shape of the feed URL's
		// getQueryParameter.
		return post.getParameters()::getString;
	}

	static void assertShare(Function<String, String> param, String listening, String picture, String link) {
		assertEquals("Desi Music", param.apply("name"));
		assertEquals("Download FREE From Android Play", param.apply("caption"));
		assertTrue(param.apply("description"), param.apply("description").startsWith("I am listening to " + listening + " via"));
		assertEquals(picture, param.apply("picture"));
		assertEquals(link, param.apply("link"));
	}

	static String image(int album) {
		// Album cover URL on the test server. For example, album 2 gives the server base followed
		// by /images/album/2.png.
		return System.getProperty("desimusic.server") + "/images/album/" + album + ".png";
	}
}
