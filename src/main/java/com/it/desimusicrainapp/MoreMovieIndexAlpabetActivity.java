/*
 * Shows a pull-to-refresh list of "#" and the letters A to Z. Tapping a letter fetches that
 * letter's album listing over HTTP, stores the parsed result in StaticCommonClass and opens
 * MovieAlbum. The screen also sets up the slide-out side menu, the task bar, the sign-in greeting,
 * a banner ad and a mini player driven by MyPlayer's static MediaPlayer. The now-play button
 * rebuilds the last song from the local SQLite tables by calling getSingleData and then
 * getMultipleData, and hands it to PlayerActivity; when the "playingWith" preference says radio,
 * it opens PlayeradActivity instead. Binding to the MyPlayer service follows onStart and onStop,
 * tracked through isBound and myConnection.
 */
package com.it.desimusicrainapp;

import android.annotation.TargetApi;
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
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.it.xml.HttpClass;
import com.it.xml.XmlParsingRain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The slide-view fields (scrollView, menu, app, menuOut, menuWidth), the menu LinearLayouts, the
 * sign-in state and handler are not declared here, so they are inherited through CommonSlide.
 */
public class MoreMovieIndexAlpabetActivity extends CommonSlide {

	
	/**
	 * Rebuilt on each now-play tap as a one-entry list of song fields, passed to PlayerActivity
	 * under the "list" extra.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	/**
	 * Static, like the other mini player views, so the static methods below can reach them; they
	 * point at whichever instance last ran initMiniplayer.
	 */
	static Button gotoPlayer;
	public static ImageView imageviewupon;
	
