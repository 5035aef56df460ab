/*
 * Tests of the playlist details screen reached from the playlists tab of a keyword search.
 * `playlists` and `open` walk there from the start, `queue` lists the song ids of the queue table
 * in stored order, `playing` asserts the player runs and returns its song name, and `popup` and
 * `customToast` read the latest popup and custom toast. The tests cover Play all with an empty and
 * a filled queue, row taps, favourites and comments after an email login, a server out of reach,
 * and no connection. Favourite counts live on the server across tests, so the assertions compare
 * against counts read first rather than fixed numbers.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.SearchPopupTest.rows;
import static com.it.desimusicrainapp.SearchPopupTest.search;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.media.PlayerActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A playlist found by search (SearchPlayListDetails). */
@RunWith(RobolectricTestRunner.class)
public class SearchPlaylistTest {

	/** From the start: the results of the keyword on the playlists tab. */
	static SearchHome playlists(String keyword) {
		SearchHome results = search(keyword, false);
		// The results open on another tab, so the playlist tab is chosen before any playlist row
		// is read.
		results.findViewById(R.id.search_playlist_info).performClick();
		Host.settle();
		return results;
	}

	/** Taps the first playlist row. */
	static SearchPlayListDetails open(SearchHome results) {
		((PullToRefreshListView) results.findViewById(R.id.searchhomelistView3)).getRefreshableView().getChildAt(1)
				.performClick();
		// Child 1 is the first playlist, because child 0 of the refreshable list is not a result
		// row.
		return Host.follow(SearchPlayListDetails.class);
	}

	static List<Integer> queue(Context ctx) {
		List<Integer> ids = new ArrayList<>();
		// The ids come back in the order the queue table returns its contacts, which the tests
		// compare with exact lists.
		for (Contact c : new DataBaseHandler(ctx).getAllContacts()) {
			ids.add(c.getID());
		}
		return ids;
	}

