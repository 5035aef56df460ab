/*
 * Collects the static helpers that the app's screens share. These cover login state and profile
 * fields kept in the default shared preferences, small string, image and network helpers, and the
 * mini player flow. That flow reads the playingWith preference to choose between the radio song
 * list in StaticCommonClass and the local queue read through DataBaseHandler. It builds one song
 * map with eleven fixed keys and hands it to notifyAll, which passes the map to each screen's
 * fillMiniPlayer. fetchData stores the chosen queue entry in preferences and in the singleSong
 * table before it starts MyPlayer, and fetchDataOnResume later reads that table back through
 * getSingleData. GotoPlayer, getMiniplayerPopup and the favorite requests all use the static
 * currunt_act, which must already point at a live activity when they run.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.annotations.Beta;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.models.FBUserModel;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static except String_to_File, so most callers never create an instance. The
 * nested Comment and Code classes only group integer constants.
 */
@Beta
public class Utils {
	/**
	 * Action strings that tag the two login-success broadcasts, one for email sign-in and one for
	 * Facebook sign-in.
	 */
	public static String EMAIL_ACTION = "com.desimusic.emaillogin.success";
	public static String FB_ACTION = "com.desimusic.fblogin.success";

	public static String FB_APP_ID = "YOUR_FACEBOOK_APP_ID";

	public static String APP_LINK = "http://bit.ly/NEEE9S";

	/**
	 * Tags passed in intent extras to say which screen opened the next one. For example, the
	 * go-to-album action in getMiniplayerPopup sends INVOKE_CATEGORY as the type extra. These
	 * fields are not final, so reassigning one changes the tag for every intent built after that.
	 */
	public static String INVOKE_FAVORITE = "fav_album";
	public static String INVOKE_LATEST = "latest_album";
	public static String INVOKE_CATEGORY = "category_album";
	public static String INVOKE_GODALBUM = "god_album";
	public static String INVOKE_MOVIE = "movie_album";
	public static String INVOKE_PLAYLIST_QUEUE = "playlist_queue";
	public static String INVOKE_SEARCH = "search_album";
	public static String INVOKE_PLAYER = "player_album_info";
	public static String INVOKE_FACEBOOK = "mytune_facebook";
	public static String INVOKE_RADIO = "radio_album_info";
	public static String INVOKE_COMMENT = "comment_activity";
	public static String INVOKE_OVERLAY = "overlay_ui";
	public static String INVOKE_TOPTEN = "topten_ui";
	public static String INVOKE_FAV_SONG_LIST = "favorite_songs";
	public static String INVOKE_SEARCH_SONG_LIST = "song_search_list";
	public static String INVOKE_MYPLAYLIST = "myplaylist";
	public static String INVOKE_FEATURED_PLAYLIST = "featured_playlist";

	/**
	 * These compile-time constants fix any code they guard when the class is built; changing one
	 * requires a rebuild.
	 */
	public static final boolean ENABLE_ADS = true;
	public static final boolean DISABLE_INAPP = false;
	public static final boolean ENABLE_LOGOUT_BROADCAST = false;

