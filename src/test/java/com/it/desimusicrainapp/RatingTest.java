package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.it.media.PlayerActivity;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rate a song from the player's like popup. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

	/** Opens the like popup and its rating stars. */
	static void rate(PlayerActivity player) {
		PlayerTest.tap(player, R.id.imgviewratingstar);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.rate_lin).performClick();
		assertEquals("Rate with in 5 seconds ", PlayerTest.text(player, R.id.textseconds));
	}

	/** The five seconds the stars stay open. */
	static void countDown() {
		for (int second = 0; second < 6; second++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Host.settle();
	}

	static HashMap<String, String> queuedSong() {
		return new DataBaseHandler(RuntimeEnvironment.getApplication()).getAllContacts1().get(0);
	}

	@Test
	public void starsSendTheRatingAndTheRepliedVotesShow() {
		PlayerActivity player = PlayerTest.playAlbum();
		rate(player);
		player.findViewById(R.id.ratestar3).performClick();
		assertEquals("Rating Star:: 3 Star", ShadowToast.getTextOfLatestToast());
		countDown();
		// the server's reply (the host gives every test the same device id: an earlier test may have rated this song)
		assertTrue(PlayerTest.toasted("Thanks for rating") || PlayerTest.toasted("Your rating has been updated"));
		assertEquals("Rate: 3.0 (1 votes)", PlayerTest.text(player, R.id.textratevotes));
		assertEquals("3.0", queuedSong().get("rate"));
		assertEquals("1", queuedSong().get("vote"));
		assertEquals("101", PlayerTest.pref("rateId"));

		// the next song's rating is its own
		PlayerTest.tap(player, R.id.btn_next);
		rate(player);
		player.findViewById(R.id.ratestar5).performClick();
		countDown();
		assertEquals("Rate: 5.0 (1 votes)", PlayerTest.text(player, R.id.textratevotes));
		assertEquals("102", PlayerTest.pref("rateId"));
	}

	@Test
	public void noStarSendsNothing() {
		PlayerActivity player = PlayerTest.playAlbum();
		String rate = queuedSong().get("rate");
		rate(player);
		countDown();
		assertEquals(View.GONE, player.findViewById(R.id.ratinglayout).getVisibility());
		assertEquals(rate, queuedSong().get("rate"));
		assertEquals(null, PlayerTest.pref("rateId"));
	}
}