	static String playing() {
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		// Checking `isPlaying` first keeps a stopped player's leftover song name from passing.
		return Host.service(MyPlayer.class).get().songname;
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String customToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow)).getText().toString();
	}

	@Test
	public void playAllThenThePlayerComesBackHere() {
		SearchHome results = playlists("Editors");
		assertEquals(asList("Monsoon Romance", "Party Starters", "Morning Prayers"),
				SearchResultsTest.names((PullToRefreshListView) results.findViewById(R.id.searchhomelistView3)));
		SearchPlayListDetails list = open(results);
		assertEquals(1, Host.footersShown(list));
		assertEquals("Search List ", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.visibleText(list.getWindow().getDecorView()).contains("Monsoon Romance\nMusic Editors\n20 Jul, 2014"));
		List<String> songs = new ArrayList<>();
		for (HashMap<String, String> song : list.arraylist) {
			songs.add(song.get("name"));
		}
		assertEquals(asList("Tere Bina Shaam", "Pehli Nazar", "Aasmaan Ke Paar", "Mazhai Varum", "Prema"), songs);

		list.findViewById(R.id.img_playall).performClick();
		Host.settle();
		// Play all on an empty queue stores the five songs in list order.
		assertEquals(asList(101, 201, 1201, 1301, 1701), queue(list));
		String albums = "";
		for (Contact c : new DataBaseHandler(list).getAllContacts()) {
			albums += c.get_albumid() + " ";
		}
		assertEquals("each song is queued with its own album", "1 2 12 13 17 ", albums);
		assertEquals("Tere Bina Shaam", playing());

		// Now playing, then the player's Back: back to this playlist, then Back to the results
		list.findViewById(R.id.btnnowplay).performClick();
		Host.settle();
		PlayerActivity player = Host.follow(PlayerActivity.class);
		// The player was started with this "activityName" extra, and its Back brings the playlist
		// screen back.
		assertEquals("searchplaylist", player.getIntent().getStringExtra("activityName"));
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list = Host.follow(SearchPlayListDetails.class);
		// The reopened screen has all five songs again.
		assertEquals(5, list.arraylist.size());
		list.findViewById(R.id.myTuneSongDetailbackbtn).performClick();
		results = Host.follow(SearchHome.class);
		assertTrue(Host.visibleText(results.getWindow().getDecorView()).contains("Search Results\nEditors"));
	}

	@Test
	public void aQueueMakesPlayAllAskAndRowsPlayOrSaySo() {
		SearchPlayListDetails list = open(playlists("Editors"));
		ListView rows = list.list.getRefreshableView();
		// a row on an empty queue plays its song
		rows.performItemClick(rows.getChildAt(2), 2, 0);
		Host.settle();
		assertEquals(asList(201), queue(list));
		assertEquals("Pehli Nazar", playing());

		// with a queue, Play all asks; Add skips the song already queued
		list.findViewById(R.id.img_playall).performClick();
		assertEquals("You have 1 Song(s) in Player Queue",
				((TextView) popup().findViewById(R.id.txtqueue)).getText().toString());
		popup().findViewById(R.id.addsong).performClick();
		// Add appends the playlist after the existing 201 and skips that song, so 201 leads,
		// followed by the other four.
		assertEquals(asList(201, 101, 1201, 1301, 1701), queue(list));
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		// Row 1 is song 101, which is already queued, so the tap only shows the custom toast.
		assertEquals("This song(s) already exists in the\nplayer queue.", customToast());

		// Replace queues the playlist afresh and plays its first song
		list.findViewById(R.id.img_playall).performClick();
		popup().findViewById(R.id.repsong).performClick();
		Host.settle();
		// Replace drops the old order, restores the playlist's own order and plays 101.
		assertEquals(asList(101, 201, 1201, 1301, 1701), queue(list));
		assertEquals("Tere Bina Shaam", playing());
		list.findViewById(R.id.btnnowplay).performClick();
		Host.settle();
		assertEquals("searchplaylist", Host.follow(PlayerActivity.class).getIntent().getStringExtra("activityName"));
	}

	@Test
	public void favouritesAddAndCommentsNeedALogin() throws Exception {
		SearchPlayListDetails list = open(playlists("Prayers"));
		// logged out, the heart opens the login chooser; log in by email there
		list.findViewById(R.id.myTuneSongDetailimg_unfavorite).performClick();
		Host.follow(MytuneFacebook.class).findViewById(R.id.email_login_btn).performClick();
		Email_login_activity login = Host.follow(Email_login_activity.class);
		((EditText) login.findViewById(R.id.login_usernameTxt)).setText("demo@example.com");
		((EditText) login.findViewById(R.id.login_passwordTxt)).setText("demo123");
		login.findViewById(R.id.proceedLoginBtn).performClick();
		Host.settle();
		// The screen is rebuilt from its own intent so it loads again in the logged-in state.
		list = Robolectric.buildActivity(SearchPlayListDetails.class, list.getIntent()).setup().get();
		Host.settle();

		// counted from what the screen shows: the server keeps other tests' favourites
		int playlistFavs = Integer.parseInt(list.textFavorite.getText().toString());
		int songFavs = Integer.parseInt(list.arraylist.get(0).get("favcount"));
		list.findViewById(R.id.myTuneSongDetailimg_unfavorite).performClick();
		Host.settle();
		// The playlist heart adds one to the count read before it and swaps the unfavourite image
		// for the favourite one.
		assertEquals("" + (playlistFavs + 1), list.textFavorite.getText().toString());
		assertEquals(View.VISIBLE, list.img_favorite.getVisibility());
		assertEquals(View.GONE, list.img_unfavorite.getVisibility());

		View row = list.list.getRefreshableView().getChildAt(1);
		row.findViewById(R.id.myTuneSongDetailRowimg_unfavorite).performClick();
		Host.settle();
		assertEquals("true", list.arraylist.get(0).get("favflag"));
		// The first song's flag and count in `arraylist` change together.
		assertEquals("" + (songFavs + 1), list.arraylist.get(0).get("favcount"));
		// with the server out of reach (no reply body), removing it again says so and keeps it
		String url = Common.commonurl;
		try (ServerSocket socket = new ServerSocket(0)) {
			// Port 0 gets a free port, and closing the socket at the end of the try leaves nothing
			// listening there, so requests are refused.
			Common.commonurl = "http://127.0.0.1:" + socket.getLocalPort();
		}
		try {
			row.findViewById(R.id.myTuneSongDetailRowimg_favorite).performClick();
			Host.settle();
		} finally {
			// The URL is restored in finally so later requests in this and other tests reach the
			// server.
			Common.commonurl = url;
		}
		assertEquals("Unable to remove playlist from favorites! Reason: Unknown", ShadowToast.getTextOfLatestToast());
		// The failed removal leaves the song marked as a favourite.
		assertEquals("true", list.arraylist.get(0).get("favflag"));

		row.findViewById(R.id.myTuneSongDetailRowimg_addto).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(SelectPlaylist.class.getName(), add.getComponent().getClassName());
		// 701 is the first song of the "Prayers" playlist, and "adapter" is the tag the row's add
		// button sends.
		assertEquals("701", add.getStringExtra("song_id"));
		assertEquals("adapter", add.getStringExtra("getTag"));

		list.findViewById(R.id.myTuneSongDetailimg_comments).performClick();
		Host.settle();
		ShadowActivity.IntentForResult comments = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(CommentActivity.class.getName(), comments.intent.getComponent().getClassName());
		assertEquals(34, comments.requestCode);
		assertEquals("3", comments.intent.getStringExtra("playlist_id"));
		assertEquals("playlistComments", comments.intent.getStringExtra("flag"));
		// A result carrying count "2" updates the comments count shown on the screen.
		shadowOf(list).receiveResult(comments.intent, Activity.RESULT_OK, new Intent().putExtra("count", "2"));
		assertEquals("2", list.textComments.getText().toString());

		// Back: the results of the same keyword, reloaded with the new favourite
		list.findViewById(R.id.myTuneSongDetailbackbtn).performClick();
		SearchHome results = Host.follow(SearchHome.class);
		assertEquals("Prayers", results.getIntent().getStringExtra("searchkeyword"));
		// The reloaded results show the playlist favourite count one above the starting count.
		assertEquals("" + (playlistFavs + 1), ((HashMap<?, ?>) rows((PullToRefreshListView) results.findViewById(R.id.searchhomelistView3))
				.get(0)).get("fav_count"));
	}

	@Test
	public void noConnectionGivesTheDialog() {
		SearchHome results = playlists("Editors");
		// The connection is removed before the playlist opens, so the screen shows the error
		// dialog and loads no songs.
		shadowOf((ConnectivityManager) results.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SearchPlayListDetails list = open(results);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Error", dialog.getTitle().toString());
		assertEquals("You don't have internet connection.", dialog.getMessage().toString());
		assertEquals(0, list.arraylist.size());
	}
}
