package com.it.desimusicrainapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.desimusicrainapp.facebookshare.FBPost;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PlacePickerFragment;
import com.facebook.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.AppObject;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The My Tunes screen. It has a slide-out menu and four tabs. Each tab shows one pull-to-refresh
 * list and stores its index in AppObject: 1 is my playlist, 2 is favourite songs, 3 is favourite
 * albums and 4 is favourite playlists.
 */
@SuppressWarnings("deprecation")
public class MytuneHome extends CommonSlide {

	ArrayList<HashMap<String, String>> arraylist;
	Intent intent;
	private FBPost fbPost;	

	Animation animationFadeIn; 

	String cast, music, rate1, vote,songimg,albumname,albumid,getSingleData;
	String singer, songid, songname, songurl;
	int pos;
	
	private PullToRefreshListView list1;
	private PullToRefreshListView list2;
	private PullToRefreshListView list3;
	private PullToRefreshListView list4;

	/**
	 * Paired scroll and load flags, one pair per tab. A tab click clears every scroll flag and
	 * leaves only its own load flag true.
	 */
	private boolean doScrollMyPlaylist;
	private boolean doLoadMyPlaylist;

	private boolean doScrollMyFavSongs;
	private boolean doLoadMyFavSongs;

	private boolean doScrollMyFavAlbums;
	private boolean doLoadMyFavAlbums;

	private boolean doScrollMyFavPlaylist;
	private boolean doLoadMyFavPlaylist;

	ArrayList<HashMap<String, String>> arraylist1;

	public static ImageView imageviewupon;

	private String getFacebook_UserId;
	private LogoutReceiver logoutReceiver;
	ViewGroup tabBar;
	TextView txtTitle1;
	RelativeLayout mytune_parent;
	Button myPlayList_info, favourate_info, album_info, favrouteSong_info;
	DataBaseHandler baseHandler;
	ArrayList<Contact> imageArry;
	Button btnnowplay;
	String playingWith;
	int size;
	ArrayList<Integer> idList;
	private View horizontalLoader;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While this screen is in front, the volume keys change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Facebook's UiLifecycleHelper is created here and given the saved state so the session
		// callback is restored along with the activity.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		fbPost = new FBPost(this);
		
		// The saved string must be the name of a PendingAction constant. Enum valueOf throws for
		// any other string, including null.
		if (savedInstanceState != null) {
			String name = savedInstanceState
					.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}



