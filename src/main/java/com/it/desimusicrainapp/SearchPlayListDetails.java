/*
 * Shows one playlist opened from search. On each resume with data available, a background task
 * posts a playlist_songs request, fills the header fields and the shared song list arraylist, and
 * binds that list to the adapter. Row taps, the per-row play button and the play-all button copy
 * songs into the local queue table contacts, store the current song id in the singleSong table,
 * and start the MyPlayer service; proceedNewSong then waits up to 30 seconds for playback.
 * Favorite toggles for the playlist and for single songs post JSON to Common.commonurl and update
 * the counts in place. onStart binds MyPlayer, onResume refreshes the queue count, task bar and
 * static mini-player views, and onStop unbinds.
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.desimusicrainapp.facebookshare.FBLogin;
import com.desimusicrainapp.facebookshare.FBPost;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.models.MyPlayListDetailsModel;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.twittercontrol.TwitterModule;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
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
 * Most state is kept in fields that many handlers share. The song fields below are overwritten by
 * whichever handler ran last, so a value read in one click handler may come from an earlier tap or
 * from the last parsed server song.
 */
public class SearchPlayListDetails extends Activity{
	TextView txtNumberOne,txtNumberTwo,textComments,textFavorite,textTitle;
	Button editButton,repsong,addsong,cancel,myTuneSongDetailbackbtn,btnnowplay,previous,next;
	static Button gotoPlayer;
	ListView listview;
	PullToRefreshListView list;
	/**
	 * arraylist holds one map per fetched song with keys songid, name, albumname, favcount, vote,
	 * song_image, music, singer, song_url, albumid, rate, cast and favflag. The adapter and all
	 * play handlers read from it. arraylist1 is a full copy that is passed to PlayerActivity as
	 * the "list" extra.
	 */
	ArrayList<HashMap<String, String>> arraylist,arraylist1;
	int listsize;
	MyPlayListSongDetailAdapter myPlayListSongDetailAdapter;
	/**
	 * Fields for a single song. getMultipleData fills them from the queue table, and the click
	 * handlers overwrite several of them (songid, songname, albumname, albumid) with the tapped
	 * row.
	 */
	String song_id,albumid,songid,songname;
	String singer,songurl,rate1,cast,music,vote;
	/**
	 * Playlist header values come from the playlist_songs response. playlist_Id is read from the
	 * "playlist_id" preference in onCreate and stays null when that key is missing.
	 */
	String playlist_Id,sName,sImage,sCreatedName,sUpdatedate,sFavourate,sComments,sFavFlag,sUser_id;
	String playlist_id_through_json;
	ConnectionDetector cd;
	/**
	 * Both values are written to preferences in onCreate. proceedValue is also sent as the
	 * "activityName" extra whenever a player screen is opened from here.
	 */
	String proceedValue = "searchplaylist",getTagValue = "searchplaylist";
	/**
	 * Sent to CommentActivity as the "callback" extra so the comment screen knows which caller it
	 * serves.
	 */
	int commentCallback = Utils.Comment.SEARCH_PLAYLIST_DETAIL;
	/**
	 * Static so that the static methods fillMiniPlayer and setMideaplayerIcon can reach the views;
	 * they refer to whichever instance last ran initMiniplayer.
	 */
	static TextView textMiniPlayerAlbum;
	static TextView textMiniPlayerSong;
	static RelativeLayout mini_player;
	Animation animationFadeIn;
	private  ImageView ImageViewtop10,imageViewLatest,ImageViewRadio,ImageViewSearch,ImageViewMore;
	RelativeLayout topbarfirst;
	Boolean isInternetPresent = false;
	DataBaseHandler baseHandler;
	/**
	 * Ids of the rows in the queue table; it is rebuilt from DataBaseHandler.getAllContacts in
	 * onCreate and onResume.
	 */
	ArrayList<Integer> idList;
	/**
	 * Song ids read fresh from the contacts table by getAllIDs before each duplicate check.
	 */
	List<Integer> arrayList;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ProgressDialog mProgressDialog;
	Bitmap bmImg = null;
	private PopupWindow mpopup;
	String getPageNumber;

	//Facebook login for user Id
	private String getFacebook_UserId="1";
	/**
	 * Posts to the Facebook wall when Utils.isTypeFBShare holds; created once in onCreate.
	 */
	private FBPost fbPost;
	/**
	 * Number of songs in the queue at the last count. Zero means a tapped song plays at once; a
	 * non-zero value means it is only appended.
	 */
	int size = 0;
	ImageView img_share,img_comments,img_favorite,img_unfavorite,img_playall;
	String getSingleData;
	String getTxtPageNumberOne;
	String getTxtPageNumberTwo;
	String jsonSong_id,songimage;
	String naming;
	MyPlayer myService;
	private LogoutReceiver logoutReceiver;

	/**
	 * Position passed to PlayerActivity by the Now Playing handlers that are installed after
	 * play-all and replace; it is never assigned, so it stays 0.
	 */
	int pos;

	String albumname;

	//Twitter Key
	public final String consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	public final String secret_key = "YOUR_TWITTER_SECRET_KEY";

	ArrayList<String> getPlaylistAddedAsFavoritArrayList=new ArrayList<String>();
	ArrayList<String> getSongListAddedAsFavroitArrayList=new ArrayList<String>();
	ArrayList<String> getJsonSongListIdArrayList = new ArrayList<String>();
	/**
	 * Paging values sent with every playlist_songs request: page 1 with up to 800 songs, so one
	 * request is expected to return the whole playlist.
	 */
	int page = 1,max = 800;
	/**
	 * Static play and pause icons of the mini player; they are set in initMiniplayer and toggled
	 * by setMideaplayerIcon and by onResume.
	 */
	private static ImageView mini_pause;
	private static ImageView mini_play;
	static ImageView txtMore;
	/**
	 * Collects the Contact rows each time the queue is read; other code in this class only adds to
	 * it.
	 */
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	/**
	 * Read from preferences. "playingWithRadio" makes Now Playing open PlayeradActivity; the queue
	 * handlers write "blank" when they start a song.
	 */
	String playingWith = "";
	/**
	 * True only between onServiceConnected and onStop or onServiceDisconnected; onStart checks it
	 * to avoid binding twice.
	 */
	boolean isBound = false;
	int count;
	/**
	 * Posts the PlayerActivity launches with a delay of 0, which runs them on a later pass of the
	 * main loop, after the current click has finished.
	 */
	private final Handler handler = new Handler();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// While this screen has focus, the hardware volume keys adjust the music stream instead of
		// the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Replaces the process-wide handler for uncaught exceptions, so a crash on any thread goes
		// to DesimusicException built with this activity.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));

