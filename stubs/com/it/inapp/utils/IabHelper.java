// Stand-in for the in-app billing helper IabHelper: no store is reached and it always answers unpaid.
package com.it.inapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The key is not used: no purchase is ever checked against it. */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * Reports a successful setup from the main thread's queue, not at once: CatagoryAlbum sets the
	 * listeners that setup leads to (through Common.consumeItem) only after calling this.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(true, "Billing set up; nothing can be bought."));
			}
		});
	}

	/** Starts no purchase: the listener, if any, is told at once that nothing was bought. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (listener != null) {
			listener.onIabPurchaseFinished(new IabResult(false, "Not purchased: " + sku), null);
		}
	}

	/** Nothing is ever started for a result, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Reports, from the main thread's queue, an inventory that holds no purchase. */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(true, "Inventory holds no purchase."),
						new Inventory());
			}
		});
	}
}
