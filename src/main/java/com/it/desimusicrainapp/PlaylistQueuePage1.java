/*
 * Runs the player-queue screen. It lists the queued songs stored through DataBaseHandler and lets
 * the user pick, skip, delete or clear them. Each chosen song is passed to the bound MyPlayer
 * service through startService, and playback is controlled through the static
 * MyPlayer.mMediaPlayer. The current index lives in the field pos and is mirrored in the default
 * SharedPreferences under "pos", next to "playurl", "songid" and the repeat and shuffle tags;
 * prev, next and nextSong reread it from there before moving. The singleSong table holds the
 * current song id, which the adapter uses to highlight a row and the rating request sends. A
 * self-restarting one-second CountDownTimer drives the five-second rating window and a play-time
 * counter.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.media.PlayerActivity;
import com.it.xml.HttpClass;
import com.it.xml.XMLParser;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The nested adapter, timer and AsyncTasks read and write this activity's fields directly. Most
 * fields below are therefore state shared between UI callbacks, timer ticks and task completions
 * on the main thread.
 */
public class PlaylistQueuePage1 extends FacebookLogin {
	TextView mHeader,mHeader1,mHeader2;
	Button back,mEditList,mDoneList;
	String name,playurl,songName,songImage;
	/**
	 * pos is the index of the current song in the queue lists and is kept in step with the "pos"
	 * preference. pos1 holds the index chosen by the last list tap. id and ids hold the database
	 * id of a row being deleted.
	 */
	int pos,pos1,id,ids;
	RelativeLayout firstRelativeLayout;
	DataBaseHandler db,baseHandler;
	ImageView player_next,player_repeat,player_repeat1,player_repeat2,player_prev,player_shuffle,player_shuffle1,player_play,player_pause,player_like,playlist_add;


	RelativeLayout ratingRelativeLayout,mEditBar;
	private ImageView imgViewRateStar1,imgViewRateStar2,imgViewRateStar3,imgViewRateStar4,imgViewRateStar5,imgViewratingStar;
	ImageView mClear,mTrash,mMove;
	TextView rateTextViewSeconds,rateTextViewResponse,rateTextViewStarCount;
	private LinearLayout clear_playlist_btn;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	SharedPreferences preferences;
	 /**
	  * Bitmap cache used by loadBitmap; its capacity and per-entry weight are set at the end of
	  * onCreate.
	  */
	 private LruCache<String, Bitmap> mMemoryCache;
	boolean displayStar= false;
	public boolean fileErrorStatus = false;
	private boolean rateViewStatus = false;
	/**
	 * Seconds left in the rating window. rateFunction resets it to 5, and each MyCount tick lowers
	 * it by one while rateViewStatus is true.
	 */
	private int rateCountDownVar = 5;
	private boolean boolRateStar1=false,boolRateStar2=false,boolRateStar3=false,boolRateStar4=false,boolRateStar5=false;
	private ImageView imgViewStar1 = null,imgViewStar2=null,imgViewStar3=null,imgViewStar4=null,imgViewStar5=null;
	/**
	 * Star count chosen in the rating window, from 0 (none) to 5. dispStar draws it and MyCount
	 * turns it into the vote value.
	 */
	private int numberOfStars = 0;
	public String ratingUrl = Common.url("http://www.songs-api.example/iphone/iphone_v5.php");
	String getMessage
,getRating,getVotes,strCount,getSingleData;
	StringBuffer responseMessage = new StringBuffer();
	private LogoutReceiver logoutReceiver;
	 /**
	  * Play-time counter advanced by MyCount while the player is playing. It is static, so every
	  * instance of this screen shares and continues the same count.
	  */
	 public static int minute = 0,second =0;
	 public MyCount counter;
	DataInputStream dis = null;
	 String uid;
	Runnable refresh;
	/**
	 * imageArry holds the Contact rows shown by the adapter, and arrayList holds their ids at the
	 * same indexes. Deletion removes the same index from both, from arl, and from
	 * StaticCommonClass.songList1, so the code treats all four as one aligned queue.
	 */
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	ArrayList<HashMap<String, String>> song = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> arl;
	boolean openURL=false;
	ProgressDialog mProgressDialog;
	ContactImageAdapter adapter;
	/**
	 * True in normal mode and false in edit mode. The adapter reads it only when it inflates a
	 * row, which is why the edit buttons reattach the adapter.
	 */
	private boolean isVisible=true;
	PullToRefreshListView mQueuList;
	public ImageView player_play1 = null;
	ArrayList<Integer> arrayList = new ArrayList<Integer>();
	String getTagValue="player";
	private String getFacebook_UserId = "1";
	int save = -1,position = 0;
	boolean isBound = false;
	MyPlayer myService;
	Handler handler = new Handler();
	/**
	 * The repeat tag chooses how prev and next move. "1" replays the current index on next and
	 * refuses prev. "2" wraps around at either end. "3" stops at either end with an alert. A
	 * shuffle tag of "1" overrides "2" and "3" with a random index.
	 */
	String repButtonTagValue="3",suffleButtonTagValue="";
	boolean deleteAnyItem = false,deleteSelectedItem = false;
	