		setContentView(R.layout.my_tune_song_details);
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST","DISABLED");
		fbPost = new FBPost(this);
		SharedPreferences pref = PreferenceManager.
				getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		// Both tags are "searchplaylist"; they are stored under fixed keys so that code outside
		// this class can read which screen is in front.
		editor.putString("getTagValue", getTagValue);
		editor.putString("proceedValue", proceedValue);
		editor.commit();
		// Facebook  UserId get
		getFacebook_UserId = pref.getString("facebook_uid", getFacebook_UserId);
		// If "facebook_uid" was never stored, the user id stays "1". The handlers below treat "1",
		// and also "", as not logged in and open MytuneFacebook.
		playlist_Id  = pref.getString("playlist_id", playlist_Id);

		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		cd = new ConnectionDetector(getApplicationContext());
		// isConnectingToInternet is checked only once here; onResume later decides on fetching
		// with Utils.isDataAvailable.
		isInternetPresent = cd.isConnectingToInternet();
		topbarfirst=(RelativeLayout)findViewById(R.id.topbarfirst);
		ImageView searchbtn = (ImageView)findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchViewPopup.getSearchViewPopup(SearchPlayListDetails.this, topbarfirst);
			}
		});
		// Must run after topbarfirst is looked up, because the task bar helper receives that view.
		initTaskBarButtons();
		list = (PullToRefreshListView) findViewById(R.id.myTuneSongDetaillist);

		// Created before onResume, so MySongDetailsList always has a list to clear and fill.
		arraylist = new ArrayList<HashMap<String, String>>();
		btnnowplay = (Button)findViewById(R.id.btnnowplay);
		img_comments = (ImageView)findViewById(R.id.myTuneSongDetailimg_comments);
		img_favorite = (ImageView)findViewById(R.id.myTuneSongDetailimg_favorite);
		img_unfavorite =(ImageView)findViewById(R.id.myTuneSongDetailimg_unfavorite);
		img_playall = (ImageView)findViewById(R.id.img_playall);
		myTuneSongDetailbackbtn = (Button)findViewById(R.id.myTuneSongDetailbackbtn);
		editButton  = (Button)findViewById(R.id.myTuneSongDetailEdit);
		textFavorite   = (TextView)findViewById(R.id.myTuneSongDetailhearttxt);
		textComments   = (TextView)findViewById(R.id.myTuneSongDetailcommenttxt);
		myTuneSongDetailbackbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search keyword extras that this screen received are passed back, so
				// SearchHome reopens with the same query and filter.
				String getSearchName = getIntent().getStringExtra("searchkeyword");
				String searchkeywordby = getIntent().getStringExtra("searchkeywordby");
				Intent i = new Intent(SearchPlayListDetails.this,SearchHome.class);
				i.putExtra("searchkeyword",getSearchName);
				i.putExtra("searchkeywordby", searchkeywordby);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
		});
		editButton.setVisibility(View.GONE);
		baseHandler = new DataBaseHandler(this);
		// Loads the queue once to decide whether Now Playing is shown at start.
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}
		btnnowplay.setVisibility(View.INVISIBLE);
		// Each pass stores the same count, so after the loop size equals the queue length; with an
		// empty queue the loop never runs and size keeps its start value of 0.
		for(int i=0;i<idList.size();i++){
			size = idList.size();
		}
		// Now Playing is visible only when at least one queued song exists.
		if(size == 0){
			btnnowplay.setVisibility(View.INVISIBLE);
		}else{
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// Order matters: getSingleData stores the current song id from singleSong, and
		// getMultipleData then looks up that id in contacts to fill the song fields.
		getSingleData();
		getMultipleData();
		btnnowplay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid=preferences.getString("albumid",albumid);
				playingWith = preferences.getString("playingWith", playingWith);
				// When the radio was the last source, the radio player screen opens instead of the
				// song queue.
				if(playingWith.equals("playingWithRadio")){
					finish();
					Intent i = new Intent(SearchPlayListDetails.this,PlayeradActivity.class);
					i.putExtra("activityName",proceedValue);
					startActivity(i);
				}else{
					// Reloads the current song, because the fields may have been changed by taps
					// since onCreate.
					getSingleData();
					getMultipleData();
					// Builds a one-song list from the current-song fields, so PlayerActivity opens
					// at index 0 with just that song.
					int pos = 0;
					HashMap<String, String> map = new HashMap<String, String>();
					arraylist1 = new ArrayList<HashMap<String, String>>();
					map.put("songid",songid);
					map.put("name", songname);
					map.put("singer", singer);
					map.put("song_url", songurl);
					map.put("cast",cast);
					map.put("rate",rate1);
					map.put("music",music);
					map.put("vote",vote);
					map.put("song_image",songimg);
					map.put("albumname",albumname);
					// This albumid is the local read from the "albumid" preference, not the field,
					// which still holds the last parsed server album.
					map.put("albumid",albumid);
					arraylist1.add(map);

					// Reads the song back from entry 0 of the new list into the fields before the
					// player screen is started.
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
					String s = arraylist1.get(pos).get("albumid");
					Intent i = new Intent(SearchPlayListDetails.this,PlayerActivity.class);
					i.putExtra("activityName",proceedValue);
					i.putExtra("pos", pos);
					i.putExtra("list", arraylist1);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
			}
		});
		ImageView img_share=(ImageView)findViewById(R.id.img_share);
		img_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				shareFunction();
			}
		});
		// Play all. With an empty queue it queues every fetched song and starts the first;
		// otherwise it asks whether to add to the queue or replace it.
		img_playall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				img_playall.startAnimation(animationFadeIn);
				List<Contact> contacts = baseHandler.getAllContacts();
				for (Contact cn : contacts) {
					imageArry.add(cn);
					idList.add(cn.getID());
				}
				// The count comes from the fresh query, not from idList, so it is the real number
				// of queued rows.
				size = contacts.size();
				if(size == 0){
					btnnowplay.setVisibility(View.VISIBLE);
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.custom_toast,
							(ViewGroup) findViewById(R.id.custom_toast_layout));

					Toast toast = new Toast(getApplicationContext());

					TextView text = (TextView) layout.findViewById(R.id.textToShow);
					// Shown before the loop starts, so it appears even when every song was already
					// queued.
					text.setText("Song(s) added \nto player queue.");
					toast.setGravity(Gravity.CENTER, 0, 150);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					// Walks the fetched songs in list order; index 0 is the one that starts
					// playing.
					for(int i=0;i<arraylist.size();i++){
						String songimg = arraylist.get(i).get("song_image");
						songname = arraylist.get(i).get("name");
						String rate = arraylist.get(i).get("rate");
						String cast = arraylist.get(i).get("cast");
						String vote = arraylist.get(i).get("vote");
						String music = arraylist.get(i).get("music");
						String singer = arraylist.get(i).get("singer");
						String songurl = arraylist.get(i).get("song_url");
						albumname = arraylist.get(i).get("albumname");
						songid = arraylist.get(i).get("songid");

						// Rebuilt as a full copy of arraylist on each pass, so after the loop it
						// holds all songs for the PlayerActivity launch.
						arraylist1 = new ArrayList<HashMap<String,String>>();
						// Throws NumberFormatException if the server sent a song id that is not a
						// whole number.
						int songids = Integer.parseInt(songid);
						arraylist1.addAll(arraylist);

						// getAllIDs re-reads the whole contacts table on each pass, so a list of n
						// songs costs n table scans.
						arrayList = getAllIDs();
						boolean exist = false;

						for (int ii = 0; ii < arrayList.size(); ii++) {
							if (arrayList.get(ii) == songids) {
								exist = true;
								break;
							};
						}
						// Only the first song starts playback: the old static player is stopped,
						// MyPlayer gets the song's url and map, proceedNewSong waits for playback,
						// and the id is stored in singleSong as the current song.
						if(i==0){
							try{
								// Errors from pausing or releasing an already released player are
								// ignored, so the start request is still sent.
								if(MyPlayer.mMediaPlayer != null){
									MyPlayer.mMediaPlayer.pause();
									MyPlayer.mMediaPlayer.release();
								}
							}catch (Exception e) {

							}
							Intent intent = new Intent(SearchPlayListDetails.this, MyPlayer.class);
							intent.putExtra("playurl",arraylist.get(i).get("song_url"));
							intent.putExtra("list",arraylist.get(i));
							startService(intent);
							new proceedNewSong().execute();
							SQLiteDatabase db1 = baseHandler.getWritableDatabase();
							ContentValues values = new ContentValues();
							values.put("_id", arraylist.get(i).get("songid"));
							db1.insert("singleSong",null,values);
							db1.close();

						}
						// Songs whose id is already queued are skipped, so a song id appears at
						// most once in the queue from this path.
						if(!exist){

							SharedPreferences pref = PreferenceManager.
									getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = pref.edit();
							// Rewritten for each newly queued song, so the stored playurl is the
							// last added song's url; pos is reset to "0" to match the first song,
							// which is playing.
							editor.putString("playurl", songurl);
							editor.putString("album_id",albumid);
							editor.putString("playingWith", "blank");
							editor.putString("pos", "0");
							editor.commit();


							// The Contact keeps the server's album id for this song, not the
							// albumid field.
							baseHandler.addContact(new Contact(songids,songname,singer,songurl,songimg,albumname,rate,vote,cast,music,arraylist.get(i).get("albumid")));
						}

					}
					// Replaces the Now Playing handler installed in onCreate, so from now on it
					// opens the full queued list instead of the single current song.
					btnnowplay.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
							
							Intent i = new Intent(SearchPlayListDetails.this,PlayerActivity.class);
							i.putExtra("activityName",proceedValue);
							i.putExtra("pos", pos);
							i.putExtra("list", arraylist1);
							startActivity(i);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							finish();
								}
							},0);
						}
					});


				}else{
					// Non-empty queue: a modal popup offers add, replace or cancel and shows the
					// current queue length.
					View popUpView = getLayoutInflater().inflate(R.layout.playallpopup, null); // inflating popup layout
					mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // Creation of popup
					mpopup.setAnimationStyle(android.R.style.Animation_Dialog); // Animation Style
					mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

					addsong = (Button)popUpView.findViewById(R.id.addsong);
					// Add: appends the songs that are not queued yet and starts no playback; the
					// toast and dismiss happen before the loop.
					addsong.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.custom_toast,
									(ViewGroup) findViewById(R.id.custom_toast_layout));

							Toast toast = new Toast(getApplicationContext());

							TextView text = (TextView) layout.findViewById(R.id.textToShow);
							text.setText("Song(s) added \nto player queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
							addsong.setBackgroundResource(R.drawable.selectionblue);
							mpopup.dismiss();
							for(int i=0;i<arraylist.size();i++){
								String songimg = arraylist.get(i).get("song_image");
								songname = arraylist.get(i).get("name");
								String rate = arraylist.get(i).get("rate");
								String cast = arraylist.get(i).get("cast");
								String vote = arraylist.get(i).get("vote");
								String music = arraylist.get(i).get("music");
								String singer = arraylist.get(i).get("singer");
								String songurl = arraylist.get(i).get("song_url");
								albumname = arraylist.get(i).get("albumname");
								songid = arraylist.get(i).get("songid");

								arraylist1 = new ArrayList<HashMap<String,String>>();
								int songids = Integer.parseInt(songid);
								arraylist1.addAll(arraylist);

								arrayList = getAllIDs();
								boolean exist = false;

								for (int ii = 0; ii < arrayList.size(); ii++) {
									if (arrayList.get(ii) == songids) {
										exist = true;
										break;
									};
								}
								// Duplicate check by song id, as in the empty-queue path.
								if(!exist){
									baseHandler.addContact(new Contact(songids,songname,singer,songurl,songimg,albumname,rate,vote,cast,music,arraylist.get(i).get("albumid")));
								}

							}


						}
					});
					repsong = (Button)popUpView.findViewById(R.id.repsong);
					// Replace: empties the queue and the current-song table, then queues every
					// fetched song and starts the first one.
					repsong.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							DataBaseHandler db = new DataBaseHandler(SearchPlayListDetails.this);
							// deleteContactmul is called on a separate DataBaseHandler instance;
							// the queue rows added below go through baseHandler.
							db.deleteContactmul();
							btnnowplay.setVisibility(View.VISIBLE);
							repsong.setBackgroundResource(R.drawable.selectionblue);
							mpopup.dismiss();
							SQLiteDatabase db1 = baseHandler.getReadableDatabase();
							// Clears the stored current song, so the insert for index 0 below is
							// the only row left.
							db1.delete("singleSong", null,null);
							for(int i=0;i<arraylist.size();i++){
								String songimg = arraylist.get(i).get("song_image");
								songname = arraylist.get(i).get("name");
								String rate = arraylist.get(i).get("rate");
								String cast = arraylist.get(i).get("cast");
								String vote = arraylist.get(i).get("vote");
								String music = arraylist.get(i).get("music");
								String singer = arraylist.get(i).get("singer");
								String songurl = arraylist.get(i).get("song_url");
								albumname = arraylist.get(i).get("albumname");
								songid = arraylist.get(i).get("songid");

								arraylist1 = new ArrayList<HashMap<String,String>>();
								int songids = Integer.parseInt(songid);
								arraylist1.addAll(arraylist);

								// This runs for each song in the loop, so any player started by a
								// previous pass is stopped again before the next song is queued.
								try{
									if(MyPlayer.mMediaPlayer != null){
										MyPlayer.mMediaPlayer.pause();
										MyPlayer.mMediaPlayer.release();
									}
								}catch (Exception e) {

								}
								SharedPreferences pref = PreferenceManager
										.
										getDefaultSharedPreferences(getApplicationContext());
								SharedPreferences.Editor editor = pref.edit();
								editor.putString("playurl", songurl);
								editor.putString("album_id",albumid);
								editor.putString("playingWith", "blank");
								editor.putString("pos", "0");
								editor.commit();
								
								// No duplicate check is needed here because the queue was cleared
								// above.
								baseHandler.addContact(new Contact(songids,songname,singer,songurl,songimg,albumname,rate,vote,cast,music,arraylist.get(i).get("albumid")));
								// The first song starts only after it has been added, so the queue
								// already holds it when MyPlayer begins.
								if(i == 0){

									Intent intent = new Intent(SearchPlayListDetails.this, MyPlayer.class);
									intent.putExtra("playurl",arraylist.get(i).get("song_url"));
									intent.putExtra("list",arraylist.get(i));
									startService(intent);
									new proceedNewSong().execute();
									SQLiteDatabase db2 = baseHandler.getWritableDatabase();
									ContentValues values = new ContentValues();
									values.put("_id", arraylist.get(i).get("songid"));
									db2.insert("singleSong",null,values);
									db2.close();
								}


							}								
							btnnowplay.setVisibility(View.VISIBLE);
							// Same launch as in the empty-queue branch: PlayerActivity gets the
							// whole list copy and the pos field.
							btnnowplay.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									handler.postDelayed(new Runnable() {
										
										@Override
										public void run() {
									
									Intent i = new Intent(SearchPlayListDetails.this,PlayerActivity.class);
									i.putExtra("activityName",proceedValue);
									i.putExtra("pos", pos);
									i.putExtra("list", arraylist1);
									startActivity(i);
									overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
									finish();
											}
									},0);
								}
							});

						}
					});
					cancel = (Button)popUpView.findViewById(R.id.cancel);
					cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							mpopup.dismiss();
						}
					});
					TextView txtqueue = (TextView)popUpView.findViewById(R.id.txtqueue);
					// Example: with 5 queued songs the popup reads "You have 5 Song(s) in Player
					// Queue".
					txtqueue.setText("You have "+size+" Song(s) in Player Queue");
				}



			}
		});

		
		// img_favorite is visible while the playlist is a favorite; a click removes it from
		// favorites on the server.
		img_favorite.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// "1" is the default id set when no Facebook id was stored, so the user is sent to
				// the login screen.
				if(getFacebook_UserId.equals("1")){
					Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else if(!getFacebook_UserId.equals("")){
					// Clicks already run on the main thread, so runOnUiThread runs this at once;
					// the count text is read before the request so the reply can adjust it.
					runOnUiThread(new Runnable() {
						String favText;
						@Override
						public void run() {
							favText = textFavorite.getText().toString().trim();
							// The alert is shown before the server replies; a failure is reported
							// afterwards by a toast.
							displayAlert("Playlist removed from favorite: ");
							try {
								RemovedPlaylistAsFavorite("remove_favorite_playlist" ,getFacebook_UserId,playlist_Id,favText);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Posts {"request_type","user_id","playlist_id"} as JSON to
						// Common.commonurl with AsyncHttpClient; the client calls back on the
						// thread that made the request.
						private void RemovedPlaylistAsFavorite(String request_type, String user_id, String playlist_id,final String favText) throws Exception {
							JSONObject json = new JSONObject();
							json.put("request_type", request_type);
							json.put("user_id", user_id);
							json.put("playlist_id", playlist_id);
							StringEntity se = new StringEntity(json.toString());

							//instantiate the AsyncHttpClient
							AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
							//execute the Call to service
							asyncHttpClient.post(SearchPlayListDetails.this,Common.commonurl, se, "application/json",new AsyncHttpResponseHandler(){
								@Override
								public void onFailure(int statusCode, Header[] headers, byte[] responeStr,
										Throwable throwable) {
									super.onFailure(statusCode,headers, responeStr, throwable);
									// "Unknown" stays in the message when the failure carries no
									// body.
									String err_code = "Unknown";
									try{
										// The error body is decoded as UTF-8 and shown in the
										// toast; "Unknown" stays when there is none or decoding
										// fails.
										if (responeStr != null)
											err_code = new String(responeStr, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}finally{
										Toast.makeText(SearchPlayListDetails.this, "Unable to remove playlist from favorites! Reason: "+err_code, Toast.LENGTH_LONG).show();
									}
								}
								@Override
								public void onSuccess(int statusCode, Header[] headers, byte[] response) {
									super.onSuccess(statusCode, headers,response);
									try{
										String resp_msg = new String(response,"UTF-8");
										if(resp_msg != null){
											JSONObject responseObject = new JSONObject(resp_msg);            
											// A reply without a boolean "status" throws
											// JSONException, which is printed, and the screen
											// stays unchanged.
											boolean status = responseObject.getBoolean("status");
											if(status){
												// Example: a count of "12" becomes "11". The icons
												// swap so the un-favorite one is shown, and the
												// favorites and search playlist screens are marked
												// to reload.
												int ct = Integer.parseInt(favText) - 1;
												String text = String.valueOf(ct);
												textFavorite.setText(text);
												img_unfavorite.setVisibility(View.VISIBLE);
												img_favorite.setVisibility(View.GONE);
												MyTunePref.setFavPlaylistReload(SearchPlayListDetails.this, true);
												MyTunePref.setSearchPlaylistReload(SearchPlayListDetails.this, true);
											}
										}
									}catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}


					});
				}else{
					Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}

			}
		});
		// img_unfavorite is visible while the playlist is not a favorite; a click adds it,
		// mirroring the remove path above.
		img_unfavorite.setOnClickListener(new OnClickListener() {


			public void onClick(View v) {
				if(getFacebook_UserId.equals("1")){
					Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else if(!getFacebook_UserId.equals("")){
					runOnUiThread(new Runnable() {
						String favText;
						@Override
						public void run() {
							favText = textFavorite.getText().toString().trim();
							displayAlert("Playlist Added As  favorite: ");
							try {
								AddPlayListAsFavorite("favorite_playlist" ,getFacebook_UserId,playlist_Id,favText);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Same request shape as the remove call, with request_type
						// "favorite_playlist".
						private void AddPlayListAsFavorite(String request_type, String user_id, String playlist_id, final String favText) throws Exception{
							JSONObject json = new JSONObject();
							json.put("request_type", request_type);
							json.put("user_id", user_id);
							json.put("playlist_id", playlist_id);
							StringEntity se = new StringEntity(json.toString());

							//instantiate the AsyncHttpClient
							AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
							//execute the Call to service
							asyncHttpClient.post(SearchPlayListDetails.this,Common.commonurl, se, "application/json",new AsyncHttpResponseHandler(){
								@Override
								public void onFailure(int statusCode, Header[] headers, byte[] responeStr,
										Throwable throwable) {
									super.onFailure(statusCode,headers, responeStr, throwable);
									String err_code = "Unknown";
									try{
										if (responeStr != null)
											err_code = new String(responeStr, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}finally{
										Toast.makeText(SearchPlayListDetails.this, "Unable to add playlist to favorites! Reason: "+err_code, Toast.LENGTH_LONG).show();
									}
								}
								@Override
								public void onSuccess(int statusCode, Header[] headers, byte[] response) {
									super.onSuccess(statusCode, headers,response);
									try{
										String resp_msg = new String(response,"UTF-8");
										if(resp_msg != null){
											JSONObject responseObject = new JSONObject(resp_msg);            
											boolean status = responseObject.getBoolean("status");
											if(status){
												// Example: a count of "12" becomes "13", and the
												// favorite icon replaces the un-favorite one.
												int ct = Integer.parseInt(favText) + 1;
												String text = String.valueOf(ct);
												textFavorite.setText(text);
												img_favorite.setVisibility(View.VISIBLE);
												img_unfavorite.setVisibility(View.GONE);
												MyTunePref.setFavPlaylistReload(SearchPlayListDetails.this, true);
												MyTunePref.setSearchPlaylistReload(SearchPlayListDetails.this, true);
											}
										}
									}catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						}


					});
				}else{
					Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}

			}
		});




		// The click starts a new thread. Only the logged-in branch posts back to the main thread
		// before it starts CommentActivity; the login branches call startActivity from the worker
		// thread.
		img_comments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Thread t1 = new Thread() {
					public void run() {
				if(getFacebook_UserId.equals("1")){
					Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else if(!getFacebook_UserId.equals("")){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(SearchPlayListDetails.this,CommentActivity.class);
							intent.putExtra("callback", commentCallback);
							intent.putExtra("playlist_id", playlist_Id);
							intent.putExtra("name", sName);
							intent.putExtra("flag", "playlistComments");
							// Request code 34 is matched in onActivityResult, which puts the
							// returned comment count into textComments.
							startActivityForResult(intent, 34);
						}
					});
				}else{
					Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
				};
				t1.start();


			}
		});

		AdView adView = new AdView(this);
		// The unit id comes from Common. SMART_BANNER lets the ad fit the screen width.
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 34 (comments) is handled; any other code is ignored.
		switch (requestCode) {
		case 34:
			if (resultCode == RESULT_OK) {
				// CommentActivity returns the new comment count as a string extra "count", shown
				// as it is.
				String count = data.getStringExtra("count");
				textComments.setText(count);
			}
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	protected void shareFunction() {
		View popUpView = getLayoutInflater().inflate(R.layout.popup, null); // inflating popup layout
		mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // Creation of popup
		mpopup.setAnimationStyle(R.style.AnimationPopup); // Animation Style
		mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		new BeanClass();

		Button message = (Button) popUpView.findViewById(R.id.message);
		message.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// ACTION_VIEW with the SMS directory type opens the messaging app with the
					// body prefilled; if no app handles it, the exception is caught and a toast is
					// shown.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body", "I am listening to playlist "+sName+" via Desi Music on Android.");
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

			}
		});

		Button btnCancel = (Button) popUpView.findViewById(R.id.cancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				mpopup.dismiss();
			}
		});
		Button facebook = (Button) popUpView.findViewById(R.id.facebook);
		facebook.setOnClickListener(new OnClickListener() {


			public void onClick(View v) {
				Bundle params = new Bundle();
				// The playlist image is used as the post picture when the server sent one;
				// otherwise a fixed picture address is used.
				if(sImage != null){
					params.putString("name", "Desi Music");
					params.putString("caption", "Download FREE From Android Play");
					params.putString("description",  "I am listening to playlist "+sName+" via Desi Music on Android.");
					params.putString("link", Utils.APP_LINK);

					params.putString("picture", sImage);
				}else{
					params.putString("name", "Desi Music");
					params.putString("caption", "Download FREE From Android Play");
					params.putString("description", "I am listening to playlist "+sName+" via Desi Music on Android.");
					params.putString("link", Utils.APP_LINK);
					params.putString("picture", "https://raw.github.com/fbsamples/ios-3.x-howtos/master/Images/iossdk_logo.png");
				}

				// Chooses the Facebook path: Utils.isTypeFB opens the feed dialog for the active
				// session, Utils.isTypeFBShare posts straight to the wall through FBPost, and
				// otherwise FBLogin is opened.
				if(Utils.isTypeFB(SearchPlayListDetails.this)){
					Log.e("FBSTATUS", " ON");
					publishFeedDialog(params);
				}else{
					Log.e("FBSTATUS", " OFF");

					if(Utils.isTypeFBShare(SearchPlayListDetails.this)){
						fbPost.postToWall(params);
					}else{
						startActivity(new Intent(SearchPlayListDetails.this,FBLogin.class));
					}
				}
			}
		});

		Button twitter = (Button) popUpView.findViewById(R.id.twitter);

		twitter.setOnClickListener(new OnClickListener() {


			public void onClick(View v) {
				String stats = "I am listening to playlist "+sName+" via Desi Music on Android.";
				// Without a connected network only a toast is shown. When not logged into Twitter,
				// TwitterModule gets "nodata" as its status instead of the message.
				if(isNetworkAvailable()){
					if(!Utils.isTwitterLoggedIn(SearchPlayListDetails.this)){
						Intent intent = new Intent(SearchPlayListDetails.this, TwitterModule.class);
						intent.putExtra("status", "nodata");
						startActivity(intent);
					}else{
						Intent intent = new Intent(SearchPlayListDetails.this, TwitterModule.class);
						intent.putExtra("status", stats);
						startActivity(intent);
					}
				}else{
					showToast("No Network Connection Available !!!");
				}
		}});

		Button email = (Button) popUpView.findViewById(R.id.email);
		email.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// EmailSend receives the subject and the body text as extras.
				Intent intent = new Intent(SearchPlayListDetails.this, EmailSend.class);
				intent.putExtra("subject", " I am listening to playlist "+sName);
				intent.putExtra("extraInfo", "I am listening to playlist "+sName+" via Desi Music on Android.\n\nSend from my Android device");
				startActivity(intent);
			}
		});
	}

	/**
	 * Returns true as soon as any network interface reports CONNECTED. It returns false when the
	 * connectivity service or its list is missing, or when no interface is connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	/**
	 * Maps the "tagValueForHeighlightTaskbarButton" preference to the button id to highlight:
	 * latest, topten, mytune (shown as more1), radio or search; any other value gives 0.
	 */
	private void initTaskBarButtons() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext());

		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = preferences.getString("tagValueForHeighlightTaskbarButton", tagValueForHeighlightTaskbarButton);

		int id = 0;
		if(tagValueForHeighlightTaskbarButton.equals("latest")){
			id = R.id.latest1;
		}else if(tagValueForHeighlightTaskbarButton.equals("topten")){
			id = R.id.topten1;
		}else if(tagValueForHeighlightTaskbarButton.equals("mytune")){

			id = R.id.more1;

		}else if(tagValueForHeighlightTaskbarButton.equals("radio")){

			id = R.id.radio1;

		}
		else if(tagValueForHeighlightTaskbarButton.equals("search")){

			id = R.id.search1;

		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);
		
		// Adds the bar built by Utils.initTaskBarButtons when the layout has a tablerow1
		// container; otherwise nothing is added.
		if(layout != null) layout.addView(Utils.initTaskBarButtons(this, id,topbarfirst));

	}
	/**
	 * Returns the song ids of all queued rows, read from column index 1 of contacts as ints; an
	 * empty table gives an empty list. The database is closed before returning.
	 */
	public List<Integer> getAllIDs() {
		List<Integer> results = new ArrayList<Integer>();
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String selectQuery = "select * from contacts";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				results.add(cursor.getInt(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return results;
	}
	/**
	 * Stores the first _id in singleSong as the current song id; an empty table leaves
	 * getSingleData as it was, which is null on first use.
	 */
	public void getSingleData(){
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String selectQuery = "select * from singleSong";
		Cursor cursor = db.rawQuery(selectQuery,null);
		if(cursor.moveToFirst()){
			getSingleData = cursor.getString(cursor.getColumnIndex("_id"));		}
	}
	String songimg;
	/**
	 * Fills the song fields from the queued row whose songid equals getSingleData. When it is
	 * null, String.valueOf turns it into the text "null", and if no row matches, the fields keep
	 * their old values.
	 */
	public void getMultipleData(){
		SQLiteDatabase db = baseHandler.getReadableDatabase();
		String selectQuery = "select * from contacts where songid = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(getSingleData)});
		if(cursor.moveToFirst()){

			songid = cursor.getString(cursor.getColumnIndex("songid"));
			songname = cursor.getString(cursor.getColumnIndex("name"));
			singer = cursor.getString(cursor.getColumnIndex("singer"));
			songurl = cursor.getString(cursor.getColumnIndex("song_url"));
			albumname = cursor.getString(cursor.getColumnIndex("albumname"));
			rate1 = cursor.getString(cursor.getColumnIndex("rate"));
			vote = cursor.getString(cursor.getColumnIndex("vote"));
			cast = cursor.getString(cursor.getColumnIndex("cast"));;
			music = cursor.getString(cursor.getColumnIndex("music"));
			songimg = cursor.getString(cursor.getColumnIndex("song_image"));

		}

	}

	/**
	 * Feed dialog used by the per-song share button in the adapter; the params are built by the
	 * caller.
	 */
	private void publishSongFeedDialog(Bundle params) {
		WebDialog feedDialog = (
				new WebDialog.FeedDialogBuilder(this,
						Session.getActiveSession(),
						params))
						.setOnCompleteListener(new OnCompleteListener() {

							public void onComplete(Bundle values,
									FacebookException error) {
								// No error and a post_id mean the story was posted; no error but
								// no post_id means the user cancelled in the dialog.
								if (error == null) {
									// When the story is posted, echo the success
									// and the post Id.
									final String postId = values.getString("post_id");
									if (postId != null) {
										Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing Successfully", 2000);
										toast.setGravity(Gravity.CENTER, 0, 150);
										toast.show();


									} else {
										// User clicked the Cancel button
										Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing cancelled", 2000);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();

									}
								} else if ((error instanceof FacebookOperationCanceledException)) {
									// User clicked the "x" button
									Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing cancelled", 2000);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									// Generic, ex: network error
									Toast toast = Toast.makeText(SearchPlayListDetails.this, "Error posting story", 2000);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}

						}).build();
		feedDialog.show();
	}
	/*
	 * share Playlist on facebook
	 */
	protected void publishFeedDialog(Bundle params) {

		WebDialog feedDialog = (
				new WebDialog.FeedDialogBuilder(this,
						Session.getActiveSession(),
						params))
						.setOnCompleteListener(new OnCompleteListener() {

							public void onComplete(Bundle values,
									FacebookException error) {
								if (error == null) {
									// When the story is posted, echo the success
									// and the post Id.
									final String postId = values.getString("post_id");
									if (postId != null) {
										Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing Successfully", 2000);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();


									} else {
										// User clicked the Cancel button
										Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing cancelled", 2000);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();

									}
								} else if ((error instanceof FacebookOperationCanceledException)) {
									// User clicked the "x" button
									Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing cancelled", 2000);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									// Generic, ex: network error
									Toast toast = Toast.makeText(SearchPlayListDetails.this, "Error posting story", 2000);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}

						}).build();
		feedDialog.show();
	}

	/*
	 * share Song on facebook
	 */
	protected void publishFeedDialogforSong() {

		Bundle params = new Bundle();
		params.putString("name", "Desi Music");
		params.putString("caption", "Download FREE From Android Play");
		params.putString("description", "I am listening to song "+songname+" via Desi Music on Android." );
		params.putString("picture", songimage);
		WebDialog feedDialog = (
				new WebDialog.FeedDialogBuilder(this,
						Session.getActiveSession(),
						params))
						.setOnCompleteListener(new OnCompleteListener() {

							public void onComplete(Bundle values,
									FacebookException error) {
								if (error == null) {
									// When the story is posted, echo the success
									// and the post Id.
									final String postId = values.getString("post_id");
									if (postId != null) {
										Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing Successfully", 2000);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();


									} else {
										// User clicked the Cancel button
										Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing cancelled", 2000);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();

									}
								} else if ((error instanceof FacebookOperationCanceledException)) {
									// User clicked the "x" button
									Toast toast = Toast.makeText(SearchPlayListDetails.this, "Sharing cancelled", 2000);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									// Generic, ex: network error
									Toast toast = Toast.makeText(SearchPlayListDetails.this, "Error posting story", 2000);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}

						}).build();
		feedDialog.show();
	}

	/**
	 * Call back function called after back navigation to application
	 */
	@Override
	public void onResume(){
		// Runs after onCreate and each time the screen returns, so everything below is refreshed
		// on every return.
		super.onResume();
		initTaskBarButtons();
		// Shown on each resume.
		Toast.makeText(getApplicationContext(), "Search List ", Toast.LENGTH_LONG).show();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext());
		playingWith = preferences.getString("playingWith", playingWith);
		
		baseHandler = new DataBaseHandler(this);
		// The queue is re-read because other screens may have changed it while this one was
		// hidden.
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());
		}
		size = idList.size();
		// Empty queue: Now Playing stays visible only if the radio was the last source; "blank" or
		// any other value hides it.
		if(size == 0)
		{
			btnnowplay.setVisibility(View.GONE);
			if(playingWith.equals("playingWithRadio")) btnnowplay.setVisibility(View.VISIBLE);
			else if (playingWith.equals("blank")) btnnowplay.setVisibility(View.GONE);
		}
		else
		{
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// Reloads the playlist from the server on every resume with data; without it, an error
		// dialog appears and the list keeps whatever it showed before.
		if(Utils.isDataAvailable(this)) new MySongDetailsList().execute();
		else showAlertDialog(SearchPlayListDetails.this, "Error", "You don't have internet connection.", false);
		// Must run before the icon updates below, which use the static mini_play and mini_pause
		// views set there.
		initMiniplayer();

		// Shared helpers in Utils read this to act on the screen that is in front.
		Utils.currunt_act=SearchPlayListDetails.this;

		Intent intent = new Intent(this, MyPlayer.class);
		if (myConnection == null && !isBound){
			Log.e("BIND", "SERVICE BINDED ONRESUME");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		// Playing shows the pause icon; a null player shows the play icon; a player that exists
		// but is paused leaves the icons as they were. If the query throws, the play icon is
		// shown.
		try{
			if(MyPlayer.mMediaPlayer != null)
			{
				if(MyPlayer.mMediaPlayer.isPlaying()){
					Log.d("player_status", "Paush");

					mini_pause.setVisibility(View.VISIBLE);
					mini_play.setVisibility(View.GONE);

				}
			}
			else
			{
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status", "play");
			}
		}catch (Exception e) {
			mini_play.setVisibility(View.VISIBLE);
			mini_pause.setVisibility(View.GONE);
			e.printStackTrace();
		}
		// Refreshes the current song from the index that PlayerActivity stores.
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);
	}

	/**
	 * Common AlertDialog
	 * @param msg
	 */
	public void displayAlert(String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
			}
		});

		builder.show();
	}

	/**
	 * Function to display simple Alert Dialog
	 * @param context
	 *                      - context
	 * @param title
	 *                      - alert dialog title
	 * @param message
	 *                      - alert message
	 * @param status
	 *                      - success/failure (used to set icon)
	 * */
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to SearchHome with the same keyword extras as the on-screen back button. The
		// method returns false for every key, including back after it has been handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String getSearchName = getIntent().getStringExtra("searchkeyword");
			String searchkeywordby = getIntent().getStringExtra("searchkeywordby");
			Intent i = new Intent(SearchPlayListDetails.this,SearchHome.class);
			i.putExtra("searchkeyword",getSearchName);
			i.putExtra("searchkeywordby",searchkeywordby);
			startActivity(i);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		}
		return false;
	}

	/**
	 * OK starts the billing purchase flow through Common.mHelper with request code 10001 and
	 * Common.mPurchaseFinishedListener; "Not yet" only closes the dialog.
	 */
	public void inAppPurchasing(String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				Common.mHelper.launchPurchaseFlow(SearchPlayListDetails.this, "com.it.desimusicrainapp", 10001,
						Common.mPurchaseFinishedListener, "");
			}
		});
		builder.setNegativeButton("Not yet",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
			}
		});

		builder.show();
	}


	/**
	 * Loads the playlist: onPreExecute empties the list, doInBackground posts the request and
	 * parses the reply into fields and arraylist, and onPostExecute fills the header views and
	 * sets the adapter and row click handler.
	 */
	private class MySongDetailsList extends AsyncTask<Void, Void, Void>{

		private ProgressDialog loader;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is closed in onPostExecute, which also runs when the request or parsing
			// fails.
			loader = ProgressDialog.show(SearchPlayListDetails.this, null, "Loading playlist details..");
			loader.getWindow().setGravity(Gravity.CENTER);
			// onResume runs this task every time the screen returns, so the list is emptied first;
			// without this the songs would be listed again on each resume. The list lets go of the
			// old adapter, as the songs are read into the same list off the main thread.
			if(arraylist != null && arraylist.size() > 0){
				arraylist.clear();
			}
			list.setAdapter(null);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try{
				HttpClient client = new DefaultHttpClient();
				// Only a 5-second connection timeout is set.
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
				// request the playlist songs from the server
				JSONObject json = new JSONObject();
		    									HttpPost post = new HttpPost(Common.commonurl);
		    									// Example body:
		    									// {"user_id":"1","playlist_id":"<id>","request_type":"playlist_songs","max":800,"page":1}.
		    									json.put("user_id", getFacebook_UserId);
		    									json.put("playlist_id", playlist_Id);
		    									json.put("request_type", "playlist_songs");
		    									json.put("max",max);
		    									json.put("page", page);
		    									Log.e("SEARCHREQ", "=>"+json.toString());
		    									try{
		    										StringEntity se = new StringEntity(json.toString());
		    										se.setContentType(new BasicHeader("Content-Type","application/json"));
		    										post.setEntity(se);
		    										try{
		    											HttpResponse response = client.execute(post);
		    											if (response != null){
		    												InputStream in = response.getEntity().getContent();  
		    												// A BufferedReader with an 8-character buffer; the
		    												// line-by-line read still gathers the whole body.
		    												BufferedReader reader = new BufferedReader(new InputStreamReader(in),8);  
		    												StringBuilder sb = new StringBuilder();  
		    												String line = null;  
		    												while ((line = reader.readLine()) != null) {  
		    													// The newline added after each line does not change
		    													// the JSON that is parsed.
		    													sb.append(line + "\n");  
		    												}  
		    												in.close();
		    												String jsonString = sb.toString();  
		    												Log.e("SEARCHRESP","=>"+jsonString);
		    												// jsonobject is reassigned to each song object in
		    												// the loop below, so afterwards it holds the last
		    												// song, not the whole reply.
		    												jsonobject = new JSONObject(jsonString);
		    												// A missing song_details array or header key throws
		    												// JSONException, which is caught at the outer catch;
		    												// since the header keys are read before the loop, no
		    												// songs are added in that case.
		    												jsonarray = jsonobject.getJSONArray("song_details");
		    												sFavFlag = jsonobject.getString("fav_flag");
		    												sName = jsonobject.getString("playlist_name");
		    												sCreatedName = jsonobject.getString("created_by_name");
		    												sFavourate = jsonobject.getString("fav_count");
		    												sComments = jsonobject.getString("comment_count");
		    												sImage = jsonobject.getString("playlist_image");
		    												sUpdatedate =jsonobject.getString("playlist_lastupdate");
		    												for (int i = 0; i < jsonarray.length(); i++) {
		    													HashMap<String, String> map = new HashMap<String, String>();
		    													jsonobject = jsonarray.getJSONObject(i);

		    													// Retrive JSON Objects
		    													albumid = jsonobject.getString("album_id");
		    													// albumid, songname and songimage end up holding the
		    													// last song's values, which onPostExecute later
		    													// stores as the album_id preference.
		    													songname = jsonobject.getString("song_name");
		    													songimage = jsonobject.getString("song_image");
		    													// Collects each song's album id; this list is never
		    													// cleared, so it grows with each resume.
		    													getJsonSongListIdArrayList.add(albumid);
		    													
		    													map.put("songid", jsonobject.getString("song_id"));
		    													// Server keys are renamed here (song_name to name,
		    													// film_name to albumname, music_dir to music,
		    													// singers to singer, song_url_android to song_url);
		    													// the adapter and handlers read only the new keys.
		    													map.put("name", jsonobject.getString("song_name"));
		    													map.put("albumname", jsonobject.getString("film_name"));
		    													map.put("favcount", jsonobject.getString("fav_count"));
		    													map.put("vote", jsonobject.getString("vote"));
		    													map.put("song_image",jsonobject.getString("song_image"));
		    													map.put("music", jsonobject.getString("music_dir"));
		    													map.put("singer", jsonobject.getString("singers"));
		    													map.put("song_url", jsonobject.getString("song_url_android"));
		    													map.put("albumid", jsonobject.getString("album_id"));
		    													map.put("rate", jsonobject.getString("rate"));
		    													map.put("cast", jsonobject.getString("cast"));
		    													map.put("favflag", jsonobject.getString("fav_flag"));

		    													// Set the JSON Objects into the array
		    													arraylist.add(map);
		    												}
		    											}
		    										}catch (ClientProtocolException e) {
		    											e.printStackTrace();
		    										}catch (IOException e) {
		    											e.printStackTrace();
		    										}
		    									} catch (UnsupportedEncodingException e) {
		    										e.printStackTrace();
		    									}
			}catch(JSONException e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			// The loader is closed first, so a failed load still frees the screen.
			if(loader != null && loader.isShowing()) loader.dismiss();
			TextView txtName 				= (TextView) findViewById(R.id.myTuneSongDetailname);
			TextView txtCreatedName 		= (TextView) findViewById(R.id.myTuneSongDetailCreatedName);	
			TextView txtUpdateDate 			= (TextView) findViewById(R.id.myTuneSongDetailUpdateddate);
			TextView  favourate 			= (TextView)findViewById(R.id.myTuneSongDetailhearttxt);
			TextView comment 				= (TextView)findViewById(R.id.myTuneSongDetailcommenttxt);
			ImageView img 					= (ImageView) findViewById(R.id.myTuneSongDetailImageView);
			ImageView img_favorite 			= (ImageView) findViewById(R.id.myTuneSongDetailimg_favorite);
			ImageView img_unfavorite 		= (ImageView) findViewById(R.id.myTuneSongDetailimg_unfavorite);
			ImageView img_comments 			= (ImageView) findViewById(R.id.myTuneSongDetailimg_comments);
			textTitle = (TextView)findViewById(R.id.title);
			textTitle.setText(sName);
			txtName.setText(sName);
			txtCreatedName.setText(sCreatedName);
			favourate.setText(sFavourate);
			comment.setText(sComments);
			// sUpdatedate is parsed with the yyyy-MM-dd hh:mm:ss pattern and shown as day, short
			// month name and year; if parsing fails, the old text stays.
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
			SimpleDateFormat mysqlSDF =  new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			if (sUpdatedate != null) {
				try {
					String newDate = sdf.format(mysqlSDF.parse(sUpdatedate));
					txtUpdateDate.setText(newDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Shows the playlist picture, or blank_playlist_icon until it loads or if it fails.
			UrlImageViewHelper.setUrlDrawable(img, sImage,R.drawable.blank_playlist_icon);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			// Stores the album id of the last parsed song.
			editor.putString("album_id",albumid);
			editor.commit();
			/**
			 * set the image for fav
			 */
			try{
				// Only "true" and "false" change the icons. A null flag from a failed load throws
				// inside the try, and the icons stay as they were.
				if(sFavFlag.equals("true")){
					img_favorite.setVisibility(View.VISIBLE);
					img_unfavorite.setVisibility(View.GONE);
				}else if(sFavFlag.equals("false")){
					img_unfavorite.setVisibility(View.VISIBLE);
					img_favorite.setVisibility(View.GONE);
				}
			}catch (Exception e) {
			}

			myPlayListSongDetailAdapter = new MyPlayListSongDetailAdapter(SearchPlayListDetails.this, arraylist);
			// The adapter holds the same arraylist object, so later edits through data.set also
			// change what the play handlers read.
			list.setAdapter(myPlayListSongDetailAdapter);

			list.setOnItemClickListener(new OnItemClickListener() {
				// Row tap: with an empty queue the song is queued and played at once; otherwise it
				// is only appended, or a toast reports it is already queued.
				public void onItemClick(AdapterView<?> arg0, final View arg1,final int pos1, long arg3) {
					List<Contact> contacts = baseHandler.getAllContacts();

					for (Contact cn : contacts) {
						imageArry.add(cn);
						idList.add(cn.getID());
					}

					size = idList.size();
					// the pull-to-refresh header takes the first position
					final int pos = pos1-1;
					if(size == 0){
						String songimg = arraylist.get(pos).get("song_image");
						songname = arraylist.get(pos).get("name");
						albumid = arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");
						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");
						String s = arraylist.get(pos).get("favcount");

						int songids = Integer.parseInt(songid);
						arraylist1 = new ArrayList<HashMap<String,String>>();
						arraylist1.addAll(arraylist);
						// Makes the tapped song the only row in singleSong, so getMultipleData
						// later loads it as the current song.
						SQLiteDatabase db1 = baseHandler.getWritableDatabase();
						db1.delete("singleSong",null, null);
						ContentValues values = new ContentValues();
						values.put("_id", songid);
						db1.insert("singleSong",null,values);
						db1.close();
						arrayList = getAllIDs();
						boolean exist = false;

						for (int i = 0; i < arrayList.size(); i++) {
							if (arrayList.get(i) == songids) {
								exist = true;
								break;
							};
						}
						if(!exist){

							// MyPlayer is asked to play the tapped url and map before the old
							// static player is paused and released.
							Intent intent = new Intent(SearchPlayListDetails.this, MyPlayer.class);
							intent.putExtra("playurl",songurl);
							intent.putExtra("list",arraylist.get(pos));
							startService(intent);
							new proceedNewSong().execute();
							try{
								if(MyPlayer.mMediaPlayer != null){
									MyPlayer.mMediaPlayer.pause();
									MyPlayer.mMediaPlayer.release();
								}
							}catch (Exception e) {

							}

							SharedPreferences pref = PreferenceManager.
									getDefaultSharedPreferences(getApplicationContext());
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("playurl", songurl);
							editor.putString("album_id",albumid);
							editor.putString("playingWith", "blank");
							// The queue was empty, so the tapped song is entry 0; MyPlayer reads it.
							editor.putString("pos", "0");
							editor.commit();

							baseHandler.addContact(new Contact(songids,songname,singer,songurl,songimg,albumname,rate,vote,cast,music,albumid));
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.custom_toast,
									(ViewGroup) findViewById(R.id.custom_toast_layout));

							Toast toast = new Toast(getApplicationContext());

							TextView text = (TextView) layout.findViewById(R.id.textToShow);
							text.setText("Song(s) added \nto player queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}
						btnnowplay.setVisibility(View.VISIBLE);
						
						// Now Playing then opens PlayerActivity at the tapped index with the full
						// list copy.
						btnnowplay.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
								
								Intent i = new Intent(SearchPlayListDetails.this,PlayerActivity.class);
								i.putExtra("activityName",proceedValue);
								i.putExtra("pos", pos);
								i.putExtra("list", arraylist1);
								startActivity(i);
								overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
								finish();
									}
							},0);
						}
						});

					}else {
						String songimg = arraylist.get(pos).get("song_image");
						songname = arraylist.get(pos).get("name");
						albumid = arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");
						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");
						String s = arraylist.get(pos).get("favcount");
						int songids = Integer.parseInt(songid);
						arraylist1 = new ArrayList<HashMap<String,String>>();
						arraylist1.addAll(arraylist);
						arrayList = getAllIDs();
						boolean exist = false;
						for (int i = 0; i < arrayList.size(); i++) {
							if (arrayList.get(i) == songids) {
								exist = true;
								break;
							};
						}
						// Duplicate by song id: nothing is added, and the toast says the song is
						// already in the queue.
						if(exist){
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.custom_toast,
									(ViewGroup) findViewById(R.id.custom_toast_layout));

							Toast toast = new Toast(getApplicationContext());

							TextView text = (TextView) layout.findViewById(R.id.textToShow);
							text.setText("This song(s) already exists in the\nplayer queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}else{
							baseHandler.addContact(new Contact(songids,songname,singer,songurl,songimg,albumname,rate,vote,cast,music,albumid));
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.custom_toast,
									(ViewGroup) findViewById(R.id.custom_toast_layout));

							Toast toast = new Toast(getApplicationContext());

							TextView text = (TextView) layout.findViewById(R.id.textToShow);
							text.setText("Song(s) added \nto player queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}

					}
				}
			});

		}
	}


	/**
	 * List adapter over the fetched songs; data is the same list object as the activity's
	 * arraylist.
	 */
	public class MyPlayListSongDetailAdapter extends BaseAdapter  {
		ImageLoader1 imageLoader;
		// Declare Variables
		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;

		public MyPlayListSongDetailAdapter(Context context,ArrayList<HashMap<String, String>> arraylist){
			this.context = context;
			data = arraylist;
			imageLoader = ImageLoader1.getInstance(getApplicationContext());
		}

		@Override
		public int getCount() {
			// One row per fetched song; an empty list shows no rows.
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view and holder are built on every call; convertView is not reused, so row
			// state such as an open action bar is not carried between rebinds.
			final  ViewHolder holder;
			holder = new ViewHolder();
			// Declare Variables
			TextView name;
			TextView singer;
			TextView like;
			TextView comment;
			ImageView song_image;



			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.mytunesongdetail_row, parent, false);

			HashMap<String, String> resultp = new HashMap<String, String>();

			resultp = (HashMap<String, String>) data.get(position);
			// Locate the views in the row layout
			name 			= (TextView) itemView.findViewById(R.id.myTuneSongDetailRowName);
			singer 			= (TextView) itemView.findViewById(R.id.myTuneSongDetailRowSingers);
			like			= (TextView) itemView.findViewById(R.id.myTuneSongDetailRowfavorite_data);
			comment			= (TextView) itemView.findViewById(R.id.myTuneSongDetailRowlike_data);
			song_image		= (ImageView) itemView.findViewById(R.id.myTuneSongDetailRowImageView);
			holder.popup	=  (Button)itemView.findViewById(R.id.myTuneSongDetailRowshow_popup);
			holder.unpopup	=  (Button)itemView.findViewById(R.id.myTuneSongDetailRowshow_popup1);
			holder.actionLayout 	= (RelativeLayout) itemView.findViewById(R.id.myTuneSongDetailRowactions);
			holder.ddLayout     	= (RelativeLayout) itemView.findViewById(R.id.ddbtn);
			holder.favoriteImageView 	= (ImageView) itemView.findViewById(R.id.myTuneSongDetailRowimg_favorite);
			holder.unfavoriteImageView = (ImageView) itemView.findViewById(R.id.myTuneSongDetailRowimg_unfavorite);
			holder.img_addto 	= (ImageView) itemView.findViewById(R.id.myTuneSongDetailRowimg_addto);
			ImageView fav_icon 	= (ImageView) itemView.findViewById(R.id.myTuneSongDetailRowfav_icon);
			holder.playon = (ImageView) itemView.findViewById(R.id.myTuneSongDetailRowimg_playnow);
			holder.img_share 	= (ImageView) itemView.findViewById(R.id.myTuneSongDetailRowimg_share);
			itemView.setTag(holder);

			String songid                = resultp.get("songid");
			final String songnamei       = resultp.get("name");
			final String albumName       = resultp.get("albumname");
			final String favCount        = resultp.get("favcount");
			final String voteTxt         = resultp.get("vote");
			final String songImage       = resultp.get("song_image");
			final String musicTxt        = resultp.get("music");
			final String msinger         = resultp.get("singer");
			final String songURL         = resultp.get("song_url");
			final String albumID         = resultp.get("albumid");
			final String rateTxt         = resultp.get("rate");
			final String castTxt         = resultp.get("cast");
			final String favflag		 = resultp.get("favflag");

			// A snapshot of this row that the favorite handlers use to rebuild the row's map after
			// the server replies.
			final MyPlayListDetailsModel model = new MyPlayListDetailsModel(songid,songnamei,albumName,favCount,voteTxt,songImage,musicTxt,msinger,songURL,albumID,rateTxt,castTxt,favflag);
			// Capture position and set results to the TextViews
			name.setText(songnamei);
			singer.setText(msinger);
			// The server may send the text "null"; it is shown as "0". Example: "null" is shown as
			// "0", and "7" is shown as "7".
			if(!favCount.equals("null") && favCount != null){
				like.setText(favCount);
			}else{
				like.setText("0");
			}

			if(!voteTxt.equals("null") && voteTxt != null){
				comment.setText(voteTxt);
			}else{
				comment.setText("0");
			}

			String imgURL = resultp.get("song_image");
			// Loads the song picture, showing iconnn until it loads or if it fails.
			UrlImageViewHelper.setUrlDrawable(song_image, imgURL,R.drawable.iconnn);
			holder.img_share.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The naming field is set to "adapter" before the per-song share flow.
					naming = "adapter"; 
					// Song sharing needs a login: with the default "1" id, or with an empty id,
					// MytuneFacebook opens instead of the share popup.
					if(getFacebook_UserId.equalsIgnoreCase("1")){
						Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
						startActivity(i);
					}else if(!getFacebook_UserId.equals("")){

						View popUpView = getLayoutInflater().inflate(R.layout.popup, null); // inflating popup layout
						mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // Creation of popup
						mpopup.setAnimationStyle(R.style.AnimationPopup); // Animation Style
						mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

						new BeanClass();

						Button message = (Button) popUpView.findViewById(R.id.message);
						message.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								try {
									Intent sendIntent = new Intent(Intent.ACTION_VIEW);
									sendIntent.putExtra("sms_body", "I am listening to song "+songnamei+" via Desi Music on Android");
									sendIntent.setType("vnd.android-dir/mms-sms");
									startActivity(sendIntent);

								} catch (Exception e) {
									Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}

							}
						});

						Button btnCancel = (Button) popUpView.findViewById(R.id.cancel);
						btnCancel.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {

								mpopup.dismiss();
							}
						});
						Button facebook = (Button) popUpView.findViewById(R.id.facebook);
						facebook.setOnClickListener(new OnClickListener() {


							public void onClick(View v) {
								Bundle params = new Bundle();
								// Displays the song picture in this row's image view before
								// posting; the post uses the songImage url.
								imageLoader.DisplayImage(songImage, song_image);
								params.putString("name", "Desi Music");
								params.putString("caption", "Download FREE From Android Play");
								params.putString("description", "I am listening to song "+songnamei+" via Desi Music on Android." );
								params.putString("picture", songImage);
								params.putString("link", Utils.APP_LINK);
								// Same Facebook routing as the playlist share, but with the song
								// feed dialog.
								if(Utils.isTypeFB(SearchPlayListDetails.this)){
									Log.e("FBSTATUS", " ON");
									publishSongFeedDialog(params);
								}else{
									Log.e("FBSTATUS", " OFF");

									if(Utils.isTypeFBShare(SearchPlayListDetails.this)){
										fbPost.postToWall(params);
									}else{
										startActivity(new Intent(SearchPlayListDetails.this,FBLogin.class));
									}
								}
							}
						});

						Button twitter = (Button) popUpView.findViewById(R.id.twitter);
						twitter.setOnClickListener(new OnClickListener() {


							public void onClick(View v) {
								String status = "I am listening to song "+songnamei+" via Desi Music on Android.";
								if(isNetworkAvailable()){
									if(!Utils.isTwitterLoggedIn(SearchPlayListDetails.this)){
										Intent intent = new Intent(SearchPlayListDetails.this, TwitterModule.class);
										intent.putExtra("status", "nodata");
										startActivity(intent);
									}else{
										Intent intent = new Intent(SearchPlayListDetails.this, TwitterModule.class);
										intent.putExtra("status", status);
										startActivity(intent);
									}
								}else{
									showToast("No Network Connection Available !!!");
								}
						}});

						Button email = (Button) popUpView.findViewById(R.id.email);
						email.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(SearchPlayListDetails.this, EmailSend.class);
								intent.putExtra("subject", " I am listening to song "+songnamei);
								intent.putExtra("extraInfo", "I am listening to song "+songnamei+" via Desi Music on Android.\n\nSend from my Android device");
								startActivity(intent);
							}
						});
					}else{
						Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
						startActivity(i);
					}
				}
			});
			// play this song
			holder.playon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.playon.startAnimation(animationFadeIn);
					// These locals shadow the fields of the same name; only songname writes to the
					// activity field.
					String songimg = arraylist.get(position).get("song_image");
					songname = arraylist.get(position).get("name");
					String albumid = arraylist.get(position).get("albumid");
					String rate = arraylist.get(position).get("rate");
					String cast = arraylist.get(position).get("cast");
					String vote = arraylist.get(position).get("vote");
					String music = arraylist.get(position).get("music");
					String singer = arraylist.get(position).get("singer");
					String songurl = arraylist.get(position).get("song_url");
					String albumname = arraylist.get(position).get("albumname");
					String songid = arraylist.get(position).get("songid");
					String s = arraylist.get(position).get("favcount");

					int songids = Integer.parseInt(songid);
					arraylist1 = new ArrayList<HashMap<String,String>>();
					arraylist1.addAll(arraylist);

					// Replaces the current-song row with this song's id.
					SQLiteDatabase db1 = baseHandler.getWritableDatabase();
					db1.delete("singleSong", null, null);
					ContentValues values = new ContentValues();
					values.put("_id", songid);
					db1.insert("singleSong",null,values);
					db1.close();
					arrayList = getAllIDs();
					boolean exist = false;

					for (int ii = 0; ii < arrayList.size(); ii++) {
						if (arrayList.get(ii) == songids) {
							exist = true;
							break;
						};
					}
					// Already queued: playback is restarted with this song and the queue is left
					// unchanged.
					if(exist){
						Intent intent = new Intent(SearchPlayListDetails.this, MyPlayer.class);
						intent.putExtra("playurl",songurl);
						intent.putExtra("list",arraylist.get(position));
						startService(intent);
						new proceedNewSong().execute();
						try{
							if(MyPlayer.mMediaPlayer != null){
								MyPlayer.mMediaPlayer.pause();
								MyPlayer.mMediaPlayer.release();
							}
						}catch (Exception e) {

						}
						SharedPreferences pref = PreferenceManager.
								getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("playurl", songurl);
						editor.putString("album_id",albumid);

						editor.putString("playingWith", "blank");
						// pos is reset to "0" only when the last queue count was zero, since the
						// song is then the first entry; otherwise the stored pos is kept.
						if(size == 0){
							editor.putString("pos", "0");
						}
						editor.commit();

					}else{
						Intent intent = new Intent(SearchPlayListDetails.this, MyPlayer.class);
						intent.putExtra("playurl",songurl);
						intent.putExtra("list",arraylist.get(position));
						startService(intent);
						new proceedNewSong().execute();

						try{
							if(MyPlayer.mMediaPlayer != null){
								MyPlayer.mMediaPlayer.pause();
								MyPlayer.mMediaPlayer.release();
							}
						}catch (Exception e) {

						}
						SharedPreferences pref = PreferenceManager.
								getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("playurl", songurl);
						editor.putString("album_id",albumid);
						editor.putString("playingWith", "blank");
						if(size == 0){
							editor.putString("pos", "0");
						}
						editor.commit();
						// Not queued yet: the song is added after playback was requested, and a
						// toast confirms it.
						baseHandler.addContact(new Contact(songids,songname,singer,songurl,songimg,albumname,rate,vote,cast,music,albumid));
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.custom_toast,
								(ViewGroup) findViewById(R.id.custom_toast_layout));

						Toast toast = new Toast(getApplicationContext());

						TextView text = (TextView) layout.findViewById(R.id.textToShow);
						text.setText("Song(s) added \nto player queue.");
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}
					btnnowplay.setVisibility(View.VISIBLE);
					btnnowplay.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
							
							Intent i = new Intent(SearchPlayListDetails.this,PlayerActivity.class);
							i.putExtra("activityName",proceedValue);
							// Unlike the row tap, this uses the adapter position directly, because
							// the pull-to-refresh header is not part of the adapter's positions.
							i.putExtra("pos", position);
							i.putExtra("list", arraylist1);
							startActivity(i);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							finish();
								}
							},0);
						}
					});
				}
			});
			// The row's favflag text picks the icons: "true" shows the red heart and the remove
			// button, "false" shows the outline and the add button, and any other value keeps the
			// layout defaults.
			if(favflag.equals("true")){
				fav_icon.setImageResource(R.drawable.red_heart);
				holder.favoriteImageView.setVisibility(View.VISIBLE);
				holder.unfavoriteImageView.setVisibility(View.INVISIBLE);
				holder.favoriteImageView.setImageResource(R.drawable.heart);
			}else if(favflag.equals("false")){
				fav_icon.setImageResource(R.drawable.like_over);
				holder.favoriteImageView.setVisibility(View.INVISIBLE);
				holder.unfavoriteImageView.setVisibility(View.VISIBLE);
			}
			// Both arrow buttons toggle the row's action bar; after each toggle exactly one of
			// them is visible.
			holder.popup.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(holder.actionLayout.getVisibility() == View.GONE){
						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.unpopup.setVisibility(View.VISIBLE);
						holder.popup.setVisibility(View.INVISIBLE);

					}else{
						holder.actionLayout.setVisibility(View.GONE);
						holder.unpopup.setVisibility(View.INVISIBLE);
						holder.popup.setVisibility(View.VISIBLE);

					}
				}
			});
			holder.unpopup.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(holder.actionLayout.getVisibility() == View.VISIBLE){
						holder.actionLayout.setVisibility(View.GONE);
						holder.unpopup.setVisibility(View.INVISIBLE);
						holder.popup.setVisibility(View.VISIBLE);

					}else if(holder.actionLayout.getVisibility() == View.GONE){
						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.unpopup.setVisibility(View.VISIBLE);
						holder.popup.setVisibility(View.INVISIBLE);
					}
				}
			});

			/*
			 * set click event of like
			 */

			holder.favoriteImageView.setOnClickListener(new OnClickListener() {

				// Removes the song from favorites; the count is read from the row text now so the
				// reply handler can decrement it.
				public void onClick(View arg0) {
					if(getFacebook_UserId.equalsIgnoreCase("1")){
						Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
						startActivity(i);
					}else if(!getFacebook_UserId.equals("")){
						final String favCount =like.getText().toString().trim();
						displayAlert("Song removed from favorites!");
						try {
							RemovedSongAsFavorite("remove_favorite_song", getFacebook_UserId, songid, favCount,position,model);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
						startActivity(i);
					}
				}

				// Posts {"request_type","user_id","song_id"} to Common.commonurl; on success it
				// updates the row views and replaces the row's map.
				private void RemovedSongAsFavorite(String request_type, String user_id, String songid,final String favCount, final int position, final MyPlayListDetailsModel model) throws Exception {
					JSONObject json = new JSONObject();
					json.put("request_type", request_type);
					json.put("user_id", user_id);
					json.put("song_id", songid);
					StringEntity se = new StringEntity(json.toString());        
					//instantiate the AsyncHttpClient
					AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
					//execute the Call to service
					asyncHttpClient.post(SearchPlayListDetails.this,Common.commonurl, se, "application/json",new AsyncHttpResponseHandler(){
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responeStr,
								Throwable throwable) {
							super.onFailure(statusCode,headers, responeStr, throwable);
							String err_code = "Unknown";
							try{
								if (responeStr != null)
									err_code = new String(responeStr, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}finally{
								Toast.makeText(SearchPlayListDetails.this, "Unable to remove playlist from favorites! Reason: "+err_code, Toast.LENGTH_LONG).show();
							}
						}
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] response) {
							super.onSuccess(statusCode, headers,response);
							try{
								String resp_msg = new String(response,"UTF-8");
								if(resp_msg != null){
									JSONObject responseObject = new JSONObject(resp_msg);            
									boolean status = responseObject.getBoolean("status");
									if(status){
										holder.favoriteImageView.setVisibility(View.INVISIBLE);  
										holder.unfavoriteImageView.setVisibility(View.VISIBLE);
										fav_icon.setImageResource(R.drawable.like_over);
										// Example: "7" becomes "6"; the new text is also stored in
										// the row's map through updateunFavArray.
										int ct = Integer.parseInt(favCount) - 1;
										String text = String.valueOf(ct);
										like.setText(text);
										// mark the other screens for reload
										MyTunePref.setFavSongReload(SearchPlayListDetails.this, true);
										// Marks the other song screens to reload so they show the
										// new favorite state.
										MyTunePref.setLatestDetailsAlbumReload(SearchPlayListDetails.this, true);
										MyTunePref.setMyPlaylistDetailsReload(SearchPlayListDetails.this, true);
										MyTunePref.setSearchSongReload(SearchPlayListDetails.this, true);
										updateunFavArray(position,model,text);
									}
								}
							}catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Rebuilds the row's map from the model with the new count and favflag
						// "false". data.set replaces the entry in the shared list, and
						// notifyDataSetChanged redraws the rows from it.
						private void updateunFavArray(int position, MyPlayListDetailsModel model,String fav_count) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("songid", model.getSongid());
							map.put("name", model.getName());
							map.put("albumname", model.getAlbumname());
							map.put("favcount",fav_count);
							map.put("vote", model.getVote());
							map.put("song_image",model.getSong_image());
							map.put("music", model.getMusic());
							map.put("singer",model.getSinger());
							map.put("song_url",model.getSong_url());
							map.put("albumid", model.getAlbumid());
							map.put("rate", model.getRate());
							map.put("cast",model.getCast());
							map.put("favflag", "false");
							data.set(position, map);
							MyPlayListSongDetailAdapter.this.notifyDataSetChanged();
						}
					});
				}
			});
			/*
			 * set click event of unfavorite
			 */
			holder.unfavoriteImageView.setOnClickListener(new OnClickListener() {

				// Adds the song to favorites, mirroring the remove path with request_type
				// "favorite_song".
				public void onClick(View arg0) {
					if(getFacebook_UserId.equalsIgnoreCase("1")){
						Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
						startActivity(i);
					}else if(!getFacebook_UserId.equals("")){
						final String favCount =like.getText().toString().trim();
						displayAlert("Song Added As Favorite");
						try {
							AddSongAsFavorite("favorite_song",getFacebook_UserId,songid,model,position, favCount);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}else{
						Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
						startActivity(i);
					}
				}

				private void AddSongAsFavorite(String request_type,String user_id,String song_id, final MyPlayListDetailsModel model, final int position, final String favCount) throws Exception{
					JSONObject json = new JSONObject();
					json.put("request_type", request_type);
					json.put("user_id", user_id);
					json.put("song_id", song_id);
					StringEntity se = new StringEntity(json.toString());        

					//instantiate the AsyncHttpClient
					AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
					//execute the Call to service
					asyncHttpClient.post(SearchPlayListDetails.this,Common.commonurl, se, "application/json",new AsyncHttpResponseHandler(){
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responeStr,
								Throwable throwable) {
							super.onFailure(statusCode,headers, responeStr, throwable);
							String err_code = "Unknown";
							try{
								if (responeStr != null)
									err_code = new String(responeStr, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}finally{
								Toast.makeText(SearchPlayListDetails.this, "Unable to add playlist to favorites! Reason: "+err_code, Toast.LENGTH_LONG).show();
							}
						}
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] response) {
							super.onSuccess(statusCode, headers,response);
							try{
								String resp_msg = new String(response,"UTF-8");
								if(resp_msg != null){
									JSONObject responseObject = new JSONObject(resp_msg);            
									boolean status = responseObject.getBoolean("status");
									if(status){

										holder.favoriteImageView.setVisibility(View.VISIBLE);  
										holder.unfavoriteImageView.setVisibility(View.INVISIBLE);
										fav_icon.setImageResource(R.drawable.red_heart);
										holder.favoriteImageView.setImageResource(R.drawable.heart);
										// Example: "7" becomes "8", and updateFavArray stores
										// favflag "true" for this row.
										int ct = Integer.parseInt(favCount) + 1;
										String text = String.valueOf(ct);
										like.setText(text);
										// mark the other screens for reload
										MyTunePref.setFavSongReload(SearchPlayListDetails.this, true);
										MyTunePref.setLatestDetailsAlbumReload(SearchPlayListDetails.this, true);
										MyTunePref.setMyPlaylistDetailsReload(SearchPlayListDetails.this, true);
										MyTunePref.setSearchSongReload(SearchPlayListDetails.this, true);
										updateFavArray(position,model,text);
									}
								}
							}catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Same rebuild as updateunFavArray, but it stores favflag "true" so the
						// redrawn row shows the red heart.
						private void updateFavArray(int position, MyPlayListDetailsModel model, String fav) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("songid", model.getSongid());
							map.put("name", model.getName());
							map.put("albumname", model.getAlbumname());
							map.put("favcount",fav);
							map.put("vote", model.getVote());
							map.put("song_image",model.getSong_image());
							map.put("music", model.getMusic());
							map.put("singer",model.getSinger());
							map.put("song_url",model.getSong_url());
							map.put("albumid", model.getAlbumid());
							map.put("rate", model.getRate());
							map.put("cast",model.getCast());
							map.put("favflag", "true");
							data.set(position, map);
							MyPlayListSongDetailAdapter.this.notifyDataSetChanged();
						}

					});
				}
			});

			// Add to playlist: closes the action bar and opens SelectPlaylist with this song id
			// and the "adapter" tag; without a login it opens MytuneFacebook.
			holder.img_addto.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(getFacebook_UserId.equalsIgnoreCase("1")){
						Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
						startActivity(i);
					}else if(!getFacebook_UserId.equals("")){
						holder.actionLayout.setVisibility(View.GONE);
						Intent intent = new Intent(SearchPlayListDetails.this, SelectPlaylist.class);
						intent.putExtra("song_id", songid);
						intent.putExtra("getTag", "adapter");
						startActivity(intent);
					}else{
						Intent i = new Intent(SearchPlayListDetails.this,MytuneFacebook.class);
						startActivity(i);
					}
				}
			});
			return itemView;
		}

		/**
		 * Row views found in getView; the listeners capture the holder, so each row's handlers act
		 * on that row's own views.
		 */
		public class ViewHolder{
			public Button unpopup;
			public Button popup;
			public RelativeLayout actionLayout;
			RelativeLayout ddLayout;
			public ImageView favoriteImageView,unfavoriteImageView,img_addto,playon,img_share;
		}

	}
	/**
	 * Shows a modal "Starting Up Player" dialog while it waits for the static player to report
	 * that it is playing.
	 */
	private class proceedNewSong extends AsyncTask<Void, Void, Void> {
		boolean isSongLoaded;
		ProgressDialog mProgressDialog;
		@Override
		protected void onPreExecute() {

			mProgressDialog = ProgressDialog.show(SearchPlayListDetails.this, "Loading..", "Starting Up Player....");
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);

		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// The start time for the 30-second limit; for example, a start at t1 stops waiting
			// once 30,001 ms have passed.
			long t1 = System.currentTimeMillis();
			// wait up to 30 seconds for the player to start
			while(true){

				// The loop polls without sleeping until isPlaying returns true or the limit
				// passes.
				long t2 = System.currentTimeMillis();
				if(t2-t1>(30*1000)){
					break;
				}
				try{
					// Throws while MyPlayer has not yet created its player or after it was
					// released; the exception is ignored and the poll tries again.
					if(MyPlayer.mMediaPlayer.isPlaying()){
						isSongLoaded = true;
						break;
					}
				}catch (Exception e) {

				}

			}
			return null;
		}
		@Override
		protected void onPostExecute(Void args) {

			mProgressDialog.dismiss();
			// If playback never began within 30 seconds, an alert asks the user to check the
			// connection.
			if(!isSongLoaded) displayAlert("Could not load Song. Please check your internet connection is working");
		}

	}

	/**
	 * 
	 *  
	 *  Mini Player Code
	 * 
	 */
	public void initMiniplayer() {
		mini_play = (ImageView) findViewById(R.id.mini_play);
		mini_pause = (ImageView) findViewById(R.id.mini_pause);
		textMiniPlayerAlbum  = (TextView) findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView) findViewById(R.id.txtminiAlbumSong);
		mini_player = (RelativeLayout) findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) findViewById(R.id.txtmore);
		gotoPlayer = (Button) findViewById(R.id.buttonPress);
		DataBaseHandler ss = new DataBaseHandler(getApplicationContext());

		if(ss.getContactsCount() > 0 ){
			mini_player.setVisibility(View.VISIBLE);
		}else{
			mini_player.setVisibility(View.GONE);
		}
		mini_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);

				// No player exists yet: the stored current index is handed to Utils.fetchData to
				// load and start that song.
				if(MyPlayer.mMediaPlayer == null){
					int index = PlayerActivity.getCurrentIndex(getApplicationContext());

					Utils.fetchData(index, getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
				}else{
					Intent intent = new Intent(SearchPlayListDetails.this, MyPlayer.class);
					if (myConnection == null && !isBound){
						Log.e("BIND", "SERVICE BINDED ONRESUME");
						bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
					}
					StaticCommonClass.setPauseStatus(false);

					// Resumes the existing player; myService is set only after the binding has
					// connected, so this path needs onServiceConnected to have run.
					MyPlayer.mMediaPlayer.start();
					myService.showNotification_back();
				}

			}
		});
		mini_pause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);

				// Pauses only a player that is playing; it sets the shared pause flag and removes
				// the playback notification.
				if(MyPlayer.mMediaPlayer != null){
					if(MyPlayer.mMediaPlayer.isPlaying()){
						StaticCommonClass.setPauseStatus(true);

						MyPlayer.mMediaPlayer.pause();
						myService.cancelNotification();
					}
				}
			}
		});
	}
	/**
	 * Called from outside this activity with the current song's map. It returns at once if no
	 * screen has run initMiniplayer, hides the bar for a null map, and otherwise shows the album
	 * and song names.
	 */
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2, final Context ctx){




		if(mini_player==null ){

			return;
		}
		if(arraylist2==null){

			mini_player.setVisibility(View.GONE);
		}else{
			mini_player.setVisibility(View.VISIBLE);
			try{
				textMiniPlayerAlbum.setText(arraylist2.get("albumname"));
				textMiniPlayerSong.setText(arraylist2.get("name"));
			}catch(Exception e){
				e.printStackTrace();
			}
			// Both buttons capture this map, so later taps use the song given in the last
			// fillMiniPlayer call.
			gotoPlayer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.GotoPlayer(arraylist2);
				}
			});
			txtMore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("map print--", ""+String.valueOf(arraylist2));
					Utils.getMiniplayerPopup(ctx, arraylist2, mini_player);
				}
			});
		}
	}
	/**
	 * Syncs the static play and pause icons with the player; it does nothing before initMiniplayer
	 * has run.
	 */
	public static void setMideaplayerIcon(){
		if(mini_player==null) return;

		if(MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()){
			Log.d("player_status", "Paush");
			mini_player.setVisibility(View.VISIBLE);
			mini_pause.setVisibility(View.VISIBLE);
			mini_play.setVisibility(View.GONE);

		}else{
			mini_play.setVisibility(View.VISIBLE);
			mini_pause.setVisibility(View.GONE);
			Log.d("player_status", "play");
		}
	}
	@Override
	protected void onStop() {
		// Unbinds only when a connection was made, then clears the flag so onStart binds again.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
		super.onStop();
	}

	@Override
	protected void onStart() {
		// BIND_AUTO_CREATE creates MyPlayer if it is not running; isBound becomes true later, in
		// onServiceConnected.
		Intent intent = new Intent(this, MyPlayer.class);
		if (!isBound){
			Log.e("BIND", "SERVICE BINDED ONSTART");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		super.onStart();
	}
	private ServiceConnection myConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className,
				IBinder binder) {
			// The binder is cast to MyPlayer.MyLocalBinder, so this works only for the in-process
			// service; the instance is kept for notification calls.
			MyPlayer.MyLocalBinder b = (MyPlayer.MyLocalBinder) binder;
			myService = b.getService();
			isBound = true;
		}

		// Called when the service connection is lost; only the flag is cleared, and myService
		// keeps its last value.
		public void onServiceDisconnected(ComponentName arg0) {

			isBound = false;
		}
	};




}
