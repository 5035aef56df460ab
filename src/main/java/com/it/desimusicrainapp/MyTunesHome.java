/*
 * Builds the My Tunes screen from two inflated layouts, a slide menu and the main content, placed
 * side by side in a FacebookSlideView, then loads a smart banner ad into the addd container. About
 * 1.5 seconds after creation it opens MytuneFacebook if Utils reports no logged-in user. The mini
 * player bar lives in static fields, so the static fillMiniPlayer and setMideaplayerIcon can
 * update it without an instance, and both do nothing until initMiniplayer has found those views.
 * The MyPlayer service is bound in onStart and unbound in onStop, and the service connection keeps
 * myService and isBound in step.
 */
package com.it.desimusicrainapp;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.desimusicrainapp.facebookshare.FBPost;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.media.PlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTunesHome extends CommonSlide {
	public final String consumer_key = "YOUR_CONSUMER_KEY";
	public final String secret_key = "YOUR_SECRET_KEY";
	ProgressDialog mProgressDialog;
	Animation animationFadeIn;
	DataBaseHandler baseHandler;
	ArrayList<HashMap<String, String>> arraylist;
	public static ImageView imageviewupon;
	ArrayList<Integer> idList;
	ArrayList<HashMap<String, String>> arraylist1;
	int count;
	ImageView ImageViewtop10;
	ImageView ImageViewRadio;
	ImageView ImageViewSearch;
	ImageView ImageViewMore;
	String getSingleData;
	ListView listview;
	RelativeLayout mytune_parent;
	int size;
	String songname, singer, music, cast, vote, albumid, rate1;
	List<Integer> arrayList;
	TextView textTitle;
	TextView txtNumberOne;
	TextView txtNumberTwo;
	Button next, previous, album_info, favourate_info, favrouteSong_info,
			myPlayList_info, homebtn, cancel;
	String btnText;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	private View horizontalLoader;
	int pos1 = 0;
	PullToRefreshBase<ListView> r;
	String songurl;
	boolean click = true;
	int pos = 0;
	String songimg, songid, setPageNumber, albumname;
	String jsonSong_id;
	ImageView imageViewLatest;
	JSONObject jsonobject;
	JSONArray jsonarray;
	Button btnnowplay;
	String getTagValue = "favAlbum";
	private static ImageView mini_play, mini_pause;
	ArrayList<String> getSongListAddedAsFavroitArrayList = new ArrayList<String>();
	ArrayList<String> getJsonSongListIdArrayList = new ArrayList<String>();
	private String getFacebook_UserId = null;

	private PullToRefreshListView list1, list2, list3, list4;
	int page = 1;
	int max = 10;
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	Intent intent;
	private FBPost fbPost;
	String playingWith = "";

	static TextView textMiniPlayerSong, textMiniPlayerAlbum;
	static RelativeLayout mini_player;
	String tag = "favAlbum", tagValueForHeighlightTaskbarButton="mytune";
	private LogoutReceiver logoutReceiver;
	long userInteractionTime = 0;
	boolean isBound =false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The Facebook helper gets the same saved-state bundle as this activity so it can follow
		// the activity's lifecycle from creation on.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		fbPost = new FBPost(this);
		// A pending Facebook action saved before a restart is read back by name; valueOf throws
		// IllegalArgumentException if the stored name matches no PendingAction constant, and
		// NullPointerException if the key is absent from the bundle.
		if (savedInstanceState != null) {
			String name = savedInstanceState
					.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);
		// ************ LOGOUT BROADCAST RECEIVER *********** //
		logoutReceiver = new LogoutReceiver(MyTunesHome.this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		// ************ LOGOUT BROADCAST RECEIVER END *********** //

		// Allow network access on the main thread
		if (Build.VERSION.SDK_INT > 10) {
			// The check holds from API 11 upward, and permitAll lifts every StrictMode thread
			// check on the main thread, disk reads and writes as well as network.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		menu = inflater.inflate(R.layout.after_slide, null);

		app = inflater.inflate(R.layout.mytuneshome, null);

		ViewGroup tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		btnSlide = (Button) tabBar.findViewById(R.id.BtnSlide);
		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,
				menu));
		/* Add Views to ScrollView */
		final View[] children = new View[] { menu, app };
		// Scroll to app (view[1]) when layout finished.
		int scrollToViewIdx = 1;
		// Index 1 selects the content view, so the screen opens on the main content with the menu
		// scrolled off to the side; the size callback is handed the slide button.
		scrollView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(btnSlide));

		initTaskBarButtons();
		
		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		btnnowplay.setVisibility(View.INVISIBLE);
		// After the loop size equals idList.size(); with idList null or empty it keeps its default
		// 0, so the now-playing button stays hidden, and any non-empty list makes it visible.
		if (idList != null) {
			for (int i = 0; i < idList.size(); i++) {
				size = idList.size();
			}
		}
		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {
			btnnowplay.setVisibility(View.VISIBLE);

		}
		// The login check waits 1500 ms on handler so it runs after this screen is built; with no
		// login MytuneFacebook opens on top, and this activity is not finished, so it stays in the
		// back stack.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				intent = getIntent();
				if (!Utils.isLoggedIn(MyTunesHome.this)) {
					Intent i = new Intent(MyTunesHome.this,
							MytuneFacebook.class);
					startActivity(i);
				}
			}
		}, 1500);
		
		/*** ================  ADVERTISEMENT PART START  ================== ***/
		AdView  adView= new AdView(this);
  		// A smart banner sizes itself to the screen width; the view is created in code and added
  		// to the addd layout before the request is sent.
  		adView.setAdUnitId(Common.AD_UNIT_ID);
  		adView.setAdSize(AdSize.SMART_BANNER);
  		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addd);
  		relativeLayout.addView(adView);
  		AdRequest adRequest = new AdRequest.Builder().build();
  		adView.loadAd(adRequest);
  		/*** ================  ADVERTISEMENT PART END  ================== ***/
	
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Common.mHelper gets the first chance at every result, and only results it reports as
		 // unhandled reach the default handling.
		 if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
	            super.onActivityResult(requestCode, resultCode, data);
	        } 
	}

	private void initTaskBarButtons() {
	}
	
	/**
	 * Looks up the mini player views in the content layout and stores them in the static fields
	 * the static helpers read, so it needs app to be inflated first. The bar is shown only when
	 * the local database holds at least one contact row, and is GONE otherwise.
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
				// The icons swap at once, before playback is known to start. With no MediaPlayer
				// yet, the current index saved by PlayerActivity is handed to Utils.fetchData to
				// load that track; otherwise the existing player resumes and its notification is
				// shown again.
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);

				if (MyPlayer.mMediaPlayer == null) {
					int index = PlayerActivity.getCurrentIndex(getApplicationContext());
					Utils.fetchData(index, getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
				} else {
					Intent intent = new Intent(MyTunesHome.this, MyPlayer.class);
					if((myConnection==null)&&(isBound ==false)){
						Log.e("BIND", "SERVICE BINDED ONRESUME");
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
				// The icons flip to play in every case, but pausing happens only when a player
				// exists and is playing; then the pause is recorded in StaticCommonClass and the
				// notification is removed.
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
	 * A null map hides the bar; otherwise the album and song names come from the albumname and
	 * name keys, and both buttons are rebound to act on this same map, replacing earlier
	 * listeners. Nothing happens while mini_player is still null, that is, before initMiniplayer
	 * has run.
	 */
	public static void fillMiniPlayer(
			final HashMap<String, String> arraylist2, final Context ctx) {
		if (mini_player != null) {
			if (arraylist2 == null) {
				mini_player.setVisibility(View.GONE);
			} else {
				mini_player.setVisibility(View.VISIBLE);
				// Errors while setting the text are caught and printed so the listeners below are
				// still attached.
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
						Log.d("map print--", String.valueOf(arraylist2));
						Utils.getMiniplayerPopup(ctx, arraylist2, mini_player);
					}
				});
			}
		}

	}

	/**
	 * Shows the pause icon only when a player exists and is playing, and the play icon in every
	 * other case, including when no player has been created yet.
	 */
	public static void setMideaplayerIcon() {
		if (mini_player != null) {
			if (MyPlayer.mMediaPlayer != null) {
				if (MyPlayer.mMediaPlayer.isPlaying()) {
					Log.d("player_status", "Paush");
					mini_pause.setVisibility(View.VISIBLE);
					mini_play.setVisibility(View.GONE);
				} else {
					mini_play.setVisibility(View.VISIBLE);
					mini_pause.setVisibility(View.GONE);
					Log.d("player_status", "play");
				}
			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status", "play");
			}
		}
	}

	@Override
	protected void onStop() {
		// isBound becomes true only in onServiceConnected, so this unbinds only a connection that
		// actually connected; the flag is cleared here because onServiceDisconnected is not called
		// for a normal unbind.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
		super.onStop();
	}

	@Override
	protected void onStart() {
		Intent intent = new Intent(this, MyPlayer.class);
		// A bind is requested whenever the activity starts without a live connection, such as
		// after onStop cleared the flag.
		if(isBound ==false){
			Log.e("BIND", "SERVICE BINDED ONSTART");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		
		super.onStart();
	}

	static ImageView txtMore;
	static Button gotoPlayer;
	MyPlayer myService;
	/**
	 * The binder is cast to MyPlayer.MyLocalBinder, so the service must run in this process and
	 * return that type. myService stays null until the first connect, and onServiceDisconnected
	 * clears only the flag, leaving myService set.
	 */
	private ServiceConnection myConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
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