	/**
	 * On connect, stores the service and gives it a back-reference to this activity through
	 * playlistQueueObject. On disconnect, only isBound is cleared, so myService keeps the last
	 * instance.
	 */
	private ServiceConnection myConnection = new ServiceConnection()
	 	{
		public void onServiceConnected(ComponentName className,
		IBinder service) 
		{	
		MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
		myService = binder.getService();
		isBound = true;
		myService.playlistQueueObject = PlaylistQueuePage1.this;
		}
		public void onServiceDisconnected(ComponentName arg0)
		{
		isBound = false;
		}
		};

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.testtt);
		logoutReceiver = new LogoutReceiver(PlaylistQueuePage1.this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		final TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is sent as the "UDID" header of rating requests.
		// TelephonyManager.getDeviceId needs the phone-state permission.
		uid = tManager.getDeviceId();
		Intent intent = new Intent(PlaylistQueuePage1.this, MyPlayer.class); 
		// BIND_AUTO_CREATE starts the service if needed. myService stays null until
		// onServiceConnected runs, so handlers that use it depend on the bind having completed.
		bindService(intent, myConnection, Context.BIND_AUTO_CREATE);

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	        Editor editor = preferences.edit();
		editor.putString("getTagValue", getTagValue);
		editor.commit();
		getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
		repButtonTagValue = preferences.getString("repButtonTagValue", repButtonTagValue);
		suffleButtonTagValue = preferences.getString("suffleButtonTagValue", suffleButtonTagValue);
		String poss="";
		 poss=preferences.getString("pos",poss);
        // The "pos" preference must already hold a decimal index. If it is missing, the empty
        // default makes Integer.parseInt throw and onCreate fails.
        pos=Integer.parseInt(poss);
		db  = new DataBaseHandler(this);
        baseHandler = new DataBaseHandler(this);
        // Reads the current song id before the adapter is built, because getView compares each
        // row's id against it.
        getSingleData();

        clear_playlist_btn= (LinearLayout) findViewById(R.id.clear_playlist_btn);
		mHeader =(TextView) findViewById(R.id.textselected);
		mHeader1=(TextView) findViewById(R.id.textselected1);
		mHeader2=(TextView) findViewById(R.id.textselected2);
		mQueuList=(PullToRefreshListView) findViewById(R.id.list);
		mEditList=(Button) findViewById(R.id.edit_button);
		mDoneList=(Button) findViewById(R.id.done_button);
		mEditBar=(RelativeLayout) findViewById(R.id.edit_topbar);
		mClear=(ImageView) findViewById(R.id.clear);
		back=(Button) findViewById(R.id.back_button);
		
		// The "list" extra must be present and match the database queue order. List taps and the
		// popup actions index into arl with pos.
		arl=(ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("list");
		String headerAlbum = getIntent().getStringExtra("headerAlbum");
		songName = getIntent().getStringExtra("headerName");
		String headerSinger = getIntent().getStringExtra("headerSinger");
		songImage = getIntent().getStringExtra("headerImage");
		// Header text failures are swallowed, so the header stays at its layout defaults.
		try
		{
		mHeader.setText(headerAlbum);
		mHeader1.setText(songName);
		mHeader2.setText(headerSinger);
		}
		catch (Exception e) {
		}
		player_like = (ImageView) findViewById(R.id.player_like);
		playlist_add = (ImageView) findViewById(R.id.playlist_add);
		
		
		player_repeat = (ImageView) findViewById(R.id.player_repeat);
		player_repeat1 = (ImageView)findViewById(R.id.player_repeat1);
		player_repeat2 = (ImageView)findViewById(R.id.player_repeat2);
		player_prev = (ImageView)findViewById(R.id.player_back);

		player_next = (ImageView)findViewById(R.id.player_next);
		player_shuffle = (ImageView)findViewById(R.id.player_shuffle);
		player_shuffle1 = (ImageView) findViewById(R.id.player_shuffle1);
		player_play =(ImageView)findViewById(R.id.player_play);
		player_play1 =(ImageView)findViewById(R.id.player_play1);
		player_pause =(ImageView)findViewById(R.id.player_pause);
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		rateTextViewSeconds = (TextView) findViewById(R.id.textseconds);
		rateTextViewStarCount = (TextView) findViewById(R.id.textstarountrating);
		rateTextViewResponse = (TextView) findViewById(R.id.textrateresponse);		
		ratingRelativeLayout = (RelativeLayout) findViewById(R.id.ratinglayout);
		ratingRelativeLayout.setVisibility(RelativeLayout.GONE);
		rateTextViewStarCount.setVisibility(TextView.GONE);
		rateTextViewResponse.setVisibility(TextView.GONE);

		imgViewRateStar1 = (ImageView) findViewById(R.id.ratestar1);
		imgViewRateStar2 = (ImageView) findViewById(R.id.ratestar2);
		imgViewRateStar3 = (ImageView) findViewById(R.id.ratestar3);
		imgViewRateStar4 = (ImageView) findViewById(R.id.ratestar4);
		imgViewRateStar5 = (ImageView) findViewById(R.id.ratestar5);

		
		// Each star toggles on its own. Tapping star N when its flag is off sets the count to N;
		// tapping it again sets N-1. For example, tapping star 3 gives 3 stars and tapping it
		// again gives 2. dispStar then redraws all five stars from the count.
		imgViewRateStar1.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(boolRateStar1 == true)
				{
					boolRateStar1 = false;
					numberOfStars = 0;
					dispStar();
				} else {
					boolRateStar1 = true;
					numberOfStars = 1;
					dispStar();
				}
			}
		});
		
		imgViewRateStar2.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				
	
				if(boolRateStar2 == true) {
					boolRateStar2 = false;
					numberOfStars = 1;
					dispStar();
				} else {
					boolRateStar2 = true;
					numberOfStars = 2;
					dispStar();
				}
			}
		});
		
		imgViewRateStar3.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				
				if(boolRateStar3 == true) {
					boolRateStar3 = false;
					numberOfStars = 2;
					dispStar();
				} else {
					boolRateStar3 = true;
					numberOfStars = 3;
					dispStar();
				}
			}
		});
		
		imgViewRateStar4.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {

				if(boolRateStar4 == true) {
					boolRateStar4 = false;
					numberOfStars = 3;
					dispStar();
				} else {
					boolRateStar4 = true;
					numberOfStars = 4;
					dispStar();
				}
			}
		});
		
		imgViewRateStar5.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {

				if(boolRateStar5 == true) {
					boolRateStar5 = false;
					numberOfStars = 4;
					dispStar();
				} else {
					boolRateStar5 = true;
					numberOfStars = 5;
					dispStar();
				}
			}
		});
		// Restores the repeat icon from the saved tag. "1" shows player_repeat1 and also shows
		// player_shuffle. "2" shows player_repeat2. "3" or any other value shows player_repeat.
		if(repButtonTagValue.equals("1")){
			
			if(repButtonTagValue.equals("1")){
			player_shuffle.setVisibility(ImageView.VISIBLE);
			player_shuffle1.setVisibility(ImageView.INVISIBLE);
			}
			else{
				player_shuffle.setVisibility(ImageView.INVISIBLE);
				player_shuffle1.setVisibility(ImageView.VISIBLE);
			}
			player_repeat1.setVisibility(ImageView.VISIBLE);
			player_repeat.setVisibility(ImageView.INVISIBLE);
			player_repeat2.setVisibility(ImageView.INVISIBLE);
			
			}
		else if(repButtonTagValue.equals("2")){
			player_repeat.setVisibility(ImageView.INVISIBLE);
			player_repeat1.setVisibility(ImageView.INVISIBLE);
			player_repeat2.setVisibility(ImageView.VISIBLE);
			}
		else if(repButtonTagValue.equals("3")){
			player_repeat.setVisibility(ImageView.VISIBLE);
			player_repeat1.setVisibility(ImageView.INVISIBLE);
			player_repeat2.setVisibility(ImageView.INVISIBLE);
			}
		else
		{
			player_repeat1.setVisibility(ImageView.INVISIBLE);
			player_repeat.setVisibility(ImageView.VISIBLE);
			player_repeat2.setVisibility(ImageView.INVISIBLE);
		}
		
		// Restores the shuffle icon, which also depends on the repeat tag. With shuffle "1",
		// repeat "1" shows player_shuffle and any other repeat tag shows player_shuffle1. Every
		// other shuffle value shows player_shuffle.
		if(suffleButtonTagValue.equals("1")){
			
			if(repButtonTagValue.equals("1")){
				player_shuffle.setVisibility(ImageView.VISIBLE);
				player_shuffle1.setVisibility(ImageView.INVISIBLE);
				}
				else{
					player_shuffle.setVisibility(ImageView.INVISIBLE);
					player_shuffle1.setVisibility(ImageView.VISIBLE);
				}

			}
		else if(suffleButtonTagValue.equals("2")){
			player_shuffle1.setVisibility(ImageView.INVISIBLE);
			player_shuffle.setVisibility(ImageView.VISIBLE);
			
		}
		else
		{
			player_shuffle1.setVisibility(ImageView.INVISIBLE);
			player_shuffle.setVisibility(ImageView.VISIBLE);
		}
		
		// While the rating window is open (displayStar), the like button does nothing.
		player_like.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {											
				if (displayStar)				
				return;			
				else
				{
					likeFunction();
				}
			}
				
					
		});
		
		// Opens the full player on the current list and index, then finishes this screen.
		playlist_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PlaylistQueuePage1.this,PlayerActivity.class);
				i.putExtra("list",StaticCommonClass.songList1);
				i.putExtra("pos",pos);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
		});
		
		
		// Sets the play and pause icons from the live player state. If there is no usable player,
		// the exception is swallowed and the layout's default visibility remains.
		try {
			if(MyPlayer.mMediaPlayer.isPlaying()){
				 player_pause.setVisibility(ImageView.VISIBLE);
				 player_play.setVisibility(ImageView.INVISIBLE);
			}else{
				 player_pause.setVisibility(ImageView.INVISIBLE);
				 player_play.setVisibility(ImageView.VISIBLE);
			}
		} 
		catch (Exception e2) {
		}
		
		// Toggles playback through the static player and records the state on the service: 2 after
		// pausing, 1 after starting. The notification is cancelled or reshown to match.
		player_play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
					MyPlayer.mMediaPlayer.pause();
					myService.playerState = 2; // paused
					myService.cancelNotification();
				}else{
					MyPlayer.mMediaPlayer.start();
					myService.playerState = 1; // playing
					myService.showNotification_back();
					// If start() did not leave the player playing, fetchData reloads the song at
					// pos. An exception from a null or released player takes the same route
					// through the catch.
					if(!MyPlayer.mMediaPlayer.isPlaying())
					{
						Log.e("QUEEXCEPTION", "PLAYING FROM POSITION:: " + pos);
						fetchData(pos);
					}

				}

				player_pause.setVisibility(ImageView.VISIBLE);
				player_play.setVisibility(ImageView.INVISIBLE);
				}
				catch(Exception e)
				{
					Log.e("QUEEXCEPTION", "DEFAULT SONG FROM BEGINING");
					fetchData(pos);

				}
			}
		});
		
		
		
		// Flips the player state the same way as the play handler, then shows the play icon. It
		// calls the static player directly, so a player must exist.
		player_pause.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (MyPlayer.mMediaPlayer.isPlaying()) {
					MyPlayer.mMediaPlayer.pause();
					myService.playerState = 2; // paused
					myService.cancelNotification();
				}else{
					MyPlayer.mMediaPlayer.start();
					myService.playerState = 1; // playing
					myService.showNotification_back();
				}

				player_pause.setVisibility(ImageView.INVISIBLE);
				player_play.setVisibility(ImageView.VISIBLE);
			}
		}); 
		
		
		
		// The three repeat icons form a cycle. A tap stores the tapped icon's layout tag under
		// "repButtonTagValue" and shows the next icon: player_repeat, then player_repeat1, then
		// player_repeat2, then back to player_repeat.
		player_repeat.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				repButtonTagValue = player_repeat.getTag().toString();
				
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor editor = preferences.edit();
				editor.putString("repButtonTagValue", repButtonTagValue);
				editor.commit();
				
				
				
				player_repeat1.setVisibility(ImageView.VISIBLE);
				player_repeat.setVisibility(ImageView.INVISIBLE);
				player_repeat2.setVisibility(ImageView.INVISIBLE);

				// Entering the player_repeat1 state also resets the shuffle icon to
				// player_shuffle.
				player_shuffle.setVisibility(ImageView.VISIBLE);
				player_shuffle1.setVisibility(ImageView.INVISIBLE);
				

			}
		});

		player_repeat1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				repButtonTagValue = player_repeat1.getTag().toString();
				
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor editor = preferences.edit();
				editor.putString("repButtonTagValue", repButtonTagValue);
				editor.commit();
				
				
				
				player_repeat.setVisibility(ImageView.INVISIBLE);
				player_repeat1.setVisibility(ImageView.INVISIBLE);
				player_repeat2.setVisibility(ImageView.VISIBLE);
			}
		});
		
		player_repeat2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				repButtonTagValue = player_repeat2.getTag().toString();
				
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor editor = preferences.edit();
				editor.putString("repButtonTagValue", repButtonTagValue);
				editor.commit();
				
				player_repeat.setVisibility(ImageView.VISIBLE);
				player_repeat1.setVisibility(ImageView.INVISIBLE);
				player_repeat2.setVisibility(ImageView.INVISIBLE);
				
			}
		});

// Previous-song handler. It works only when ConnectionDetector reports a connection. It rereads
// pos from preferences because fetchData and other screens store the latest index there.
player_prev.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 cd = new ConnectionDetector(getApplicationContext());
				 isInternetPresent = cd.isConnectingToInternet();
				 if (isInternetPresent) {


					// Fetch the User Id
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				    getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
				    
				    
				    //Getting the precise Position in the ListView
				    String poss="";
					poss=preferences.getString("pos",poss);
		            pos=Integer.parseInt(poss);

					if(repButtonTagValue.equals("1"))
					{
						displayAlert("No previous song");
					}
					else if(repButtonTagValue.equals("2")){
						if (suffleButtonTagValue.equals("1")) {
							Random rand = new Random();
							// nextInt(size - 1 - 0 + 1) + 0 is nextInt(size), so the pick is in
							// 0..size-1. With 5 songs the pick is 0 to 4, and it can repeat the
							// current song.
							pos = rand.nextInt((StaticCommonClass.songList1.size() - 1 - 0) + 1) + 0;
							fetchData(pos);
						} else {

						// Wraps from the first song to the last. The field pos is left at 0, but
						// fetchData saves the new index in preferences, which the next tap
						// rereads.
						if (pos == 0) {
							fetchData(StaticCommonClass.songList1.size() - 1);

						} else {

							pos = pos - 1;
							fetchData(pos);

              }

						}
				
					}
					else if(repButtonTagValue.equals("3"))
					{
						if (suffleButtonTagValue.equals("1")) {
							Random rand = new Random();
							pos = rand.nextInt((StaticCommonClass.songList1.size() - 1 - 0) + 1) + 0;
							fetchData(pos);
						} else {

							if (pos == 0) {
								// With the repeat tag "3", prev stops at index 0 with an alert and
								// does not wrap.
								displayAlert("Reached start of player queue");
							} else {

								pos = pos - 1;
								fetchData(pos);

							}
						}				
					}
						
					
				 }else {
						showAlertDialog(PlaylistQueuePage1.this, "No Internet Connection",
								"You don't have internet connection.", false);
					}
			}
		});
		
