/*
 * Robolectric tests of the launcher screen LatestHomeNew: its paged album list, the offline
 * dialog, resuming the last song on launch, the exit dialog and its cleanup, and the mini player
 * with its more popup. Each test starts through Host.launch, moves between screens with
 * Host.follow and waits with Host.settle before it asserts. Results are read back from Robolectric
 * shadows (notifications, started activities, popups, dialogs, toasts), from the default shared
 * preferences and from the app's SQLite tables. playFromHome gives several tests a queued, playing
 * song. playerRunning sets what ActivityManager reports about the player service.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.views.AlbumOverlayView;
import com.it.media.PlayerActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** New releases home, resume on launch, exit (with CacheCleaner), mini player. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * The tests write auto_play, playurl and facebook_uid into these default preferences and read
	 * the exit markers back from them.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void freshPlayer() {
		// the player and menu state are static: a new device starts without them
		MyPlayer.mMediaPlayer = null;
		// Static fields outlive a test in the same JVM, so both are reset before each test.
		CommonSlide.menuOut = false;
	}

	// ---------------------------------------------------------------- new releases

	@Test
	public void newReleasesPageOnScrollAndOpenAnAlbum() {
		LatestHomeNew home = Host.launch();
		assertEquals("New Releases \n Hindi", text(home, R.id.txtTitle1).toString());
		// The first page holds 10 albums, and the same 10 rows are stored in the Albums table.
		assertEquals(10, home.latestAlbumAdapter.getCount());
		assertEquals(10, rows("Albums"));
		assertTrue(Host.visibleText(home.findViewById(R.id.list)).startsWith("Dil Ki Baatein\nAarav Mehta, Kavya Rao\n"));

		// the end of the list asks the server for page 2: all 12 Hindi albums
		PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.list);
		ListView lv = list.getRefreshableView();
		// The arguments are (view, first visible, visible count, total). With a total of 12, the
		// first visible row is 4 and the last visible is 7, four short of the end.
		list.onScroll(lv, lv.getCount() - 8, 4, lv.getCount());
		Host.settle();
		// Page 2 adds the remaining 2 albums, so both the adapter and the Albums table go from 10
		// to 12.
		assertEquals(12, home.latestAlbumAdapter.getCount());
		assertEquals(12, rows("Albums"));

		// the row image opens the cover overlay, the search icon the search popup
		row(lv, 1).findViewById(R.id.image).performClick();
		ViewGroup parent = (ViewGroup) home.findViewById(R.id.latestParentView);
		// The overlay is appended to the parent, so it must be the last child.
		assertTrue(parent.getChildAt(parent.getChildCount() - 1) instanceof AlbumOverlayView);
		home.findViewById(R.id.searchbtn).performClick();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.searchedittext));

		// a row opens the album screen with its album_id
		lv.performItemClick(row(lv, 2), 2, 0);
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		assertEquals("latest_album", album.getIntent().getStringExtra("type"));
		assertEquals(home.latestAlbumAdapter.data.get(1).get("id"), album.getIntent().getStringExtra("album_id"));
		assertTrue(Host.visibleText(album.getWindow().getDecorView())
				.contains(home.latestAlbumAdapter.data.get(1).get("name")));
	}

	@Test
	public void offlineWarnsAndShowsTheCachedRows() {
		// The first launch, made while online, fills the Albums table. The second home, built
		// offline, shows those 10 cached rows under the dialog.
		Host.launch();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		LatestHomeNew home = Robolectric.buildActivity(LatestHomeNew.class).setup().get();
		Host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
		assertEquals("You don't have internet connection.", shadowOf(dialog).getMessage());
		assertEquals(10, home.latestAlbumAdapter.getCount());
	}

	// ---------------------------------------------------------------- resume on launch

	@Test
	public void autoPlayResumesTheLastSongOnLaunch() {
		exit(playFromHome());
		// After exit no notification shows, so a song that plays later can only come from the
		// launch.
		assertNull(nowPlaying());
		// commit writes synchronously, so the value is stored before the next launch reads it.
		prefs.edit().putBoolean("auto_play", true).commit();

		Host.launch();
		assertEquals("Tere Bina Shaam", nowPlaying());
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
	}

	@Test
	public void nothingResumesWithoutAutoPlayOrALastSong() {
		exit(playFromHome());
		Host.launch(); // auto_play off
		assertNull(nowPlaying());

		prefs.edit().putBoolean("auto_play", true).putString("playurl", "1").commit();
		Host.launch(); // "1": no last song
		assertNull(nowPlaying());
	}

	// ---------------------------------------------------------------- exit

	@Test
	public void backAsksAndYesStopsThePlayerAndCleansTheCaches() {
		LatestHomeNew home = playFromHome();
		playerRunning(true);
		MediaPlayer player = MyPlayer.mMediaPlayer;
		// The player is kept here because MyPlayer.mMediaPlayer may be replaced after exit.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // a released player throws, as on a device
		// One row goes into each cached list table so that the cleanup has something to delete.
		// Each table has its own key column.
		for (String[] t : new String[][] { { "AlbumList", "albumId" }, { "MovieAlbumList", "albumId" },
				{ "DevotionalAlbumList", "albumId" }, { "FeaturedPlaylist", "playlistId" } }) {
			db().execSQL("INSERT INTO " + t[0] + " (" + t[1] + ") VALUES (?)", new Object[] { "1" });
		}
		// The value 7 makes the reset to 1 after exit visible.
		prefs.edit().putInt("movie_list_scrollposition", 7).commit();

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would You like to Exit?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		// Yes sends the user to the device's home screen: the next started intent carries
		// CATEGORY_HOME.
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));

		// END is the state of a released player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals("blank", prefs.getString("playingWith", null));
		assertEquals("outfromapps", prefs.getString("outfromapps", null));
		for (String table : Arrays.asList("Albums", "AlbumList", "MovieAlbumList", "DevotionalAlbumList",
				"FeaturedPlaylist")) {
			assertEquals(table, 0, rows(table));
		}
		// Both scroll positions come back as 1, including list_scrollposition, which this test
		// never set.
		assertEquals(1, prefs.getInt("movie_list_scrollposition", 0));
		assertEquals(1, prefs.getInt("list_scrollposition", 0));

		// opened again in the same process, the mini player's play starts the last song anew
		Host.launch().findViewById(R.id.mini_play).performClick();
		Host.settle();
		// The play button must work even though the earlier player was released on exit.
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
	}

	@Test
	public void noKeepsTheAppAndYesWorksWithoutAPlayer() {
		LatestHomeNew home = Host.launch();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// No starts nothing and leaves the 10 cached albums in place.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(10, rows("Albums"));

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Yes now runs with MyPlayer.mMediaPlayer still null from freshPlayer. The Albums cache is
		// still emptied and outfromapps is still recorded.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(0, rows("Albums"));
		assertEquals("outfromapps", prefs.getString("outfromapps", null));
	}

	// ---------------------------------------------------------------- mini player

	@Test
	public void miniPlayerShowsTheSongPausesPlaysAndOpensThePlayer() {
		LatestHomeNew home = playFromHome();
		assertEquals(View.VISIBLE, home.findViewById(R.id.mini_player_layout).getVisibility());
		// The mini player shows the song title and its album name.
		assertEquals("Tere Bina Shaam", text(home, R.id.txtminiAlbumSong).toString());
		assertEquals("Dil Ki Baatein", text(home, R.id.txtminiAlbum).toString());

		// Pausing removes the player notification, so nowPlaying goes null; playing again brings
		// the title back.
		home.findViewById(R.id.mini_pause).performClick();
		assertFalse(MyPlayer.mMediaPlayer.isPlaying());
		assertNull(nowPlaying());
		assertEquals(View.VISIBLE, home.findViewById(R.id.mini_play).getVisibility());
		home.findViewById(R.id.mini_play).performClick();
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		assertEquals("Tere Bina Shaam", nowPlaying());

		more(home).findViewById(R.id.txtGotoAlbum).performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		// Album "1" is the album that playFromHome played from.
		assertEquals("1", album.getIntent().getStringExtra("album_id"));

		// the other list screens show the same song
		home.findViewById(R.id.topten1).performClick();
		ToptenHome topten = Host.follow(ToptenHome.class);
		// ToptenHome has its own mini player, which reads the same playing song.
		assertEquals("Tere Bina Shaam", ((TextView) topten.findViewById(R.id.txtminiAlbumSong)).getText().toString());

		topten.findViewById(R.id.buttonPress).performClick();
		PlayerActivity player = Host.follow(PlayerActivity.class);
		assertTrue(Host.visibleText(player.getWindow().getDecorView()).contains("Tere Bina Shaam"));
	}

	@Test
	public void miniPlayerStartsTheQueuedSongWhenNoPlayerRuns() {
		// Before anything has played, the mini player is hidden.
		assertEquals(View.GONE, Host.launch().findViewById(R.id.mini_player_layout).getVisibility());

		LatestHomeNew home = playFromHome();
		// Releasing and clearing the player leaves only the queued song, so the play button has to
		// build a new player.
		MyPlayer.mMediaPlayer.release();
		MyPlayer.mMediaPlayer = null;
		home.findViewById(R.id.mini_play).performClick();
		Host.settle();
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		// The new player loads the song stored under playurl; both sides are compared as
		// Robolectric DataSource values.
		assertEquals(DataSource.toDataSource(prefs.getString("playurl", null)),
				shadowOf(MyPlayer.mMediaPlayer).getDataSource());
	}

	@Test
	public void morePopupGatesOnLoginAndFavouritesTheSong() {
		LatestHomeNew home = playFromHome();
		// With no facebook_uid set, both Save to Playlist and Add to Favorites start the login
		// chooser instead.
		for (int item : new int[] { R.id.txtSavetoPlaylist, R.id.txtAddToFavorites }) {
			more(home).findViewById(item).performClick();
			assertEquals(MytuneFacebook.class.getName(), nextStarted().getComponent().getClassName());
		}
		// Lyrics need no login and receive the song name as an extra.
		more(home).findViewById(R.id.txtViewLyrics).performClick();
		Intent lyrics = nextStarted();
		assertEquals(LyricsActivity.class.getName(), lyrics.getComponent().getClassName());
		assertEquals("Tere Bina Shaam", lyrics.getStringExtra("songname"));

		prefs.edit().putString("facebook_uid", "1001").commit(); // the catalogue's user
		more(home).findViewById(R.id.txtSavetoPlaylist).performClick();
		Intent select = nextStarted();
		assertEquals(SelectPlaylist.class.getName(), select.getComponent().getClassName());
		// "101" is the id of the song that playFromHome played.
		assertEquals("101", select.getStringExtra("song_id"));

		// The reload flag is cleared first, so finding it true afterwards shows that the favourite
		// call set it.
		MyTunePref.setLatestAlbumReload(app, false);
		more(home).findViewById(R.id.txtAddToFavorites).performClick();
		Host.settle();
		// favflag lives in the contacts table of DataBaseHandler, keyed by songid.
		assertEquals("true", favflag("101"));
		assertTrue(MyTunePref.doReloadLatestAlbum(app));

		// the server refuses an unknown user: the code's message, the flag stays
		prefs.edit().putString("facebook_uid", "999").commit();
		TextView fav = (TextView) more(home).findViewById(R.id.txtAddToFavorites);
		// Once the song is a favourite, the same entry offers removal.
		assertEquals("Remove To Favorites", fav.getText().toString());
		fav.performClick();
		Host.settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to remove song from favorite! Reason: "));
		// The refused call leaves the stored flag unchanged.
		assertEquals("true", favflag("101"));
	}

	// ---------------------------------------------------------------- helpers

	/** Home, the first album, its first song played, Back to home: the song is queued and playing. */
	private LatestHomeNew playFromHome() {
		LatestHomeNew home = Host.launch();
		ListView lv = ((PullToRefreshListView) home.findViewById(R.id.list)).getRefreshableView();
		// Position 1 is the first album, one ahead of adapter index 0.
		lv.performItemClick(row(lv, 1), 1, 0);
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		ListView songs = ((PullToRefreshListView) album.findViewById(R.id.list)).getRefreshableView();
		// img_playnow on the first song row queues and plays that song.
		row(songs, 1).findViewById(R.id.img_playnow).performClick();
		Host.settle();
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		album.onBackPressed();
		// Back starts a fresh LatestHomeNew, which follow sets up and returns.
		return Host.follow(LatestHomeNew.class);
	}

	/** Back, then Yes; the player service was running, as on a device. */
	private void exit(LatestHomeNew home) {
		// The service is reported running while Yes is handled, then reported stopped, so later
		// launches do not see it.
		playerRunning(true);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		playerRunning(false);
	}

	/** What ActivityManager reports of the player service, as a device would while it runs. */
	private void playerRunning(boolean running) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, MyPlayer.class);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// An empty list means ActivityManager shows no running service at all.
		shadowOf(am).setServices(running ? Collections.singletonList(info) : Collections.emptyList());
	}

	/** The song of the player's notification, or null when none shows. */
	private String nowPlaying() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		// Only the first notification is read, as the player's.
		return shown.isEmpty() ? null : shadowOf(shown.get(0)).getContentTitle().toString();
	}

	private View more(LatestHomeNew home) {
		// Every call clicks more again, so each caller gets a newly shown popup.
		home.findViewById(R.id.txtmore).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static View row(ListView lv, int position) {
		// getChildAt counts only the rows on screen, so the first visible position is subtracted;
		// rows that are scrolled away return null.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static CharSequence text(LatestHomeNew home, int id) {
		return ((TextView) home.findViewById(id)).getText();
	}

	private SQLiteDatabase db() {
		// Each call opens a new helper on the app's database.
		return new DataBaseHelper(app).getWritableDatabase();
	}

	private int rows(String table) {
		// The cursor is closed by try-with-resources, so repeated counts do not leak cursors.
		try (Cursor c = db().rawQuery("SELECT * FROM " + table, null)) {
			return c.getCount();
		}
	}

	private String favflag(String songId) {
		try (Cursor c = new DataBaseHandler(app).getReadableDatabase()
				.rawQuery("SELECT favflag FROM contacts WHERE songid = ?", new String[] { songId })) {
			// The song must already have a row: getString on an empty cursor throws.
			c.moveToFirst();
			return c.getString(0);
		}
	}
}
