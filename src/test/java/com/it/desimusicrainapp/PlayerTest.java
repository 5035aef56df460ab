/*
 * Drives playback from an album's Play all through the MyPlayer service and the full-screen
 * PlayerActivity. It covers pause and play, next and previous at the queue's ends, repeat and
 * shuffle stored as string preferences, the seek and volume bars, the player's tabs, the
 * notification and audio focus changes. Tests reach the album through launch, which clears the
 * static player and queue so no state leaks from an earlier test. Time moves only by idling the
 * main looper. streaming() names the playing song by matching the player's data source against the
 * server's song files.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.media.PlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Full-screen player and background playback (MyPlayer). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/** The app started in a new process: no player or queue list left in static fields by an earlier test. */
	static LatestHomeNew launch() {
		// Both fields are static and outlive a test in the same JVM, so they are cleared before
		// home starts.
		MyPlayer.mMediaPlayer = null;
		StaticCommonClass.songList1 = new ArrayList<HashMap<String, String>>();
		return Host.launch();
	}

	/** The app started in a new process and the first album opened from its home row. */
	static LatestFilmDescriptionActivity openAlbum() {
		ListView rows = ((PullToRefreshListView) launch().findViewById(R.id.list)).getRefreshableView();
		// Child and position 1 is the first row after the list header at 0.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		return Host.follow(LatestFilmDescriptionActivity.class);
	}

	/** The album's two songs queued by Play all, the first playing, and the player opened by Now playing. */
	static PlayerActivity playAlbum() {
		LatestFilmDescriptionActivity album = openAlbum();
		album.findViewById(R.id.img_playall).performClick();
		Host.settle();
		album.findViewById(R.id.btnnowplay).performClick();
		Host.settle();
		return Host.follow(PlayerActivity.class);
	}

	/** The song the player service is streaming: the number of its file on the server. */
	static String streaming() {
		// A paused player and a released one both read "not playing".
		if (MyPlayer.mMediaPlayer == null || !MyPlayer.mMediaPlayer.isPlaying())
			return "not playing";
		// Only these four ids are recognised; any other source reads "another stream".
		for (String id : new String[] { "101", "102", "201", "202" })
			if (shadowOf(MyPlayer.mMediaPlayer).getDataSource().equals(
					DataSource.toDataSource(System.getProperty("desimusic.server") + "/songs/" + id + ".wav")))
				return id;
		return "another stream";
	}

	static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
	}

	/** A player preference as the player's buttons store it. */
	static void setPref(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	static String lastAlert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert has been shown yet.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	/** Whether the app showed its custom toast (layout custom_toast) with this text. */
	static boolean toasted(String text) {
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// Toasts without a custom view, or without a textToShow view, are skipped.
			View shown = t.getView() == null ? null : t.getView().findViewById(R.id.textToShow);
			if (shown != null && text.equals(((TextView) shown).getText().toString()))
				return true;
		}
		return false;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.settle();
	}

	@Test
	public void nowPlayingOpensThePlayerThatPausesAndStepsThroughTheQueue() {
		PlayerActivity player = playAlbum();
		assertEquals("Tere Bina Shaam", text(player, R.id.textviewsongtitle));
		assertEquals("101", streaming());
		tap(player, R.id.button_pause);
		assertEquals("not playing", streaming());
		tap(player, R.id.button_play);
		assertEquals("101", streaming());
		tap(player, R.id.btn_next);
		assertEquals("102", streaming());
		assertEquals("Dil Ki Baatein", text(player, R.id.textviewsongtitle));
		// pos holds the 0-based queue index as a string, so the second song is "1".
		assertEquals("1", pref("pos"));
		tap(player, R.id.btn_next);
		// Next on the last song does not wrap; it shows this alert and the player stays on 102, so
		// the following Prev reaches 101.
		assertEquals("Reached end of player queue", lastAlert());
		tap(player, R.id.btn_prev);
		assertEquals("101", streaming());
		tap(player, R.id.btn_prev);
		assertEquals("Reached start of player queue", lastAlert());
		finishSong(); // the service hands the song's end to the open player, which plays the next
		assertEquals("102", streaming());
		assertEquals("Dil Ki Baatein", text(player, R.id.textviewsongtitle));
	}

	@Test
	public void repeatAndShuffleButtonsChooseTheNextSong() {
		PlayerActivity player = playAlbum();
		// repButtonTagValue is "1" for repeat one, "2" for repeat all and "3" for none, as this
		// test and the completion test set and read it.
		tap(player, R.id.repeatbtn); // repeat one
		assertEquals("1", pref("repButtonTagValue"));
		tap(player, R.id.btn_next);
		// With repeat one, Next plays the same song again, 101.
		assertEquals("101", streaming());
		tap(player, R.id.btn_prev);
		// With repeat one, Prev does not move either; it shows this alert.
		assertEquals("No previous song", lastAlert());
		tap(player, R.id.repeatbtn1); // repeat all: both ends wrap
		tap(player, R.id.btn_prev);
		assertEquals("102", streaming());
		tap(player, R.id.btn_next);
		assertEquals("101", streaming());
		tap(player, R.id.shufflebtn);
		assertEquals("1", pref("suffleButtonTagValue"));
		tap(player, R.id.btn_next);
		// Shuffle may pick either song, so only the id pattern is matched, and a failure message
		// names the id actually streaming.
		assertTrue(streaming(), streaming().matches("10[12]"));
		tap(player, R.id.repeatbtn2); // repeat none
		assertEquals("3", pref("repButtonTagValue"));
	}

	@Test
	public void seekBarMovesThePlaybackAndVolumeBarSetsTheVolume() {
		PlayerActivity player = playAlbum();
		// Idling 300 ms lets the player post the two-minute song's total time, "2:00".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("2:00", text(player, R.id.totalTime));
		SeekBar seek = (SeekBar) player.findViewById(R.id.seek);
		seek.setProgress(50);
		// The seek is applied when tracking stops. Progress 50 moves playback to 60 of 120
		// seconds, so the bar's progress is read as a percentage of the song.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		Host.settle();
		assertEquals(60, MyPlayer.mMediaPlayer.getCurrentPosition() / 1000);
		tap(player, R.id.seekButton);
		SeekBar volume = (SeekBar) player.findViewById(R.id.seeksound);
		// The volume listener is called directly with fromUser true; the stop-tracking call then
		// produces the "Volume: 5" toast.
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 5, true);
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Volume: 5", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabsOpenQueueSongInfoAlbumAndLyrics() {
		PlayerActivity player = playAlbum();
		tap(player, R.id.song_info);
		// The player's tabs start activities from the player itself, so the player's own shadow
		// records them.
		Intent next = shadowOf(player).getNextStartedActivity();
		assertEquals(SongInfo.class.getName(), next.getComponent().getClassName());
		assertEquals("Tere Bina Shaam", next.getStringExtra("songname"));
		tap(player, R.id.album_info);
		next = shadowOf(player).getNextStartedActivity();
		assertEquals(LatestFilmDescriptionActivity.class.getName(), next.getComponent().getClassName());
		// Album info opens album "1", the album the queue was played from.
		assertEquals("1", next.getStringExtra("album_id"));
		tap(player, R.id.btnlyrics); // the first song has lyrics
		assertEquals(LyricsActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		tap(player, R.id.player_queue);
		assertEquals(PlaylistQueuePage1.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serviceStreamsWithANotificationAndPlaysOnAfterEachSong() {
		LatestFilmDescriptionActivity album = openAlbum();
		album.findViewById(R.id.img_playall).performClick();
		Host.settle();
		assertEquals("101", streaming());
		NotificationManager nm = (NotificationManager) album.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(MyPlayer.NOTIFICATION_ID);
		assertEquals("Tere Bina Shaam", shadowOf(n).getContentTitle());
		assertTrue("cannot be swiped away while playing", (n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("Aarav Mehta, Kavya Rao", shadowOf(n).getContentText());
		assertEquals(PlayerActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		finishSong(); // no player screen: the service goes on by itself
		assertEquals("102", streaming());
		assertEquals("1", pref("pos"));
		assertEquals("Dil Ki Baatein", shadowOf(shadowOf(nm).getNotification(MyPlayer.NOTIFICATION_ID)).getContentTitle());
	}

	@Test
	public void completionFollowsRepeatAndShufflePrefsAndFocusChangesPauseDuckAndStop() {
		openAlbum().findViewById(R.id.img_playall).performClick();
		Host.settle();
		// Preferences written directly take effect at the next song end, without the player
		// screen.
		setPref("repButtonTagValue", "1");
		finishSong();
		assertEquals("101", streaming()); // repeat one
		finishSong();
		assertEquals("101", streaming());
		setPref("repButtonTagValue", "3");
		finishSong();
		assertEquals("102", streaming());
		finishSong();
		assertEquals("102", streaming()); // repeat none: the last song again
		setPref("repButtonTagValue", "2");
		finishSong();
		assertEquals("101", streaming()); // repeat all wraps
		setPref("suffleButtonTagValue", "1");
		finishSong();
		// pos is 0-based, so index 0 or 1 maps to 101 or 102 by adding 1. This holds only because
		// the album's two songs have consecutive ids.
		assertEquals("10" + (Integer.parseInt(pref("pos")) + 1), streaming()); // shuffle: any song of the queue

		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		// A duckable loss keeps playing but lowers the left volume to 0.1.
		assertEquals(0.1f, shadowOf(MyPlayer.mMediaPlayer).getLeftVolume(), 0.001f);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals("not playing", streaming());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertNotEquals("a transient loss is over: playback goes on", "not playing", streaming());
		// A permanent loss releases the player and sets the static field to null.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertNull(MyPlayer.mMediaPlayer);
	}

	/** The playing song reaches its end (two minutes on the host's media info). */
	static void finishSong() {
		// 121 seconds is one second past the 120-second song, so the completion handler fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		Host.settle();
	}
}