// Next-song handler. It mirrors prev, but first reloads StaticCommonClass.songList1 from the
// database so the end checks use the current queue length.
player_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 cd = new ConnectionDetector(getApplicationContext());
				 isInternetPresent = cd.isConnectingToInternet();	
				 if (isInternetPresent) {


					// Fetch the User Id
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				    getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
				    
				    
				    //Getting the precise Position in the ListView
				    String poss="";
					poss=preferences.getString("pos",poss);
		            pos=Integer.parseInt(poss);

					db  = new DataBaseHandler(getApplicationContext());
					StaticCommonClass.songList1 = db.getAllContacts1();
				    
	                // With the repeat tag "1", next replays the song at the saved index.
	                if(repButtonTagValue.equals("1"))
					{
						fetchData(pos);
					}
				    else if(repButtonTagValue.equals("2")){
	             	if (suffleButtonTagValue.equals("1")) {
						Random rand = new Random();
						pos = rand.nextInt((StaticCommonClass.songList1.size() - 1 - 0) + 1) + 0;
						fetchData(pos);
					} else {

            	// Wraps from the last song to the first. With 5 songs, pos 4 plays index 0.
            	if (pos == StaticCommonClass.songList1.size() - 1) {
						fetchData(0);
					} else {
						pos = pos + 1;
						fetchData(pos);

				}
				  }
				}
				  else if(repButtonTagValue.equals("3"))
					{
	            	if (suffleButtonTagValue.equals("1")) {
						Random rand = new Random();
						pos = rand.nextInt((StaticCommonClass.songList1.size() - 1 - 0) + 1) + 0;
						fetchData(pos);
					} else {

						if (pos == StaticCommonClass.songList1.size() - 1) {
							displayAlert("Reached end of player queue");
						} else {
							pos = pos + 1;
							fetchData(pos);

						}
					}
					}					

				 }else {
						showAlertDialog(PlaylistQueuePage1.this, "No Internet Connection",
								"You don't have internet connection.", false);
					}
			}
		});
// Stores this icon's tag as the shuffle setting. The icon then switches to player_shuffle1 unless
// the repeat tag is "1", in which case player_shuffle stays visible.
player_shuffle.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		suffleButtonTagValue = player_shuffle.getTag().toString();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Editor editor1 = preferences.edit();
		editor1.putString("suffleButtonTagValue", suffleButtonTagValue);
		editor1.commit();
		
		
		if(repButtonTagValue.equals("1"))
		{
		player_shuffle.setVisibility(ImageView.VISIBLE);
		player_shuffle1.setVisibility(ImageView.INVISIBLE);
		}
		else
		{
			player_shuffle.setVisibility(ImageView.INVISIBLE);
			player_shuffle1.setVisibility(ImageView.VISIBLE);
		}
	}
});

// Stores this icon's tag as the shuffle setting and switches back to player_shuffle.
player_shuffle1.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		suffleButtonTagValue = player_shuffle1.getTag().toString();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Editor editor1 = preferences.edit();
		editor1.putString("suffleButtonTagValue", suffleButtonTagValue);
		editor1.commit();
		player_shuffle1.setVisibility(ImageView.INVISIBLE);
		player_shuffle.setVisibility(ImageView.VISIBLE);
	}
});
		// Enters edit mode by clearing isVisible and adding a 10-pixel top margin. setAdapter
		// drops the recycled rows, so getView inflates every row again and applies the edit-mode
		// setup, which runs only on inflation.
		mEditList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.topbarsecond);
				RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				buttonLayoutParams.setMargins(0,10,0,0);
				PullToRefreshListView mQueuList= (PullToRefreshListView) findViewById(R.id.list);
				mQueuList.setLayoutParams(buttonLayoutParams);
				isVisible=false;
				mEditList.setVisibility(View.INVISIBLE);
				mDoneList.setVisibility(View.VISIBLE);
				mQueuList.setAdapter(adapter);

				adapter.notifyDataSetChanged();
			}
		});
		// Leaves edit mode the same way: the margin returns to 0, isVisible becomes true, and the
		// rows are rebuilt.
		mDoneList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.topbarsecond);
				RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				buttonLayoutParams.setMargins(0,0,0,0);
				PullToRefreshListView mQueuList= (PullToRefreshListView) findViewById(R.id.list);
				mQueuList.setLayoutParams(buttonLayoutParams);
				isVisible=true;
				mEditList.setVisibility(View.VISIBLE);
				mDoneList.setVisibility(View.INVISIBLE);
				mQueuList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});

		clear_playlist_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				confirmationDialog();
			}
		});

		// Builds the adapter data and the id list in the same database order, so index i in
		// imageArry and arrayList describes the same row.
		for (Contact cn : db.getAllContacts()){
			imageArry.add(cn);
			arrayList.add(cn.getID());
		}
		adapter = new ContactImageAdapter(this,R.layout.queue_adapter,imageArry);

		mQueuList=(PullToRefreshListView) findViewById(R.id.list);
		mQueuList.setAdapter(adapter);
		// Scrolls the inner ListView so the current song is in view.
		mQueuList.getRefreshableView().setSelection(pos);
		mQueuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0,
					View selectedView, int position, long id) {
				// While a rating is pending, taps are ignored and the list is made non-clickable.
				// The MyCount tick that ends the rating window makes it clickable again.
				if (displayStar)
				{
					mQueuList.setClickable(false);
					return;
				}
				else
				{
					// Uses the row id, which ArrayAdapter sets to the item index, rather than the
					// click position, which list header views can offset.
					int longPos=(int) id;
					try
					{
					if(MyPlayer.mMediaPlayer.isPlaying())
					{
						MyPlayer.mMediaPlayer.pause();
					}
					if(MyPlayer.mMediaPlayer!=null){
						MyPlayer.mMediaPlayer.release();
					}
					}
					catch(Exception e){}
					cd = new ConnectionDetector(getApplicationContext());
					 isInternetPresent = cd.isConnectingToInternet();
					 if (isInternetPresent) {
						
					player_pause.setVisibility(ImageView.VISIBLE);
					player_play.setVisibility(ImageView.INVISIBLE);
					// Saves the tapped index as the current one and records the song id, album id,
					// index and URL in preferences for the service and other screens.
					pos1=longPos;
					pos = 	pos1;
					mQueuList.getRefreshableView().setSelection(pos1);
					StaticCommonClass.songList1 = db.getAllContacts1();
					name = ((TextView) selectedView.findViewById(R.id.text)).getText().toString();
					String imgsource = arl.get(pos1).get("name");
					String songurl = arl.get(pos1).get("music");
					String song_images = arl.get(pos1).get("song_image");
					String getRate = arl.get(pos1).get("rate");
					String getVotes = arl.get(pos1).get("vote");
					String getSinger_id = arl.get(pos1).get("singer");
					String getAlbum_name = arl.get(pos1).get("albumname");
					
					String songid = arl.get(pos1).get("songid");
					String albumid = arl.get(pos1).get("albumid");
					
					playurl=	arl.get(pos1).get("song_url");
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = pref.edit();
					editor.putString("songid",songid );
					editor.putString("album_id",albumid );
					editor.putString("pos",String.valueOf(pos1) );
					editor.putString("playurl",playurl );
					editor.commit();
					
					// Starts the 30-second watchdog that alerts if playback never begins.
					new proceedNewSong().execute();
					
					// The service receives the tapped song's map from arl and its URL.
					Intent i=new Intent(PlaylistQueuePage1.this, MyPlayer.class);
					i.putExtra("list", arl.get(pos1));
					i.putExtra("playurl", playurl);
					startService(i);

					mHeader.setText(arl.get(pos1).get("albumname").toString());
					mHeader1.setText(arl.get(pos1).get("name").toString());
					mHeader2.setText(arl.get(pos1).get("singer").toString());

					songName=arl.get(pos1).get("name") ;
					songImage=arl.get(pos1).get("song_image") ;

					int j = 0;
					if(j==0){
						// Replaces the single singleSong row with the tapped song's id, so getView
						// highlights the new row.
						SQLiteDatabase db = baseHandler.getWritableDatabase();
						db.delete("singleSong", null, null);
						ContentValues values = new ContentValues();
				 		  values.put("_id", arl.get(pos1).get("songid").toString());
				 		  
					     db.insert("singleSong", null, values);
				 		db.close();
					}
					

			 		// A fresh adapter makes every row inflate again and pick up the new highlight.
			 		adapter = new ContactImageAdapter(PlaylistQueuePage1.this,R.layout.queue_adapter,imageArry);
					mQueuList.setAdapter(adapter);
			 		mQueuList.getRefreshableView().setSelection(pos);
			 	
					}
					 else {
							showAlertDialog(PlaylistQueuePage1.this, "No Internet Connection",
									"You don't have internet connection.", false);
						}
				}
				
				
			}
		});
		

 		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			
				// A zero delay queues the switch to the full player after the current click has
				// finished processing.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent i = new Intent(PlaylistQueuePage1.this,PlayerActivity.class);
						i.putExtra("list",StaticCommonClass.songList1);
						i.putExtra("pos",pos);
						startActivity(i);
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						finish();
					}
				}, 0);
			}
		});	
		
		// The cache budget is one eighth of the heap limit in kilobytes. For example, a 64 MB
		// limit gives 65536 KB, so the cap is 8192.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	    
		final int cacheSize = maxMemory / 8;
			
			// Bitmap Cache
			mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
	            @Override
	            protected int sizeOf(String key, Bitmap bitmap) {
	                
	            	// Each entry counts as 100, whatever the bitmap's size. With a cap of 8192,
	            	// about 81 bitmaps fit before least-recently-used eviction.
	            	return 100;
	            }
	        };
	        
	      
	      
	        // Runs a one-second timer that restarts itself in onFinish. It keeps ticking for the
	        // life of the activity.
	        counter = new MyCount(1000,1000);
			counter.start();
			mQueuList.setMode(PullToRefreshBase.Mode.DISABLED);

			AdView adView1 = new AdView(this);
			adView1.setAdUnitId(Common.AD_UNIT_ID);
			adView1.setAdSize(AdSize.SMART_BANNER);
			RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.addd);
			layout1.addView(adView1);
			adView1.loadAd(new AdRequest.Builder().build());

	}
