/*
 * Reaches the top ten screen through the home screen's button and checks its list of ten songs.
 * Tapping a row plays song 201 in the player, and Back returns to the list. A row's image tap
 * followed by the footer opens album 4 with the top ten type. A second test points
 * Common.commonurl at a closed local port so the load fails, expecting the network dialog and an
 * empty list; the URL is restored in finally so later tests reach the server again.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.media.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The top ten from the footer; play a song, open its album. */
@RunWith(RobolectricTestRunner.class)
public class TopTenTest {

	/**
	 * Launches home and returns the ToptenHome activity that the topten1 button starts.
	 */
	static ToptenHome topTen() {
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.topten1).performClick();
		return Host.follow(ToptenHome.class);
	}

	static ListView rows(ToptenHome screen) {
		// The pull-to-refresh widget wraps a ListView, and rows are looked up in that inner list.
		return ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
	}

	@Test
	public void playASongThenOpenAnAlbum() {
		ToptenHome screen = topTen();
		assertEquals("Top 10 \n Hindi", ((TextView) screen.findViewById(R.id.txtTitle1)).getText().toString());
		assertEquals(10, screen.arraylist.size());
		Browse.row(rows(screen), "Pehli Nazar").performClick();
		// Lets the click's pending work finish before the playing song id is read.
		Host.settle();
		assertEquals("201", Browse.playing());
		PlayerActivity player = Host.follow(PlayerActivity.class);
		assertEquals("topten", player.getIntent().getStringExtra("activityName"));

		// Back from the player returns to the top ten
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen = Host.follow(ToptenHome.class);
		Browse.row(rows(screen), "Woh Pal").findViewById(R.id.image).performClick();
		Host.settle();
		screen.findViewById(R.id.bottom_footer).performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		assertEquals("4", album.getIntent().getStringExtra("album_id"));
		assertEquals(Utils.INVOKE_TOPTEN, album.getIntent().getStringExtra("type"));
	}

	@Test
	public void unreachableServerSaysSo() {
		LatestHomeNew home = Host.launch();
		String url = Common.commonurl;
		// Port 1 on the loopback address refuses connections, so the list load fails.
		Common.commonurl = "http://127.0.0.1:1/iphone/iphone_json.php";
		try {
			home.findViewById(R.id.topten1).performClick();
			ToptenHome screen = Host.follow(ToptenHome.class);
			assertEquals("Oops, can't connect. Please check network connection and restart the app.", Browse.dialog());
			assertEquals(0, screen.arraylist.size());
		} finally {
			Common.commonurl = url;
		}
	}
}
