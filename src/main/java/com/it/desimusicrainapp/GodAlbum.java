/*
 * Shows the album list for one devotional god, caching each fetched page in a local SQLite table
 * tagged with that god's name and drawing rows through the inner BaseAdapter. onCreate writes this
 * screen's tags to default SharedPreferences, reads the user id, language and god name, and sets
 * the now-playing button from the player queue held by DataBaseHandler. onResume runs
 * MyCatagoryAlbum, which resets page to 1 and calls fetchCacheData. fetchCacheData calls generate
 * to POST a page request and insert the returned albums when the god has no cached rows, then
 * reads every cached row into the shared list. Scrolling near the end runs Scrolling, which
 * fetches the next page and re-reads the cache.
 */
package com.it.desimusicrainapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.exception.DesimusicException;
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
 * The activity's fields are shared by the UI thread and the two AsyncTasks, which read and write
 * page, godName, doContinueTask and arraylist without locking.
 */
public class GodAlbum extends Activity {
	/**
	 * arraylist is the row list the adapter holds by reference, so refilling it and notifying the
	 * adapter redraws the list; arraylist1 is the list handed to PlayerActivity as the "list"
	 * extra.
	 */
	ArrayList<HashMap<String, String>> arraylist, arraylist1;
	DataBaseHandler baseHandler;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	MyCatagoryAlbumAdapter myCatagoryAlbumAdapter;
	JSONObject jsonobject;	
	JSONArray jsonarray;
	private PullToRefreshListView list;
	private RelativeLayout parent_layout;	int count;
	private String getFacebook_UserId = "";
	ProgressDialog mProgressDialog;
	private String godName = "" ;
	String lang = "hindi";
	private Button backButton;
	/**
	 * page is the 1-based page number sent with each request and max is the page size.
	 * fetchCacheData recomputes page from the cached row count, so 23 cached rows give ceil(23 /
	 * 10) = 3.
	 */
	int page = 1, max = 10;
	ArrayList<Contact> imageArry =  new ArrayList<Contact>();
	ArrayList<Integer> idList;
	List<Integer> arrayList;
	int size = 0,pos;
	/**
	 * Details of the current single song, filled by getMultipleData from the queue row whose
	 * songid matches the id read by getSingleData.
	 */
	String getSingleData,songid,songname,singer,songurl,albumname,rate1,vote,cast,music,songimg;
	static Button btnnowplay;
	String  albumid;
	/**
	 * Cache table for albums of every god; each row's type column holds the god name it was
	 * fetched for, and every read filters on it.
	 */
	String tableName = "DevotionalAlbumList";
	private View horizontalLoader;
	private LogoutReceiver logoutReceiver;
	RelativeLayout topbarfirst;
	TextView txtNumberOne,textTitle,txtNumberTwo;
	String tag = "god";
	/**
	 * Read from preferences; the value "playingWithRadio" sends the now-playing button to
	 * PlayeradActivity instead of PlayerActivity.
	 */
	String playingWith = "";
	String proceedValue = "god";
	/**Scrolling**/
	PullToRefreshBase<ListView> r;
	/**
	 * Loop flag for Scrolling.doInBackground. fetchCacheData sets it false after each pass, so one
	 * scroll trigger normally fetches a single page; onPause and the background cleanup also clear
	 * it to stop the loop.
	 */
	private boolean doContinueTask = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// From here on, any uncaught exception on any thread goes to DesimusicException built with
		// this activity.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		setContentView(R.layout.catagory_album);
		/*			STORING SPECIFIC DATA IN PREFERENCES 	
		 * 
		 */		
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Records "god" under both keys in the default preferences; nothing in this class reads
		// them back.
		SharedPreferences.Editor editor = preferences.edit();			
		editor.putString("proceedValue", proceedValue);
		editor.putString("tag", tag);					
		editor.commit();		
		/*			READING USER, LANGUAGE AND GOD NAME FROM PREFERENCES 	
		 * 
		 */		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Each read falls back to the field's current value, so a missing key leaves the user id
		// and god name as "" and the language as "hindi".
		getFacebook_UserId = preferences.getString("facebook_uid",
				getFacebook_UserId);
		lang = preferences.getString("lang", lang);
		// godName becomes both the cache key in tableName and the god_name parameter of every page
		// request.
		godName = preferences.getString("godName", godName);
		
