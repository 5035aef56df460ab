/*
 * Shows a server-supplied list of devotional gods and opens the album screen for the god the user
 * taps. onCreate builds the sliding-menu layout that CommonSlide provides. It reads the last saved
 * song from the local database to drive a "now playing" button. It then downloads and parses the
 * god listing synchronously into three parallel arrays, which it hands to LazyAdapterNew. A tap on
 * a row fetches that god's albums into StaticCommonClass before GodAlbum starts. The mini-player
 * views are static and the activity binds to MyPlayer, so other code can update the player bar
 * through fillMiniPlayer and setMideaplayerIcon.
 */
package com.it.desimusicrainapp;

import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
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
import java.util.Random;

@TargetApi(9)
public class MoreDevotionalGodListActivity extends CommonSlide  {

   

	/**
	 * Filled by downLoadSongData at matching indexes, so entry i of imgURL, textDataTitle and
	 * textDataDescr all describe the same god in the listing.
	 */
	private String[] imgURL;
	private String[] textDataTitle;
	private String[] textDataDescr;
	private PullToRefreshListView list;
	private LazyAdapterNew adapter = null;
	private Random rand = new Random();
	/**
	 * Reopens the player with the last saved song; onCreate shows it only when the contacts table
	 * has rows.
	 */
	Button btnnowplay;
	/**
	 * IDs of the saved contacts, rebuilt in both onCreate and onResume; onResume uses its size to
	 * decide whether the now-playing button is visible.
	 */
	ArrayList<Integer> idList;
	/**
	 * Details of the last saved song, set by getMultipleData; getSingleData holds the id read from
	 * the singleSong table, and that id keys the contacts query.
	 */
	String songid, cast, music, vote, songname, singer,
			songurl, albumname, rate1, getSingleData,songimg;
	DataBaseHandler baseHandler;
	ArrayList<HashMap<String, String>> arraylist1;
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	private Animation animHide, animShow;
	String lang = "hindi";
	int size = 0;
	/**
	 * Last playback source read from preferences; the value "playingWithRadio" routes the
	 * now-playing button to PlayeradActivity instead of PlayerActivity.
	 */
	String playingWith="";
	/**
	 * Written to preferences under "proceedValue" in onCreate.
	 */
	String proceedValue = "moredevotional";
	ViewGroup tabBar;
	
	/**
	 * These views are static so the static methods fillMiniPlayer and setMideaplayerIcon can reach
	 * them without an instance; initMiniplayer reassigns them on every onResume, so they point at
	 * the most recently resumed instance's views.
	 */
	public static ImageView imageviewupon;
	static TextView textMiniPlayerAlbum;
	private static ImageView mini_pause;
	private static ImageView mini_play;
	static RelativeLayout mini_player;
	static TextView textMiniPlayerSong;
	static Button gotoPlayer;
	static ImageView txtMore;
	
	/**
	 * myService stays null until onServiceConnected runs; isBound lets onStart bind only once and
	 * onStop unbind only when a binding exists.
	 */
	MyPlayer myService;
	boolean isBound = false;
	private LogoutReceiver logoutReceiver;

