/*
 * Shows a swipeable pager of web pages, one per entry of the "IDList" extra, each titled from
 * "TitleList" and opened at the "pos" page. Tapping a page pulls a YouTube video ID out of that
 * entry, opens a player screen and stops the shared music player. The "now playing" button reloads
 * the current song from the local SQLite database into the song fields. It then either returns to
 * the radio player or hands that song, as a one-entry list, to the music player. Preferences carry
 * state between screens: this screen writes "tag", "proceedValue" and "lastActivity" and reads
 * "playingWith" and "albumid". baseHandler must exist before getSingleData runs, and getSingleData
 * must run before getMultipleData, because the second query uses the ID the first one stores.
 */
package com.it.desimusicrainapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.it.youtube.YouTubePlayerUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the Handler.Callback for its own handler, so delayed touch messages come back to
 * handleMessage on the main thread.
 */
public class PlayYouTuveVideo extends Activity implements Handler.Callback {

	/**
	 * Holds the WebView of the page instantiated most recently; ViewPager also builds neighbouring
	 * pages, so this need not be the page on screen.
	 */
	WebView mWebView = null;
	/**
	 * getSingleData keeps the "_id" read from the singleSong table and is spliced into the
	 * contacts query; playingWith mirrors the "playingWith" preference.
	 */
	String getSingleData,searchData, playingWith = "";
	/**
	 * Both lists are replaced in onCreate by the intent extras, so these empty initial lists are
	 * discarded.
	 */
	ArrayList<String> idList = new ArrayList<String>();
	ArrayList<String> titleList = new ArrayList<String>();
	/**
	 * Array copies given to the adapter: title fixes the page count and each id entry is loaded as
	 * a URL.
	 */
	String[] id;
	String[] title;

	ViewPager viewPager;
	PagerAdapter pagerAdapter;
	/**
	 * Static so it outlives the instance; onDestroy clears it only when it still belongs to this
	 * activity.
	 */
	static Button backBtn;
	ImageView ImageViewtop10,imageViewLatest,ImageViewRadio,ImageViewSearch,ImageViewMore; 
	DataBaseHandler baseHandler;
	/**
	 * Never cleared, so each onResume appends every contact again: with 3 rows, onCreate plus the
	 * first onResume leave 6 entries.
	 */
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	/**
	 * Rebuilt from scratch with the database IDs on every onCreate and onResume.
	 */
	ArrayList<Integer> idList1;
	private final Handler handler = new Handler(this);

	/**
	 * Message codes for handler; handleMessage tells them apart by msg.what.
	 */
	private static final int CLICK_ON_WEBVIEW = 1;
	private static final int CLICK_ON_URL = 2;
	private LogoutReceiver logoutReceiver;
	
