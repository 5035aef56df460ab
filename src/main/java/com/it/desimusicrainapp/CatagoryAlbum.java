/*
 * Shows a paged list of albums for the category and alphabet stored in shared preferences, backed
 * by the AlbumList table in a local SQLite cache. On resume, MyCatagoryAlbum reads the cached rows
 * for that category and alphabet pair; when none exist, generate first POSTs a JSON request to
 * Common.commonurl and inserts the returned albums. Scrolling near the end runs Scrolling, which
 * raises page, fetches the next page and rereads the whole cache. Both paths share arraylist,
 * page, message and doContinueTask, and the adapter draws its rows from arraylist. The activity
 * also binds the MyPlayer service, drives a mini player through static views, offers a now-playing
 * shortcut built from the last saved song, and sets up in-app billing whose inventory result
 * decides whether a banner ad appears.
 */
package com.it.desimusicrainapp;

import android.annotation.TargetApi;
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
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.systemlogs.SysLog;
import com.it.desimusicrainapp.views.AlbumOverlayView;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.inapp.utils.IabHelper;
import com.it.inapp.utils.IabResult;
import com.it.inapp.utils.Inventory;
import com.it.inapp.utils.Purchase;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle callbacks and listeners run on the main thread, but the doInBackground bodies of the
 * two tasks call fetchCacheData and generate on a worker thread and write page, message,
 * doContinueTask and the name fields from there.
 */
public class CatagoryAlbum extends Activity {
	Button backButton, btnnowplay;
	Button next, previous;
	TextView textTitle;

	/**
	 * Rows shown by the adapter; each map uses the keys album_id, album_name, cast, fav_count,
	 * comment_count, album_image, fav_date and fav_flag that fetchCacheData writes.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Holds only the single song that the now-playing button passes to PlayerActivity.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	MyCatagoryAlbumAdapter myCatagoryAlbumAdapter;
	private PullToRefreshListView list;
	PullToRefreshBase<ListView> r;
	Boolean isInternetPresent = false;
	int count;
	int pos;
	
	/**
	 * catagoryName and alphavateName both select and tag cache rows: they are sent to the server
	 * as song_category and alphabet, and stored in the type and orderID columns.
	 */
	private String catagoryName = "";
	private String catagoryName1 = "";
	private String alphavateName = "";
	/**
	 * Fallback sent as user_id when no facebook_uid preference is stored.
	 */
	private String getFacebook_UserId = "1";

	private ImageView ImageViewRadio, imageViewLatest, ImageViewMore,
			ImageViewSearch, ImageViewtop10;
	
	/* code for music */
	static TextView textMiniPlayerSong, textMiniPlayerAlbum;
	private static ImageView mini_play;
	private static ImageView mini_pause;
	static ImageView txtMore;
	static Button gotoPlayer;
	static RelativeLayout mini_player;
	/* code for music */
	
	private View horizontalLoader;
	private LogoutReceiver logoutReceiver;
	private RelativeLayout parent_layout;
	/**
	 * page is the server page that generate requests and, after fetchCacheData, the number of
	 * pages the cached rows fill; max is the page size sent with each request and used for that
	 * count.
	 */
	int page =1;
	int max = 10;
	
	ArrayList<String> getAlbumListAddedAsFavroitArrayList = new ArrayList<String>();
	ArrayList<String> getSongListAddedAsFavroitArrayList = new ArrayList<String>();
	ArrayList<String> getFavoriteSongListIdArrayList = new ArrayList<String>();
	/**
	 * When this list has entries, the adapter chooses the heart icon by whether an album id is in
	 * it, replacing the fav_flag choice.
	 */
	ArrayList<String> getJsonAlbumListIdArrayList = new ArrayList<String>();
	String jsonAlbumId = "";
	
	/******Playing*****/

	ConnectionDetector cd;
	DataBaseHandler baseHandler;
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	ArrayList<Integer> idList;
	JSONObject jsonobject;
	JSONArray jsonarray;
	String lang = "hindi";
	ProgressDialog mProgressDialog;
	int size = 0;
	/**
	 * Written to shared preferences under the keys tag and proceedValue in onCreate; tag is
	 * written again on every resume.
	 */
	String tag = "catagory";
	TextView txtNumberOne, txtNumberTwo;
	String proceedValue="catagory"; 
	ViewGroup tabBar;
	
