/*
 * Shows a 27-row letter index ("#" and A–Z) for a category chosen earlier. A tap fetches the first
 * page of albums for that letter, stores the parsed result in StaticCommonClass and opens
 * CatagoryAlbum. The category names come from shared preferences, and the chosen letter is written
 * back there and also passed as an extra. The screen also reads the last played song from the
 * local SQLite tables to drive a "now playing" button. It keeps a mini player bar in step with the
 * MyPlayer service, binding in onStart when not bound and unbinding in onStop, and it exposes
 * static mini player views so fillMiniPlayer and setMideaplayerIcon can update the bar once
 * initMiniplayer has looked them up.
 */
package com.it.desimusicrainapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MoreCategoryAlphabetListing extends Activity {
	Button btnnowplay;
	private Animation animShow, animHide;
	RelativeLayout tabBar;

	private LogoutReceiver logoutReceiver;

	private Button backbutton;
	private Button homebtn;

	DataBaseHandler baseHandler;
	/**
	 * IDs of every stored contact row, rebuilt in onCreate and again in onResume; its size decides
	 * whether btnnowplay is shown.
	 */
	ArrayList<Integer> idList;

	/**
	 * Holds the _id of the first singleSong row, which getMultipleData uses as the songid to look
	 * up; it stays unset while that table is empty.
	 */
	String getSingleData;
	/**
	 * Filled by getMultipleData from the matching contacts row; when no row matches they keep
	 * their previous values.
	 */
	String songid, singer, songname, songurl, rate1, vote, cast, music, songimg;
	private LazyAdapterNew adapter;
	ArrayList<HashMap<String, String>> arraylist1;
	
	/**
	 * catagoryName is forwarded to CatagoryAlbum, while catagoryName1 becomes the screen title;
	 * both fall back to "" when the preference is missing.
	 */
	String catagoryName="",catagoryName1="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Add this line to map the volume buttons to the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
		setContentView(R.layout.movieindexn1);

		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		// Stores proceedValue and tag, both "catagoryindex", in the default preferences; commit
		// writes them synchronously before the rest of setup runs.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("proceedValue", proceedValue);
		editor.putString("tag", tag);
		editor.commit();

		// log db
		baseHandler = new DataBaseHandler(this);

		// imageArry collects the Contact objects and idList their IDs, in the order getAllContacts
		// returns them.
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();

		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}

		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		btnnowplay.setVisibility(View.INVISIBLE);

		tabBar = (RelativeLayout) findViewById(R.id.tabBar);
		ImageView searchicn = (ImageView) findViewById(R.id.searchbtn);

		searchicn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SearchViewPopup.getSearchViewPopup(MoreCategoryAlphabetListing.this, tabBar);
			}
		});

		// After the loop, size equals idList.size() when there is at least one contact; with none
		// the body never runs and size keeps its initial 0, so the button stays invisible.
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
		}

		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}

		// Order matters: getSingleData sets the id that getMultipleData then looks up, so the song
		// fields are filled before any tap.
		getSingleData();
		getMultipleData();

		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid = preferences.getString("albumid", albumid);
				playingWith=preferences.getString("playingWith", playingWith);
				// In radio mode the player screen opens without a song list, and this activity
				// finishes first.
				if(playingWith.equals("playingWithRadio")){
					MoreCategoryAlphabetListing.this.finish();
					Intent i=new Intent(MoreCategoryAlphabetListing.this, PlayeradActivity.class);
					i.putExtra("activityName", "morecatagoryalpha");
					startActivity(i);
				}else{
					// Re-reads the database on every tap, so the most recently saved single song
					// is used rather than the one loaded in onCreate.
					getSingleData();
					getMultipleData();

					int pos = 0;
					HashMap<String, String> map;

					// Builds a one-entry list, played at position 0, in the key layout
					// PlayerActivity receives under "list"; albumid comes from preferences and the
					// other values from the song fields.
					map = new HashMap<String, String>();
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
					albumid=arraylist1.get(pos).get("albumid");
					Intent i = new Intent(MoreCategoryAlphabetListing.this,
							PlayerActivity.class);
					i.putExtra("activityName", "morecatagoryalpha");
					i.putExtra("pos", pos);
					// An ArrayList of HashMap is Serializable, so the whole list travels in the
					// intent as a Serializable extra.
					i.putExtra("list", arraylist1);

					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					MoreCategoryAlphabetListing.this.finish();
				}

			}
		});

		StaticCommonClass.setPrevActivity(this);

		// On API levels above 8 this permits all operations on the main thread, which lets
		// httpCommunication run its network request directly inside the list click handler.
		if (android.os.Build.VERSION.SDK_INT > 8) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		initTaskBarButtons();

		initLanguage();
		
		// One dialog is reused for every letter tap; it is cancelable and is dismissed on both the
		// error path and the success path.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCancelable(true);

		dialog.setMessage("Loading please wait...");
		// The category names are read here, after the preferences written at the top of onCreate,
		// and are used for the title and the CatagoryAlbum extra.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		catagoryName = preferences.getString("catagoryName", catagoryName);
		catagoryName1= preferences.getString("catagoryName1", catagoryName1);

		textTitle = (TextView) findViewById(R.id.txtTitle);
		textTitle.setText(catagoryName1);

		backbutton = (Button) findViewById(R.id.movieIndex1BackButton);
		backbutton.setText("Categories");
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MoreCategoryAlphabetListing.this,MoreCategoryListingActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				finish();
			}

		});
		list = (ListView) findViewById(R.id.list);

		list = (ListView) findViewById(R.id.list);

		// Each row shows one entry of textDataTitle through layout alpha1, so the row position
		// indexes the letter directly: position 0 is "#", position 1 is "A" and position 26 is
		// "Z".
		listAdapter = new ArrayAdapter<String>(this,R.layout.alpha1, textDataTitle);
		list.setAdapter(listAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String letter = textDataTitle[position];

				dialog.show();
				// Blocks until the request finishes and returns either "errornetwork" or
				// "success".
				String resdata = httpCommunication(letter);

				// On a network failure this screen closes and InternetActivity opens in place of
				// the album list.
				if (resdata.trim().equals("errornetwork")) {
					dialog.dismiss();
					MoreCategoryAlphabetListing.this.finish();
					Intent i = new Intent(MoreCategoryAlphabetListing.this,InternetActivity.class);
					startActivity(i);
				} else {
					dialog.dismiss();
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = preferences.edit();
					// The letter is read back from StaticCommonClass, which httpCommunication set
					// from the tapped row, so the preference and the intent extra carry the same
					// trimmed value.
					editor.putString("alphavateName",StaticCommonClass.getSearchLetterCategory().trim());
					editor.commit();
					 
					Intent i = new Intent(MoreCategoryAlphabetListing.this,CatagoryAlbum.class);
					i.putExtra("catagoryName", catagoryName);
					i.putExtra("alphavateName",StaticCommonClass.getSearchLetterCategory().trim());
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					MoreCategoryAlphabetListing.this.finish();

				}
			}

		});
		
		// Builds a smart banner in code and adds it to the addd container, using the ad unit from
		// Common.AD_UNIT_ID.
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout layout=(RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	TextView textTitle;

	int size = 0;
	String tag ="catagoryindex";
	String proceedValue = "catagoryindex";
	String playingWith = "";
	/**
	 * Common.mHelper gets the first chance at each result, such as the purchase flow started with
	 * request code 10001 in inAppPurchasing; only results it does not handle reach the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		Intent intent = new Intent(MoreCategoryAlphabetListing.this, MyPlayer.class);
		// Binds only when not bound already; isBound becomes true in onServiceConnected and is
		// reset in onStop.
		if (!isBound) {
			Log.e("BIND", "SERVICE BINDED ONSTART");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Unbinding is paired with the bind in onStart, and isBound is cleared here because
		// onServiceDisconnected is not called for a normal unbind.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		list.setAdapter(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens the category list with no transition and finishes this screen; every other
		// key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(MoreCategoryAlphabetListing.this,MoreCategoryListingActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();

		} else {
			return super.onKeyDown(keyCode, event);
		}

		return false;
	}
	
	private String[] imgURL = { "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "" };
	
	private String[] textDataDescr = { "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "" };
	
	/**
	 * Twenty-seven entries, "#" followed by A to Z; this array feeds the list adapter and supplies
	 * the letter passed to httpCommunication.
	 */
	private String[] textDataTitle = { "#", "A", "B", "C", "D", "E", "F", "G","H","I","J","K","L","M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private ListView list;
	private ArrayAdapter<String> listAdapter;
	private Random rand = new Random();
	ArrayList<Contact> imageArry = new ArrayList<Contact>();

	/**
	 * Records the letter, resets the paging offset to 0 and requests the first page. On success,
	 * the parsed list is stored and the page number is set to 1. The method returns "errornetwork"
	 * when HttpClass returns exactly that string or on IOException.
	 */
	public String httpCommunication(String letter) {
		try {

			StaticCommonClass.setSearchLetterCategory(letter);
			HttpClass httpClass = new HttpClass();
			// The offset is reset to 0 for every new letter, so posPagination is always "0" and
			// the request asks for the first page.
			StaticCommonClass.setMoreCategorySongListOffSetPos(0);
			String posPagination = Integer
					.toString(StaticCommonClass
							.getMoreCategorySongListOffSetPos());

			// Both the letter and the selected category are read back from StaticCommonClass and
			// trimmed before they are sent.
			String res = httpClass.getMoreCategoryResults("category","getalbumforletter",
															"22222",
															StaticCommonClass.getSearchLetterCategory().trim(),
															StaticCommonClass.getSearchSelectedCategory().trim(), 
															posPagination);

			if (res.equals("errornetwork")) {
				return "errornetwork";

			} else {

				// Creating an Object for XmlParsing class to call a method for xmlparsing

				XmlParsingRain xmlParsingRain = new XmlParsingRain();

				StaticCommonClass.setMoreCategoryFilmListing(xmlParsingRain
														.getAfterXmlParsingData(res));
				// The page number is set to 1 only after parsing succeeds, so after a network
				// error it keeps its previous value.
				StaticCommonClass.setPageNumberMoreCategoryResult(1);
			}

		} catch (IOException e) {
			// An IOException maps to the same "errornetwork" string that HttpClass itself can
			// return, so callers handle a single failure case.
			e.printStackTrace();
			return "errornetwork";
		}
		
		return "success";
	}

	// ******************* To initialize Task Bar Buttons **********
	public void initTaskBarButtons() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String tagValueForHeighlightTaskbarButton = "";
		// The saved tag picks which taskbar button is highlighted: for example "radio" gives
		// R.id.radio1 and "mytune" gives R.id.more1, while any other value, including the default,
		// leaves id at 0.
		tagValueForHeighlightTaskbarButton = preferences.getString("tagValueForHeighlightTaskbarButton", tagValueForHeighlightTaskbarButton);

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

		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);
		// Buttons are added only when the tablerow1 layout is present in the current view.
		if (layout != null) {
			layout.addView(Utils.initTaskBarButtons(this, id, tabBar));
		}
	}

	private void initLanguage() {
	}

	/**
	 * Shows a single-button alert whose listener is empty, so pressing Ok only closes the dialog.
	 */
	public void DialogDisplayNoData() {

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage(" No result found ..");

		alertbox.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

					}
				});

		alertbox.show();

	}

	/**
	 * Reads only the first row of singleSong; if the table is empty, getSingleData keeps its
	 * previous value. The cursor, the handler and the database are closed on both paths.
	 */
	public void getSingleData() {

		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String selectQuery = "select * from singleSong";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			String getRowId = cursor.getString(cursor
					.getColumnIndex("_id"));
			getSingleData = getRowId;
		}
		cursor.close();
		baseHandler.close();
		db.close();
	}

	/**
	 * Looks up the contacts rows whose songid equals getSingleData and copies the first match into
	 * the song fields, so getSingleData must run first. When nothing matches, the fields are left
	 * unchanged.
	 */
	public void getMultipleData() {

		SQLiteDatabase db = baseHandler.getReadableDatabase();

		String selectQuery = "select * from contacts where songid = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(getSingleData) });
		if (cursor.moveToFirst()) {
			String getSongID = cursor.getString(cursor
					.getColumnIndex("songid"));
			String getSongName = cursor.getString(cursor
					.getColumnIndex("name"));
			String getSinger = cursor.getString(cursor
					.getColumnIndex("singer"));
			String getSongUrl = cursor.getString(cursor
					.getColumnIndex("song_url"));
			String getAlbumname = cursor.getString(cursor
					.getColumnIndex("albumname"));
			String getRate = cursor.getString(cursor
					.getColumnIndex("rate"));
			String getVote = cursor.getString(cursor
					.getColumnIndex("vote"));
			String getCast = cursor.getString(cursor
					.getColumnIndex("cast"));
			String getMusic = cursor.getString(cursor
					.getColumnIndex("music"));
			String getSongimg = cursor.getString(cursor
					.getColumnIndex("song_image"));

			songid = getSongID;
			songname = getSongName;
			singer = getSinger;
			songurl = getSongUrl;
			albumname = getAlbumname;
			rate1 = getRate;
			vote = getVote;
			cast = getCast;
			music = getMusic;
			songimg = getSongimg;
		}

		cursor.close();

		baseHandler.close();

		db.close();
	}
	
	@Override
	public void onResume() {
		initTaskBarButtons();
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// playingWith is reloaded on every resume because the player screens can change it while
		// this activity is in the background.
		playingWith=preferences.getString("playingWith", playingWith);
		super.onResume();
		baseHandler = new DataBaseHandler(this);

		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();

		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}

		// With no contacts, the button is visible only when playingWith is "playingWithRadio" and
		// gone otherwise; with at least one contact, it is always visible.
		size = idList.size();

		if (size == 0) {
			btnnowplay.setVisibility(View.GONE);
			if (playingWith.equals("playingWithRadio")) {
				btnnowplay.setVisibility(View.VISIBLE);
			}else if(playingWith.equals("blank")){
				btnnowplay.setVisibility(View.GONE);

			}
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// Records this activity in Utils.currunt_act, which the mini_play handler later uses as
		// the context for its service intent.
		Utils.currunt_act=this;
		Intent intent = new Intent(MoreCategoryAlphabetListing.this, MyPlayer.class);
		if (myConnection == null && !isBound) {
			Log.e("BIND", "SERVICE BINDED ONRESUME");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}

		// Must run before the icon check below, because it assigns mini_play and mini_pause.
		initMiniplayer();
		try {
			//check if a media player exists
			if (MyPlayer.mMediaPlayer != null) {
				// When a player exists but is not playing, neither icon is changed here, so both
				// keep their earlier visibility.
				if (MyPlayer.mMediaPlayer.isPlaying()) {
					// Do something for activity when is playing
					Log.d("player_status", "Paush");
					mini_pause.setVisibility(View.VISIBLE);
					mini_play.setVisibility(View.GONE);
				}
			} else {
				// Do something  when not playing
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status", "play");
			}
		} catch (Exception e) {
			// Any exception during the check falls back to showing the play icon.
			mini_play.setVisibility(View.VISIBLE);
			mini_pause.setVisibility(View.GONE);
			e.printStackTrace();
		}
		
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);
	}
	
	/**
	 * OK starts the purchase flow through Common.mHelper with request code 10001, and its result
	 * comes back through onActivityResult; "Not yet" only closes the dialog.
	 */
	public void inAppPurchasing(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setMessage(msg);
        builder.setIcon(R.drawable.logo);
        builder.setTitle("InAppPurchasing");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {


                      Common.mHelper.launchPurchaseFlow(MoreCategoryAlphabetListing.this, "com.it.desimusicrainapp", 10001,
            				  Common.mPurchaseFinishedListener, "");
               }
        });
        builder.setNegativeButton("Not yet", new DialogInterface.OnClickListener() {
        	  public void onClick(DialogInterface dialog, int which) {
        	  }
      });
        
        builder.show();
        
	
	}
	
	/*************** MiniPlayer ***************/
	String albumname;
	/**
	 * Static so that fillMiniPlayer and setMideaplayerIcon can reach the bar without an instance;
	 * the fields point at the views of whichever instance last ran initMiniplayer and are null
	 * until then.
	 */
	static RelativeLayout mini_player;
	private static ImageView mini_play, mini_pause;
	static ImageView txtMore;
	static TextView textMiniPlayerSong;
	static TextView textMiniPlayerAlbum;
	static Button gotoPlayer;
	
	/**
	 * isBound is true from onServiceConnected until onStop or a disconnect; myService is set only
	 * when the connection is made.
	 */
	boolean isBound = false;
	MyPlayer myService;
	public void initMiniplayer(){
        mini_play = (ImageView) findViewById(R.id.mini_play);
        mini_pause = (ImageView) findViewById(R.id.mini_pause);
        textMiniPlayerAlbum=(TextView)findViewById(R.id.txtminiAlbum);
        textMiniPlayerSong=(TextView)findViewById(R.id.txtminiAlbumSong);
        mini_player = (RelativeLayout) findViewById(R.id.mini_player_layout);
        txtMore = (ImageView) findViewById(R.id.txtmore);
        gotoPlayer = (Button) findViewById(R.id.buttonPress);
    	
    	DataBaseHandler dataBaseHandler = new DataBaseHandler(getApplicationContext());
    	// The bar is shown only when the contacts table has at least one row.
    	if (dataBaseHandler.getContactsCount() > 0){
    		mini_player.setVisibility(View.VISIBLE);
    	}
    	else{
    		mini_player.setVisibility(View.GONE);
    	}
        mini_play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	
            	// The icons swap before the player state is checked, so the pause icon appears at
            	// once after a tap.
            	mini_pause.setVisibility(view.VISIBLE);
                mini_play.setVisibility(view.GONE);
                
                // With no player yet, the song at the current index is fetched through
                // Utils.fetchData. Otherwise the existing MediaPlayer resumes and the notification
                // is shown through myService, which onServiceConnected must already have set.
                if(MyPlayer.mMediaPlayer == null){
					int index=PlayerActivity.getCurrentIndex(getApplicationContext());
					 Utils.fetchData(index,getApplicationContext());
					 StaticCommonClass.setPauseStatus(false);
				}
                else{
        			Intent intent = new Intent(Utils.currunt_act, MyPlayer.class);
                    if (myConnection == null && !isBound) {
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
            public void onClick(View view) {
            	
            	mini_play.setVisibility(view.VISIBLE);
                mini_pause.setVisibility(view.GONE);
                
                // Pauses only while playing, setting the pause flag before pausing and then
                // cancelling the notification through myService.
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
	 * Does nothing until initMiniplayer has run. A null map hides the bar; otherwise the bar shows
	 * the album and song name, and both buttons act on the given map.
	 */
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2,final Context ctx){
        if(mini_player!=null){
            if (arraylist2 == null) {
                mini_player.setVisibility(View.GONE);
            } else {
                mini_player.setVisibility(View.VISIBLE);
                try {
                    textMiniPlayerAlbum.setText(arraylist2.get("albumname"));
                    textMiniPlayerSong.setText(arraylist2.get("name"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                gotoPlayer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                       Utils.GotoPlayer(arraylist2);
                    }
                });
                txtMore.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Log.d("map print--", "" + String.valueOf(arraylist2));
                       Utils.getMiniplayerPopup(ctx,arraylist2,mini_player);
                    }
                });
            }
        }
    }
	/**
	 * While playing, it shows the bar and the pause icon. Otherwise it shows the play icon and
	 * leaves the bar's visibility as it was.
	 */
	public static void setMideaplayerIcon(){
		if(mini_player!=null){
			if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
				// Do something for activity when is playing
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
	
	/**
	 * Casts the binder to MyPlayer.MyLocalBinder, so this connection works only with that
	 * in-process service.
	 */
	private ServiceConnection myConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
            myService = binder.getService();
            isBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            isBound = false;
        }
    };

}
