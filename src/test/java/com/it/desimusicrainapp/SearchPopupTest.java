/*
 * Drives the home screen's search popup through Robolectric, reading and driving SearchViewPopup's
 * static fields popup_l, searchedittext, songlist and albumlist directly. The search button shows
 * the popup on its Songs tab. Once Host.settle has run, three typed letters fill the current tab's
 * suggestion list and two letters change nothing. A tap on a suggestion, or the IME search action
 * on a non-empty box, starts SearchHome with the keyword and "song" or "album". An empty box shows
 * the tab's saved history. SearchResultsTest imports the search and rows helpers statically.
 */
package com.it.desimusicrainapp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.views.SearchViewPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The search popup (SearchViewPopup) from the home screen's search icon. */
@RunWith(RobolectricTestRunner.class)
public class SearchPopupTest {

	/** From the start: the popup, the text typed on its Songs or Albums tab, the search action. */
	static SearchHome search(String text, boolean albums) {
		// Albums is chosen before any text is typed, so the suggestion request settled below is
		// the one for the chosen tab.
		Host.launch().findViewById(R.id.searchbtn).performClick();
		if (albums) {
			SearchViewPopup.popup_l.getContentView().findViewById(R.id.albuminfo).performClick();
		}
		SearchViewPopup.searchedittext.setText(text);
		// Settling lets the typed text's suggestion work finish before the search action fires.
		Host.settle();
		SearchViewPopup.searchedittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search action starts SearchHome, and that screen is returned with the keyword and
		// tab in its intent extras.
		return Host.follow(SearchHome.class);
	}

	/** The rows a pull-to-refresh list shows (its adapter without the header). */
	static List<Object> rows(PullToRefreshListView list) {
		// ListView wraps its adapter in a HeaderViewListAdapter only when it has a header or
		// footer, so this cast depends on the pull-to-refresh header being present. Unwrapping
		// keeps the header out of the count, so an empty result gives an empty list.
		ListAdapter a = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		List<Object> out = new ArrayList<>();
		// Items are returned as the adapter holds them and compared with equals, so callers can
		// match them against lists of strings or maps.
		for (int i = 0; i < a.getCount(); i++) {
			out.add(a.getItem(i));
		}
		return out;
	}

	@Test
	public void threeLettersGiveSuggestionsAndATapSearches() {
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.searchbtn).performClick();
		View popup = SearchViewPopup.popup_l.getContentView();
		assertTrue(SearchViewPopup.popup_l.isShowing());
		assertEquals("Songs", ((Button) popup.findViewById(R.id.song_title)).getText().toString());
		assertEquals("Albums", ((Button) popup.findViewById(R.id.albuminfo)).getText().toString());

		// Three letters are enough to start a query; the rows are expected in the order the
		// adapter holds them.
		SearchViewPopup.searchedittext.setText("ein");
		Host.settle();
		assertEquals(asList("Dil Ki Baatein", "Shaam Se Aankh Mein", "Raahein"), rows(SearchViewPopup.songlist));
		ListView songs = SearchViewPopup.songlist.getRefreshableView();
		// ListView positions count the header as 0, so position 2 is the second suggestion: Shaam
		// Se Aankh Mein, not Raahein, as the intent check below confirms.
		songs.performItemClick(songs.getChildAt(2), 2, 0);

		assertFalse(SearchViewPopup.popup_l.isShowing());
		SearchHome results = Host.follow(SearchHome.class);
		assertEquals("Shaam Se Aankh Mein", results.getIntent().getStringExtra("searchkeyword"));
		assertEquals("song", results.getIntent().getStringExtra("searchkeywordby"));
		// The tapped title is saved as the only song suggestion in the local database.
		assertEquals(asList("Shaam Se Aankh Mein"), new DataBaseHandler(results).getNewSuggestion("song"));
		assertTrue(Host.visibleText(results.getWindow().getDecorView()).contains("Search Results\nShaam Se Aankh Mein"));
	}

	@Test
	public void historyTabsAndTheSearchAction() {
		LatestHomeNew home = Host.launch();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		home.findViewById(R.id.searchbtn).performClick();
		// an empty query does nothing
		SearchViewPopup.searchedittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The popup is still showing and no activity was started, so the empty query was refused
		// before any intent was built.
		assertTrue(SearchViewPopup.popup_l.isShowing());
		assertNull(app.getNextStartedActivity());

		// switching tab with three letters typed asks again, for albums
		SearchViewPopup.searchedittext.setText("ein");
		Host.settle();
		// Switching tabs with three letters already typed queries albums without new typing, and
		// the song list is hidden.
		SearchViewPopup.popup_l.getContentView().findViewById(R.id.albuminfo).performClick();
		Host.settle();
		assertEquals(View.GONE, SearchViewPopup.songlist.getVisibility());
		assertEquals(asList("Dil Ki Baatein", "Purani Yaadein"), rows(SearchViewPopup.albumlist));
		SearchViewPopup.searchedittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// getNextStartedActivity removes the intent it returns, so a later call sees only
		// activities started after it; this is also why the earlier call returned null.
		Intent search = app.getNextStartedActivity();
		assertEquals(SearchHome.class.getName(), search.getComponent().getClassName());
		assertEquals("ein", search.getStringExtra("searchkeyword"));
		assertEquals("album", search.getStringExtra("searchkeywordby"));

		// an empty box shows the tab's saved history; two letters ask nothing
		home.findViewById(R.id.searchbtn).performClick();
		// The popup reopens on Songs. No song search was made in this test, so the song history is
		// empty, while the album search above saved "ein".
		assertEquals(Collections.emptyList(), rows(SearchViewPopup.songlist));
		SearchViewPopup.popup_l.getContentView().findViewById(R.id.albuminfo).performClick();
		assertEquals(asList("ein"), rows(SearchViewPopup.albumlist));
		SearchViewPopup.searchedittext.setText("Di");
		Host.settle();
		// The album history is unchanged, which shows that two letters sent no suggestion request
		// to replace it.
		assertEquals(asList("ein"), rows(SearchViewPopup.albumlist));
	}
}
