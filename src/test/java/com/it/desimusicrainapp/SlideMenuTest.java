/*
 * Exercises the slide-out menu, the footer tabs and the content-language rows shared by the app's
 * screens. The menu's open state lives in the static CommonSlide.menuOut, and each menu screen
 * keeps a static imageviewupon overlay. menuClosed therefore resets them before each test, and
 * home resets menuOut again before building each new home screen. Tests tap a row, then use follow
 * to check that the expected screen started and is not finishing. Language rows store the lang
 * preference, empty the cached TopTen table and restart the home screen, whose title and albums
 * then follow the language; db and rows read the cache tables directly.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Slide-out menu and footer tabs, content language. */
@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * These are the default preferences the tests write login and language values into and read
	 * lang from.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void menuClosed() {
		// static state of the menu screens: a new device has opened none of them
		CommonSlide.menuOut = false;
		LatestHomeNew.imageviewupon = null;
		ToptenHome.imageviewupon = null;
		MytuneHome.imageviewupon = null;
		RadioHome.imageviewupon = null;
	}

	// ---------------------------------------------------------------- slide-out menu

	@Test
	public void btnSlideOpensAndClosesTheMenuAndAnItemOpensItsScreen() {
		LatestHomeNew home = Host.launch();
		View upon = home.findViewById(R.id.imageviewupon);
		home.findViewById(R.id.BtnSlide).performClick();
		assertTrue(CommonSlide.menuOut);
		assertEquals(View.VISIBLE, upon.getVisibility());
		upon.performClick(); // a tap on the dimmed screen closes it
		assertFalse(CommonSlide.menuOut);
		assertEquals(View.GONE, upon.getVisibility());

		home.findViewById(R.id.BtnSlide).performClick();
		home.findViewById(R.id.feature_lin).performClick();
		// A menu item finishes the current screen as it opens the next one.
		assertTrue(home.isFinishing());
		FeaturedList featured = Host.follow(FeaturedList.class);
		assertEquals("latest", featured.getIntent().getStringExtra("getTagValue"));
		assertTrue(Host.visibleText(featured.getWindow().getDecorView()).contains("Monsoon Romance"));
		View dim = featured.findViewById(R.id.imageviewupon);
		featured.findViewById(R.id.featureplaylistslideMenu).performClick();
		// A second tap closes the menu this screen opened.
		featured.findViewById(R.id.featureplaylistslideMenu).performClick();
		assertEquals(View.GONE, dim.getVisibility()); // closed, the menu leaves the screen usable
		featured.findViewById(R.id.featureplaylistslideMenu).performClick();
		featured.findViewById(R.id.setting_lin).performClick();
		// Opening another screen from the open menu clears menuOut.
		assertFalse(CommonSlide.menuOut);
	}

	@Test
	public void eachMenuItemOpensItsScreen() {
		Host.start();
		Object[][] items = { { R.id.m4, MoreMovieIndexAlpabetActivity.class },
				{ R.id.cate_lin, MoreCategoryListingActivity.class },
				{ R.id.devo_lin, MoreDevotionalGodListActivity.class }, { R.id.utube_lin, YoutubeListingPage.class },
				{ R.id.setting_lin, SettingsActivity.class }, { R.id.feedback, FeedbackActivity.class },
				{ R.id.signIn, MytuneFacebook.class }, { R.id.invite_lin, FacebookLogin.class }, // logged out
				{ R.id.home_lin, LatestHomeNew.class }, { R.id.fb_lin, LatestHomeNew.class } };
		// Each item is tapped on a newly built home screen, so the screen an earlier item finished
		// never receives a click.
		for (Object[] item : items) {
			home().findViewById((Integer) item[0]).performClick();
			// The Object cell is cast back to an activity class inside follow.
			follow(item[1]);
		}
	}

	@Test
	public void footerTabsOpenTheirScreens() {
		Host.start();
		// the home footer: the current tab is disabled, My Tunes asks a logged-out user to log in
		assertFalse(home().findViewById(R.id.latest1).isEnabled());
		Object[][] tabs = { { R.id.topten1, ToptenHome.class }, { R.id.radio1, RadioHome.class },
				{ R.id.more1, MytuneFacebook.class } };
		for (Object[] tab : tabs) {
			home().findViewById((Integer) tab[0]).performClick();
			follow(tab[1]);
		}
		// The home footer's search tab opens the popup window rather than a screen, so it is found
		// as the latest popup.
		home().findViewById(R.id.search1).performClick();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.searchedittext));
		prefs.edit().putString("facebook_uid", "1001").commit(); // the catalogue's user
		home().findViewById(R.id.more1).performClick();
		follow(MytuneHome.class);

		// the footer in the movies screen's own layout opens its screen after a second
		home().findViewById(R.id.m4).performClick();
		Activity movies = Host.follow(MoreMovieIndexAlpabetActivity.class);
		// In this layout the search tab starts SearchHome, whereas the home footer's search tab
		// only shows the popup.
		Object[][] own = { { R.id.latest1, LatestHomeNew.class }, { R.id.topten1, ToptenHome.class },
				{ R.id.more1, MytuneHome.class }, { R.id.radio1, RadioHome.class }, { R.id.search1, SearchHome.class } };
		for (Object[] tab : own) {
			movies.findViewById((Integer) tab[0]).performClick();
			// A second of looper time runs the delayed start; without it follow would find no new
			// screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			follow(tab[1]);
		}
	}

	@Test
	public void aSignedInUserSeesTheirNameForSignIn() {
		// With these two values set, home hides sign in and greets the user by fbUserName.
		prefs.edit().putString("logged_in_as", "email").putString("fbUserName", "Demo Listener").commit();
		LatestHomeNew home = Host.launch();
		assertEquals(View.GONE, home.findViewById(R.id.signIn).getVisibility());
		assertEquals("Demo Listener", ((TextView) home.findViewById(R.id.greeting1)).getText().toString());
	}

	@Test
	public void everyMenuScreenGetsItsOverlayBeforeMyTunesWasOpened() {
		// Radio is opened straight from home, without building any My Tunes screen first.
		Host.launch().findViewById(R.id.radio1).performClick();
		RadioHome radio = Host.follow(RadioHome.class);
		radio.findViewById(R.id.BtnSlide).performClick();
		assertEquals(View.VISIBLE, radio.findViewById(R.id.imageviewupon).getVisibility());
	}

	// ---------------------------------------------------------------- language

	@Test
	public void languageRowStoresLangClearsTheCachesAndReloads() {
		LatestHomeNew home = Host.launch();
		// The cached row makes the clearing visible: the TopTen count falls from at least 1 to 0.
		db().execSQL("INSERT INTO TopTen (songId) VALUES (?)", new Object[] { "101" });
		home.findViewById(R.id.BtnSlide).performClick();
		home.findViewById(R.id.lenguage_menu).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.sub_lenguage).getVisibility());
		home.findViewById(R.id.m12).performClick();
		assertEquals("Tamil", prefs.getString("lang", null));
		assertEquals(0, rows("TopTen"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the screen restarts itself

		LatestHomeNew tamil = Host.follow(LatestHomeNew.class);
		assertEquals("New Releases \n Tamil", ((TextView) tamil.findViewById(R.id.txtTitle1)).getText().toString());
		assertEquals(4, tamil.latestAlbumAdapter.getCount()); // the catalogue's Tamil albums only
		// The Albums cache holds the same four rows as the adapter, so no rows of the previous
		// language remain.
		assertEquals(4, rows("Albums"));
		tamil.findViewById(R.id.BtnSlide).performClick();
		// The chosen language row gets black_bar and the others gre_bar.
		assertEquals(R.drawable.black_bar, shadowOf(tamil.findViewById(R.id.m12).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.gre_bar, shadowOf(tamil.findViewById(R.id.m11).getBackground()).getCreatedFromResId());
	}

	@Test
	public void eachLanguageRowStoresItsName() {
		Host.start();
		int[] rows = { R.id.m11, R.id.m12, R.id.m13, R.id.m14 };
		String[] langs = { "hindi", "Tamil", "Telugu", "Malayalam" };
		String[] titles = { "Hindi", "Tamil", "Telugu", "Malayalam" }; // hindi is shown capitalised
		// Each pass builds a new home screen, because the tap restarts the previous one.
		for (int i = 0; i < rows.length; i++) {
			LatestHomeNew home = home();
			home.findViewById(R.id.BtnSlide).performClick();
			home.findViewById(rows[i]).performClick();
			// The restart runs after a short delay; 10 ms of looper time lets it happen before
			// lang and the title are checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			assertEquals(langs[i], prefs.getString("lang", null));
			LatestHomeNew reloaded = Host.follow(LatestHomeNew.class);
			assertEquals("New Releases \n " + titles[i],
					((TextView) reloaded.findViewById(R.id.txtTitle1)).getText().toString());
		}
	}

	// ---------------------------------------------------------------- helpers

	private LatestHomeNew home() {
		// The static flag outlives the screen that set it, so it is cleared before each new home
		// screen is built.
		CommonSlide.menuOut = false;
		LatestHomeNew home = Robolectric.buildActivity(LatestHomeNew.class).setup().get();
		Host.settle();
		return home;
	}

	/**
	 * The callers' Object[][] tables lose the class type, and this unchecked cast restores it for
	 * Host.follow.
	 */
	@SuppressWarnings("unchecked")
	private static void follow(Object screen) {
		assertFalse(Host.follow((Class<? extends Activity>) screen).isFinishing());
	}

	private SQLiteDatabase db() {
		// Each call opens the writable database through a new helper.
		return new DataBaseHelper(app).getWritableDatabase();
	}

	private int rows(String table) {
		// table is pasted into the SQL text, so it must be a real table name. try-with-resources
		// closes the cursor, and the count is the table's total number of rows.
		try (Cursor c = db().rawQuery("SELECT * FROM " + table, null)) {
			return c.getCount();
		}
	}
}