/**
 * Common.mHelper gets the first chance at each result. Only results it does not handle reach the
 * superclass.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Pass on the activity result to the helper for handling
    if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/**
 * Draws the rating stars from numberOfStars. The first N stars use the orange image and the rest
 * the yellow one, and a label and toast show the count.
 */
public void dispStar()
{
	
	   String theStar = "";
	   switch (numberOfStars) {
      case 1:
        rateTextViewStarCount.setVisibility(TextView.VISIBLE);
		// For example, 3 stars gives the text "3 Star", with stars one to three orange and four
		// and five yellow.
		theStar = numberOfStars + " Star";
		rateTextViewStarCount.setText(theStar);
		Toast.makeText(getApplicationContext(),"Rating Star:: " + theStar,Toast.LENGTH_LONG).show();
		imgViewRateStar1.setImageResource(R.drawable.orange1);
		imgViewRateStar2.setImageResource(R.drawable.yellowstar1);
		imgViewRateStar3.setImageResource(R.drawable.yellowstar1);
		imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
		imgViewRateStar5.setImageResource(R.drawable.yellowstar1);	        
        break;
      case 2:
        rateTextViewStarCount.setVisibility(TextView.VISIBLE);
		theStar = numberOfStars + " Star";
		rateTextViewStarCount.setText(theStar);
		Toast.makeText(getApplicationContext(),"Rating Star:: " + theStar,Toast.LENGTH_LONG).show();		
		imgViewRateStar1.setImageResource(R.drawable.orange1);
		imgViewRateStar2.setImageResource(R.drawable.orange1);
		imgViewRateStar3.setImageResource(R.drawable.yellowstar1);
		imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
		imgViewRateStar5.setImageResource(R.drawable.yellowstar1);
        break;
      case 3:
        rateTextViewStarCount.setVisibility(TextView.VISIBLE);
		theStar = numberOfStars + " Star";
		rateTextViewStarCount.setText(theStar);
		Toast.makeText(getApplicationContext(),"Rating Star:: " + theStar,Toast.LENGTH_LONG).show();		
		imgViewRateStar1.setImageResource(R.drawable.orange1);
		imgViewRateStar2.setImageResource(R.drawable.orange1);
		imgViewRateStar3.setImageResource(R.drawable.orange1);
		imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
		imgViewRateStar5.setImageResource(R.drawable.yellowstar1);
        break;
      case 4:
        rateTextViewStarCount.setVisibility(TextView.VISIBLE);
		theStar = numberOfStars + " Star";
		rateTextViewStarCount.setText(theStar);
		Toast.makeText(getApplicationContext(),"Rating Star:: " + theStar,Toast.LENGTH_LONG).show();
		imgViewRateStar1.setImageResource(R.drawable.orange1);
		imgViewRateStar2.setImageResource(R.drawable.orange1);
		imgViewRateStar3.setImageResource(R.drawable.orange1);
		imgViewRateStar4.setImageResource(R.drawable.orange1);
		imgViewRateStar5.setImageResource(R.drawable.yellowstar1);
        break;
      case 5:
        rateTextViewStarCount.setVisibility(TextView.VISIBLE);
		theStar = numberOfStars + " Star";
		rateTextViewStarCount.setText(theStar);
		Toast.makeText(getApplicationContext(),"Rating Star:: " + theStar,Toast.LENGTH_LONG).show();
		imgViewRateStar1.setImageResource(R.drawable.orange1);
		imgViewRateStar2.setImageResource(R.drawable.orange1);
		imgViewRateStar3.setImageResource(R.drawable.orange1);
		imgViewRateStar4.setImageResource(R.drawable.orange1);
		imgViewRateStar5.setImageResource(R.drawable.orange1);
        break;
      // A count of 0, or any value outside 1..5, hides the label and blanks all five stars.
      default:
        rateTextViewStarCount.setVisibility(TextView.GONE);
		imgViewRateStar1.setImageResource(R.drawable.blankstar);
		imgViewRateStar2.setImageResource(R.drawable.blankstar);
		imgViewRateStar3.setImageResource(R.drawable.blankstar);
		imgViewRateStar4.setImageResource(R.drawable.blankstar);
		imgViewRateStar5.setImageResource(R.drawable.blankstar);
       break;
     }	
}


/**
 * Shows the queue rows. In normal mode it offers a lyrics button; in edit mode it offers a two-tap
 * delete. Rows read the activity's arrayList, getSingleData, isVisible and mEditBar directly.
 */
public class ContactImageAdapter extends ArrayAdapter<Contact> {
    	
    	Context context; 
    	int layoutResourceId; 
    	ArrayList<Contact> data= new ArrayList<Contact>(); 
    	Contact picture; int pos; View row;
		ArrayList<HashMap<String, String>> arraylist1;	
		HashMap<String, String> map = new HashMap<String, String>();
		private int lastPosition = -1;	
		   ImageLoader1 imageLoader=null;
    	
    	public ContactImageAdapter(Context context, int layoutResourceId, ArrayList<Contact> imageArry) { 
    	super(context, layoutResourceId, imageArry); 
    	this.layoutResourceId 	= layoutResourceId; 
    	this.context 			= context; 
    	this.data 				= imageArry; 
    	}

