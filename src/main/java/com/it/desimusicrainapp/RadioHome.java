/*
 * Runs the live radio screen: it builds a sliding menu beside the main view, downloads the radio
 * channel list for the saved language in the background, and shows it in a pull-to-refresh list
 * with one description per row. Tapping a channel downloads that channel's songs into
 * StaticCommonClass, copies them into the shared play list, starts the MyPlayer service on the
 * first song and opens the player screen. A now-playing button and a mini player reflect a song
 * saved in the local database and the static MediaPlayer held by MyPlayer. State is shared through
 * StaticCommonClass, default SharedPreferences keys such as lang, playingWith, pos and
 * outfromapps, and static views reached by fillMiniPlayer and setMideaplayerIcon. The MyPlayer
 * service is bound in onStart and unbound in onStop.
 */
package com.it.desimusicrainapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PlacePickerFragment;
import com.facebook.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.it.xml.HttpClass;
import com.it.xml.XmlParsingRain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

public class RadioHome extends CommonSlide {
	/**
	 * Mini player views are static so the static fillMiniPlayer and setMideaplayerIcon can reach
	 * them; initMiniplayer assigns them, and until it has run mini_player is null and both static
	 * methods do nothing.
	 */
	static RelativeLayout mini_player;
	static TextView textMiniPlayerAlbum;
	static TextView textMiniPlayerSong;
	private static ImageView mini_play, mini_pause;
	static ImageView txtMore;
	static Button gotoPlayer;

	ImageView ImageViewRadio, ImageViewMore;
	ImageView ImageViewSearch, ImageViewtop10;
	ImageView imageViewLatest;
	/**
	 * Public and static; its click handler in onCreate hides it and scrolls the slide view back to
	 * the main screen.
	 */
	public static ImageView imageviewupon;
	Button btnnowplay;
	ViewGroup tabBar;

	int pos1 = 0;

	// UI Variables
	PullToRefreshListView list;

	// imageLoader Class Object
	private LazyAdapterNew adapter = null;

	boolean click = true;

	int pos = 0;

	/**
	 * Language code the cached radio channel list in StaticCommonClass was downloaded for; being
	 * static it outlives this activity. downLoadSongData refetches only when the cache is empty or
	 * this differs from the current code, e.g. cached "hi" and saved "Tamil" gives "ta", so it
	 * refetches.
	 */
	static private String radiolangString = "";
	// This screen's own language value: its code conversions below leave CommonSlide's shared
	// lang (the other screens' "hindi" fallback) as it is.
	String lang = "hindi";
	int radioo = 1;
	/**
	 * Parallel to textDataTitle: index i holds the image URL of the i-th channel in the cached
	 * list, filled by downLoadSongData and handed to LazyAdapterNew.
	 */
	private String[] imgURL;
	/**
	 * One-entry list of song maps passed to the player screens; rebuilt on each use.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	/**
	 * Filled from a contacts row by getMultipleData and read back when the now-playing button
	 * opens PlayerActivity.
	 */
	String albumname, cast, music, rate1, vote, songimg, singer;

	private String[] textDataTitle;
	private LogoutReceiver logoutReceiver;

	String songid, songname, songurl;
	
	/**
	 * Read from preferences in onCreate and set to "playingWithRadio" once a channel starts; it
	 * decides what the now-playing button opens and whether onResume shows it.
	 */
	String playingWith = "";
	/**
	 * These two values and tagValueForHeighlightTaskbarButton are written to preferences in
	 * onCreate, each as "radio".
	 */
	String getTagValue = "radio";
	String proceedValue = "radio";

	/**
	 * Opened again in onResume; getSingleData and getMultipleData read through it.
	 */
	DataBaseHandler baseHandler;
	ArrayList<Integer> idList;

	/**
	 * _id of the first singleSong row, stored by getSingleData and used by getMultipleData as the
	 * songid to look up; stays null when that table is empty.
	 */
	String getSingleData;

	/**
	 * Each of the four description arrays holds nine entries; AsyncTaskClassFirst picks one by
	 * language code and LazyAdapterNew shows it next to the channel titles.
	 */
	private String[] textDataHindi = { "Enjoy Latest Bollywood Hits,Non-Stop!",
			"Nostalgic tunes.old Bollywood Favorites",
			"Latest and favorite Hindi Pop Songs",
			"Get your groove on Bollywood style,Party on!",
			"Start your Mehfil with top Ghazals",
			"Enjoy Traditional and Bollywood Bhangra songs",
			"Lovely songs for those special moments",
			"Tunes that will make you Hum & Whistle",
			"Enjoy the WeddingSongs hits from Bollywood,non-stop" };

