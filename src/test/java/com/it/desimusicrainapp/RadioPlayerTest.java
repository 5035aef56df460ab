/*
 * Tests of the radio player on its first channel, whose five songs in order are 101, 201, 901,
 * 1001 and 1201, at indexes 0 to 4. `shownSong` reads the title view, `assertStreams` compares the
 * shadow MediaPlayer's data source with a song id, and `click` taps a view and settles the looper.
 * StaticCommonClass holds the shuffle flag, song list and current position as static state shared
 * by every player instance. For that reason, each test that sets shuffle clears it again in a
 * finally block, and the tests read the position from there rather than from the activity.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.it.commonclass.Common;
import com.it.media.PlayeradActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The radio player (PlayeradActivity) on the "Bollywood Hits" channel: 101, 201, 901, 1001, 1201. */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayerTest {

	private static String shownSong(PlayeradActivity player) {
		return ((TextView) player.findViewById(R.id.textselected1)).getText().toString();
	}

	private static void assertStreams(String songId) {
		// The expected source is built through Common.url from the same path pattern, so an id of
		// 201 compares against the source for songs/201.wav.
		assertEquals(DataSource.toDataSource(Common.url("http://x/songs/" + songId + ".wav")),
				shadowOf(MyPlayer.mMediaPlayer).getDataSource());
	}

	private static void click(PlayeradActivity player, int id) {
		player.findViewById(id).performClick();
		Host.settle();
	}

	@Test
	public void nextPreviousShuffleAndCompletionFollowTheChannel() {
		PlayeradActivity player = RadioTest.openRadioPlayer();
		// Previous on index 0 only toasts and keeps song 101.
		click(player, R.id.btn_prev);
		assertEquals("Reached start songs to play", ShadowToast.getTextOfLatestToast());

		click(player, R.id.btn_next);
		assertEquals("Pehli Nazar", shownSong(player));
		assertStreams("201");
		click(player, R.id.btn_prev);
		assertEquals("Tere Bina Shaam", shownSong(player));
		assertStreams("101");

		// the song plays to its end (two minutes): the next one starts
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		// Idling 121 seconds runs one second past the song's two-minute length, so completion
		// fires and moves to index 1.
		Host.settle();
		assertEquals("Pehli Nazar", shownSong(player));
		assertStreams("201");

		click(player, R.id.btn_next);
		click(player, R.id.btn_next);
		// Three taps from index 1 reach index 4, the channel's last song.
		click(player, R.id.btn_next);
		assertEquals("Aasmaan Ke Paar", shownSong(player));
		// a music director over 30 characters is cut to 20
		assertEquals("Music Director : Shankar Lal and the ...", PlayerTest.text(player, R.id.textviewmusicdirector));
		click(player, R.id.btn_next);
		assertEquals("Reached end songs to play", ShadowToast.getTextOfLatestToast());
		// Next at the end toasts and leaves 1201 streaming.
		assertStreams("1201");

		// nothing on the radio screens sets shuffle: it is the player's shared state
		StaticCommonClass.setShuffleStatus(true);
		// The finally block clears shuffle even if the tap throws, so the flag cannot leak into
		// other tests.
		try {
			click(player, R.id.btn_next);
		} finally {
			StaticCommonClass.setShuffleStatus(false);
		}
		int pos = StaticCommonClass.getCurrentPosition();
		// A shuffled position must fall within 0 to size - 1. The title and stream are then
		// checked against whichever song it picked.
		assertTrue("shuffled to " + pos, pos >= 0 && pos < StaticCommonClass.getSongList().size());
		BeanClass song = (BeanClass) StaticCommonClass.getSongList().elementAt(pos);
		assertEquals(song.getSongTitle(), shownSong(player));
		assertStreams(song.getSId());
		// shuffle can pick the channel's last song too, from either button
		boolean last = false;
		StaticCommonClass.setShuffleStatus(true);
		try {
			// The loop alternates Next and Prev, capped at 60 taps so a random run that never
			// lands on the last song fails the assertion instead of looping forever.
			for (int i = 0; i < 60 && !last; i++) {
				click(player, i % 2 == 0 ? R.id.btn_next : R.id.btn_prev);
				// 4 is the last index of the five-song list.
				last = StaticCommonClass.getCurrentPosition() == 4;
			}
		} finally {
			StaticCommonClass.setShuffleStatus(false);
		}
		assertTrue(last);

		player.onBackPressed();
		assertTrue(player.isFinishing());
		Host.follow(RadioHome.class);
	}

	@Test
	public void positionBarAndLeavingTheScreen() {
		RadioTest.tapChannel(RadioTest.openRadio(), 0);
		// The intent the channel tap started is reused to build the player directly, several times
		// over.
		Intent channel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// left before the player service has connected
		Robolectric.buildActivity(PlayeradActivity.class, channel).create().start().resume().pause().stop().destroy();
		// `setup()` runs create, start, resume and visible before the service is used.
		ActivityController<PlayeradActivity> player = Robolectric.buildActivity(PlayeradActivity.class, channel).setup();
		Host.settle();
		click(player.get(), R.id.button_pause);
		player.pause().stop().destroy();

		// the player opened again on the paused song: a drag to the middle seeks there
		player = Robolectric.buildActivity(PlayeradActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayeradActivity.class)).setup();
		Host.settle();
		SeekBar seek = (SeekBar) player.get().findViewById(R.id.seek);
		OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
		// The listener is called by hand around `setProgress`, in the start, progress, stop order
		// a touch drag produces, because a programmatic `setProgress` is not a drag. A progress of
		// 50 lands at 60000 ms, half of the two-minute song.
		drag.onStartTrackingTouch(seek);
		seek.setProgress(50);
		drag.onStopTrackingTouch(seek);
		Host.settle();
		assertEquals(60000, MyPlayer.mMediaPlayer.getCurrentPosition());

		// left while the song plays: the screen's play-time clock stops with it
		click(player.get(), R.id.button_play);
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		player.pause().stop().destroy();
		// `second` is a static counter on the activity class. It is read after destroy, and the
		// clock is idled for 3 seconds to show that the value stays the same.
		int played = PlayeradActivity.second;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(played, PlayeradActivity.second);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void songInfoAlbumAndLyricsOpenTheirScreens() {
		PlayeradActivity player = RadioTest.openRadioPlayer();
		click(player, R.id.song_info);
		Intent info = shadowOf(player).getNextStartedActivity();
		assertEquals(SongInfo.class.getName(), info.getComponent().getClassName());
		// The "list" extra is a list of string maps, and its first entry carries the shown song's
		// id.
		assertEquals("101", ((List<HashMap<String, String>>) info.getSerializableExtra("list")).get(0).get("songid"));

		click(player, R.id.album_info);
		Intent album = shadowOf(player).getNextStartedActivity();
		assertEquals(LatestFilmDescriptionActivity.class.getName(), album.getComponent().getClassName());
		assertEquals("1", album.getStringExtra("album_id"));
		assertEquals("radio_album_info", album.getStringExtra("type"));

		// 101 has lyrics on the server
		click(player, R.id.btnlyrics);
		Intent lyrics = shadowOf(player).getNextStartedActivity();
		assertEquals(LyricsActivity.class.getName(), lyrics.getComponent().getClassName());
		assertEquals("radio", lyrics.getStringExtra("invoker"));

		// 1001 has none
		click(player, R.id.btn_next);
		// Three Next taps move from 101 through 201 and 901 to 1001.
		click(player, R.id.btn_next);
		click(player, R.id.btn_next);
		assertEquals("Rang De", shownSong(player));
		click(player, R.id.btnlyrics);
		assertEquals("Lyrics not available for the current song!", ShadowToast.getTextOfLatestToast());
		// With no lyrics, only a toast appears and no activity starts.
		assertEquals(null, shadowOf(player).getNextStartedActivity());

		// opened with no radio songs (the lists cleared), the tabs only say so
		StaticCommonClass.setPlayByselection(false);
		// Both the selection flag and the song list are cleared before a fresh player is built, so
		// its info tabs have no song to describe.
		StaticCommonClass.clearSongList();
		PlayeradActivity empty = Robolectric.buildActivity(PlayeradActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayeradActivity.class)).setup().get();
		click(empty, R.id.song_info);
		assertEquals("Song info not available at this moment!", ShadowToast.getTextOfLatestToast());
		click(empty, R.id.album_info);
		assertEquals("Album info not available at this moment!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(empty).getNextStartedActivity());
	}

	@Test
	public void likePopupRatesTheSongAndAddNeedsALogin() {
		PlayeradActivity player = RadioTest.openRadioPlayer();
		click(player, R.id.imgviewratingstar);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Logged out, Add closes the popup and starts the login chooser.
		popup.getContentView().findViewById(R.id.add_lin).performClick();
		assertFalse(popup.isShowing());
		assertEquals(MytuneFacebook.class.getName(),
				shadowOf(player).getNextStartedActivity().getComponent().getClassName());

		click(player, R.id.firstrelativelayout);
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.rate_lin).performClick();
		assertEquals(View.VISIBLE, player.findViewById(R.id.ratinglayout).getVisibility());
		assertEquals("Rate with in 5 seconds ", ((TextView) player.findViewById(R.id.textseconds)).getText());
		// while the rating is open the popup stays shut
		click(player, R.id.imgviewratingstar);
		// The reference comparison shows that no new popup window was created while the rating
		// layout is open.
		assertTrue(popup == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		click(player, R.id.ratestar3);
		assertEquals("3 Star", ((TextView) player.findViewById(R.id.textstarountrating)).getText());
		// Six seconds passes the five-second rating window, which sends the chosen star.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Host.settle();
		TextView reply = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow);
		// the server's reply (a rating from this device may already stand from another test)
		assertTrue(reply.getText().toString(), reply.getText().toString().matches("Thanks for rating|Your rating has been updated"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two more seconds and the rating layout has hidden itself.
		assertEquals(View.GONE, player.findViewById(R.id.ratinglayout).getVisibility());

		// each reply is read on its own: the next song rated twice
		click(player, R.id.btn_next);
		// Song 201 is rated twice in a row, so the first reply is a new rating and the second is
		// an update.
		assertEquals("Thanks for rating", rate(player, R.id.ratestar5));
		assertEquals("Your rating has been updated", rate(player, R.id.ratestar2));
	}

	/** Rates the shown song from its popup and returns the server's reply. */
	private static String rate(PlayeradActivity player, int star) {
		// The helper opens the popup, chooses Rate, picks a star, then idles eight seconds to pass
		// the five-second window before reading the custom toast's text view.
		click(player, R.id.firstrelativelayout);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rate_lin).performClick();
		click(player, star);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		Host.settle();
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow)).getText().toString();
	}
}