    	/**
    	 * Each position gets its own view type, so a recycled view is offered only to the position
    	 * that created it. The one-time setup inside the inflation branch therefore stays correct
    	 * for that row.
    	 */
    	@Override
    	public int getViewTypeCount() {
    		return getCount();
    	}
    	@Override
    	public int getItemViewType(int position) {
    	    return position;
    	}
    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent) 
    	{ 
    		row=convertView;		 
    		ImageHolder holder = null; 
    		// picture is a shared field that holds the row being bound. The image load at the end
    		// reads it.
    		picture = data.get(position); 
    		
    		if(row == null) 
    		{ 
    			LayoutInflater inflater = ((Activity)context).getLayoutInflater(); 
    			row = inflater.inflate(layoutResourceId, parent, false); 

    			holder 				= new ImageHolder();	
    			
    			holder.txtTitle 	= (TextView)row.findViewById(R.id.text);
    			holder.txtTitle1    = (TextView)row.findViewById(R.id.textsub);
    			holder.layout       = (RelativeLayout)row.findViewById(R.id.layout);
    		    holder.imgIcon 		= (ImageView)row.findViewById(R.id.image);
    			holder.move = (Button)row.findViewById(R.id.move);
    		    holder.delete = (Button)row.findViewById(R.id.delete_button);
    		    holder.redline1 = (ImageView)row.findViewById(R.id.redline1);
    		    holder.redline2 = (ImageView)row.findViewById(R.id.redline2);
    		    holder.Lyrics = (Button)row.findViewById(R.id.lyrics);
    		    
    			// Refreshes the current song id from singleSong before deciding which row to
    			// highlight.
    			getSingleData();
    		
    			// highlight the row of the song that is currently selected
    			for (int i=0; i<arrayList.size(); i++) { 
            	    	// Highlights the row whose id equals the current song id. The Integer
            	    	// unboxes, so the comparison is by value. A null or non-numeric
            	    	// getSingleData makes parseInt throw.
            	    	if(arrayList.get(position) == Integer.parseInt(getSingleData)){ 
            	    		pos = position; 
                  		row.setBackgroundResource(R.drawable.selectionblue); 
                  		}
                  	} 
    			
    			holder.Lyrics.setVisibility(View.GONE);
    			Log.d("Lyrics Avaible", picture.get_IsLyricsAvailable()+"---------");
    			
    	  		// In normal mode the edit bar and all delete controls are hidden. A lyrics button
    	  		// is shown only when the song's flag is "YES".
    	  		if(isVisible){
    	  			mEditBar.setVisibility(View.GONE); 
    	  			holder.redline1.setVisibility(View.INVISIBLE);
    	  			holder.redline2.setVisibility(View.INVISIBLE);
    	  			holder.delete.setVisibility(View.GONE);
    	  			holder.move.setVisibility(View.INVISIBLE);
    	  			
    	  			try{
    	  				if(picture.get_IsLyricsAvailable().equals("YES")){
    	  					holder.Lyrics.setVisibility(View.VISIBLE);
    	  				}
    	  				else {
    	  					holder.Lyrics.setVisibility(View.GONE);
						}
    	  			}catch(Exception e){
    	  				e.printStackTrace();
    	  			}
    	  			
    	  			// Opens the lyrics screen for this row through Utils.currunt_act. It passes
    	  			// the song fields both as extras and as a one-item list, with "pos" set to 0.
    	  			holder.Lyrics.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							
					    	HashMap<String, String> map = new HashMap<String, String>();
							ArrayList<HashMap<String, String>> arlist = new ArrayList<HashMap<String, String>>();
							map.put("invoker", "other");
							map.put("songname", data.get(position)._name);
							map.put("album", data.get(position)._aname);
							map.put("rate", data.get(position)._rate);
							map.put("cast", data.get(position)._cast);
							map.put("music", data.get(position)._music);
							map.put("songimg", data.get(position)._image);
							map.put("singer", data.get(position)._singer);
							arlist.add(map);
							Intent intent = new Intent(Utils.currunt_act, LyricsActivity.class);
							Log.d("Song Id---", data.get(position).getID()+"---------");
							intent.putExtra("invoker", "other");
							intent.putExtra("songname", data.get(position)._name);
							intent.putExtra("album", data.get(position)._aname);
							intent.putExtra("rate", data.get(position)._rate);
							intent.putExtra("cast", data.get(position)._cast);
							intent.putExtra("songid",""+data.get(position).getID());
							intent.putExtra("music", data.get(position)._music);
							intent.putExtra("songimg", data.get(position)._image);
							intent.putExtra("singer", data.get(position)._singer);
							
							intent.putExtra("pos", 0);
							intent.putExtra("list", arlist);

							Utils.currunt_act.startActivity(intent);
							Utils.currunt_act.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
							
						}
					});
    	  		}	
    	  		else{
    	  			mEditBar.setVisibility(View.VISIBLE);
    	  			holder.move.setVisibility(View.INVISIBLE);
    	  			holder.Lyrics.setVisibility(View.GONE);
    	  			holder.redline1.setVisibility(View.VISIBLE);
    	  			final ImageHolder holder1 = holder;
    	  		    holder.redline1.setOnClickListener(new View.OnClickListener() {
   				
    	  		    	@Override
   					  
    	  		    	public void onClick(View v) {
    	  		    		holder1.redline2.setVisibility(View.VISIBLE);
    	  		    		holder1.redline1.setVisibility(View.INVISIBLE);
    	  		    	
    	  		    		runOnUiThread(new Runnable(){
   				  		    public void run() {
   				  		    holder1.delete.setVisibility(View.VISIBLE);
   				  		    holder1.move.setVisibility(View.INVISIBLE);	
   				  		    holder1.redline2.setOnClickListener(new View.OnClickListener() {
   				  			   
   				  		    @Override
   				  		    public void onClick(View v) { 
   				  		    	holder1.redline2.setVisibility(View.INVISIBLE);
   					  		    holder1.redline1.setVisibility(View.VISIBLE);
   					  		    holder1.delete.setVisibility(View.GONE);
   					  		    holder1.move.setVisibility(View.INVISIBLE);
   				  		    }
   				  		});
   				  		    }

   				  	});
    	  		    		
    	  		  
   				} 
					});
    	  			holder.delete.setOnClickListener(new View.OnClickListener() { 
						 @Override public void onClick(View v) 
						 { deleteFromQueue(position);	
							}
					});
    	  			
    	  		}
    			
				
    			// The holder is stored on the row so later getView calls for this position can
    			// reuse its view lookups.
    			row.setTag(holder); 
    		} 
    		
    		else 
    		{ 
    			holder = (ImageHolder)row.getTag(); 
    			 
    		} 
    		
    		// Row text and image are rebound on every call. UrlImageViewHelper loads the image
    		// from the URL and shows the thump drawable until it arrives.
    		imageLoader=ImageLoader1.getInstance(getApplicationContext());
    		holder.txtTitle.setText(data.get(position)._name); 
    		holder.txtTitle1.setText(data.get(position)._singer); 
     		holder.imgIcon.setTag(data.get(position)._image); 
    		UrlImageViewHelper.setUrlDrawable(holder.imgIcon,picture._image,R.drawable.thump);
  
    		return row; 
    	} 
    	
    	/**
    	 * Removes one queue entry and keeps playback consistent. Deleting the only remaining song
    	 * clears the whole queue. Deleting the current last song stops playback and steps back
    	 * one. Deleting the current song elsewhere plays the song that moves into its index.
    	 * Deleting any other song shifts pos if needed.
    	 */
    	public void deleteFromQueue(final int position) {
  		  	
  		  	for (int i=0; i<arrayList.size(); i++) {
  		    	    // ids ends up as the database id of the row being deleted.
  		    	    ids=arrayList.get(position);
  		    		}
  		  	if(pos == position)
  		  	{
  		  		// The deleted row is the current song and also the last entry of arl.
  		  		if(pos == arl.size()-1)
  		  		{
  		  			
  		  			List<Integer> list = getAllIDs();
  		  			// When the contacts table holds only this row, the whole queue is reset the
  		  			// same way as Clear: the player is released, the preferences are restored,
  		  			// both tables are emptied, and PlayerQueue is opened on top of a cleared
  		  			// stack.
  		  			if(list.size()==1)
  		  			{
  		  				try
  		  				{
  		  					if(MyPlayer.mMediaPlayer!=null){
  								MyPlayer.mMediaPlayer.release();
  							  	myService.cancelNotification();
  								
  							}
  		  				}
  		  				catch (Exception e) {
  						}
  		  				
  		  					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  		  					Editor editor = preferences.edit();
  		  					editor.putString("playurl", "1" );
  		  					editor.putString("pos", "0" );
  		  					editor.putString("repButtonTagValue", "3" );
  		  					editor.putString("suffleButtonTagValue", "2" );	
  		  					
  		  					editor.commit();
  		  					SQLiteDatabase db = baseHandler.getWritableDatabase();
  		  					db.delete("singleSong", null, null);
  		  					DataBaseHandler db2  = new DataBaseHandler(PlaylistQueuePage1.this);
  		  					db2.deleteContactmul();
  		  					Intent intent = new Intent(PlaylistQueuePage1.this, PlayerQueue.class);
  		  					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  		  					startActivity(intent);
  		  					finish();
  		  			}
  		  			else
  		  			{
  		  				// Otherwise playback stops and the current song becomes the new last
  		  				// entry. For example, removing index 4 from 5 songs leaves pos at 3.
  		  				if(MyPlayer.mMediaPlayer!=null){
  							MyPlayer.mMediaPlayer.stop();
  						  	myService.cancelNotification();
  							
  						}
  		  				player_pause.setVisibility(ImageView.INVISIBLE);
  						 player_play.setVisibility(ImageView.VISIBLE);
  		  				 displayAlert("Reached end of player queue");
  		  				
  		  				baseHandler.delete_byID(ids);
  		  				imageArry.remove(position);
  		  				arrayList.remove(position);
  		  				arl.remove(position);
  		  				StaticCommonClass.songList1.remove(position);
  		  				pos = pos-1;

  		  				if(MyPlayer.mMediaPlayer!=null){
  							MyPlayer.mMediaPlayer.stop();
  						  	myService.cancelNotification();
  							
  						}
  		  			// singleSong is rewritten with the new current song, so its row is highlighted
  		  			// when the adapter is rebuilt.
  		  			SQLiteDatabase db = baseHandler.getWritableDatabase();
					db.delete("singleSong", null, null);
					ContentValues values = new ContentValues();
			 		values.put("_id", arl.get(pos).get("songid").toString());
			 		  
				     db.insert("singleSong", null, values);
			 		db.close();
  		  			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = preferences.edit();
					editor.putString("pos", pos+"" );
					
					editor.commit();
  		  				adapter = new ContactImageAdapter(PlaylistQueuePage1.this, R.layout.queue_adapter, imageArry);
  	        			mQueuList.setAdapter(adapter);
  	        			adapter.notifyDataSetChanged();
  	        			mEditBar.setVisibility(View.GONE);

  		  			}

  		  		}
  		  		else
  		  		{
  		  			// The deleted current song is not last. After removal, the following song
  		  			// moves into the same index, so fetchData(pos) plays it. For example, removing
  		  			// index 1 of 4 plays the former index 2.
  		  			if(pos<arl.size()-1)
 		  			{
  		  			baseHandler.delete_byID(ids);
  	        			imageArry.remove(position);
  	        			arrayList.remove(position);
  	        			arl.remove(position);
  	        			StaticCommonClass.songList1.remove(position);
  	        			fetchData(pos);
  	        			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						Editor editor = preferences.edit();
						editor.putString("pos", pos+"" );
						
						editor.commit();
  	        			adapter = new ContactImageAdapter(PlaylistQueuePage1.this, R.layout.queue_adapter, imageArry);
  	        			mQueuList.setAdapter(adapter);
  	        			adapter.notifyDataSetChanged();
  	        			mEditBar.setVisibility(View.GONE);
 		  			}
  		  		}
  		  	}
  		  	else
  		  	{
  		  		try
  		  		{
  		  		baseHandler.delete_byID(ids);
  	        		imageArry.remove(position);
  	        		arrayList.remove(position);
  	        		arl.remove(position);
  	        		// Removing an entry before the current one moves the current song down one
  	        		// index. For example, pos 3 with index 1 removed becomes pos 2. Removing an
  	        		// entry after it leaves pos unchanged.
  	        		if(position<pos)
  	        			pos = pos-1;
  	        		StaticCommonClass.songList1.remove(position);
  	        		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = preferences.edit();
					editor.putString("pos", pos+"" );
					
					editor.commit();
  	        		adapter = new ContactImageAdapter(PlaylistQueuePage1.this, R.layout.queue_adapter, imageArry);
                    adapter.notifyDataSetChanged();
  	        		mQueuList.setAdapter(adapter);
  	        		mEditBar.setVisibility(View.GONE);
  	        		
  		  		}
  		  		catch(Exception e)
  		  		{
  		  			e.printStackTrace();
  		  		}
  		  	}
  	}
    	
    	 /**
    	  * Caches the view lookups of one inflated row.
    	  */
    	 class ImageHolder 
    	{ 
    		ImageView imgIcon; TextView txtTitle,txtTitle1; Button move,delete,Lyrics ;ImageView redline1,redline2; RelativeLayout layout;
    	}
    }
    
/**
 * Adds only missing keys. LruCache.put throws on a null key or bitmap, and that is swallowed here,
 * so a failed download is simply not cached.
 */
public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
    if (getBitmapFromMemCache(key) == null) {
    	try{
        mMemoryCache.put(key, bitmap);
    	}catch (Exception e) {
		}
    }
}

public Bitmap getBitmapFromMemCache(String key) {
    return mMemoryCache.get(key);
}

/**
 * Serves the bitmap from the cache when present. Otherwise it downloads, caches and shows it. Any
 * exception leaves the ImageView unchanged.
 */
