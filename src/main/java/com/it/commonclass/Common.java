package com.it.commonclass;

import java.util.regex.Matcher;

import com.it.desimusicrainapp.system.AppObject;
import com.it.inapp.utils.IabHelper;

/**
 * App-wide settings and the in-app billing helper. The server address is held here alone: every
 * server URL of the app goes through url(), so one setting points the whole app at another server.
 */
public class Common {

	/**
	 * The server setting, e.g. -Ddesimusic.server=http://127.0.0.1:8080 (scheme://host[:port], no
	 * path). Unset (null) leaves the app's own addresses as they are.
	 */
	public static String SERVER = System.getProperty("desimusic.server");

	/**
	 * Returns address with its scheme://host[:port] replaced by SERVER, keeping path and query; the
	 * address comes back unchanged when SERVER is null.
	 */
	public static String url(String address) {
		if (SERVER == null || address == null) {
			return address;
		}
		String server = SERVER.endsWith("/") ? SERVER.substring(0, SERVER.length() - 1) : SERVER;
		return address.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
	}

	/**
	 * The mail server setting for EmailSend, e.g. -Ddesimusic.smtp=127.0.0.1:3025 (host:port). Unset
	 * (null) leaves the app's own mail server.
	 */
	public static String SMTP = System.getProperty("desimusic.smtp");

	public static String smtpHost(String host) {
		return SMTP == null ? host : SMTP.substring(0, SMTP.lastIndexOf(':'));
	}

	public static String smtpPort(String port) {
		return SMTP == null ? port : SMTP.substring(SMTP.lastIndexOf(':') + 1);
	}

	// twitter4j reads its addresses from these system properties, so the same setting points
	// TwitterModule's OAuth and status calls at the server too
	static {
		if (SERVER != null) {
			System.setProperty("twitter4j.oauth.requestTokenURL", url("https://api.twitter.com/oauth/request_token"));
			System.setProperty("twitter4j.oauth.authorizationURL", url("https://api.twitter.com/oauth/authorize"));
			System.setProperty("twitter4j.oauth.accessTokenURL", url("https://api.twitter.com/oauth/access_token"));
			System.setProperty("twitter4j.oauth.authenticationURL", url("https://api.twitter.com/oauth/authenticate"));
			System.setProperty("twitter4j.restBaseURL", url("https://api.twitter.com/1.1/"));
		}
	}

	// JSON API: every request is a JSON POST carrying its request_type
	public static String commonurl = url("http://www.music-portal.example/iphone/iphone_json.php");
	// Newer JSON API, used for the search suggestions
	public static String commonurlv_7 = url("http://www.music-portal.example/iphone/iphone_json_v7.php");

	// AdMob banner unit: a placeholder, as Utils.FB_APP_ID is
	public static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	public static String TAG = "InAppBilling";

	/**
	 * The licence key, read from the raw resource inapp_key through the application context
	 * (AppObject.getBase64Key, i.e. Utils.readRawTextFile); the file holds no key. Null when Common
	 * is used before the application exists (no context to read with).
	 */
	public static String base64EncodedPublicKey = AppObject.getAppContext() == null ? null
			: AppObject.getBase64Key();

	/**
	 * Built on the application context when Common is first used, which is after AppObject.onCreate,
	 * so every screen that calls Common.mHelper reaches a helper; CatagoryAlbum replaces it with
	 * its own and sets it up.
	 */
	public static IabHelper mHelper = new IabHelper(AppObject.getAppContext(), base64EncodedPublicKey);

	// Set by CatagoryAlbum; a purchase flow started before that reports to no one
	public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	public static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	public static IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener;

	/**
	 * Queries the inventory; mReceivedInventoryListener decides from it whether banner ads show.
	 */
	public static void consumeItem() {
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}
}
