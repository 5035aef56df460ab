/*
 * Checks the rate dialog and the ad-free upgrade that are reached from the slide-out menu.
 * fromMenu opens the menu, taps an item and drains pending work, then returns the alert dialog
 * that must now be showing. ads counts the AdView banners in the addd container, and that count
 * tells a paid state from an unpaid one. buyNow swaps the static Common.mPurchaseFinishedListener
 * for a wrapper that records each IabResult and still passes it on to the app's listener. It puts
 * the original back in finally, so a failing click cannot leave the wrapper in place for later
 * screens.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.it.commonclass.Common;
import com.it.inapp.utils.IabHelper;
import com.it.inapp.utils.IabResult;
import com.it.inapp.utils.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rate the app and the ad-free upgrade, from the slide-out menu. */
@RunWith(RobolectricTestRunner.class)
public class AppRatingUpgradeTest {

	/**
	 * BtnSlide must open the menu first so the item can be clicked; asserting the dialog is
	 * showing makes a missing dialog fail here, not in the caller.
	 */
	private static AlertDialog fromMenu(Activity screen, int item) {
		screen.findViewById(R.id.BtnSlide).performClick();
		screen.findViewById(item).performClick();
		Host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Only direct children of addd are counted, so 0 means no banner sits in that container.
	 */
	private static int ads(Activity screen) {
		ViewGroup container = (ViewGroup) screen.findViewById(R.id.addd);
		int ads = 0;
		for (int i = 0; i < container.getChildCount(); i++) {
			ads += container.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		return ads;
	}

	/** Buy Now in the upgrade dialog; returns what the purchase flow reported to the app's listener. */
	private static List<IabResult> buyNow(Activity screen) {
		AlertDialog dialog = fromMenu(screen, R.id.upgrade_lin);
		assertEquals("InAppPurchasing", shadowOf(dialog).getTitle().toString());
		final List<IabResult> results = new ArrayList<IabResult>();
		// The app's listener may be null before any screen has set it, which is why the wrapper
		// checks before forwarding.
		final IabHelper.OnIabPurchaseFinishedListener app = Common.mPurchaseFinishedListener;
		Common.mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase info) {
				results.add(result);
				if (app != null) {
					app.onIabPurchaseFinished(result, info);
				}
			}
		};
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.settle();
		} finally {
			Common.mPurchaseFinishedListener = app;
		}
		return results;
	}

	@Test
	public void rateOpensTheStorePageAndRemindMeLaterCloses() {
		LatestHomeNew home = Host.launch();
		AlertDialog dialog = fromMenu(home, R.id.rate_lin);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Please take a moment to rate this application."));
		assertEquals("Rate Desi Music", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Rate opens the app's Play Store page with ACTION_VIEW.
		assertEquals("https://play.google.com/store/apps/details?id=com.it.desimusicrainapp", store.getDataString());

		dialog = fromMenu(home, R.id.rate_lin);
		assertEquals("Remind Me Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Remind Me Later only dismisses: no activity starts and the home screen stays open.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}

	@Test
	public void buyNowReachesTheBillingFromAnyScreenAndStaysUnpaid() {
		LatestHomeNew home = Host.launch();
		int ads = ads(home);
		assertTrue(ads > 0);
		List<IabResult> results = buyNow(home);
		assertEquals(1, results.size());
		// The purchase flow reports exactly one failure here, and the banner count is unchanged,
		// so the app stays unpaid.
		assertTrue(results.get(0).isFailure());
		assertEquals(ads, ads(home));
		assertFalse(home.isFinishing());
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.radio1).performClick();
		RadioHome radio = Host.follow(RadioHome.class);
		results = buyNow(radio);
		assertTrue(results.get(0).isFailure());
		// The same button on RadioHome also fails and leaves exactly one banner on that screen.
		assertEquals(1, ads(radio));
		assertFalse(radio.isFinishing());
	}

	@Test
	public void categoryAlbumsBillingShowsAdsOnTheInventoryReply() {
		Host.start();
		// The category and letter are written straight into the default preferences, so the albums
		// screen can start without the menu path.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("catagoryName", "romantic").putString("alphavateName", "D").commit();
		CatagoryAlbum albums = Robolectric.buildActivity(CatagoryAlbum.class).setup().get();
		Host.settle();
		// set up, then the inventory (no purchase) comes back: its success branch adds a banner
		// next to the layout's placeholder
		assertEquals(1, ads(albums));
		assertTrue(albums.findViewById(R.id.adView) != null);

		// the app's purchase listener, unpaid: nothing is consumed, no new inventory query
		Common.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(false, "test"), null);
		Host.settle();
		// An unpaid result changes nothing: one banner still.
		assertEquals(1, ads(albums));

		// only a test may make a purchase: then the listener consumes it and queries the inventory again
		Common.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(true, "test"),
				new Purchase("com.it.desimusicrainapp"));
		Host.settle();
		// A second banner appears, added by the success branch of the new inventory reply.
		assertEquals(2, ads(albums));
		assertFalse(albums.isFinishing());
	}
}
