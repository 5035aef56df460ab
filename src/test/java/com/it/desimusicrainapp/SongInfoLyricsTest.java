/*
 * Checks the screens opened from the player for the first song of the album that
 * PlayerTest.playAlbum starts. The song info screen must show that song's fields and lead back to
 * the player. SongInfo started directly with an unreadable rating must show an empty rating.
 * Lyrics are checked both ways: the green lyrics button of a song with lyrics opens LyricsActivity
 * with the server's text, while the white button of the next song only shows a toast. A
 * LyricsActivity started directly for song id 102 must report a server error.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.it.media.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Song info (SongInfo) and lyrics (LyricsActivity). */
@RunWith(RobolectricTestRunner.class)
public class SongInfoLyricsTest {

	@Test
	public void songInfoTabShowsThePlayingSong() {
		PlayerActivity player = PlayerTest.playAlbum();
		PlayerTest.tap(player, R.id.song_info);
		SongInfo info = Host.follow(SongInfo.class);
		assertEquals("Dil Ki Baatein", PlayerTest.text(info, R.id.album));
		assertEquals("Meera Iyer, Rohan Das", PlayerTest.text(info, R.id.singer));
		assertEquals("Nikhil Sen", PlayerTest.text(info, R.id.music));
		assertEquals("Aarav Mehta, Kavya Rao", PlayerTest.text(info, R.id.cast));
		// The rating is compared with the queued song's rate value instead of a fixed string, so
		// it follows whatever the server data holds.
		assertEquals(RatingTest.queuedSong().get("rate"), PlayerTest.text(info, R.id.rating));
		assertEquals("Tere Bina Shaam", PlayerTest.text(info, R.id.textselected1));
		// Back must return to a player still on the first song.
		PlayerTest.tap(info, R.id.btnBack);
		assertEquals("Tere Bina Shaam", PlayerTest.text(Host.follow(PlayerActivity.class), R.id.textviewsongtitle));
	}

	@Test
	public void anUnreadableRatingIsLeftOut() {
		PlayerActivity player = PlayerTest.playAlbum();
		// The rate extra "n/a" is not a number, so SongInfo must leave the rating empty while
		// still filling the album.
		player.startActivity(new Intent(player, SongInfo.class).putExtra("songname", "Tere Bina Shaam")
				.putExtra("album", "Dil Ki Baatein").putExtra("rate", "n/a").putExtra("songimg", "").putExtra("pos", 0));
		SongInfo info = Host.follow(SongInfo.class);
		assertEquals("Dil Ki Baatein", PlayerTest.text(info, R.id.album));
		assertEquals("", PlayerTest.text(info, R.id.rating));
	}

	@Test
	public void lyricsButtonShowsTheSongsLyricsFromTheServer() {
		PlayerActivity player = PlayerTest.playAlbum();
		// Green text marks a song with lyrics; the second song's button is white below.
		assertEquals(Color.GREEN, ((Button) player.findViewById(R.id.btnlyrics)).getCurrentTextColor());
		PlayerTest.tap(player, R.id.btnlyrics);
		LyricsActivity lyrics = Host.follow(LyricsActivity.class);
		String text = PlayerTest.text(lyrics, R.id.textlyrics);
		// The text starts with the title and a blank line, then the lyric lines; the message
		// argument prints the actual text if the check fails.
		assertTrue(text, text.startsWith("Tere Bina Shaam\n\nTere bina shaam adhoori\nChandni bhi lage doori"));
		assertEquals("Song Title: Tere Bina Shaam", PlayerTest.text(lyrics, R.id.lyruxSong));
	}

	@Test
	public void aSongWithoutLyricsGetsTheCodesMessages() {
		PlayerActivity player = PlayerTest.playAlbum();
		PlayerTest.tap(player, R.id.btn_next); // the second song has no lyrics
		assertEquals(Color.WHITE, ((Button) player.findViewById(R.id.btnlyrics)).getCurrentTextColor());
		PlayerTest.tap(player, R.id.btnlyrics);
		// This toast is a custom one whose view is itself a TextView, unlike the plain toast read
		// with getTextOfLatestToast below.
		assertEquals("No lyrics available for this song", ((TextView) ShadowToast.getLatestToast().getView()).getText());
		// Opens the lyrics screen outside the player's button, with invoker other and song id 102;
		// the expected result is the plain failure toast.
		player.startActivity(new Intent(player, LyricsActivity.class).putExtra("invoker", "other")
				.putExtra("songname", "Dil Ki Baatein").putExtra("songid", "102"));
		Host.follow(LyricsActivity.class);
		assertEquals("Unable to retrieve lyrics from server!!", ShadowToast.getTextOfLatestToast());
	}
}
