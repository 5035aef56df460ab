/*
 * Runs the album details screen under Robolectric against the test server. It opens albums from
 * the home or top ten screens and checks the shown texts against what the server reports now. It
 * then follows songs into the player queue, which is kept in the contacts table, and checks what
 * streams and the stored queue position. The helpers read the song list, the queue ids in order,
 * the Play All popup and the server's current record of album 1. Each test can then compare the
 * screen with both the database and the server.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Album details (LatestFilmDescriptionActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreenTest {

	/**
	 * R.id.list is a PullToRefreshListView, and rows and item clicks live on the ListView it
	 * wraps, which getRefreshableView returns.
	 */
	static ListView songs(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
	}

	/** The song ids in the player queue (the contacts table), in order. */
	static String queue() {
		// A new DataBaseHandler reads the table again on each call, so the result includes writes
		// the screen just made; the ids keep getAllContacts order and print in the "[101, 102]"
		// form the asserts compare.
		List<Integer> ids = new ArrayList<Integer>();
		for (Contact c : new DataBaseHandler(RuntimeEnvironment.getApplication()).getAllContacts())
			ids.add(c.getID());
		return ids.toString();
	}

	/**
	 * Play All opens a popup window rather than an activity; the application's shadow returns the
	 * latest one, whose content view holds the queue count and the add and replace buttons.
	 */
	static View playAllPopup(LatestFilmDescriptionActivity album) {
		album.findViewById(R.id.img_playall).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The first album as the server has it now (tests that ran before may have liked it or commented on it). */
	static JSONObject serverAlbum() throws Exception {
		// Posts a JSON request for album 1's songs to the server named by the desimusic.server
		// system property; setDoOutput has to come before getOutputStream so the body is sent, and
		// the whole reply is parsed as one JSON object.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("desimusic.server")
				+ "/iphone/iphone_json.php").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("{\"request_type\":\"album_songs\",\"album_id\":\"1\"}".getBytes());
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	@Test
	public void homeRowOpensTheAlbumWhoseSongsGoToTheQueueAndPlay() throws Exception {
		LatestFilmDescriptionActivity album = PlayerTest.openAlbum();
		assertEquals(1, Host.footersShown(album));
		String screen = Host.visibleText(album.getWindow().getDecorView());
		JSONObject server = serverAlbum();
		// Titles and names are fixed server data, while the like count is taken from the live
		// reply because earlier tests may have liked this album.
		for (String shown : new String[] { "Dil Ki Baatein", "Aarav Mehta, Kavya Rao", "Nikhil Sen",
				server.getString("fav_count") + " users like it", "Tere Bina Shaam", "Meera Iyer, Rohan Das" })
			assertTrue(shown + " in\n" + screen, screen.contains(shown));
		assertEquals(server.getString("comment_count"), PlayerTest.text(album, R.id.commenttxt));
		assertEquals(2, album.adapter.getCount());

		// The child at index 1 is song 101, the adapter's first song: later in this test adapter
		// index 1 plays song 102, which lands at queue position 1.
		songs(album).getChildAt(1).findViewById(R.id.img_playnow).performClick();
		Host.settle();
		assertTrue(PlayerTest.toasted("Song(s) added\n to player queue."));
		assertEquals("[101]", queue());
		assertEquals("101", PlayerTest.streaming());

		// The popup counts the single queued song; addsong appends only the songs not yet queued,
		// so 102 follows 101 while 101 keeps streaming.
		View popup = playAllPopup(album);
		assertEquals("You have 1 Song(s) in Player Queue", ((TextView) popup.findViewById(R.id.txtqueue)).getText().toString());
		popup.findViewById(R.id.addsong).performClick();
		Host.settle();
		assertEquals("[101, 102]", queue());
		assertEquals("101", PlayerTest.streaming());

		// A row tap on an already queued song is refused with a toast and leaves the queue as it
		// was.
		songs(album).performItemClick(songs(album).getChildAt(1), 1, 0);
		assertTrue(PlayerTest.toasted("This song(s) already exists in the\nplayer queue."));
		assertEquals("[101, 102]", queue());
		// playing a queued song makes it the queue's current one
		album.adapter.getView(1, null, songs(album)).findViewById(R.id.img_playnow).performClick();
		Host.settle();
		// "pos" 1 is song 102's index in the queue [101, 102].
		assertEquals("1", PlayerTest.pref("pos"));
	}

	@Test
	public void playAllOnAnotherAlbumCanReplaceTheQueue() {
		LatestFilmDescriptionActivity album = PlayerTest.openAlbum();
		songs(album).getChildAt(1).findViewById(R.id.img_playnow).performClick();
		Host.settle();
		// List position 2 is the second song, 102; no row view is needed for the item click.
		songs(album).performItemClick(null, 2, 0); // a row tap queues its song without playing it
		assertTrue(PlayerTest.toasted("Song(s) added \nto player queue."));
		assertEquals("[101, 102]", queue());
		// getAllContacts1 gives queue rows as string maps, and the second row's favflag is the
		// text "false".
		assertEquals("false", new DataBaseHandler(album).getAllContacts1().get(1).get("favflag"));
		PlayerTest.tap(album, R.id.backbtn);
		// Back starts the home screen again, and its row at position 2 opens the other album.
		ListView rows = songs(Host.follow(LatestHomeNew.class));
		rows.performItemClick(rows.getChildAt(2), 2, 0);
		album = Host.follow(LatestFilmDescriptionActivity.class);
		assertEquals("Dhadkan Express", PlayerTest.text(album, R.id.textviewfilmtitle));
		// a song of another album joins the queue at its end and is the current one
		album.adapter.getView(0, null, songs(album)).findViewById(R.id.img_playnow).performClick();
		Host.settle();
		// The queue now holds three songs, so index 2 is the song just added at its end.
		assertEquals("2", PlayerTest.pref("pos"));
		// repsong replaces the whole queue with this album's songs and restarts from the first
		// one, which sets the position back to 0.
		playAllPopup(album).findViewById(R.id.repsong).performClick();
		Host.settle();
		assertEquals("[201, 202]", queue());
		assertEquals("201", PlayerTest.streaming());
		assertEquals("0", PlayerTest.pref("pos"));
	}

	@Test
	public void anUnknownAlbumShowsAnEmptyScreen() {
		PlayerTest.launch();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LatestFilmDescriptionActivity.class)
				.putExtra("type", Utils.INVOKE_LATEST).putExtra("album_id", "999");
		LatestFilmDescriptionActivity album = Robolectric.buildActivity(LatestFilmDescriptionActivity.class, intent)
				.setup().get();
		Host.settle();
		assertEquals(0, album.adapter.getCount());
		// With no data for album 999 the likes line keeps a zero count, including its leading
		// space.
		assertEquals(" 0 users like it", PlayerTest.text(album, R.id.likes));
	}

	@Test
	public void backKeyReturnsToTheTopTenItCameFrom() {
		PlayerTest.launch().findViewById(R.id.topten1).performClick();
		ToptenHome topten = Host.follow(ToptenHome.class);
		songs(topten).getChildAt(1).findViewById(R.id.image).performClick();
		topten.findViewById(R.id.bottom_footer).performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		songs(album).getChildAt(1).findViewById(R.id.img_playnow).performClick();
		Host.settle();
		// Nothing was started before Back, so the activity found afterwards comes from the key
		// event alone.
		assertNull(shadowOf(album).getNextStartedActivity());
		album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ToptenHome.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
	}
}
