/*
 * Robolectric tests of the featured-playlist flow, started from the home screen's featured entry.
 * Each step goes through Host: launch the home screen, follow the activity that the last click
 * started, and settle the queued background work before anything is asserted. The first test opens
 * a playlist, queues its songs and checks that a repeated song is refused. It also checks that the
 * comments button leads to the login chooser when no one is logged in. The second test removes the
 * active network before the list opens and expects the offline dialog.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Featured playlists from the menu, a playlist's songs, playing and queueing them. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {

	@Test
	public void playlistRowOpensItsSongsToPlayQueueAndComment() {
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.feature_lin).performClick();
		// Host.follow throws unless the click started exactly FeaturedList, so this line also
		// checks where the menu entry leads.
		FeaturedList featured = Host.follow(FeaturedList.class);
		assertEquals(1, Host.footersShown(featured));
		ListView playlists = ((PullToRefreshListView) featured.findViewById(R.id.featuredlist)).getRefreshableView();
		Browse.row(playlists, "Monsoon Romance");
		Browse.row(playlists, "Morning Prayers");
		Browse.row(playlists, "Party Starters").performClick();

		FeatureListDetail detail = Host.follow(FeatureListDetail.class);
		// Party Starters is the third row and carries the id "2", which reaches the detail screen
		// through its intent.
		assertEquals("2", detail.playlist_Id);
		ListView songs = ((PullToRefreshListView) detail.findViewById(R.id.myTuneSongDetaillist)).getRefreshableView();
		Browse.tap(songs, "Baarish Remix");
		assertEquals("Song(s) added \nto player queue.", Browse.toast());
		assertEquals("301", Browse.playing());
		Browse.tap(songs, "Dhol Baje");
		// Tapping Baarish Remix a second time gives the duplicate message, and the queue stays at
		// two songs, not three.
		Browse.tap(songs, "Baarish Remix");
		assertEquals("This song(s) already exists in the\nplayer queue.", Browse.toast());
		assertEquals(2, Utils.getPlayerQueueSize(detail));

		// Logged out, comments lead to the login chooser
		detail.findViewById(R.id.myTuneSongDetailimg_comments).performClick();
		Host.settle();
		Host.follow(MytuneFacebook.class);
	}

	@Test
	public void offlineListSaysSo() {
		LatestHomeNew home = Host.launch();
		// The network is cleared only after the home screen has loaded, so only the featured list
		// sees the device offline.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.feature_lin).performClick();
		Host.follow(FeaturedList.class);
		assertEquals("You don't have internet connection.", Browse.dialog());
	}
}