	MyPlayer myService;
	ViewGroup tabBar;
	private Animation animHide, animShow;
	private LogoutReceiver logoutReceiver;
	/**
	 * Holds the _id read from the first singleSong row; getMultipleData uses it as the songid
	 * filter.
	 */
	String getSingleData;
	/**
	 * IDs of the stored contacts; its size decides whether the now-play button shows.
	 */
	ArrayList<Integer> idList;
	/**
	 * This field and the nine after it are filled by getMultipleData from one contacts row, and
	 * keep their earlier values when no row matches.
	 */
	String songid;
	String songname;
	String singer;
	String songurl;
	String albumname;
	String rate1;
	String vote;
	String cast;
	String music;
	String songimg;
	private String[] imgURL = { "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	private String[] textDataDescr = { "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	/**
	 * Row labels for the list: index 0 is "#", indexes 1 to 26 are A to Z, 27 entries in all.
	 */
	private String[] textDataTitle = { "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	private Random rand = new Random();
	/**
	 * Receives each Contact loaded in onCreate and in onResume.
	 */
	ArrayList<Contact> imageArry = new ArrayList<Contact>();

	static ImageView txtMore;
	/**
	 * Number of stored contacts; 0 hides the now-play button in onCreate.
	 */
	int size = 0;
	DataBaseHandler baseHandler;
	/**
	 * Both tag and proceedValue are written to the default SharedPreferences in onCreate under
	 * keys of the same names.
	 */
	String tag = "movieindex";
	String proceedValue = "movieindex";
	Button btnnowplay;

	/**
	 * Last value read from the "playingWith" preference; "playingWithRadio" sends now-play to
	 * PlayeradActivity.
	 */
	String playingWith = "";

	/**
	 * Builds the two-pane slide layout, routes the menu and task-bar clicks to this activity's
	 * onClick, then loads the stored contacts and sets up the now-play button, the letter list and
	 * the banner ad.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The UiLifecycleHelper gets the saved state at creation so it can follow the activity
		// lifecycle; callback is inherited.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		// Restores the pending action saved under this key; valueOf throws
		// IllegalArgumentException for an unknown name and NullPointerException if the key is
		// missing.
		if (savedInstanceState != null) {
			String name = savedInstanceState
					.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}

		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		
		LayoutInflater inflater = LayoutInflater.from(this);

		// set the content and the menu
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);

		menu = inflater.inflate(R.layout.after_slide, null);

		app = inflater.inflate(R.layout.movieindexn, null);

		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);

		btnSlide = (Button) tabBar.findViewById(R.id.BtnSlide);
		// Initially, the menu is invisible
		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,
				menu));

		// Index 0 is the menu and index 1 the app pane; starting at index 1 keeps the menu
		// off-screen at first.
		final View[] children = new View[] { menu, app };

		// Scroll to app (view[1]) when layout finished.
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(btnSlide));

		// The activity-level findViewById lookups from here on come after initViews, which has
		// been given menu and app as the scroll view's children.
		ImageView searchicn = (ImageView) findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchViewPopup.getSearchViewPopup(
						MoreMovieIndexAlpabetActivity.this, tabBar);

			}
		});
		/**********************************************/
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
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Krdv016.ttf");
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

		/*****************************************************************/
		latest = (ImageView) app.findViewById(R.id.latest1);
		topten = (ImageView) app.findViewById(R.id.topten1);
		mytune = (ImageView) app.findViewById(R.id.more1);
		radio = (ImageView) app.findViewById(R.id.radio1);
		search = (ImageView) app.findViewById(R.id.search1);

		/*********************** On Click **********************************/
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

		/******************* Facbook initialization *******************************/

		signIn = (Button) findViewById(R.id.signIn);
		signIn.setOnClickListener(this);
		greeting = (TextView) findViewById(R.id.greeting1);
		// Sign-in shows for a null, "blank" or empty logged_in_as; any other value hides it and
		// puts fbUserName in the greeting. For example, "blank" leaves the button visible.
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
		// A picker fragment restored by the fragment manager hides the main controls and gets its
		// listeners attached again.
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);
		if (fragment != null) {
			controlsContainer.setVisibility(View.GONE);

			if (fragment instanceof FriendPickerFragment) {
				setFriendPickerListeners((FriendPickerFragment) fragment);
			} else if (fragment instanceof PlacePickerFragment) {
				setPlacePickerListeners((PlacePickerFragment) fragment);
			}
		}

		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Controls return only once every back-stack entry has been popped.
				if (fm.getBackStackEntryCount() == 0) {
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}
		});

		// flag1 0 means collapsed: opening shows sublenguage and slides it and desimenu from -10
		// px to 0 over 300 ms; closing hides it with a zero-distance animation. Both branches
		// assign both animations, so neither is null at setDuration.
		lenguagemenu.setOnClickListener(new View.OnClickListener() { // LENGUAGE
																// MENU

					@Override
					public void onClick(View view) {
						TranslateAnimation lang_anim1 = null, lang_anim2 = null;
						if (flag1 == 0) {
							sublenguage.setVisibility(View.VISIBLE);
							lenguageDown.setVisibility(View.GONE);
							lenguageUp.setVisibility(View.VISIBLE);

							lang_anim1 = new TranslateAnimation(0.0f, 0.0f,
									-10.0f, 0.0f);
							lang_anim2 = new TranslateAnimation(0.0f, 0.0f,
									-10.0f, 0.0f);
							flag1 = 1;

						} else {
							lenguageUp.setVisibility(View.GONE);
							lenguageDown.setVisibility(View.VISIBLE);
							sublenguage.setVisibility(View.GONE);

							lang_anim1 = new TranslateAnimation(0.0f, 0.0f,
									0.0f, 0.0f);
							lang_anim2 = new TranslateAnimation(0.0f, 0.0f,
									0.0f, 0.0f);
							flag1 = 0;
						}

						
						lang_anim1.setDuration(300);
						lang_anim2.setDuration(300);
						
																		
						sublenguage.startAnimation(lang_anim1);
						desimenu.startAnimation(lang_anim2);

					}
				});


		// Same toggle for the desi submenu, kept in flag2, with a single 100 ms animation on
		// subdesi.
		desimenu.setOnClickListener(new View.OnClickListener() { // DESI MENU

					@Override
					public void onClick(View view) {
						TranslateAnimation lang_anim3 = null;
						if (flag2 == 0) {
							subdesi.setVisibility(View.VISIBLE);
							desiDown.setVisibility(View.GONE);
							desiUp.setVisibility(View.VISIBLE);
							lang_anim3 = new TranslateAnimation(0.0f, 0.0f,
									-10.0f, 0.0f);
							flag2 = 1;
						} else {
							desiUp.setVisibility(View.GONE);
							desiDown.setVisibility(View.VISIBLE);
							subdesi.setVisibility(View.GONE);
							lang_anim3 = new TranslateAnimation(0.0f, 0.0f,
									0.0f, 0.0f);
							flag2 = 0;
						}
						lang_anim3.setDuration(100);
																			
						subdesi.startAnimation(lang_anim3);
					  }
				});

		
		// The overlay tap flips menuOut, hides the overlay (8 is View.GONE) and scrolls
		// horizontally to menuWidth.
		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);
		imageviewupon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// menuOut is false initially.
				menuOut = !menuOut;
				
				imageviewupon.setVisibility(8);

				// Scroll back to the app view
				scrollView.smoothScrollTo(menuWidth, 0);

				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		

		/********************* Task Bar **********************************************/
		// Finally, recolor the appropriate button for the current section
		initTaskBarButtons();

		// commit writes both values synchronously before the screen continues.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor e = preferences.edit();
		e.putString("proceedValue", proceedValue);
		e.putString("tag", tag);
		e.commit();

		baseHandler = new DataBaseHandler(getApplicationContext());

		List<Contact> contacts = baseHandler.getAllContacts();

		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			String log = "ID:" + cn.getID() + " Name: " + cn.getName()
					+ " ,Image: " + cn.getImage() + " desc: " + cn.get_singer()
					+ " url: " + cn.get_songurl() + "aname:" + cn.get_aname()
					+ "rate:" + cn.get_rate() + "vote:" + cn.get_vote()
					+ "cast:" + cn.get_cast() + "music:" + cn.get_music();
			imageArry.add(cn);

			idList.add(cn.getID());
		}

		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		// The loop only sets size to idList.size(), so an empty list leaves size at 0.
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
		}
		// INVISIBLE keeps the button's layout space; onResume later uses GONE or VISIBLE instead.
		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}

		// Reads albumid and playingWith from preferences; albumid defaults to "" and playingWith
		// to its current field value.
		btnnowplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid = preferences.getString("albumid", albumid);

				playingWith = preferences.getString("playingWith", playingWith);

				// Radio branch: closes this screen and opens PlayeradActivity tagged with
				// activityName "moremovie".
				if (playingWith.equals("playingWithRadio")) {
					finish();
					Intent i = new Intent(MoreMovieIndexAlpabetActivity.this,
							PlayeradActivity.class);
					i.putExtra("activityName", "moremovie");
					startActivity(i);
				} else {
					// Order matters: getSingleData stores the _id that getMultipleData then uses
					// as its songid filter.
					getSingleData();
					getMultipleData();

					// The list always has exactly one map, so pos 0 selects the song just read
					// from the database.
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
					String alid = arraylist1.get(pos).get("albumid");

					Intent i = new Intent(MoreMovieIndexAlpabetActivity.this,
							PlayerActivity.class);
					i.putExtra("activityName", "moremovie");
					i.putExtra("pos", pos);

					// ArrayList and HashMap are Serializable, so the list travels as a
					// Serializable extra.
					i.putExtra("list", arraylist1);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
			}
		});

		// StrictMode exists from API 9 on; permitAll lets httpCommunication run its network call
		// on the UI thread from the item click below.
		int SDK_INT = android.os.Build.VERSION.SDK_INT;
		if (SDK_INT > 8) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Registers this instance as the previous activity in StaticCommonClass.
		StaticCommonClass.setPrevActivity(this);
		
														
	
		
		final ProgressDialog dialog = new ProgressDialog(getApplicationContext());
		dialog.setCancelable(true);
		dialog.setMessage("Loading please wait...");
		
	
		
		// Each of the 27 titles becomes a row using layout alpha1.
		list = (PullToRefreshListView) findViewById(R.id.list);
		listAdapter = new ArrayAdapter<String>(this, R.layout.alpha1,
				textDataTitle);
		list.setAdapter(listAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int x,
					long id) {

				String alphavateName = "" + 0;
				// x counts the pull-to-refresh header row, so the letter is at x - 1.
				String temp1 = textDataTitle[x - 1];
				// Runs synchronously on the UI thread and returns "errornetwork" or "success".
				String temp = httpCommunication(temp1);
				
				// On a network failure this screen closes and InternetActivity opens.
				if(temp.equals("errornetwork")) {
					
					dialog.dismiss();
					
					MoreMovieIndexAlpabetActivity.this.finish();

					Intent i = new Intent(MoreMovieIndexAlpabetActivity.this,
							InternetActivity.class);
					 MoreMovieIndexAlpabetActivity.this.startActivity(i);
					
				}
				
				else if (StaticCommonClass.getMoreMovieIndexFilmListing().size() == 0) {
					dialog.dismiss();
				}

				else {

					// The first bean's getSize carries the total result count as text; blank means
					// nothing to show. Example: " 45 " trims to "45", so the total is 45 and the
					// page number resets to 1. Text that is not a number makes parseInt throw
					// NumberFormatException.
					BeanClass beanClass = (BeanClass) StaticCommonClass.getMoreMovieIndexFilmListing().elementAt(0);
					if(beanClass.getSize().trim().equals(""))
					{
						dialog.dismiss();
						
					}

					else
					{

					// The letter is read from the tapped row's TextView, which holds the same
					// label as textDataTitle[x - 1].
					TextView view1 = (TextView) view.findViewById(R.id.rowTextView);
					alphavateName = view1.getText().toString();

					int totsize = Integer.parseInt(beanClass.getSize().trim());
					StaticCommonClass.setTotSizeMoreMovieindexResult(totsize);
					StaticCommonClass.setPageNumberMoreMovieIndexResult(1);
					
					// The letter goes both into preferences and into the Intent extra for
					// MovieAlbum.
					SharedPreferences preferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor e = preferences.edit();						
					e.putString("alphavateName", alphavateName);		
					e.commit();

					Intent i = new Intent(MoreMovieIndexAlpabetActivity.this, MovieAlbum.class);
					i.putExtra("alphavateName", alphavateName);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();

					}

				}
				
			}
		});

		// admob
		AdView mAdView = new AdView(this);
		// A smart banner sizes itself to the screen width; it is added to the addd layout and
		// loaded with a default request.
		mAdView.setAdUnitId(Common.AD_UNIT_ID);
		mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);

		layout.addView(mAdView);

		AdRequest adRequest1 = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest1);

	}

	/**
	 * Declared after onCreate; set there and cleared in onDestroy.
	 */
	private ArrayAdapter<String> listAdapter;
	private PullToRefreshListView list;

	/**
	 * The billing helper gets the first chance at the result; super runs only when the helper
	 * reports the result as not its own.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		// bind the service here
		Intent mIntent = new Intent(this, MyPlayer.class);
		if (!isBound) {
			Log.e("BIND", "SERVICE BINDED ONSTART");
			bindService(mIntent, myConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unbinding only when bound avoids the IllegalArgumentException that unbindService throws
		// for a connection that is not bound.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}

		FlurryAgent.onEndSession(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message on the inherited handler.
		handler.removeCallbacksAndMessages(null);
		list.setAdapter(null);
	}

	/**
	 * Back writes outfromapps = "insideapps", opens LatestHomeNew with a right-slide animation and
	 * finishes; other keys go to the superclass, whose result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor e = pref.edit();
			e.putString("outfromapps", "insideapps");
			e.commit();

			Intent i = new Intent(MoreMovieIndexAlpabetActivity.this,
					LatestHomeNew.class);
			startActivity(i);
			
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();

		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Stores the letter and resets the offset to 0, so results start at the first page, then
	 * fetches and parses the album list for that letter. Returns "errornetwork" when HttpClass
	 * returns that exact string or on IOException, which leaves the stored listing as it was.
	 */
	public String httpCommunication(String letter) {
		try {

			StaticCommonClass.setSearchLetterMovieIndex(letter);

			HttpClass httpClass = new HttpClass();
			// Pagination starts at offset 0, which is sent as the string "0".
			StaticCommonClass.setMoreMovieIndexSongListOffSetPos(0);
			String posPagination = Integer
					.toString(StaticCommonClass.getMoreMovieIndexSongListOffSetPos());

			String res = httpClass.getMoreMovieIndexResults("movieindex",
					"getalbumforletter", "22222", StaticCommonClass.getSearchLetterMovieIndex().trim(),StaticCommonClass.getLanguageString(),
					posPagination);
			
			if (res.equals("errornetwork")) 
			{
				return "errornetwork";
			} 
			else 
			{
				XmlParsingRain xmlParsingRain = new XmlParsingRain();
				// The parsed result replaces the stored listing that onItemClick reads after this
				// returns.
				StaticCommonClass.setMoreMovieIndexFilmListing(xmlParsingRain.getAfterXmlParsingData(res));
				
			}
		} //end of try
		catch (IOException e) 
		{
			e.printStackTrace();
			return "errornetwork";
		}
		
		// "success" is returned even for an empty parse; the caller checks the listing size.
		return "success";
	}

	/**
	 * Maps the stored highlight tag to a task-bar id. For example, "mytune" selects R.id.more1,
	 * while a missing or unknown tag leaves id 0. Utils builds the bar, which is added into
	 * tablerow1 only when that layout exists.
	 */
	public void initTaskBarButtons() {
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
		} else if (tagValueForHeighlightTaskbarButton.equals("mytune")) // movie
		{
			id = R.id.more1; // movie
		} else if (tagValueForHeighlightTaskbarButton.equals("radio")) {
			id = R.id.radio1;
		} else if (tagValueForHeighlightTaskbarButton.equals("search")) {
			id = R.id.search1;
		}

		LinearLayout ll = (LinearLayout) findViewById(R.id.tablerow1);

		if (ll != null) {
			ll.addView(Utils.initTaskBarButtons(this, id, tabBar));
		}

	}

	/**
	 * Takes _id from the first singleSong row; an empty table leaves getSingleData unchanged. The
	 * cursor, helper and database are closed before returning.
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

	// get multiple data
	public void getMultipleData() {

		SQLiteDatabase db = baseHandler.getReadableDatabase();

		String selectQuery = "select * from contacts" + " where songid = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(getSingleData) });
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

	/**
	 * OK starts the purchase flow with request code 10001, whose result comes back through
	 * onActivityResult to mHelper; "Not yet" only closes the dialog.
	 */
	public void inAppPurchasing(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Setting Dialog Message
		builder.setMessage(msg);

		builder.setIcon(R.drawable.logo);

		// set title
		builder.setTitle("InAppPurchasing");

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Common.mHelper.launchPurchaseFlow(
						MoreMovieIndexAlpabetActivity.this, "com.it.desimusicrainapp",
						10001, Common.mPurchaseFinishedListener, "");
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
	 * Refreshes the task bar and playingWith, reloads contacts, then sets up the mini player and
	 * its data.
	 */
	@Override
	public void onResume() {
		initTaskBarButtons();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		playingWith = preferences.getString("playingWith", playingWith);
		super.onResume();

		baseHandler = new DataBaseHandler(this);

		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());

		}
		// With stored contacts the button shows; with none it shows only when playingWith is
		// "playingWithRadio". For example, 0 contacts and "blank" hide it.
		size = idList.size();
		if (size == 0) {
			btnnowplay.setVisibility(View.GONE);

			if (playingWith.equals("playingWithRadio")) {
				btnnowplay.setVisibility(View.VISIBLE);
			} else if (playingWith.equals("blank")) {
				btnnowplay.setVisibility(View.GONE);
			}
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// Records this instance as the current activity in Utils, which the mini play handler uses
		// for its Intent.
		Utils.currunt_act = MoreMovieIndexAlpabetActivity.this;

		// binding service here
		Intent mIntent = new Intent(this, MyPlayer.class);
		if (myConnection == null && !isBound){
			Log.e("BIND", "SERVICE BINDED ONRESUME");
			bindService(mIntent, myConnection, BIND_AUTO_CREATE);
		}

		// Must run before the icon logic below, because it assigns mini_play and mini_pause.
		initMiniplayer();
		try {
		// An existing player that is playing shows pause; a null player shows play; any exception
		// falls back to play.
		if(MyPlayer.mMediaPlayer != null){
				
				if (MyPlayer.mMediaPlayer.isPlaying() ) {	
					Log.d("player_status", "Paush");
					mini_pause.setVisibility(Button.VISIBLE);
					mini_play.setVisibility(Button.GONE);
				} 
			}else{
				
				mini_play.setVisibility(Button.VISIBLE);
				mini_pause.setVisibility(Button.GONE);
				Log.d("player_status", "play");
			}
		}catch(Exception e){
			mini_play.setVisibility(Button.VISIBLE);
			mini_pause.setVisibility(Button.GONE);
			e.printStackTrace();
		}

		// calling method to set mini player data
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this) , this);

	}

	private static ImageView mini_play, mini_pause;
	static TextView textMiniPlayerAlbum;
	static TextView textMiniPlayerSong;
	static RelativeLayout mini_player;

	/**
	 * Set only by myConnection's callbacks and cleared in onStop.
	 */
	boolean isBound = false;

	/**
	 * Looks up the mini player views inside app and shows the bar only when at least one contact
	 * is stored. Play fetches and starts the song at the stored index when no MediaPlayer exists
	 * yet; otherwise it resumes playback and shows the notification through myService, which is
	 * set only after onServiceConnected.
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
			mini_player.setVisibility(RelativeLayout.VISIBLE);
		} else {
			mini_player.setVisibility(RelativeLayout.GONE);
		}

		mini_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mini_pause.setVisibility(Button.VISIBLE);
				mini_play.setVisibility(Button.GONE);
				if(MyPlayer.mMediaPlayer == null ){
					int index = PlayerActivity.getCurrentIndex(getApplicationContext());
					Utils.fetchData(index, getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
					
				}else{
					Intent playIntent = new Intent(Utils.currunt_act, MyPlayer.class);
					if (myConnection == null && !isBound) {
						Log.e("BIND", "SERVICE BINDED ONRESUME");
						bindService(playIntent, myConnection,BIND_AUTO_CREATE);
					}
					
					StaticCommonClass.setPauseStatus(false);
					MyPlayer.mMediaPlayer.start();
					myService.showNotification_back();
				}
			}
		});
		// Pause acts only on a player that is playing: it records the paused state, pauses and
		// clears the notification through myService.
		mini_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mini_play.setVisibility(Button.VISIBLE);
				mini_pause.setVisibility(Button.GONE);
				if ((MyPlayer.mMediaPlayer != null) && (MyPlayer.mMediaPlayer.isPlaying())) {
					StaticCommonClass.setPauseStatus(true);
					MyPlayer.mMediaPlayer.pause();
					myService.cancelNotification();
				}
			}
		});

	}

	/**
	 * Does nothing until initMiniplayer has run. A null map hides the bar; otherwise it shows the
	 * album and song names and rebinds the open-player and popup buttons to that map.
	 */
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2,
			final Context ctx) {

		if (mini_player != null) {
			if (arraylist2 == null) {
				mini_player.setVisibility(RelativeLayout.GONE);
			} else {
				mini_player.setVisibility(RelativeLayout.VISIBLE);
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
						Log.d("map print--", (String.valueOf(arraylist2)));
						Utils.getMiniplayerPopup(ctx, arraylist2, mini_player);
					}
				});
			}
		}

	}

	/**
	 * Syncs the play and pause icons with the shared MediaPlayer: pause shows while it plays, play
	 * shows otherwise.
	 */
	public static void setMideaplayerIcon() {
		if (mini_player != null) {
			if ( (MyPlayer.mMediaPlayer != null) && (MyPlayer.mMediaPlayer.isPlaying()) ) {
				Log.d("player_status", "Paush");
				mini_pause.setVisibility(Button.VISIBLE);
				mini_play.setVisibility(Button.GONE);
			} else {
				mini_play.setVisibility(Button.VISIBLE);
				mini_pause.setVisibility(Button.GONE);
				Log.d("player_status", "play");
			}
			
		}
	}
	

	/**
	 * Casts the binder to MyPlayer.MyLocalBinder, so MyPlayer must return that type; connecting
	 * sets myService and isBound, and disconnecting clears only isBound.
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
