/*
 * Turns the active network into one of three messages. getConnectivityStatus reduces it to a type
 * code and treats any failure as not connected, and getConnectivityStatusString maps that code to
 * text.
 */
package com.it.desimusicrainapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describes the current connection in words. Used from NetworkChangeReceiver, so it never throws.
 */
public class NetworkUtil {

	private static final int TYPE_NOT_CONNECTED = 0;
	private static final int TYPE_WIFI = 1;
	private static final int TYPE_MOBILE = 2;

	private static int getConnectivityStatus(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// A null active network, or one that is not connected, falls through to not connected.
			// Any connected type other than Wi-Fi, such as Ethernet, counts as mobile.
			if (activeNetwork != null && activeNetwork.isConnected()) {
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
					return TYPE_WIFI;
				return TYPE_MOBILE;
			}
		} catch (Exception e) {
		}
		return TYPE_NOT_CONNECTED;
	}

	public static String getConnectivityStatusString(Context context) {
		int conn = getConnectivityStatus(context);
		if (conn == TYPE_WIFI) {
			return "Wifi enabled";
		} else if (conn == TYPE_MOBILE) {
			return "Mobile data enabled";
		}
		return "Not connected to Internet";
	}
}