	private String[] textDataMalayalam = {
			"Enjoy  Latest Malayalam Hits,Non-Stop!",
			"Hit Malayalam songs from the 80's",
			"Hit Malayalam songs from the 90's",
			"Top Malayalam songs from the millennium ",
			"Enjoy the Evergreen of Malayalam", "Old Malayalam favorites",
			"Enjoy Devotional tunes", "Top songs from music guru Ilayaraja",
			"Top songs from music maestro A R Rahman" };

	private String[] textDataTamil = { "Enjoy  Latest Tamil Hits,Non-Stop!",
			"Hit Tamil songs from the 80's", "Hit Tamil songs from the 90's",
			"Top Tamil songs from the millennium ",
			"Enjoy the Evergreen of Tamil", "Old Tamil favorites",
			"Enjoy Devotional tunes", "Top songs from music guru Ilayaraja",
			"Top songs from music maestro A R Rahman" };

	private String[] textDataTelungu = { "Enjoy  Latest Telugu Hits,Non-Stop!",
			"Hit Telugu songs from the 80's", "Hit Telugu songs from the 90's",
			"Top Telugu songs from the millennium ",
			"Enjoy the Evergreen of Telugu", "Old Telugu favorites",
			"Enjoy Devotional tunes", "Top songs from music guru Ilayaraja",
			"Top songs from music maestro A R Rahman" };
	private String getFacebook_UserId = "1";

	/**
	 * Collects the Contact rows read from the database in onCreate and onResume.
	 */
	ArrayList<Contact> imageArry = new ArrayList<Contact>();

	/**
	 * Number of contact rows; zero keeps the now-playing button hidden in onCreate.
	 */
	int size = 0;
	String tagValueForHeighlightTaskbarButton = "radio";

