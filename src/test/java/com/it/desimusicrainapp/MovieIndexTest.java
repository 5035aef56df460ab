/*
 * Walks the film index from the home menu: the letter screen, the albums for a tapped letter, and
 * then an album screen. albums(letter) is the shared path every test starts with. It checks the
 * stored search letter, the single footer and the heading before it returns the album list. The
 * tests try "D", the last letter "Z", and "Q", which has no films.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The film letters from the menu, a letter's albums, the album screen. */
@RunWith(RobolectricTestRunner.class)
public class MovieIndexTest {

	static MovieAlbum albums(String letter) {
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.m4).performClick();
		MoreMovieIndexAlpabetActivity letters = Host.follow(MoreMovieIndexAlpabetActivity.class);
		Browse.tap(((PullToRefreshListView) letters.findViewById(R.id.list)).getRefreshableView(), letter);
		// The tapped letter is the one asked for
		assertEquals(letter, StaticCommonClass.getSearchLetterMovieIndex());
		MovieAlbum albums = Host.follow(MovieAlbum.class);
		assertEquals(1, Host.footersShown(albums));
		// The heading is the letter followed by " Listing", for example "D Listing" for "D".
		assertEquals(letter + " Listing", ((TextView) albums.findViewById(R.id.textselected)).getText().toString());
		return albums;
	}

	/**
	 * The albums sit inside a pull-to-refresh wrapper, so the inner ListView is unwrapped for row
	 * lookups and item clicks.
	 */
	static ListView rows(MovieAlbum albums) {
		return ((PullToRefreshListView) albums.findViewById(R.id.catagoryAlbumlist)).getRefreshableView();
	}

	@Test
	public void letterThenItsFilmsThenAlbumScreen() {
		MovieAlbum albums = albums("D");
		// This row is only looked up, as a check that the D listing contains it.
		Browse.row(rows(albums), "Dil Ki Baatein");
		Browse.row(rows(albums), "Dhadkan Express").performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		// Dhadkan Express is album "2", and the index opens it with the INVOKE_MOVIE type.
		assertEquals("2", album.getIntent().getStringExtra("album_id"));
		assertEquals(Utils.INVOKE_MOVIE, album.getIntent().getStringExtra("type"));
		// a key select on the row opens the album too
		View row = Browse.row(rows(albums), "Dhadkan Express");
		// The position comes from getPositionForView so the click hits the adapter entry behind
		// this view. The id argument of 0 is not checked.
		rows(albums).performItemClick(row, rows(albums).getPositionForView(row), 0);
		assertEquals("2", Host.follow(LatestFilmDescriptionActivity.class).getIntent().getStringExtra("album_id"));
	}

	@Test
	public void lastLetterOfTheListOpensToo() {
		MovieAlbum albums = albums("Z");
		Browse.row(rows(albums), "Zindagi Ke Rang");
		// the volume keys are left to the system
		assertFalse(albums.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void letterWithoutFilmsSaysSo() {
		// The returned list is unused; the helper's own assertions still run before the dialog
		// text is read.
		albums("Q");
		assertEquals("No albums are available", Browse.dialog());
	}
}