	private ServiceConnection myConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The cast succeeds only for a MyPlayer service running in the same process that hands
			// back its MyLocalBinder.
			MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// Only the flag is cleared; myService keeps its last reference.
			isBound = false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hardware volume keys change the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// The saved name must be the name of a PendingAction constant for valueOf to return a
			// value.
			String name = savedInstanceState.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}
		logoutReceiver = new LogoutReceiver(this);
		
		Log.e("LOGOUT BROADCAST", "DISABLED");
		/******development of slider menu starts here*******/
		StaticCommonClass.setPrevActivity(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		scrollView = (FacebookSlideView)inflater.inflate(R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);
		menu = inflater.inflate(R.layout.after_slide, null);
		app = inflater.inflate(R.layout.devotionalgodlistn, null);
		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		btnSlide = (Button) tabBar.findViewById(R.id.BtnSlide);
		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,menu));

		// The menu is child 0 and the app content is child 1; a scrollToViewIdx of 1 opens the
		// screen on the content, with the menu off to one side.
		View []children = {menu, app};
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(btnSlide));
		final ImageView searchicn = (ImageView) findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new ImageView.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	SearchViewPopup.getSearchViewPopup(MoreDevotionalGodListActivity.this, tabBar);
		    }
		});
		fb = (LinearLayout) findViewById(R.id.fb_lin);
		home = (LinearLayout) findViewById(R.id.home_lin);
		feature = (LinearLayout) findViewById(R.id.feature_lin);
		movie  = (LinearLayout) findViewById(R.id.m4);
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
		// The Hindi menu label is drawn with a font bundled in the app's assets.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Krdv016.ttf");
		hindiFont.setTypeface(myTypeface);
		sublenguage = (LinearLayout) menu.findViewById(R.id.sub_lenguage);
		lenguagemenu = (LinearLayout) menu.findViewById(R.id.lenguage_menu);
		subdesi = (LinearLayout) menu.findViewById(R.id.sub_desi);
		desimenu = (LinearLayout) menu.findViewById(R.id.desi_menu);
		userImageView =(ImageView)menu.findViewById(R.id.userProfilePic1);
		lenguageUp = (ImageView) findViewById(R.id.lenguage_up);
		lenguageDown = (ImageView) findViewById(R.id.lenguage_down);
		desiUp = (ImageView) findViewById(R.id.desi_up);
		desiDown = (ImageView) findViewById(R.id.desi_down);

		latest = (ImageView) app.findViewById(R.id.latest1);
		topten = (ImageView) app.findViewById(R.id.topten1);
		 mytune = (ImageView) app.findViewById(R.id.more1);
		radio = (ImageView) app.findViewById(R.id.radio1);
		search = (ImageView) app.findViewById(R.id.search1);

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
		latest.setOnClickListener(this);
		topten.setOnClickListener(this);
		 mytune.setOnClickListener(this);
		radio.setOnClickListener(this);
		search.setOnClickListener(this);