	/**
	 * Builds the slide layout, wires the menu, restores a pending Facebook action, sets up the
	 * now-playing button from the saved song, starts the channel list download and loads a banner
	 * ad. The view lookups depend on the layout steps running first.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Every thread in the process now reports uncaught exceptions to DesimusicException.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(RadioHome.this));

		// The Facebook SDK helper must receive this onCreate with the saved state so its session
		// callback keeps working across re-creation.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		// The saved name must match a PendingAction constant, since valueOf rejects anything else.
		if (savedInstanceState != null) {
			String name = savedInstanceState
					.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		// scrollView holds the menu and the app view side by side and becomes the whole content
		// view.
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);

		logoutReceiver = new LogoutReceiver(RadioHome.this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Both are inflated without a parent; initViews below adds them to scrollView, which is
		// why the activity-level findViewById calls after it can find their views.
		menu = inflater.inflate(R.layout.after_slide, null);
		app = inflater.inflate(R.layout.radio_home, null);
		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		btnSlide = (Button) tabBar.findViewById(R.id.BtnSlide);
		btnSlide.setOnClickListener(new CommonSlide.ClickListenerForScrolling(
				scrollView, menu));

		// Index 0 is the menu and index 1 the app view, so scrolling to index 1 shows the radio
		// screen first with the menu off to the side.
		final View[] children = new View[] { menu, app };

		// Scroll to app (view[1]) when layout finished.
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx,
				new CommonSlide.SizeCallbackForMenu(btnSlide));

		ImageView searchicn = (ImageView) app.findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The search popup is anchored to the tab bar.
				SearchViewPopup.getSearchViewPopup(RadioHome.this, tabBar);
			}
		});
		
		// These menu rows are fields inherited from CommonSlide; this activity handles all their
		// clicks through its own onClick.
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

		// Custom asset font used only by the hindiFont label.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Krdv016.ttf");

		
		
		hindiFont.setTypeface(myTypeface);

		sublenguage = (LinearLayout) menu.findViewById(R.id.sub_lenguage);
		lenguagemenu = (LinearLayout) menu.findViewById(R.id.lenguage_menu);
		subdesi = (LinearLayout) menu.findViewById(R.id.sub_desi);
		desimenu = (LinearLayout) menu.findViewById(R.id.desi_menu);
		userImageView = (ImageView) menu.findViewById(R.id.userProfilePic1);
		lenguageUp = (ImageView) findViewById(R.id.lenguage_up);
		lenguageDown = (ImageView) findViewById(R.id.lenguage_down);
		desiUp = (ImageView) findViewById(R.id.desi_up);
		desiDown = (ImageView) findViewById(R.id.desi_down);

		// Variables for menu and Sub Menu Screen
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

		// variable for facebook Log In
		signIn = (Button) findViewById(R.id.signIn);
		signIn.setOnClickListener(this);

		greeting = (TextView) findViewById(R.id.greeting1);
		// Sign-in shows when logged_in_as is null, "blank" or empty; any other value hides it and
		// shows the user's name in the greeting.
		if (logged_in_as == null) {
			signIn.setVisibility(View.VISIBLE);

		} else if (logged_in_as.equals("blank")) {
			signIn.setVisibility(View.VISIBLE);

		} else if (!logged_in_as.equals("")) {
			signIn.setVisibility(View.GONE);
			greeting.setText(fbUserName);
		} else {
			signIn.setVisibility(View.VISIBLE);
		}
		profilePictureView = (ProfilePictureView) findViewById(R.id.profilePicture1);

		controlsContainer = (ViewGroup) findViewById(R.id.main_ui_container);

		final FragmentManager fmb = getSupportFragmentManager();
		Fragment fragment = fmb.findFragmentById(R.id.fragment_container);
		// A fragment still in the container means a picker was open before re-creation.
		if (fragment != null) {
			// If we're being re-created and have a fragment, we need to a) hide
			// the main UI controls and
			// b) hook up its listeners again.
			controlsContainer.setVisibility(View.GONE);
			if (fragment instanceof FriendPickerFragment) {
				setFriendPickerListeners((FriendPickerFragment) fragment);
			} else if (fragment instanceof PlacePickerFragment) {
				setPlacePickerListeners((PlacePickerFragment) fragment);
			}
		}

		// Listen for changes in the back stack so we know if a fragment got
		// popped off because the user
		// clicked the back button.
		fmb.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// An empty back stack means the picker closed, so the main controls return.
				if (fmb.getBackStackEntryCount() == 0) {
					// We need to re-show our UI.
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}
		});

		StaticCommonClass.setPrevActivity(this);

		// One progress dialog is shared by both download tasks; it cannot be cancelled, so the
		// user waits until each task dismisses it.
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage("Loading please wait...");

		initTaskBarButtons();
		
		// flag1 tracks the language submenu: 0 collapsed, 1 expanded. Expanding slides the submenu
		// and the row below it down from 10 px above over 300 ms; collapsing runs a zero-distance
		// animation.
		lenguagemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TranslateAnimation lang_anim1;
				TranslateAnimation lang_anim2;
				if (flag1 == 0) {
					sublenguage.setVisibility(View.VISIBLE);
					lenguageDown.setVisibility(View.GONE);
					lenguageUp.setVisibility(View.VISIBLE);
					lang_anim1 = new TranslateAnimation(0.0f, 0.0f, -10.0f,
							0.0f);
					lang_anim2 = new TranslateAnimation(0.0f, 0.0f, -10.0f,
							0.0f);
					flag1 = 1;
				} else {
					lenguageUp.setVisibility(View.GONE);
					lenguageDown.setVisibility(View.VISIBLE);
					sublenguage.setVisibility(View.GONE);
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

		// Same toggle for the second submenu using flag2, with a single 100 ms animation.
		desimenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TranslateAnimation lang_anim3;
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

		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);
		imageviewupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scrolling to menuWidth brings the app view back, closing the menu.
				menuOut = !menuOut;
				imageviewupon.setVisibility(View.GONE);
				scrollView.smoothScrollTo(menuWidth, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});

		
		btnnowplay = (Button) findViewById(R.id.btnnowplay);
	
		// The fields' initial values serve as defaults when a key is missing.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		playingWith = preferences.getString("playingWith", playingWith);
		lang = preferences.getString("lang", lang);
		TextView title = (TextView) findViewById(R.id.txtTitle1);

		// A stored name other than Hindi is shown as is, e.g. "Tamil" gives "Live Radio\nTamil";
		// both "hindi" and "hi" show "Hindi".
		if (!lang.equals("hindi") &&  !lang.equals("hi")) {
			title.setText("Live Radio" + "\n" + lang);
		} else {
			title.setText("Live Radio" + "\n" + "Hindi");
		}
		
		// commit writes synchronously, so the values are stored before this method goes on.
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).edit();
		editor.putString("getTagValue", getTagValue);
		editor.putString("proceedValue", proceedValue);
		editor.putString("tagValueForHeighlightTaskbarButton", tagValueForHeighlightTaskbarButton);
		editor.commit();

		baseHandler = new DataBaseHandler(this);

		List<Contact> contacts = baseHandler.getAllContacts();

		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {

			imageArry.add(cn);

			idList.add(cn.getID());

		}

		// With no contact rows the loop body never runs and size stays 0, keeping the button
		// hidden.
		btnnowplay.setVisibility(View.INVISIBLE);

		for (int i = 0; i < idList.size(); i++) {
			size = (int) idList.size();
		}

		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {
			btnnowplay.setVisibility(View.VISIBLE);

		}

		// getMultipleData looks up the id that getSingleData stores, so they must run in this
		// order.
		getSingleData();
		getMultipleData();

		// When radio is the source, the button reopens the radio player screen. Otherwise it
		// reloads the saved song into a one-entry list and opens PlayerActivity at position 0.
		// Both paths finish this screen.
		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid = preferences.getString("albumid", albumid);
				
				// playingWith was read once in onCreate, or set by
				// functionAfterListClickCommunication before this screen finishes.
				if(playingWith.equals("playingWithRadio")){
					
					finish();
					Intent i = new Intent(RadioHome.this,PlayeradActivity.class);
					i.putExtra("activityName","radio");
					startActivity(i);
					
				}else{

				getSingleData();
				getMultipleData();
				int pos = 0;
				// Keys match those setValuesToItems puts in its map, so the player screen reads
				// both the same way.
				HashMap<String, String> map = new HashMap<String, String>();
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
				songimg = arraylist1.get(pos).get("song_img");
				String s = arraylist1.get(pos).get("albumid");

				Intent i = new Intent(RadioHome.this, PlayerActivity.class);
				i.putExtra("activityName", "radio"); // screen the player was opened from
				i.putExtra("pos", pos);
				i.putExtra("list", arraylist1);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();

				}
			}
		});

		list = (PullToRefreshListView) findViewById(R.id.list);
		// Call load xml
		AsyncTaskClassFirst asyncTaskClassFirst = new AsyncTaskClassFirst();
		asyncTaskClassFirst.execute();

		// Each tap shows the now-playing button and starts a separate download for the tapped
		// row's raw position.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				btnnowplay = (Button) findViewById(R.id.btnnowplay);
				btnnowplay.setVisibility(View.VISIBLE);

				AsyncTaskClass asyncTaskClass = new AsyncTaskClass();
				asyncTaskClass.execute(position);

			}

		});

		// Create an ad.

		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);

		// Create an ad request.

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);

	}

	/**
	 * The in-app billing helper in Common gets the first chance at every result, including the
	 * purchase flow started with request code 10001; super runs only for results it does not
	 * claim.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Runs on AsyncTaskClassFirst's background thread. Downloads the channel list only when
	 * needed, then fills imgURL and textDataTitle from the cached list. Returns "success" or
	 * "errornetwork"; the lang field keeps the converted code afterwards.
	 */
	public String downLoadSongData() {
		HttpClass httpClass = new HttpClass();
		try {
			String getResponse;

			StaticCommonClass.getLanguageString().trim();
			
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			lang = preferences.getString("lang", lang);
			
			String tmp = lang;

			// Maps the stored language name to the server code: "hindi" to "hi", "Tamil" to "ta",
			// "Telugu" to "te", "Malayalam" to "ma". Any other value is sent unchanged. The result
			// is written back into this screen's lang field.
			if (lang.equals("hindi")) {
				lang = "hi";
			} else if (lang.equals("Tamil")) {
				lang = "ta";
			} else if (lang.equals("Telugu")) {
				lang = "te";
			} else if (lang.equals("Malayalam")) {
				lang = "ma";
			}
			// Refetch when nothing is cached or the cache belongs to another language; otherwise
			// the cached list is reused without a network call.
			if (StaticCommonClass.getRadioSongList().size() == 0
					|| !radiolangString.trim().equals(lang)) {

				getResponse = httpClass.getDataFromServer("radio", "listing",
						"22222", lang);

				// The literal "errornetwork" response and an IOException count as failures.
				if (getResponse.equals("errornetwork"))
					return "errornetwork";
				else {
					XmlParsingRain xmlParsingRain = new XmlParsingRain();
					StaticCommonClass.setRadioSongList(xmlParsingRain
							.getAfterXmlParsingData(getResponse));
					// The code is recorded only after parsing, so a failed fetch leaves the old
					// marker and a later call tries again.
					radiolangString = lang;
				}
			}

			// Both arrays are sized to the list and filled in its order, so index i here matches
			// elementAt(i), which listClick relies on.
			imgURL = new String[StaticCommonClass.getRadioSongList().size()];
			textDataTitle = new String[StaticCommonClass.getRadioSongList()
					.size()];

			int i = 0;

			Enumeration<?> enm = StaticCommonClass.getRadioSongList()
					.elements();
			while (enm.hasMoreElements()) {
				BeanClass beanClass = new BeanClass();
				beanClass = (BeanClass) enm.nextElement();

				String url = beanClass.getImageUrl();
				imgURL[i] = url;

				String test = beanClass.getChannelTitle();

				textDataTitle[i] = test;
				i++;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "errornetwork";
		}
		return "success";
	}

	/**
	 * Adds the task bar built by Utils into tablerow1, with radio1 identifying this screen;
	 * nothing happens when that row is absent from the layout.
	 */
	private void initTaskBarButtons() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);