	int size = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);
		
		// Set the hardware buttons to control the music
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);	
		// set exception handler
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));

		// The layout must be set before any findViewById below, or those lookups return null.
		setContentView(R.layout.viewpager_main);
		// Instantiate the Logout Receiver
		logoutReceiver = new LogoutReceiver(PlayYouTuveVideo.this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		// proceedValue and tag are field initializers, so both are already "youtube" here; commit
		// writes synchronously.
		editor.putString("proceedValue", proceedValue);
		editor.putString("tag", tag);
		editor.commit();
		
		txtTitle = (TextView)findViewById(R.id.textTitle);
		backBtn = (Button)findViewById(R.id.BackBtn);
		

		idList = getIntent().getStringArrayListExtra("IDList");
		titleList = getIntent().getStringArrayListExtra("TitleList");
		// Without a "pos" extra the pager opens on the first page.
		pos =getIntent().getIntExtra("pos", 0);
		searchData = getIntent().getStringExtra("searchData");
		txtTitle.setText(searchData);
		backBtn.setText("Back");
		backBtn.setTypeface(Typeface.DEFAULT_BOLD);
		backBtn.setOnClickListener(new View.OnClickListener() {		

			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.push_right_in,+ R.anim.push_right_out);
				finish();			
			}
		});

		id = idList.toArray(new String[idList.size()]);
		title = titleList.toArray(new String[titleList.size()]);

		viewPager=(ViewPager)findViewById(R.id.pager);
		pagerAdapter=new ViewPagerAdapter1(PlayYouTuveVideo.this, title,id);
		viewPager.setAdapter(pagerAdapter);  
		// Opens on the page the caller picked, for example pos 2 shows the third video.
		viewPager.setCurrentItem(pos);
		
		// Must be created before getSingleData and getMultipleData, which both read through it.
		baseHandler = new DataBaseHandler(this);

		// Reading all contacts
		List<Contact> contacts = baseHandler.getAllContacts();
		// actually getting list data from datastore
		idList1  = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);           // getting all data from datastore
			idList1.add(cn.getID());           // getting all id system from datastore
		}

		btnnowplay = (Button)findViewById(R.id.btnnowplay);
		btnnowplay.setVisibility(View.INVISIBLE);
		// The loop only assigns size, so it ends equal to idList.size(); with an empty list the
		// loop body never runs and size stays 0.
		for (int i =0;i<idList.size();i++) {
			
			size = idList.size();
		}
		
		// The button shows only when at least one video was passed in.
		if(size==0){
			btnnowplay.setVisibility(View.INVISIBLE);
		}
		else{
			btnnowplay.setVisibility(View.VISIBLE);
		}
		
		//method function-start for Now Playing
		getSingleData();
		// Fills songid, songname and the other song fields from the row whose songid matches
		// getSingleData.
		getMultipleData();
		//method function-end for Now Playing
		
		
		btnnowplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor prefEditor = preferences.edit();
				String albumid = "";
				// Falls back to an empty string when no album ID has been saved.
				albumid = preferences.getString("albumid", albumid);
				playingWith = preferences.getString("playingWith", playingWith);
				// When radio is playing, control goes back to the radio player screen instead of
				// building a song list.
				if(playingWith.equals("playingWithRadio")){

					prefEditor.putString("lastActivity", "youtubepreview");
					prefEditor.commit();

					finish();
					Intent i = new Intent(PlayYouTuveVideo.this,PlayeradActivity.class);
					i.putExtra("activityName", "youtubepreview");
					startActivity(i);
				}
				else{
					//method function-start for Now Playing
					getSingleData();
					getMultipleData();
					//method function-end for Now Playing
					
					//arraylist declaration starts here 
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
					albumid = arraylist1.get(pos).get("albumid");
					
					prefEditor.putString("lastActivity", "youtubepreview");
					prefEditor.commit();


					Intent i = new Intent(PlayYouTuveVideo.this,PlayerActivity.class);
					i.putExtra("activityName", "youtubepreview");
					i.putExtra("pos",pos);
					// An ArrayList of HashMaps is Serializable, so the one-song list travels as an
					// intent extra.
					i.putExtra("list", arraylist1);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,+ R.anim.push_left_out);
					finish();
				}



			}
		});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reacts only to a failed or cancelled run of request code 1; recoverable errors show
		// YouTube's own dialog, the rest a toast.
		if (requestCode == REQ_START_STANDALONE_PLAYER && resultCode != RESULT_OK) {
			YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(data);
			if (errorReason.isUserRecoverableError()) {
				errorReason.getErrorDialog(this, 0).show();
			} else {
				String errorMessage = "Unable to play video";
				Toast.makeText(PlayYouTuveVideo.this, errorMessage, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * True when at least one installed activity can handle the intent.
	 */
	private boolean canResolveIntent(Intent intent) {

		List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}

	// methods-start for Getting Single data from Sqlite database
	public void getSingleData(){
		

		// Creating or getting database
		SQLiteDatabase db = baseHandler.getReadableDatabase();

		// Get single data
		String strQuery = "select * from singleSong";
		Cursor cursor = db.rawQuery(strQuery, null);
		// Only the first row is read; on an empty table getSingleData keeps its previous value,
		// null at first.
		if (cursor.moveToFirst()) {	
			getSingleData = cursor.getString(cursor.getColumnIndex("_id"));    
		}

		cursor.close();
		// Each read closes both the helper and the database; the next getReadableDatabase call
		// reopens it.
		baseHandler.close();
		db.close(); 	
	}
	// methods-end for Getting Single data from Sqlite database


	// methods-start for Getting multiple data from Sqlite database
	public void getMultipleData(){
		
		SQLiteDatabase db= baseHandler.getReadableDatabase();

		// Creating or getting database		
		String strQuery = "select * from contacts where songid = '" + getSingleData + "'";

		// getting new songs
		Cursor cursor = db.rawQuery(strQuery, null);						
		// Only the first matching row is used; with no match every song field keeps its previous
		// value.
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
	// methods-end for Getting multiple data from Sqlite database
	
	class MyChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// A full-screen request from the page opens LandVideoAct with the ID of the page
			// currently shown; the given view and callback are not used.
			Intent intent = new Intent(PlayYouTuveVideo.this, LandVideoAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("video", idList.get(viewPager.getCurrentItem()));
			startActivity(intent);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public class ViewPagerAdapter1 extends PagerAdapter {
		Context context;
		LayoutInflater inflater;
		String [] id;
		String [] title;

		public ViewPagerAdapter1(Context context, String [] title,String [] id) {
			this.context = context;
			this.id=id;
			this.title=title;
		}

		@Override
		public int getCount() {
			// Page count comes from title, so id must be at least as long or instantiateItem
			// indexes past its end.
			return title.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works only because instantiateItem returns the inflated root, which must therefore
			// be a RelativeLayout or this cast throws.
			return view == ((RelativeLayout) object);
		}

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.play_you_tuve_video, container, false);
			final TextView txtID=(TextView)itemView.findViewById(R.id.name);
			mWebView = (WebView) itemView.findViewById(R.id.webView1);
			
			if(Build.VERSION.SDK_INT < 8) {
				mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		    } else {
		    	mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		    }
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebChromeClient(new MyChromeClient());
			String.valueOf(id[position].indexOf(pos));
			// Captured as a final copy so the touch listener keeps the URL of its own page.
			final String Idss = id[position];
			mWebView.loadUrl(id[position]);
			mWebView.getSettings().setSupportZoom(true);
			txtID.setText(title[position]);
			((ViewPager) container).addView(itemView);
			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Returning true consumes every event, so the WebView never gets its own touch
					// handling; only a finger-down on the WebView goes on.
					if ((v.getId() != R.id.webView1) || (event.getAction() != MotionEvent.ACTION_DOWN)) {
						return true;
					}
					// Queues CLICK_ON_WEBVIEW after 500 ms; a CLICK_ON_URL message arriving first
					// removes it.
					handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 500);
					Log.e("IDS","=>"+Idss);
					String videoID = Utils.extractYoutubeVideoID(Idss);
					Log.e("YVID","=>"+videoID);
					// A null or blank ID opens nothing and shows a toast.
					if(videoID != null && !videoID.trim().equals("")){
						Intent intent = new Intent(PlayYouTuveVideo.this, YouTubePlayerUI.class);
						intent.putExtra("yt_title", txtID.getText().toString());
						intent.putExtra("yt_id", videoID);
						startActivity(intent);

						// stop the music player while the video plays
						try{
							// Stops and releases the shared player only while it is playing; any
							// exception from it is swallowed.
							if(MyPlayer.mMediaPlayer!=null && MyPlayer.mMediaPlayer.isPlaying()){
								MyPlayer.mMediaPlayer.stop();
								MyPlayer.mMediaPlayer.release();
							}
						}
						catch(Exception e){

						}
					}else{
						Toast.makeText(context, "No Youtube video ID!", Toast.LENGTH_LONG).show();
					}
					return true;
				}
			});
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the slide-right animation. Every other key goes to the
		// default handling.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			overridePendingTransition(R.anim.push_right_in,+ R.anim.push_right_out);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * playingWith is read before super.onResume and keeps its current value when the preference is
	 * missing.
	 */
	public void onResume(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		playingWith = preferences.getString("playingWith", playingWith);
		
		super.onResume();

		baseHandler = new DataBaseHandler(this);

		// Reading all contacts
		List<Contact> contacts = baseHandler.getAllContacts();
		// actually getting list data from datastore
		idList1  = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);           // getting all data from datastore
			idList1.add(cn.getID());           // getting all id system from datastore
		}
		// Replaces the video count from onCreate with the contact count; button visibility was
		// already decided, so it is unaffected.
		size = imageArry.size();
	}

	@Override
	public void onPause(){
		// Stops loading only in the WebView held in mWebView, not on the other live pages.
		if (mWebView != null) {
			mWebView.stopLoading();
		}
		super.onPause();       
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = false;
		// Both codes report handled; CLICK_ON_URL also cancels a pending CLICK_ON_WEBVIEW, and any
		// other code returns false.
		if (msg.what == CLICK_ON_URL) {
			handler.removeMessages(CLICK_ON_WEBVIEW);
			result = true;
		} else if (msg.what == CLICK_ON_WEBVIEW) {

			result = true;
		}
		return result;
	}


	@Override
	protected void onDestroy() {	
		// Clears the static buttons only when their context is this instance, so a newer
		// instance's buttons are kept and the static field stops referencing this destroyed
		// activity.
		if (backBtn != null && backBtn.getContext() == this) {
			backBtn = null;
		}
		if (btnnowplay != null && btnnowplay.getContext() == this) {
			btnnowplay = null;
		}
		super.onDestroy();
	}

	
	//ArrayList
	ArrayList<HashMap<String, String>> arraylist1;
	/**
	 * Request codes compared in onActivityResult against the code a result comes back with.
	 */
	private static final int REQ_START_STANDALONE_PLAYER = 1;
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;
	String titles;
	/**
	 * Starting page read from the "pos" extra.
	 */
	int pos = 0;
	int[] flag;
	String[] population;
	String ids;

	//TextView
	TextView txtTitle;

	//String varaible
	String songid,songname,singer,songurl,albumname,rate1,vote,cast,music,songimg;
	
	static Button btnnowplay;	
	
	/**
	 * Field initializers run at construction, so both hold "youtube" before onCreate saves them.
	 */
	String tag="youtube";
	String proceedValue="youtube";

}
