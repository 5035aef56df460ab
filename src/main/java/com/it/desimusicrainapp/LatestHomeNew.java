/*
 * Shows the latest albums for the chosen language as a scrolling list, inside a slide-out menu
 * layout with a mini player, and can restart the last played song on launch. Album pages are
 * fetched by HTTP POST in generate() and written to the local "Albums" table, and fetchCacheData()
 * then reads the whole table back into arraylist, which LatestAlbumAdapter shares.
 * MySongLatestList does the first load from onResume, and Scrolling loads further pages when the
 * list nears its end. Both tasks share the page counter, the doContinueTask flag and the
 * db/myDbHelper fields with the UI thread. The MyPlayer service is bound in onStart and unbound in
 * onStop, and static methods let other code update the mini player views.
 */
package com.it.desimusicrainapp;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PlacePickerFragment;
import com.facebook.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.cachecontrol.CacheCleaner;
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
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestHomeNew extends CommonSlide implements
		AdapterView.OnItemClickListener {
	/**
	 * arraylist holds one map per album row shown in the list and is the same object the adapter
	 * reads; arraylist1 is rebuilt as a one-song list whenever playback is handed to the player.
	 */
	ArrayList<HashMap<String, String>> arraylist,arraylist1,arraylist11;
	/**
	 * Cache table name used by empty(), isCacheGenerated(), fetchCacheData() and generate().
	 */
	String tableName="Albums";
	
	boolean mIsLoadingNewData=false;

	TextView txtNumberOne;
	TextView txtNumberTwo;
	TextView textTitle;
	TextView textView;
	TextView title;
	ViewGroup tabBar;
	Button btnnowplay;
	ImageView ImageViewMore;
	ImageView ImageViewRadio;
	ImageView ImageViewSearch;
	ImageView ImageViewtop10;
	ImageView imageViewLatest;
	int RowSize;
	int count;
	LatestAlbumAdapter latestAlbumAdapter;
	private final Handler handler = new Handler();
	/**
	 * "1" is the default when no play URL is stored, and onCreate treats it as nothing to resume.
	 */
	String playurl = "1";
	String playingWith = "";
	String outfromapps = "";
	/**
	 * Written to preferences in onCreate together with the other tag values.
	 */
	String tagValueForHeighlightTaskbarButton = "latest";
	long userInteractionTime = 0L;

	/**
	 * On connection it keeps the service from the binder and gives the service a reference back to
	 * this activity through latestHomeObject.
	 */
	private ServiceConnection myConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className,
				IBinder service) {
			MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;
			myService.latestHomeObject=LatestHomeNew.this;
		}

		public void onServiceDisconnected(ComponentName arg0) {
			isBound = false;
		}
	};
	/**
	 * Guards bindService in onStart and unbindService in onStop, so each bind is matched by at
	 * most one unbind.
	 */
	boolean isBound=false;
	MyPlayer myService;
	boolean isRefreshComplete;

	private View horizontalLoader;

	private RelativeLayout latestParentView;

	/**
	 * Row view holder: getView creates one per inflated row and stores it in the row's tag, so
	 * recycled rows skip findViewById.
	 */
	public static class UIComponents {
		TextView name, created_name;
		TextView favorite;
		TextView like;
		ImageView flag;
		ImageView fav_icon;
	}
	private LogoutReceiver logoutReceiver;
	PullToRefreshBase<ListView> r;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order here matters: the layout and its views are built first, then listeners are
		// attached, the saved playback is resumed, the now-playing button is set up and the ad
		// banner is added last.
		super.onCreate(savedInstanceState);

		// Records this instance as the current activity in Utils, and onResume records it again.
		Utils.currunt_act = LatestHomeNew.this;
		logoutReceiver=new LogoutReceiver(this);
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		// Restores the Facebook pending action saved under this key when the activity is being
		// re-created.
		if (savedInstanceState != null) {
			String name = savedInstanceState
					.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}
		Log.e("LOGOUT BROADCAST","DISABLED");

		LayoutInflater inflater = LayoutInflater.from(this);
		// The scroll view holds two children, the menu and the app screen; index 1 makes the app
		// screen the one shown first, and SizeCallbackForMenu sizes the menu from the slide
		// button.
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);

		menu = inflater.inflate(R.layout.after_slide, null);
		app = inflater.inflate(R.layout.latest_home_new, null);

		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);

		btnSlide = (Button) tabBar
				.findViewById(R.id.BtnSlide);
		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,
				menu));

		View[] children = new View[] { menu, app };
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx,

		new SizeCallbackForMenu(btnSlide));

		title = (TextView) tabBar.findViewById(R.id.txtTitle1);

		ImageView searchicn = (ImageView) app.findViewById(R.id.searchbtn);

		searchicn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SearchViewPopup.getSearchViewPopup(LatestHomeNew.this,
						tabBar);

			}
		});

		// These lookups go through the activity's content view, the scroll view, so they depend on
		// initViews having already attached menu and app to it.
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

		// ************** font *********************

		hindiFont = (TextView) findViewById(R.id.hindiFont);
		// Loads the font from the assets folder and applies it to the Hindi menu label.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Krdv016.ttf");
		hindiFont.setTypeface(myTypeface);

		sublenguage = (LinearLayout) menu.findViewById(R.id.sub_lenguage);
		lenguagemenu = (LinearLayout) menu.findViewById(R.id.lenguage_menu);

		subdesi = (LinearLayout) menu.findViewById(R.id.sub_desi);
		desimenu = (LinearLayout) menu.findViewById(R.id.desi_menu);

		lenguageUp = (ImageView) menu.findViewById(R.id.lenguage_up);
		lenguageDown = (ImageView) menu.findViewById(R.id.lenguage_down);

		desiUp = (ImageView) menu.findViewById(R.id.desi_up);
		desiDown = (ImageView) menu.findViewById(R.id.desi_down);

		// *************** fb userdetail view()

		profilePictureView = (ProfilePictureView) menu
				.findViewById(R.id.profilePicture1);
		greeting = (TextView) menu.findViewById(R.id.greeting1);
		userImageView = (ImageView) menu.findViewById(R.id.userProfilePic1);

		// ************** fb userdetail view end()

		arraylist = new ArrayList<HashMap<String, String>>();

				horizontalLoader = findViewById(R.id.loader_holder);

		list = (PullToRefreshListView) findViewById(R.id.list);
		latestParentView = (RelativeLayout) app
				.findViewById(R.id.latestParentView);
		
		controlsContainer =(ViewGroup)findViewById(R.id.main_ui_container);

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);
		
		// A fragment found in the container means the activity is being re-created with a picker
		// open, so the main controls stay hidden until the back stack is empty.
		if (fragment != null) {
            // If we're being re-created and have a fragment, we need to hook up the listeners again
			controlsContainer.setVisibility(View.GONE);
            if (fragment instanceof FriendPickerFragment) {
                setFriendPickerListeners((FriendPickerFragment) fragment);
            } else if (fragment instanceof PlacePickerFragment) {
                setPlacePickerListeners((PlacePickerFragment) fragment);
            }
        }

        // Brings the main controls back once every fragment has been popped, which undoes the
        // hiding done when a picker fragment is shown.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener(){
			@Override
			public void onBackStackChanged(){
				if(fm.getBackStackEntryCount()==0){
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}});
		
		initTaskBarButtons();

		// All of these menu entries go to this activity's single onClick handler.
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

		// /*****************Facebook SignUp ****************//

		signIn = (Button) findViewById(R.id.signIn);

		signIn.setOnClickListener(this);

		// The sign-in button stays visible when logged_in_as is null, "blank" or empty (logged
		// out). Otherwise the Facebook user name is shown in its place.
		if (logged_in_as == null) {

			signIn.setVisibility(View.VISIBLE);

		} else if (logged_in_as.equals("blank") || logged_in_as.equals("")) {
			signIn.setVisibility(View.VISIBLE);
		} else {
			if (logged_in_as != null) {
				Log.e("TEST STATUS", "OK");
				Log.e("USERNAME", fbUserName);
				signIn.setVisibility(View.GONE);

				greeting.setText(fbUserName);
			} else {
				signIn.setVisibility(View.VISIBLE);
			}

		}

		lenguagemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TranslateAnimation lang_anim1;
				TranslateAnimation lang_anim2;
				// flag1 records whether the language submenu is open. Opening slides both views in
				// from 10 px above over 300 ms; closing uses a zero-distance animation, so they
				// simply appear in place.
				if (flag1 == 0) {
					sublenguage.setVisibility(View.VISIBLE);
					lenguageDown.setVisibility(View.GONE);
					lenguageUp.setVisibility(View.VISIBLE);

					lang_anim1 = new TranslateAnimation(0, 0, -10, 0);
					lang_anim2 = new TranslateAnimation(0, 0, -10, 0);
					flag1 = 1;
					
				}

				else {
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

		desimenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TranslateAnimation lang_anim3;
				// flag2 works the same way for the desi submenu, with a 100 ms slide and only the
				// submenu animated.
				if (flag2 == 0) {
					subdesi.setVisibility(View.VISIBLE);
					desiDown.setVisibility(View.GONE);
					desiUp.setVisibility(View.VISIBLE);
					lang_anim3 = new TranslateAnimation(0, 0, -10, 0);
					flag2 = 1;

				}

				else {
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

				// Tapping this view closes the menu: it flips menuOut, hides itself and scrolls to
				// menuWidth, the x offset where the app screen begins.
				menuOut = !menuOut;
				imageviewupon.setVisibility(View.GONE);
				scrollView.smoothScrollTo(menuWidth, 0);
				LatestHomeNew.this.overridePendingTransition(0, 0);

			}
		});

		PackageManager pm = getPackageManager();
		ComponentName componentName = new ComponentName(this,
				NetworkChangeReceiver.class);
		// Turns off NetworkChangeReceiver in the manifest so it gets no broadcasts; DONT_KILL_APP
		// keeps the running process alive while the setting changes.
		pm.setComponentEnabledSetting(componentName,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("getTagValue", getTagValue);
		editor.putString("proceedValue", proceedValue);
		editor.putString("tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);
		editor.putString("tag", tag);
		editor.commit();

		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage("Loading ...");

		// Falls back to "0" when no Facebook id is stored, and generate() sends that value as
		// user_id.
		getFacebook_UserId = preferences.getString("facebook_uid", null);
		if (getFacebook_UserId == null)
			getFacebook_UserId = "0";
		Log.e("FUSERID", "" + getFacebook_UserId);

		lang = preferences.getString("lang", lang);
		playurl = preferences.getString("playurl", "1");
		outfromapps = preferences.getString("outfromapps", outfromapps);

		// The default language "hindi" is shown with a capital letter, and any other language is
		// shown exactly as stored.
		if(lang.equals("hindi")){
			title.setText("New Releases \n Hindi");
		}
		else{
			title.setText("New Releases \n " + lang);
		}
		
		// With auto play on and a stored URL other than "1", the last song is rebuilt from the
		// local database and sent to MyPlayer along with playurl. getSingleData must run before
		// getMultipleData, because the second query looks up the id the first one finds.
		if (Utils.isAutoPlay(LatestHomeNew.this)) {
			Log.e("Auto Play", "Enabled");
			if (playurl.equals("1")) {
				Log.e("PLAYURL", "DEFAULT");
			} else {
				if (Utils.isMyPlayerRunning(LatestHomeNew.this)) { // service running
					Log.e("PLAYURLSTAT", "SERVICE RUNNING. URL->" + playurl);

					try {
						// Only the "outfromapps" state, written by perFormCleanUp when the app
						// goes to the background, restarts playback; "insideapps" leaves the
						// running service alone.
						if (outfromapps.equals("outfromapps")) {

							getSingleData();
							getMultipleData();

							String poss = "";

							Integer.parseInt(preferences.getString(
									"pos", poss));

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
							map.put("albumid", album_id);

							arraylist1.add(map);

							// The service gets the song map directly, with the URL to resume from.
							Intent intent = new Intent(LatestHomeNew.this,
									MyPlayer.class);
							intent.putExtra("list", map);
							intent.putExtra("playurl", playurl);
							startService(intent);

						} else if (outfromapps.equals("insideapps")) {

						}

					} catch (Exception ex) {

					}
				} else { // service not running
					Log.e("PLAYURLSTAT", "NO SERVICE RUNNING. URL->" + playurl);
					String poss = "";

					Integer.parseInt(preferences.getString("pos",
							poss));

					getSingleData();
					getMultipleData();
					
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
					map.put("albumid", album_id);

					arraylist1.add(map);

					try {
						Intent intent = new Intent(LatestHomeNew.this,
								MyPlayer.class);
						intent.putExtra("list", map);
						intent.putExtra("playurl", playurl);
						startService(intent);
					} catch (Exception ex) {

					}
				}

			}
		} else {
			Log.e("Auto Play", "Disabled");
		}

		// Reads every saved contact to decide whether the now-playing button can be shown.
		baseHandler = new DataBaseHandler(getApplicationContext());

		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());

		}

		btnnowplay = (Button) findViewById(R.id.btnnowplay);

		btnnowplay.setVisibility(View.INVISIBLE);
		// The loop sets size to idList.size() on each pass, so size changes only when there is at
		// least one contact; with none it keeps its previous value, 0 on the first run.
		for (int i = 0; i < idList.size(); i++) {

			size = idList.size();
		}

		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {

			btnnowplay.setVisibility(View.VISIBLE);
		}

		// If the radio is playing, this opens the radio player. Otherwise it rebuilds the last
		// song from the database, takes the album id from preferences rather than from the
		// database row, and opens PlayerActivity with a one-item list at position 0.
		btnnowplay.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				 SharedPreferences preferences =
				 PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				
					String albumid = "";
				 albumid = preferences.getString("albumid", albumid);

				if (playingWith.equals("playingWithRadio")) {
					LatestHomeNew.this.finish();
					Intent i = new Intent(LatestHomeNew.this,
							PlayeradActivity.class);
					i.putExtra("activityName", "latest");
					startActivity(i);

				} else {

					getSingleData();
					getMultipleData();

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
					String albumname_id = arraylist1.get(pos).get("albumid");

					Intent i = new Intent(LatestHomeNew.this,
							PlayerActivity.class);
					i.putExtra("activityName", "latest");
					i.putExtra("pos", pos);

					i.putExtra("list", arraylist1);
					startActivity(i);
					LatestHomeNew.this.overridePendingTransition(0, 0);
					LatestHomeNew.this.finish();
				}
			}
		});
		
		// A smart banner ad is built in code and added to the "addd" layout, then a plain request
		// is loaded.
		AdView adView = new AdView(LatestHomeNew.this);
	
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout rlayout=(RelativeLayout) findViewById(R.id.addd);
		rlayout.addView(adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);

	}

	@Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      // Purchase results are offered to the billing helper first, and only results it does not
	      // handle reach the default handling.
	      if (!Common.mHelper.handleActivityResult(requestCode,
	              resultCode, data)) {
	          super.onActivityResult(requestCode, resultCode, data);
	      }
	  }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("APPSTATUS", "ON DESTROY LATEST HOME NEW!!");
		// Drops anything still queued on this activity's handler before the database fields are
		// closed.
		handler.removeCallbacksAndMessages(null);
		
		if (db != null && db.isOpen()) {
			db.close();
		}
		
		if (myDbHelper != null) {
			myDbHelper.close();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		boolean indexSave=true;
		// When the whole app is going to the background, playback state is reset and the cache is
		// cleared; otherwise only paging is stopped.
		if(Utils.isApplicationSentToBackground(LatestHomeNew.this)){
			SysLog.LogE("APPLICATION HAS BEEN MOVED TO BACKGROUND");
			perFormCleanUp();
		}else{
			SysLog.LogE("APPLICATION IS STILL IN FOREGROUND");
			doContinueTask=false;
			
		}
		
		SharedPreferences pref =
		 PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			
			SharedPreferences.Editor editor=pref.edit();
			int index=1;
			try{
				// Saves the first visible row so MySongLatestList can scroll back to it, or saves
				// 1 if the list cannot be read.
				index=list.getRefreshableView().getFirstVisiblePosition();
			}catch(Exception ex){
				indexSave=false;
			}finally{
				if(indexSave){
					editor.putInt("list_scrollposition", index);
					editor.commit();
				}else{
					editor.putInt("list_scrollposition", 1);
					editor.commit();
				}
			}
			
			
	}
	
	/**
	 * Posts the cleanup to a handler on the calling thread, which is the main thread from onPause
	 * or from the exit dialog. It marks preferences so the next launch takes the "outfromapps"
	 * resume path, resets the scroll position, empties the album cache and stops MyPlayer if it is
	 * running.
	 */
	private void perFormCleanUp()
	{
		Handler dbHandler=new Handler();
		dbHandler.post(new Runnable() {
			
			@Override
			public void run() {
				SharedPreferences preferences =
						 PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor=preferences.edit();
				editor.putString("playingWith", "blank");
				editor.putString("outfromapps", "outfromapps");
				editor.putString("myplaylist", "myplaylist");
				editor.commit();
				doContinueTask=false;
				clearLastPosition();
				empty();
				Intent mpservice=new Intent(LatestHomeNew.this, MyPlayer.class);
				if (Utils.isMyPlayerRunning(LatestHomeNew.this)) {
					stopService(mpservice);
				}
			}
		});	
	}
	
	 
	/**
	 * Resets the saved list position to row 1, the first album after the header.
	 */
	protected void clearLastPosition() {
		SharedPreferences pref =
		 PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			
			SharedPreferences.Editor editor=pref.edit();
			editor.putInt("list_scrollposition", 1);
			editor.commit();
			
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the bind in onStart, so the service is bound only while the activity is
		// visible.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// the list's first row is the pull-to-refresh header
		position = position - 1;

		// The album id, name and cover are passed to the detail screen, and this activity finishes
		// so the two screens are not stacked.
		String album_id = arraylist.get(position).get("id");
		String name = arraylist.get(position).get("name");
		String img = arraylist.get(position).get("album_image");
		Intent i = new Intent(LatestHomeNew.this,LatestFilmDescriptionActivity.class);
		i.putExtra("type", Utils.INVOKE_LATEST);
		i.putExtra("album_id", album_id);
		i.putExtra("album_name", name);
		i.putExtra("cover_image", img);

		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}

	public void initTaskBarButtons() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);

		// The task bar row may be absent from the layout, and then no buttons are added.
		if (null != layout) {
			layout.addView(Utils.initTaskBarButtons(LatestHomeNew.this,
					R.id.latest1, tabBar));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit confirmation instead of calling super; every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();
		}
		return false;

	}
	
	public void alertExit(){
		// On "Yes" the static media player is stopped and released if it is playing, cleanup runs,
		// the shared song lists are emptied, CacheCleaner starts and the home screen is brought
		// forward. The activity itself is not finished.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(LatestHomeNew.this);
		alertbox.setTitle("Desi Music");
		alertbox.setIcon(R.drawable.logo);
		alertbox.setMessage("Would You like to Exit?");
		alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
		public void onClick(DialogInterface arg0, int arg1) {
				
				try{
					System.gc();
					// Any exception from the static player, including when it is null, is
					// swallowed so the exit can continue.
					if(MyPlayer.mMediaPlayer.isPlaying()){
						MyPlayer.mMediaPlayer.stop();
						MyPlayer.mMediaPlayer.release();
						MyPlayer.mMediaPlayer = null;
					}
				}catch(Exception er){
					
				}
				perFormCleanUp();
				StaticCommonClass.getLatestSongList().removeAllElements();		
				StaticCommonClass.getTopTenSongList().removeAllElements();
				StaticCommonClass.getLatestSongList().removeAllElements();
				StaticCommonClass.getMoreCategoryFilmListing().removeAllElements();			
				StaticCommonClass.getMoreDevotionalAlbumListing().removeAllElements();
				StaticCommonClass.getMoreDevotionalSongListing().removeAllElements();
				StaticCommonClass.getSongList().removeAllElements();
				LatestHomeNew.this.overridePendingTransition(0, 0);
				
				Intent bgservice=new Intent(LatestHomeNew.this,CacheCleaner.class);
				startService(bgservice);

	            // ACTION_MAIN with CATEGORY_HOME opens the launcher; NEW_TASK is set on the
	            // intent.
	            Intent intent = new Intent(Intent.ACTION_MAIN);
	            intent.addCategory(Intent.CATEGORY_HOME);
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(intent);
			}
		});
	
		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
	
			}
		});
	
		alertbox.show();
	}

	DataBaseHandler baseHandler;

	DataBaseHelper baseHelper;

	ArrayList<Integer> idList;

	String getSingleData;
	private Cursor cursor = null;
	private DataBaseHelper myDbHelper = null;
	private SQLiteDatabase db = null;
	ArrayList<Contact> imageArry = new ArrayList<Contact>();

	// IDs of all stored contacts
	public List<Integer> getAllIDs() {
		// Reads column 0 of each contacts row; an empty table gives an empty list.
		List<Integer> results = new ArrayList<Integer>();

		SQLiteDatabase dbDatabase = baseHandler.getReadableDatabase();
		String selectQuery = "select * from contacts";
		Cursor cursor_handler = dbDatabase.rawQuery(selectQuery, null);

		if (cursor_handler.moveToFirst()) {
			do {
				results.add(cursor_handler.getInt(0));
			} while (cursor_handler.moveToNext());
		}

		cursor_handler.close();
		dbDatabase.close();
		return results;
	}

	/**
	 * Stores the _id of the first singleSong row in the getSingleData field; if the table is
	 * empty, the field keeps its old value.
	 */
	public void getSingleData() {
		baseHandler = new DataBaseHandler(getApplicationContext());
		SQLiteDatabase dbDatabase = baseHandler.getReadableDatabase();
		String selectQuery = "select * from singleSong";
		Cursor cr_handler = dbDatabase.rawQuery(selectQuery, null);

		if (cr_handler.moveToFirst() && cr_handler.getCount() >= 1) {
			getSingleData = cr_handler.getString(cr_handler
					.getColumnIndex("_id"));
		}

		dbDatabase.close();
		cr_handler.close();
	}

	/**
	 * Fills the song fields from the contacts row whose songid matches getSingleData. If no row
	 * matches (a null id is passed as the text "null"), the fields keep their earlier values.
	 */
	public void getMultipleData() {
		baseHandler = new DataBaseHandler(getApplicationContext());
		SQLiteDatabase dbLiteDatabase = baseHandler.getReadableDatabase();
		String selectQuery = "select * from contacts where songid = ?";
		Cursor cr = dbLiteDatabase.rawQuery(selectQuery,
				new String[] { String.valueOf(getSingleData) });

		if (cr.moveToFirst() && cr.getCount() >= 1) {
			songid = cr.getString(cr.getColumnIndex("songid"));
			songname = cr.getString(cr.getColumnIndex("name"));
			singer = cr.getString(cr.getColumnIndex("singer"));
			songurl = cr.getString(cr.getColumnIndex("song_url"));
			albumname = cr.getString(cr.getColumnIndex("albumname"));
			rate1 = cr.getString(cr.getColumnIndex("rate"));
			vote = cr.getString(cr.getColumnIndex("vote"));
			cast = cr.getString(cr.getColumnIndex("cast"));
			music = cr.getString(cr.getColumnIndex("music"));
			songimg = cr.getString(cr.getColumnIndex("song_image"));
			album_id = cr.getString(cr.getColumnIndex("albumid"));
		}

		dbLiteDatabase.close();
		cr.close();
	}

	String songid, songname, albumname, singer, songurl, rate1, vote, cast,
			music, songimg;

	String album_id = "";

	/**
	 * Loads the next page when the list nears its end. The loop runs in the background, and
	 * afterwards the main thread refreshes the adapter and keeps the scroll position.
	 */
	private class Scrolling extends AsyncTask<Integer, Void, Integer> {

		private ProgressDialog loaderDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e("SCROLL","PREEXECUTE");
			
			horizontalLoader.setVisibility(View.VISIBLE);
			
			list.setScrollingWhileRefreshingEnabled(true);
			
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// keeps loading pages until fetchCacheData() clears doContinueTask
			while (doContinueTask) {
				// page is raised before generate(), so the request asks for the next page.
				// fetchCacheData() then rereads the whole table and sets page back from the row
				// count. With 20 cached rows the page is 2, this step asks for page 3, and 30 rows
				// set it to 3 again.
				page++;
				
				generate();
				fetchCacheData();
				
		    }
			// Returns the first visible index that was passed in; onPostExecute does not use it.
			return params[0];
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Log.e("SCROLL","POSTEXECUTE");
			latestAlbumAdapter.notifyDataSetChanged();
			
			// The first visible index and the pixel offset of the top child are taken together so
			// setSelectionFromTop can put the list back where the user was after new rows arrive.
			Integer integer = list.getRefreshableView().getFirstVisiblePosition();
			View v = list.getRefreshableView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			
			if(page > 1){
				Log.e("PAGE","STEP_1");
				list.getRefreshableView().setSelectionFromTop(integer, top);
			}else{
				Log.e("PAGE","STEP_2");
				SysLog.IndexPos("DEFAULT", 1);
				// On the first page, jumps to row 1, the first album after the header.
				list.getRefreshableView().setSelection(1);
			}
			horizontalLoader.setVisibility(View.GONE);
			
		}

	}
	/**
	 * generate() trims the second list to the ids that also appear in the favourites list.
	 */
	ArrayList<String> getAlbumListAddedAsFavroitArrayList = new ArrayList<String>();
	ArrayList<String> getJsonAlbumListArrayList = new ArrayList<String>();
	PullToRefreshListView list;
	/**
	 * page is the 1-based page number sent in each request; max is the number of albums per page
	 * and the divisor used to work out page from the cached row count.
	 */
	int page = 1;
	int max = 10;
	ProgressDialog mProgressDialog;

	private String getFacebook_UserId = "0";

	String jsonAlbumId;
	String lang = "hindi";

	String getTagValue = "latest", proceedValue = "latest", tag = "latest";
	int size = 0;

	/**
	 * The first load: it shows a blocking dialog, reads page 1 through the cache and then sets up
	 * the adapter, item clicks, the paging scroll listener and the saved position.
	 */
	private class MySongLatestList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(LatestHomeNew.this,
					"Loading...", "Wait for few seconds");
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// Starts at page 1; fetchCacheData() calls generate() only when the cache table is
			// empty.
			page = 1;
			fetchCacheData();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			lang = preferences.getString("lang", lang);
			// The title is set to the raw language and then replaced just below by the same rule
			// onCreate uses.
			title.setText("New Releases \n"+" "+ lang);
			if(lang.equals("hindi")){
				title.setText("New Releases \n Hindi");
			}
			else{
				title.setText("New Releases \n " + lang);
			}
			
			// Only shows an alert when offline; the adapter is still set up from whatever is
			// cached.
			checkInternetConnection();
			latestAlbumAdapter = new LatestAlbumAdapter(LatestHomeNew.this,
					arraylist);
			list.setAdapter(latestAlbumAdapter);
			list.setOnItemClickListener(LatestHomeNew.this);
			// Turns off the pull-to-refresh gesture, so new pages come only from the scroll
			// listener.
			list.setMode(PullToRefreshBase.Mode.DISABLED);

			list.setOnScrollListener(new AbsListView.OnScrollListener() {
				   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				      // A list that fits on screen never starts paging. Otherwise a page load
				      // starts when the last visible index reaches exactly totalItemCount minus 4;
				      // with 14 items it fires at firstVisibleItem 2 and visibleItemCount 8.
				      if (visibleItemCount == totalItemCount) {
				          System.out.println("too little items to use a ScrollView!");
				      } 
				      else if (firstVisibleItem + visibleItemCount == totalItemCount-4 ) {
				          System.out.println("end of the line reached!");
				          doContinueTask=true;
				          new Scrolling().execute(firstVisibleItem);
				      }
				   }
				   public void onScrollStateChanged(AbsListView view, int scrollState) {
				   }

			});
			
			// Restores the position saved in onPause, but only if the list has more rows than that
			// index; otherwise it goes to the top.
			int last_index = preferences.getInt("list_scrollposition", 0);
	        
			if(list.getRefreshableView().getCount() > last_index){
				list.getRefreshableView().setSelection(last_index);
				
			}else{
				list.getRefreshableView().setSelection(0);
			}

			
		}
	}

	/**
	 * Reads the same ArrayList object the activity fills, so changes to arraylist show after
	 * notifyDataSetChanged.
	 */
	public class LatestAlbumAdapter extends BaseAdapter {
		Context context;
		private String albumname, cast;
		ArrayList<HashMap<String, String>> data;
		LayoutInflater inflater;
		private int lastPosition=-1;
		
		public LatestAlbumAdapter(Context context,
				ArrayList<HashMap<String, String>> arraylist2) {
			this.context = context;
			data = arraylist2;
		}
		
		/**
		 * Null or empty lists are ignored; otherwise the rows are appended, a missing list is
		 * created first and the view is refreshed.
		 */
		public void addItems(ArrayList<HashMap<String, String>> newList)
		{
			if ((newList != null) && (newList.size() > 0)) {
				if(data==null)
		        	data=new ArrayList<HashMap<String,String>>();
		        data.addAll(newList);
				notifyDataSetChanged();

		}
		}

		@Override
		public int getCount() {
			// A null data list counts as empty.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Rows are never looked up through getItem or getItemId; clicks read arraylist by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			UIComponents viewHolder = null;

			// A new row inflates the layout and caches its child views in a holder; a recycled row
			// takes the holder from its tag.
			if (convertView == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.itemnew1, parent, false);

				viewHolder = new UIComponents();
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.itemnew1text);
				viewHolder.created_name = (TextView) convertView
						.findViewById(R.id.itemnew1textsub);
				viewHolder.favorite = (TextView) convertView
						.findViewById(R.id.itemnew1favroute_data);
				viewHolder.like = (TextView) convertView
						.findViewById(R.id.itemnew1Comment_data);
				viewHolder.flag = (ImageView) convertView
						.findViewById(R.id.image);
				viewHolder.fav_icon = (ImageView) convertView
						.findViewById(R.id.fav_icon);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (UIComponents) convertView.getTag();

			}
			HashMap<String, String> resultp = new HashMap<String, String>();

			resultp = data.get(position);
			final String s = resultp.get("id");
			albumname = resultp.get("name");
			// The cache can hold the text "null" for a missing name, and such rows show a
			// placeholder.
			if (!albumname.equals("null") && albumname!= null) {
				viewHolder.name.setText(albumname);
			} else {
				viewHolder.name.setText("No info available");
			}
			String cast = resultp.get("cast");
			if (cast != null) {
				viewHolder.created_name.setText(cast);
			} else {
				viewHolder.created_name.setText("No info available");
			}

			// Missing counts are shown as "0".
			String fav_count = resultp.get("fav_count");

			if (fav_count != null) {
				viewHolder.favorite.setText(fav_count);
			} else {
				viewHolder.favorite.setText("0");
			}

			String cmt_count = resultp.get("comment_count");
			if (cmt_count != null) {
				viewHolder.like.setText(cmt_count);
			} else {
				viewHolder.like.setText("0");
			}

			final String image_url_thumb = resultp.get("album_image");
			// Loads the cover from its URL into the row image, with iconnn as the placeholder.
			UrlImageViewHelper.setUrlDrawable(viewHolder.flag,
					image_url_thumb, R.drawable.iconnn);
			
			
			// Tapping a cover adds an AlbumOverlayView for that album over latestParentView,
			// marked as opened from the latest list.
			viewHolder.flag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String aid=data.get(position).get("id");
					String albumName=data.get(position).get("name");
					
					AlbumOverlayView albumOverlayView=new AlbumOverlayView(context);
					albumOverlayView.setAlbum_title(albumName);
					albumOverlayView.setAlbum_id(aid);
					albumOverlayView.setAlbum_url(image_url_thumb);
					albumOverlayView.setDoHideAlbumTxt(false);
					albumOverlayView.setInvoke_type(Utils.INVOKE_LATEST);
					albumOverlayView.setupOverlay();
					latestParentView.addView(albumOverlayView);
					
					
				}
			});
			
			
			String favFlag=resultp.get("fav_flag");
			
			// "true" shows the red heart and "false" the plain one; any other value leaves
			// whatever image the recycled row already had.
			if(favFlag.equals("true")){
			
				viewHolder.fav_icon.setImageResource(R.drawable.red_heart);
			}else
				if(favFlag.equals("false")){
					viewHolder.fav_icon.setImageResource(R.drawable.like_over);
				}
			
			lastPosition=position;
			return convertView;
		}

	}
	

	/**
	 * The builder is given the application context instead of the activity.
	 */
	public void displayAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getApplicationContext());
		builder.setMessage(message);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();
	}

	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	/**
	 * Only warns when there is no connection; it does not stop the loading that follows.
	 */
	public void checkInternetConnection() {
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		if (!isInternetPresent) {
			showAlertDialog(LatestHomeNew.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}

	}

	public void showAlertDialog(final Context context, String title,
			String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);

		alertDialog.setMessage(message);

		// status picks the success or failure icon.
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}

		});

		alertDialog.show();

	}

	public void inAppPurchasing(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				LatestHomeNew.this);
		builder.setMessage(message);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				// Starts the billing flow for this product id with request code 10001; the result
				// comes back through onActivityResult.
				Common.mHelper.launchPurchaseFlow(LatestHomeNew.this, "com.it.desimusicrainapp",
						10001, Common.mPurchaseFinishedListener, "");
			}
		});

		builder.setNegativeButton("Not yet", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		builder.show();
	}

	/**
	 * The mini player views are static so the static fillMiniPlayer and setMideaplayerIcon can
	 * reach them; they point at whichever instance last ran initMiniplayer.
	 */
	private static ImageView mini_play;
	private static ImageView mini_pause;
	static TextView  textMiniPlayerSong;
	static TextView textMiniPlayerAlbum;
	static RelativeLayout mini_player;
	static ImageView txtMore;
	static Button gotoPlayer;
	
	/**
	 * Initialize miniplayer in the layout
	 */
	public void initMiniplayer(){
		mini_play=(ImageView) app.findViewById(R.id.mini_play);
		mini_pause=(ImageView) app.findViewById(R.id.mini_pause);
		textMiniPlayerAlbum = (TextView)app.findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView)app.findViewById(R.id.txtminiAlbumSong);
		mini_player = (RelativeLayout )app.findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) app.findViewById(R.id.txtmore);
		gotoPlayer = (Button)app.findViewById(R.id.buttonPress);
		DataBaseHandler dataBaseHandler =new DataBaseHandler(getApplicationContext());
		// The mini player is shown only when at least one song is stored in contacts.
		int i=dataBaseHandler.getContactsCount();
		if(i>0){
			mini_player.setVisibility(View.VISIBLE);
						
		}else{
			mini_player.setVisibility(View.GONE);	
		}
		
		mini_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
				// With no media player, the track at the saved index is fetched through Utils;
				// otherwise the existing player resumes and the bound service shows its
				// notification again, with any error printed.
				if (MyPlayer.mMediaPlayer == null) {
					int index = PlayerActivity
							.getCurrentIndex(getApplicationContext());
					Utils.fetchData(index, LatestHomeNew.this.getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
				} else {

					Intent intent = new Intent(LatestHomeNew.this,
							MyPlayer.class);
					if (LatestHomeNew.this.myConnection == null && !isBound) {
						Log.e("BIND", "SERVICE BINDED ONRESUME");
						bindService(intent, LatestHomeNew.this.myConnection,
								Context.BIND_AUTO_CREATE);
					}

					StaticCommonClass.setPauseStatus(false);
					MyPlayer.mMediaPlayer.start();
					try{
						myService.showNotification_back();
					}catch(Exception e){e.printStackTrace();}
				}
			}
		});
		mini_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				// Pauses only a player that is playing, and clears the service notification.
				if (MyPlayer.mMediaPlayer != null
						&& MyPlayer.mMediaPlayer.isPlaying()) {
					StaticCommonClass.setPauseStatus(true);
					MyPlayer.mMediaPlayer.pause();
					myService.cancelNotification();
				}
			}
		});
	}
	
	/**
	 * Does nothing until initMiniplayer has set the views. A null map hides the mini player;
	 * otherwise the song and album names are shown, and both buttons are wired to this map.
	 */
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2, final Context ctx){
		
		if(mini_player!=null){
			if(arraylist2 == null)
				mini_player.setVisibility(View.GONE);
			else{
				mini_player.setVisibility(View.VISIBLE);
				try{
					textMiniPlayerAlbum.setText(arraylist2.get("albumname"));
					textMiniPlayerSong.setText(arraylist2.get("name"));
				}catch(Exception ez){
					ez.printStackTrace();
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
						Utils.getMiniplayerPopup(ctx, arraylist2,mini_player);
					}
				});
			}
		}
		
	}
	static final String TAG1 = "player_status";

	/**
	 * Keeps the play and pause icons in step with the static player: pause is shown while it
	 * plays, and play otherwise.
	 */
	public static void setMideaplayerIcon() {
		 
		
		if(mini_player!=null){
			if (MyPlayer.mMediaPlayer != null
					&& MyPlayer.mMediaPlayer.isPlaying()) {
				Log.d(TAG1, "Paush");
				mini_player.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);

			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d(TAG1, "play");

			}
		}
	}

	public static ImageView imageviewupon;

	@Override
	public void onResume() {
		super.onResume();
		
		// Allows paging again after onPause cleared the flag.
		doContinueTask=true;
		 SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor=preferences.edit();
			editor.putString("getTagValue", getTagValue);
			editor.putString("tag", tag);
			editor.commit();
		playingWith = preferences.getString("playingWith", playingWith);
		baseHandler = new DataBaseHandler(getApplicationContext());

		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());

		}
		size = idList.size();

		// With no stored songs, the now-playing button is shown only while the radio is playing.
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
		
		// If a reload was requested, the flag is cleared and the cache emptied first, so the task
		// below fetches page 1 fresh; otherwise it reads the existing cache.
		if(MyTunePref.doReloadLatestAlbum(LatestHomeNew.this)){
			MyTunePref.setLatestAlbumReload(LatestHomeNew.this, false);
			empty();
			new MySongLatestList().execute();
		}else{
			new MySongLatestList().execute();
		}
		
		
		 // The mini player views must be set before the icon checks below use them.
		 initMiniplayer();

		Utils.currunt_act = LatestHomeNew.this;
		
		Intent intent=new Intent(this,MyPlayer.class);
		if(myConnection==null && !isBound){
			Log.e("BIND", "SERVICE BINDED ONRESUME");
			 bindService(intent,myConnection, Context.BIND_AUTO_CREATE);
		}
		
		// If the player throws, for example when isPlaying is called in a bad state, the play icon
		// is shown.
		try {

			if (MyPlayer.mMediaPlayer != null) {
				if ((MyPlayer.mMediaPlayer.isPlaying() == true)) {

					Log.d(TAG1, "Paush");
					mini_pause.setVisibility(View.VISIBLE);
					mini_play.setVisibility(View.GONE);

				}
			} else {
				mini_play.setVisibility(View.VISIBLE);

				mini_pause.setVisibility(View.GONE);
				Log.d(TAG1, "play");
			}

		} catch (Exception e) {
			mini_play.setVisibility(View.VISIBLE);

			mini_pause.setVisibility(View.GONE);
			e.printStackTrace();
		}
		

		// Refreshes the mini player data for the saved track index.
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this),this);
	}
	
	private boolean isMyServiceRunning() {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	   
	    // Compares the class name of every running service with MyPlayer's full class name.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if ("com.it.desimusicrainapp.MyPlayer".equals(service.service.getClassName())) {
	           return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Deletes every cached album row, then clears the in-memory list in the finally block, so it
	 * is cleared even if the delete fails.
	 */
	public void empty() {
		try{
		myDbHelper = new DataBaseHelper(this);
		db = myDbHelper.getWritableDatabase();
		String deleteQuery = "DELETE FROM " + tableName;
		db.execSQL(deleteQuery);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
		if (arraylist  != null || arraylist.size() > 0) {
			arraylist.clear();
			// The adapter is told at once, so the list view never lays out a list emptied under it.
			if (latestAlbumAdapter != null)
				latestAlbumAdapter.notifyDataSetChanged();
		}
		}
		
	}
	
	/**
	 * Clears the cache, then fetches the page currently held in page.
	 */
	public void reload(){
		empty();
		generate();
	}

	/**
	 * True when the table has at least one row.
	 */
	public boolean isCacheGenerated(SQLiteDatabase db) {
	      String selectQuery = "SELECT * FROM " + tableName ;
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor.moveToFirst();
	}

	/**
	 * Shared by the main thread and the Scrolling loop: onResume and the scroll listener set it,
	 * while fetchCacheData, onPause and cleanup clear it.
	 */
	private boolean doContinueTask = true;
	
	/**
	 * Runs on task worker threads. It opens the database, fetches a page if the cache is empty,
	 * reads every cached row into a map, passes the rows to Utils.showRows with the shared list
	 * and adapter, stops the paging loop and sets page from the row count.
	 */
	public void fetchCacheData() {

		myDbHelper = new DataBaseHelper(this);

		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			// A failure to open the database is passed on to the calling task.
			throw sqle;
		}

		db = myDbHelper.getWritableDatabase();

			boolean r = isCacheGenerated(db);
			if (r == false) {
				generate();
			}
			String selectQuery = "SELECT * FROM " + tableName;

			Cursor cursor = db.rawQuery(selectQuery, null);
			int i=0;
			// The rows read here refill the list in place on the main thread rather than replace
			// it, because LatestAlbumAdapter holds this same list object. A notifyDataSetChanged()
			// call then shows every cached row.
			final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", cursor.getString(cursor
						.getColumnIndex("albumId")));
				map.put("name", cursor.getString(cursor
						.getColumnIndex("albumName")));
				map.put("cast", cursor.getString(cursor
						.getColumnIndex("cast")));
				map.put("fav_count", cursor.getString(cursor
						.getColumnIndex("favCount")));
				map.put("comment_count", cursor.getString(cursor
						.getColumnIndex("commentCount")));
				map.put("album_image", cursor.getString(cursor
						.getColumnIndex("albumImage")));
				map.put("fav_flag", cursor.getString(cursor
						.getColumnIndex("favflag")));
				i++;
				rows.add(map);
			}
			Utils.showRows(this, arraylist, rows, latestAlbumAdapter);
			cursor.close();
			doContinueTask=false;
			
			// Works out how many pages the cache holds: 25 rows with max 10 give ceil(2.5) = 3. An
			// empty cache gives 0, so the next scroll asks for page 1.
			page= (int) Math.ceil(i * 1.0 /max);

	}


	// Requests one page of latest albums from the server and stores it in the local cache table
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate() {
		
		// On API 10 and above, allows network and disk work on whatever thread calls this,
		// including the main thread through reload().
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		myDbHelper = new DataBaseHelper(this);
		db = myDbHelper.getWritableDatabase();

		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Sets only a 5-second connect timeout; reading the response has no limit set here.
			int TIMEOUT_MILLISEC = 5000;
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					TIMEOUT_MILLISEC);

			// The JSON body carries the user id, request type, page, page size and language.
			JSONObject jsonObject = new JSONObject();

			HttpPost httppost = new HttpPost(Common.commonurl);
			jsonObject.put("user_id", getFacebook_UserId);
			jsonObject.put("request_type", "latest_albums");
			jsonObject.put("page", page);
			jsonObject.put("max", max);
			jsonObject.put("lang", lang);
			try {

				StringEntity se = new StringEntity(jsonObject.toString());

				se.setContentType(new BasicHeader("Content-Type",
						"application/json"));

				httppost.setEntity(se);

				HttpResponse response = httpClient.execute(httppost);

				if (response != null) {

					InputStream in = response.getEntity().getContent();
					// The response is read line by line with an 8-character buffer, and each line
					// is joined with a newline before parsing.
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
					in.close();
					String jsonString = sb.toString();
					JSONObject jObj = new JSONObject(jsonString);

					JSONArray jsonArray = jObj.getJSONArray("albums");

					// Each album becomes one new row; nothing removes earlier pages, so the table
					// grows page by page until empty() clears it.
					for (int i = 0; i < jsonArray.length(); i++) {

						jObj = jsonArray.getJSONObject(i);

						String albumname = jObj.getString("album_name");
						String cast = jObj.getString("cast");
						String image = jObj.getString("album_image");

						// Assigns the activity field album_id, not a local variable.
						album_id = jObj.getString("album_id");
						String fav_count = jObj.getString("fav_count");
						String fav_comment = jObj.getString("comment_count");
						String fav_flag = jObj.getString("fav_flag");

						ContentValues values = new ContentValues();
						values.put("albumId", album_id);
						values.put("albumName", albumname);
						values.put("cast", cast);
						values.put("favCount", fav_count);
						values.put("commentCount", fav_comment);
						values.put("albumImage", image);
						values.put("favflag", fav_flag);
						db.insert(tableName, null, values);
						
					}
					
					// Keeps in the JSON list only the ids that are also favourites: with json [a,
					// b, c] and favourites [b], temp becomes [a, c] and the JSON list ends as [b].
					List<String> temp = new ArrayList<String>();
					temp.addAll(getJsonAlbumListArrayList);
					temp.removeAll(getAlbumListAddedAsFavroitArrayList);
					getJsonAlbumListArrayList.removeAll(temp);
					

				} else {
					// With no response, the loading dialog is dismissed and this screen is
					// replaced by InternetActivity.
					mProgressDialog.dismiss();
					LatestHomeNew.this.finish();
					Intent i = new Intent(LatestHomeNew.this,
							InternetActivity.class);
					startActivity(i);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		Intent i= new Intent(this,MyPlayer.class);
		// Binds only if not already bound, and onStop undoes the bind.
		if(!isBound){
		Log.e("BIND", "SERVICE BINDED ONSTART");
		bindService(i, myConnection, Context.BIND_AUTO_CREATE);
		}
		super.onStart();
	
	}

}
