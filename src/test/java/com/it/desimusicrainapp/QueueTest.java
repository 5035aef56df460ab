/*
 * Robolectric tests drive the player queue screen reached from the player's Queue tab after an
 * album starts. `openQueue` sets up the screen, and `tapRow` and `deleteRow` act on song rows by
 * their zero-based index. The tests then check the stream in use, the stored "pos" preference, the
 * queue contents and the screens that open once the queue empties. Connectivity is switched off
 * through the shadow ConnectivityManager to show that a tap without a network neither plays nor
 * moves the position.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Player queue (PlaylistQueuePage1, PlayerQueue when empty). */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {

	/** The album's two songs queued, the first playing, and the queue opened from the player's Queue tab. */
	static PlaylistQueuePage1 openQueue() {
		PlayerTest.tap(PlayerTest.playAlbum(), R.id.player_queue);
		return Host.follow(PlaylistQueuePage1.class);
	}

	static void tapRow(ListView rows, int row) {
		// Row, child and adapter id are all taken at row + 1 because the list's first child is not
		// a song. For example, row 1, the second song, clicks child 2 with the adapter's id for
		// position 2.
		rows.performItemClick(rows.getChildAt(row + 1), row + 1, rows.getAdapter().getItemId(row + 1));
		Host.settle();
	}

	static void deleteRow(PlaylistQueuePage1 queue, int row) {
		ListView rows = AlbumScreenTest.songs(queue);
		// Deleting a row takes two taps on it, first redline1 and then delete_button. The looper
		// is settled after each tap, so the second view is looked up only after the first tap has
		// taken effect.
		rows.getChildAt(row + 1).findViewById(R.id.redline1).performClick();
		Host.settle();
		rows.getChildAt(row + 1).findViewById(R.id.delete_button).performClick();
		Host.settle();
	}

	@Test
	public void queueListsPlaysEditsAndClearsItsSongs() {
		PlaylistQueuePage1 queue = openQueue();
		String screen = Host.visibleText(queue.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Tere Bina Shaam") && screen.contains("Dil Ki Baatein"));
		tapRow(AlbumScreenTest.songs(queue), 1);
		assertEquals("102", PlayerTest.streaming());
		// Tapping the second song streams 102 and stores its index as "pos".
		assertEquals("1", PlayerTest.pref("pos"));

		PlayerTest.tap(queue, R.id.edit_button);
		// Removing the song above the playing one shifts "pos" from 1 to 0, and 102 keeps
		// streaming.
		deleteRow(queue, 0);
		assertEquals("[102]", AlbumScreenTest.queue());
		assertEquals("0", PlayerTest.pref("pos"));
		assertEquals("102", PlayerTest.streaming());

		PlayerTest.tap(queue, R.id.clear_playlist_btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to clear all songs from player queue?", PlayerTest.lastAlert());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("[]", AlbumScreenTest.queue());
		assertEquals("1", PlayerTest.pref("playurl"));
		// Once the queue is cleared, PlayerQueue takes over, and its Back button leads to the home
		// screen.
		PlayerQueue empty = Host.follow(PlayerQueue.class);
		PlayerTest.tap(empty, R.id.backbtn);
		assertEquals(LatestHomeNew.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletingThePlayingSongPlaysTheNextAndTheLastOneEmptiesTheQueue() {
		PlaylistQueuePage1 queue = openQueue();
		ConnectivityManager net = (ConnectivityManager) queue.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// The real network info was saved in `online` so it can be put back before the deletions,
		// which need a connection.
		shadowOf(net).setActiveNetworkInfo(null);
		tapRow(AlbumScreenTest.songs(queue), 1);
		assertEquals("You don't have internet connection.", PlayerTest.lastAlert());
		// The failed tap leaves the first song's position in place.
		assertEquals("0", PlayerTest.pref("pos"));
		shadowOf(net).setActiveNetworkInfo(online);

		PlayerTest.tap(queue, R.id.edit_button);
		deleteRow(queue, 0);
		assertEquals("[102]", AlbumScreenTest.queue());
		assertEquals("102", PlayerTest.streaming());
		// Deleting the only song left empties the queue, and the queue screen hands over to
		// PlayerQueue.
		deleteRow(queue, 0);
		assertEquals("[]", AlbumScreenTest.queue());
		assertEquals(PlayerQueue.class.getName(), shadowOf(queue).getNextStartedActivity().getComponent().getClassName());
	}
}
