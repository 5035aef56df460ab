/*
 * Activity that lists featured playlists inside a two-panel slide layout (menu and content), with
 * a now-playing button, a mini player bound to the MyPlayer service and a banner ad. On each
 * resume, MyFeaturedPlayList resets page to 1 and calls fetchCacheData on a background thread.
 * fetchCacheData reads the FeaturedPlaylist SQLite table, first filling it through generate (a
 * JSON POST) when the table is empty, and passes the rows with arraylist to Utils.showRows;
 * FeaturePlaylistAdapter shows arraylist. Scrolling near the end starts Scrolling, which advances
 * page, fetches that page into the table and rereads it; doContinueTask and page are shared
 * between these tasks. Default shared preferences carry the screen tag, playing state and the
 * saved scroll index between screens and visits.
 */
package com.it.desimusicrainapp;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PlacePickerFragment;
import com.facebook.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.systemlogs.SysLog;
import com.it.desimusicrainapp.views.AlbumOverlayView;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedList extends CommonSlide {
	/**
	 * Id read from the singleSong table by getSingleData; getMultipleData uses it as the song to
	 * look up.
	 */
	String getSingleData;
	ListView listview;
	ArrayList<HashMap<String, String>> arraylist1;
	/**
	 * Song fields filled by getMultipleData from the matching contacts row and used to build the
	 * one-item list handed to the player.
	 */
	String songid;
	String songname;
	String singer;
	String songurl;
	String albumname;
	String cast;
	String music;
	String rate1;
	String vote;
	String songimg;
	/**
	 * Total taken from the "count" field of the last server reply in generate.
	 */
	int count = 0;
	PullToRefreshBase<ListView> r;

	ProgressDialog mProgressDialog;
	JSONObject jsonobject;
	JSONArray jsonarray;

	/**
	 * Shared row list: the adapter is built on this same list, so rows added or cleared here show
	 * after notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	Button btnnowplay;

	DataBaseHandler baseHandler;

	/**
	 * Static so the static fillMiniPlayer and setMideaplayerIcon can reach them from other
	 * classes; they hold the views of whichever instance last ran initMiniplayer, and stay null
	 * until then.
	 */
	static TextView textMiniPlayerAlbum,textMiniPlayerSong;
	static ImageView txtMore;
	static RelativeLayout mini_player;
	static Button gotoPlayer;
	private static ImageView mini_play,mini_pause ;
	public static ImageView imageviewupon;


	Intent intent;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	private LogoutReceiver logoutReceiver;
	/**
	 * Falls back to "1" in onCreate when no "facebook_uid" preference exists; it is sent as
	 * user_id in every playlist request.
	 */
	private String getFacebook_UserId = "1";
	/**
	 * Declared favorites, playlist and song id lists that are not read anywhere in this class.
	 */
	ArrayList<String> getPlayListAddedAsFavroitArrayList = new ArrayList<String>();
	ArrayList<String> getSongListAddedAsFavroitArrayList = new ArrayList<String>();
	ArrayList<String> getFavoriteSongListIdArrayList = new ArrayList<String>();
	ArrayList<String> getfeaturedPlayListIdArrayList = new ArrayList<String>();

	String Album_id = "";

	private PullToRefreshListView list;
	FeaturePlaylistAdapter featurePlaylistAdapter;
	TextView textTitle;
	TextView txtNumberOne, txtNumberTwo;
	ArrayList<Integer> idList;
	ViewGroup tabBar;
	private View horizontalLoader;

	/**
	 * Playlist-related request and id fields that are declared but not read anywhere in this
	 * class.
	 */
	String jsonPlaylistId = "";
	private RelativeLayout feature_parent;
	String user_id = "";
	/**
	 * Page to request next; fetchCacheData recalculates it from the cached row count, and
	 * Scrolling raises it by one before each fetch.
	 */
	int page = 1;
	/**
	 * Page size sent as "max"; EndlessScrollListener raises it by 10 each time the list grows.
	 */
	int max = 10;
	/**
	 * Number of entries in the now-playing queue, used only to decide whether the now-playing
	 * button is shown.
	 */
	int size = 0;
	/**
	 * Collects every queue Contact; onCreate and onResume both append to it without clearing it
	 * first.
	 */
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	/**
	 * The three screen tags are written to shared preferences in onCreate, and "tag" again in
	 * onResume, so other screens can tell which list is open.
	 */
	String tag = "featurelist";
	String getTagValue = "featurelist";
	String proceedValue = "featurelist";
	/**
	 * SQLite cache table that generate fills and fetchCacheData, isCacheGenerated and empty read
	 * or clear.
	 */
	String tableName = "FeaturedPlaylist";

	/**
	 * Copy of the "playingWith" preference; the value "playingWithRadio" sends the now-playing
	 * button to the radio player instead.
	 */
	String playingWith = "";
	/**
	 * Keeps the Scrolling loop running; fetchCacheData clears it after each pass and onPause or
	 * perFormCleanUP clear it when leaving the screen.
	 */
	private boolean doContinueTask = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys change the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST","DISABLED");

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).edit();
		editor.putString("getTagValue", getTagValue);
		editor.putString("proceedValue", proceedValue);
		editor.putString("tag", tag);
		editor.commit();

		// The tag values were committed above, so this separate read only fetches the stored user
		// id.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		getFacebook_UserId = preferences.getString("facebook_uid",
				getFacebook_UserId);

		LayoutInflater inflater = LayoutInflater.from(this);

		// The root is a FacebookSlideView holding two children, the slide menu and the playlist
		// content; index 1 makes the content panel the one shown first.
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu,
				null);
		setContentView(scrollView);

		menu = inflater.inflate(R.layout.after_slide, null);
		app = inflater.inflate(R.layout.featured_playlist, null);

		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		// The slide button comes from the content's tab bar and toggles between the two panels.
		btnSlide = (Button) tabBar.findViewById(R.id.featureplaylistslideMenu);
		btnSlide.setOnClickListener(new CommonSlide.ClickListenerForScrolling(
				scrollView, menu));
		final View[] children = new View[] { menu, app };
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx,
				new CommonSlide.SizeCallbackForMenu(btnSlide));

		// Opens the search popup anchored to the tab bar.
		ImageView searchicn = (ImageView) findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchViewPopup
						.getSearchViewPopup(FeaturedList.this, tabBar);
			}
		});
		/*
		 * FACEBOOK SLIDE MENU
		 */

		fb = (LinearLayout) findViewById(R.id.fb_lin);
		home = (LinearLayout) findViewById(R.id.home_lin);
		feature = (LinearLayout) findViewById(R.id.feature_lin);
		movie = (LinearLayout) findViewById(R.id.m4);
		cate = (LinearLayout) findViewById(R.id.cate_lin);
		upgrade = (LinearLayout) findViewById(R.id.upgrade_lin);
		rate = (LinearLayout) findViewById(R.id.rate_lin);
		utube = (LinearLayout) findViewById(R.id.utube_lin);
		devo = (LinearLayout) findViewById(R.id.devo_lin);
		feedback = (LinearLayout) findViewById(R.id.feedback);
		settings = (LinearLayout) findViewById(R.id.setting_lin);

		hindi = (LinearLayout) findViewById(R.id.m11);
		tamil = (LinearLayout) findViewById(R.id.m12);
		telugu = (LinearLayout) findViewById(R.id.m13);
		malayalam = (LinearLayout) findViewById(R.id.m14);
		invite = (LinearLayout) findViewById(R.id.invite_lin);

		hindiFont = (TextView) findViewById(R.id.hindiFont);
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Krdv016.ttf");
		hindiFont.setTypeface(myTypeface);

		arraylist = new ArrayList<HashMap<String, String>>();
		// Pull-to-refresh list; its refresh mode is turned off later in MyFeaturedPlayList, which
		// leaves only its scroll callbacks in use.
		list = (PullToRefreshListView) findViewById(R.id.featuredlist);// for lazy
																		// load
		// list

		horizontalLoader = (View) findViewById(R.id.loader_holder);
		feature_parent = (RelativeLayout) app
				.findViewById(R.id.feature_parent);
		sublenguage = (LinearLayout) menu
				.findViewById(R.id.sub_lenguage);
		lenguagemenu = (LinearLayout) menu
				.findViewById(R.id.lenguage_menu);
		subdesi = (LinearLayout) menu.findViewById(R.id.sub_desi);
		desimenu = (LinearLayout) menu.findViewById(R.id.desi_menu);

		userImageView = (ImageView) menu
				.findViewById(R.id.userProfilePic1);
		// for popup
		lenguageUp = (ImageView) findViewById(R.id.lenguage_up);
		lenguageDown = (ImageView) findViewById(R.id.lenguage_down);
		desiUp = (ImageView) findViewById(R.id.desi_up);
		desiDown = (ImageView) findViewById(R.id.desi_down);

		// for facebook login
		profilePictureView = (ProfilePictureView) findViewById(R.id.profilePicture1);
		greeting = (TextView) findViewById(R.id.greeting1);

		controlsContainer = (ViewGroup) findViewById(R.id.main_ui_container);

		final FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);

		// A fragment still in the container means the activity is being re-created with a picker
		// open, so the main controls stay hidden and the picker's listeners are attached again.
		if (fragment != null) {
			// If we're being re-created and have a fragment, we need to a) hide
			// the main UI controls and
			// b) hook up its listeners again.
			controlsContainer.setVisibility(View.GONE);

			// Only friend and place pickers get listeners back; any other fragment type is left as
			// it is.
			if (fragment instanceof FriendPickerFragment) {
				setFriendPickerListeners((FriendPickerFragment) fragment);
			} else if (fragment instanceof PlacePickerFragment) {
				setPlacePickerListeners((PlacePickerFragment) fragment);
			}
		}
		// Listen for changes in the back stack so we know if a fragment got
		// popped off because the user clicked the back button.
		
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
					@Override
					public void onBackStackChanged() {
						if (fm.getBackStackEntryCount() == 0) {
							// We need to re-show our UI.
							controlsContainer.setVisibility(View.VISIBLE);
						}
					}
				});
		//menu item click event
		fb.setOnClickListener(this);
		home.setOnClickListener(this);
		feature.setOnClickListener(this);
		movie.setOnClickListener(this);
		cate.setOnClickListener(this);
		utube.setOnClickListener(this);
		hindi.setOnClickListener(this);
		tamil.setOnClickListener(this);
		telugu.setOnClickListener(this);
		malayalam.setOnClickListener(this);
		devo.setOnClickListener(this);
		settings.setOnClickListener(this);
		upgrade.setOnClickListener(this);
		feedback.setOnClickListener(this);
		rate.setOnClickListener(this);
		invite.setOnClickListener(this);

		signIn = (Button) findViewById(R.id.signIn);
		signIn.setOnClickListener(this);

		// The sign-in button stays visible when logged_in_as is null, "blank" or empty; any other
		// value hides it and shows fbUserName in the greeting.
		if (logged_in_as == null) {
			signIn.setVisibility(View.VISIBLE);
		} else {
			if (logged_in_as.equals("blank")) {
				signIn.setVisibility(View.VISIBLE);
			} else {
				if (!logged_in_as.equals("")) {
					signIn.setVisibility(View.GONE);
					greeting.setText(fbUserName);
				} else {
					signIn.setVisibility(View.VISIBLE);
				}
			}
		}

		// flag1 tracks whether the language submenu is open (1) or closed (0), and each tap flips
		// it.
		lenguagemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TranslateAnimation lang_anim1;
				TranslateAnimation lang_anim2;

				if (flag1 == 0) {
					sublenguage.setVisibility(View.VISIBLE);
					lenguageDown.setVisibility(View.GONE);
					lenguageUp.setVisibility(View.VISIBLE);

					// On opening, both views slide down from 10 pixels above their place over 300
					// ms; the desi menu is animated too, so the section below follows the submenu.
					lang_anim1 = new TranslateAnimation(0.0f, 0.0f, -10.0f,
							0.0f);
					lang_anim2 = new TranslateAnimation(0.0f, 0.0f, -10.0f,
							0.0f);

					flag1 = 1;
				} else {
					lenguageUp.setVisibility(View.GONE);
					lenguageDown.setVisibility(View.VISIBLE);
					sublenguage.setVisibility(View.GONE);

					// On closing, the animations move zero distance, so the views just switch
					// state without visible motion.
					lang_anim1 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
					lang_anim2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);

					flag1 = 0;
				}

				lang_anim1.setDuration(300);
				lang_anim2.setDuration(300);
				sublenguage.startAnimation(lang_anim1);
				desimenu.startAnimation(lang_anim2);

			}
		});

		// for 2nd popup

		desimenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TranslateAnimation lang_anim3;

				// Same open and close toggle for the desi submenu, using flag2 and a 100 ms slide
				// on the submenu only.
				if (flag2 == 0) {
					subdesi.setVisibility(View.VISIBLE);
					desiDown.setVisibility(View.GONE);
					desiUp.setVisibility(View.VISIBLE);

					lang_anim3 = new TranslateAnimation(0.0f, 0.0f, -10.0f,
							0.0f);

					flag2 = 1;
				} else {
					desiUp.setVisibility(View.GONE);
					desiDown.setVisibility(View.VISIBLE);
					subdesi.setVisibility(View.GONE);

					lang_anim3 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);

					flag2 = 0;

				}
				lang_anim3.setDuration(100);
				subdesi.startAnimation(lang_anim3);
			}
		});

		// change for miniplayer options
		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);
		// The overlay image flips menuOut, hides itself and scrolls the slide view to menuWidth.
		imageviewupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuOut = !menuOut;
				imageviewupon.setVisibility(View.GONE);
				scrollView.smoothScrollTo(menuWidth, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		initTaskBarButtons();

		// FOR COUNTING THE ADD TO NOWPLAYING ITEMS
		baseHandler = new DataBaseHandler(this);
		// The contacts table holds the now-playing queue; its entries are counted here to decide
		// whether the now-playing button is shown.
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}
		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		btnnowplay.setVisibility(View.INVISIBLE);
		// Each pass stores the same final size, so size ends up equal to the queue length, or
		// stays 0 when the queue is empty.
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
		}
		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}

		// The order matters: getMultipleData looks up the contacts row by the id that
		// getSingleData just read.
		getSingleData();
		getMultipleData();

		btnnowplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The saved album id is added to the one-song list handed to the player.
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid = preferences.getString("albumid", albumid);

				// while the radio is playing, open the radio player instead
				playingWith = preferences.getString("playingWith", playingWith);
				// While the radio is the active source, the radio player is opened instead of the
				// song player.
				if (playingWith.equals("playingWithRadio")) {
					finish();
					Intent i = new Intent(FeaturedList.this, PlayeradActivity.class);
					i.putExtra("activityName", "featurelist");
					startActivity(i);
				} else {
					// Reloads the current single song from the database, so the button always
					// plays the latest saved song and not values left from onCreate.
					getSingleData();
					getMultipleData();
					int pos = 0;
					HashMap<String, String> map = new HashMap<String, String>();

					// Builds a one-entry list at position 0 in the key layout PlayerActivity
					// reads, e.g. "song_url" and "song_image".
					arraylist1 = new ArrayList<HashMap<String, String>>();
					map.put("songid", songid);
					map.put("name", songname);
					map.put("singer", singer);
					map.put("song_url", songurl);
					map.put("cast", cast);
					map.put("rate", rate1);
					map.put("music", music);
					map.put("vote", vote);
					map.put("song_image", songimg);
					map.put("albumname", albumname);
					map.put("albumid", albumid);

					arraylist1.add(map);
					songid = arraylist1.get(pos).get("songid");
					songname = arraylist1.get(pos).get("name");
					singer = arraylist1.get(pos).get("singer");
					songurl = arraylist1.get(pos).get("song_url");
					albumname = arraylist1.get(pos).get("albumname");
					rate1 = arraylist1.get(pos).get("rate");
					vote = arraylist1.get(pos).get("vote");
					cast = arraylist1.get(pos).get("cast");
					music = arraylist1.get(pos).get("music");
					songimg = arraylist1.get(pos).get("song_image");
					String s = arraylist1.get(pos).get("albumid");

					// The HashMap list is Serializable, so it can travel as the "list" extra with
					// pos 0 as the starting index.
					Intent i = new Intent(FeaturedList.this, PlayerActivity.class);

					i.putExtra("activityName", "featurelist");
					i.putExtra("pos", pos);
					i.putExtra("list", arraylist1);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					// The screen finishes after starting the player, so Back from the player does
					// not return to this list.
					finish();
				}
			}
		});

		// Adds a smart-banner ad into the "addd" container and requests an ad right away.
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout addd = (RelativeLayout) findViewById(R.id.addd);
		addd.addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
	}

	//in app method
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// In-app billing results, such as the purchase started by inAppPurchasing, go to
		// Common.mHelper first; super only sees results the helper does not claim.
		if (!Common.mHelper.handleActivityResult(requestCode,resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Maps the stored tab tag to the tab button id to highlight; an unknown or empty tag gives 0,
	 * so no tab is highlighted.
	 */
	private void initTaskBarButtons() {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = preferences.getString(
				"tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);
		int id = 0;
		if (tagValueForHeighlightTaskbarButton.equals("latest")) {
			id = R.id.latest1;
		} else if (tagValueForHeighlightTaskbarButton.equals("topten")) {
			id = R.id.topten1;
		} else if (tagValueForHeighlightTaskbarButton.equals("mytune")) {
			id = R.id.more1;
		} else if (tagValueForHeighlightTaskbarButton.equals("radio")) {
			id = R.id.radio1;
		} else if (tagValueForHeighlightTaskbarButton.equals("search")) {
			id = R.id.search1;
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);
		// The tab bar view from Utils is added only when the row container exists in the current
		// layout.
		if (layout != null) {
			layout.addView(Utils.initTaskBarButtons(FeaturedList.this, id,
					tabBar));
		}
	}

	/**
	 * Reads the _id of the first singleSong row; with no rows the field keeps its previous value,
	 * and the handler is closed after the read.
	 */
	public void getSingleData() {
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String selectQuery = "select * from singleSong";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		baseHandler.close();
	}

	/**
	 * Looks up the contacts row whose songid equals the id in quotes; if getSingleData is still
	 * null, string concatenation puts the text null into the query. With no match, all song fields
	 * keep their previous values.
	 */
	public void getMultipleData() {
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String selectQuery = "select * from contacts"
				+ " where songid = " + "'"
				+ getSingleData + "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			songid = cursor.getString(cursor
					.getColumnIndex("songid"));
			songname = cursor.getString(cursor
					.getColumnIndex("name"));
			singer = cursor.getString(cursor
					.getColumnIndex("singer"));
			songurl = cursor.getString(cursor
					.getColumnIndex("song_url"));
			albumname = cursor.getString(cursor
					.getColumnIndex("albumname"));
			rate1 = cursor.getString(cursor
					.getColumnIndex("rate"));
			vote = cursor.getString(cursor.getColumnIndex("vote"));
			cast = cursor
					.getString(cursor.getColumnIndex("cast"));
			music = cursor.getString(cursor
					.getColumnIndex("music"));
			songimg = cursor.getString(cursor
					.getColumnIndex("song_image"));
		}
		cursor.close();
		baseHandler.close();
	}

	@Override
	public void onResume() {
		// The highlighted tab is worked out again because another screen may have changed the
		// stored tag.
		initTaskBarButtons();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// playingWith is read first because the now-playing button visibility below depends on it.
		playingWith = preferences.getString("playingWith", playingWith);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("tag", tag);
		editor.commit();
		super.onResume();

		// FOR COUNTING THE ADD TO NOWPLAYING ITEMS
		baseHandler = new DataBaseHandler(this);
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}
		size = idList.size();
		// With an empty queue the button is shown only while the radio plays; "blank" removes it
		// from the layout, and any other value keeps it invisible.
		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
			if (playingWith.equals("playingWithRadio")) {
				btnnowplay.setVisibility(View.VISIBLE);
			} else if (playingWith.equals("blank")) {
				btnnowplay.setVisibility(View.GONE);
			}
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// Both branches load through MyFeaturedPlayList; when the reload flag is set, it is
		// cleared and the cache emptied first, so fetchCacheData finds no rows and fetches page 1
		// from the server.
		if (Utils.isDataAvailable(this)) {
			if (MyTunePref.doReloadFeaturedPlaylist(this)) {
				MyTunePref.setFeaturedPlaylistReload(this, false);// disabling
																	// the flag
				empty();
				new MyFeaturedPlayList().execute();
			} else {
				new MyFeaturedPlayList().execute();
			}
		} else {
			// status false selects the fail icon.
			showAlertDialog(FeaturedList.this, "No Internet Connection",
					"You don't have internet connection.", false);

		}
		// Records this activity as the current one; the mini-player play button uses it as the
		// context when it binds the player service.
		Utils.currunt_act = this;
		Intent intent = new Intent(this, MyPlayer.class);
		if(myConnection == null && !isBound){
			Log.e("BIND","SERVICE BINDED ONRESUME");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}

		// Views are found again and listeners attached on every resume before the play and pause
		// icons are set.
		initMiniplayer();
		// A playing player shows the pause icon and a missing player shows play; a player that
		// exists but is paused leaves the icons as they were. Any exception while asking the
		// player falls back to the play icon.
		try {
			if (MyPlayer.mMediaPlayer != null) {
				if (MyPlayer.mMediaPlayer.isPlaying()) {
					Log.d("player_status", "Paush");
					mini_pause.setVisibility(View.VISIBLE);
					mini_play.setVisibility(View.GONE);
				}
			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status", "play");
			}
		} catch (Exception e) {
			mini_play.setVisibility(View.VISIBLE);
			mini_pause.setVisibility(View.GONE);
			e.printStackTrace();
		}
		// Loads data for the player's current index so the mini player can show it after resume.
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(FeaturedList.this), FeaturedList.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed: it marks the user as still inside the app, opens LatestHomeNew with a
		// right-slide transition and finishes this screen instead of the default back behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();
			intent = new Intent(this, LatestHomeNew.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}
	
    /**
     * Deletes every cached playlist row; errors are printed and swallowed, and the finally block
     * still closes the database and clears the in-memory list.
     */
    public void empty(){
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try{
			String deleteQuery = "DELETE FROM "+tableName;
			db.execSQL(deleteQuery);
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			db.close();
			myDbHelper.close();
			if(arraylist.size() > 0 && arraylist != null){
				arraylist.clear();
				// The adapter is told at once, so the list view never lays out a list emptied under it.
				if (featurePlaylistAdapter != null)
					featurePlaylistAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * Refills only the table: generate writes to the database and does not touch arraylist, and it
	 * fetches whatever page currently holds.
	 */
	public void reload(){
		empty();
		generate();
	}

	/**
	 * True when the cache table has at least one row; only the first row is read.
	 */
	public boolean isCacheGenerated(SQLiteDatabase db) {
		String selectQuery = "SELECT * FROM " + tableName;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Runs on the tasks' background threads. It ensures the table has data, then rebuilds the full
	 * row list from it.
	 */
	public void fetchCacheData() {
		ArrayList<HashMap<String, String>> arraylistTempFromCache = new ArrayList<HashMap<String, String>>();
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		/** Checking if db exist or not. */
		try {
			// SQLException is rethrown unchanged, so a missing database ends the calling task with
			// that exception.
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		// The emptiness check uses its own connection, which is closed before generate opens a
		// writable one on the same helper.
		boolean r =isCacheGenerated(db);
		db.close();
if(!r){	generate();	}
db = myDbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);
		int i=0;
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// Column names are mapped back to the keys the adapter reads; the flag is stored as
		// "favFlag", which is the key getView checks.
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("playlist_id", cursor.getString(cursor.getColumnIndex("playlistId")));
			map.put("playlist_name", cursor.getString(cursor.getColumnIndex("playlistName")));
			map.put("created_by_name", cursor.getString(cursor.getColumnIndex("creatorName")));
			map.put("fav_count", cursor.getString(cursor.getColumnIndex("favCount")));
			map.put("comment_count", cursor.getString(cursor.getColumnIndex("commentCount")));
			map.put("playlist_image", cursor.getString(cursor.getColumnIndex("playlistImage")));
			map.put("playlist_lastupdated", cursor.getString(cursor.getColumnIndex("lastUpdate")));
			map.put("favFlag", cursor.getString(cursor.getColumnIndex("favFlag")));
			i++;
			rows.add(map);
		}
		// All cached rows, not just the newest page, are handed over together with arraylist and
		// the adapter.
		Utils.showRows(this, arraylist, rows, featurePlaylistAdapter);
		// Clearing the flag here makes each Scrolling pass run exactly one fetch unless something
		// sets it true again.
		doContinueTask = false;
				// The next page is derived from the rows held: e.g. 23 rows with max 10 gives
				// ceil(2.3) = 3, and Scrolling then asks for page 4.
				page = (int)(Math.ceil((i *1.0)/max));
				cursor.close();
		db.close();
		myDbHelper.close();
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate(){
		// Lifts StrictMode limits on the calling thread so the blocking HTTP call and disk writes
		// are not penalised.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			}
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		try{
			HttpClient client = new DefaultHttpClient();
			// Only the connect timeout is set (5000 ms); reading the response has no timeout set
			// here.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			// Request body: user id, request type "featured_playlist", page size and page number,
			// sent as JSON to Common.commonurl.
			JSONObject json = new JSONObject();
			HttpPost post = new HttpPost(Common.commonurl);
			json.put("user_id", getFacebook_UserId);
			json.put("request_type", "featured_playlist");
			json.put("max", max);
			json.put("page", page);
			Log.e("FFFF",json.toString());
			
			try{
					StringEntity se = new StringEntity(json.toString());
					se.setContentType(new BasicHeader("Content-Type","application/json"));
					post.setEntity(se);
					try{
					HttpResponse response = client.execute(post);
					if(response != null){
						InputStream in = response.getEntity().getContent();
						// Reads the body line by line with an 8-character buffer, putting a
						// newline back after each line.
						BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						in.close();
						String jsonString = sb.toString();// Result is here
						Log.e("FAVPLST", jsonString);
						
						jsonobject = new JSONObject(jsonString);
						// The reply must hold a "playlist_details" array and a numeric "count"
						// string; a non-numeric count raises NumberFormatException, which none of
						// the catch blocks below handles.
						jsonarray = jsonobject.getJSONArray("playlist_details");
						count = Integer.parseInt(jsonobject.getString("count"));
						// Each playlist entry becomes one row in the cache table with camel-case
						// column names; rows are only appended, so fetching a page twice stores it
						// twice.
						for (int i = 0; i < jsonarray.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							jsonobject = jsonarray.getJSONObject(i);
							map.put("playlist_id",jsonobject.getString("playlist_id"));
							map.put("playlist_name",jsonobject.getString("playlist_name"));
							map.put("created_by_name",jsonobject.getString("created_by_name"));
							map.put("fav_count", jsonobject.getString("fav_count"));
							map.put("comment_count",jsonobject.getString("comment_count"));
							map.put("playlist_image",jsonobject.getString("playlist_image"));
							map.put("playlist_lastupdated",jsonobject.getString("playlist_lastupdated"));
							map.put("fav_flag",jsonobject.getString("fav_flag"));
							ContentValues values = new ContentValues();
							values.put("playlistId",jsonobject.getString("playlist_id"));
							values.put("playlistName",jsonobject.getString("playlist_name"));
							values.put("creatorName",jsonobject.getString("created_by_name"));
							values.put("favCount",jsonobject.getString("fav_count"));
							values.put("commentCount",jsonobject.getString("comment_count"));
							values.put("playlistImage",jsonobject.getString("playlist_image"));
							values.put("lastUpdate",jsonobject.getString("playlist_lastupdated"));
							values.put("favFlag",jsonobject.getString("fav_flag"));
							db.insert(tableName, null, values);
						}
					} 
				} catch (ClientProtocolException e1) {
					// Every failure path shows a generic dialog naming the exception type; rows
					// inserted before the failure stay in the table.
					Utils.showGenericDialog(this, "Unable to process request. Caused by: ClientProtocolException");
				} catch (IOException e1) {
					Utils.showGenericDialog(this, "Unable to process request. Caused by: IOException");
				}
			}  catch (UnsupportedEncodingException e1) {
				Utils.showGenericDialog(this, "Unable to process request. Caused by: UnsupportedEncodingException");
			}
		}  catch (JSONException e){
			Utils.showGenericDialog(this, "Unable to process request. Caused by: JSONException");
		} finally{
			// The connection is always closed, including after a JSON error.
			db.close();
			myDbHelper.close();
		}
	}
	
	// code for featured palylist ends here

	// code for dailog box
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		// The OK button has an empty listener; the dialog closes because AlertDialog buttons
		// dismiss it by default.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	/**
	 * Renders the shared arraylist rows; each call inflates a new row view and ignores
	 * convertView.
	 */
	public class FeaturePlaylistAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ImageLoader1 imageLoader;
		ArrayList<HashMap<String, String>> data;

		public FeaturePlaylistAdapter(Context context,
				ArrayList<HashMap<String, String>> arraylist) {
			this.context = context;
			data = arraylist;
			imageLoader = ImageLoader1.getInstance(FeaturedList.this
					.getApplicationContext());
		}

		@Override
		public int getCount() {
			// Reports the live size of the shared list, so the count changes as soon as rows are
			// added or cleared.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return null and 0 for every position, so row data is taken
			// straight from data in getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.itemnew1, parent, false);
			HashMap<String, String> resultp = new HashMap<String, String>();
			resultp = data.get(position);

			TextView name = (TextView) itemView
					.findViewById(R.id.itemnew1text);
			TextView created_name = (TextView) itemView
					.findViewById(R.id.itemnew1textsub);
			TextView like = (TextView) itemView
					.findViewById(R.id.itemnew1favroute_data);
			TextView comment = (TextView) itemView
					.findViewById(R.id.itemnew1Comment_data);
			ImageView flag = (ImageView) itemView.findViewById(R.id.image);

			ImageView fav_icon = (ImageView) itemView
					.findViewById(R.id.fav_icon);

			// Rows must carry "favFlag": "true" shows the red heart, "false" the outline icon, and
			// any other value keeps the layout's default image.
			final String playlistid = resultp.get("playlist_id");
			String favFlag = resultp.get("favFlag");
			if (favFlag.equals("true")) {
				fav_icon.setImageResource(R.drawable.red_heart);
			} else if (favFlag.equals("false")) {
				fav_icon.setImageResource(R.drawable.like_over);
			}

			name.setText(resultp.get("playlist_name"));
			created_name.setText("Created By : "
					+ resultp.get("created_by_name"));
			like.setText(resultp.get("fav_count"));
			comment.setText(resultp.get("comment_count"));

			final String playlist_img = resultp.get("playlist_image");
			Log.e("FPLST", ":" + playlist_img);
			// Loads the playlist image from its URL, showing iconnn as the placeholder.
			UrlImageViewHelper.setUrlDrawable(flag, playlist_img, R.drawable.iconnn);

			final String playlist_name = resultp.get("playlist_name");

			// Tapping the image adds a playlist overlay (type 1, title kept visible) on top of the
			// content panel.
			flag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AlbumOverlayView view = new AlbumOverlayView(
							FeaturedList.this);
					view.setAlbum_id(playlistid);
					view.setAlbum_title(playlist_name);
					view.setAlbum_url(playlist_img);
					view.setDoHideAlbumTxt(false);
					view.setTypePlaylist(true);
					view.setPlaylist_type(1);
					view.setupOverlay();
					feature_parent.addView(view);
									}
			});

			// Tapping the row opens the playlist detail, finishes this screen and saves the
			// playlist id and image to preferences so later screens can read them.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					HashMap<String, String> resultp = new HashMap<String, String>();
					resultp = data.get(position);
					Intent intent = new Intent(context,
							FeatureListDetail.class);
					intent.putExtra("playlist_id",
							resultp.get("playlist_id"));
					context.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
					SharedPreferences preferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());

					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("playlist_id", resultp.get("playlist_id"));
					editor.putString("playlist_img",
							resultp.get("playlist_image"));
					editor.commit();

				}
			});

			return itemView;
		}
	}
	/**
	 * Loads the next page while the loader bar shows and scrolling is locked; onPostExecute puts
	 * the list back at the spot the user was viewing.
	 */
	private class Scrolling extends AsyncTask<Void, Void, Void> {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
						list.setScrollingWhileRefreshingEnabled(false);//disable touch on scrolling
						horizontalLoader.setVisibility(View.VISIBLE);
				}

				@Override
				protected Void doInBackground(Void... arg0) {
					// Each pass moves to the next page, fetches it into the cache and rereads
					// every cached row.
					while (doContinueTask) {
						page = page + 1;
						generate();
						fetchCacheData();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void args) {
					super.onPostExecute(args);
					featurePlaylistAdapter.notifyDataSetChanged();
					// The first visible index and its pixel offset are captured after the refresh,
					// so setSelectionFromTop keeps the same row at the same height.
					int result = ((ListView)list.getRefreshableView()).getFirstVisiblePosition();
					int topOffset = 0;
					View v = ((ListView)list.getRefreshableView()).getChildAt(0);
					if (v != null){
						topOffset = v.getTop();
					}
					// When page is 1 or less, the list jumps to position 1 instead.
					int pos = 1;
					if(page > 1){
						Log.e("PAGE", "STEP_1");
						((ListView)list.getRefreshableView()).setSelectionFromTop(result,topOffset);
					} else{
						Log.e("PAGE", "STEP_2");
						SysLog.IndexPos("DEFAULT", pos);
						((ListView)list.getRefreshableView()).setSelection(pos);
					}
					horizontalLoader.setVisibility(View.GONE);
				}
	}
	
	/**
	 * Shows a progress dialog, loads page 1 from the cache or the server, then builds a new
	 * adapter and restores the saved scroll position.
	 */
	private class MyFeaturedPlayList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(FeaturedList.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Page starts at 1 on every load; fetchCacheData then raises it to match the rows
			// already cached.
			page = 1;
			fetchCacheData();
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// A new adapter on the same arraylist replaces any earlier one each time the task
			// runs.
			featurePlaylistAdapter = new FeaturePlaylistAdapter(FeaturedList.this, arraylist);
			list.setAdapter(featurePlaylistAdapter);
			list.setMode(PullToRefreshBase.Mode.DISABLED);//disable list refresher
			list.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int firstVisibleItem) {}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// load the next page shortly before the end of the list is reached
					if(visibleItemCount == totalItemCount){System.out.println("too little items to use a ScrollView!");} else
					if ((firstVisibleItem+visibleItemCount)==(totalItemCount-4)){
						System.out.println("end of the line reached!");
						doContinueTask = true;
						new Scrolling().execute();
					}

				}
			});

			// The index saved by onPause is used only when the list has more rows than that index;
			// otherwise the list starts at the top.
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			int last_index =  pref.getInt("featured_list_scrollposition", 0);

			if (list.getRefreshableView().getCount() >last_index) {
				list.getRefreshableView().setSelection(last_index);}
			else{
				list.getRefreshableView().setSelection(0);}
			}
	}

	/**
	 * Scroll listener that starts MyFeaturedPlayList when the user nears the end and raises max by
	 * 10 once new rows arrive; loading starts true, so it waits for the first growth before it can
	 * fire.
	 */
	class EndlessScrollListener implements AbsListView.OnScrollListener {
		private int visibleThreshold = 5;//default value
		private int currentPage = 0;
		private int previousTotal = 0;
		private boolean loading = true;

		public EndlessScrollListener() {
		}
		
		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					max = max + 10;
				}
			}
			// Fires when the rows beyond the visible window are within the threshold, e.g. 30
			// rows, 8 visible and threshold 5 fire once the first visible index reaches 17.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				new MyFeaturedPlayList().execute();
				loading = true;
			}
		}
		public void onScrollStateChanged(AbsListView view, int scrollState) {}
	}

	@Override
	public void onPause() {
		super.onPause();
		// When the whole app goes to the background, the cache and saved position are wiped and
		// the screen closes; otherwise only the paging loop is stopped.
		if (Utils.isApplicationSentToBackground(this)) {
			perFormCleanUP();
		} else {
			doContinueTask = false;
		}
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		int i = 1;
		boolean indexTask = true;
		// Saves the first visible row for the next visit; if the list cannot be read, 1 is stored
		// instead.
		try { i = list.getRefreshableView().getFirstVisiblePosition(); }
		catch (Exception e) { indexTask = false; }
		finally {
			if (indexTask) { editor.putInt("featured_list_scrollposition", i); editor.commit(); } 
			else { editor.putInt("featured_list_scrollposition", 1); editor.commit();}
		}
	}
	
	/**
	 * Posted to a handler created on the calling thread, so the cleanup runs after onPause
	 * returns. Emptying the cache makes the next visit fetch page 1 again.
	 */
	private void perFormCleanUP() {
		Handler handler= new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				doContinueTask = false;
				clearLastPosition();
				empty();
				finish();
				}
		});
	}

	/**
	 * Stores 1 as the saved scroll index.
	 */
	protected void clearLastPosition() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("featured_list_scrollposition", 1);
		editor.commit();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The flag is reset here because unbinding does not call onServiceDisconnected.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		int i = 1;
		// In touch mode the list usually has no selected item, and getSelectedItemPosition then
		// returns AdapterView.INVALID_POSITION (-1).
		try { i = list.getRefreshableView().getSelectedItemPosition(); }
		catch (Exception e) {}
		outState.putString("scrollposition", "" + i);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message on handler.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Stores a page number under "featuredPage".
	 */
	public void setValueInSharedPrefrences(int page) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("featuredPage", page);
		editor.commit();
	}

	/**
	 * Returns the stored page and also overwrites the page field with it, keeping the current page
	 * when nothing is stored.
	 */
	public int getValueFromSharedPrefrences() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		page = preferences.getInt("featuredPage", page);
		return page;
	}

	public void inAppPurchasing(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Starts the purchase flow with request code 10001; its result comes back through
				// onActivityResult to Common.mHelper.
				Common.mHelper.launchPurchaseFlow(FeaturedList.this, "com.it.desimusicrainapp", 10001,
						Common.mPurchaseFinishedListener, "");
			}
		});
		builder.setNegativeButton("Not yet", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	private ServiceConnection myConnection = new ServiceConnection() {
		// The service lives in this process, so the binder can be cast to MyPlayer.MyLocalBinder
		// to reach the service object.
		public void onServiceConnected(ComponentName className, IBinder service) {
			MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;
		}

		// Only the flag is reset; myService keeps its last reference.
		public void onServiceDisconnected(ComponentName arg0) {
			isBound = false;
		}
	};
	boolean isBound = false;
	MyPlayer myService;// service 

	/**
	 * Rebinds the static mini-player views to this instance's layout and attaches play and pause
	 * handlers; the player bar shows only when the queue has entries.
	 */
	public void initMiniplayer() {
		mini_play = (ImageView) app.findViewById(R.id.mini_play);
		mini_pause = (ImageView) app.findViewById(R.id.mini_pause);
		textMiniPlayerAlbum = (TextView) app.findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView) app.findViewById(R.id.txtminiAlbumSong);
		mini_player = (RelativeLayout) app.findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) app.findViewById(R.id.txtmore);
		gotoPlayer = (Button) app.findViewById(R.id.buttonPress);

		final DataBaseHandler dataBaseHandler = new DataBaseHandler(getApplicationContext());
		if (dataBaseHandler.getContactsCount() > 0) {
			mini_player.setVisibility(View.VISIBLE);
		} else {
			mini_player.setVisibility(View.GONE);
		}

		mini_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
				// With no media player yet, the song at the player's current index is loaded
				// through Utils; otherwise the existing player resumes and the service shows its
				// playback notification.
				if (MyPlayer.mMediaPlayer == null) {
					int index = PlayerActivity.getCurrentIndex(getApplicationContext());
					Utils.fetchData(index, getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
				} else {
					Intent intent = new Intent(Utils.currunt_act, MyPlayer.class);
					if(myConnection == null && !isBound){
						Log.e("BIND","SERVICE BINDED ONRESUME");
						bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
					}
					StaticCommonClass.setPauseStatus(false);
					MyPlayer.mMediaPlayer.start();
					myService.showNotification_back();
				}
			}
		});

		mini_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				// Pause acts only on a player that is actually playing; the icons switch back to
				// play either way.
				if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
					StaticCommonClass.setPauseStatus(true);
					MyPlayer.mMediaPlayer.pause();
					myService.cancelNotification();

				}
			}
		});
	}

	/**
	 * Does nothing until initMiniplayer has run; a null map hides the bar, and any other map fills
	 * the titles and binds both buttons to that song.
	 */
	public static void fillMiniPlayer(final HashMap<String, String> arraylist, final Context ctx) {
		if (mini_player != null) {
			if (arraylist == null) {
				mini_player.setVisibility(View.GONE);
			}else{
				mini_player.setVisibility(View.VISIBLE);
				try {
					textMiniPlayerAlbum.setText(arraylist.get("albumname"));
					textMiniPlayerSong.setText(arraylist.get("name"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				gotoPlayer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.GotoPlayer(arraylist);
					}
				});

				txtMore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.d("map print--", "" + String.valueOf(arraylist));
						Utils.getMiniplayerPopup(ctx, arraylist, mini_player);
					}
				});
			}
			
		}

	}
	/**
	 * Matches the icons to the player: a playing player shows the bar and the pause icon, and any
	 * other state shows play.
	 */
	public static void setMideaplayerIcon() {
		if (mini_player != null) {
			if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
				Log.d("player_status", "Paush");
				mini_player.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status", "play");
			}
		}
	}

	@Override
	protected void onStart() {
		Intent intent = new Intent(this, MyPlayer.class);
		// Binding starts when the activity becomes visible; onStop unbinds it again.
		if(!isBound){
			Log.e("BIND","SERVICE BINDED ONSTART");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		super.onStart();
	}

	
}