		textTitle = (TextView) findViewById(R.id.textselected);
		textTitle.setText(godName);		
		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		backButton = (Button) findViewById(R.id.catagoryAlbumbackbtn);				
		topbarfirst = (RelativeLayout) findViewById(R.id.topbarfirst);		
 	    parent_layout = (RelativeLayout) findViewById(R.id.widget42); 	    
		arraylist = new ArrayList<HashMap<String, String>>();
		list = (PullToRefreshListView) findViewById(R.id.catagoryAlbumlist);
		horizontalLoader = (View) findViewById(R.id.loader_holder);		
		backButton.setText("Devotional");
		// Back goes to the god list by finishing this screen and starting
		// MoreDevotionalGodListActivity, the same route as the hardware back key in onKeyDown.
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				Intent in = new Intent(GodAlbum.this,MoreDevotionalGodListActivity.class);
				startActivity(in);
			}
		});
        /** Search button Invoke */		
		ImageView searchicn = (ImageView) findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {	
				SearchViewPopup.getSearchViewPopup(GodAlbum.this,topbarfirst);
			}});
		initTaskBarButtons();
		// Loads the player queue; a non-empty queue makes the now-playing button visible.
		baseHandler = new DataBaseHandler(this);
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
        for (Contact cn : contacts) {
        	imageArry.add( cn);
        	idList.add(cn.getID());       
        } 
		btnnowplay.setVisibility(View.INVISIBLE);
		// The loop body only runs when there is at least one id, so an empty queue leaves size at
		// its initial 0 and the button stays invisible.
		for (int i = 0; i < idList.size(); i++) {        			   
			size = idList.size();}        		
		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		}else {
			btnnowplay.setVisibility(View.VISIBLE);}	
		// The order matters: getMultipleData looks up the queue row by the id that getSingleData
		// has just stored in getSingleData.
		getSingleData();
		getMultipleData();		
		// With a radio stream playing the button opens PlayeradActivity; otherwise it reloads the
		// current single song from the database and starts PlayerActivity with a one-item list at
		// position 0.
		btnnowplay.setOnClickListener(new View.OnClickListener() {						
			public void onClick(View v) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				// A local albumid read from preferences; it shadows the field and is the value put
				// into the map below.
				albumid = preferences.getString("albumid", albumid);
				playingWith = preferences.getString("playingWith", playingWith);
				if(playingWith.equals("playingWithRadio"))
				{					
						finish();
						Intent in = new Intent(GodAlbum.this,PlayeradActivity.class);
						in.putExtra("activityName", "godalbum");
						startActivity(in);									
				}else
				{			
					// Re-read here so the button plays whatever song the singleSong table names at
					// click time, not at onCreate time.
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
					albumid = arraylist1.get(pos).get("albumid");
					Intent i = new Intent(GodAlbum.this, PlayerActivity.class);
					i.putExtra("activityName", "godalbum");
					i.putExtra("pos", pos);
					i.putExtra("list", arraylist1);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					// The screen finishes after starting the player, so back from the player does
					// not return to this instance.
					finish();
				
			 }
			}
		});			
		/**Banner Add View**/
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pass on the activity result to the helper for handling
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the billing helper, so pass it to the superclass
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	 @Override
	 public void onDestroy() {
	     super.onDestroy();           // Always call the superclass
	  };
	/**
	 * Maps the stored taskbar tag to the button id to highlight; a missing or unknown tag leaves
	 * id at 0. Utils builds the bar view, and it is appended only when the layout has a tablerow1.
	 */
	private void initTaskBarButtons() {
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
		} else if (tagValueForHeighlightTaskbarButton.equals("mytune")) {
			id = R.id.more1;
		} else if (tagValueForHeighlightTaskbarButton.equals("radio")) {
			id = R.id.radio1;
		} else if (tagValueForHeighlightTaskbarButton.equals("search")) {
			id = R.id.search1;
		}	
		LinearLayout tablerow1 = (LinearLayout) findViewById(R.id.tablerow1);		
		if(tablerow1 != null) { View view = Utils.initTaskBarButtons(this,id,topbarfirst);
		tablerow1.addView(view);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.catagory_album, menu);
		return true;
	}
	/**
	 * Returns the first column of every queue row; onItemClick compares a song id against this
	 * list to detect a duplicate. The database is closed before returning.
	 */
	public List<Integer> getAllIDs(){
		List<Integer> results = new ArrayList<Integer>();
		SQLiteDatabase db = this.baseHandler.getReadableDatabase();
		String selectQuery = "select * from contacts";
		Cursor cursor = db.rawQuery(selectQuery, null);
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
	 * Stores the _id of the first singleSong row; an empty table leaves the field as it was. The
	 * helper and the database are both closed afterwards.
	 */
	public void getSingleData() {
		SQLiteDatabase db = this.baseHandler.getReadableDatabase();
		String selectQuery = "select * from singleSong";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		baseHandler.close();
		db.close();
	}
	public  void getMultipleData(){
		SQLiteDatabase db = this.baseHandler.getReadableDatabase();
		String selectQuery = "select * from contacts where songid = ?";
		// If no single song has ever been stored, String.valueOf passes the text "null", which
		// matches no songid, and the song fields keep their previous values.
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
		// Runs on every return to the screen: refreshes the taskbar and the playing mode, rebuilds
		// idList from the queue, then reloads the album list.
		initTaskBarButtons();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		playingWith = preferences.getString("playingWith", playingWith);
		super.onResume();
		baseHandler = new DataBaseHandler(this);
		List<Contact> contacts = baseHandler.getAllContacts();
        idList = new ArrayList<Integer>();
        for (Contact cn : contacts) {
        	imageArry.add( cn);
        	idList.add(cn.getID());             
        } 
		size = idList.size();		
		// An empty queue hides the button unless a radio stream is playing; a non-empty queue
		// always shows it.
		if (size == 0 ) {
			btnnowplay.setVisibility(View.GONE);
			if(playingWith.equals("playingWithRadio"))
			{
				btnnowplay.setVisibility(View.VISIBLE);
			}else if(playingWith.equals("blank"))
			{
				btnnowplay.setVisibility(View.GONE);
			}
		}	else {
			btnnowplay.setVisibility(View.VISIBLE);
		}
	 if(Utils.isDataAvailable(GodAlbum.this))
		{
			// The reload flag is cleared before the cache is emptied, so only the next resume
			// after the flag was set refetches from the network; otherwise the list is rebuilt
			// from cached rows.
			if(MyTunePref.doReloadGodAlbum(this))
			{
				MyTunePref.setGodAlbumReload(this, false);
				empty();
				new MyCatagoryAlbum().execute();
			}else
			{
				new MyCatagoryAlbum().execute();
			}
		}else
	 {
		 // Without data access the list is not loaded at all and only this alert appears.
		 showAlertDialog(GodAlbum.this, "No Internet Connection",
					"You don't have internet connection.", false);
	 }
	}
	/**
	 * Deletes every cached row of every god, not just the current one, then empties the shared
	 * list and refreshes the adapter.
	 */
	public void empty() {
		 DataBaseHelper myDbHelper = new DataBaseHelper(GodAlbum.this);
		 SQLiteDatabase db = myDbHelper.getReadableDatabase();
		   try {
			   String deleteQuery = "DELETE FROM "+tableName;
		       db.execSQL(deleteQuery);
		   }  catch (Exception e) {
		       e.printStackTrace();
		   } finally {
			   db.close();
			   myDbHelper.close();
			    if(arraylist != null || arraylist.size() > 0) arraylist.clear();
			    // The adapter is told at once, so the list view never lays out a list emptied under it.
			    if (myCatagoryAlbumAdapter != null)
			    	myCatagoryAlbumAdapter.notifyDataSetChanged();
		   }  
	}
	/**
	 * Clears the cache and fetches one page at the current page value into the database; nothing
	 * here reads the new rows back into the list.
	 */
	public void reload()
	 {
			empty();
	 	    generate();
	    }
	 /**
	  * True when at least one cached row is tagged with the current god name.
	  */
	 public boolean isCacheGenerated(SQLiteDatabase db) { 		 
		 String selectQuery = "SELECT * FROM "+tableName+" where type=?";
		 Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(godName) });
		 return cursor.moveToFirst();
		}
	 /**
	  * Runs on an AsyncTask thread from both MyCatagoryAlbum and Scrolling. A failure to open the
	  * database is rethrown, ending the task.
	  */
	 public void fetchCacheData() {
			 ArrayList <HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
			 DataBaseHelper myDbHelper = new DataBaseHelper(GodAlbum.this);
				 try {
					 myDbHelper.openDataBase();
				  } catch (SQLException sqle){
				  throw sqle;	  
				     }
				 SQLiteDatabase db = myDbHelper.getReadableDatabase();
				// The network is hit here only when the god has no cached rows; further pages are
				// added by Scrolling calling generate before this method.
				boolean r = isCacheGenerated(db);
				db.close();
				if (!r) {
					generate();	
				}
				 db = myDbHelper.getReadableDatabase();
				 Cursor cursor = db.rawQuery("SELECT * FROM "+tableName+" where type=?", new String[] { String.valueOf(godName) });
				  int i = 0;
				  // The whole cache is read back into new rows that replace the shared list's
				  // contents on the main thread, so re-reading after each page does not duplicate
				  // rows. The adapter holds this same list object and is told of the refill.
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
				     // Rows are filtered by type, so this reassigns godName to the same value it
				     // already had.
				     godName = cursor.getString(cursor.getColumnIndex("type"));
				     i++;				     
				     rows.add(map); 
				 		}
				 Utils.showRows(this, arraylist, rows, myCatagoryAlbumAdapter);
				 // Ends the Scrolling loop after this pass.
				 doContinueTask = false;
				 // Ten cached rows give page 1, so the next Scrolling run asks for page 2. If that
				 // page returns nothing, page becomes 1 again and the following run asks for page
				 // 2 once more.
				 page = (int) Math.ceil(i * 1.0 / max);
				 cursor.close();
				 db.close(); 
				   myDbHelper.close(); 
				
		 
	 }
		/**
		 * Fetches one page of albums for the current god and appends them to the cache; every
		 * failure is printed and swallowed, leaving the cache with whatever rows were inserted
		 * before it.
		 */
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void generate() {
			 // permitAll lets the HTTP call below run even on the main thread, as it does when
			 // reload is called from the UI.
			 if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
		
				
	     DataBaseHelper myDbHelper = new DataBaseHelper(GodAlbum.this);
		 SQLiteDatabase db = myDbHelper.getWritableDatabase();		
		    try 
			{    
				HttpClient client = new DefaultHttpClient();
				// The connection attempt is limited to 1000 ms; no read timeout is set.
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 1000);
				JSONObject json = new JSONObject();
				HttpPost post = new HttpPost(Common.commonurl);
				// Request body: user id, request type, page, language, page size and god name,
				// sent as a JSON POST to Common.commonurl.
				json.put("user_id", getFacebook_UserId);
				json.put("request_type", "devotional");
				json.put("page", page);
				json.put("lang", lang);
				json.put("max", max);
				json.put("god_name", godName);
				StringEntity se;
				try {
					se = new StringEntity(json.toString());
					se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					post.setEntity(se);
					try {
						HttpResponse response = client.execute(post);
						if (response != null) {						
							InputStream in = response.getEntity().getContent();
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(in), 8);
							StringBuilder sb = new StringBuilder();
							String line = null;
							// Each line is appended with a newline, so the whole response body is
							// buffered before parsing.
							while ((line = reader.readLine()) != null) {
								sb.append(line + "\n");
							}
							in.close();
							String jsonString = sb.toString();						
							jsonobject = new JSONObject(jsonString);
							// Each element of the "albums" array becomes one cache row tagged with
							// godName. A missing key throws JSONException and ends the loop, but
							// rows already inserted stay.
							jsonarray = jsonobject.getJSONArray("albums");
							for (int i = 0; i < jsonarray.length(); i++) {
								jsonobject = jsonarray.getJSONObject(i);
								albumid = jsonobject.getString("album_id");
								ContentValues values = new ContentValues();
								values.put("albumId", jsonobject.getString("album_id"));
								values.put("albumName", jsonobject.getString("album_name"));
								values.put("cast", jsonobject.getString("cast"));
								values.put("favCount", jsonobject.getString("fav_count"));
								values.put("commentCount", jsonobject.getString("comment_count"));
								values.put("albumImage", jsonobject.getString("album_image"));
								values.put("favDate", jsonobject.getString("fav_date"));
								values.put("favFlag", jsonobject.getString("fav_flag"));
								values.put("type", godName);
							    db.insert(tableName, null, values);							    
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
			} catch (JSONException e1) {
				e1.printStackTrace();
			} finally {
				db.close();
				myDbHelper.close();
			}
		}
	/**
	 * status picks the success or fail icon; the OK button does nothing beyond closing the dialog.
	 */
	public void showAlertDialog(Context context,String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog
				.setIcon((status) ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertDialog.show();
	}
	/**
	 * Back opens the god list with a right-slide animation and finishes; every key returns false
	 * without calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(GodAlbum.this,
					MoreDevotionalGodListActivity.class));
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		}
		return false;
	}
  	@Override
	public void onPause(){
		super.onPause();
		boolean indexSave = true;
		int i = 1;		
	    // When the whole app is leaving the foreground the cache is cleared and the screen
	    // finished; otherwise only the Scrolling loop is stopped.
	    if(Utils.isApplicationSentToBackground(this))
	    {
	    	perFormCleanup();
	    }else
	    	doContinueTask = false;
	    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = pref.edit();
	    try {
	    	// The first visible index is saved so MyCatagoryAlbum can restore it; if reading it
	    	// throws, 1 is stored instead.
	    	i = list.getRefreshableView().getFirstVisiblePosition();
	    } catch (Exception e) {
	    	indexSave = false;
	    } finally {
	    	if(indexSave)
	    	{
	    		editor.putInt("god_list_scrollposition", i);
	    		editor.commit();
	    	}else
        	{
        		editor.putInt("god_list_scrollposition", 1);
            	editor.commit();
        	}     	
	    }	
	}
	/** Cleanup for App Background **/
	private void perFormCleanup() {
		Handler mCleanupHandler = new Handler();
		mCleanupHandler.post(new Runnable() {	
			@Override
			public void run() {
				doContinueTask = false;
				clearLastPosition();
				empty();
				finish();
			}
		});
		
	}
	 /**
	  * Writes 1, the same value onPause stores when it cannot read the position.
	  */
	 protected void clearLastPosition() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("god_list_scrollposition", 1);
		editor.commit();
	}
	@Override
	  public void onStop() {
	    super.onStop();     // Always call the superclass method first
	  }
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		int i = 1;
		try {
			// getSelectedItemPosition gives -1 when no row is selected, and that value is saved as
			// text.
			i = list.getRefreshableView().getSelectedItemPosition();
		} catch (Exception e) {
		}
		outState.putString("scrollposition", "" + i);
	}
	/**
	 * Persists a page number under "godPage"; the getter below also overwrites the page field with
	 * the stored value, keeping it when the key is absent.
	 */
	public void setValueInSharedPrefrences(int page) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("godPage", page);
		editor.commit();
	}
	public int getValueFromSharedPrefrences() 
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		page = preferences.getInt("godPage", page);				
		return page;
	}
	/**
	 * Loads one more page when the list nears its end, showing the horizontal loader while it
	 * works.
	 */
	private class Scrolling extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			horizontalLoader.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			list.setScrollingWhileRefreshingEnabled(false);
			// Each pass requests page + 1, inserts it, then re-reads the whole cache;
			// fetchCacheData clears doContinueTask, so the loop normally makes a single pass.
			while (doContinueTask) {
			page += 1;
			generate();
			fetchCacheData();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);
			myCatagoryAlbumAdapter.notifyDataSetChanged();
			// The first visible index and its pixel offset are taken before reselecting, so a list
			// that grew keeps its viewport in place.
			int result = ((ListView) list.getRefreshableView()).getFirstVisiblePosition();			
			int v = 0, pos = 1;
			View vi = ((ListView) list.getRefreshableView()).getChildAt(0);
			v = (vi == null) ? 0 : vi.getTop();
			// After the first page the viewport is held where it was; otherwise the list jumps to
			// index 1.
			if (page > 1) {
				Log.e("PAGE", "STEP_1");			
				((ListView) list.getRefreshableView()).setSelectionFromTop(result, v);
			}else 
			{
				Log.e("PAGE", "STEP_2");
				SysLog.IndexPos("DEFAULT",pos);
				((ListView) list.getRefreshableView()).setSelection(pos);
			}
		
			horizontalLoader.setVisibility(View.GONE);
		}

	}
	/**
	 * Renders one album row per map in data, which is the activity's arraylist itself, so refills
	 * of that list show after notifyDataSetChanged.
	 */
	public class MyCatagoryAlbumAdapter extends BaseAdapter {

		Context context;		
		ArrayList<HashMap<String, String>> data;
		LayoutInflater inflater;
		public MyCatagoryAlbumAdapter(Context context,
		ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;	
		data = arraylist;
		}
		@Override
		public int getCount() {
			return data.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * A new row is inflated on every call; convertView is never reused.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.catagory_album_row, parent, false);
			HashMap<String, String> resultp = new HashMap<String, String>();
			resultp = data.get(position);
			TextView name = (TextView) itemView.findViewById(R.id.catagoryAlbumRowName);
			TextView cast = (TextView) itemView.findViewById(R.id.catagoryAlbumRowCast);
			TextView favorite = (TextView) itemView.findViewById(R.id.catagoryAlbumRowfavroute);
			TextView comment = (TextView) itemView.findViewById(R.id.catagoryAlbumRowComments);

			ImageView flag = (ImageView) itemView.findViewById(R.id.catagoryAlbumRowImageView);
			ImageView fav_icon = (ImageView)itemView.findViewById(R.id.imageview1);
			String favFlag = resultp.get("fav_flag");
			// "true" shows the red heart and "false" the outline; any other text leaves the icon
			// set by the layout.
			if(favFlag.equals("true"))
			{
				fav_icon.setImageResource(R.drawable.red_heart);
			}else if(favFlag.equals("false"))
			{
				fav_icon.setImageResource(R.drawable.like_over);
			}
			name.setText(resultp.get("album_name"));
			cast.setText(resultp.get("cast"));
			favorite.setText(resultp.get("fav_count"));
			comment.setText(resultp.get("comment_count"));	
			final String album_name,album_ID,album_url;
			String imgURL = resultp.get("album_image");
			// The cover loads asynchronously from its URL with iconnn shown until it arrives.
			UrlImageViewHelper.setUrlDrawable(flag,imgURL,R.drawable.iconnn);	
			album_name = resultp.get("album_name");
			album_ID = resultp.get("album_id");
			album_url = resultp.get("album_image");
			// Tapping the cover adds an overlay for this album over the whole screen instead of
			// opening it.
			flag.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					AlbumOverlayView albumOverlayView = new AlbumOverlayView(context);
					albumOverlayView.setAlbum_title(album_name);
					albumOverlayView.setAlbum_id(album_ID);
					albumOverlayView.setAlbum_url(album_url);
					albumOverlayView.setDoHideAlbumTxt(false);
					albumOverlayView.setInvoke_type(Utils.INVOKE_GODALBUM);;
					albumOverlayView.setupOverlay();
					parent_layout.addView(albumOverlayView);
				}});	
			// Tapping elsewhere on the row opens the album description with its id, name, cover
			// and the god-album invoke type, then finishes this screen.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {		
					HashMap<String, String> resultp = new HashMap<String, String>();
					resultp = data.get(position);
					Intent intent = new Intent(context, LatestFilmDescriptionActivity.class);
					intent.putExtra("album_id", resultp.get("album_id"));
					intent.putExtra("album_name", resultp.get("album_name"));
					intent.putExtra("cover_image", resultp.get("album_image"));	
					intent.putExtra("type", Utils.INVOKE_GODALBUM);
					context.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();			
				}});
			return itemView;
		}
	}
	/**
	 * Full reload: shows a progress dialog, rebuilds the list from the cache starting at page 1,
	 * then attaches a new adapter and the scroll and click listeners.
	 */
	private class MyCatagoryAlbum extends AsyncTask<Void, Void, Void> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressDialog = ProgressDialog.show(GodAlbum.this,
						"Loading...", "Wait for few seconds");
			}
			@Override
			protected Void doInBackground(Void... params) {
				// Resetting page before fetchCacheData makes generate ask for page 1 when the
				// cache is empty.
				page = 1; //Reset page to 1
				fetchCacheData();	
				return null;						
			}
			@Override
			protected void onPostExecute(Void args) {
				super.onPostExecute(args);
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				// A new adapter is created on every run, over the same arraylist object.
				myCatagoryAlbumAdapter = new MyCatagoryAlbumAdapter(GodAlbum.this, arraylist);
				list.setAdapter(myCatagoryAlbumAdapter);
				// Pull-to-refresh is turned off; more rows arrive only through the scroll listener
				// below.
				list.setMode(Mode.DISABLED);
				/*		Checking If Bottom Reached 		*/
				list.setOnScrollListener(new AbsListView.OnScrollListener() {  
					@Override
			        public void onScrollStateChanged(AbsListView view, int firstVisibleItem) {
					}
					
			        @Override
			        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			            // Bottom reach
			            if(visibleItemCount == totalItemCount) {
			                 // too few items to scroll
			                 System.out.println("too little items to use a ScrollView!");
			            }
			            else if( (firstVisibleItem + visibleItemCount)==(totalItemCount -4)) {
			                 System.out.println("end of the line reached!");
			                 doContinueTask = true;
							 new Scrolling().execute();
			            }
			        }
			    });
				// Restores the index saved in onPause; when it is past the end of the current list
				// the list starts at 0.
				int last_index = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext())
						.getInt("god_list_scrollposition", 0);
				if(((ListView)list.getRefreshableView()).getCount() > last_index)
				((ListView)list.getRefreshableView()).setSelection(last_index);
				else 
				((ListView)list.getRefreshableView()).setSelection(0);
				list.setOnItemClickListener(new OnItemClickListener() {
					@Override
				  	 public void onItemClick(AdapterView<?> a, View v, int position, long id) {
						// Rows are albums and open on their own click; a key select on a row does the same.
						if (v.performClick())
							return;
						btnnowplay.setVisibility(View.VISIBLE);
						// The list position is shifted down by one before indexing arraylist.
						pos = position - 1;
						String song_img = arraylist.get(pos).get("song_image");
						String sng_name = arraylist.get(pos).get("name");
						albumid =  arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String song_url = arraylist.get(pos).get("song_url");
						String albumname = arraylist.get(pos).get("albumname");
						String songid= arraylist.get(pos).get("songid");
						String favcount = arraylist.get(pos).get("favcount");
						arraylist1 = new ArrayList<HashMap<String, String>>();
						int id1 = Integer.parseInt(songid);
						arraylist1.addAll(arraylist);
						// singleSong always holds one row: it is cleared, then the chosen song id
						// is written, which getSingleData later reads.
						SQLiteDatabase db = baseHandler.getWritableDatabase();	
		            	db.delete("singleSong", null, null);
						ContentValues values = new ContentValues(); 
						values.put("_id",songid); 
			            db.insert("singleSong", null, values);
			            db.close();
						// The song is queued only when its id is not already among the queue ids;
						// the Integer elements are unboxed, so values are compared.
						arrayList=getAllIDs();
						boolean exist = false;
						for (int i1 = 0; i1 < arrayList.size(); i1++) {
							if (arrayList.get(i1) == id1) {
							 exist = true;
							  break;
							}
						}
						if(exist)
						{
						Toast toast = Toast.makeText(GodAlbum.this,	"This song allready exist in player queue",2000);
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.show();
						}else{
							baseHandler.addContact(new Contact(id1,sng_name,singer,song_url,song_img,albumname,rate,vote,cast,music,albumid));
							Toast toast = Toast.makeText(GodAlbum.this,"Song(s) added to player queue",2000);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();			
						}
						// Replaces the now-playing listener so it opens PlayerActivity at this
						// position with a copy of the whole album list.
						btnnowplay.setOnClickListener(new View.OnClickListener() {						
							public void onClick(View v) {
								Intent i = new Intent(GodAlbum.this, PlayerActivity.class);
								i.putExtra("pos", pos);
								i.putExtra("list", arraylist1);					
								startActivity(i);
								overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
								finish();
							}
						});
				  	}
			    });    
			}		
		}
	/**
	 * Starts a MyCatagoryAlbum load when the last visible row comes within visibleThreshold rows
	 * of the end, and waits for the row count to grow before it can fire again.
	 */
	class EndlessScrollListener implements OnScrollListener {

		private int visibleThreshold = 5;
		private int currentPage = 0;
		private int previousTotal = 0;
		private boolean loading = true;

		public EndlessScrollListener() {
		}
		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// Growth of the total clears loading and raises max by 10, so the next request asks
			// for a larger page: 10 becomes 20.
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					max = max + 10;
				}
			}
			// With threshold 5, 20 rows and 8 visible, 20 - 8 = 12 must be at most first + 5, so
			// the load starts once the first visible index reaches 7.
			if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				new MyCatagoryAlbum().execute();
				loading = true;
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {

		}
	}
	/**
	 * Asks before buying; OK starts the purchase flow with request code 10001, whose result
	 * returns through onActivityResult, and "Not yet" only closes the dialog.
	 */
	public void inAppPurchasing(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Common.mHelper.launchPurchaseFlow(GodAlbum.this, "com.it.desimusicrainapp", 10001, 
								Common.mPurchaseFinishedListener, "");
					}
				});
		builder.setNegativeButton("Not yet",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		builder.show();
	}
}