	// Cache table
	String tableName = "AlbumList";
	/**
	 * Message field of the latest parsed server response; it keeps its value when a load is served
	 * from the cache alone.
	 */
	String message = "";
	String playingWith="";
	/**
	 * Loop flag for Scrolling: the scroll listener sets it true before starting a load, and
	 * fetchCacheData clears it after each read, so one Scrolling task normally fetches one page.
	 * onPause and perFormCleanUP also clear it.
	 */
	private boolean doContinueTask = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catagory_album);
		Log.i("Activity---", "CatagoryAlbum");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		
		/********** saved tag data..... *********/
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("proceedValue", proceedValue);
		editor.putString("tag", tag);
		editor.commit();

		/********** get data from shared prefernece..... *********/
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Defaults are the field initialisers, so a missing preference leaves catagoryName,
		// catagoryName1 and alphavateName empty and lang as hindi.
		getFacebook_UserId = preferences.getString("facebook_uid",getFacebook_UserId);
		catagoryName = preferences.getString("catagoryName", catagoryName);
		catagoryName1 = preferences.getString("catagoryName1", catagoryName1);
		alphavateName = preferences.getString("alphavateName",alphavateName);
		
		lang = preferences.getString("lang", lang);

		textTitle = (TextView) findViewById(R.id.textselected);
		// The title is the alphavateName followed by Listing; for example, A gives A Listing.
		textTitle.setText(alphavateName+" "+"Listing");
		backButton = (Button) findViewById(R.id.catagoryAlbumbackbtn);
		btnnowplay = (Button) findViewById(R.id.btnnowplay);

		arraylist = new ArrayList<HashMap<String, String>>();
		list = (PullToRefreshListView) findViewById(R.id.catagoryAlbumlist);
		horizontalLoader = (View) findViewById(R.id.loader_holder);
		parent_layout = (RelativeLayout) findViewById(R.id.widget42);
		/*------------homesecond footer taskbar ---------------*/
		tabBar = (RelativeLayout) this.findViewById(R.id.topbarsecond);
		ImageView searchicn = (ImageView) this.findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchViewPopup.getSearchViewPopup(CatagoryAlbum.this,tabBar);
			}
		});
		/******************backbutton****************/
		backButton.setText(catagoryName1);
		// Returns to MoreCategoryAlphabetListing without animation and finishes this activity, so
		// it does not remain behind the listing.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CatagoryAlbum.this,MoreCategoryAlphabetListing.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
		});
		
		/***** Accessing data saved in our local database *****/
		baseHandler = new DataBaseHandler(this);
		// get data from database and store into array list.
		List<Contact> contacts = baseHandler.getAllContacts();
		
		// arraylist to get id......
		idList = new ArrayList<Integer>();
		// Copies every saved contact into imageArry and collects their ids; only the count of
		// those ids is used below.
		for (Contact cn : contacts) {

			imageArry.add(cn);

			// getting id in arraylist imagearray.
			idList.add(cn.getID());
		}

		/***** click on now playing text *****/
		btnnowplay.setVisibility(View.INVISIBLE);

		// get all size of arraylist to intent music acvivity.
		for (int i = 0; i < idList.size(); i++) {
			// Assigns the same count on every pass, so size ends as idList.size(); for example, 3
			// saved songs give 3, and it stays 0 when there are none, which hides the now-playing
			// button.
			size = idList.size();

		}

		/***** compare data from local database *****/
		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {
			btnnowplay.setVisibility(View.VISIBLE);

		}
		// getSingleData must run first: it stores the _id of the first singleSong row, which
		// getMultipleData then looks up as a songid in contacts to fill the song fields that the
		// now-playing button uses.
		getSingleData(); /* code added for play song from last music */
		getMultipleData();
		
		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/* changes to shift playing back to the radio */
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid = pref.getString("albumid", albumid);
				playingWith = pref.getString("playingWith", playingWith);
				// When playback was last with the radio, control goes to PlayeradActivity instead
				// of rebuilding a song list.
				if (playingWith.equals("playingWithRadio")) {
					finish();
					Intent i = new Intent(CatagoryAlbum.this,PlayeradActivity.class);
					i.putExtra("activityName", "catagory");
					startActivity(i);
				} else {
					/* changes to shift playing back to the radio */
					getSingleData();
					// Together with the preceding getSingleData call, rereads the last song when
					// the button is clicked rather than relying on what onCreate read.
					getMultipleData();

					// set all data to hash map and add into array list.
					int pos = 0;
					// Builds a one-item list for PlayerActivity; pos 0 selects that only item.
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
					songid = arraylist1.get(pos).get("songid"); // store in
																// songid
					songname = arraylist1.get(pos).get("name"); // store in song
																// name
					singer = arraylist1.get(pos).get("singer"); // store in
																// singer name
					songurl = arraylist1.get(pos).get("song_url");
					albumname = arraylist1.get(pos).get("albumname");
					rate1 = arraylist1.get(pos).get("rate");
					vote = arraylist1.get(pos).get("vote");
					cast = arraylist1.get(pos).get("cast");
					music = arraylist1.get(pos).get("music");
					songimg = arraylist1.get(pos).get("song_img");
					String s = arraylist1.get(pos).get("albumid");

					// Starts PlayerActivity with the one-song list and finishes this screen.
					Intent i = new Intent(CatagoryAlbum.this,PlayerActivity.class);
					i.putExtra("activityName", "catagory");
					i.putExtra("pos", pos);
					i.putExtra("list", arraylist1);
					startActivity(i);
					overridePendingTransition(0, 0);
					finish();
				}
			}
		});/* Click for Now Plying Button */
		
		initTaskBarButtons();

		/***************** Code for in-app billing **************/
		Common.mHelper = new IabHelper(this, Common.base64EncodedPublicKey);
		// Setup finishes asynchronously; on success Common.consumeItem is called, and on failure
		// only log lines are written.
		Common.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				System.out.println("============="
						+ result.isSuccess());
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(Common.TAG, "In-app Billing setup failed: "
							+ result);
					System.out.println("===============1");
				} else {
					// IAB is fully set up!
					Log.d(Common.TAG,
							"In-app Billing is set up OK");
					System.out.println("===============2");
					Common.consumeItem();
				}
			}
		});
		// Consumes the item only when the purchase succeeded and its SKU equals
		// com.it.desimusicrainapp; a failed purchase does nothing.
		Common.mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result,
					Purchase purchase) {
				if (result.isFailure()) {
					// nothing to do on a failed purchase
				} else if (purchase.getSku().equals(
						"com.it.desimusicrainapp")) {
					Common.consumeItem();
					System.out.println("===============4");
				}

			}
		};
		Common.mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase,
					IabResult result) {

				if (result.isSuccess()) {
					System.out.println("===============7");
				} else {
					System.out.println("===============8");
				}
			}
		};
		// Only stores the listener in Common. When it is called, a failed query removes the adView
		// from the addd container, and a successful one adds a new smart banner with
		// Common.AD_UNIT_ID and requests an ad.
		Common.mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result,
					Inventory inventory) {

				if (result.isFailure()) {
					System.out.println("===============5");
					RelativeLayout adscontainer = (RelativeLayout) findViewById(R.id.addd);
					View admobAds = (View) findViewById(R.id.adView);
					adscontainer.removeView(admobAds);
				} else {
					System.out.println("===============6");
					AdView adView = new AdView(CatagoryAlbum.this);
					adView.setAdUnitId(Common.AD_UNIT_ID);
					adView.setAdSize(AdSize.SMART_BANNER);
					RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
					layout.addView(adView);
					adView.loadAd(new AdRequest.Builder().build());
				}
			}
		};

	}/**********************ONCREATE CLOSE****************/

	/**
	 * Results go to the billing helper first, which is how the purchase started in inAppPurchasing
	 * with request code 10001 completes; only results it does not handle reach the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pass on the activity result to the helper for handling
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode,
				data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**** adds the taskbar with the current button highlighted ***/
	private void initTaskBarButtons() {
		/******** get data from shared prefernece..... ********/
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = preferences.getString("tagValueForHeighlightTaskbarButton",tagValueForHeighlightTaskbarButton);
		// Maps the stored highlight tag to a taskbar button id; an unknown or missing tag leaves
		// id at 0, so no known button is passed as current.
		int id=0;
				if(tagValueForHeighlightTaskbarButton.equals("latest")){
					id=R.id.latest1;
				}
				else if(tagValueForHeighlightTaskbarButton.equals("topten")){
					id=R.id.topten1;
				}
				else if(tagValueForHeighlightTaskbarButton.equals("mytune")){
					id=R.id.more1;
				}
				else if(tagValueForHeighlightTaskbarButton.equals("radio")){
					id=R.id.radio1;
				}
				else if(tagValueForHeighlightTaskbarButton.equals("search")){
					id=R.id.search1;
				}
		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);
		// The taskbar is added only when the tablerow1 layout exists in this screen.
		if(layout != null)
			layout.addView(Utils.initTaskBarButtons(this, id, tabBar));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.catagory_album, menu);
		return true;
	}

	/**
	 * The _id of the first singleSong row, set by getSingleData; when that table is empty it keeps
	 * its previous value, initially null.
	 */
	String getSingleData;

	/* code added for play song from last music */
	public void getSingleData() {
		// get readable database as we are not inserting anything
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String selectQuery = "select * from singleSong";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// take the id of the first row
		if (cursor.moveToFirst()) {
			getSingleData = cursor.getString(cursor.getColumnIndex("_id"));

		}
		cursor.close();
		// Closes both the database and the handler; getMultipleData then calls getReadableDatabase
		// again for its own query.
		db.close();
		// Closing database connection
		baseHandler.close();
	}

	/**
	 * Fields of the last played song, filled by getMultipleData from the contacts row whose songid
	 * matches getSingleData; they keep earlier values when no row matches.
	 */
	String songid, songname, singer, songurl, albumname, rate1, vote,
			cast, music, songimg;

	public void getMultipleData() {
		// get readable database as we are not inserting anything
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String selectQuery = "select * from contacts where songid = ?";

		// String.valueOf turns a null getSingleData into the text null, so with an empty
		// singleSong table the query looks for a songid equal to that text.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(getSingleData) });

		// read the first matching row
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
		db.close();
		// Closing database connection
		baseHandler.close();
	}

	/* ********Class Downloading JSON in background using asynctask********** */
	private class MyCatagoryAlbum extends AsyncTask<Void, Void, Void> {

		/* Async Task Start */
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(CatagoryAlbum.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// The dialog stays up until onPostExecute, covering the cache read and any network
			// fetch done in doInBackground.
			mProgressDialog.show();

		}

		protected Void doInBackground(Void... params) {
			// Resets paging so a fresh load starts from page 1. fetchCacheData then sets page from
			// the number of cached rows, and generate runs only when nothing is cached for this
			// category and alphabet.
			page = 1; 
			fetchCacheData();
			return null;
		}

		protected void onPostExecute(Void args) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) 
				mProgressDialog.dismiss();
			// message comes from the latest parsed response, so a load served from the cache shows
			// this alert only if an earlier response in this activity set it.
			if (message.equals("No albums")) {
				displayAlert("No albums are available");
			}

			// A new adapter is bound to the shared arraylist on every load, so later changes to
			// arraylist only need notifyDataSetChanged.
			myCatagoryAlbumAdapter = new MyCatagoryAlbumAdapter(
					CatagoryAlbum.this, arraylist);
			/***** Cahching on scroller listener started *****/
			list.setAdapter(myCatagoryAlbumAdapter);
			// Pull-to-refresh is disabled; more rows come only from the scroll listener below.
			list.setMode(PullToRefreshBase.Mode.DISABLED);
			list.setOnScrollListener(new AbsListView.OnScrollListener() {
				 public void onScrollStateChanged(AbsListView view, int scrollState) { }
				 @Override
				 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					 // Nothing loads while all rows fit on screen. Otherwise a load starts when
					 // the last visible row is exactly four rows short of the end; for example, 20
					 // rows with 6 visible from index 10 gives 16 == 16.
					 if (visibleItemCount == totalItemCount) {
	                        System.out.println("too little items to use a ScrollView!");
	                    } else if ((firstVisibleItem + visibleItemCount) == (totalItemCount - 4)) { // 4 is a threshold
	                    	System.out.println("end of the line reached!");
	                    	doContinueTask = true;
	    					new Scrolling().execute();
	                    }
				 }
			 });
			 /***** Cahching on scroller listener ends *****/

			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Restores the first visible position that onPause saved; a saved index past the end
			// of the new list falls back to the top, so 25 with 20 rows selects 0.
			int last_index =  pref.getInt("category_list_scrollposition", 0);

			if (((ListView) list.getRefreshableView()).getCount() > last_index) {
				((ListView) list.getRefreshableView()).setSelection(last_index);
			} else {
				((ListView) list.getRefreshableView()).setSelection(0);
			}
		}
	}

	public void empty() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();

		try {
			// Deletes every row of the cache table, whatever its type and orderID, not only the
			// rows of this category and alphabet.
			String deleteQuery = "DELETE FROM " + tableName;
			db.execSQL(deleteQuery);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			myDbHelper.close();
			if (arraylist != null || arraylist.size() > 0)
				arraylist.clear();
			// The adapter is told at once, so the list view never lays out a list emptied under it.
			if (myCatagoryAlbumAdapter != null)
				myCatagoryAlbumAdapter.notifyDataSetChanged();
		}
	}

	public void reload() {
		// Clears the cache and the shown rows, then fetches the current page from the server into
		// the empty table; the list is not reread here.
		empty();
		generate();
	}
	
	/********* check if cache is present or not ********/
	public boolean isCacheGenerated(SQLiteDatabase db) {
		// Select All Query
		String selectQuery = "SELECT * FROM " + tableName + " where"
				+ " type=? and orderID = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(catagoryName), String.valueOf(alphavateName) });

		// True when at least one cached row has type equal to catagoryName and orderID equal to
		// alphavateName.
		return cursor.moveToFirst();
	}
	
	/********* fetching data from database ********/
	public void fetchCacheData() {
		ArrayList<HashMap<String, String>> newArrayList = new ArrayList<HashMap<String, String>>();
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		// Any SQLException from openDataBase is rethrown, which ends the load in the caller.
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		// With no cached rows for this pair, the first page is fetched and stored before the read
		// below.
		boolean r = isCacheGenerated(db);
		db.close();

		if (!r) {
			generate();
		}

		// Reads all cached rows for the pair, not just the newest page, so after a Scrolling fetch
		// the full set from page 1 onward comes back.
		db = myDbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " where"
				+ " type=? and orderID = ?", new String[] {
				String.valueOf(catagoryName), String.valueOf(alphavateName) });
		int i = 0;
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("album_id", cursor.getString(cursor.getColumnIndex("albumId")));
			map.put("album_name", cursor.getString(cursor.getColumnIndex("albumName")));
			map.put("cast", cursor.getString(cursor.getColumnIndex("cast")));
			map.put("fav_count", cursor.getString(cursor.getColumnIndex("favCount")));
			map.put("comment_count", cursor.getString(cursor.getColumnIndex("commentCount")));
			map.put("album_image", cursor.getString(cursor.getColumnIndex("albumImage")));
			map.put("fav_date", cursor.getString(cursor.getColumnIndex("favDate")));
			map.put("fav_flag", cursor.getString(cursor.getColumnIndex("favFlag")));
			// Reassigns the fields from the matched row, whose type and orderID equal the query
			// arguments.
			catagoryName = cursor.getString(cursor.getColumnIndex("type"));
			alphavateName = cursor.getString(cursor.getColumnIndex("orderID"));
			i++;
			rows.add(map);
		}
		// Hands the shared arraylist, the rows read and the adapter to Utils.showRows; on this
		// activity's first load the adapter is still null, since MyCatagoryAlbum creates it only
		// in onPostExecute.
		Utils.showRows(this, arraylist, rows, myCatagoryAlbumAdapter);
		// Clearing the flag ends the Scrolling loop after this one pass.
		doContinueTask = false;
		// page becomes the number of pages the cached rows fill: 20 rows with max 10 give 2, and
		// 25 rows give 3. 0 rows give 0, so the next Scrolling pass requests page 1 again.
		page = (int) Math.ceil(i * 1.00 / max);
		cursor.close();
		db.close();
		myDbHelper.close();
	}

	/********* Generate Cache ********/
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate() {
		// For network operation on the main thread
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// On API levels above 9, relaxes StrictMode for the calling thread so the blocking
			// HTTP call is not rejected when generate runs on the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		try {
			
			HttpClient httpclient = new DefaultHttpClient();
			// Only the connection timeout is set, at 1000 ms; reading the response has no timeout
			// set here.
			HttpConnectionParams
					.setConnectionTimeout(httpclient.getParams(), 1000);

			JSONObject json = new JSONObject();
			HttpPost post = new HttpPost(Common.commonurl);


			// The category and alphabet sent here are the same values stored in the type and
			// orderID columns below, and page and max pick the slice of albums returned.
			json.put("user_id",getFacebook_UserId); 
			json.put("song_category",catagoryName.toLowerCase());
			json.put("request_type", "category");
			json.put("page", page);
			json.put("lang", lang);
			json.put("max", max);
			json.put("alphabet",alphavateName);

			StringEntity se = null;
			String jsonString = "";
			try {
				se = new StringEntity(json.toString());

				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
				post.setEntity(se);
				HttpResponse response = null;

				try {
					response = httpclient.execute(post);

					if (response != null) {
						InputStream in = response.getEntity().getContent();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						in.close(); // now we finished with the network, so
									// close it
						jsonString = sb.toString();
						// The response must contain message, status and albums; when any of them
						// is missing, a JSONException jumps to the outer catch before any row is
						// inserted.
						jsonobject = new JSONObject(jsonString);
						message = jsonobject.getString("message");
						jsonobject.getString("status");
						jsonarray = jsonobject.getJSONArray("albums");

						for (int i = 0; i < jsonarray.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							// jsonobject is reused for each album, so after the loop it holds the
							// last album rather than the whole response.
							jsonobject = jsonarray.getJSONObject(i);
							
							// insert data in database

							ContentValues values = new ContentValues();
							values.put("albumId",
									jsonobject.getString("album_id"));
							values.put("albumName",
									jsonobject.getString("album_name"));
							values.put("cast", jsonobject.getString("cast"));
							values.put("favCount",jsonobject.getString("fav_count"));
							values.put("commentCount",jsonobject.getString("comment_count"));
							values.put("albumImage",jsonobject.getString("album_image"));
							values.put("favDate",jsonobject.getString("fav_date"));
							// Tags each stored row with the category and alphabet so that
							// isCacheGenerated and fetchCacheData can select it.
							values.put("type", catagoryName);
							values.put("orderID", alphavateName);
							values.put("favFlag",jsonobject.getString("fav_flag"));
							db.insert(tableName, null, values);
							// Insertion ends
						}

					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The database is closed whether or not the request or the parsing failed; failures
			// are only printed.
			db.close();
			myDbHelper.close();
		}

	}

	/**
	 * Adapter for the album rows
	 **/
	public class MyCatagoryAlbumAdapter extends BaseAdapter {

		Context context;
		ArrayList<HashMap<String, String>> data;
		LayoutInflater inflater;

		public MyCatagoryAlbumAdapter(Context context,
				ArrayList<HashMap<String, String>> arraylist) {
			this.context = context;
			// Keeps the caller's list itself rather than a copy, so rows added to or cleared from
			// arraylist appear after notifyDataSetChanged.
			data = arraylist;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			// getView reads rows straight from data by position, so it uses neither getItem nor
			// getItemId.
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call; convertView is not reused.
			final View itemView = inflater.inflate(R.layout.catagory_album_row,
					parent, false);
			HashMap<String, String> resultp = new HashMap<String, String>();
			resultp = data.get(position);

			TextView name = (TextView) itemView
					.findViewById(R.id.catagoryAlbumRowName);
			TextView cast = (TextView) itemView
					.findViewById(R.id.catagoryAlbumRowCast);
			TextView favorite = (TextView) itemView
					.findViewById(R.id.catagoryAlbumRowfavroute);
			TextView comment = (TextView) itemView
					.findViewById(R.id.catagoryAlbumRowComments);
			ImageView flag = (ImageView) itemView
					.findViewById(R.id.catagoryAlbumRowImageView);

			String Albumid = resultp.get("album_id");
			final ImageView fav_icon = (ImageView) itemView
					.findViewById(R.id.imageview1);

			String favFlag = resultp.get("fav_flag");
			// fav_flag true shows red_heart and false shows like_over; any other value keeps the
			// icon from the row layout. favFlag must not be null for equals to be called.
			if (favFlag.equals("true")) {
				fav_icon.setImageResource(R.drawable.red_heart);
			} else if (favFlag.equals("false")) {
				fav_icon.setImageResource(R.drawable.like_over);
			}

			name.setText(resultp.get("album_name"));
			cast.setText(resultp.get("cast"));
			favorite.setText(resultp.get("fav_count"));
			comment.setText(resultp.get("comment_count"));

			final String imgURL = resultp.get("album_image");
			// Loads the album image by URL, with iconnn as the default drawable.
			UrlImageViewHelper.setUrlDrawable(flag, imgURL, R.drawable.iconnn);
			
			
			
			
			final String album_name = resultp.get("album_name");
			final String album_ID = resultp.get("album_id");
			
			final String album_url = imgURL;
			// Tapping the cover adds an AlbumOverlayView on top of parent_layout instead of
			// leaving the screen.
			flag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					AlbumOverlayView albumOverlayView=new AlbumOverlayView(context);
					albumOverlayView.setAlbum_title(album_name);
					albumOverlayView.setAlbum_id(album_ID);
					albumOverlayView.setAlbum_url(album_url);
					albumOverlayView.setDoHideAlbumTxt(false);
					albumOverlayView.setInvoke_type(Utils.INVOKE_CATEGORY);
					albumOverlayView.setupOverlay();
					
					parent_layout.addView(albumOverlayView); //inflate this view in parent layout.
				
				}
			});
			
			

			// When getJsonAlbumListIdArrayList has entries, the icon is set to heart or like_over
			// by whether this album id is in it; every pass makes the same choice. With an empty
			// list, the fav_flag icon stays.
			for (int i = 0; i < getJsonAlbumListIdArrayList.size(); i++) {
				if (getJsonAlbumListIdArrayList.contains(Albumid)) {
					fav_icon.setImageResource(R.drawable.heart);
				} else {
					fav_icon.setImageResource(R.drawable.like_over);
				}
			}

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A row tap opens LatestFilmDescriptionActivity with the album id, name and
					// cover, tagged with Utils.INVOKE_CATEGORY, and finishes this activity.
					HashMap<String, String> resultp = new HashMap<String, String>();
					resultp = data.get(position);
					Intent intent = new Intent(context,LatestFilmDescriptionActivity.class);
					intent.putExtra("album_id", resultp.get("album_id"));
					intent.putExtra("type", Utils.INVOKE_CATEGORY);
					intent.putExtra("album_name",resultp.get("album_name"));
					intent.putExtra("cover_image",resultp.get("album_image"));
					context.startActivity(intent);
					overridePendingTransition(0, 0);
					finish();

				}
			});

			return itemView;
		}
	}

	@Override
	public void onResume() {
		initTaskBarButtons();
		/* saved tag in pref................... */
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		// playingWith is read here for the now-playing check below; tag is written again so that
		// it is current each time this screen returns.
		playingWith = pref.getString("playingWith", playingWith);
		editor.putString("tag", tag);
		editor.commit();
		
		super.onResume();
		baseHandler = new DataBaseHandler(this);
		// get data from database and store into array list.
		List<Contact> contacts = baseHandler.getAllContacts();

		// arraylist to get id......
		idList = new ArrayList<Integer>();
		
		for (Contact cn : contacts) {

			imageArry.add(cn);

			// getting id in arraylist imagearray.
			idList.add(cn.getID());
		}
		// get all size of arraylist to intent music acvivity.
		size = idList.size();

		// With no saved songs, the button shows only when playback was last with the radio; with
		// saved songs, it always shows.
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
		/************ Load the listing when data is available *********** */
		if (Utils.isDataAvailable(this)) {
			if(MyTunePref.doReloadCategory(this)){
				empty();
				new MyCatagoryAlbum().execute();
			}else{
				new MyCatagoryAlbum().execute();	
			}

		} else {
			// /****** When Internet not available.*******/
			showAlertDialog(this, "No Internet Connection",
					"You don't have internet connection.", false);
		}
		
		/************ Mini player code here*********** */		
		Utils.currunt_act = this;
		Intent intent = new Intent(CatagoryAlbum.this, MyPlayer.class);
		if (myConnection == null && !isBound) {
			Log.e("BIND", "SERVICE BINDED ONRESUME");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		
		/* Method responsible for init miniplayer */
		initMiniplayer();
		
		// for playing when click on pause media player activity.
		try {
			// The pause icon shows while a player exists and is playing, and the play icon shows
			// when there is no player. A player that exists but is paused leaves the icons as
			// initMiniplayer left them, and any exception falls back to the play icon.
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
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);

	}

	/**** Code for alert application*/
	public void displayAlert(String msg) {
		// The OK button only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	/**** Code for alert application*/
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		// status chooses the success or fail icon; the OK button only dismisses the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting alert dialog icon
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	/**** hard button back code ***/
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
	     // Back returns to MoreCategoryAlphabetListing and finishes this screen. false is returned
	     // for every key, back included, and the superclass handler is not called.
	     if (keyCode == KeyEvent.KEYCODE_BACK)
	     {	
		    	 startActivity(new Intent(CatagoryAlbum.this,MoreCategoryAlphabetListing.class));
				 overridePendingTransition(0, 0);
				 finish();
	     }
	     return false;
	}   
	 
	@Override
	public void onPause() {
		super.onPause();
		// When the whole app goes to the background, perFormCleanUP clears the cache and finishes
		// the activity; otherwise only the scroll loading is stopped.
		if (Utils.isApplicationSentToBackground(this)) {
			/**
			 * Pressing the home button will call onPause and this block
			 * will get executed.
			 */
			perFormCleanUP();

		} else {
			doContinueTask = false;
		}

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		boolean saveTask = true;
		int i = 1;
		try  {
			// Saves the first visible row for the next MyCatagoryAlbum load; if reading it fails,
			// 1 is stored instead.
			i = ((ListView) list.getRefreshableView()).getFirstVisiblePosition();
		} catch (Exception e) {
			i = 1;
			saveTask = false;
		} finally {
			if (saveTask) {
				editor.putInt("category_list_scrollposition", i);
				editor.commit();
			} else {
				editor.putInt("category_list_scrollposition", 1);
				editor.commit();
			}
		}		
		
	}
	
	private void perFormCleanUP(){
		Handler handler = new Handler();
		// The cleanup is posted to the main thread's queue, so it runs after onPause returns. Its
		// clearLastPosition therefore replaces the position onPause just saved with 1, and empty
		// removes the cache so the next open fetches again.
		handler.post(new Runnable() {
		  @Override
		  public void run() {
			doContinueTask = false;
			clearLastPosition();
			empty();
			CatagoryAlbum.this.finish();
		  }

		});
	}
	
	protected void clearLastPosition(){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("category_list_scrollposition", 1);
		editor.commit();
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// Unbinds only what was bound, pairing with the bind in onStart. isBound is cleared here
		// because a normal unbind does not call onServiceDisconnected.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
	}
	
	/**** Code for in app purchasing*/
	
	public void inAppPurchasing(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts the purchase for SKU com.it.desimusicrainapp with request code
						// 10001; the result arrives in onActivityResult and then reaches
						// Common.mPurchaseFinishedListener.
						Common.mHelper
								.launchPurchaseFlow(
										CatagoryAlbum.this,
										"com.it.desimusicrainapp",
										10001,
										Common.mPurchaseFinishedListener,
										"");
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

	/**** Method responsible for init miniplayer *****/
	public void initMiniplayer() {
		mini_play = (ImageView) findViewById(R.id.mini_play);
		mini_pause = (ImageView) findViewById(R.id.mini_pause);

		textMiniPlayerAlbum = (TextView) findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView) findViewById(R.id.txtminiAlbumSong);

		mini_player = (RelativeLayout) findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) findViewById(R.id.txtmore);
		gotoPlayer = (Button) findViewById(R.id.buttonPress);

		DataBaseHandler dataBaseHandler = new DataBaseHandler(
				getApplicationContext());
		// The mini player is visible only when the contacts table has saved songs.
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

				// With no media player yet, the current track index is loaded through
				// Utils.fetchData. Otherwise the existing player resumes and the service
				// notification is shown again, which needs myService from a completed binding.
				if (MyPlayer.mMediaPlayer == null) {
					int selectid = PlayerActivity.getCurrentIndex(CatagoryAlbum.this.getApplicationContext());
					Utils.fetchData(selectid, CatagoryAlbum.this.getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
				} else {
					Intent intent = new Intent(CatagoryAlbum.this,MyPlayer.class);
					if (myConnection == null && !isBound) {
						Log.e("BIND", "SERVICE BINDED ONRESUME");
						bindService(intent, myConnection,Context.BIND_AUTO_CREATE);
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
				// Pauses only a player that is actually playing, marks the paused state and
				// removes the notification; the icons switch in either case.
				if (MyPlayer.mMediaPlayer != null
						&& MyPlayer.mMediaPlayer.isPlaying()) {
					StaticCommonClass.setPauseStatus(true);
					MyPlayer.mMediaPlayer.pause();
					myService.cancelNotification();
				}

			}
		});
	}

	/**** Method responsible for serve playing info on mini play bar *****/
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2,
			final Context ctx) {
		// Does nothing until initMiniplayer has set the static views. A null map hides the player;
		// otherwise the album and song names are shown and both buttons act on this map.
		if (mini_player != null) {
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
						Log.d("map print--", ""+ String.valueOf(arraylist2));
						Utils.getMiniplayerPopup(ctx, arraylist2, mini_player);

					}
				});

			}
		}
	}

	/**** Method responsible for set appropriate mialbum player icon *****/
	public static void setMideaplayerIcon() {
		// Makes the same play or pause choice as onResume, but also shows the mini player while
		// playing; it does nothing before initMiniplayer has run.
		if (mini_player != null) {
			if (MyPlayer.mMediaPlayer != null
					&& MyPlayer.mMediaPlayer.isPlaying()) {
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

	/*********************************** Code for Player Service ***************************************/
	boolean isBound = false;
	/**
	 * isBound is set by the connection callbacks and checked by onStart, onStop and the resume and
	 * play paths before binding or unbinding.
	 */
	MyPlayer myService;

	private ServiceConnection myConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {

	        /** Called when the connection is made. */
	        MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder)service;
			// myService stays null until this callback runs, so the mini player buttons that call
			// it depend on the bind having finished.
			myService = binder.getService();
			isBound = true;
		}

		public void onServiceDisconnected(ComponentName arg0) {
			isBound = false;
		}
	};

	protected void onStart() {
		Intent intent = new Intent(CatagoryAlbum.this, MyPlayer.class);
		// BIND_AUTO_CREATE creates the MyPlayer service if it is not running; isBound turns true
		// only once onServiceConnected arrives.
		if (!isBound) {
			Log.e("BIND", "SERVICE BINDED ONSTART");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		super.onStart();
	}

	/*********************************** Code for Player Service ***************************************/
	
	/***** Asynctask to load new data *****/
	private class Scrolling extends AsyncTask<Void, Void , Void>{
		protected void onPreExecute() {
	        super.onPreExecute();
	        // Scrolling is turned off and the loader strip stays visible until onPostExecute.
	        list.setScrollingWhileRefreshingEnabled(false);
	        horizontalLoader.setVisibility(View.VISIBLE);
		}
		
		protected Void doInBackground(Void... params) { 
			// Each pass asks the server for the next page, stores it, and rereads the whole cache.
			// fetchCacheData clears the flag and resets page to the cached page count, so for
			// example 10 cached rows fetch page 2, read 20 rows and leave page at 2.
			while(doContinueTask) {
				page++;
				generate();
				fetchCacheData();
			}
			return null;
		}
		
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);
			// The adapter shares arraylist, so notifying it shows the rows just added.
			myCatagoryAlbumAdapter.notifyDataSetChanged();
			final int result = ((ListView) list.getRefreshableView()).getFirstVisiblePosition();
		    View v = ((ListView) list.getRefreshableView()).getChildAt(0);
		    int topOffset =  (v == null) ? 0 : v.getTop();
		    /*** Maintaining list and scroller position *****/
		    if(page > 1){
		    	Log.e("PAGE", "STEP_1");
		    	((ListView) list.getRefreshableView()).setSelectionFromTop(result, topOffset);
		    }else{
		    	Log.e("PAGE", "STEP_2");
		    	int pos = 1;
		    	SysLog.IndexPos("DEFAULT", pos);
		    	((ListView) list.getRefreshableView()).setSelection(pos);
		    }
		    /*** Maintaining list scroller position *****/
		    horizontalLoader.setVisibility(View.GONE);
		}
	}
}
