/*
 * Checks the video search on YoutubeListingPage and the playing of a result. From the home menu, a
 * blank keyword gives a toast and no adapter. The keyword song fills ten rows, next shows the last
 * two, previous returns to the first ten, and a previous on the first page shows a dialog. A row
 * opens PlayYouTuveVideo, whose pager has one page per result; touching a page's web view opens
 * YouTubePlayerUI, and the web player's full-screen callback opens LandVideoAct. The second test
 * searches from the player's popup, where the playing song's search runs at once and opening a
 * video stops the music.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.FacebookShareTest.awaitProgress;
import static com.it.desimusicrainapp.FacebookShareTest.find;
import static com.it.desimusicrainapp.FacebookShareTest.openAlbum;
import static com.it.desimusicrainapp.FacebookShareTest.play;
import static com.it.desimusicrainapp.FacebookShareTest.sharePopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.it.media.PlayerActivity;
import com.it.youtube.YouTubePlayerUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The video search against the replacement server's feed, and playing a video. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

	@Test
	public void menuSearchPagesThenPlaysAVideo() {
		Host.launch().findViewById(R.id.utube_lin).performClick();
		YoutubeListingPage page = Host.follow(YoutubeListingPage.class);
		ListView list = (ListView) page.findViewById(R.id.list);
		page.findViewById(R.id.search).performClick();
		assertTrue(ShadowToast.showedCustomToast("enter keyword for searching", R.id.textToShow));
		// Nothing has been searched yet, so the list still has no adapter.
		assertEquals(null, list.getAdapter());

		((TextView) page.findViewById(R.id.textselected)).setText("song");
		page.findViewById(R.id.search).performClick();
		awaitProgress();
		// The first page of results holds ten rows.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("Tere Bina Shaam - Official Song", title(list, 0));
		page.findViewById(R.id.next).performClick();
		awaitProgress();
		// The second page holds the remaining two results, so the search found 12 in all at ten a
		// page.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Aasmaan Ke Paar - Song Teaser", title(list, 1));
		page.findViewById(R.id.previous).performClick();
		awaitProgress();
		assertEquals(10, list.getAdapter().getCount());
		page.findViewById(R.id.previous).performClick();
		// A previous on the first page shows this dialog, and no progress is awaited for it.
		assertEquals("Reached Start Position", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// performItemClick with a null view still reaches the list's click listener, as if row 1
		// were tapped.
		list.performItemClick(null, 1, 0);
		PlayYouTuveVideo video = Host.follow(PlayYouTuveVideo.class);
		WebView web = shownPage(video);
		assertEquals("http://www.youtube.com/embed/vNz4Lq8RxYc", shadowOf(web).getLastLoadedUrl());
		// A touch down at (10, 10) on the shown page's web view is what opens the native player
		// screen.
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		YouTubePlayerUI player = Host.follow(YouTubePlayerUI.class);
		assertEquals("Pehli Nazar - Full Song", ((TextView) player.findViewById(R.id.yt_title_txt)).getText().toString());
		// getVideoId returns the id that YouTubePlayerUI last passed to loadVideo on this view.
		assertEquals("vNz4Lq8RxYc", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId());

		// the pager holds one page per result; the web player's full-screen button opens the shown one
		ViewPager pager = (ViewPager) video.findViewById(R.id.pager);
		assertEquals(10, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Lets the pager create and load the page at index 2 before it is searched for.
		Host.settle();
		web = shownPage(video);
		assertEquals("http://www.youtube.com/embed/mM7sDv2KoPa", shadowOf(web).getLastLoadedUrl());
		// Calls the web player's full-screen callback directly, with a bare View as the custom
		// view.
		shadowOf(web).getWebChromeClient().onShowCustomView(new View(video), null);
		LandVideoAct land = Host.follow(LandVideoAct.class);
		assertEquals("http://www.youtube.com/embed/mM7sDv2KoPa", shadowOf(find(land.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
	}

	@Test
	public void playerLikePopupSearchesTheSongAndTheVideoStopsTheMusic() {
		PlayerActivity player = play(openAlbum());
		// The music must be playing first, so that the later assertFalse shows the video stopped
		// it.
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		sharePopup(player, R.id.firstrelativelayout).findViewById(R.id.utube_lin).performClick();
		YoutubeListingPage page = Host.follow(YoutubeListingPage.class);
		awaitProgress();
		ListView list = (ListView) page.findViewById(R.id.list);
		// From the player, the search uses the playing song and gives a single result.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Tere Bina Shaam - Official Song", title(list, 0));

		list.performItemClick(null, 0, 0);
		shownPage(Host.follow(PlayYouTuveVideo.class))
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Host.follow(YouTubePlayerUI.class);
		assertFalse(MyPlayer.mMediaPlayer.isPlaying());
	}

	static String title(ListView list, int row) {
		return ((YoutubeItems) list.getAdapter().getItem(row)).getTitle();
	}

	/** The web view of the pager's current page. */
	static WebView shownPage(PlayYouTuveVideo video) {
		ViewPager pager = (ViewPager) video.findViewById(R.id.pager);
		// The current item's title names the page to find, and the pager's children are searched
		// for that title instead of being indexed by position.
		String title = video.titleList.get(pager.getCurrentItem());
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.name)).getText().toString().equals(title)) {
				return (WebView) page.findViewById(R.id.webView1);
			}
		}
		// Fails when no child shows the current title, for example when setCurrentItem was not
		// followed by settle.
		throw new AssertionError("no page shows " + title);
	}
}
