/*
 * Checks the heart buttons for albums, songs and playlists on their screens and in the mini
 * player. Each test confirms the on-screen like count, which heart is visible, the reload flag
 * left in MyTunePref, and the favourites the server now lists for the user. It then checks that my
 * tunes shows the change after its flag makes it reload.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.MyTunesTest.api;
import static com.it.desimusicrainapp.MyTunesTest.click;
import static com.it.desimusicrainapp.MyTunesTest.row;
import static com.it.desimusicrainapp.MyTunesTest.rows;
import static com.it.desimusicrainapp.MyTunesTest.serverIds;
import static com.it.desimusicrainapp.MyTunesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.it.desimusicrainapp.system.MyTunePref;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The album, song and playlist hearts, their counts and the reload flags of the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FavouritesTest {

	/**
	 * Reads a like count shown as text. Text that is not a number throws NumberFormatException and
	 * fails the test.
	 */
	static int count(View root, int id) {
		return Integer.parseInt(((TextView) root.findViewById(id)).getText().toString());
	}

	/**
	 * Message of the most recent alert dialog, which is where the heart taps report their result.
	 */
	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Clicks and then settles, so the server call and the screen update have finished before the
	 * next assertion.
	 */
	static void tap(View root, int id) {
		root.findViewById(id).performClick();
		Host.settle();
	}

	// From the start: the album heart and a song's heart on the album screen
	@Test
	public void albumHeartAndSongHeartOnTheAlbumScreen() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = MyTunesTest.newUser();
		LatestFilmDescriptionActivity album = SelectPlaylistTest.album(MyTunesTest.logIn(home));
		View screen = album.getWindow().getDecorView();
		int likes = count(screen, R.id.hearttxt);

		// the count shown must be a number other than -1, or the heart does nothing
		((TextView) album.findViewById(R.id.hearttxt)).setText("-1");
		// With -1 shown, the tap changes neither the count nor the server, which still lists no
		// favourite albums.
		tap(screen, R.id.img_unfavorite);
		assertEquals(-1, count(screen, R.id.hearttxt));
		assertEquals("", serverIds(api("request_type", "fav_album", "user_id", uid), "album_details", "album_id"));
		((TextView) album.findViewById(R.id.hearttxt)).setText("" + likes);

		// The real count is put back first, so the displayed result here is likes + 1.
		tap(screen, R.id.img_unfavorite);
		assertEquals("Album added to favorite", alert());
		assertEquals(likes + 1, count(screen, R.id.hearttxt));
		assertEquals(View.VISIBLE, album.findViewById(R.id.img_favorite).getVisibility());
		assertEquals(View.GONE, album.findViewById(R.id.img_unfavorite).getVisibility());
		// Adding a favourite album sets both the favourite-album reload flag and the latest album
		// details reload flag.
		assertTrue(MyTunePref.doReloadFavAlbumList(album));
		assertTrue(MyTunePref.doReloadLatestAlbumDetails(album));
		assertEquals("1", serverIds(api("request_type", "fav_album", "user_id", uid), "album_details", "album_id"));

		View song = row(rows(album, R.id.list), "Tere Bina Shaam");
		int songLikes = count(song, R.id.favorite_data);
		// Clearing the flag first proves that the song heart is what sets it.
		MyTunePref.setFavSongReload(album, false);
		tap(song, R.id.img_unfavorite);
		assertEquals(songLikes + 1, count(song, R.id.favorite_data));
		assertEquals(View.VISIBLE, song.findViewById(R.id.img_favorite).getVisibility());
		assertTrue(MyTunePref.doReloadFavSongList(album));
		// Tere Bina Shaam is song 101, the only favourite song on the server.
		assertEquals("101", serverIds(api("request_type", "fav_song", "user_id", uid), "song_details", "song_id"));
	}

	@Test
	public void removingAFavouriteAlbumReloadsMyTunes() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = MyTunesTest.newUser();
		// Albums 1 and 2 are made favourites through the API before logging in, so my tunes starts
		// with both.
		api("request_type", "favorite_album", "user_id", uid, "album_id", "1");
		api("request_type", "favorite_album", "user_id", uid, "album_id", "2");
		MytuneHome tunes = MyTunesTest.myTunes(MyTunesTest.logIn(home));
		click(tunes, R.id.album_info);
		row(rows(tunes, R.id.mytunehomelistView3), "Dhadkan Express").performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		View screen = album.getWindow().getDecorView();
		int likes = count(screen, R.id.hearttxt);
		// img_favorite is the filled heart, so tapping it removes the favourite and lowers the
		// count by one.
		tap(screen, R.id.img_favorite);
		assertEquals("Album removed from favorite", alert());
		assertEquals(likes - 1, count(screen, R.id.hearttxt));
		assertEquals(View.VISIBLE, album.findViewById(R.id.img_unfavorite).getVisibility());

		// Back returns to my tunes; the flag empties its cached albums and reloads them
		album.findViewById(R.id.backbtn).performClick();
		tunes = Host.follow(MytuneHome.class);
		assertTrue(text(tunes).contains("Dil Ki Baatein"));
		assertFalse(text(tunes).contains("Dhadkan Express"));
		// Reloading consumes the flag, which reads false again afterwards.
		assertFalse(MyTunePref.doReloadFavAlbumList(tunes));
	}

	@Test
	public void playlistHeartAndSongHeartOnAPlaylistScreen() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = MyTunesTest.newUser();
		String list = SelectPlaylistTest.playlist(uid, "Road trip");
		// Songs 101 and 201 are put in the new playlist so that its screen has rows to favourite.
		MyTunesTest.post(new JSONObject().put("request_type", "add_songs").put("user_id", uid)
				.put("playlist_id", list).put("songs_id", new JSONArray().put("101").put("201")));
		MytuneHome tunes = MyTunesTest.myTunes(MyTunesTest.logIn(home));
		row(rows(tunes, R.id.mytunehomelistView1), "Road trip").performClick();
		MyTuneSongDetails details = Host.follow(MyTuneSongDetails.class);
		View screen = details.getWindow().getDecorView();

		tap(screen, R.id.myTuneSongDetailimg_unfavorite);
		// The alert text is matched exactly, including its double space and trailing colon.
		assertEquals("Playlist Added As  favorite: ", alert());
		// A freshly made playlist has no likes, so one tap shows 1.
		assertEquals(1, count(screen, R.id.myTuneSongDetailhearttxt));
		assertEquals(View.VISIBLE, details.findViewById(R.id.myTuneSongDetailimg_favorite).getVisibility());
		assertTrue(MyTunePref.doReloadFavPlayList(details));
		assertEquals(list, serverIds(api("request_type", "fav_playlist", "user_id", uid), "playlist_details",
				"playlist_id"));

		View song = row(rows(details, R.id.myTuneSongDetaillist), "Pehli Nazar");
		int songLikes = count(song, R.id.myTuneSongDetailRowfavorite_data);
		tap(song, R.id.myTuneSongDetailRowimg_unfavorite);
		assertEquals(songLikes + 1, count(song, R.id.myTuneSongDetailRowfavorite_data));
		assertTrue(MyTunePref.doReloadMyPlayListDetails(details));
		// Only 201 is listed, so Pehli Nazar is song 201; 101 was shown to be Tere Bina Shaam.
		assertEquals("201", serverIds(api("request_type", "fav_song", "user_id", uid), "song_details", "song_id"));

		// my tunes shows both changes
		details.findViewById(R.id.myTuneSongDetailbackbtn).performClick();
		tunes = Host.follow(MytuneHome.class);
		click(tunes, R.id.favourate_info);
		assertTrue(text(tunes).contains("Road trip"));
		click(tunes, R.id.favrouteSong_info);
		assertTrue(text(tunes).contains("Pehli Nazar"));
	}

	@Test
	public void miniPlayerUnfavouritesThePlayingSong() throws Exception {
		MytuneHome tunes = MyTunesTest.favouriteSongs("101", "201");
		String uid = Utils.getUserID(tunes);
		ListView songs = rows(tunes, R.id.mytunehomelistView4);
		// Plays Tere Bina Shaam from the favourite songs list so that the mini player's more menu
		// acts on it.
		songs.performItemClick(row(songs, "Tere Bina Shaam"), 1, 1);
		Host.settle();
		tunes.findViewById(R.id.txtmore).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView heart = (TextView) popup.getContentView().findViewById(R.id.txtAddToFavorites);
		// The label reads "Remove To Favorites" because the playing song is already a favourite.
		assertEquals("Remove To Favorites", heart.getText().toString());
		heart.performClick();
		Host.settle();
		// After removal only 201, Pehli Nazar, is left among the user's favourite songs.
		assertEquals("201", serverIds(api("request_type", "fav_song", "user_id", uid), "song_details", "song_id"));
		// the flag makes the tab reload its list
		click(tunes, R.id.favrouteSong_info);
		String favourites = Host.visibleText(rows(tunes, R.id.mytunehomelistView4));
		assertTrue(favourites.contains("Pehli Nazar"));
		assertFalse(favourites.contains("Tere Bina Shaam"));
	}

	@Test
	public void loggedOutTheAlbumHeartOpensTheLoginGate() {
		// No one is logged in here, so the heart sends the user to the login chooser and closes
		// the album screen.
		Activity album = SelectPlaylistTest.album(Host.launch());
		album.findViewById(R.id.img_unfavorite).performClick();
		Host.follow(MytuneFacebook.class);
		assertTrue(album.isFinishing());
	}
}
