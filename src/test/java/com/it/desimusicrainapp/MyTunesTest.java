/*
 * Tests the my tunes screen for a user who registers on the test server through its JSON API and
 * then logs in with the app's email login. post sends a request to the URL in the desimusic.server
 * system property, and api builds a request from flat string pairs. newUser registers a fresh
 * address and adds it to emails, and logIn types the most recent one, so newUser must run before
 * logIn. Each test seeds data on the server first, then checks it on screen through the four tabs,
 * the song rows' actions, paging, an empty tab and a lost connection. The player queue is read
 * back from the local DataBaseHandler store.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.system.MyTunePref;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * My tunes, for a user logged in through the app's email login. Other tests use the helpers
 * here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MyTunesTest {

	/** Posts one request of string values to the replacement server's JSON API. */
	static JSONObject api(String... keysAndValues) throws Exception {
		// Arguments alternate key and value, so the count must be even. For example,
		// ("request_type", "fav_song", "user_id", "7") gives two entries, while an odd count reads
		// one past the end and throws ArrayIndexOutOfBoundsException.
		JSONObject q = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			q.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return post(q);
	}

	/** Registers a new user on the server (password "pw") and returns its id. */
	static String newUser() throws Exception {
		// nanoTime makes each address different, so repeated registrations in one run never reuse
		// an email.
		String email = "u" + System.nanoTime() + "@example.com";
		// The reply to this login_email request carries the new account's user_id, which later
		// requests use as user_id.
		String id = api("request_type", "login_email", "is_login", "0", "email_id", email, "password", "pw",
				"first_name", "Tester", "last_name", "T").getString("user_id");
		emails.add(email);
		return id;
	}

	/**
	 * Holds every address newUser made, in order; logIn types the last one. The list is static, so
	 * it grows across the tests of this class.
	 */
	private static final List<String> emails = new ArrayList<>();

	/** Logs the last new user in through the app (footer my tunes, the login gate, email login). */
	static LatestHomeNew logIn(LatestHomeNew home) {
		// For a logged-out user, the footer's my tunes button leads to the login gate rather than
		// to my tunes.
		home.findViewById(R.id.more1).performClick();
		MytuneFacebook gate = Host.follow(MytuneFacebook.class);
		gate.findViewById(R.id.email_login_btn).performClick();
		Email_login_activity login = Host.follow(Email_login_activity.class);
		((EditText) login.findViewById(R.id.login_usernameTxt)).setText(emails.get(emails.size() - 1));
		((EditText) login.findViewById(R.id.login_passwordTxt)).setText("pw");
		login.findViewById(R.id.proceedLoginBtn).performClick();
		Host.settle();
		// The login starts home again, so callers must use the returned instance, not the home
		// they passed in.
		return Host.follow(LatestHomeNew.class);
	}

	static MytuneHome myTunes(LatestHomeNew home) {
		home.findViewById(R.id.more1).performClick();
		return Host.follow(MytuneHome.class);
	}

	static String text(Activity a) {
		return Host.visibleText(a.getWindow().getDecorView());
	}

	static ListView rows(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The shown row of a list whose text holds the given text. */
	static View row(ListView list, String text) {
		// Only laid-out children are searched, so a row scrolled out of view counts as not shown.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.visibleText(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " is not shown");
	}

	/** The rows a list holds, less the pull-to-refresh header and footer. */
	static int size(ListView list) {
		// Subtracts the one header and one footer that pull-to-refresh adds; for example, an
		// adapter count of 12 means 10 rows. A list with no adapter yet counts as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.settle();
	}

	/** The given key of each entry of a server reply's list, joined by commas. */
	static String serverIds(JSONObject reply, String list, String key) throws Exception {
		JSONArray a = reply.getJSONArray(list);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < a.length(); i++) {
			// For example, entries with song_id 201 and 301 give "201,301", and an empty array
			// gives "".
			ids.append(i == 0 ? "" : ",").append(a.getJSONObject(i).getString(key));
		}
		return ids.toString();
	}

	// From the start: the four tabs of a user's lists, and a favourite album opens its screen
	@Test
	public void myTunesShowsTheFourListsOfTheUser() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = newUser();
		// All playlists and favourites are created before the login, so the first load of each tab
		// already includes them.
		api("request_type", "create_playlist", "user_id", uid, "playlist_name", "Road trip", "public", "yes");
		api("request_type", "create_playlist", "user_id", uid, "playlist_name", "Rainy day", "public", "yes");
		for (String[] fav : new String[][] { { "favorite_playlist", "playlist_id", "1" },
				{ "favorite_playlist", "playlist_id", "2" }, { "favorite_album", "album_id", "1" },
				{ "favorite_album", "album_id", "2" }, { "favorite_song", "song_id", "101" },
				{ "favorite_song", "song_id", "201" } }) {
			api("request_type", fav[0], "user_id", uid, fav[1], fav[2]);
		}
		MytuneHome tunes = myTunes(logIn(home));
		// The Created By line joins the first and last names given at registration, giving "Tester
		// T".
		assertTrue(text(tunes).contains("Road trip\nCreated By : Tester T"));
		assertTrue(text(tunes).contains("Rainy day"));
		click(tunes, R.id.favourate_info);
		assertTrue(text(tunes).contains("Monsoon Romance\nCreated By: Music Editors"));
		assertTrue(text(tunes).contains("Party Starters"));
		click(tunes, R.id.album_info);
		assertTrue(text(tunes).contains("Dil Ki Baatein"));
		assertTrue(text(tunes).contains("Dhadkan Express"));
		click(tunes, R.id.favrouteSong_info);
		assertTrue(text(tunes).contains("Tere Bina Shaam\nDil Ki Baatein"));
		assertTrue(text(tunes).contains("Pehli Nazar\nDhadkan Express"));

		click(tunes, R.id.album_info);
		row(rows(tunes, R.id.mytunehomelistView3), "Dhadkan Express").performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		assertEquals("2", album.getIntent().getStringExtra("album_id"));
		// An album opened from favourites gets the INVOKE_FAVORITE type, unlike the INVOKE_MOVIE
		// type from the film index.
		assertEquals(Utils.INVOKE_FAVORITE, album.getIntent().getStringExtra("type"));
		assertTrue(text(album).contains("Pehli Nazar"));
	}

	@Test
	public void playlistRowsOpenTheirSongs() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = newUser();
		String mine = api("request_type", "create_playlist", "user_id", uid, "playlist_name", "Road trip",
				"public", "yes").getString("playlist_id");
		api("request_type", "create_playlist", "user_id", uid, "playlist_name", "Rainy day", "public", "yes");
		// add_songs needs a JSON array of ids, which api cannot build because it puts only
		// strings, so the request is posted directly.
		post(new JSONObject().put("request_type", "add_songs").put("user_id", uid).put("playlist_id", mine)
				.put("songs_id", new JSONArray().put("102").put("301")));
		api("request_type", "favorite_playlist", "user_id", uid, "playlist_id", "3");
		MytuneHome tunes = myTunes(logIn(home));

		row(rows(tunes, R.id.mytunehomelistView1), "Road trip").performClick();
		MyTuneSongDetails details = Host.follow(MyTuneSongDetails.class);
		assertEquals(mine, details.getIntent().getStringExtra("playlist_id"));
		assertTrue(text(details).contains("Dil Ki Baatein"));
		// The two added songs, 102 and 301, leave two rows once the header and footer are taken
		// off.
		assertEquals(2, size(rows(details, R.id.myTuneSongDetaillist)));

		// Back returns to my tunes, which opens the tab it showed last
		details.findViewById(R.id.myTuneSongDetailbackbtn).performClick();
		tunes = Host.follow(MytuneHome.class);
		click(tunes, R.id.favourate_info);
		row(rows(tunes, R.id.mytunehomelistView2), "Morning Prayers").performClick();
		MyTuneFavourateDetail favourite = Host.follow(MyTuneFavourateDetail.class);
		// The favourite playlist screen gets its id through the default preferences, not through
		// an intent extra.
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(favourite).getString("playlist_id", ""));
		assertTrue(text(favourite).contains("Morning Prayers"));
	}

	/** A new user with these favourite songs, logged in, on my tunes' favourite songs tab. */
	static MytuneHome favouriteSongs(String... songIds) throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = newUser();
		for (String id : songIds) {
			api("request_type", "favorite_song", "user_id", uid, "song_id", id);
		}
		MytuneHome tunes = myTunes(logIn(home));
		click(tunes, R.id.favrouteSong_info);
		return tunes;
	}

	/** The song ids of the player queue, in order. */
	static String queue(Context context) {
		// Ids are joined in the order the store returns them, for example "201,101,301".
		StringBuilder ids = new StringBuilder();
		for (Contact c : new DataBaseHandler(context).getAllContacts()) {
			ids.append(ids.length() == 0 ? "" : ",").append(c.getID());
		}
		return ids.toString();
	}

	/** The text of the last toast, one of the app's custom_toast ones. */
	static String customToast() {
		// Only works for toasts with the custom layout; a plain text toast has no textToShow view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow)).getText().toString();
	}

	static void assertPlaying(String songId) {
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		// The expected source is the server's songs/<id>.wav, for example ".../songs/201.wav" for
		// "201".
		assertEquals(DataSource.toDataSource(System.getProperty("desimusic.server") + "/songs/" + songId + ".wav"),
				shadowOf(MyPlayer.mMediaPlayer).getDataSource());
	}

	@Test
	public void favouriteSongRowsPlayAndQueue() throws Exception {
		MytuneHome tunes = favouriteSongs("101", "201", "301");
		ListView songs = rows(tunes, R.id.mytunehomelistView4);
		// with an empty queue the tapped song is queued and played
		songs.performItemClick(row(songs, "Pehli Nazar"), 2, 2);
		Host.settle();
		assertEquals("Song(s) added \nto player queue.", customToast());
		assertEquals("201", queue(tunes));
		assertPlaying("201");
		songs.performItemClick(row(songs, "Pehli Nazar"), 2, 2);
		// A second tap on a song that is already queued adds nothing and shows this toast instead.
		assertEquals("This song(s) already exists in the\nplayer queue.", customToast());

		// play all with songs queued asks first; "add" keeps the queue and adds the others
		click(tunes, R.id.playall_lin);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("You have 1Song(s) in Player Queue",
				((TextView) popup.getContentView().findViewById(R.id.txtqueue)).getText().toString());
		popup.getContentView().findViewById(R.id.addsong).performClick();
		// "add" keeps 201 at the head and appends the other favourites in list order, without
		// queuing 201 again.
		assertEquals("201,101,301", queue(tunes));
		StringBuilder albums = new StringBuilder();
		for (Contact c : new DataBaseHandler(tunes).getAllContacts()) {
			albums.append(c.get_albumid());
		}
		// Songs 201, 101 and 301 belong to albums 2, 1 and 3, so the joined album ids read "213".
		assertEquals("each song is queued with its own album", "213", albums.toString());
	}

	@Test
	public void shuffleQueuesEveryFavouriteOnceAndPlays() throws Exception {
		MytuneHome tunes = favouriteSongs("101", "201", "301");
		click(tunes, R.id.shuffle_lin);
		String[] queued = queue(tunes).split(",");
		// The shuffled order is random, so the ids are sorted before comparing; this proves each
		// favourite was queued exactly once.
		Arrays.sort(queued);
		assertEquals("[101, 201, 301]", Arrays.toString(queued));
		assertPlaying("101");
	}

	@Test
	public void shuffleWithNoFavouritesAndAnEmptyQueueQueuesNothing() throws Exception {
		MytuneHome tunes = favouriteSongs();
		click(tunes, R.id.shuffle_lin);
		// With no favourites and an empty queue, the queue string stays empty.
		assertEquals("", queue(tunes));
	}

	@Test
	public void unfavouriteASongAndAddItToAPlaylist() throws Exception {
		MytuneHome tunes = favouriteSongs("101", "201");
		String uid = Utils.getUserID(tunes);
		String list = api("request_type", "create_playlist", "user_id", uid, "playlist_name", "Road trip",
				"public", "yes").getString("playlist_id");
		View tere = row(rows(tunes, R.id.mytunehomelistView4), "Tere Bina Shaam");
		// The like count is read before the tap so the drop by one can be checked afterwards.
		int likes = Integer.parseInt(((TextView) tere.findViewById(R.id.favorite_data)).getText().toString());
		tere.findViewById(R.id.img_favorite).performClick();
		Host.settle();
		assertEquals("Song removed as favorite", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Tere Bina Shaam is song 101, so after it is removed only 201 remains among the server's
		// favourite songs.
		assertEquals("201", serverIds(api("request_type", "fav_song", "user_id", uid), "song_details", "song_id"));
		assertTrue(MyTunePref.doReloadFavSongList(tunes));
		// the count and heart change at once; the reload flag makes the tab reload the list
		tere = row(rows(tunes, R.id.mytunehomelistView4), "Tere Bina Shaam");
		assertEquals("" + (likes - 1), ((TextView) tere.findViewById(R.id.favorite_data)).getText().toString());
		assertEquals(View.VISIBLE, tere.findViewById(R.id.img_unfavorite).getVisibility());
		click(tunes, R.id.favrouteSong_info);
		assertFalse(text(tunes).contains("Tere Bina Shaam"));
		// Reopening the tab consumes the reload flag, which then reads false.
		assertFalse(MyTunePref.doReloadFavSongList(tunes));

		row(rows(tunes, R.id.mytunehomelistView4), "Pehli Nazar").findViewById(R.id.img_addto).performClick();
		SelectPlaylist select = Host.follow(SelectPlaylist.class);
		// The playlist picker is opened from a song row's add button with getTag set to "adapter".
		assertEquals("adapter", select.getIntent().getStringExtra("getTag"));
		ListView playlists = rows(select, R.id.selectPlaylistlistView1);
		// Road trip is the user's only playlist, at position 1 after the header.
		playlists.performItemClick(row(playlists, "Road trip"), 1, 1);
		Host.settle();
		assertEquals("1 song(s) added to Road trip", ShadowToast.getTextOfLatestToast());
		assertEquals("201", serverIds(api("request_type", "playlist_songs", "user_id", uid, "playlist_id", list),
				"song_details", "song_id"));
	}

	@Test
	public void pagingNoDataAndNoConnection() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = newUser();
		// Twelve playlists are more than one page of ten, so loading the second page can be
		// observed.
		for (int i = 1; i <= 12; i++) {
			api("request_type", "create_playlist", "user_id", uid, "playlist_name", "List " + i, "public", "yes");
		}
		MytuneHome tunes = myTunes(logIn(home));
		PullToRefreshListView mine = (PullToRefreshListView) tunes.findViewById(R.id.mytunehomelistView1);
		// ten a page; four rows before the end the list asks for the next page
		assertEquals(10, size(mine.getRefreshableView()));
		// The first visible row 2 plus 6 visible rows is 8, which equals the total of 12 minus 4,
		// so the next page loads and the list grows from 10 to 12 rows.
		mine.onScroll(mine.getRefreshableView(), 2, 6, 12);
		Host.settle();
		assertEquals(12, size(mine.getRefreshableView()));

		// no favourite albums: the code's "no data" message
		click(tunes, R.id.album_info);
		// This toast's view is itself a TextView, unlike the custom toasts that are read through
		// textToShow.
		assertEquals("No data available", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertEquals(0, size(rows(tunes, R.id.mytunehomelistView3)));

		ConnectivityManager cm = (ConnectivityManager) tunes.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app finds no connection when the tab next loads.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(tunes, R.id.favrouteSong_info);
		assertEquals("No internet conenctivity!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutMyTunesOpensTheLoginGate() {
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.more1).performClick();
		Host.follow(MytuneFacebook.class);
		// Home finishes when it sends a logged-out user to the gate.
		assertTrue(home.isFinishing());
	}

	/** Posts one request to the replacement server's JSON API. */
	static JSONObject post(JSONObject q) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("desimusic.server")
				+ "/iphone/iphone_json.php").openConnection();
		// setDoOutput makes the connection send the JSON as a POST body.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(q.toString().getBytes(StandardCharsets.UTF_8));
		}
		// For a status of 400 and above, getInputStream would throw, so the error stream is read
		// and an error reply's JSON is still returned.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}
}