public void loadBitmap(String imgurl, ImageView mImageView) {
	try
	{
	
    final String imageKey = imgurl;		    
    Bitmap bitmap = getBitmapFromMemCache(imageKey);	    
    if (bitmap != null) {	    	
    	mImageView.setImageBitmap(bitmap);		    	
    } else {		    	
    	Bitmap loadedBitmap = getBitmap(imgurl);	   	    	
    	addBitmapToMemoryCache(imageKey, loadedBitmap);
        mImageView.setImageBitmap(loadedBitmap);
     
    } 
	}
	catch (Exception ex) {
	}
}

/**
 * Downloads and decodes an image with blocking I/O on the calling thread. It returns null when the
 * URL is malformed, the read fails, or the stream cannot be decoded.
 */
private Bitmap getBitmap(String Url) {
		
	Bitmap bmp = null;
    try {
        URL ulrn = new URL(Url);
        URLConnection conn = ulrn.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        bmp = BitmapFactory.decodeStream(is);
    } catch (MalformedURLException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }
    return bmp;
}

/**
 * Shows a centred popup of actions for the current song at arl.get(pos): rate, add to a playlist,
 * open its album, share to Facebook, or search YouTube. Each action dismisses the popup.
 */
protected void likeFunction() {

	View popUpView1= getLayoutInflater().inflate(R.layout.popuplike, null); // inflating popup layout		                    	   
	 final PopupWindow mpopup = new PopupWindow(popUpView1, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,true);
	 mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
	 mpopup.showAtLocation(popUpView1, Gravity.CENTER, 20, 10);
	 
	 
	 LinearLayout lin = (LinearLayout) popUpView1.findViewById(R.id.play_like);	  
	  lin.setOnClickListener(new OnClickListener() {
	   public void onClick(View v) {
		    mpopup.dismiss();
	    
	   }
	   });
	  
	  Button close =(Button) popUpView1.findViewById(R.id.clospopup);
	  close.setOnClickListener(new OnClickListener() {
	   public void onClick(View v) {
		    mpopup.dismiss();
	    
	   }
	   });
	  

		ImageView rate = (ImageView) popUpView1.findViewById(R.id.rate);
		
		rate.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			 // Sets displayStar before opening the rating window. The like button and list taps
			 // are then ignored until the countdown ends.
			 displayStar=true;
			mpopup.dismiss();	
			rateFunction();
			

			}});
		
		ImageView add = (ImageView) popUpView1.findViewById(R.id.add);
	
		add.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
		        Intent intent = new Intent(PlaylistQueuePage1.this,SelectPlaylist.class);
				intent.putExtra("song_id", arl.get(pos).get("songid"));
				intent.putExtra("getTag", "adapter");
				startActivity(intent);
				mpopup.dismiss();
		}});
		 ImageView album = (ImageView) popUpView1.findViewById(R.id.album);
			  
			  album.setOnClickListener(new OnClickListener() {
			   public void onClick(View v) {
				Intent i = new Intent(PlaylistQueuePage1.this,LatestFilmDescriptionActivity.class);
					i.putExtra("album_id",arl.get(pos).get("albumid"));	
					i.putExtra("album_name",arl.get(pos).get("albumname"));	
					i.putExtra("cover_image",arl.get(pos).get("song_image"));
					i.putExtra("type",Utils.INVOKE_PLAYLIST_QUEUE);	
				   	startActivity(i);
					mpopup.dismiss(); 
					finish();
			   }
			   });
			  ImageView facebook = (ImageView) popUpView1.findViewById(R.id.facebook);
			  
			  facebook.setOnClickListener(new OnClickListener() {
			   public void onClick(View v) {
				  mpopup.dismiss();
				  // "1" is the field's default value, meaning no Facebook user id is stored. In
				  // that case the Facebook login screen opens instead of the feed dialog.
				  if (getFacebook_UserId.equals("1"))
				  {
					  Intent i = new Intent(PlaylistQueuePage1.this,MytuneFacebook.class);
				  startActivity(i);}
				  else
					  publishFeedDialogforSong();
			   }
			   });
			  ImageView utube = (ImageView) popUpView1.findViewById(R.id.utube);
			  
			  utube.setOnClickListener(new OnClickListener() {
			   public void onClick(View v) {
				 Intent intent = new Intent(PlaylistQueuePage1.this,YoutubeListingPage.class);
				
				   intent.putExtra("search_item", arl.get(pos).get("name").toString());
				   startActivity(intent);
					mpopup.dismiss();
			   	finish();
			   
			   }
			   });
		
}


/**
 * Shows a non-cancelable upgrade offer. "Buy Now" opens a store page with ACTION_VIEW and then
 * ends the process; "No, Thanks" just closes the dialog.
 */
protected void AlertForAddFree() {	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
"Get Desi Music 100% Ad-Free \n\n" +
" Love Desi Music, not the ads? Remove all ads by upgrading to Desi Music Platinum - Just, pure music! " +
"We heared you and have removed all ads from Desi Music Platinum and now there will be" +
"nothing between you and your Desi Music ! Enjoy music the way you like it - un-interrupted! Why wait? Go" +
" ahead and upgrade now!"
		)
				
				.setCancelable(false)
				.setPositiveButton("Buy Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {


										openURL=false;
										   String url = "https://play.google.com/store/apps/details?id=com.example.placeholder";
										   Intent i = new Intent(Intent.ACTION_VIEW);
										   i.setData(Uri.parse(url));
										    startActivity(i);
										    System.exit(0);
										    android.os.Process.killProcess(android.os.Process.myPid());  
									
							}
					
						}
						)
	
				.setNegativeButton("No, Thanks",

						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							openURL=false;
					   dialog.cancel();
							}
						}
						);
		AlertDialog alert = builder.create();
		alert.show();

		
	}


/**
 * Asks before clearing the queue. On YES it stops and releases the player and resets "playurl",
 * "pos", "playingWith" and the repeat and shuffle tags. It then empties singleSong and the queue
 * table and returns to PlayerQueue, clearing the activities above it.
 */
protected void confirmationDialog() {
    AlertDialog.Builder alertBoxLyrics = new AlertDialog.Builder(this);
    alertBoxLyrics.setTitle("Desi Music");
    alertBoxLyrics.setMessage("Do you want to clear all songs from player queue?");
    alertBoxLyrics.setPositiveButton("YES", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface arg0, int arg1) {
		try {

					if (MyPlayer.mMediaPlayer != null) {
						MyPlayer.mMediaPlayer.stop();
						MyPlayer.mMediaPlayer.release();
						myService.cancelNotification();

					}

					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = preferences.edit();
					editor.putString("playurl", "1");
					editor.putString("pos", "0");
					editor.putString("playingWith", "blank");
					editor.putString("repButtonTagValue", "3");
					editor.putString("suffleButtonTagValue", "2");
					editor.commit();
					SQLiteDatabase db = baseHandler.getWritableDatabase();
					db.delete("singleSong", null, null);
					DataBaseHandler db2 = new DataBaseHandler(PlaylistQueuePage1.this);
					db2.deleteContactmul();
					Intent intent = new Intent(PlaylistQueuePage1.this, PlayerQueue.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
    	}
    });
    alertBoxLyrics.setNegativeButton("No",new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface arg0, int arg1) {
    	}
    });
    alertBoxLyrics.show();
}
/**
 * Returns the first column of every row in the contacts table. deleteFromQueue uses only the size
 * of the result, to detect the last remaining song.
 */
public List<Integer> getAllIDs() {
	List<Integer> results = new ArrayList<Integer>();

	SQLiteDatabase db = baseHandler.getReadableDatabase();
	
	// Select All Query
	String selectQuery = "select * from contacts";

	Cursor cursor = db.rawQuery(selectQuery, null);

	// looping through all rows and adding to list
	if (cursor.moveToFirst()) {
	    do {
	        results.add(cursor.getInt(0));
	    } while (cursor.moveToNext());
	}
	cursor.close();
	db.close();
	return results;
}

/**
 * Loads the first singleSong row's "_id" into getSingleData. If the table is empty, the previous
 * value is kept.
 */
public void getSingleData(){
	SQLiteDatabase db = baseHandler.getReadableDatabase();
	// Select All Query
	String selectQuery = "select * from singleSong";
	Cursor cursor = db.rawQuery(selectQuery, null);
	// take the id of the first row
	if (cursor.moveToFirst()) {
	    	 getSingleData=cursor.getString(cursor.getColumnIndex("_id"));
	}
	db.close();
	cursor.close();
}

/**
 * Opens the Facebook feed dialog with the current songName and songImage, using the active
 * session. A returned post id means the story was posted. A null id or
 * FacebookOperationCanceledException is reported as cancelled, and any other error as a failure.
 */
protected void publishFeedDialogforSong()
 {
 
	 Bundle params = new Bundle();
	 
	    params.putString("name", "Desi Music");
	    params.putString("caption", "Download FREE From Android Play");
	    params.putString("description", "I am listening to song "+""+songName+" via Desi Music on Android.");
	  	   params.putString("picture", songImage);
	    WebDialog feedDialog = (
	        new WebDialog.FeedDialogBuilder(this,
	            Session.getActiveSession(),
	            params))
	        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	            @Override
	            public void onComplete(Bundle values,
	                FacebookException error) {
	                if (error == null) {
	                    // When the story is posted, echo the success
	                    final String postId = values.getString("post_id");
	                    if (postId != null) {
	                    	Toast toast = Toast.makeText(PlaylistQueuePage1.this, "Sharing Successfully", 2000);
	            			toast.setGravity(Gravity.CENTER, 0, 150);
	            			toast.show();
	            		} else {
	                        // User clicked the Cancel button
	                    	Toast toast = Toast.makeText(PlaylistQueuePage1.this, "Sharing cancelled", 2000);
	            			toast.setGravity(Gravity.CENTER, 0, 150);
	            			toast.show();
	            		}
	                } else if (error instanceof FacebookOperationCanceledException) {
	                    // User clicked the "x" button
	                	Toast toast = Toast.makeText(PlaylistQueuePage1.this, "Sharing cancelled", 2000);
	        			toast.setGravity(Gravity.CENTER, 0, 150);
	        			toast.show();
	        		} else {
	                    // Generic, ex: network error
	                	Toast toast = Toast.makeText(PlaylistQueuePage1.this, "Error posting story", 2000);
	        			toast.setGravity(Gravity.CENTER, 0, 150);
	        			toast.show();
	        		}
	            }

	        })
	        .build();
	    feedDialog.show();

    }

