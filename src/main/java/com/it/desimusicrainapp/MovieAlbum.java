/*
 * Shows the movie albums for one alphabet letter, read from preferences as alphavateName, using a
 * SQLite cache table that is filled from a JSON POST to the server. On each resume the
 * MyCatagoryAlbum task calls fetchCacheData, which downloads page 1 through generate when no
 * cached row exists for the letter, then binds MyCatagoryAlbumAdapter to the shared arraylist.
 * Scrolling near the end of the list starts the Scrolling task, which raises page, downloads and
 * stores the next page, and rereads the cache; the fields page, max and doContinueTask coordinate
 * these steps. The now-playing button reads the song queue (contacts) and the current song
 * (singleSong) through DataBaseHandler and opens a player activity. Pausing saves the list
 * position in preferences, and going to the background empties the cache and finishes the screen.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list's item-click listener once MyCatagoryAlbum.onPostExecute registers it; album
 * rows handle their own clicks first, as onItemClick shows.
 */
public class MovieAlbum extends Activity implements
		android.widget.AdapterView.OnItemClickListener {

	/**
	 * Handle on the queue database with the contacts and singleSong tables; it is created again in
	 * onCreate and onResume.
	 */
	DataBaseHandler baseHandler;
	int count;

	TextView textTitle;
	private Button backButton;
	Button btnnowplay;
	private LogoutReceiver logoutReceiver;
	PullToRefreshBase<ListView> r;
	private View horizontalLoader;
	MyCatagoryAlbumAdapter myCatagoryAlbumAdapter;
	/**
	 * Set by onItemClick, and by generate to each downloaded album id, so it holds whichever was
	 * set last.
	 */
	String albumid;
	/**
	 * These song fields are filled by getMultipleData from the current song row and then read by
	 * the now-playing click handler in onCreate.
	 */
	String songname;
	String singer;
	String rate1;
	String vote;
	String cast;
	String music;
	/**
	 * Index into arraylist chosen in onItemClick and passed to PlayerActivity as the start
	 * position.
	 */
	int pos;
	String songurl;
	String albumname;
	/**
	 * Queued song ids from getAllIDs, used only for the duplicate check in onItemClick.
	 */
	List<Integer> arrayList;
	String songid;
	JSONObject jsonobject;
	/**
	 * _id of the first singleSong row, set by getSingleData and used as the lookup key in
	 * getMultipleData; it stays null until a row has been read.
	 */
	String getSingleData;
	JSONArray jsonarray;
	/**
	 * The single list object the adapter displays; it is created once in onCreate, and
	 * Utils.showRows fills this reference while empty clears it.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * List handed to PlayerActivity as the "list" extra.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	RelativeLayout tabBar;
	private PullToRefreshListView list;
	ArrayList<Integer> idList;
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	private String alphavateName = "";
	private String getFacebook_UserId = "";
	ProgressDialog mProgressDialog;
	/**
	 * 1-based page number sent with each request: MyCatagoryAlbum resets it to 1, Scrolling raises
	 * it, and fetchCacheData recomputes it from the cached row count.
	 */
	int page = 1;
	/**
	 * Albums per page, sent to the server and used as the divisor when page is recomputed.
	 */
	int max = 10;
	String lang = "hindi";
	int size = 0;
	String tag = "movie";
	String proceedValue = "movie";
	String songimg;

	/**
	 * Cache table shared by every letter; rows for different letters are told apart by their type
	 * column.
	 */
	String tableName = "MovieAlbumList";
	/**
	 * Last "message" from the server; it keeps its old value whenever generate is not called.
	 */
	String message = "";
	private RelativeLayout parent_layout;
	/**
	 * Preference value; "playingWithRadio" sends the now-playing button to the radio player.
	 */
	String playingWith = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Installs the handler as the default for uncaught exceptions on every thread in the
		// process.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
		logoutReceiver=new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		setContentView(R.layout.catagory_album);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// commit writes synchronously, so the "movie" values are stored before the reads below.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("proceedValue", proceedValue);
		editor.putString("tag", tag);
		editor.commit();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Each default is the field's current value, so lang stays "hindi" when no "lang"
		// preference exists.
		getFacebook_UserId = preferences.getString("facebook_uid",
				getFacebook_UserId);
		alphavateName = preferences.getString("alphavateName", alphavateName);
		lang = preferences.getString("lang", lang);
		baseHandler = new DataBaseHandler(this);
		textTitle = (TextView) findViewById(R.id.textselected);
		// For example, alphavateName "A" gives the title "A Listing".
		textTitle.setText(alphavateName + " Listing");

		backButton = (Button) findViewById(R.id.catagoryAlbumbackbtn);
		btnnowplay = (Button) findViewById(R.id.btnnowplay);

		tabBar = (RelativeLayout) findViewById(R.id.topbarfirst);
		 
		ImageView searchicn = (ImageView) findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchViewPopup
				.getSearchViewPopup(MovieAlbum.this, tabBar);
				
			}
		});

		arraylist = new ArrayList<HashMap<String, String>>();
		list = (PullToRefreshListView) findViewById(R.id.catagoryAlbumlist);
		horizontalLoader = findViewById(R.id.loader_holder);
		parent_layout=(RelativeLayout) findViewById(R.id.widget42);
		backButton.setText("Movie Index");
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Finishes this screen before opening the index, so it is not left on the back
				// stack.
				finish();
				
				startActivity(new Intent(MovieAlbum.this,
						MoreMovieIndexAlpabetActivity.class));

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

			}
		});
		initTaskBarButtons();
		baseHandler = new DataBaseHandler(this);
		// The loop leaves size equal to the queue length, or 0 for an empty queue, so the
		// now-playing button shows only when songs are queued.
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}
		btnnowplay.setVisibility(View.INVISIBLE);
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
		}
		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// getSingleData must run first, because getMultipleData looks up the contact whose songid
		// equals the id it stores.
		getSingleData();
		getMultipleData();
		btnnowplay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid=pref.getString("albumid", albumid);
				playingWith=pref.getString("playingWith", playingWith);
				// With the radio playing, the button opens PlayeradActivity; otherwise it replays
				// the current song.
				if(playingWith.equals("playingWithRadio")){
					finish();
					Intent i = new Intent(MovieAlbum.this, PlayeradActivity.class);
					i.putExtra("activityName", "movie");
					startActivity(i);
				}
					else{
				// Reloads the current song, then wraps it in a one-element list at position 0;
				// albumid here comes from preferences, not from the song row.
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
				// Reading index 0 back returns the same values that were just put into the map.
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
				String s= arraylist1.get(pos).get("albumid");

				Intent i = new Intent(MovieAlbum.this, PlayerActivity.class);
				i.putExtra("activityName", "movie");
				i.putExtra("pos", pos);
				i.putExtra("list", arraylist1);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				// Finishing after starting the player removes this screen from the back stack.
				finish();
					}
			}
		});

		// Adds a smart banner ad to the addd container and loads it with a default request.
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
		// Results that Common.mHelper reports as its own, such as request 10001 started in
		// inAppPurchasing, stop here; only the others reach super.
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Maps the saved taskbar tag to a button id; a tag other than the five listed leaves id at 0,
	 * and the built view is added only when tablerow1 exists.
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
		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);
		if (layout != null) {
			layout.addView(Utils.initTaskBarButtons(this, id, tabBar));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.catagory_album, menu);
		return true;
	}

	/**
	 * Renders album maps whose keys (album_name, cast, fav_count, comment_count, album_image,
	 * album_id, fav_flag) are the ones fetchCacheData builds; getItem returns null and getItemId
	 * returns 0.
	 */
	public class MyCatagoryAlbumAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;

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
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so each row gets
			// new views and its own listeners.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.catagory_album_row,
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
			final ImageView flag = (ImageView) itemView
					.findViewById(R.id.catagoryAlbumRowImageView);

			name.setText(resultp.get("album_name"));
			ImageView hearticon = (ImageView) itemView
					.findViewById(R.id.imageview1);

			// "true" shows the red heart and "false" the outline; any other value keeps the
			// layout's image.
			String favFlag = resultp.get("fav_flag");
			if (favFlag.equals("true")) {
					hearticon.setImageResource(R.drawable.red_heart);
			} else if (favFlag.equals("false")) {
				hearticon.setImageResource(R.drawable.like_over);
			}
			
			
			cast.setText(resultp.get("cast"));
			favorite.setText(resultp.get("fav_count"));
			comment.setText(resultp.get("comment_count"));

			final String songURL = resultp.get("album_image");
			// The cover loads asynchronously, with iconnn as the placeholder.
			UrlImageViewHelper.setUrlDrawable(flag, songURL, R.drawable.iconnn);
			
			final String album_name = resultp.get("album_name");
			final String album_ID = resultp.get("album_id");
			// Each tap on the cover adds another AlbumOverlayView, set to the movie invoke type,
			// on top of parent_layout.
			flag.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlbumOverlayView albumOverlayView=new AlbumOverlayView(context);
					albumOverlayView.setAlbum_title(album_name);
					albumOverlayView.setAlbum_id(album_ID);
					albumOverlayView.setAlbum_url(songURL);
					albumOverlayView.setDoHideAlbumTxt(false);
					albumOverlayView.setInvoke_type(Utils.INVOKE_MOVIE);
					albumOverlayView.setupOverlay();
					parent_layout.addView(albumOverlayView);
				}
			});
			// Because every row has this listener, performClick in onItemClick returns true for
			// album rows.
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> resultp = new HashMap<String, String>();
					// The map is read again at click time, so the click uses whatever row is at
					// that index now.
					resultp = data.get(position);
					Intent intent = new Intent(context,
							LatestFilmDescriptionActivity.class);
					
					intent.putExtra("album_id", resultp.get("album_id"));

					intent.putExtra("album_name", resultp.get("album_name"));
					intent.putExtra("cover_image", resultp.get("album_image"));
					intent.putExtra("type", Utils.INVOKE_MOVIE);

					context.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();

				}
			});

			return itemView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Rows are albums and open on their own click; a key select on a row does the same.
		if (arg1.performClick())
			return;
		btnnowplay.setVisibility(View.VISIBLE);
		// When no listener took the click, the row is treated as a song; the index is one less
		// than the list position, so position 3 reads arraylist index 2.
		pos = arg2 - 1;
		String songimg = arraylist.get(pos).get("song_image");
		String songname = arraylist.get(pos).get("name");
		albumid = arraylist.get(pos).get("albumid");
		String rate = arraylist.get(pos).get("rate");
		String cast = arraylist.get(pos).get("cast");
		String vote = arraylist.get(pos).get("vote");
		String music = arraylist.get(pos).get("music");
		String singer = arraylist.get(pos).get("singer");
		String songurl = arraylist.get(pos).get("song_url");
		String albumname = arraylist.get(pos).get("albumname");
		String songid = arraylist.get(pos).get("songid");
		String s = arraylist.get(pos).get("favcount");
		// parseInt throws NumberFormatException when songid is null or not numeric.
		int songids = Integer.parseInt(songid);
		arraylist1 = new ArrayList<HashMap<String, String>>();
		// The whole list is copied, so the player gets every row and starts at pos.
		arraylist1.addAll(arraylist);
		arrayList = getAllIDs();
		boolean exist = false;
		for (int i = 0; i < arrayList.size(); i++) {

			// The Integer is unboxed, so == compares id values, not references.
			if (arrayList.get(i) == songids) {
				exist = true;
				break;
			}
		}
		// A queued id only gets a toast; a new id is stored as a Contact with the row's fields.
		if (exist) {
			Toast toast = Toast.makeText(this, "This song allready exist", 2000);
			toast.setGravity(Gravity.CENTER, 0, 150);
			toast.show(); // display your message box
		} else {

			baseHandler.addContact(new Contact(songids, songname, singer,
					songurl, songimg, albumname, rate, vote, cast, music,
					albumid));

			Toast toast = Toast.makeText(this, "Song(s) added to player queue",
					2000);
			toast.setGravity(Gravity.CENTER, 0, 150);
			toast.show(); // display your message box

		}
		// Replaces the listener set in onCreate: the button now opens PlayerActivity at pos over
		// the full list, without the radio check.
		btnnowplay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MovieAlbum.this, PlayerActivity.class);
				i.putExtra("pos", pos);
				i.putExtra("list", arraylist1);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
		});

	}

	/**
	 * Returns column 0 of each contacts row in query order, or an empty list when the table is
	 * empty; it opens and closes its own database handle.
	 */
	public List<Integer> getAllIDs() {
		List<Integer> results = new ArrayList<Integer>();

		SQLiteDatabase db = baseHandler.getReadableDatabase();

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
	 * Only the first row is read; when the table is empty, the field keeps its previous value.
	 */
	public void getSingleData() {
		SQLiteDatabase db = baseHandler.getReadableDatabase();

		String selectQuery = "select * from singleSong";

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {

			getSingleData = cursor.getString(cursor
					.getColumnIndex("_id"));

		}

		cursor.close();
		db.close();

	}

	public void getMultipleData() {
		SQLiteDatabase db = baseHandler.getReadableDatabase();

		String selectQuery = "select * from contacts where songid = ?";

		// While getSingleData is null, String.valueOf passes the text "null" as the argument.
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(getSingleData) });

		// Only the first match is read, and when nothing matches the song fields keep their
		// earlier values.
		if (cursor.moveToFirst()) {

			songid = cursor.getString(cursor
					.getColumnIndex("songid"));
			songname = cursor.getString(cursor
					.getColumnIndex("name"));
			singer = cursor.getString(cursor
					.getColumnIndex("singer"));
			songurl = cursor.getString(cursor
					.getColumnIndex("song_url"));
			albumname = cursor.getString(cursor
					.getColumnIndex("albumname"));
			rate1 = cursor.getString(cursor.getColumnIndex("rate"));
			vote = cursor.getString(cursor.getColumnIndex("vote"));
			cast = cursor.getString(cursor.getColumnIndex("cast"));
			music = cursor.getString(cursor
					.getColumnIndex("music"));
			songimg = cursor.getString(cursor
					.getColumnIndex("song_image"));

		}
       
		cursor.close();
		db.close();

	}

	@Override
	public void onResume() {
		
		initTaskBarButtons();
		 SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			playingWith = pref.getString("playingWith", playingWith);
		super.onResume();
		
		baseHandler = new DataBaseHandler(this);
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}
		size = idList.size();
		// An empty queue hides the button (GONE) unless the radio is playing; for example,
		// playingWith "playingWithRadio" with no queued songs keeps it VISIBLE.
		if (size == 0) {

			btnnowplay.setVisibility(View.GONE);
			if(playingWith.equals("playingWithRadio")){
				btnnowplay.setVisibility(View.VISIBLE);
			}
			else if(playingWith.equals("blank")){
				btnnowplay.setVisibility(View.GONE);
			}
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}
		
		
    
		// Both branches run MyCatagoryAlbum; the reload flag is cleared and the cache wiped first,
		// so fetchCacheData finds no row for the letter and downloads page 1 again.
		if (Utils.isDataAvailable(this)) {
			if (MyTunePref.doReloadMovieAlbum(this)) {
				MyTunePref.setMovieAlbumReload(this, false);
				empty();
				new MyCatagoryAlbum().execute();
			} else {
				new MyCatagoryAlbum().execute();
			}
		} else {
			// open UI prompting him/her to connect to internet
			showAlertDialog(this, "No Internet Connection",
					"You don't have internet connection.", false);
		}

		
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean ret = true;
	    switch (keyCode) {
	        // Back acts like the back button: it finishes this screen and opens the letter index
	        // with the right-hand transition.
	        case KeyEvent.KEYCODE_BACK:
	            finish();
				startActivity(new Intent(this, MoreMovieIndexAlpabetActivity.class));
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
	            ret = false;
	            break;
	        // Other keys, such as volume, get the default handling.
	        default:
	            ret = super.onKeyDown(keyCode, event);
	    }
	    return ret;
	}


	/**
	 * Loads the first page into the list behind a progress dialog, then wires up the item click
	 * and end-of-list listeners.
	 */
	private class MyCatagoryAlbum extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MovieAlbum.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
		    // page is reset so a cache miss downloads page 1; fetchCacheData then recomputes it
		    // from the rows it reads.
		    page=1;
		    fetchCacheData();

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			super.onPostExecute(args);
			
			// "No albums" opens an alert whose OK closes the screen; for a letter that is already
			// cached, message is left over from an earlier request.
			if (message.equals("No albums")) {
				displayAlert("No albums are available");
			}
			// Close the progressdialog
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// A new adapter is built on each run, but it wraps the same arraylist object.
			myCatagoryAlbumAdapter = new MyCatagoryAlbumAdapter(
			MovieAlbum.this, arraylist);

			// Binds the Adapter to the ListView
			list.setAdapter(myCatagoryAlbumAdapter);
			// Capture button clicks on ListView items
			list.setMode(PullToRefreshBase.Mode.DISABLED);
			list.setOnItemClickListener(MovieAlbum.this);

			list.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// When every row fits on screen, no further page is requested.
					if (visibleItemCount == totalItemCount) {
						System.out
								.println("too little items to use a ScrollView!");
						return;
					}
					// Fires only on exact equality; for example, with 20 rows and 6 visible it
					// fires when the first visible row is 10 (10 + 6 = 20 - 4).
					if (firstVisibleItem + visibleItemCount == totalItemCount - 4) {
						System.out.println("end of the line reached!");
						// The flag must be true before the task starts, or Scrolling's loop would
						// not run.
						doContinueTask=true;
						new Scrolling().execute();
					}
					
				}
			});

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// Restores the position onPause saved, 0 by default; a saved 30 with only 20 rows
			// falls back to the top.
			int last_index = prefs.getInt("movie_list_scrollposition", 0);
			if (list.getRefreshableView().getCount() > last_index) {
				list.getRefreshableView().setSelection(last_index);
			} else {
				list.getRefreshableView().setSelection(0);
			}
		}
	}

	class EndlessScrollListener implements OnScrollListener {
		// The minimum amount of items to have below your current scroll position
		// before loading more.
		private int visibleThreshold = 5;
		// The current offset index of data you have loaded
		private int currentPage = 0;
		// The total number of items in the dataset after the last load
		private int previousTotal = 0;
		// True if we are still waiting for the last set of data to load.
		private boolean loading = true;

		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// If it’s still loading, we check to see if the dataset count has
			// changed, if so we conclude it has finished loading and update the
			// total item count and the number of items to request.

			if (loading && (totalItemCount > previousTotal)) {
				loading = false;
				previousTotal = totalItemCount;
				max = max + 10;
			}
			// If it isn’t currently loading, we check to see if we have breached
			// the visibleThreshold and need to reload more data.
			// If we do need to reload some more data, we start a new album
			// task to fetch the data.

			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				new MyCatagoryAlbum().execute();
				loading = true;

			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
	}

	/**
	 * Deletes the cached rows of every letter, not just the current one, then clears the displayed
	 * list.
	 */
	public void empty() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();

		try {
			String deleteQuery = "DELETE FROM " + tableName;

			db.execSQL(deleteQuery);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			myDbHelper.close();
			if ((arraylist != null) || (arraylist.size() > 0)) {
				arraylist.clear();
				// The adapter is told at once, so the list view never lays out a list emptied under it.
				if (myCatagoryAlbumAdapter != null)
					myCatagoryAlbumAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Runs the download on the calling thread and only writes to the database, so the list stays
	 * empty until fetchCacheData runs again.
	 */
	public void reload() {
		empty();
		generate();
	}

	public boolean isCacheGenerated(SQLiteDatabase db) {

		/**
		 * Checks whether the cache table already holds records for the
		 * current alphabet.
		 */

		boolean needCache = false;

		// Select Query
		String selectQuery = "SELECT * FROM " + tableName + " where " + "type"
				+ "=?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(alphavateName) });

		// One row is enough; a letter with only page 1 cached counts as generated.
		if (cursor.moveToFirst()) {
			needCache = true;
		}
		return needCache;
	}

	/**
	 * Both AsyncTasks call this off the main thread, in this order: check the cache, download if
	 * the letter has no rows, then read every row for the letter.
	 */
	public void fetchCacheData() {
		/** To fetch data from the Sqlite DB and get them in ArrayList **/
		List<Contact> contactList = new ArrayList<Contact>();

		int records = 0;
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		boolean cacheGenerated = isCacheGenerated(db);
		// The handle is closed before generate, which opens its own writable one.
		db.close();
		
		if (!cacheGenerated) {
			generate();
		}
		

		db = myDbHelper.getReadableDatabase();
		
		// select query
		String selectQuery = "SELECT * FROM " + tableName + " where " + "type"
				+ "=?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(alphavateName) });
		

		// The adapter holds this same list object, so the rows read here refill it in place on the
		// main thread rather than replace it. That lets notifyDataSetChanged show the new rows
		// without binding a new adapter.
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		// looping through all rows and adding to list
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("album_id", cursor.getString(cursor
					.getColumnIndex("albumId")));
			map.put("album_name", cursor.getString(cursor
					.getColumnIndex("albumName")));
			map.put("cast", cursor.getString(cursor.getColumnIndex("cast")));
			map.put("fav_count", cursor.getString(cursor
					.getColumnIndex("favCount")));
			map.put("comment_count", cursor.getString(cursor
					.getColumnIndex("commentCount")));
			map.put("album_image", cursor.getString(cursor
					.getColumnIndex("albumImage")));
			map.put("fav_date", cursor.getString(cursor
					.getColumnIndex("favDate")));
			map.put("fav_flag", cursor.getString(cursor
					.getColumnIndex("favFlag")));
			// Each row's type equals the query argument, so this reassignment keeps the same
			// letter.
			alphavateName = cursor.getString(cursor.getColumnIndex("type"));
			records++;
			rows.add(map);

		}
		// The rows are handed to Utils.showRows together with arraylist and the current adapter,
		// which may still be null on the first run.
		Utils.showRows(this, arraylist, rows, myCatagoryAlbumAdapter);
		// Ends Scrolling's while loop after this pass unless the scroll listener sets the flag
		// again in the meantime.
		doContinueTask=false;
		// Multiplying by 1.0 forces floating division: 25 rows with max 10 gives ceil(2.5) = 3,
		// where integer division would give 2; 0 rows gives 0.
		page = (int) Math.ceil(1.0 * records / max);
		cursor.close();
		db.close();
		myDbHelper.close();
	}

	/**
	 * Posts one page request and inserts every album returned into tableName, tagged with the
	 * current letter; existing rows are left in place.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate() {

		// StrictMode arrived in API 9, so above that the calling thread's policy is opened up to
		// allow the blocking request even on the main thread.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		try {
			// Only the connection gets a 5000 ms limit; no read timeout is set.
			int timeoutConnection = 5000;
			HttpClient httpclient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
					timeoutConnection);
			// The body looks like
			// {"user_id":…,"request_type":"movie_index","page":2,"lang":"hindi","max":10,"alphabet":"A"}.
			JSONObject json = new JSONObject();
			
			HttpPost post = new HttpPost(Common.commonurl);
			json.put("user_id", getFacebook_UserId);
			json.put("request_type", "movie_index");
			json.put("page", page);
			json.put("lang", lang);
			json.put("max", max);
			json.put("alphabet", alphavateName);
			
			try {
				StringEntity se = new StringEntity(json.toString());
				se.setContentType(new BasicHeader("Content-Type",
						"application/json"));

				// sets the post request as the resulting string
				post.setEntity(se);
				try {
					HttpResponse response = httpclient.execute(post);
					if (response != null) {
						InputStream in = response.getEntity().getContent(); // Get
																			// the
																			// data
																			// in
																			// the
																			// entity
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in), 8);

						StringBuilder sb = new StringBuilder();
						String line;

						// The body is read line by line and rejoined with newlines before parsing.
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}

						in.close();

						String jsonString = sb.toString();

						jsonobject = new JSONObject(jsonString);
						// message is stored before "albums" is read, so onPostExecute still sees
						// it if getJSONArray throws and the outer catch skips the loop.
						message = jsonobject.getString("message");

						String status = jsonobject.getString("status");

						jsonarray = jsonobject.getJSONArray("albums");

						// Each album is inserted as soon as it is parsed, so a JSONException
						// partway through keeps the rows already written.
						for (int i = 0; i < jsonarray.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							jsonobject = jsonarray.getJSONObject(i);
							// Retrive JSON Objects
							albumid = jsonobject.getString("album_id");
							
							String album_name = jsonobject
									.getString("album_name");
							String cast = jsonobject.getString("cast");
							String fav_count = jsonobject
									.getString("fav_count");
							String comment_count = jsonobject
									.getString("comment_count");
							String album_image = jsonobject
									.getString("album_image");
							String fav_date = jsonobject.getString("fav_date");

							ContentValues values = new ContentValues();
							values.put("albumId",
									jsonobject.getString("album_id"));
							values.put("albumName",
									jsonobject.getString("album_name"));
							values.put("cast", jsonobject.getString("cast"));
							values.put("favCount",
									jsonobject.getString("fav_count"));
							values.put("commentCount",
									jsonobject.getString("comment_count"));
							values.put("albumImage",
									jsonobject.getString("album_image"));
							values.put("favDate",
									jsonobject.getString("fav_date"));
							// The type column is what isCacheGenerated and fetchCacheData filter
							// on.
							values.put("type", alphavateName);
							values.put("favFlag",
									jsonobject.getString("fav_flag"));

							// Inserting Row
							db.insert(tableName, null, values);
						}
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
					// some kind of error
				} catch (IOException e) {
					e.printStackTrace();
					
					
					
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			
		} finally {
			// The handles close on every path; exceptions are only printed, and callers go on with
			// whatever the cache holds.
			db.close();
			myDbHelper.close();
		}

		return;
	}

	/**
	 * OK on this alert closes the activity.
	 */
	public void displayAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		builder.show();
	}

	/**
	 * status picks the success or fail icon; OK only dismisses the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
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

	/**
	 * Loop flag for Scrolling, read on its worker thread and written by the scroll listener,
	 * fetchCacheData, onPause and performCleanUp.
	 */
	private boolean doContinueTask = true;

	@Override
	public void onPause() {
		super.onPause();
		// Going to the background schedules the full cleanup; staying in the foreground only stops
		// any Scrolling loop.
		if (Utils.isApplicationSentToBackground(this)) {
			Log.e("BG", "BACKGROUND");
			performCleanUp();
		} else {
			Log.e("BG", "FOREGROUND");
			doContinueTask = false;
		}
		int i = 1;
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		boolean indexSave = false;
		try {
			// The first visible row is saved; if reading it throws, 1 is stored instead.
			i = list.getRefreshableView().getFirstVisiblePosition();
			indexSave = true;
		} catch (Exception e) {

		} finally {
			if (indexSave) {
				editor.putInt("movie_list_scrollposition", i);
				editor.commit();
			} else {
				editor.putInt("movie_list_scrollposition", 1);
				editor.commit();
			}
		}
	}

	private void performCleanUp() {
		// The runnable is posted to the main thread and runs after onPause returns, so
		// clearLastPosition overwrites the position just saved with 1.
		Handler handler = new Handler();
		handler.post(new Runnable() {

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
	 * Stores 1 as the list position, so the next load starts near the top.
	 */
	protected void clearLastPosition() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("movie_list_scrollposition", 1);
		editor.commit();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		int i = 1;
		try {
			// With no selected row, ListView returns -1, which is stored as "-1".
			i = list.getRefreshableView().getSelectedItemPosition();
		} catch (Exception e) {

		}
		outState.putString("scrollposition", i + "");
	}

	/**
	 * Saves the given page number under "moviePage".
	 */
	public void setValueInSharedPrefrences(int page) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("moviePage", page);
		editor.commit();
	}

	public int getValueFromSharedPrefrences() {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// This also assigns the page field, so calling it changes the page the next request uses;
		// the default is the current page.
		page = preferences.getInt("moviePage", page);
		return page;
	}

	/**
	 * Fetches further pages in the background while a small loader is shown.
	 */
	private class Scrolling extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			horizontalLoader.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			list.setScrollingWhileRefreshingEnabled(false);
			// fetchCacheData clears doContinueTask, so a run normally adds one page: with 10
			// cached rows, page goes 1 → 2, page 2 is downloaded, and rereading 20 rows leaves
			// page at 2.
			while (doContinueTask) {
				page++;
				generate();
				fetchCacheData();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);
			myCatagoryAlbumAdapter.notifyDataSetChanged();
			int result = ((ListView) list.getRefreshableView())
					.getFirstVisiblePosition();
			View v = ((ListView) list.getRefreshableView()).getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			int pos = 1;
			// After a page beyond the first, the top visible row and its pixel offset are restored
			// so the view stays put; otherwise position 1 is selected.
			if (page > 1) {
				Log.e("PAGE", "STEP_1");
				((ListView) list.getRefreshableView()).setSelectionFromTop(
						result, top);
			} else {
				Log.e("PAGE", "STEP_2");
				SysLog.IndexPos("DEFAULT", pos);
				((ListView) list.getRefreshableView()).setSelection(pos);
			}

			horizontalLoader.setVisibility(View.GONE);
		}

	}

	public void inAppPurchasing(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Request code 10001 brings the purchase result back through onActivityResult to
				// Common.mHelper; "Not yet" only closes the dialog.
				Common.mHelper.launchPurchaseFlow(MovieAlbum.this,
						"com.it.desimusicrainapp", 10001,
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
