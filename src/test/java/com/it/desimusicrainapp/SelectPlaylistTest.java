/*
 * Adds an album's songs to a user's playlist through SelectPlaylist. Users and playlists are
 * created by calling the server API with MyTunesTest helpers, and results are checked by asking
 * the server again. album opens the first home album, and its add button opens SelectPlaylist,
 * which lists the user's playlists and offers a name field for a new one. When logged out, the add
 * button opens the login gate instead. running watches for new threads in SelectPlaylist's inner
 * classes, so a test can check that a request's thread ends.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.MyTunesTest.api;
import static com.it.desimusicrainapp.MyTunesTest.row;
import static com.it.desimusicrainapp.MyTunesTest.rows;
import static com.it.desimusicrainapp.MyTunesTest.serverIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.system.MyTunePref;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Add songs to one of my playlists, or to a new one, from the album screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SelectPlaylistTest {

	/** The first album of the home screen (Dil Ki Baatein: songs 101 and 102), logged in. */
	static LatestFilmDescriptionActivity album(LatestHomeNew home) {
		// Child and position 1 are the first album, because position 0 is the pull-to-refresh
		// header.
		ListView latest = ((PullToRefreshListView) home.findViewById(R.id.list)).getRefreshableView();
		latest.performItemClick(latest.getChildAt(1), 1, 0);
		return Host.follow(LatestFilmDescriptionActivity.class);
	}

	/**
	 * Creates the playlist on the server directly, not through the screen, and returns the
	 * playlist_id from the reply.
	 */
	static String playlist(String uid, String name) throws Exception {
		return api("request_type", "create_playlist", "user_id", uid, "playlist_name", name, "public", "yes")
				.getString("playlist_id");
	}

	/**
	 * Gives the playlist's song ids as serverIds joins them from song_details; for the first album
	 * the tests expect "101,102".
	 */
	static String songsOf(String uid, String playlistId) throws Exception {
		return serverIds(api("request_type", "playlist_songs", "user_id", uid, "playlist_id", playlistId),
				"song_details", "song_id");
	}

	// From the start: the album's songs go to the playlist the user taps
	@Test
	public void albumSongsGoToTheChosenPlaylist() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = MyTunesTest.newUser();
		playlist(uid, "Road trip");
		String rainy = playlist(uid, "Rainy day");
		LatestFilmDescriptionActivity album = album(MyTunesTest.logIn(home));
		album.findViewById(R.id.img_addto).performClick();
		SelectPlaylist select = Host.follow(SelectPlaylist.class);
		ListView mine = rows(select, R.id.selectPlaylistlistView1);
		// Exactly the two playlists made above, because the user is new.
		assertEquals(2, MyTunesTest.size(mine));
		assertTrue(Host.visibleText(mine).contains("Road trip"));
		// Threads alive now are recorded, so running ignores them and looks only at threads the
		// tap starts.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		mine.performItemClick(row(mine, "Rainy day"), 2, 2);
		Host.settle();
		assertTrue(select.isFinishing());
		assertEquals("2 song(s) added to Rainy day", ShadowToast.getTextOfLatestToast());
		// Both of the album's songs, in album order, reached the second playlist and not the
		// first.
		assertEquals("101,102", songsOf(uid, rainy));
		// the request's thread ends once its toast has had its time
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(running(SelectPlaylist.class, before));
	}

	/** Whether a thread started since before still runs code of the class's inner classes after up to 2 s. */
	static boolean running(Class<?> type, Set<Thread> before) throws InterruptedException {
		// Polls up to 100 times with 20 ms sleeps, about 2 s in total, and returns false on the
		// first pass that finds no matching thread.
		for (int tries = 0; tries < 100; tries++) {
			boolean found = false;
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
				for (StackTraceElement e : thread.getValue())
					found |= !before.contains(thread.getKey()) && e.getClassName().startsWith(type.getName() + "$");
			if (!found)
				return false;
			Thread.sleep(20);
		}
		// Every pass still found such a thread.
		return true;
	}

	@Test
	public void aNewPlaylistNeedsANameAndThenGetsTheSongs() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = MyTunesTest.newUser();
		playlist(uid, "Road trip");
		LatestFilmDescriptionActivity album = album(MyTunesTest.logIn(home));
		album.findViewById(R.id.img_addto).performClick();
		SelectPlaylist select = Host.follow(SelectPlaylist.class);
		EditText name = (EditText) select.findViewById(R.id.plist_name);
		// The new-playlist button reveals the name field.
		select.findViewById(R.id.playlist_btn).performClick();
		assertEquals(View.VISIBLE, name.getVisibility());

		// An empty name only sets an error on the field.
		select.findViewById(R.id.done).performClick();
		assertEquals("Enter PlayList Name", name.getError().toString());

		// the server refuses a second playlist of the same name; the code shows its reply
		name.setText("Road trip");
		select.findViewById(R.id.done).performClick();
		Host.settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to create playlist! Reason: "));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("A playlist named Road trip already exists"));

		// Cleared first, so the check below shows that the successful creation set the reload
		// flag.
		MyTunePref.setMyPlayListReload(select, false);
		name.setText("Weekend");
		select.findViewById(R.id.done).performClick();
		Host.settle();
		assertTrue(select.isFinishing());
		assertTrue(ShadowToast.showedToast("Song(s) added to playlist"));
		assertTrue(MyTunePref.doReloadMyPlayList(select));
		// Element 0 must be Weekend for the checks to pass, although the user also owns Road trip.
		JSONObject weekend = api("request_type", "my_playlist", "user_id", uid).getJSONArray("playlist_details")
				.getJSONObject(0);
		assertEquals("Weekend", weekend.getString("playlist_name"));
		assertEquals("101,102", songsOf(uid, weekend.getString("playlist_id")));
	}

	@Test
	public void loggedOutTheAlbumsAddOpensTheLoginGate() {
		// No login happens before the album opens, so the add button finds no logged-in user.
		LatestFilmDescriptionActivity album = album(Host.launch());
		album.findViewById(R.id.img_addto).performClick();
		Host.follow(MytuneFacebook.class);
		// The album screen finishes as it sends the user to the gate.
		assertTrue(album.isFinishing());
	}
}