/**
 * The hardware back key stores the current song id in singleSong, then opens the full player at
 * the current index and finishes this screen. Other keys fall through with false.
 */
@Override
public boolean onKeyDown(final int keyCode, final KeyEvent event) {

	if(keyCode == KeyEvent.KEYCODE_BACK){
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		ContentValues values = new ContentValues();
 		  values.put("_id", arl.get(pos).get("songid").toString());
 		  
	     db.insert("singleSong", null, values);
 		db.close();
		final Intent i = new Intent(PlaylistQueuePage1.this,PlayerActivity.class);
		i.putExtra("list",StaticCommonClass.songList1);
		i.putExtra("pos",pos);
		startActivity(i);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}
	return false;
}

/**
 * Shows a message with an OK button that only closes the dialog.
 */
public void displayAlert(String msg){
	AlertDialog.Builder	builder = new AlertDialog.Builder(this);
	builder.setMessage(msg);
	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		}
	});
	builder.show();
}

/**
 * Shows the end-of-queue message. Its OK button swaps in player_play1; tapping that asks the
 * service to load the song at pos and starts the playback watchdog.
 */
public void displayAlert1(String msg) throws IllegalStateException{
	AlertDialog.Builder	builder = new AlertDialog.Builder(this);
	builder.setMessage(msg);
	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			player_play1.setVisibility(ImageView.VISIBLE);
			player_pause.setVisibility(ImageView.INVISIBLE);
			
			player_play1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					player_play1.setVisibility(ImageView.INVISIBLE);
					player_pause.setVisibility(ImageView.VISIBLE);
					myService.CallingNewUrl(pos,MyPlayer.mMediaPlayer);
					
				   
					new proceedNewSong().execute();

				}
			});
		}
	});
	builder.show();
}
/**
 * Plays the queue entry at the given index, which shadows the field pos; callers update the field
 * themselves. It stops and releases the old player and rebuilds the adapter. It then reloads the
 * queue from the database, saves the song's ids, URL and index in preferences, starts MyPlayer
 * with the entry, updates the header and singleSong, and starts the watchdog.
 */
public void fetchData(int pos ){
	
	
	try {
		if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
			MyPlayer.mMediaPlayer.stop();
		}
	MyPlayer.mMediaPlayer.release();
	}
	catch(Exception e){}
	
	
	adapter = new ContactImageAdapter(PlaylistQueuePage1.this,R.layout.queue_adapter,imageArry);
	mQueuList.setAdapter(adapter);
	player_pause.setVisibility(ImageView.VISIBLE);
	player_play.setVisibility(ImageView.INVISIBLE);
	db  = new DataBaseHandler(PlaylistQueuePage1.this);
	StaticCommonClass.songList1 = db.getAllContacts1();
	// The index must be valid for the freshly reloaded list, or get throws
	// IndexOutOfBoundsException.
	String songid =StaticCommonClass.songList1.get(pos).get("songid");
	String name =StaticCommonClass.songList1.get(pos).get("name");
	String songurl =StaticCommonClass.songList1.get(pos).get("music");
	String song_images =StaticCommonClass.songList1.get(pos).get("song_image");
	String getRate =StaticCommonClass.songList1.get(pos).get("rate");
	String getVotes =StaticCommonClass.songList1.get(pos).get("vote");
	String getSinger_id =StaticCommonClass.songList1.get(pos).get("singer");
	String value_IsLyricsAvailable = StaticCommonClass.songList1.get(pos).get("IsLyricsAvailable");
	String albumid =StaticCommonClass.songList1.get(pos).get("albumid");
	
	String playurl=	StaticCommonClass.songList1.get(pos).get("song_url");
	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	Editor editor = pref.edit();
	editor.putString("songid",songid );
	editor.putString("album_id",albumid );
	editor.putString("playurl",playurl );
	editor.putString("pos",""+pos );
	
	editor.commit();
	
	Intent i=new Intent(PlaylistQueuePage1.this, MyPlayer.class);
	i.putExtra("list", StaticCommonClass.songList1.get(pos));
	i.putExtra("playurl", playurl);
	startService(i);
	songName = name;
	songImage = song_images;

	try
	{
	mHeader.setText(StaticCommonClass.songList1.get(pos).get("albumname"));
	mHeader1.setText(StaticCommonClass.songList1.get(pos).get("name"));
	mHeader2.setText(StaticCommonClass.songList1.get(pos).get("singer"));
	}
	catch (Exception e) {
	}
		SQLiteDatabase db = baseHandler.getWritableDatabase();
		db.delete("singleSong", null, null);
		ContentValues values = new ContentValues();
 		  values.put("_id", StaticCommonClass.songList1.get(pos).get("songid").toString());
 		  
	     db.insert("singleSong", null, values);
 		db.close();

	
	new proceedNewSong().execute();
	
	}

/**
 * Makes the entry at the given index current without starting the service. It saves the same
 * preferences and rewrites singleSong, then points the static player at the URL and prepares it
 * synchronously. Player errors are swallowed, and playback is not started.
 */
public void fetchLastSongData(int pos ){
	
	
	
	db  = new DataBaseHandler(PlaylistQueuePage1.this);
	StaticCommonClass.songList1 = db.getAllContacts1();
	String songid =StaticCommonClass.songList1.get(pos).get("songid");
	String name =StaticCommonClass.songList1.get(pos).get("name");
	String songurl =StaticCommonClass.songList1.get(pos).get("music");
	String song_images =StaticCommonClass.songList1.get(pos).get("song_image");
	String getRate =StaticCommonClass.songList1.get(pos).get("rate");
	String getVotes =StaticCommonClass.songList1.get(pos).get("vote");
	String getSinger_id =StaticCommonClass.songList1.get(pos).get("singer");
	String getAlbum_name =StaticCommonClass.songList1.get(pos).get("albumname");
	String albumid =StaticCommonClass.songList1.get(pos).get("albumid");
	String playurl=	StaticCommonClass.songList1.get(pos).get("song_url");
	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	Editor editor = pref.edit();
	editor.putString("songid",songid );
	editor.putString("album_id",albumid );
	editor.putString("playurl",playurl );
	
	editor.putString("pos",""+pos );
	
	
	editor.commit();
	try
	{
	MyPlayer.mMediaPlayer.stop();
	MyPlayer.mMediaPlayer.reset();
	MyPlayer.mMediaPlayer.setDataSource(playurl);
	MyPlayer.mMediaPlayer.prepare();
	}
	catch(Exception e){
	}
	

	try
	{
	mHeader.setText(StaticCommonClass.songList1.get(pos).get("albumname"));
	mHeader1.setText(StaticCommonClass.songList1.get(pos).get("name"));
	mHeader2.setText(StaticCommonClass.songList1.get(pos).get("singer"));
	}
	catch (Exception e) {
	}
	SQLiteDatabase db = baseHandler.getWritableDatabase();
	db.delete("singleSong", null, null);
	ContentValues values = new ContentValues();
		  values.put("_id", StaticCommonClass.songList1.get(pos).get("songid").toString());
		  
     db.insert("singleSong", null, values);
	db.close();
	
	
	}
	
/**
 * Shows a dialog with the given title and message. The icon is the success drawable when status is
 * true and the fail drawable otherwise.
 */
public void showAlertDialog(Context context, String title, String message, Boolean status) {
    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
    alertDialog.setTitle(title);
    alertDialog.setMessage(message);
    alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        }
    });
    alertDialog.show();
}
  @Override
    public void onResume() {
        super.onResume();

  }	   




   
     /**
      * Clears the service's back-reference before unbinding, so the service stops calling into
      * this destroyed activity. This needs myService to have been set by a completed bind.
      */
     @Override
    public void onDestroy()
    {
    super.onDestroy();
    myService.playlistQueueObject = null;
    if (myConnection != null)
    {
    this.unbindService(myConnection);
    myConnection = null; 

   }
   }
   
   
   
   /**
    * Loads the song at the given index into the static player: the queue is reloaded, the song's
    * ids and URL are saved, and singleSong is rewritten. The player then gets the new data source,
    * and the listener starts playback once it is prepared. Player exceptions are only logged.
    */
   public void CallingNewUrl(final int pos)
   {
   	
   	db  = new DataBaseHandler(this);
    StaticCommonClass.songList1 = db.getAllContacts1();
   	
   	final SharedPreferences musicPlayingSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   	Editor editor = (musicPlayingSharedPreferences).edit();
       editor.putString("songid", StaticCommonClass.songList1.get(pos).get("songid"));
       editor.putString("album_id", StaticCommonClass.songList1.get(pos).get("albumid"));
       editor.putString("playurl", StaticCommonClass.songList1.get(pos).get("song_url"));
       editor.commit();
   		SQLiteDatabase db1 = db.getWritableDatabase();
   		db1.delete("singleSong", null, null);
   		  ContentValues values = new ContentValues();
   		  values.put("_id", StaticCommonClass.songList1.get(pos).get("songid"));
   		  
   	     db1.insert("singleSong", null, values);
   		db1.close();
   		try {

   			MyPlayer.mMediaPlayer.stop();
   			MyPlayer.mMediaPlayer.setDataSource(StaticCommonClass.songList1.get(pos).get("song_url"));
   		    MyPlayer.mMediaPlayer.prepare();
   		    MyPlayer.mMediaPlayer.prepareAsync();

   		     
   		    MyPlayer.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
   				  
   				    public void onPrepared(MediaPlayer arg0) {
   				    	MyPlayer.mMediaPlayer.start();
   				    }
   				});
   		  } catch (IllegalArgumentException e) {
   		    e.printStackTrace();
   		  } catch (SecurityException e) {
   		    e.printStackTrace();
   		  } catch (IllegalStateException e) {
   		    e.printStackTrace();
   		  } catch (IOException e) {
   		    e.printStackTrace();
   		  } catch (NullPointerException e) {
   		    e.printStackTrace();
   		  }
       
       
   }
   
   /**
    * Advances to the next song using the same repeat and shuffle rules as the next button. At the
    * end of the queue with the repeat tag "3", it shows displayAlert1 so the user can replay. It
    * works only when online and reads StaticCommonClass.songList1 as currently loaded.
    */
   public void nextSong()
   {
	   cd = new ConnectionDetector(getApplicationContext());
	   isInternetPresent = cd.isConnectingToInternet();	
	   if (isInternetPresent) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
			 
		String poss="";
		poss=preferences.getString("pos",poss);
		pos=Integer.parseInt(poss);

		db  = new DataBaseHandler(getApplicationContext());
            
            if(repButtonTagValue.equals("1"))
            {
				fetchData(pos);
            }
        else if(repButtonTagValue.equals("2")){
     	if (suffleButtonTagValue.equals("1")) {
			Random rand = new Random();
			pos = rand.nextInt((StaticCommonClass.songList1.size() - 1 - 0) + 1) + 0;
			fetchData(pos);
		} 
     	       else 

		{

            if (pos == StaticCommonClass.songList1.size() - 1 ) {
				fetchData(0);
			} else
            {
				// Pauses the current song before moving on, so it stops while fetchData sets up
				// the next one.
				if(MyPlayer.mMediaPlayer.isPlaying()){
					MyPlayer.mMediaPlayer.pause();
				}
				pos=pos+1;
				fetchData(pos);
			}

		}
          }
          else if(repButtonTagValue.equals("3"))
      	{
        	if (suffleButtonTagValue.equals("1")) {
				Random rand = new Random();
				pos = rand.nextInt((StaticCommonClass.songList1.size() - 1 - 0) + 1) + 0;
				fetchData(pos);
			} else {

        if (pos == StaticCommonClass.songList1.size() - 1 ) {
        	displayAlert1("Reached end of player queue");
			} else
        {
			if(MyPlayer.mMediaPlayer.isPlaying()){
				MyPlayer.mMediaPlayer.pause();
			}
			pos=pos+1;
			fetchData(pos);
		}
			}
      	}            	

       
	   }else {
				showAlertDialog(PlaylistQueuePage1.this, "No Internet Connection",
						"You don't have internet connection.", false);
			}

   }

