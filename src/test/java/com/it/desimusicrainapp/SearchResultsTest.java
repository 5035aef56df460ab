/*
 * Runs full searches through SearchPopupTest.search and checks SearchHome's three pull-to-refresh
 * lists: searchhomelistView2 for songs, searchhomelistView1 for albums and searchhomelistView3 for
 * playlists. The lists are switched by the search_album_info and search_playlist_info views. A
 * song row starts PlayerActivity with a one-song queue. An album row opens
 * LatestFilmDescriptionActivity with the album id and the keyword. A playlist search with no
 * result shows a toast and leaves the list empty.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.SearchPopupTest.rows;
import static com.it.desimusicrainapp.SearchPopupTest.search;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.media.PlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search results (SearchHome): songs, albums and playlists of the keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

	/**
	 * Each row is a HashMap whose "name" value is the shown title; a row without that key throws
	 * NullPointerException here.
	 */
	static List<String> names(PullToRefreshListView list) {
		List<String> out = new ArrayList<>();
		for (Object row : rows(list)) {
			out.add(((HashMap<?, ?>) row).get("name").toString());
		}
		return out;
	}

	@Test
	public void aSongPlaysAndAnAlbumOpensTheAlbumScreen() {
		SearchHome results = search("ein", false);
		PullToRefreshListView songs = (PullToRefreshListView) results.findViewById(R.id.searchhomelistView2);
		assertEquals(View.VISIBLE, songs.getVisibility());
		assertEquals(asList("Tere Bina Shaam", "Dil Ki Baatein", "Woh Pal", "Chandni Raat", "Shaam Se Aankh Mein",
				"Raahein"), names(songs));

		// Child 0 is the refresh header, so child 2 is the second song, Dil Ki Baatein, as the
		// player's song name confirms.
		songs.getRefreshableView().getChildAt(2).performClick();
		PlayerActivity player = Host.follow(PlayerActivity.class);
		assertEquals("search", player.getIntent().getStringExtra("activityName"));
		assertEquals(1, Utils.getPlayerQueueSize(player));
		assertEquals("Dil Ki Baatein", Host.service(MyPlayer.class).get().songname);
		// The queue holds just the tapped song, and it is already playing.
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());

		// the player's Back returns to the results, whose album row opens the album screen
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		results = Host.follow(SearchHome.class);
		assertEquals("ein", results.getIntent().getStringExtra("searchkeyword"));
		results.findViewById(R.id.search_album_info).performClick();
		Host.settle();
		PullToRefreshListView albums = (PullToRefreshListView) results.findViewById(R.id.searchhomelistView1);
		assertEquals(asList("Dil Ki Baatein", "Purani Yaadein"), names(albums));
		// Child 2 is again the second row, Purani Yaadein, whose intent carries album id "4".
		albums.getRefreshableView().getChildAt(2).performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		assertEquals(Utils.INVOKE_SEARCH, album.getIntent().getStringExtra("type"));
		assertEquals("4", album.getIntent().getStringExtra("album_id"));
		assertEquals("ein", album.getIntent().getStringExtra("searchkeyword"));
		assertTrue(Host.visibleText(album.getWindow().getDecorView()).contains("Purani Yaadein\nRaj Kumar Sethi, Neela Devi"));
	}

	@Test
	public void anAlbumSearchOpensOnAlbumsAndNoPlaylistGivesTheMessage() {
		SearchHome results = search("ein", true);
		assertEquals(View.VISIBLE, results.findViewById(R.id.searchhomelistView1).getVisibility());
		assertEquals(View.GONE, results.findViewById(R.id.searchhomelistView2).getVisibility());
		results.findViewById(R.id.search_playlist_info).performClick();
		Host.settle();
		assertEquals("No results", ShadowToast.getTextOfLatestToast());
		// The toast comes with an empty adapter behind the list, not a hidden list that still
		// holds rows.
		assertEquals(0, rows((PullToRefreshListView) results.findViewById(R.id.searchhomelistView3)).size());
	}
}
