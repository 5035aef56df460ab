/*
 * Shows a pull-to-refresh list of song categories inside a sliding side-menu layout, and hands the
 * chosen category to MoreCategoryAlphabetListing through StaticCommonClass, SharedPreferences and
 * an intent extra. onCreate builds the menu and main views and reads stored contacts from
 * DataBaseHandler to decide whether the now-playing button shows. It then loads the saved song
 * with getSingleData followed by getMultipleData; that order matters because the second query uses
 * the id the first one stores. onStart binds to the MyPlayer service and onStop unbinds it, while
 * onResume refreshes the button, the mini player and its play/pause icons. The mini-player views
 * are static, so the static fillMiniPlayer and setMideaplayerIcon can update them from elsewhere,
 * but only after initMiniplayer has assigned them.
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
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Many fields used below (scrollView, menu, app, btnSlide, flag1, flag2, menuOut and the menu
 * layouts) are inherited from CommonSlide. Passing this to setOnClickListener means menu and
 * tab-bar taps are handled by the inherited click handler.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MoreCategoryListingActivity extends CommonSlide {
	private Animation animShow ;

	private Animation animHide ;
	
	/**
	 * getMultipleData fills the song fields from the first matching contacts row. getSingleData
	 * holds the singleSong _id that is used as that query's argument.
	 */
	String songid, songname, singer, songurl, songimg, albumname, rate1, vote, cast, music,getSingleData;
	/**
	 * The mini-player views are static and are assigned in initMiniplayer. The static methods at
	 * the end check mini_player for null first, so they do nothing until this activity has resumed
	 * at least once.
	 */
	static TextView textMiniPlayerAlbum, textMiniPlayerSong;
	static Button gotoPlayer;
	private static ImageView mini_pause;
	private static ImageView mini_play;
	static RelativeLayout mini_player;
	static ImageView txtMore;
	private PullToRefreshListView list;
	ArrayAdapter<String> listAdapter;
	/**
	 * imgURL and textDataDescr are 23 empty strings, the same length as textDataTitle.
	 */
	private String[] imgURL = new String[] { "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", };
	private String[] textDataDescr = new String[] { "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", };
	/**
	 * These titles back the list adapter, so the list shows 23 rows: 13 titles followed by 10
	 * blank rows. Title i among the first 13 matches case i in getCategoryText.
	 */
	private String[] textDataTitle = { 
			"Compilations", "Old Favorites", "Pop Songs", "Remixes",
			"Ghazals", "Love Songs", "Karaoke", "Bengali", "Bhangra",
			"Carnatic", "Gujarati", "Kannada", "Marathi", "", "", "", "", "",
			"", "", "", "", "", };

	private int[] drawable = new int[] { R.drawable.movieindex, R.drawable.categories,
			R.drawable.devotional };

	private Random rand = new Random();
	/**
	 * Every stored contact is appended here, once in onCreate and again on each onResume, with no
	 * clearing in between.
	 */
	ArrayList<Contact> imageArry = new ArrayList<Contact>();

	/**
	 * Holds the number of stored contacts; 0 hides btnnowplay.
	 */
	int size = 0;
	/**
	 * tag and proceedValue are written to the default SharedPreferences under the keys "tag" and
	 * "proceedValue" during onCreate.
	 */
	String tag = "catagorylist";
	String proceedValue = "catagorylist";
	private LogoutReceiver logoutReceiver;
	DataBaseHandler baseHandler ;
	Button btnnowplay;
	ViewGroup tabBar;
	public static ImageView imageviewupon;
	/**
	 * A one-entry list built when now-playing is pressed and passed to PlayerActivity as the
	 * "list" extra with pos 0.
	 */
	ArrayList<HashMap<String, String>> arraylist1 ;
	ArrayList<Integer> idList;
	/**
	 * Read from the preference key "playingWith". The value "playingWithRadio" sends the
	 * now-playing button to PlayeradActivity instead of PlayerActivity.
	 */
	String playingWith = "";
	
	MyPlayer myService;
	/**
	 * Lets onStart bind only when unbound and onStop unbind only when bound.
	 */
	boolean isBound = false;
	private ServiceConnection myConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {

			// The cast holds only because MyPlayer runs in this process and returns its
			// MyLocalBinder.
			MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;
		}

		public void onServiceDisconnected(ComponentName name) {
			// Only the flag is cleared; myService keeps the last instance it was given.
			isBound = false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While this activity is in front, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Replaces the process-wide default handler, so an uncaught exception on any thread goes
		// to DesimusicException.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(
				MoreCategoryListingActivity.this));
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// Restores the pending login action saved under this key. Enum valueOf throws if the
			// stored name is null or matches no constant.
			String name = savedInstanceState
					.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}
		// The logout receiver is created but not registered
		logoutReceiver = new LogoutReceiver(MoreCategoryListingActivity.this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		// This is to set the currently running activity
		StaticCommonClass.setPrevActivity(MoreCategoryListingActivity.this);

		LayoutInflater inflater = LayoutInflater.from(this);

		// The scroll view hosts two children, the side menu and the main screen, and slides
		// between them.
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);

		menu = inflater.inflate(R.layout.after_slide, null);
		app = inflater.inflate(R.layout.movieindexn, null);

		// The tab bar is looked up through app because app is not yet part of the activity's
		// content at this point.
		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		btnSlide = (Button) tabBar.findViewById(R.id.BtnSlide);
		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,
				menu));

		/*
		 * Add all views to an array
		 */
		final View[] children = new View[] { menu, app };

		/*
		 * Scroll to app (view[1]) when complete
		 */
		int scrollToViewIdx = 1;
		// This attaches menu and app and scrolls to index 1, the main screen. The activity-level
		// findViewById lookups below depend on both views having been added here.
		scrollView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(btnSlide));
				ImageView searchicn=(ImageView)findViewById(R.id.searchbtn);
				searchicn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SearchViewPopup.getSearchViewPopup(MoreCategoryListingActivity.this, tabBar);
					}
				});
		fb = (LinearLayout) findViewById(R.id.fb_lin);
		this.home = (LinearLayout) findViewById(R.id.home_lin);
		this.feature = (LinearLayout) findViewById(R.id.feature_lin);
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

		// Loads a custom font from assets for the hindiFont label.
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
		latest = (ImageView) app.findViewById(R.id.latest1);
		topten = (ImageView) app.findViewById(R.id.topten1);
		mytune = (ImageView) app.findViewById(R.id.more1);
		radio = (ImageView) app.findViewById(R.id.radio1);
		search = (ImageView) app.findViewById(R.id.search1);
		latest.setOnClickListener(this);
		topten.setOnClickListener(this);
		mytune.setOnClickListener(this);
		radio.setOnClickListener(this);
		search.setOnClickListener(this);

		signIn = (Button) findViewById(R.id.signIn);
		signIn.setOnClickListener(this);
		greeting = (TextView) findViewById(R.id.greeting1);

		// The sign-in button hides only when logged_in_as is non-empty and not "blank". For
		// example, null, "blank" or "" keep it visible, while any other name hides it and shows
		// fbUserName.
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
		final FragmentManager fm = getSupportFragmentManager();
		Fragment fragmentg = fm.findFragmentById(R.id.fragment_container);

		// When a picker fragment survives a restart, the main controls stay hidden and the
		// fragment's listeners are attached again.
		if (fragmentg != null) {
			controlsContainer.setVisibility(View.GONE);
			// Setting the proper listeners for the FriendPickerFragment and
			// PlacePickerFragment
			if (fragmentg instanceof FriendPickerFragment) {
				setFriendPickerListeners((FriendPickerFragment) fragmentg);
			} else if (fragmentg instanceof PlacePickerFragment) {
				setPlacePickerListeners((PlacePickerFragment) fragmentg);
			}
		}

		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			public void onBackStackChanged() {

				// The controls come back only once every fragment has been popped.
				if (fm.getBackStackEntryCount() == 0) {
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}
		});

		lenguagemenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				TranslateAnimation lang_anim;
				TranslateAnimation lang_anim1;
				// flag1 == 0 means the language submenu is collapsed. Expanding slides it in from
				// 10 pixels above; collapsing uses a zero-distance animation, so only the 300 ms
				// timing applies. desimenu is animated as well so it moves along with the submenu
				// above it.
				if (flag1 == 0) {
					sublenguage.setVisibility(View.VISIBLE);
					lenguageDown.setVisibility(View.GONE);
					lenguageUp.setVisibility(View.VISIBLE);
					lang_anim = new TranslateAnimation(0, 0, -10, 0);
					lang_anim1 = new TranslateAnimation(0, 0, -10, 0);
					flag1 = 1;
				} else {
					lenguageUp.setVisibility(View.GONE);
					lenguageDown.setVisibility(View.VISIBLE);
					sublenguage.setVisibility(View.GONE);
					lang_anim = new TranslateAnimation(0, 0, 0, 0);
					lang_anim1 = new TranslateAnimation(0, 0, 0, 0);
					flag1 = 0;
				}
				lang_anim.setDuration(300);
				lang_anim1.setDuration(300);
				sublenguage.startAnimation(lang_anim);
				desimenu.startAnimation(lang_anim1);
			}
		});

		desimenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				TranslateAnimation lang_anim2;
				// flag2 toggles the desi submenu the same way as flag1, with a 100 ms animation.
				if (flag2 == 0) {
					subdesi.setVisibility(View.VISIBLE);
					desiDown.setVisibility(View.GONE);
					desiUp.setVisibility(View.VISIBLE);
					lang_anim2 = new TranslateAnimation(0, 0, -10, 0);
					flag2 = 1;
				} else {
					desiUp.setVisibility(View.GONE);
					desiDown.setVisibility(View.VISIBLE);
					subdesi.setVisibility(View.GONE);
					lang_anim2 = new TranslateAnimation(0, 0, 0, 0);
					flag2 = 0;
				}
				lang_anim2.setDuration(100);
				subdesi.startAnimation(lang_anim2);

			}
		});
		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);
		// Tapping the overlay closes the side menu: it flips menuOut, hides itself and scrolls
		// back to the main view at menuWidth.
		imageviewupon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				menuOut = !menuOut;
				imageviewupon.setVisibility(View.GONE);
				scrollView.smoothScrollTo(menuWidth, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		initTaskBarButtons();
		
		// commit() writes synchronously, so the keys are stored before the next screen reads them.
		SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
		SharedPreferences.Editor editor1 = prefs1.edit(); 
		editor1.putString("proceedValue", proceedValue); 
		editor1.putString("tag", tag);
		editor1.commit();
		baseHandler = new DataBaseHandler(MoreCategoryListingActivity.this);

		List<Contact> contacts = baseHandler.getAllContacts();
		
		 
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}
		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		btnnowplay.setVisibility(Button.INVISIBLE);
		// size ends equal to the contact count. For an empty table the loop body never runs and
		// size keeps its initial 0.
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
		}
		if (size == 0) {
			btnnowplay.setVisibility(Button.INVISIBLE);
		} else {
			btnnowplay.setVisibility(Button.VISIBLE);
		}


		
		// getSingleData must run first because getMultipleData queries by the id it stores.
		getSingleData();
		getMultipleData();
		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				 SharedPreferences pref = PreferenceManager
					        .getDefaultSharedPreferences(getApplicationContext());
				 String albumid = "";
				    // albumid defaults to "" when the key is absent.
				    albumid = pref.getString("albumid", albumid);
			        playingWith = pref.getString("playingWith", playingWith);
			        
			       
			        if(playingWith.equals("playingWithRadio"))
			        {
			        	// The radio branch finishes this screen and opens PlayeradActivity without
			        	// building a song list.
			        	MoreCategoryListingActivity.this.finish();
			        	Intent i = new Intent(MoreCategoryListingActivity.this,PlayeradActivity.class);
						i.putExtra("activityName", "morecatagorylist");
						startActivity(i);
			        }
			        else
			        {
			        	// Re-reads the database so the most recently saved song is used rather
			        	// than the values loaded in onCreate.
			        	getSingleData();
						getMultipleData();

						// The list always holds exactly one song, so the player always starts at
						// index 0.
						int pos = 0;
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
						String catagorys = arraylist1.get(pos).get("albumid");
						

									
						// PlayerActivity receives the source screen name, the start index and the
						// one-song list as extras.
						Intent i = new Intent(MoreCategoryListingActivity.this, PlayerActivity.class);	
						i.putExtra("activityName", "morecatagorylist");
						i.putExtra("pos", pos);
						i.putExtra("list", arraylist1);
						startActivity(i);
				        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						finish();  
			        	
			        }			
			}
		});
		// On API 9 and above, all operations are allowed on the main thread, including disk and
		// network access. The GINGERBREAD target annotation covers this StrictMode use.
		if (android.os.Build.VERSION.SDK_INT > 8) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		StaticCommonClass.setPrevActivity(MoreCategoryListingActivity.this);

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("Categories ");

		list = (PullToRefreshListView) findViewById(R.id.list);

		// With this constructor, ArrayAdapter needs alpha1 to be a single TextView. The click
		// handler reads R.id.rowTextView from the row view, so that TextView must carry that id.
		listAdapter = new ArrayAdapter<String>(MoreCategoryListingActivity.this,
				R.layout.alpha1, textDataTitle);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions arrive one higher than the array index, and the subtraction undoes
				// this. For example, tapping "Pop Songs" gives position 3, so pos is 2 and the
				// category is "pop".
				int pos = position-1;
			  // Blank rows (pos 13 to 22) and pos -1 fall to the default case and give
			  // "compilations".
			  final String cat = getCategoryText(pos);
			  final String catagoryName = ((TextView) view.findViewById(R.id.rowTextView)).getText().toString();
				// The query code is stored both in StaticCommonClass and in the "catagoryName"
				// preference, and the displayed title goes to "catagoryName1" and the intent
				// extra.
				StaticCommonClass.setSearchSelectedCategory(cat);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
				SharedPreferences.Editor editor = prefs.edit(); 
				editor.putString("catagoryName", StaticCommonClass.getSearchSelectedCategory()); 
				editor.putString("catagoryName1", catagoryName); 
				editor.commit();
				
			
				MoreCategoryListingActivity.this.finish();
				Intent i = new Intent(MoreCategoryListingActivity.this,
						MoreCategoryAlphabetListing.class);
				i.putExtra("catagoryName",catagoryName);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			
			}

		});

		 // Builds a smart banner ad in code and places it in the addd container, using the unit id
		 // from Common.
		 AdView adViewe = new AdView(this);
			adViewe.setAdUnitId(Common.AD_UNIT_ID);
			adViewe.setAdSize(AdSize.SMART_BANNER);
			RelativeLayout layout = (RelativeLayout)findViewById(R.id.addd);
			layout.addView(adViewe);
			// Create an ad request.
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

			// Start loading the ad.
			adViewe.loadAd(adRequestBuilder.build());	
	}

	/**
	 * The shared billing helper gets the first chance at every result; super handles only results
	 * the helper rejects.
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
	 * Maps a list index to the category code used for searching. Any index outside 0 to 12,
	 * including -1, returns "compilations".
	 */
	public String getCategoryText(int pos)
	{
		String data = "";
		switch(pos)
		{
		 
		case 0:data = "compilations";break;
		case 1:data = "old";break;
		case 2:data = "pop";break;
		case 3:data = "remix";break;
		case 4:data = "ghazal";break;
		case 5:data = "romantic";break;
		case 6:data = "karaoke";break;
		case 7:data = "bengali";break;
		case 8:data = "bhangra";break;
		case 9:data = "carnatic";break;
		case 10:data = "gujarati";break;
		case 11:data = "kannada";break;
		case 12:data = "marathi";break;
		default:data = "compilations";break;
		}
     return data;
   } 

	/**
	 * Starts an analytics session and binds to MyPlayer when not already bound. BIND_AUTO_CREATE
	 * creates the service if it is not running.
	 */
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(
				MoreCategoryListingActivity.this, "YOUR_FLURRY_API_KEY");

		Intent intent = new Intent(MoreCategoryListingActivity.this, MyPlayer.class);
		if (isBound == false) {
			Log.e("BIND", "SERVICE BINDED ONSTART");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}

	}

	/**
	 * Unbinds only when bound and resets the flag, so the next onStart binds again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
		FlurryAgent.onEndSession(MoreCategoryListingActivity.this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Detaches the adapter from the list when the activity is destroyed.
		list.setAdapter(null);
		
	}

	/**
	 * The back key records "insideapps" under "outfromapps", opens LatestHomeNew with a
	 * right-slide transition and finishes. It returns without calling super, so the default back
	 * handling is not run for this key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();

			Intent i = new Intent(MoreCategoryListingActivity.this,
					LatestHomeNew.class);
			startActivity(i);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();

			return false;

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Maps the stored highlight tag to a tab id, or 0 when no tag matches. It then adds the bar
	 * that Utils builds with that tab highlighted, and skips this when tablerow1 is absent.
	 */
	public void initTaskBarButtons() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = pref.getString(
				"tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);

		int id = 0;

		if (tagValueForHeighlightTaskbarButton.equals("latest"))
			id = R.id.latest1;
		else if (tagValueForHeighlightTaskbarButton.equals("topten"))
			id = R.id.topten1;
		else if (tagValueForHeighlightTaskbarButton.equals("mytune"))
			id = R.id.more1;
		else if (tagValueForHeighlightTaskbarButton.equals("radio"))
			id = R.id.radio1;
		else if (tagValueForHeighlightTaskbarButton.equals("search"))
			id = R.id.search1;

		LinearLayout userChoice = (LinearLayout) findViewById(R.id.tablerow1);
		if (userChoice != null)
			userChoice.addView(Utils.initTaskBarButtons(
					MoreCategoryListingActivity.this, id, tabBar));
	}
	/**
	 * Stores the _id of the first singleSong row. When the table is empty, the field keeps its
	 * previous value, which is null on first use.
	 */
	public void getSingleData() {
	    SQLiteDatabase db = baseHandler.getReadableDatabase();
	    String selectQuery = "select * from singleSong";
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    // only the first row is read
	    if (cursor.moveToFirst()) {
	        getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
	    }
	    cursor.close();
	    db.close();
	}

	/**
	 * Loads the first contacts row whose songid matches getSingleData into the song fields. If
	 * getSingleData is null, String.valueOf yields "null" as the argument. With no matching row,
	 * the fields keep their earlier values.
	 */
	public void getMultipleData() {
	    SQLiteDatabase db = baseHandler.getReadableDatabase();
	    String selectQuery = "select * from contacts where songid = ?";
	    Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(getSingleData) });
	    // only the first matching row is read
	    if (cursor.moveToFirst()) {
	        songid = cursor.getString(cursor.getColumnIndex("songid"));
	        songname = cursor.getString(cursor.getColumnIndex("name"));
	        singer = cursor.getString(cursor.getColumnIndex("singer"));
	        songurl = cursor.getString(cursor.getColumnIndex("song_url"));
	        albumname = cursor.getString(cursor.getColumnIndex("albumname"));
	        rate1 = cursor.getString(cursor.getColumnIndex("rate"));
	        vote = cursor.getString(cursor.getColumnIndex("vote"));
	        cast= cursor.getString(cursor.getColumnIndex("cast"));
	        music= cursor.getString(cursor.getColumnIndex("music"));
	        songimg = cursor.getString(cursor.getColumnIndex("song_image"));
	    }
	    cursor.close();
	    db.close();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		// The task bar is rebuilt before super.onResume, from the tag stored in preferences.
		initTaskBarButtons();
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		 playingWith = pref.getString("playingWith", playingWith);
		super.onResume();
		// Reloads the contacts on each resume. Unlike onCreate, an empty table sets the button to
		// GONE rather than INVISIBLE.
		baseHandler = new DataBaseHandler(MoreCategoryListingActivity.this);

		List<Contact> contacts = baseHandler.getAllContacts();

		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}
		size = idList.size();
		if (size == 0) {
			btnnowplay.setVisibility(Button.GONE);
		} else {
			btnnowplay.setVisibility(Button.VISIBLE);
		}

		// Points Utils at this activity so shared helpers, such as the mini-player play handler's
		// intent, use it as their context.
		Utils.currunt_act = MoreCategoryListingActivity.this;
		Intent intent = new Intent(MoreCategoryListingActivity.this, MyPlayer.class);
		if(myConnection==null&&isBound==false){
			Log.e("BIND", "SERVICE BINDED ONRESUME");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		// Must run before the icon checks below because it assigns mini_play and mini_pause.
		initMiniplayer();
			try {
				// When a player exists but is paused, neither icon is changed here. When there is
				// no player, the play icon shows.
				if (MyPlayer.mMediaPlayer != null) {
					if (MyPlayer.mMediaPlayer.isPlaying()) {
						Log.d("player_status","Paush");
						mini_pause.setVisibility(View.VISIBLE);
						mini_play.setVisibility(View.GONE);
					}

				}else{
					mini_play.setVisibility(View.VISIBLE);
					mini_pause.setVisibility(View.GONE);
				Log.d("player_status","play");
				}
			} catch (Exception e) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				e.printStackTrace();
			}
			// Refreshes the playing-song data for the index PlayerActivity reports as current.
			Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);
		
	}
	/**
	 * Shows a confirmation dialog. OK launches the purchase flow with request code 10001, whose
	 * result onActivityResult passes to Common.mHelper; "Not yet" only dismisses the dialog.
	 */
	public void inAppPurchasing(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MoreCategoryListingActivity.this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setPositiveButton("OK",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                     Common.mHelper.launchPurchaseFlow(MoreCategoryListingActivity.this, "com.it.desimusicrainapp", 10001,
			         	                Common.mPurchaseFinishedListener, "");
		                      
		                    }
		                });
		builder.setNegativeButton("Not yet", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                      
		                    }
		                });
		builder.show();
	}
	/**
	 * Assigns the static mini-player views and shows the mini player only when the contacts table
	 * has at least one row.
	 */
	public void initMiniplayer() {
		mini_play = (ImageView) findViewById(R.id.mini_play);
		mini_pause =(ImageView) findViewById(R.id.mini_pause);
		textMiniPlayerAlbum = (TextView) findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView) findViewById(R.id.txtminiAlbumSong);
		mini_player=(RelativeLayout) findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) findViewById(R.id.txtmore);
		gotoPlayer = (Button) findViewById(R.id.buttonPress);
		DataBaseHandler db = new DataBaseHandler(getApplicationContext());
		int rowCount = db.getContactsCount();
		if(rowCount>0){
			mini_player.setVisibility(View.VISIBLE);
		}else{
			mini_player.setVisibility(View.GONE);
		}
		
		
		
		// With no player, play fetches and starts the track at the stored current index. Otherwise
		// it resumes the existing player and shows the notification through myService, which must
		// already be set by onServiceConnected.
		mini_play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
				
				//start the player
				
				if(MyPlayer.mMediaPlayer==null)
				{
					int cuurentPosition = PlayerActivity.getCurrentIndex(getApplicationContext());
					Utils.fetchData(cuurentPosition,getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
			
				}else
				{
					Intent intent1 = new Intent(Utils.currunt_act, MyPlayer.class);
					if(myConnection==null&&isBound==false){
						Log.e("BIND", "SERVICE BINDED ONRESUME");
						bindService(intent1, myConnection, Context.BIND_AUTO_CREATE);
					}
					StaticCommonClass.setPauseStatus(false);
					MyPlayer.mMediaPlayer.start();	
					myService.showNotification_back();
				}
			}
		});
	
		// Pausing happens only when a player exists and is playing; the icons switch in every
		// case.
		mini_pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				if (MyPlayer.mMediaPlayer!=null&&MyPlayer.mMediaPlayer.isPlaying()) {
					StaticCommonClass.setPauseStatus(true);
					MyPlayer.mMediaPlayer.pause();
					myService.cancelNotification();
				}
			}
		});
		
	}
	
 
	/**
	 * A null map hides the mini player. Otherwise the album and song names are shown and both
	 * buttons are rebound to act on this map. It does nothing before initMiniplayer has assigned
	 * mini_player.
	 */
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2, final Context ctx) {
		
			if(mini_player!=null)
			{
			if (arraylist2 == null) {
				mini_player.setVisibility(View.GONE);
			} else {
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
					Log.d("map print--", "" + String.valueOf(arraylist2));
					Utils.getMiniplayerPopup( ctx, arraylist2,mini_player);
				}
			});
			
		}
		
	}
	}
	/**
	 * Shows play when there is no player or it is not playing, and shows pause (and the mini
	 * player) while it plays. It does nothing until mini_player is assigned.
	 */
	public static void setMideaplayerIcon() {
		if(mini_player!=null)
		{
		if (MyPlayer.mMediaPlayer==null||!MyPlayer.mMediaPlayer.isPlaying()) {
			mini_play.setVisibility(View.VISIBLE);
			mini_pause.setVisibility(View.GONE);
			Log.d("player_status","play");
		}else{
			Log.d("player_status","Paush");
			mini_player.setVisibility(View.VISIBLE);
			mini_pause.setVisibility(View.VISIBLE);
			mini_play.setVisibility(View.GONE);
		}
		}
	}

}
