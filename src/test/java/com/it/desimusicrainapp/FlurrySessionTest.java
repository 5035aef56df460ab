/*
 * Checks that the category, movie index and devotional screens each log "session start: " with
 * their own simple name under the FlurryAgent tag. Each screen is opened from the slide menu of
 * the screen before it, so the three checks form one chain.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The category, movies and devotional screens open a Flurry session (the stand-in logs it). */
@RunWith(RobolectricTestRunner.class)
public class FlurrySessionTest {

	/**
	 * A screen counts only on an exact message match, so a log line from another screen never
	 * satisfies the check.
	 */
	private static boolean sessionStarted(Class<? extends Activity> screen) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
		for (ShadowLog.LogItem item : logs) {
			if (item.msg.equals("session start: " + screen.getSimpleName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fails with the expected class's name when its session line is missing. The opened screen is
	 * returned so that its own menu can open the next screen.
	 */
	private static <T extends Activity> T fromMenu(Activity screen, int item, Class<T> next) {
		screen.findViewById(R.id.BtnSlide).performClick();
		screen.findViewById(item).performClick();
		T opened = Host.follow(next);
		assertTrue(next.getSimpleName(), sessionStarted(next));
		return opened;
	}

	@Test
	public void categoryMoviesAndDevotionalScreensStartSessions() {
		LatestHomeNew home = Host.launch();
		Activity categories = fromMenu(home, R.id.cate_lin, MoreCategoryListingActivity.class);
		Activity movies = fromMenu(categories, R.id.m4, MoreMovieIndexAlpabetActivity.class);
		fromMenu(movies, R.id.devo_lin, MoreDevotionalGodListActivity.class);
	}
}