/**
 * Opens the rating window: clears all star flags, blanks and shows the five stars, sets the count
 * to 0, and starts a five-second countdown that the timer advances.
 */
public void rateFunction() {
	
	
	
		boolRateStar1=false;boolRateStar2=false;boolRateStar3=false;boolRateStar4=false;boolRateStar5=false;
		imgViewRateStar1.setImageResource(R.drawable.blankstar);
		imgViewRateStar2.setImageResource(R.drawable.blankstar);
		imgViewRateStar3.setImageResource(R.drawable.blankstar);
		imgViewRateStar4.setImageResource(R.drawable.blankstar);
		imgViewRateStar5.setImageResource(R.drawable.blankstar);
		imgViewRateStar1.setVisibility(ImageView.VISIBLE);
		imgViewRateStar2.setVisibility(ImageView.VISIBLE);
		imgViewRateStar3.setVisibility(ImageView.VISIBLE);
		imgViewRateStar4.setVisibility(ImageView.VISIBLE);
		imgViewRateStar5.setVisibility(ImageView.VISIBLE);
		rateTextViewStarCount.setVisibility(TextView.GONE);
		rateTextViewResponse.setVisibility(TextView.GONE);
			rateTextViewSeconds.setVisibility(TextView.VISIBLE);
		numberOfStars = 0;
		rateViewStatus = true;
		rateCountDownVar = 5;
		String secdata = "Rate with in " + rateCountDownVar + " seconds ";
		rateTextViewSeconds.setText(secdata);

		ratingRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
		
		
	}

/**
 * Ticks about once a second. Because onFinish restarts the same counter, it runs for as long as
 * the activity lives.
 */
public class MyCount extends CountDownTimer{
	public MyCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	@Override
	public void onFinish() 
	{
		counter.start();				
	}
		@Override
		public void onTick(long millisUntilFinished) {
			if (fileErrorStatus)
			{
				fileErrorStatus = false;
			}
			 
			// While the rating window is open, each tick lowers the count and updates the label.
			// Five ticks after rateFunction, the count reaches 0, the window closes, and list taps
			// and the like button work again.
			if(rateViewStatus == true)
			{
				rateCountDownVar = rateCountDownVar - 1;
				String secdata = "Rate with in " + rateCountDownVar + " seconds ";
				rateTextViewSeconds.setText(secdata);

								
				if(rateCountDownVar == 0)
				{
					mQueuList.setClickable(true);

					displayStar=false;
					rateViewStatus = false;
					HttpClass  hc= new HttpClass();

					strCount="0";
					// The vote value sent is twice the star count. For example, 3 stars gives "6",
					// 5 gives "10", and no stars gives "0".
					switch (numberOfStars) {
				      case 1:
				        strCount = "2";
				        break;
				      case 2:
				        strCount = "4";
				        break;
				      case 3:
				        strCount = "6";
				        break;
				      case 4:
				    	strCount = "8";
				        break;
				      case 5:
				    	strCount = "10";
				        break;
				      default:
				    	  strCount = "0";
				       break;
					}
					// A vote is sent only when at least one star was chosen. With no stars, the
					// window just closes.
					if(numberOfStars > 0)
					{
						rateTextViewResponse.setText("Voting....");
						new getRatingData().execute();
					}
										
				}
			} 
			else
			{
				// Outside a rating, every tick keeps the rating panel hidden.
				ratingRelativeLayout.setVisibility(RelativeLayout.GONE);
			}
			try{
			if (MyPlayer.mMediaPlayer!=null){
			boolean status = MyPlayer.mMediaPlayer.isPlaying();
			if (status)
			{
			// Adds one second per tick while the player is playing and carries into minutes at 60.
			// For example, 75 playing ticks give minute 1, second 15.
			second++;
			if(second>=60) 
			{
				second=0;
				minute++;
			}
			}
			}
		}
		   catch (Exception e) {
		}


}

		}


/**
 * Sends the vote for the current song, with the vote value and song id carried as request headers.
 * It reads rating, votes and message from the reply, then stores the new figures and shows the
 * message.
 */
private class getRatingData extends AsyncTask<Void, Void, Void>{
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(Void... params) {

	try
	{

	   URL hp = new URL(ratingUrl);
		URLConnection con = hp.openConnection();
		con.setDoInput(true);	
		con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
		con.setRequestProperty("Accept_Language", "en-US");
		con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		con.setRequestProperty("request", "rating");
		con.setRequestProperty("action", strCount);	
		con.setRequestProperty("BUILD", "5");
		con.setRequestProperty("UDID", uid);
		con.setRequestProperty("songid", getSingleData);
	    // read data
	    dis = new DataInputStream(con.getInputStream());
	    int chz;
	    while ((chz = dis.read()) != -1){
	    	responseMessage.append((char) chz);
		}
	    dis.close();
	    final StringBuffer xmlData = new StringBuffer();
	    xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	    xmlData.append(responseMessage.toString());
	    xmlData.append("<root>");
	    XMLParser parser = new XMLParser();
	    String xml = responseMessage.toString();
		Document doc = parser.getDomElement(xml); // getting DOM element
	    
	    // When several logoutresult elements arrive, the values from the last one are kept.
	    NodeList nl = doc.getElementsByTagName("logoutresult");
	    
		// looping through all <logoutresult> nodes
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			getRating = parser.getValue(e, "rating");
			getVotes = parser.getValue(e, "votes");
			getMessage = parser.getValue(e, "message");
		}
	}
	catch(MalformedURLException a){
	a.printStackTrace();
	}
	catch(IOException e){
	e.printStackTrace();
	}
	catch (DOMException e) {

	}
	return null;
	} 
	/**
	 * Runs on the main thread after the request. It writes the returned rating and votes for the
	 * current song id and shows the server message in a custom centred toast.
	 */
	@Override 
	protected void onPostExecute(Void result) {
		SQLiteDatabase db = baseHandler.getWritableDatabase();
		baseHandler.updateContacts(getSingleData, getRating, getVotes);
	
		LayoutInflater inflater = getLayoutInflater();
		  View layout = inflater.inflate(R.layout.custom_toast,
		                                 (ViewGroup) findViewById(R.id.custom_toast_layout));
		  Toast toast = new Toast(getApplicationContext());
		  
		   TextView text = (TextView) layout.findViewById(R.id.textToShow);
	         text.setText(getMessage);
	     
	      	     toast.setGravity(Gravity.CENTER, 0, 150);
	      	     toast.setDuration(Toast.LENGTH_LONG);
	      	     toast.setView(layout);
	      	     toast.show();

}
}

/**
 * Watchdog started after each song change. In the background it waits up to 30 seconds for the
 * static player to report playing, then alerts on the main thread if it never did.
 */
private class proceedNewSong extends AsyncTask<Void, Void, Void>
{
	ProgressDialog mProgressDialog;
	boolean isSongLoaded;
	@Override
    protected void onPreExecute() {

    }

	// waits up to 30 seconds for the player to start playing
	@Override
	protected Void doInBackground(Void... params) {
	long t1 = System.currentTimeMillis();
	// Busy-polls isPlaying without sleeping. Exceptions, such as a null or released player while
	// the service switches songs, are ignored, and polling continues until the 30000 ms limit.
	while(true){
		long t2 = System.currentTimeMillis();
		if((t2 - t1) > 30000 )
		{
			break;
		}
		try {
			if(MyPlayer.mMediaPlayer.isPlaying())
			{
				isSongLoaded = true;
				break;				
			}
		}
		catch (Exception e) {
		}
		
		
		
	}
	return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		
		// isSongLoaded stays false only when 30 seconds passed without the player playing.
		if(isSongLoaded == false)
		{
			displayAlert("Could not load Song. Please check your internet connection is working");
		}
	}
}

}