signIn = (Button) findViewById(R.id.signIn);
		
		
		// Set the listener for the login button
		signIn.setOnClickListener(this);
		greeting = (TextView) findViewById(R.id.greeting1);
		// The sign-in button stays visible while logged_in_as is null, "blank" or empty; any other
		// value hides it and shows fbUserName in greeting.
		if(logged_in_as == null)
		{
		
			signIn.setVisibility(View.VISIBLE);
			
		}else{
			if(logged_in_as.equals("blank"))
			{
			
				signIn.setVisibility(View.VISIBLE);
			}else 
				if(!logged_in_as.equals(""))
				{
					
					signIn.setVisibility(View.GONE);
				
					greeting.setText(fbUserName);
				}else{
					
					signIn.setVisibility(View.VISIBLE);
				
				}
			}
		profilePictureView = (ProfilePictureView) findViewById(R.id.profilePicture1);
		controlsContainer = (ViewGroup) findViewById(R.id.main_ui_container);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);
		if (fragment != null) {
			// If we're being re-created and have a fragment, we need to a) hide
			// the main UI controls and
			// b) hook up its listeners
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
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (fm.getBackStackEntryCount() == 0) {
					// We need to re-show our UI.
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}
		});
		

		// flag1 toggles the language submenu. At 0 it expands the submenu and slides it and the
		// desi menu 10 pixels down into place over 300 ms, then sets flag1 to 1. At 1 it collapses
		// the submenu with a zero-distance animation.
		lenguagemenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				TranslateAnimation lang_anim1;
				TranslateAnimation lang_anim2;
				if (flag1 == 0) {

					sublenguage.setVisibility(View.VISIBLE);
					lenguageDown.setVisibility(View.GONE);
					lenguageUp.setVisibility(View.VISIBLE);
					lang_anim1 = new TranslateAnimation(0, 0, -10, 0);
					lang_anim2 = new TranslateAnimation(0, 0, -10, 0);
					flag1 = 1;
				} else {
					lenguageUp.setVisibility(View.GONE);
					lenguageDown.setVisibility(View.VISIBLE);
					sublenguage.setVisibility(View.GONE);
					lang_anim1 = new TranslateAnimation(0, 0, 0, 0);
					lang_anim2 = new TranslateAnimation(0, 0, 0, 0);
					flag1 = 0;
				}
				lang_anim1.setDuration(300);
				lang_anim2.setDuration(300);

				sublenguage.startAnimation(lang_anim1);
				desimenu.startAnimation(lang_anim2);
			}

		});
		// Same toggle for the desi submenu, driven by flag2, with a 100 ms slide.
		desimenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				TranslateAnimation lang_anim3;

				if (flag2 == 0) {

					subdesi.setVisibility(View.VISIBLE);
					desiDown.setVisibility(View.GONE);
					desiUp.setVisibility(View.VISIBLE);

					lang_anim3 = new TranslateAnimation(0, 0, -10, 0);
					flag2 = 1;
				} else {

					desiUp.setVisibility(View.GONE);
					desiDown.setVisibility(View.VISIBLE);
					subdesi.setVisibility(View.GONE);

					lang_anim3 = new TranslateAnimation(0, 0, 0, 0);
					flag2 = 0;
				}
				lang_anim3.setDuration(100);

				subdesi.startAnimation(lang_anim3);

			}
		});

		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);

		// The overlay closes the slide menu: it flips menuOut, hides itself and scrolls back to
		// menuWidth, where the app content sits.
		imageviewupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				menuOut = !menuOut;
				imageviewupon.setVisibility(View.GONE);
			
				scrollView.smoothScrollTo(menuWidth, 0);
				overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out );

			}
		});
		/******development of slider menu ends here*******/
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// commit writes synchronously, so the value is stored before the code below runs.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("proceedValue", proceedValue);
		editor.commit();
		initTaskBarButtons();
		baseHandler = new DataBaseHandler(this);
		// Only the row count matters here: an empty contacts table hides the now-playing button.
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
			
							}		
		btnnowplay = (Button)findViewById(R.id.btnnowplay);
		for (int i = 0; i < idList.size(); i++) {
			
		}
		size = imageArry.size();
		if (size == 0) {

			btnnowplay.setVisibility(View.INVISIBLE);
			
			
		} else {
			
	
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// getSingleData must run before getMultipleData, because the second query looks up the id
		// that the first one stores.
		getSingleData();
		getMultipleData();
		// Radio playback goes straight to PlayeradActivity. Any other source reloads the saved
		// song from the database and sends it to PlayerActivity.
		btnnowplay.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//start activity for fetch from shared preference..
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid = pref.getString("albumid", albumid);
				playingWith = pref.getString("playingWith",playingWith);
				if(playingWith.equals("playingWithRadio")){
					finish();
					Intent i = new Intent(MoreDevotionalGodListActivity.this,PlayeradActivity.class);
					i.putExtra("activityName","moredevotional");
					startActivity(i);
				}else{
				getSingleData();
				getMultipleData();
				
				// The list sent to PlayerActivity always holds exactly one map, so a "pos" of 0
				// selects the saved song.
				int pos = 0 ;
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
				songimg = arraylist1.get(pos).get("song_image");
				String s = arraylist1.get(pos).get("albumid");
				Intent i = new Intent(MoreDevotionalGodListActivity.this, PlayerActivity.class);
				i.putExtra("activityName", "moredevotional");
				i.putExtra("pos", pos);
				i.putExtra("list", arraylist1);
				startActivity(i);
				overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out );
				finish();
								
				
				}
			}
			});

		// Lifting the thread policy lets the blocking HTTP requests in downLoadSongData and in the
		// row click handler run on the main thread. It has to be set before downLoadSongData is
		// called below.
		if (Build.VERSION.SDK_INT > 8) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		Button button_language = (Button) findViewById(R.id.button_language);
		button_language.setVisibility(View.GONE);
		// initLanguage sets the language code that downLoadSongData sends to the server, so it
		// must run first.
		initLanguage();
		
		// The literal "errornetwork" reply, or an IOException inside downLoadSongData, sends the
		// user to InternetActivity.
		String checkdata = downLoadSongData();
		if(checkdata.trim().equals("errornetwork")){
			finish();
			Intent i = new Intent(MoreDevotionalGodListActivity.this, InternetActivity.class);
			startActivity(i);
		}else{
		list = (PullToRefreshListView) findViewById(R.id.list);

		// The adapter receives the three arrays just filled by downLoadSongData, in listing order.
		adapter = new LazyAdapterNew(this, imgURL, textDataTitle,
				textDataDescr);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The clicked position counts the pull-to-refresh header row, so position - 1
				// indexes the god listing filled by downLoadSongData; the two keep the same order.
				BeanClass godBean = (BeanClass)StaticCommonClass.getMoreDevotionalGodListing().elementAt(position - 1);
				String godname = godBean.getDevotionalTrackName().trim();
				// This is a blocking request; on success it leaves the god's first album page in
				// StaticCommonClass.
				String resdata = httpCommunication(godname);
				if(resdata.trim().equals("errornetwork")){
					finish();
					Intent i = new Intent(MoreDevotionalGodListActivity.this, InternetActivity.class);
					startActivity(i);
				}else{
					// GodAlbum opens only when the album listing is non-empty and its first entry
					// has a non-blank size; otherwise the tap does nothing. A size such as "45"
					// becomes the total result count, the page resets to 1, and the row's text is
					// saved under "godName". A non-numeric size makes parseInt throw
					// NumberFormatException.
					if(StaticCommonClass.getMoreDevotionalAlbumListing().size() != 0){
						BeanClass albumBean = (BeanClass)StaticCommonClass.getMoreDevotionalAlbumListing().elementAt(0);
						if (!(albumBean.getSize().trim().equals(""))){
							TextView txtVwObj = (TextView) view.findViewById(R.id.text);
							String godName = txtVwObj.getText().toString();
							int totsize = Integer.parseInt(albumBean.getSize().trim());
							StaticCommonClass.setTotSizeMoreDevotionalResult(totsize);
							StaticCommonClass.setPageNumberMoreDevotionalResult(1);
							SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("godName", godName);
							editor.commit();
							Intent i = new Intent(MoreDevotionalGodListActivity.this,GodAlbum.class);
							startActivity(i);
							
							overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out );
							finish();
						}
							
					}
				}
				
			}		
		});

		}
		// The smart-banner ad is added to the "addd" layout whether the listing loaded or the
		// network-error branch ran.
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);
	}

	/**
	 * Common.mHelper handles results of its own purchase flow, such as request code 10001 from
	 * inAppPurchasing; it passes any result it does not handle to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
		    super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Maps the stored "tagValueForHeighlightTaskbarButton" value ("latest", "topten", "mytune",
	 * "radio" or "search") to its tab id; any other value leaves id at 0. Utils builds the bar and
	 * it is added to tablerow1 only when that row exists.
	 */
	public void initTaskBarButtons() {
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = pref.getString("tagValueForHeighlightTaskbarButton", tagValueForHeighlightTaskbarButton);
		int id = 0;
		if(tagValueForHeighlightTaskbarButton.equals("latest")){
			id = R.id.latest1 ;
		}else if(tagValueForHeighlightTaskbarButton.equals("topten")){
			id = R.id.topten1;
		}else if(tagValueForHeighlightTaskbarButton.equals("mytune")){
			id = R.id.more1;
		}else if(tagValueForHeighlightTaskbarButton.equals("radio")){
			id = R.id.radio1;
		}else if(tagValueForHeighlightTaskbarButton.equals("search")){
			id = R.id.search1;
		}
		LinearLayout row = (LinearLayout)findViewById(R.id.tablerow1);
		if(row != null){
			row.addView(Utils.initTaskBarButtons(this, id,tabBar));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending messages on the inherited handler, stops the adapter's image-loading
		// thread and detaches the adapter from the list.
		handler.removeCallbacksAndMessages(null);
		if (adapter != null) {
			adapter.imageLoader.stopThread();
			list.setAdapter(null);
		}
	}

	/**
	 * Requests the devotional listing for the current language and stores the parsed Vector in
	 * StaticCommonClass. It then sizes the three arrays to that Vector and copies each entry's
	 * image URL, channel name and channel title into them. It returns "errornetwork" when the
	 * server sends that literal or an IOException occurs, and "success" otherwise; on error the
	 * arrays keep their previous contents.
	 */
	public String downLoadSongData() {

		HttpClass httpClass = new HttpClass();
		String res = null;
		try {
			res = httpClass.getDataFromServer("devotional", "listing",
					"22222", StaticCommonClass.getLanguageString());

			if(res.trim().equals("errornetwork")){
				return "errornetwork";
			}else{
			XmlParsingRain dom = new XmlParsingRain();

			StaticCommonClass.setMoreDevotionalGodListing(dom.getAfterXmlParsingData(res)) ;

			imgURL = new String[StaticCommonClass.getMoreDevotionalGodListing().size()];
			textDataTitle = new String[StaticCommonClass.getMoreDevotionalGodListing().size()];
			textDataDescr = new String[StaticCommonClass.getMoreDevotionalGodListing().size()];

			BeanClass beanClass = null;
			int i = 0;
			String test;
			String url;

			for (Enumeration e = StaticCommonClass.getMoreDevotionalGodListing().elements(); e
					.hasMoreElements();) {

				beanClass = new BeanClass();
				// The fresh BeanClass is replaced at once by the enumerated element; i advances in
				// step with the enumeration, so array order matches the listing.
				beanClass = (BeanClass) e.nextElement();

				url = beanClass.getImageUrl();
				imgURL[i] = url;

				test = beanClass.getChannelName();
				textDataTitle[i] = test;

				// String concatenation turns a null title into the text "null" rather than a null
				// entry.
				textDataDescr[i] = "" + beanClass.getChannelTitle();

				i++;
			}
		}
		} catch (IOException ex) {
			ex.printStackTrace();
			return "errornetwork";
		}
		return "success";
	}

	@Override
	public void onStart() {
		super.onStart();
		// An analytics session is opened here and closed in onStop, so the two calls stay paired
		// with the activity's visible lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");	
		
		
		Intent intent = new Intent(this, MyPlayer.class);
		if(isBound == false){
			Log.e("BIND","SERVICE BINDED ONSTART");
		// BIND_AUTO_CREATE starts MyPlayer if it is not running; isBound becomes true only once
		// onServiceConnected fires.
		bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
		FlurryAgent.onEndSession(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stores "outfromapps" = "insideapps", opens LatestHomeNew with a right-slide
		// transition and finishes this screen instead of using the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();
			Intent i = new Intent(MoreDevotionalGodListActivity.this,LatestHomeNew.class);
			startActivity(i);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);

			MoreDevotionalGodListActivity.this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores the chosen god, resets the song offset to 0 and requests the first page of that god's
	 * albums (offset "0"). The parsed result goes to StaticCommonClass with the page number set to
	 * 1. It returns "errornetwork" or "success" like downLoadSongData, but here the reply is
	 * compared without trimming.
	 */
	public String httpCommunication(String godname){
		XmlParsingRain dom;
		try {
			StaticCommonClass.setMoreDevotionalSelectedGod(godname);
			HttpClass httpClass = new HttpClass();
			
			StaticCommonClass.setMoreDevotionalSongListOffSetPos(0);
			String posPagination = Integer.toString(StaticCommonClass.getMoreDevotionalSongListOffSetPos());
			String res = httpClass.getDevotionalAlbumListing("devotional",
					"alphabet", "22222", StaticCommonClass.getMoreDevotionalSelectedGod().trim(), StaticCommonClass.getLanguageString(), posPagination);

			if(res.equals("errornetwork")){
				return "errornetwork";
			}else{
			dom = new XmlParsingRain();

			StaticCommonClass.setMoreDevotionalAlbumListing(dom.getAfterXmlParsingData(res));
			StaticCommonClass.setPageNumberMoreDevotionalResult(1);
			
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return "errornetwork";
		}
		return "success";
	}
	/**
	 * For language setting start here...
	 */
	private void initLanguage() {
		// Converts the stored "lang" preference (default "hindi") to a code: "hindi" becomes "hi",
		// "Tamil" "ta", "Telugu" "te" and "Malayalam" "ma". Matching is exact and case-sensitive,
		// and only these four codes reach setLanguageString, so any other stored value keeps the
		// previous language string.
		animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
		animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
		StaticCommonClass.getLanguageString().trim();
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		lang = pref.getString("lang", lang);

		String skipLanguage = lang;

		if (lang.equals("hindi")) {
			lang = "hi";
		} else if (lang.equals("Tamil")) {
			lang = "ta";
		} else if (lang.equals("Telugu")) {
			lang = "te";
		} else if (lang.equals("Malayalam")) {
			lang = "ma";
		}
		

		if (lang.trim().equals("ma")) {
			StaticCommonClass.setLanguageString(lang);
		} else if (lang.trim().equals("ta")) {
			StaticCommonClass.setLanguageString(lang);
		} else if (lang.trim().equals("te")) {
			StaticCommonClass.setLanguageString(lang);
		} else if (lang.trim().equals("hi")) {
			StaticCommonClass.setLanguageString(lang);
		}
		

	}
	
	/**
	 * Reads the _id of the first singleSong row into getSingleData. If the table is empty the
	 * field keeps its previous value, which starts as null. The cursor, the handler and the
	 * database are all closed before returning.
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
		db.close();
	}
/**
 * Loads the contacts row whose songid equals getSingleData into the song fields. When no row
 * matches, every field keeps its previous value.
 */
public void getMultipleData() {
		
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		
		String selectQuery = "select * from contacts where songid = ?";
		// String.valueOf turns a null id into the text "null", so the query still runs with a
		// non-null argument.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(getSingleData) });
		if (cursor.moveToFirst()) {

			songid = cursor.getString(cursor.getColumnIndex("songid"));
			songname = cursor.getString(cursor.getColumnIndex("name"));
			singer = cursor.getString(cursor.getColumnIndex("singer"));
			songurl = cursor.getString(cursor.getColumnIndex("song_url"));
			albumname = cursor.getString(cursor.getColumnIndex("albumname"));
			rate1 = cursor.getString(cursor.getColumnIndex("rate"));
			vote = cursor.getString(cursor.getColumnIndex("vote"));
			cast = cursor.getString(cursor.getColumnIndex("cast"));
			music = cursor.getString(cursor.getColumnIndex("music"));
			songimg = cursor.getString(cursor.getColumnIndex("song_image"));

		}
		cursor.close();
		baseHandler.close();
		db.close();
		
	}
	@Override
	public void onResume() {
	
		// The task bar and the now-playing state are refreshed on every resume, because
		// preferences and the database may have changed while another screen was open.
		initTaskBarButtons();

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		playingWith = pref.getString("playingWith",playingWith);
		
		
		super.onResume();
		baseHandler = new DataBaseHandler(this);
		 List<Contact> contacts = baseHandler.getAllContacts();
			
		 idList = new ArrayList<Integer>();
			for (Contact cn : contacts) {
				imageArry.add(cn);
				idList.add(cn.getID());
			}
			
			 
			 size = idList.size();
			 // With no saved contacts the button is hidden, unless the radio is the current
			 // source; "blank" keeps it hidden.
			 if(size==0){
				
				 btnnowplay.setVisibility(View.GONE);
					if(playingWith.equals("playingWithRadio")){			
							btnnowplay.setVisibility(View.VISIBLE);
					}else{		
						if(playingWith.equals("blank")){		
							btnnowplay.setVisibility(View.GONE);
						}
							
					}
			 }else{
				 btnnowplay.setVisibility(View.VISIBLE);
			 }
			 
			 
			    // Utils.currunt_act is set to this screen; the mini-player play handler later
			    // builds its service intent from it.
			    Utils.currunt_act = this;
					Intent mediaplayer = new Intent(MoreDevotionalGodListActivity.this,
							MyPlayer.class);

			        if(myConnection == null && isBound == false){
			        	Log.e("BIND", "SERVICE BINDED ONRESUME");
					bindService(mediaplayer, myConnection,Context.BIND_AUTO_CREATE);}
			    // initMiniplayer assigns mini_play and mini_pause, so it must run before the
			    // visibility changes below.
			    initMiniplayer();
				try {
					// Shows pause while a player is playing and play when no player exists. A
					// player that exists but is paused leaves the icons as they were.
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
				// The current track index from PlayerActivity is passed to Utils.fetchDataOnResume
				// along with this screen.
				int currunt_inddex =  PlayerActivity.getCurrentIndex(this);
				Utils.fetchDataOnResume(currunt_inddex,this);
		
	}
	
/**
 * Shows msg in a dialog. "OK" starts the purchase flow through Common.mHelper with request code
 * 10001, and its result comes back through onActivityResult. "Not yet" only closes the dialog.
 */
public void inAppPurchasing(String msg) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		String title = "InAppPurchasing";
		builder.setTitle(title);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Common.mHelper.launchPurchaseFlow(MoreDevotionalGodListActivity.this, "com.it.desimusicrainapp", 10001,
								Common.mPurchaseFinishedListener, "");

					}
				});
		
		builder.setNegativeButton("Not yet",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		builder.show();
	
		}
	/**
	 * Looks up the mini-player views in the app layout and stores them in the static fields. The
	 * bar is shown only when the database holds at least one contact.
	 */
	public void initMiniplayer(){
		mini_play = (ImageView) app.findViewById(R.id.mini_play);
		mini_pause = (ImageView) app.findViewById(R.id.mini_pause);
		textMiniPlayerAlbum = (TextView) app.findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView) app.findViewById(R.id.txtminiAlbumSong);
		mini_player = (RelativeLayout) app.findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) app.findViewById(R.id.txtmore);
		gotoPlayer = (Button) app.findViewById(R.id.buttonPress);
		
		DataBaseHandler dataBaseHandler = new DataBaseHandler(getApplicationContext());
		if(dataBaseHandler.getContactsCount()>0){
			mini_player.setVisibility(View.VISIBLE);
		}else{
			mini_player.setVisibility(View.GONE);
		}
		// Play swaps the icons first. With no MediaPlayer it loads the track at the current index
		// through Utils.fetchData. Otherwise it resumes the existing player and asks the bound
		// service for a notification, which needs onServiceConnected to have set myService.
		mini_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);

				if (MyPlayer.mMediaPlayer == null) {
					
					int index = PlayerActivity.getCurrentIndex(getApplicationContext());
					Utils.fetchData(index,getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
				} else {
					Intent mediaplayer = new Intent(Utils.currunt_act,
							MyPlayer.class);
					if(myConnection == null && isBound == false ){
						Log.e("BIND", "SERVICE BINDED ONRESUME");
						bindService(mediaplayer, myConnection,Context.BIND_AUTO_CREATE);
						
					}
					StaticCommonClass.setPauseStatus(false);
					MyPlayer.mMediaPlayer.start();
					myService.showNotification_back();
				}
			}
		});

		// Pause always swaps the icons, but it pauses and cancels the notification only when a
		// player exists and is playing.
		mini_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);

				if (MyPlayer.mMediaPlayer != null) {
					if (MyPlayer.mMediaPlayer.isPlaying()) {
						StaticCommonClass.setPauseStatus(true);
						MyPlayer.mMediaPlayer.pause();
						
						myService.cancelNotification();
					}
				}
			}
		});
	
	}
	/**
	 * Does nothing until initMiniplayer has run at least once, because mini_player is still null.
	 * A null map hides the bar. A non-null map shows its album and song names and rebinds both
	 * buttons to that map.
	 */
	public static void fillMiniPlayer(
			HashMap<String, String> arraylist2, Context ctx) {
		
		if(mini_player != null)
		{
		if(arraylist2 == null)
		{
			mini_player.setVisibility(View.GONE);
		}else
		{
			mini_player.setVisibility(View.VISIBLE);
			try {
				textMiniPlayerAlbum.setText(arraylist2.get("albumname"));
				textMiniPlayerSong.setText(arraylist2.get("name"));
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
	        	Log.d("map print--", ""+String.valueOf(arraylist2));
	        	Utils.getMiniplayerPopup(ctx,arraylist2,mini_player);
		   }
		 });
		}
		
		}
		}
		/**
		 * Shows the pause icon and forces the bar visible while the MediaPlayer plays; otherwise
		 * it shows the play icon. It does nothing before initMiniplayer has run.
		 */
		public static void setMideaplayerIcon(){
			
		
			if(mini_player != null)
			{
			
				if(MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()){
					
					Log.d("player_status", "Paush");
					mini_player.setVisibility(View.VISIBLE);
					mini_pause.setVisibility(View.VISIBLE);
					mini_play.setVisibility(View.GONE);
				}else
				{
					mini_play.setVisibility(View.VISIBLE);
					mini_pause.setVisibility(View.GONE);
					Log.d("player_status", "play");
				}
				
				
			}
		}
}