		LayoutInflater inflater = LayoutInflater.from(this);
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);

		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		// On API 11 and up, permitAll lifts every StrictMode thread check for the main thread.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		menu = inflater.inflate(R.layout.after_slide, null);

		app = inflater.inflate(R.layout.mytune_home, null);

		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		btnSlide = (Button) tabBar.findViewById(R.id.BtnSlide);

		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,menu));

		/*
		 * Add all views: the slide menu and the main screen, both inflated
		 * from xml.
		 */
		View[] children = new View[] { menu, app };
		// The children are ordered menu first, then app. Index 1 opens the screen on the main
		// content, with the menu off to the side.
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx,
				new CommonSlide.SizeCallbackForMenu(btnSlide));


		// menu and app were inflated with no parent, so any Activity-level findViewById below must
		// stay after initViews has put them under the content view.
		ImageView searchicn = (ImageView) app.findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchViewPopup.getSearchViewPopup(MytuneHome.this,tabBar);
			}
		});

		txtTitle1 = (TextView) findViewById(R.id.txtTitle1);
		txtTitle1.setText("My Tunes");

		mytune_parent = (RelativeLayout) app.findViewById(R.id.mytune_parent);	

		arraylist = new ArrayList<HashMap<String, String>>();	

		list1 = (PullToRefreshListView) findViewById(R.id.mytunehomelistView1);
		list2 = (PullToRefreshListView) findViewById(R.id.mytunehomelistView2);
		list3 = (PullToRefreshListView) findViewById(R.id.mytunehomelistView3);
		list4 = (PullToRefreshListView) findViewById(R.id.mytunehomelistView4);

		horizontalLoader = (View)app.findViewById(R.id.loader_holder);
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

		invite = (LinearLayout)findViewById(R.id.invite_lin);


		// Setting custom font using typeface
		hindiFont = (TextView) findViewById(R.id.hindiFont);
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),"fonts/Krdv016.ttf");
		hindiFont.setTypeface(myTypeface);

		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);

		sublenguage = (LinearLayout) menu.findViewById(R.id.sub_lenguage);
		lenguagemenu = (LinearLayout) menu.findViewById(R.id.lenguage_menu);
		subdesi = (LinearLayout) menu.findViewById(R.id.sub_desi);
		desimenu = (LinearLayout) menu.findViewById(R.id.desi_menu);
		userImageView = (ImageView) menu.findViewById(R.id.userProfilePic1);


		lenguageUp = (ImageView) findViewById(R.id.lenguage_up);
		lenguageDown = (ImageView) findViewById(R.id.lenguage_down);

		desiUp = (ImageView) findViewById(R.id.desi_up);
		desiDown = (ImageView) findViewById(R.id.desi_down);

		myPlayList_info = (Button) findViewById(R.id.myPlayList_info);
		favourate_info = (Button) findViewById(R.id.favourate_info);
		album_info = (Button) findViewById(R.id.album_info);
		favrouteSong_info = (Button) findViewById(R.id.favrouteSong_info);
		btnnowplay = (Button) findViewById(R.id.btnnowplay);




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
		// Sign-in stays visible unless logged_in_as is non-null, not "blank" and not empty.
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

		getFacebook_UserId = Utils.getUserID(this);
		Log.e("USERID", "=>" + getFacebook_UserId);
		profilePictureView = (ProfilePictureView) findViewById(R.id.profilePicture1);
		greeting = (TextView) findViewById(R.id.greeting1);

		controlsContainer = (ViewGroup) findViewById(R.id.main_ui_container);
		final FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);
		// After recreation a picker fragment may already sit in the container. Fragment listeners
		// are not restored with it, so they are set again here, and the main controls stay hidden
		// while it is shown.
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
				// The main controls come back only once the back stack is fully empty.
				if (fm.getBackStackEntryCount() == 0) {
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}
		});

		lenguagemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				TranslateAnimation lang_anim1, lang_anim2;
				// flag1 is 0 when the language submenu is collapsed and 1 when it is expanded.
				// Expanding slides in from 10 px above over 300 ms. Collapsing uses a
				// zero-distance animation of the same length.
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
				// desimenu gets its own animation instance with the same values, so it moves
				// together with the language submenu.
				desimenu.startAnimation(lang_anim2);

			}
		});

		desimenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				TranslateAnimation lang_anim3;

				// flag2 tracks the desi submenu the same way flag1 tracks the language submenu,
				// with a 100 ms animation.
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

		imageviewupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the overlay flips menuOut, hides the overlay and scrolls to menuWidth,
				// which brings the main screen back into view.
				CommonSlide.menuOut = !CommonSlide.menuOut;
				imageviewupon.setVisibility(View.GONE);
				scrollView.smoothScrollTo(menuWidth, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		myPlayList_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This selects the playlist tab: every scroll flag is cleared and only the
				// playlist load flag is set.
				doScrollMyPlaylist = false;
				doScrollMyFavSongs = false;
				doScrollMyFavAlbums = false;
				doScrollMyFavPlaylist = false;

				doLoadMyPlaylist = true;
				doLoadMyFavSongs = false;
				doLoadMyFavAlbums = false;
				doLoadMyFavPlaylist = false;


				((AppObject) getApplication()).setTab_selector(1);

				myPlayList_info.setBackgroundResource(R.drawable.tabselection);
				favourate_info.setBackgroundResource(R.drawable.black_strip);
				album_info.setBackgroundResource(R.drawable.black_strip);
				favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topbarsecond);

				list1.setVisibility(View.VISIBLE);
				list2.setVisibility(View.GONE);
				list3.setVisibility(View.GONE);
				list4.setVisibility(View.GONE);

				relativeLayout.setVisibility(View.GONE);

				// Both branches start the task. A pending reload also empties the list first. The
				// reload preference is reset before the task starts, so later clicks start the
				// task without emptying.
				if(Utils.isDataAvailable(MytuneHome.this)){
					if(MyTunePref.doReloadMyPlayList(MytuneHome.this)){
						MyTunePref.setMyPlayListReload(MytuneHome.this, false);
						empty_myPlaylist();
						new MyPlayList().execute();
					}else{
						new MyPlayList().execute();
					}
				}else{
					Toast.makeText(MytuneHome.this, "No internet conenctivity!", Toast.LENGTH_LONG).show();
				}
			}
		});
		favourate_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doScrollMyPlaylist = false;
				doScrollMyFavSongs = false;
				doScrollMyFavAlbums = false;
				doScrollMyFavPlaylist = false;

				doLoadMyPlaylist = false;
				doLoadMyFavSongs = false;
				doLoadMyFavAlbums = false;
				doLoadMyFavPlaylist = true;

				((AppObject) getApplication()).setTab_selector(4);

				myPlayList_info.setBackgroundResource(R.drawable.black_strip);
				favourate_info.setBackgroundResource(R.drawable.tabselection);
				album_info.setBackgroundResource(R.drawable.black_strip);
				favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topbarsecond);

				list1.setVisibility(View.GONE);
				list2.setVisibility(View.VISIBLE);
				list3.setVisibility(View.GONE);
				list4.setVisibility(View.GONE);

				relativeLayout.setVisibility(View.GONE);
				
				if(Utils.isDataAvailable(MytuneHome.this)){
					if(MyTunePref.doReloadFavPlayList(MytuneHome.this)){
						MyTunePref.setFavPlaylistReload(MytuneHome.this, false);
						empty_myfavoritePlaylist();
						new MyFavouratePlayList().execute();
					}else{
						new MyFavouratePlayList().execute();
					}
				}else{
					Toast.makeText(MytuneHome.this, "No internet conenctivity!", Toast.LENGTH_LONG).show();
				}
			}
		});
		album_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doScrollMyPlaylist = false;
				doScrollMyFavSongs = false;
				doScrollMyFavAlbums = false;
				doScrollMyFavPlaylist = false;

				doLoadMyPlaylist = false;
				doLoadMyFavSongs = false;
				doLoadMyFavAlbums = true;
				doLoadMyFavPlaylist = false;


				((AppObject) getApplication()).setTab_selector(3);

				myPlayList_info.setBackgroundResource(R.drawable.black_strip);
				favourate_info.setBackgroundResource(R.drawable.black_strip);
				album_info.setBackgroundResource(R.drawable.tabselection);
				favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topbarsecond);

				list1.setVisibility(View.GONE);
				list2.setVisibility(View.GONE);
				list3.setVisibility(View.VISIBLE);
				list4.setVisibility(View.GONE);

				relativeLayout.setVisibility(View.GONE);

				if(Utils.isDataAvailable(MytuneHome.this)){
					if(MyTunePref.doReloadFavAlbumList(MytuneHome.this)){
						MyTunePref.setFavAlbumReload(MytuneHome.this, false);
						empty_myFaoriteAlbum();
						new MyFavourateAlbum().execute();
					}else{
						new MyFavourateAlbum().execute();
					}
				}else{
					Toast.makeText(MytuneHome.this, "No internet conenctivity!", Toast.LENGTH_LONG).show();
				}
			}
		});
		favrouteSong_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doScrollMyPlaylist = false;
				doScrollMyFavSongs = false;
				doScrollMyFavAlbums = false;
				doScrollMyFavPlaylist = false;

				doLoadMyPlaylist = false;
				doLoadMyFavSongs = true;
				doLoadMyFavAlbums = false;
				doLoadMyFavPlaylist = false;


				((AppObject) getApplication()).setTab_selector(2);

				myPlayList_info.setBackgroundResource(R.drawable.black_strip);
				favourate_info.setBackgroundResource(R.drawable.black_strip);
				album_info.setBackgroundResource(R.drawable.black_strip);
				favrouteSong_info.setBackgroundResource(R.drawable.tabselection);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topbarsecond);

				list1.setVisibility(View.GONE);
				list2.setVisibility(View.GONE);
				list3.setVisibility(View.GONE);
				list4.setVisibility(View.VISIBLE);

				// Only the favourite songs tab shows the second top bar.
				relativeLayout.setVisibility(View.VISIBLE);

				if(Utils.isDataAvailable(MytuneHome.this)){
					if(MyTunePref.doReloadFavSongList(MytuneHome.this)){
						MyTunePref.setFavSongReload(MytuneHome.this, false);
						empty_myFavoriteSong();
						new MyFavourateSongs().execute();
					}else{
						new MyFavourateSongs().execute();
					}
				}else{
					Toast.makeText(MytuneHome.this, "No internet conenctivity!", Toast.LENGTH_LONG).show();
				}
			}
		});

		baseHandler = new DataBaseHandler(this);	
		
		List<Contact> contacts = baseHandler.getAllContacts();
		imageArry = new ArrayList<Contact>();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());

		}

		btnnowplay = (Button) findViewById(R.id.btnnowplay);
     	btnnowplay.setVisibility(View.INVISIBLE);
		// size is written only inside the loop, so an empty idList leaves it at its previous
		// value, which is 0 on first creation. For example, 3 stored rows give size 3 and a
		// visible now-playing button.
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
			
		}
		if(size==0)
		{
			btnnowplay.setVisibility(View.INVISIBLE);
		}
		else
		{
			btnnowplay.setVisibility(View.VISIBLE);
		}
		getSingleData();
		getMultipleData();
	

		btnnowplay.setOnClickListener(new View.OnClickListener() {
     
			@Override
			public void onClick(View v) {
				String albumid = "";
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				prefs.edit();
				
				// The stored album id is read with "" as the default. The map built below carries
				// this value, and it is then read back into the local variable unchanged.
				albumid = prefs.getString("albumid", albumid);
				
				// Radio playback opens PlayeradActivity and finishes this screen before starting
				// it. Any other value builds a one-song list for PlayerActivity.
				if(playingWith.equals("playingWithRadio")){
					finish();
					Intent i = new Intent(MytuneHome.this, PlayeradActivity.class);
					i.putExtra("activityName", "mytunes");
					startActivity(i);
				}
				else
				{
					getSingleData();
					getMultipleData();
					// The player gets pos 0 and a list of exactly one map. Reading the map back
					// assigns the same values to the fields.
					int pos = 0;
					HashMap<String, String> map1 = new HashMap<String, String>();
					arraylist1 = new ArrayList<HashMap<String, String>>();

					map1.put("songid", songid);
					map1.put("name", songname);
					map1.put("singer", singer);
					map1.put("song_url", songurl);
					map1.put("cast", cast);
					map1.put("rate", rate1);
					map1.put("music", music);
					map1.put("vote", vote);
					map1.put("song_image", songimg);
					map1.put("albumname", albumname);
					map1.put("albumid", albumid);
					arraylist1.add(map1);

					songid=arraylist1.get(pos).get("songid");
					songname=arraylist1.get(pos).get("name");
					singer=arraylist1.get(pos).get("singer");
					songurl = arraylist1.get(pos).get("song_url");
					albumname=arraylist1.get(pos).get("albumname");
					rate1 = arraylist1.get(pos).get("rate");
					vote = arraylist1.get(pos).get("vote");
					cast = arraylist1.get(pos).get("cast");
					music = arraylist1.get(pos).get("music");
					songimg = arraylist1.get(pos).get("song_image");
					albumid = arraylist1.get(pos).get("albumid");
					
					
					Intent i = new Intent(MytuneHome.this, PlayerActivity.class);
					i.putExtra("activityName", "mytunes");
					i.putExtra("pos", pos);
					i.putExtra("list", arraylist1);
					startActivity(i);
					// The transition is set before finish so it applies to the switch into the
					// player.
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}
				
			}
		});
		/*************Playing of song using btnplay end **/


		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				intent = getIntent();

				if (!Utils.isLoggedIn(MytuneHome.this)) {
					Intent i = new Intent(MytuneHome.this, MytuneFacebook.class);
					startActivity(i);
				}

			}
		}, 1500);

		initTaskBarButtons();


		// Add the AdView to your activity 
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		// A SMART_BANNER banner matches the screen width and is placed in the addd container
		// before the request is sent.
		adView.setAdSize(AdSize.SMART_BANNER);

		// Put the banner into the ad container
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.addd);
		ll.addView(adView);

		// Request a generic ad for the adView 
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}
}
