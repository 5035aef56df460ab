/*
 * Walks the category path the way a user does: from the menu to the category list, then a letter,
 * then that category's albums and one album's screen. It also covers a signed-in run across
 * several menu screens, checking the greeting on each. categories and albums reach each screen by
 * taps, with Host.follow taking the activity each tap started, and the tests build on these steps.
 * The rows are found by their visible text through Browse, so the tests depend on the server's
 * category and album names rather than on list positions.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Categories from the menu, a letter, that category's albums, the album screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	/** From the menu to the category screen, as the user gets there. */
	static MoreCategoryListingActivity categories() {
		// The menu row cate_lin on the home screen leads to the category list.
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.cate_lin).performClick();
		return Host.follow(MoreCategoryListingActivity.class);
	}

	/** Category, then letter, then the albums screen. */
	static CatagoryAlbum albums(String category, String letter) {
		MoreCategoryListingActivity categories = categories();
		// Browse.tap scrolls to the row with this text and fires the list's item click at that
		// row's position.
		Browse.tap(((PullToRefreshListView) categories.findViewById(R.id.list)).getRefreshableView(), category);
		MoreCategoryAlphabetListing letters = Host.follow(MoreCategoryAlphabetListing.class);
		// Exactly one footer is shown on the letters screen.
		assertEquals(1, Host.footersShown(letters));
		assertEquals(category, ((TextView) letters.findViewById(R.id.txtTitle)).getText().toString());
		Browse.tap((ListView) letters.findViewById(R.id.list), letter);
		return Host.follow(CatagoryAlbum.class);
	}

	@Test
	public void categoryLetterAlbumsThenAlbumScreen() {
		CatagoryAlbum albums = albums("Love Songs", "D");
		assertEquals(1, Host.footersShown(albums));
		ListView rows = ((PullToRefreshListView) albums.findViewById(R.id.catagoryAlbumlist)).getRefreshableView();
		// The adapter count includes the header and footer views of the pull-to-refresh list, so
		// they are subtracted to leave the two album rows.
		assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		Browse.row(rows, "Dil Ki Baatein");
		// The billing set up on this screen answers unpaid: the banner stays
		ViewGroup ads = (ViewGroup) albums.findViewById(R.id.addd);
		// The last child of addd is still an AdView, so the unpaid billing reply leaves the banner
		// in place.
		assertTrue(ads.getChildAt(ads.getChildCount() - 1) instanceof AdView);

		Browse.row(rows, "Dhadkan Express").performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		// Clicking the row view itself starts the album screen, with album id "2" and the category
		// type in its intent.
		assertEquals("2", album.getIntent().getStringExtra("album_id"));
		assertEquals(Utils.INVOKE_CATEGORY, album.getIntent().getStringExtra("type"));
	}

	@Test
	public void categoryWithoutAlbumsSaysSo() {
		albums("Bengali", "B");
		// A letter with no albums leads to an alert with this message.
		assertEquals("No albums are available", Browse.dialog());
	}

	@Test
	public void footerTabsOfTheCategoryScreenWork() {
		categories().findViewById(R.id.topten1).performClick();
		// One second of main looper time lets delayed work run before the top ten screen is
		// followed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Host.follow(ToptenHome.class);
	}

	@Test
	public void signedInUserOpensCategoriesMoviesAndDevotional() {
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.signIn).performClick();
		Host.follow(MytuneFacebook.class).findViewById(R.id.email_login_btn).performClick();
		Email_login_activity login = Host.follow(Email_login_activity.class);
		((TextView) login.findViewById(R.id.login_usernameTxt)).setText("demo@example.com");
		((TextView) login.findViewById(R.id.login_passwordTxt)).setText("demo123");
		// The login goes through the email form, and the screen after it is the home screen again.
		login.findViewById(R.id.proceedLoginBtn).performClick();
		Host.settle();
		Host.follow(LatestHomeNew.class).findViewById(R.id.cate_lin).performClick();
		// Each screen greets the user in its menu, whose rows lead on to the next
		CommonSlide screen = Host.follow(MoreCategoryListingActivity.class);
		// The greeting uses the signed-in user's name, and each next menu row is clicked on the
		// screen just followed.
		assertEquals("Demo", ((TextView) screen.findViewById(R.id.greeting1)).getText().toString());
		screen.findViewById(R.id.m4).performClick();
		screen = Host.follow(MoreMovieIndexAlpabetActivity.class);
		assertEquals("Demo", ((TextView) screen.findViewById(R.id.greeting1)).getText().toString());
		screen.findViewById(R.id.devo_lin).performClick();
		screen = Host.follow(MoreDevotionalGodListActivity.class);
		assertEquals("Demo", ((TextView) screen.findViewById(R.id.greeting1)).getText().toString());
		screen.findViewById(R.id.utube_lin).performClick();
		YoutubeListingPage videos = Host.follow(YoutubeListingPage.class);
		assertEquals("Demo", ((TextView) videos.findViewById(R.id.greeting1)).getText().toString());
		videos.findViewById(R.id.radio1).performClick();
		assertEquals("Demo", ((TextView) Host.follow(RadioHome.class).findViewById(R.id.greeting1)).getText().toString());
	}
}