	/**
	 * The local part takes 1 to 256 letters, digits or the characters + . _ % -, followed by an at
	 * sign. Then comes a host label of 1 to 65 characters that starts with a letter or digit, then
	 * one or more dot labels of 1 to 26 characters each. A local part, an at sign, a host and a
	 * dot label such as com therefore match. A bare host with no dot fails, because the group must
	 * occur at least once.
	 */
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
					+ "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
					+ "("
					+ "\\."
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}"
					+ ")+");

	/**
	 * Picture size names passed as the type argument of getFacebookProfileImage.
	 */
	public static final String FB_TYPE_NORMAL = "normal";
	public static final String FB_TYPE_LARGE = "large";
	public static final String FB_TYPE_SMALL = "small";

	public static final int HTTP_CONN_TIMEOUT = 5000;

	private static String albumid;
	/**
	 * fetchData sets this to the song_url of the chosen queue row. Because it is static, the last
	 * value stays after the call returns.
	 */
	private static String playurl;

	/**
	 * Copies is into os in 1024-byte chunks until read returns -1. Any exception ends the copy
	 * without being reported. Neither stream is closed here, so the caller owns both and must
	 * close them.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {

		try {
			final int buffer_size = 1024;// 1024 bytes equals to 1 KB

			byte[] bytes = new byte[buffer_size];

			while (true) {

				int count = is.read(bytes, 0, buffer_size);

				if (count == -1) {

					break;

				}

				// Only count bytes are written, because the last read may fill the buffer only
				// partly.
				os.write(bytes, 0, count);

			}

		} catch (Exception ex) {

		}

	}

	/**
	 * GotoPlayer, getMiniplayerPopup and its click handlers, and both favorite requests all use
	 * this as their context. It must be set to a running activity before any of them is called,
	 * because none of them receives an activity of its own.
	 */
	public static Activity currunt_act;

	/**
	 * matches() requires the whole string to fit the pattern, so leading or trailing spaces make
	 * it fail. A null email throws from matcher() instead of returning false.
	 */
	public static boolean validateEmail(String email) {
		Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(email);
		return matcher.matches();
	}

	/**
	 * Reads the ro.serialno system property through reflection on android.os.SystemProperties,
	 * since that class is not part of the public SDK. If the lookup throws, the stack trace is
	 * printed and the default 0000 is returned.
	 */
	public static String getUUID() {

		String serial = "0000";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
			Log.d("ANDROID UUID", serial);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return serial;
	}

	/**
	 * Reads the same default preferences file that the other login getters and clearPrefs use.
	 */
	public static boolean isFBAuthorized(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean stat = false;
		// A missing key or an empty string, as stored by clearPrefs, gives false.
		if (!TextUtils.isEmpty(pref.getString("facebook_id", null))) {
			stat = true;
			Log.e("FBAUTH", "TRUE");
		}
		return stat;
	}

	/**
	 * Stays false until true is stored under isLoggedIn; clearPrefs resets it to false.
	 */
	public static boolean isLoggedIn(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		boolean stat = pref.getBoolean("isLoggedIn", false);

		return stat;
	}

	/**
	 * Returns null when facebook_uid was never stored, and an empty string after clearPrefs.
	 * getMiniplayerPopup and initTaskBarButtons read the same key with their own defaults instead
	 * of calling this.
	 */
	public static String getUserID(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		String uId = pref.getString("facebook_uid", null);

		return uId;
	}

	public static boolean isTypeFB(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		boolean stat = pref.getBoolean("isFacebook", false);

		return stat;
	}

	/**
	 * This flag lives in the private fb_share_pref file, not the default preferences, so
	 * clearPrefs leaves it as it is.
	 */
	public static boolean isTypeFBShare(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences("fb_share_pref",
				Context.MODE_PRIVATE);

		boolean stat = pref.getBoolean("isfbshare", false);

		return stat;
	}

	/**
	 * SEARCH_SONG and FAVORITE_SONG share the value 2, SEARCH_PLAYLIST and FAVORITE_ALBUM share 3,
	 * and SEARCH_ALBUM and MYPLAYLIST share 1. One switch must never mix the search group with the
	 * favorite group. DEFAULT_TAB and SEARCH_DEFAULT are both -1.
	 */
	public static final int SEARCH_DEFAULT = -1;
	public static final int SEARCH_ALBUM = 1;
	public static final int SEARCH_SONG = 2;
	public static final int SEARCH_PLAYLIST = 3;
	public static final int FAVORITE_SONG = 2;
	public static final int FAVORITE_ALBUM = 3;
	public static final int FAVORITE_PLAYLIST = 4;
	public static final int MYPLAYLIST = 1;
	public static final int DEFAULT_TAB = -1;

	public static boolean isTypeEmail(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		boolean stat = pref.getBoolean("isEmail", false);

		return stat;
	}

	/**
	 * The name, id and image getters default to an empty string rather than null, so callers can
	 * concatenate the result without a null check.
	 */
	public static String getFirstName(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		String fname = pref.getString("first_name", "");

		return fname;
	}

	public static String getLastName(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		String lname = pref.getString("last_name", "");

		return lname;
	}

	public static String getFBUser(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		String fbname = pref.getString("fbUserName", "");

		return fbname;
	}

	/**
	 * Reads the same facebook_id key that isFBAuthorized tests, but with an empty default.
	 */
	public static String getFBUserID(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		String fbid = pref.getString("facebook_id", "");

		return fbid;
	}

	public static String getProfileURL(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		String profImg = pref.getString("profile_image", "");

		return profImg;
	}

	/**
	 * Blanks the four login strings, sets the three login flags to false and then signs out of
	 * Facebook. first_name, last_name and profile_image are not touched, so getFirstName,
	 * getLastName and getProfileURL still return the earlier values.
	 */
	public static void clearPrefs(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		SharedPreferences.Editor editor = pref.edit();

		editor.putString("facebook_uid", "");
		editor.putString("logged_in_as", "");
		editor.putString("fbUserName", "");
		editor.putString("facebook_id", "");
		editor.putBoolean("isLoggedIn", false);
		editor.putBoolean("isFacebook", false);
		editor.putBoolean("isEmail", false);

		// commit() writes synchronously, so the cleared values are on disk before the Facebook
		// sign-out below runs.
		editor.commit();

		FacebookLogin.logoutFB(ctx);

	}

	/**
	 * Deletes depth first, removing each child before its parent, because File.delete fails on a
	 * directory that is not empty. The first child that fails stops the walk and returns false,
	 * and the remaining children stay in place.
	 */
	public static boolean deleteDBDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			Log.e("FILELIST", "" + children.toString());
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDBDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return dir.delete();
	}

	/**
	 * Serializes the user model into one JSON object with eight keys. JSONObject.put with a null
	 * value removes the key, so a missing field is left out instead of being sent as null.
	 */
	public static String generateFBLoginPayload(FBUserModel userModel)
			throws JSONException {
		JSONObject json = new JSONObject();
		json.put("fb_id", userModel.getFb_id());
		json.put("request_type", userModel.getRequest_type());
		json.put("first_name", userModel.getFirst_name());
		json.put("last_name", userModel.getLast_name());
		json.put("dob", userModel.getDob());
		json.put("email_id", userModel.getEmail());
		json.put("gender", userModel.getGender());
		json.put("profile_url", userModel.getProfile_url());

		return json.toString();

	}

	/**
	 * Decodes the file and encodes it as JPEG at quality 100, whatever the method name says, so
	 * any alpha channel is lost.
	 */
	public static byte[] generatePNGByteArray(String imgPath) {
		Bitmap bm = BitmapFactory.decodeFile(imgPath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); // bm is the bitmap
															// object
		byte[] b = baos.toByteArray();
		return b;
	}

	/**
	 * Uses the same JPEG encoding at quality 100 as generatePNGByteArray, but for a bitmap already
	 * in memory.
	 */
	public static byte[] generatePNGByteArrayFromBitmap(Bitmap bm) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); // bm is the bitmap
															// object
		byte[] b = baos.toByteArray();
		return b;
	}

	/**
	 * Replaces a fixed host prefix with the base that Common.url returns, then swaps one path
	 * segment name for another. String.replace changes every occurrence, not just the first, and a
	 * null input throws.
	 */
	public static String formatURL(String profile_url) {
		return profile_url.replace("http://www.tunes-site.example/",
				Common.url("http://203.0.113.7/")).replace("mytunes_v5", "mytunes_v6");
	}

	/**
	 * Logs the URL and returns it unchanged.
	 */
	public static String formatURL4Playlist(String profile_url) {

		Log.e("B4EDIT", profile_url);

		return profile_url;
	}

	/**
	 * Turns off redirect following so that the picture request returns the redirect response
	 * itself. The method returns that response's Location header, which is null when the header is
	 * missing or when the request throws. setFollowRedirects is a static switch, so it also
	 * affects every HttpURLConnection opened later in the process.
	 */
	public static String getFacebookProfileImage(String userid, String type) {
		String address = "http://graph.facebook.com/" + userid
				+ "/picture?type=" + type;

		String newLocation = null;
		try {
			URL url = new URL(address);
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			newLocation = con.getHeaderField("Location");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return newLocation;

	}

	/**
	 * Reads a private twitter_pref file that clearPrefs never resets.
	 */
	public static boolean isTwitterLoggedIn(Context ctx) {
		return ctx.getSharedPreferences("twitter_pref", Context.MODE_PRIVATE)
				.getBoolean("isTwitterLoggedIn", false);
	}

	/**
	 * Passes getTagValue as 1 and finishes the caller, so pressing back from LatestHomeNew does
	 * not return to it.
	 */
	public static void gotoHomeActivity(Activity context) {
		String getTagValue = "1";

		Intent i = new Intent(context, LatestHomeNew.class);
		i.putExtra("getTagValue", getTagValue);
		context.startActivity(i);
		context.finish();
	}

	/**
	 * Performs the same host rewrite as formatURL for a different prefix, without the segment
	 * swap.
	 */
	public static String formatURL4Radio(String imgURl) {
		return imgURl.replace("http://www.tune-site.example/",
				Common.url("http://203.0.113.7/"));
	}

	/**
	 * Only writes the message to the log; the user sees nothing.
	 */
	public static void showGenericDialog(Context context, final String message) {
		Log.e("ERROREXP", message);

	}

	/**
	 * Builds a new Typeface from the asset on every call. Callers that need it often can keep the
	 * returned object.
	 */
	public static Typeface setUbuntuFont(Context context) {
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/ubuntu_reg.ttf");
		return typeface;
	}

	public static Typeface setRobotoFont(Context context) {
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/roboto_regular.ttf");
		return typeface;
	}

	/**
	 * Fills the empty segment between a double slash. An input containing iphone//iphone_users
	 * comes back with the fixed segment name inserted between the two slashes.
	 */
	public static String formatURL4PlaylistDetails(String imgURl) {

		return imgURl.replace("iphone//iphone_users",
				"iphone/mytunes_v6/iphone_users");
	}

	/**
	 * Returns a short HTML string: a bold, enlarged app title, a line-break tag, then the label
	 * Version followed by the installed versionName of this package.
	 */
	public static String getPackageDetails(Context context) {

		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String versionname = "<br>Version: " + info.versionName;

		return "<b><big>Desi Music</big></b>" + versionname;
	}

	/**
	 * Reports whether an active network exists and is connected. It does not test whether any
	 * server can be reached.
	 */
	public static boolean isDataAvailable(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected()) {
			return false;
		}

		return true;

	}

	/**
	 * Accepts exactly what Integer.parseInt accepts: an optional sign and decimal digits within
	 * int range. So 2147483648 and text with a leading space return false. null also returns
	 * false, because parseInt throws NumberFormatException for it.
	 */
	public static boolean isValidInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	static boolean isBound;
	static MyPlayer myService;

	/**
	 * Scans the running services and compares full class names, so only this app's MyPlayer class
	 * counts as a match.
	 */
	public static boolean isMyPlayerRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (MyPlayer.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows a long toast built from a custom layout and centred vertically. It must be called on a
	 * thread with a Looper, normally the main thread.
	 */
	public static void showNoLyricsToast(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.no_lyrics_toast, null);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Puts rows read on a worker thread into the list that an adapter shows, on the main thread,
	 * and tells the adapter, so a list view never lays out a list that changes under it.
	 */
	public static void showRows(Activity activity, final ArrayList<HashMap<String, String>> shown,
			final ArrayList<HashMap<String, String>> rows, final BaseAdapter adapter) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				shown.clear();
				shown.addAll(rows);
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Uses the same toast setup as showNoLyricsToast, with the empty-data layout.
	 */
	public static void showNoFavorites(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.my_tune_no_data_dialog, null);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * nextInt(6) returns 0 to 5, so adding min gives a value from 5 to 10 inclusive.
	 */
	public static int getRandInt() {
		int min = 5;
		int max = 10;

		Random rand = new Random();

		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	/**
	 * Lowercases the whole string, then uppercases the first letter at the start and the first
	 * letter after a space, period or apostrophe. Digits neither start nor end a word. For
	 * example, don't STOP becomes Don'T Stop, because the letter after the apostrophe is treated
	 * as a new word.
	 */
	public static String capitalizeString(String string) {
		char[] chars = string.toLowerCase().toCharArray();
		boolean found = false;
		for (int i = 0; i < chars.length; i++) {
			if (!found && Character.isLetter(chars[i])) {
				chars[i] = Character.toUpperCase(chars[i]);
				found = true;
			} else if (Character.isWhitespace(chars[i]) || chars[i] == '.'
					|| chars[i] == '\'') { // You can add other chars here
				found = false;
			}
		}
		return String.valueOf(chars);
	}

	/**
	 * Matches the whole URL case-insensitively. The leading .* is greedy, so the last marker wins
	 * among youtu.be/, v/, /u/w/, embed/ and watch?. Group 7 is the text after that marker, minus
	 * an optional v= or ?v=, up to the next #, & or ?. For a watch? URL with v= and eleven
	 * characters followed by &t=5, group 7 is exactly those eleven characters.
	 */
	public static String extractYoutubeVideoID(String videoUrl) {
		String video_id = "";
		if (videoUrl != null && videoUrl.trim().length() > 0) {
			String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))(?:\\??v=)?([^#\\&\\?]*).*";
			CharSequence input = videoUrl;
			Pattern pattern = Pattern.compile(expression,
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				String groupIndex1 = matcher.group(7);
				// Only an eleven-character id is accepted. Any other length, a failed match, or
				// null or blank input leaves the empty string.
				if (groupIndex1 != null && groupIndex1.length() == 11)
					video_id = groupIndex1;
			}
		}

		Log.e("YOUTUBEVID", "=>" + video_id);

		return video_id;
	}

	/**
	 * Reads the raw inapp_key resource line by line and adds a newline after each line, so any
	 * text read ends with a newline. An IOException while reading returns null. The reader uses
	 * the platform default charset.
	 */
	public static String readRawTextFile(Context ctx) {
		InputStream inputStream = ctx.getResources().openRawResource(
				R.raw.inapp_key);

		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();

		try {
			while ((line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				buffreader.close();
			} catch (IOException e) {
			}
		}
		return text.toString();
	}

	/**
	 * Looks only at the top task and returns true when its top activity belongs to another
	 * package. An empty task list returns false.
	 */
	public static boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This is an instance method, so it needs a Utils object. It always writes to "share.jpg" in
	 * the app files directory, replacing any earlier copy, and returns null when the download
	 * fails.
	 */
	public File String_to_File(String img_url, Context ctx) {
		File casted_image = null;
		try {

			File rootSdDirectory = ctx.getFilesDir();

			casted_image = new File(rootSdDirectory, "share.jpg");
			if (casted_image.exists()) {

				casted_image.delete();

			}

			casted_image.createNewFile();

			FileOutputStream fos = new FileOutputStream(casted_image);
			HttpURLConnection connection = null;
			try {
				URL url = new URL(img_url);
				connection = (HttpURLConnection) url
						.openConnection();
				connection.setRequestMethod("GET");
				// With doOutput false, the request stays a plain GET with no body.
				connection.setDoOutput(false);
				connection.connect();
				InputStream in = connection.getInputStream();
				try {
					byte[] buffer = new byte[1024];
					int size = 0;
					// read returns -1 at the end of the stream, so the > 0 test ends the loop
					// there.
					while ((size = in.read(buffer)) > 0) {

						fos.write(buffer, 0, size);
					}
				} finally {
					in.close();
				}
			} finally {
				fos.close();
				if (connection != null) {
					connection.disconnect();
				}
			}
		} catch (Exception e) {
			System.out.print(e);
			if (casted_image != null) {
				casted_image.delete();
			}
			casted_image = null;
		}
		return casted_image;
	}

	/**
	 * Request codes 20 to 24, one for each detail screen. Code holds the matching result codes 30
	 * to 34 in the same order, so each result code is its request code plus 10.
	 */
	public static class Comment {
		public static final int FEATURE_PLAYLIST = 20;
		public static final int LATEST_FILM_DESC = 21;
		public static final int MYTUNE_FAV_DETAIL = 22;
		public static final int MYTUNE_SONG_DETAIL = 23;
		public static final int SEARCH_PLAYLIST_DETAIL = 24;

	}

	public static class Code {
		public static final int RESULT_FEATURE_PLAYLIST = 30;
		public static final int RESULT_LATEST_FILM_DESC = 31;
		public static final int RESULT_MYTUNE_FAV_DETAIL = 32;
		public static final int RESULT_MYTUNE_SONG_DETAIL = 33;
		public static final int RESULT_SEARCH_PLAYLIST_DETAIL = 34;
	}

	/**
	 * When currentPosition equals lastPosition, the test is false, so the item counts as moving up
	 * and uses down_from_top.
	 */
	public static Animation getGoogleCardAnim(Context ctx, int lastPosition,
			int currentPosition) {
		// Slide in from below when moving down the list, from above otherwise
		Animation animation = AnimationUtils.loadAnimation(ctx,
				(currentPosition > lastPosition) ? R.anim.up_from_bottm
						: R.anim.down_from_top);
		return animation;
	}

	/**
	 * Loads a new Animation object on every call, so views never share animation state.
	 */
	public static Animation getFadeInAnim(Context context) {

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.fadein);

		return animation;
	}

	/**
	 * Stays false until a true value is stored under auto_play.
	 */
	public static boolean isAutoPlay(Context context) {
		boolean autoplay_status = PreferenceManager
				.getDefaultSharedPreferences(context).getBoolean("auto_play",
						false);

		return autoplay_status;
	}

	/**
	 * Builds a new filter on every call with only the logout action. A receiver registered with it
	 * must be unregistered with the same receiver object.
	 */
	public static IntentFilter getLogoutAction() {

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("com.it.desimusicrainapp.LOGOUT");

		return intentFilter;
	}

	/**
	 * Starts playback of queue entry pos, unless playingWith is playingWithRadio. In radio mode it
	 * ignores pos and only refreshes the mini players with the current radio song. In queue mode
	 * it stores the chosen row in preferences and in singleSong, then starts MyPlayer. An empty
	 * queue does nothing, and a pos outside the row list throws IndexOutOfBoundsException, as
	 * declared.
	 */
	public static void fetchData(int pos, Context ctx)
			throws IndexOutOfBoundsException {

		SharedPreferences preferences1 = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		String albumid = "";
		String playingWith = "";
		albumid = preferences1.getString("album_id", albumid);
		playingWith = preferences1.getString("playingWith", playingWith);

		// A missing playingWith key falls back to the empty default, so it takes the queue path.
		if (playingWith.equals("playingWithRadio")) {
			BeanClass beanClass = new BeanClass();

			ArrayList<HashMap<String, String>> arraylist1 = new ArrayList<HashMap<String, String>>();
			// Takes the entry at StaticCommonClass's current position, not at pos, and casts it to
			// BeanClass.
			beanClass = (BeanClass) StaticCommonClass.getSongList().elementAt(
					StaticCommonClass.getCurrentPosition());

			// Copies the bean into the same eleven keys that queue rows use, so fillMiniPlayer
			// gets one map shape from either source.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("songid", beanClass.getSId());
			map.put("name", beanClass.getSongTitle());
			map.put("singer", beanClass.getSingerName());
			map.put("song_url", beanClass.getSongUrl());
			map.put("cast", beanClass.getCast());
			map.put("rate", beanClass.getRate());
			map.put("music", beanClass.getMusicDirector());
			map.put("vote", beanClass.getNoOfVotes());
			map.put("song_image", beanClass.getImageUrl());
			map.put("albumname", beanClass.getFilmName());
			map.put("albumid", beanClass.getAlbumId());
			arraylist1.add(map);
			Utils.notifyAll(arraylist1.get(0), ctx);
		} else {

			// A queue size of zero means there is nothing to play, so the method returns without
			// side effects.
			if (Utils.getPlayerQueueSize(ctx) == 0) {

			} else {
				DataBaseHandler db = new DataBaseHandler(ctx);
				List<Contact> contacts = db.getAllContacts();
				ArrayList<HashMap<String, String>> arraylist1 = new ArrayList<HashMap<String, String>>();

				arraylist1 = db.getAllContacts1();
				for (Contact cn : contacts) {
					String log = "ID:" + cn.getID() + " Name: " + cn.getName()
							+ " ," + "Image: " + cn.getImage() + " desc: "
							+ cn.get_singer() + " url: " + cn.get_songurl()
							+ "aname:" + cn.get_aname() + "rate:"
							+ cn.get_rate() + "vote:" + cn.get_vote() + "cast:"
							+ cn.get_cast() + "music:" + cn.get_music();
					Log.e("SONGDATA", "->>" + log);
				}
				// songList1 is replaced with a fresh read, so pos indexes the queue in the order
				// the database returns it now.
				StaticCommonClass.songList1 = db.getAllContacts1();

				String songid = StaticCommonClass.songList1.get(pos).get(
						"songid");
				String name = StaticCommonClass.songList1.get(pos).get("name");
				String music = StaticCommonClass.songList1.get(pos).get("music");
				String songimg = StaticCommonClass.songList1.get(pos).get(
						"song_image");
				String rate = StaticCommonClass.songList1.get(pos).get("rate");
				String votes = StaticCommonClass.songList1.get(pos).get("vote");
				String singer = StaticCommonClass.songList1.get(pos).get(
						"singer");
				String album = StaticCommonClass.songList1.get(pos).get(
						"albumname");
				String albumid1 = StaticCommonClass.songList1.get(pos).get(
						"albumid");
				playurl = StaticCommonClass.songList1.get(pos).get("song_url");
				Log.e("PLAYURL", "->>" + playurl);

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(ctx);

				SharedPreferences.Editor editor = preferences.edit();

				editor.putString("songid", songid);
				editor.putString("album_id", albumid1);
				editor.putString("playurl", playurl);
				// pos is stored as a string, so any code that reads it back must parse it.
				editor.putString("pos", "" + pos);

				editor.commit();

				DataBaseHandler db1 = new DataBaseHandler(ctx);
				SQLiteDatabase db11 = db1.getWritableDatabase();

				// Deleting before the insert leaves singleSong holding only the chosen songid.
				// getSingleData reads that single row back when a screen resumes.
				db11.delete("singleSong", null, null);
				ContentValues values = new ContentValues();

				values.put("_id", StaticCommonClass.songList1.get(pos).get(
						"songid"));

				db11.insert("singleSong", null, values);
				db11.close();

				// The row map travels as a Serializable extra, which HashMap supports.
				Intent i = new Intent(ctx, MyPlayer.class);
				i.putExtra("playurl", playurl);
				i.putExtra("list", StaticCommonClass.songList1.get(pos));
				ctx.startService(i);

			}
		}
	}

	/**
	 * Refreshes the mini players when a screen resumes, without starting playback. In radio mode
	 * it may first switch the StaticCommonClass song list to the radio group list, depending on
	 * its selection, go-to-album and queue flags. In queue mode it shows the song whose id
	 * fetchData last stored in singleSong.
	 */
	public static void fetchDataOnResume(int pos, Context ctx)
			throws IndexOutOfBoundsException {

		SharedPreferences preferences1 = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		String albumid = "";
		String playingWith = "";
		albumid = preferences1.getString("album_id", albumid);
		playingWith = preferences1.getString("playingWith", playingWith);

		if (playingWith.equals("playingWithRadio")) {
			if (StaticCommonClass.isPlayByselection()) {
				// A pending go-to-album flag is consumed here. The playing flag is set and the
				// from flag cleared, so a later resume skips this branch.
				if (StaticCommonClass.isBooleanfromGoToAlbum()) {
					StaticCommonClass.setBooleanPlayingGoToAlbum(true);
					StaticCommonClass.setBooleanfromGoToAlbum(false);
				} else if (StaticCommonClass.isQueue()) {
					// Only category 3 swaps in the radio group list; every other category keeps
					// the current song list.
					switch (StaticCommonClass.getSelectedCategory()) {
					case 3:
						StaticCommonClass.setSongList(StaticCommonClass
								.getRadioSongListGroup());
						break;

					default:
						break;
					}

				} else {

					// Outside queue mode, the go-to-album playing flag is cleared before the same
					// category check.
					StaticCommonClass.setBooleanPlayingGoToAlbum(false);
					switch (StaticCommonClass.getSelectedCategory()) {
					case 3:
						StaticCommonClass.setSongList(StaticCommonClass
								.getRadioSongListGroup());
						break;

					default:
						break;
					}

				}

			}
			BeanClass beanClass = new BeanClass();

			ArrayList<HashMap<String, String>> arraylist1 = new ArrayList<HashMap<String, String>>();
			beanClass = (BeanClass) StaticCommonClass.getSongList().elementAt(
					StaticCommonClass.getCurrentPosition());

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("songid", beanClass.getSId());
			map.put("name", beanClass.getSongTitle());
			map.put("singer", beanClass.getSingerName());
			map.put("song_url", beanClass.getSongUrl());
			map.put("cast", beanClass.getCast());
			map.put("rate", beanClass.getRate());
			map.put("music", beanClass.getMusicDirector());
			map.put("vote", beanClass.getNoOfVotes());
			map.put("song_image", beanClass.getImageUrl());
			map.put("albumname", beanClass.getFilmName());
			map.put("albumid", beanClass.getAlbumId());
			arraylist1.add(map);
			Utils.notifyAll(arraylist1.get(0), ctx);
		} else {

			if (Utils.getPlayerQueueSize(ctx) == 0) {

			} else {
				ArrayList<HashMap<String, String>> arraylist1 = new ArrayList<HashMap<String, String>>();

				// getSingleData returns an empty list when singleSong has no row or the stored id
				// has no contacts row. get(0) then throws IndexOutOfBoundsException.
				arraylist1 = Utils.getSingleData(ctx);
				Utils.notifyAll(arraylist1.get(0), ctx);

			}
		}
	}

	/**
	 * In radio mode the argument map is ignored and the current radio song is shown instead. In
	 * queue mode the given map is shown when the queue has rows, and nothing happens when the
	 * queue is empty.
	 */
	public static void setMiniPlayerData(HashMap<String, String> map,
			Context ctx) throws IndexOutOfBoundsException {
		SharedPreferences preferences1 = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		String albumid = "";
		String playingWith = "";
		albumid = preferences1.getString("album_id", albumid);
		playingWith = preferences1.getString("playingWith", playingWith);

		if (playingWith.equals("playingWithRadio")) {
			BeanClass beanClass = new BeanClass();

			ArrayList<HashMap<String, String>> arraylist1 = new ArrayList<HashMap<String, String>>();
			beanClass = (BeanClass) StaticCommonClass.getSongList().elementAt(
					StaticCommonClass.getCurrentPosition());

			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("songid", beanClass.getSId());
			map1.put("name", beanClass.getSongTitle());
			map1.put("singer", beanClass.getSingerName());
			map1.put("song_url", beanClass.getSongUrl());
			map1.put("cast", beanClass.getCast());
			map1.put("rate", beanClass.getRate());
			map1.put("music", beanClass.getMusicDirector());
			map1.put("vote", beanClass.getNoOfVotes());
			map1.put("song_image", beanClass.getImageUrl());
			map1.put("albumname", beanClass.getFilmName());
			map1.put("albumid", beanClass.getAlbumId());
			arraylist1.add(map1);
			Utils.notifyAll(arraylist1.get(0), ctx);
		} else if (Utils.getPlayerQueueSize(ctx) != 0) {
			int pos = PlayerActivity.getCurrentIndex(ctx);
			HashMap<String, String> arraylist2 = map;

			Utils.notifyAll(arraylist2, ctx);
		}
	}

	/**
	 * Counts rows by loading every contact, so the cost grows with the length of the queue.
	 */
	public static int getPlayerQueueSize(Context ctx) {

		DataBaseHandler baseHandler = new DataBaseHandler(ctx);
		List<Contact> contacts = baseHandler.getAllContacts();
		return contacts.size();
	}

	/**
	 * Calls fillMiniPlayer on seventeen screen classes in a fixed order, all with the same map. As
	 * a static method with a parameter list, it overloads Object.notifyAll rather than overriding
	 * it. A new screen must be added both here and in setMideaplayerIcon.
	 */
	public static void notifyAll(HashMap<String, String> arraylist2, Context ctx) {

		LatestFilmDescriptionActivity.fillMiniPlayer(arraylist2, ctx);
		LatestHomeNew.fillMiniPlayer(arraylist2, ctx);
		CatagoryAlbum.fillMiniPlayer(arraylist2, ctx);
		ToptenHome.fillMiniPlayer(arraylist2, ctx);
		MytuneHome.fillMiniPlayer(arraylist2, ctx);
		RadioHome.fillMiniPlayer(arraylist2, ctx);
		FeaturedList.fillMiniPlayer(arraylist2, ctx);
		SearchHome.fillMiniPlayer(arraylist2, ctx);
		MoreCategoryAlphabetListing.fillMiniPlayer(arraylist2, ctx);
		MoreCategoryListingActivity.fillMiniPlayer(arraylist2, ctx);
		MoreDevotionalGodListActivity.fillMiniPlayer(arraylist2, ctx);
		MoreMovieIndexAlpabetActivity.fillMiniPlayer(arraylist2, ctx);
		LyricsActivity.fillMiniPlayer(arraylist2, ctx);
		SearchPlayListDetails.fillMiniPlayer(arraylist2, ctx);
		MyTuneFavourateDetail.fillMiniPlayer(arraylist2, ctx);
		MyTuneSongDetails.fillMiniPlayer(arraylist2, ctx);
		FeatureListDetail.fillMiniPlayer(arraylist2, ctx);
	}

	/**
	 * Calls the same seventeen classes in the same order as notifyAll.
	 */
	public static void setMideaplayerIcon() {

		LatestFilmDescriptionActivity.setMideaplayerIcon();
		LatestHomeNew.setMideaplayerIcon();
		CatagoryAlbum.setMideaplayerIcon();
		ToptenHome.setMideaplayerIcon();
		MytuneHome.setMideaplayerIcon();
		RadioHome.setMideaplayerIcon();
		FeaturedList.setMideaplayerIcon();
		SearchHome.setMideaplayerIcon();
		MoreCategoryAlphabetListing.setMideaplayerIcon();
		MoreCategoryListingActivity.setMideaplayerIcon();
		MoreDevotionalGodListActivity.setMideaplayerIcon();
		MoreMovieIndexAlpabetActivity.setMideaplayerIcon();
		LyricsActivity.setMideaplayerIcon();
		SearchPlayListDetails.setMideaplayerIcon();
		MyTuneFavourateDetail.setMideaplayerIcon();
		MyTuneSongDetails.setMideaplayerIcon();
		FeatureListDetail.setMideaplayerIcon();

	}

	/**
	 * In radio mode it finishes currunt_act and opens PlayeradActivity. In queue mode it keeps
	 * currunt_act open and opens PlayerActivity with the song as a one-item list at position 0,
	 * using a push-left transition.
	 */
	static void GotoPlayer(HashMap<String, String> arraylist2) {
		ArrayList<HashMap<String, String>> arlist = new ArrayList<HashMap<String, String>>();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(currunt_act);
		String albumid = "";
		String playingWith = "";
		playingWith = preferences.getString("playingWith", playingWith);
		albumid = preferences.getString("albumid", albumid);
		if (playingWith.equals("playingWithRadio")) {
			Intent intent1 = new Intent(currunt_act, PlayeradActivity.class);
			intent1.putExtra("activityName", "latest");
			// finish() only marks the activity to close, so the startActivity call on it in the
			// next line still works.
			currunt_act.finish();
			currunt_act.startActivity(intent1);

		} else {
			arlist.add(arraylist2);
			Intent intent = new Intent(currunt_act, PlayerActivity.class);
			intent.putExtra("invoker", "player");
			intent.putExtra("songname", arraylist2.get("name"));
			intent.putExtra("album", arraylist2.get("albumname"));
			intent.putExtra("rate", arraylist2.get("rate"));
			intent.putExtra("cast", arraylist2.get("cast"));
			intent.putExtra("music", arraylist2.get("music"));
			intent.putExtra("songimg", arraylist2.get("song_image"));
			intent.putExtra("singer", arraylist2.get("singer"));
			intent.putExtra("pos", 0);
			intent.putExtra("list", arlist);
			currunt_act.startActivity(intent);
			currunt_act.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

	/**
	 * Shows a popup at the bottom of parent with actions for the song in map: cancel, go to album,
	 * save to playlist, lyrics and a favorite toggle. The screen size and every click handler use
	 * currunt_act, not act.
	 */
	public static View getMiniplayerPopup(Context act,
			final HashMap<String, String> map, View parent) {

		final PopupWindow popup_l;
		final DataBaseHelper dbHelper = new DataBaseHelper(act);
		LayoutInflater layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View inflatedLayoutView = layoutInflater.inflate(
				R.layout.mini_player_popup, null);
		final Animation animation = AnimationUtils.loadAnimation(act,
				R.anim.popup_animation);
		inflatedLayoutView.setAnimation(animation);

		ImageLoader imageLoader = new ImageLoader(act);

		ImageView img = (ImageView) inflatedLayoutView
				.findViewById(R.id.imageView1);
		TextView txtminiAlbumSong = (TextView) inflatedLayoutView
				.findViewById(R.id.txtminiAlbumSong);
		TextView miniAlbumName = (TextView) inflatedLayoutView
				.findViewById(R.id.txtminiAlbum);
		TextView minigotoAlbum = (TextView) inflatedLayoutView
				.findViewById(R.id.txtGotoAlbum);
		TextView miniSavetoPlaylist = (TextView) inflatedLayoutView
				.findViewById(R.id.txtSavetoPlaylist);
		final TextView AddtoFavorites = (TextView) inflatedLayoutView
				.findViewById(R.id.txtAddToFavorites);
		TextView DownloadSong = (TextView) inflatedLayoutView
				.findViewById(R.id.txtDownloadthisSong);
		// The download action is hidden for every song.
		DownloadSong.setVisibility(android.view.View.GONE);
		TextView Lyrics = (TextView) inflatedLayoutView
				.findViewById(R.id.txtViewLyrics);
		TextView Cancel = (TextView) inflatedLayoutView
				.findViewById(R.id.txtCancel);

		txtminiAlbumSong.setSingleLine(true);
		miniAlbumName.setSingleLine(true);
		txtminiAlbumSong.setEllipsize(TextUtils.TruncateAt.END);
		miniAlbumName.setEllipsize(TextUtils.TruncateAt.END);
		txtminiAlbumSong.setMarqueeRepeatLimit(100);
		miniAlbumName.setMarqueeRepeatLimit(100);

		// A map with no favflag is marked false here. This write changes the caller's map, because
		// the method works on that map directly and never copies it.
		if (map.get("favflag") == null) {
			map.put("favflag", "false");
			AddtoFavorites.setText("Add To Favorites");
		} else {
			if (map.get("favflag").equals("false"))
				AddtoFavorites.setText("Add To Favorites");
			else
				AddtoFavorites.setText("Remove To Favorites");
		}

		Display display = currunt_act.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int y = size.y;

		UrlImageViewHelper.setUrlDrawable(img, map.get("song_image"),
				R.drawable.iconnn);
		txtminiAlbumSong.setText(map.get("name"));
		miniAlbumName.setText(map.get("albumname"));
		popup_l = new PopupWindow(inflatedLayoutView);
		// A 1080-pixel-wide display gives a popup width of 1080 minus 108, which is 972 pixels.
		// Integer division rounds the margin down.
		popup_l.setWidth(width - (width * 10) / 100);
		popup_l.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup_l.setFocusable(true);

		popup_l.setBackgroundDrawable(new BitmapDrawable());
		popup_l.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popup_l.setOutsideTouchable(false);
		Cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				popup_l.dismiss();

			}
		});

		minigotoAlbum.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				String album_id = map.get("albumid");
				String name = map.get("albumname");
				String img = map.get("song_image");
				Intent i = new Intent(currunt_act,
						LatestFilmDescriptionActivity.class);
				i.putExtra("type", Utils.INVOKE_CATEGORY);
				i.putExtra("album_id", album_id);
				i.putExtra("album_name", name);
				i.putExtra("cover_image", img);
				currunt_act.startActivity(i);
				currunt_act.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				popup_l.dismiss();

			}

		});

		miniSavetoPlaylist.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The facebook_uid default here is 1. A missing key, a stored 1 and the empty
				// string left by clearPrefs all open MytuneFacebook. Any other id opens
				// SelectPlaylist for this song.
				String getFacebook_UserId = PreferenceManager
						.getDefaultSharedPreferences(currunt_act).getString(
								"facebook_uid", "1");
				if (getFacebook_UserId.equalsIgnoreCase("1")) {

					Intent i = new Intent(currunt_act, MytuneFacebook.class);
					currunt_act.startActivity(i);
					currunt_act.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else if (!getFacebook_UserId.equals("")) {

					Intent intent = new Intent(currunt_act,
							SelectPlaylist.class);
					intent.putExtra("song_id", map.get("songid"));
					intent.putExtra("getTag", "adapter");
					currunt_act.startActivity(intent);

				} else {
					Intent i = new Intent(currunt_act, MytuneFacebook.class);
					currunt_act.startActivity(i);
					currunt_act.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
				popup_l.dismiss();

			}
		});

		// The invoker extra is radio or player, depending on playingWith. The song is sent as a
		// one-item list at position 0, in the same shape GotoPlayer uses.
		Lyrics.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ArrayList<HashMap<String, String>> arlist = new ArrayList<HashMap<String, String>>();
				arlist.add(map);
				Intent intent = new Intent(currunt_act, LyricsActivity.class);
				SharedPreferences preferences1 = PreferenceManager
						.getDefaultSharedPreferences(currunt_act);
				String albumid = "";
				String playingWith = "";
				albumid = preferences1.getString("album_id", albumid);
				playingWith = preferences1.getString("playingWith", playingWith);
				if (playingWith.equals("playingWithRadio")) {
					intent.putExtra("invoker", "radio");
				} else {
					intent.putExtra("invoker", "player");
				}
				intent.putExtra("songname", map.get("name"));
				intent.putExtra("album", map.get("albumname"));
				intent.putExtra("rate", map.get("rate"));
				intent.putExtra("cast", map.get("cast"));
				intent.putExtra("music", map.get("music"));
				intent.putExtra("songimg", map.get("song_image"));
				intent.putExtra("singer", map.get("singer"));
				intent.putExtra("pos", 0);
				intent.putExtra("list", arlist);
				currunt_act.startActivity(intent);
				currunt_act.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				popup_l.dismiss();
			}
		});
		// favflag false means add; any other value means remove. Both paths use the same login
		// test as save-to-playlist. favflag and the label change as soon as the request is queued,
		// before the server answers, because the request methods return at once and report nothing
		// back here.
		AddtoFavorites.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String getFacebook_UserId = PreferenceManager
						.getDefaultSharedPreferences(currunt_act).getString(
								"facebook_uid", "1");
				if (map.get("favflag").equals("false")) {
					if (getFacebook_UserId.equalsIgnoreCase("1")) {
						Intent i = new Intent(currunt_act, MytuneFacebook.class);
						currunt_act.startActivity(i);
						currunt_act.overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);

					} else if (!getFacebook_UserId.equals("")) {
						try {

							Utils.AddSongAsFavorite("favorite_song",
									getFacebook_UserId, map.get("songid"));
							map.put("favflag", "true");

							AddtoFavorites.setText("Remove To Favourites");
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						Intent i = new Intent(currunt_act, MytuneFacebook.class);
						currunt_act.startActivity(i);
						currunt_act.overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
					}
				} else {
					try {

						if (getFacebook_UserId.equalsIgnoreCase("1")) {
							Intent i = new Intent(currunt_act,
									MytuneFacebook.class);
							currunt_act.startActivity(i);
							currunt_act.overridePendingTransition(
									R.anim.push_left_in, R.anim.push_left_out);

						} else if (!getFacebook_UserId.equals("")) {
							try {
								Utils.RemovedSongAsFavorite(
										"remove_favorite_song",
										getFacebook_UserId,
										map.get("songid"));
								map.put("favflag", "false");
								AddtoFavorites.setText("Add To Favourites");
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							Intent i = new Intent(currunt_act,
									MytuneFacebook.class);

							currunt_act.startActivity(i);
							currunt_act.overridePendingTransition(
									R.anim.push_left_in, R.anim.push_left_out);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				popup_l.dismiss();
			}
		});
		return null;

	}

	/**
	 * Posts a JSON body with request_type, user_id and song_id to Common.commonurl. On success
	 * with a true status, it sets eight reload flags in MyTunePref. Unless parsing the body or its
	 * status throws, it also marks the song as not a favorite in the local database, so a false
	 * status still clears the local flag.
	 */
	private static void RemovedSongAsFavorite(String request_type,
			String user_id, final String song_id) throws Exception {
		JSONObject json = new JSONObject();
		json.put("request_type", request_type);
		json.put("user_id", user_id);
		json.put("song_id", song_id);

		StringEntity se = new StringEntity(json.toString());

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(currunt_act, Common.commonurl, se,
				"application/json", new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] data, Throwable throwable) {
						super.onFailure(statusCode, headers, data, throwable);
						String err_code = "Unknown";
						try {
							// data is null when no response body arrived, and the toast then shows
							// Unknown.
							if (data != null)
								err_code = new String(data, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} finally {
							// The toast sits in finally, so it appears even when decoding the body
							// fails.
							Toast.makeText(
									currunt_act,
									"Unable to remove song from favorite! Reason: "
											+ err_code, Toast.LENGTH_LONG)
									.show();
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] data) {
						super.onSuccess(statusCode, headers, data);

						String resp_msg = null;
						boolean task = true;
						try {
							resp_msg = new String(data, "UTF-8");

							if (resp_msg != null) {
								try {
									boolean status = new JSONObject(resp_msg)
											.getBoolean("status");

									if (status) {

										MyTunePref
												.setLatestDetailsAlbumReload(
														currunt_act, true);
										MyTunePref.setFavAlbumReload(
												currunt_act, true);
										MyTunePref.setFavSongReload(
												currunt_act, true);
										MyTunePref
												.setLatestAlbumReload(
														currunt_act, true);
										MyTunePref.setCategoryReload(
												currunt_act, true);
										MyTunePref.setGodAlbumReload(
												currunt_act, true);
										MyTunePref.setMovieAlbumReload(
												currunt_act, true);
										MyTunePref.setSearchAlbumReload(
												currunt_act, true);
									}
								} catch (JSONException e) {
									task = false;
								} finally {
									// the local flag is stored unless the response could not be parsed
									if (task) {
										DataBaseHandler db = new DataBaseHandler(
												currunt_act);
										db.setFavorite(song_id, "false");
										DataBaseHandler dbh = new DataBaseHandler(
												currunt_act);
										dbh.setFavorite(song_id, "false");
									}

								}

							}

						} catch (UnsupportedEncodingException e1) {

							e1.printStackTrace();
						}
					}

				});
	}

	/**
	 * Sends the same request shape as RemovedSongAsFavorite. On success with a true status, it
	 * shows a toast and sets the same eight reload flags. The local flag becomes true unless
	 * parsing throws. A failure only decodes the body and shows nothing to the user.
	 */
	private static void AddSongAsFavorite(String request_type, String user_id,
			final String song_id) throws Exception {
		JSONObject json = new JSONObject();
		json.put("request_type", request_type);
		json.put("user_id", user_id);
		json.put("song_id", song_id);
		StringEntity se = new StringEntity(json.toString());

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(currunt_act, Common.commonurl, se,
				"application/json", new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] data, Throwable throwable) {
						super.onFailure(statusCode, headers, data, throwable);
						try {
							String err_code = data != null ? new String(data,
									"UTF-8") : null;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] data) {
						super.onSuccess(statusCode, headers, data);

						String resp_msg = null;
						boolean task = true;
						try {
							resp_msg = new String(data, "UTF-8");

							if (resp_msg != null) {
								try {
									boolean status = new JSONObject(resp_msg)
											.getBoolean("status");

									if (status) {
										Toast.makeText(
												currunt_act,
												"Add song to favorite! Reason: "
														+ status,
												Toast.LENGTH_LONG).show();

										MyTunePref
												.setLatestDetailsAlbumReload(
														currunt_act, true);
										MyTunePref.setFavAlbumReload(
												currunt_act, true);
										MyTunePref.setFavSongReload(
												currunt_act, true);
										MyTunePref
												.setLatestAlbumReload(
														currunt_act, true);
										MyTunePref.setCategoryReload(
												currunt_act, true);
										MyTunePref.setGodAlbumReload(
												currunt_act, true);
										MyTunePref.setMovieAlbumReload(
												currunt_act, true);
										MyTunePref.setSearchAlbumReload(
												currunt_act, true);
									}
								} catch (JSONException e) {
									task = false;
								} finally {
									// the local flag is stored unless the response could not be parsed
									if (task) {
										DataBaseHandler db = new DataBaseHandler(
												currunt_act);
										db.setFavorite(song_id, "true");
										DataBaseHandler dbh = new DataBaseHandler(
												currunt_act);
										dbh.setFavorite(song_id, "true");
									}

								}
							}

						} catch (UnsupportedEncodingException e1) {

							e1.printStackTrace();
						}
					}

				});
	}

	/**
	 * Reads the first row of singleSong, written by fetchData, and looks up that song id in
	 * contacts. The result is an empty list when either table has no match.
	 */
	public static ArrayList<HashMap<String, String>> getSingleData(Context ctx) {
		ArrayList<HashMap<String, String>> arraylist1 = new ArrayList<HashMap<String, String>>();

		DataBaseHandler baseHandler = new DataBaseHandler(ctx);
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String getSingleData;
		String selectQuery = "select * from singleSong";

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
			arraylist1 = getMultipleData(getSingleData, ctx);
		}
		db.close();
		cursor.close();
		return arraylist1;
	}

	/**
	 * Builds at most one map with the eleven song keys from the contacts row whose songid equals
	 * the argument. String.valueOf turns a null argument into the text null, and that text is what
	 * the query searches for.
	 */
	public static ArrayList<HashMap<String, String>> getMultipleData(
			String getSingleData, Context ctx) {
		ArrayList<HashMap<String, String>> arraylist1 = new ArrayList<HashMap<String, String>>();

		DataBaseHandler baseHandler = new DataBaseHandler(ctx);
		HashMap<String, String> map = new HashMap<String, String>();
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String songid1, songname1, singer1, songurl1, albumname1, rate1, vote1, albumnid, cast1, music1, songimg1;
		String selectQuery = "select * from contacts where songid = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(getSingleData) });
		// only the first matching row is used
		if (cursor.moveToFirst()) {
			songid1 = cursor.getString(cursor.getColumnIndex("songid"));
			songname1 = cursor.getString(cursor.getColumnIndex("name"));
			singer1 = cursor.getString(cursor.getColumnIndex("singer"));
			songurl1 = cursor.getString(cursor.getColumnIndex("song_url"));
			albumname1 = cursor.getString(cursor.getColumnIndex("albumname"));
			rate1 = cursor.getString(cursor.getColumnIndex("rate"));
			vote1 = cursor.getString(cursor.getColumnIndex("vote"));
			albumnid = cursor.getString(cursor.getColumnIndex("albumid"));
			cast1 = cursor.getString(cursor.getColumnIndex("cast"));
			music1 = cursor.getString(cursor.getColumnIndex("music"));
			songimg1 = cursor.getString(cursor.getColumnIndex("song_image"));

			map.put("songid", songid1);
			map.put("name", songname1);
			map.put("singer", singer1);
			map.put("song_url", songurl1);
			map.put("cast", cast1);
			map.put("rate", rate1);
			map.put("music", music1);
			map.put("vote", vote1);
			map.put("song_image", songimg1);
			map.put("albumname", albumname1);
			map.put("albumid", albumnid);

			arraylist1.add(map);

		}
		db.close();
		cursor.close();
		return arraylist1;
	}

	/**
	 * Inflates the footer with five tab buttons, highlights and disables the one whose id equals
	 * id, and wires click handlers on the others. An id that matches none of the five leaves every
	 * button active. Top 10, Latest and Radio replace the current activity without a transition.
	 * Search opens a popup over groupview instead. My Tune picks MytuneHome or MytuneFacebook
	 * based on facebook_uid.
	 */
	public static View initTaskBarButtons(final Activity activity,
			int id, final ViewGroup groupview) {

		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflatedLayoutView = layoutInflater.inflate(
				R.layout.main_footer, null);

		ImageView ImageViewMore = (ImageView) inflatedLayoutView
				.findViewById(R.id.more1);
		ImageView imageViewLatest = (ImageView) inflatedLayoutView
				.findViewById(R.id.latest1);
		ImageView ImageViewRadio = (ImageView) inflatedLayoutView
				.findViewById(R.id.radio1);
		ImageView ImageViewSearch = (ImageView) inflatedLayoutView
				.findViewById(R.id.search1);
		ImageView ImageViewtop10 = (ImageView) inflatedLayoutView
				.findViewById(R.id.topten1);

		// Switching on R.id values compiles only while those fields are constants, as they are in
		// an application module.
		switch (id) {
		case R.id.latest1: {
			imageViewLatest.setImageResource(R.drawable.latest_hover);
			imageViewLatest.setEnabled(false);
			break;
		}
		case R.id.topten1: {
			ImageViewtop10.setImageResource(R.drawable.top10_hover);
			ImageViewtop10.setEnabled(false);
			break;
		}

		case R.id.more1: {
			ImageViewMore.setImageResource(R.drawable.mytune_active);
			ImageViewMore.setEnabled(false);
			break;
		}
		case R.id.radio1: {
			ImageViewRadio.setImageResource(R.drawable.radio_hover);
			ImageViewRadio.setEnabled(false);
			break;
		}
		case R.id.search1: {
			ImageViewSearch.setImageResource(R.drawable.search_hover);
			ImageViewSearch.setEnabled(false);
			break;
		}
		}

		ImageViewtop10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("getTagValue", "topten");
				// Top 10, Search, Latest and Radio set outfromapps to insideapps, but the My Tune
				// tab writes only getTagValue.
				editor.putString("outfromapps", "insideapps");
				editor.commit();
				Intent i = new Intent(activity, ToptenHome.class);

				activity.startActivity(i);
				activity.overridePendingTransition(0, 0);
				activity.finish();

			}
		});

		ImageViewSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("getTagValue", "search");
				editor.putString("outfromapps", "insideapps");
				editor.commit();

				// Search does not finish the activity; it attaches its popup over groupview.
				SearchViewPopup.getSearchViewPopup(activity, groupview);
			}

		});
		imageViewLatest.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("getTagValue", "latest");
				editor.putString("outfromapps", "insideapps");
				editor.commit();
				Intent i = new Intent(activity, LatestHomeNew.class);

				activity.startActivity(i);
				activity.overridePendingTransition(0, 0);
				activity.finish();

			}
		});
		ImageViewRadio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("getTagValue", "radio");
				editor.putString("outfromapps", "insideapps");
				editor.commit();
				Intent i = new Intent(activity, RadioHome.class);

				activity.startActivity(i);
				activity.overridePendingTransition(0, 0);
				activity.finish();

			}
		});

		ImageViewMore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The default here is an empty string instead of 1, but both values lead to
				// MytuneFacebook, so the outcome matches the save-to-playlist test in
				// getMiniplayerPopup.
				String getFacebook_UserId = "";
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				getFacebook_UserId = preferences.getString("facebook_uid",
						getFacebook_UserId);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("getTagValue", "mytune");
				editor.commit();

				if (getFacebook_UserId.equalsIgnoreCase("1")) {
					Intent i = new Intent(activity, MytuneFacebook.class);
					activity.startActivity(i);
					activity.overridePendingTransition(0, 0);
					activity.finish();

				} else if (!getFacebook_UserId.equals("")) {
					Intent i = new Intent(activity, MytuneHome.class);

					activity.startActivity(i);
					activity.overridePendingTransition(0, 0);
					activity.finish();

				} else {
					Intent i = new Intent(activity, MytuneFacebook.class);
					activity.startActivity(i);
					activity.overridePendingTransition(0, 0);
					activity.finish();
				}
			}
		});
		// The footer is inflated without a parent and is not attached here, so the caller must add
		// it to its own layout.
		return inflatedLayoutView;

	}
}