		if (layout != null) {
			layout.addView(Utils.initTaskBarButtons(this,
					R.id.radio1,tabBar));
		}

	}
	
	// ----Data download for Individual Lists
	public String listClick(int position) {

		// The index must be valid in the radio channel list, or elementAt throws.
		String cname = "";
		// Runs on AsyncTaskClass's background thread: takes the channel name at the given index,
		// fetches that channel's songs and stores them as the radio song list group. An
		// IOException clears task and yields "errornetwork".
		boolean task = true;
		try {
			String getResponse;

			StaticCommonClass.getLanguageString().trim();
			
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			lang = preferences.getString("lang", lang);
			
			// Same name-to-code mapping as downLoadSongData, written into the lang field.
			if (lang.equals("hindi")) {
				lang = "hi";
			} else if (lang.equals("Tamil")) {
				lang = "ta";
			} else if (lang.equals("Telugu")) {
				lang = "te";
			} else if (lang.equals("Malayalam")) {
				lang = "ma";
			}

			BeanClass beanClass = new BeanClass();
			beanClass = (BeanClass) StaticCommonClass.getRadioSongList()
					.elementAt(position);
			cname = beanClass.getChannelName().trim();

			Log.e("CNAME", "->" + cname);

			HttpClass httpClass = new HttpClass();
			getResponse = httpClass.getRadioGroupSongListFromServer("radio",
					"songlisting", "", lang, cname);

			if (getResponse.equals("errornetwork"))
				return "errornetwork";
			else {
				Log.e("XMLDATA", getResponse);
				XmlParsingRain xmlParsingRain = new XmlParsingRain();
				// Replaces any earlier group list, so the next channel tap overwrites this one.
				StaticCommonClass
						.setRadioSongListGroup(xmlParsingRain
								.getAfterXmlParsingData(getResponse));
			}
		} catch (IOException e) {
			task = false;

		}
		if(task){
			return "success";
		}else{
			return "errornetwork";
		}
	}

	// ---Async task for Fetching data from server for indvidual lists
	class AsyncTaskClass extends AsyncTask<Integer, String, Void> {

		/**
		 * Stays empty when listClick throws an exception that doInBackground swallows, and an
		 * empty value takes the success branch in onPostExecute.
		 */
		private String resdata = "";

		/**
		 * Runs on the UI thread before the download starts.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		protected Void doInBackground(Integer... intVal) {

			try {
				int position = intVal[0];
				// The tapped position is shifted down by one before use as the channel index: row
				// 1 maps to channel 0.
				position--;
				Log.e("LPOSITION", "" + position);
				resdata = listClick(position);
			} catch (Exception e) {
			}

			return null;
		}

		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			// Both branches dismiss the dialog before showing the alert or moving on.
			if (resdata.trim().equals("errornetwork")) {
				dialog.dismiss();
				displayAlert("Oops, can't connect. Please check network connection and restart the app.");
			} else {
				dialog.dismiss();
				functionAfterListClickCommunication();
			}

		}

	}

	// ----FUNCTION AFTER LIST CLICK COMMUNICATION
	public void functionAfterListClickCommunication() {

		// An empty group list or a first song with an empty URL counts as no data; only the first
		// element is checked.
		if (StaticCommonClass.getRadioSongListGroup().size() == 0)
			DialogDisplayNoData();
		else {
			BeanClass beanClasschk = (BeanClass) StaticCommonClass
					.getRadioSongListGroup().elementAt(0);

			if (beanClasschk.getSongUrl().equals(""))
				DialogDisplayNoData();
			else {

				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				
				// Marks radio as the current source and resets the saved position to "0" once the
				// channel has songs to play.
				playingWith = "playingWithRadio";
				editor.putString("playingWith",  playingWith);
				
				editor.putString("outfromapps", "insideapps");
				editor.putString("pos", "0");
				editor.commit();

				// Play by selection makes getData copy the chosen category's list; the old play
				// list is cleared first.
				StaticCommonClass.setPlayByselection(true);
				StaticCommonClass.clearSongList();

				// Category 3 is the radio case in getData, which copies the radio song list group
				// into the play list. It must be set before getData runs. The channel plays from
				// its first song.
				StaticCommonClass.setSelectedCategory(3);
				StaticCommonClass.setCurrentPosition(0);

				// Play-all on and pause off before the service starts.
				StaticCommonClass.setPlayAllStatus(true);
				StaticCommonClass.setPauseStatus(false);

				// Starts MyPlayer on position 0 of the list just copied.
				getData();

				// A zero delay still runs after the current UI work finishes; onDestroy removes it
				// if the activity dies first.
				handler.postDelayed(new Runnable() {
					public void run() {

						Intent i = new Intent(RadioHome.this,
								PlayeradActivity.class);
						i.putExtra("activityName", "radio");
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();
					}
				}, 0);

			}
		}

	}

	/**
	 * Shows a notice with an OK button that only closes it.
	 */
	private void DialogDisplayNoData() {
		// The channel has nothing to play: the radio songs stay those of the channel playing.
		StaticCommonClass.setRadioSongListGroup(StaticCommonClass.getSongList());
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

		alertbox.setMessage(" Comming Soon" + "\n" + "Enjoy Other Channels");

		alertbox.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
		alertbox.show();
	}

	// --PLAYMUSIC
	public void setValuesToItems() {

		// Builds one map for the song at the current position, stops and releases any running
		// player, then starts MyPlayer with the song URL and that map. elementAt throws if the
		// current position is outside the play list.
		BeanClass beanClass = new BeanClass();

		arraylist1 = new ArrayList<HashMap<String, String>>();

		beanClass = (BeanClass) StaticCommonClass.getSongList().elementAt(
				StaticCommonClass.getCurrentPosition());

		HashMap<String, String> map = new HashMap<String, String>();
		arraylist1 = new ArrayList<HashMap<String, String>>();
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
		
		// Exceptions here are swallowed so the service still starts with the new song.
		try {
			if (MyPlayer.mMediaPlayer != null) {
				if (MyPlayer.mMediaPlayer.isPlaying()) {
					MyPlayer.mMediaPlayer.stop();
				}
				MyPlayer.mMediaPlayer.release();

			}
		} catch (Exception e) {
		}

		// The service receives the URL under "playurl" and the song map under "list".
		Intent i = new Intent(RadioHome.this, MyPlayer.class);

		i.putExtra("playurl", beanClass.getSongUrl());
		i.putExtra("list", arraylist1.get(0));

		startService(i);

	}

	// get single data
			public void getSingleData() {

			// Only the first row's _id is kept; getSingleData keeps its old value when the table
			// has no rows.
			SQLiteDatabase db = baseHandler.getReadableDatabase();

			String selectQuery = "select * from singleSong";

			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {

				String id = cursor.getString(cursor.getColumnIndex("_id"));

				getSingleData = id;

			}
			cursor.close();
			db.close();
		}

		// get multiple Data

		public void getMultipleData() {

			// Loads the first contacts row whose songid equals getSingleData into the song fields;
			// with no match they keep their earlier values. A null getSingleData becomes the text
			// "null" through String.valueOf.
			SQLiteDatabase db = baseHandler.getReadableDatabase();

			String selectQuery = "select * from contacts where songid = ?";

			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(getSingleData) });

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

				vote = cursor.getString(cursor
						.getColumnIndex("vote"));

				cast = cursor.getString(cursor
						.getColumnIndex("cast"));

				music = cursor.getString(cursor
						.getColumnIndex("music"));

				songimg = cursor.getString(cursor
						.getColumnIndex("song_image"));

			}
			cursor.close();
			db.close();
		}

	// function for get first Data from the server
	class AsyncTaskClassFirst extends AsyncTask<Void, String, Void> {

		/**
		 * Stays empty when downLoadSongData throws an exception other than IOException; empty
		 * takes the success branch below.
		 */
		private String resdata = "";

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		/**
		 * Runs off the UI thread; the network call and list parsing happen here.
		 */
		protected Void doInBackground(Void... unused) {
			try {
				resdata = downLoadSongData();
			} catch (Exception e) {
			}

			return null;
		}

		/**
		 * lang is reread and converted again because the preference is the source; the code then
		 * picks the description array.
		 */
		protected void onPostExecute(Void unused) {
			if (resdata.trim().equals("errornetwork")) {
				dialog.dismiss();
				displayAlert("Oops, can't connect. Please check network connection and restart the app.");
			} else {

				dialog.dismiss();

				StaticCommonClass.getLanguageString().trim();
				
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				lang = preferences.getString("lang", lang);
				
				String tmp = lang;

				if (lang.equals("hindi")) {
					lang = "hi";
				} else if (lang.equals("Tamil")) {
					lang = "ta";
				} else if (lang.equals("Telugu")) {
					lang = "te";
				} else if (lang.equals("Malayalam")) {
					lang = "ma";
				}
				// A code other than these four leaves adapter as it was, which is null on the
				// first load.
				if (lang.equals("ma")) {
					adapter = new LazyAdapterNew(RadioHome.this, imgURL,
							textDataTitle, textDataMalayalam);
				} else if (lang.equals("ta")) {
					adapter = new LazyAdapterNew(RadioHome.this, imgURL,
							textDataTitle, textDataTamil);
				} else if (lang.equals("te")) {
					adapter = new LazyAdapterNew(RadioHome.this, imgURL,
							textDataTitle, textDataTelungu);
				} else if(lang.equals("hi")){
					adapter = new LazyAdapterNew(RadioHome.this, imgURL,
							textDataTitle, textDataHindi);
				}

				list.setAdapter(adapter);

			}
		}

	}

	/**
	 * Reloads contact rows to set the now-playing button, binds the player service when needed,
	 * rebuilds the mini player and syncs its icons with the player's state.
	 */
	@Override
	public void onResume() {
		initTaskBarButtons();
		super.onResume();
		baseHandler = new DataBaseHandler(this);

		List<Contact> contacts = baseHandler.getAllContacts();

		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {

			imageArry.add(cn);

			idList.add(cn.getID());

		}
		size = (int) idList.size();
		// With no saved rows the button shows only when radio is the source; otherwise it stays
		// gone.
		if (size == 0) {
			btnnowplay.setVisibility(View.GONE);
			if(playingWith.equals("playingWithRadio")){
				btnnowplay.setVisibility(View.VISIBLE);	
			}else if(playingWith.equals("blank")){
				btnnowplay.setVisibility(View.GONE);
				
			}

		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}
		
		Utils.currunt_act = RadioHome.this;
		Intent intent=new Intent(this, MyPlayer.class); //--------------to bind MyPlayer service
		if(myConnection == null && isBound == false){
			Log.e("BIND","SERVICE BINDED ONRESUME");
			bindService(intent, myConnection, BIND_AUTO_CREATE);
		}
		// initMiniplayer must run before the icon code below, since it assigns mini_play and
		// mini_pause.
		initMiniplayer();
		// Playing shows pause; no player shows play; an existing player that is not playing leaves
		// the icons as they are. An exception from the player also shows play.
		try {
			if (MyPlayer.mMediaPlayer != null) {
				if (MyPlayer.mMediaPlayer.isPlaying() == true) {
					Log.d("player_status", "Paush");
					mini_pause.setVisibility(View.VISIBLE);
					mini_play.setVisibility(View.GONE);
				}
			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status","play"); 
			}}catch (Exception e) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				e.printStackTrace();	
			}
		// Restores the mini player data for the index PlayerActivity last saved.
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);

	}

	/**
	 * Back writes "insideapps", opens LatestHomeNew and finishes this screen. Every key returns
	 * false, so default handling still runs too.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();

			Intent servise = new Intent(RadioHome.this, LatestHomeNew.class);
			startActivity(servise);

			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();

		}
		return false;
	}

	public void getData() {

		// Coming from go-to-album only swaps the two album flags; otherwise category 3 copies the
		// radio group into the play list in both the queue and non-queue paths, and the non-queue
		// path also clears the playing-go-to-album flag.
		if (StaticCommonClass.isPlayByselection()) {

			if (StaticCommonClass.isBooleanfromGoToAlbum()) {
				StaticCommonClass.setBooleanPlayingGoToAlbum(true);
				StaticCommonClass.setBooleanfromGoToAlbum(false);
			} else {

				if (StaticCommonClass.isQueue()) {

					switch (StaticCommonClass.getSelectedCategory()) {
					

					case 3:// Radio
						StaticCommonClass
								.setSongList(StaticCommonClass
										.getRadioSongListGroup());
						break;
					}
				} else {
					StaticCommonClass.setBooleanPlayingGoToAlbum(false);
					
					switch (StaticCommonClass.getSelectedCategory()) {
					

					case 3:// Radio
						StaticCommonClass
								.setSongList(StaticCommonClass
										.getRadioSongListGroup());
						break;
					}
				}
			}
		}
		// Both branches start the current song the same way.
		if (StaticCommonClass.getSongList().isEmpty()) {
			setValuesToItems();

		} else {
			setValuesToItems();
		}
	}

	/**
	 * Removing every pending callback stops the delayed player launch from running on a destroyed
	 * activity.
	 */
	public void onDestroy() {
		super.onDestroy();

		// removing handler callBacks
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Shows msg with an OK button that only closes the dialog.
	 */
	public void displayAlert(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	// Adding Alert Button to in-app Purchasing alert
	public void inAppPurchasing(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Common.mHelper.launchPurchaseFlow(RadioHome.this,
						"com.it.desimusicrainapp", 10001,
						Common.mPurchaseFinishedListener, "");
			}
		});
		builder.setNegativeButton("Not yet",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		builder.show();
	}

	/**
	 * Assigns the static mini player views from the app layout, shows the mini player when at
	 * least one contact row exists, and wires play and pause. Called from onResume, so the
	 * listeners are set again on each resume.
	 */
	public void initMiniplayer() {

		mini_play = (ImageView) app.findViewById(R.id.mini_play);
		mini_pause = (ImageView) app.findViewById(R.id.mini_pause);
		textMiniPlayerAlbum = (TextView) app.findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView) app.findViewById(R.id.txtminiAlbumSong);
		mini_player = (RelativeLayout) app
				.findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) app.findViewById(R.id.txtmore);
		gotoPlayer = (Button) app.findViewById(R.id.buttonPress);

		DataBaseHandler dataBaseHandler = new DataBaseHandler(
				getApplicationContext());

		if (dataBaseHandler.getContactsCount() > 0) {
			mini_player.setVisibility(View.VISIBLE);
		} else {
			mini_player.setVisibility(View.GONE);
		}
		mini_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
				// With no player, play loads the song at the saved index through Utils; otherwise
				// it resumes the existing player and restores the service notification.
				if (MyPlayer.mMediaPlayer == null) {
					int position = PlayerActivity.getCurrentIndex(getApplicationContext());
					Utils.fetchData(position, getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
				} else {
					Intent intent=new Intent(RadioHome.this, MyPlayer.class); // -------------to bind MyPlayer service
					if(myConnection == null && isBound == false){
						Log.e("BIND","SERVICE BINDED ONRESUME");
						bindService(intent, myConnection, BIND_AUTO_CREATE);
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

				// Pause acts only on a playing player, marking the pause status and removing the
				// notification.
				if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
					StaticCommonClass.setPauseStatus(true);
					MyPlayer.mMediaPlayer.pause();
					myService.cancelNotification();
				}
			}
		});

	}

	/**
	 * Static so other screens can update this mini player. A null map hides it; otherwise the
	 * texts show album and song name and both buttons capture this map, so later taps use the song
	 * passed on the last call.
	 */
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2,
			final Context ctx) {
		if (mini_player != null) {
			if (arraylist2 == null) {
				mini_player.setVisibility(View.GONE);
			} else {
				mini_player.setVisibility(View.VISIBLE);
				try {
					textMiniPlayerAlbum.setText(arraylist2
							.get("albumname"));
					textMiniPlayerSong.setText(arraylist2
							.get("name"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				gotoPlayer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.GotoPlayer(arraylist2);

					}
				});
				txtMore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.d("map print--", "" + String.valueOf(arraylist2));
						Utils.getMiniplayerPopup(ctx, arraylist2, mini_player);
					}
				});

			}
		}
	}

	/**
	 * Pause shows while the player is playing; in every other case, including no player, play
	 * shows.
	 */
	public static void setMideaplayerIcon() {
		if (mini_player != null) {
			if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying() == true) {
				Log.d("player_status", "Paush");
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status", "play");
			}
		}
	}
	/**
	 * Unbinds only when a connection is active, so a second stop does nothing.
	 */
	@Override
	protected void onStop() {
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
		super.onStop();
	}

	/**
	 * BIND_AUTO_CREATE creates MyPlayer if it is not running; isBound becomes true only once
	 * onServiceConnected runs.
	 */
	@Override
	protected void onStart() {
		Intent intent=new Intent(this, MyPlayer.class);
		if(isBound == false){
			Log.e("BIND","SERVICE BINDED ONSTART");
			bindService(intent, myConnection, BIND_AUTO_CREATE);
		}
		super.onStart();
	}
	
	/**
	 * Set when the binding connects; the mini player buttons use it for notifications.
	 */
	MyPlayer myService;
	boolean isBound = false;
	/**
	 * The binder is cast to MyPlayer's local binder, so the service must run in this process. A
	 * disconnect clears isBound but keeps the last myService reference.
	 */
	private ServiceConnection myConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			isBound = false;
		}
	};


}
