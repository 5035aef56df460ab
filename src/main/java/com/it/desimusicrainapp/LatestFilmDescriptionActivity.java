/*
 * Shows one album's songs from a per-album SQLite cache and feeds them into a player queue kept in
 * the contacts table, which the bound MyPlayer service plays. onResume starts MySongLatestList,
 * whose background step runs fetchCacheData. When album_id has no cached rows, fetchCacheData
 * first calls generate, which posts an album_songs request and stores each song; it then loads the
 * rows into arraylist for the inner adapter. Play controls record the current song in singleSong
 * and write album_id, playurl, pos and playingWith to default preferences before starting
 * MyPlayer. Favourite toggles post JSON to Common.commonurl and, on a true status, adjust counts
 * and set reload flags.
 */
package com.it.desimusicrainapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.models.MyPlayListDetailsModel;
import com.it.desimusicrainapp.system.AppObject;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.twittercontrol.TwitterModule;
import com.it.desimusicrainapp.views.AlbumLoader;
import com.it.desimusicrainapp.views.AlbumOverlayView;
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
 * Activity that handles its own clicks and binds to MyPlayer, registering itself on the service
 * once connected.
 *
 * Album detail screen. Song rows are cached in the table named by tableName and keyed by album_id,
 * so both fields must be set before any cache method runs. Playback state comes from the static
 * MyPlayer.mMediaPlayer.
 */
public class LatestFilmDescriptionActivity extends FacebookLogin implements View.OnClickListener{

	/**
	 * MySongLatestList shows this while a cached album loads. generate also dismisses it when the
	 * server response is null, so it may already be showing when generate runs.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Holds whichever popup was opened last: the Play all choice popup, the album share popup or a
	 * row share popup. Every dismiss button closes this one reference, so opening a second popup
	 * replaces the first.
	 */
	private PopupWindow mpopup;
	/**
	 * Fade-in played on the Play all icon and on a row's play button when either is tapped.
	 */
	Animation animationFadeIn;


	/**
	 * album_id keys every cache query and delete, so it must be set before them. onCreate takes it
	 * from the intent, but generate and the play handlers overwrite it with the album id of the
	 * song they read. getMultipleData fills rate1, cast1, singer1 and albumname1. fetchCacheData
	 * or generate fills albumdir. The two share paths set naming to main or adapter.
	 */
	String rate1, aid,album_id,  cast1,naming, albumdir,albumname1,singer1;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * Set to true only when generate gets a null HTTP response.
	 */
	private boolean internetFailedStatus = false;
	private TextView hearttxt, commenttxt;
	TextView txtSelected;
	Button cancel,addsong,addsong1,repsong,btnnowplay;
	Button back;
	ImageView img;
	private ImageView comment,imageViewFilm,
			playall, favicon;
	LazyAdapterNewSecond1 adapter;
	/**
	 * page and max go into every album_songs request, so one call asks for page 1 with up to 20
	 * songs. pos holds a queue index, read from the pos preference or taken from a tapped row.
	 */
	int pos,listsize = 0,max = 20,page = 1;
	DataBaseHandler db;
	DataBaseHandler baseHandler;
	ImageLoader1 imageLoader;

	/**
	 * getMultipleData fills songurl1 and songimg1. songimage holds the image of the last song
	 * parsed by generate, and publishFeedDialogforSong uses it as the feed picture.
	 */
	String tag,
			 songurl1, songimg1,songimage,jsonSongId,jsonAlbumId;
	/**
	 * The song id read from the first singleSong row. getMultipleData uses it as the key into
	 * contacts.
	 */
	String getSingleData;
	String music1;
	private ImageView share, favorite, unfavorite, addto;
	/**
	 * Static so the static fillMiniPlayer can wire it. It points at the view of the most recently
	 * created instance.
	 */
	static ImageView txtMore;
	/**
	 * onCreate writes getTagValue and proceedValue to preferences. favflag holds the album flag as
	 * the text true or false and decides which heart button shows.
	 */
	String getTagValue = "latestfilm",proceedValue = "latestfilm",favflag;
	/**
	 * Holds the facebook_uid preference. When it is 1, its default, or empty, the favourite and
	 * add-to buttons open MytuneFacebook and close this screen instead of calling the server.
	 */
	private String  commntCOunt,
			getFacebook_UserId = "1";
	/**
	 * Album favourite count as text. It stays 0 until fetchCacheData or generate reads
	 * albumFavCount.
	 */
	String afavcont = "0";
	String cast;
	String albumcast;
	String albumimage;
	String albumname;
	String songname;
	String songid1;
	/**
	 * tableName names the album cache table that every cache query uses. songname1, songid and
	 * vote1 hold values for the current song or for the row being queued.
	 */
	String songname1, songid, vote1,tableName = "AlbumSongDetails";
	/**
	 * Ids of queued contacts. onCreate and onResume rebuild it, while the Play all and list-tap
	 * handlers only append to it.
	 */
	ArrayList<Integer> idList;
	/**
	 * The mini player views are static so fillMiniPlayer and setMideaplayerIcon can reach them
	 * without an instance. Each onCreate rebinds them to its own layout.
	 */
	static ImageView mini_play,mini_pause;
	static RelativeLayout mini_player;
	static TextView textMiniPlayerAlbum,textMiniPlayerSong;
	static Button gotoPlayer;

	TextView likes, film, music;
	TextView actors;
	/**
	 * Song list. Its item-click positions count one header row ahead of arraylist, so the click
	 * handler subtracts one.
	 */
	PullToRefreshListView list;

	/**
	 * The number of songs in the player queue; when 0, Play all starts the album at once.
	 */
	int size = 0;
	/**
	 * Runs the zero-delay runnables that open PlayerActivity from the Now playing button, so the
	 * intent starts after the click handler returns.
	 */
	private final Handler handler = new Handler();

	public final String consumer_key = "YOUR_CONSUMER_KEY";
	public final String secret_key = "YOUR_SECRET_KEY";
	LinearLayout playall_lin,share_lin;
	View popUpView1;
	/**
	 * Album song rows. Each map has the keys name, cast, rate, albumid, music, vote, song_image,
	 * song_url, singer, albumname, songid, favcount, favflag and IsLyricsAvailable. fetchCacheData
	 * refills it, and the adapter holds this same list, so both see every change.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Copy of the album rows that the Now playing handlers pass to PlayerActivity as the list
	 * extra.
	 */
	ArrayList<HashMap<String, String>> arraylist1;

	ArrayList<String> getAlbumListAddedAsFavroitArrayList=new ArrayList<String>();
	ArrayList<String> getSongListAddedAsFavroitArrayList=new ArrayList<String>();
	/**
	 * Song ids currently in contacts. getAllIDs reloads it before each duplicate check.
	 */
	List<Integer> arrayList;
	ArrayList<String> getJsonSongListIdArrayList=new ArrayList<String>();
	/**
	 * Song ids collected by generate. The album's add-to button hands them to SelectPlaylist.
	 */
	ArrayList<String> getSongListId=new ArrayList<String>();
	FBPost fbPost;
	WebDialog feedDialog;
	/**
	 * Contacts read from the queue table. Each read appends to this list without clearing it.
	 */
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	/**
	 * Mirrors the playingWith preference. The value playingWithRadio sends the Now playing button
	 * to PlayeradActivity, and every album play path in this screen writes blank.
	 */
	String playingWith = "";
	/**
	 * Set once the service connects. The mini play and pause handlers call its notification
	 * methods, so they rely on the binding made in onStart.
	 */
	MyPlayer myService;
	//flag for service status
	boolean isBound = false;
	RelativeLayout topbarfirst;
	private RelativeLayout parentView;
	private AlbumOverlayView albumOverlayView;
	// Implement the ServiceConnection interface
	private ServiceConnection myConnection = new ServiceConnection() {
		// Once bound, keeps the service and registers this screen on it. onStart binds with this
		// connection and onStop unbinds it, keeping isBound in step.
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			// Cast and assign the IBinder object returned by the background service's onBind method
			MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;

			//set this activity object in the background service
			myService.latestFilmDescriptionActivityObject=LatestFilmDescriptionActivity.this;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			isBound = false;
		}
	};
	/**
	 * Created in onCreate with this activity as its argument.
	 */
	private LogoutReceiver logoutReceiver;

	/**
	 * invoke_type comes from the type extra and picks the screen perFormBackOperation returns to.
	 * _album_image and _album_name fill the AlbumLoader that shows while the album has no cache
	 * yet.
	 */
	private String invoke_type=null;
	private String _album_image=null;
	private String _album_name=null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Order matters here. topbarfirst must be found before initTaskBarButtons and the search
		// click use it, and album_id must be read from the intent before getSingleData and the
		// cache methods run.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filmdetail);
		// The adapter's lyrics launcher and its favourite database updates go through
		// Utils.currunt_act. It is pointed at this screen here and again in onResume.
		Utils.currunt_act = this;	
		topbarfirst = (RelativeLayout)findViewById(R.id.topbarfirst);
		// Hardware volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// On API levels above 10, lifts StrictMode's thread checks for this thread, including the
		// one on network access from the main thread.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		
		// FBPost posts a share bundle to the wall when share permission already exists.
		fbPost = new FBPost(this);
		
		hearttxt = (TextView)findViewById(R.id.hearttxt);
		commenttxt = (TextView)findViewById(R.id.commenttxt);
		parentView=(RelativeLayout)findViewById(R.id.widget42);
		txtSelected = (TextView)findViewById(R.id.textselected);
		favicon = (ImageView)findViewById(R.id.fav_icon);
		animationFadeIn = AnimationUtils.loadAnimation(this,R.anim.fadein);
		// Shared pref data
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Keeps the default 1 when no facebook_uid has been stored.
		getFacebook_UserId = preferences.getString("facebook_uid",getFacebook_UserId);
		// tag names the screen that the hardware back key returns to in onKeyDown. onResume writes
		// it back unchanged.
		tag = preferences.getString("tag",tag);
		baseHandler = new DataBaseHandler(this);
		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		list = (PullToRefreshListView) findViewById(R.id.list);
		unfavorite = (ImageView)findViewById(R.id.img_unfavorite);
		playall = (ImageView) findViewById(R.id.img_playall);
		addto = (ImageView) findViewById(R.id.img_addto);
		favorite = (ImageView) findViewById(R.id.img_favorite);
		comment = (ImageView) findViewById(R.id.img_comments);
		share = (ImageView) findViewById(R.id.img_share);
		
		arraylist = new ArrayList<HashMap<String, String>>();
		// Needs topbarfirst, found above, because the task bar helper receives it.
		initTaskBarButtons();
		img = (ImageView) findViewById(R.id.imageviewfilm);
		back = (Button) findViewById(R.id.backbtn);
		actors = (TextView) findViewById(R.id.textviewactors);
		music = (TextView) findViewById(R.id.music);
		film = (TextView) findViewById(R.id.textviewfilmtitle);
		playall_lin = (LinearLayout) findViewById(R.id.playall_lin);
		likes = (TextView) findViewById(R.id.likes);
		share_lin = (LinearLayout) findViewById(R.id.share_lin);
		gotoPlayer = (Button)findViewById(R.id.buttonPress);
		mini_play = (ImageView) findViewById(R.id.mini_play);
		mini_pause = (ImageView) findViewById(R.id.mini_pause);
		textMiniPlayerAlbum = (TextView)findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView)findViewById(R.id.txtminiAlbumSong);
		mini_player = (RelativeLayout)findViewById(R.id.mini_player_layout);
		txtMore = (ImageView)findViewById(R.id.txtmore);
		
		
		ImageView searchicn = (ImageView)findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new View.OnClickListener(){

				@Override
			public void onClick(View v) {
					SearchViewPopup.getSearchViewPopup(LatestFilmDescriptionActivity.this, topbarfirst);
				}
			});
		
		// Runs only when playback was started by selection. Coming from a go-to-album action flips
		// the two go-to-album flags. Otherwise, for category 3 the current song list is replaced
		// by the radio song group, and outside queue mode the go-to-album playing flag is cleared
		// first.
		if (StaticCommonClass.isPlayByselection()) {
			if (StaticCommonClass.isBooleanfromGoToAlbum()) {
				StaticCommonClass.setBooleanPlayingGoToAlbum(true);
				StaticCommonClass.setBooleanfromGoToAlbum(false);
			}
			else {
				if (StaticCommonClass.isQueue()) {
					switch (StaticCommonClass.getSelectedCategory()) {
					case 3:
						StaticCommonClass.setSongList(StaticCommonClass.getRadioSongListGroup());
						break;
					}
				}else{
					StaticCommonClass.setBooleanPlayingGoToAlbum(false);
					switch (StaticCommonClass.getSelectedCategory()) {
					case 3:
						StaticCommonClass.setSongList(StaticCommonClass.getRadioSongListGroup());
						break;
					}
				}
			}
		}
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOverLay();
			}
		});
		// The button pair swaps first, so pause shows at once. With no player yet, Utils.fetchData
		// is called with the current queue index. Otherwise the existing player resumes and the
		// service shows its notification again, which needs myService from the binding.
		mini_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
				if (MyPlayer.mMediaPlayer == null) {
					int index = PlayerActivity.getCurrentIndex(getApplicationContext());
					Utils.fetchData(index,getApplicationContext());
					StaticCommonClass.setPauseStatus(false);
				} else {
					Intent intent = new Intent(LatestFilmDescriptionActivity.this,MyPlayer.class);
					if (myConnection == null  && !isBound) {
						Log.e("BIND", "SERVICE BINDED ONRESUME");
						bindService(intent, myConnection,Context.BIND_AUTO_CREATE);
					}
					StaticCommonClass.setPauseStatus(false);
					MyPlayer.mMediaPlayer.start();
					myService.showNotification_back();
				}
			}
		});
		// Pauses only a player that is playing, and removes the service notification. The buttons
		// swap even when nothing was playing.
		mini_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				if (MyPlayer.mMediaPlayer != null
						&& MyPlayer.mMediaPlayer.isPlaying()) {
					StaticCommonClass.setPauseStatus(true);
					MyPlayer.mMediaPlayer.pause();
					myService.cancelNotification();
				}

			}
		});

		// Counts the queued songs. A non-empty queue makes the Now playing button visible.
		baseHandler = new DataBaseHandler(this);
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());	
		} 
		
		btnnowplay.setVisibility(View.INVISIBLE);
		// The loop leaves size equal to the contact count. With no contacts the body never runs,
		// and size keeps its starting value 0.
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
		}
		if (size == 0) {
			
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {

			btnnowplay.setVisibility(View.VISIBLE);

		}
		
		// The screen needs an album_id extra and finishes without one. The cover and name extras
		// are kept for the loading overlay.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("album_id")) 
		{
			album_id = bundle.getString("album_id");
			_album_image = bundle.getString("cover_image");
			_album_name = bundle.getString("album_name");

			// Stores the album id in preferences so the Now playing button and other screens can
			// read it back.
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("getTagValue", getTagValue);
			edit.putString("proceedValue", proceedValue);
			edit.putString("album_id", album_id);
			edit.commit();
			if (bundle.containsKey("type"))
			{
				invoke_type = bundle.getString("type");
				// Opened from favourites, the filled heart and the remove button show at once,
				// before MySongLatestList sets them from cached data.
				if (invoke_type.equalsIgnoreCase(Utils.INVOKE_FAVORITE))
				{
					favicon.setImageResource(R.drawable.red_heart);
					favorite.setVisibility(View.VISIBLE);
					unfavorite.setVisibility(View.GONE);
				}
			}

		} else {

			finish();
		}
		// getSingleData fills the current song id, and getMultipleData then looks that song up in
		// contacts. In the other order, the lookup would use a stale or null id.
		getSingleData();
		getMultipleData();

		// With radio playing, opens PlayeradActivity. Otherwise it rebuilds the current song from
		// singleSong and contacts into a one-entry list, records latestfilm as the last activity,
		// and opens PlayerActivity at index 0.
		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences getValue = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid = getValue.getString("album_id", albumid);
				playingWith = getValue.getString("playingWith",playingWith);
				if (playingWith.equals("playingWithRadio")) {
					finish();
					Intent intent = new Intent(LatestFilmDescriptionActivity.this,PlayeradActivity.class);
					intent.putExtra("activityName", "latestfilm");
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				} else {

					getSingleData();
					getMultipleData();
					int pos = 0;
					// Wraps the current song's fields into the single map that PlayerActivity
					// receives.
					HashMap<String, String> map = new HashMap<String, String>();
					arraylist1 = new ArrayList<HashMap<String, String>>();
					map.put("songid", songid1);
					map.put("name", songname1);
					map.put("singer", singer1);
					map.put("song_url", songurl1);
					map.put("cast", cast1);
					map.put("rate", rate1);
					map.put("music", music1);
					map.put("vote", vote1);
					map.put("song_image", songimg1);
					map.put("albumname", albumname1);
					map.put("albumid", albumid);
					arraylist1.add(map);

					// Reads the fields back from that one entry at index pos, which is 0.
					songid1 = arraylist1.get(pos).get("songid");
					songname1 = arraylist1.get(pos).get("name");
					singer1 = arraylist1.get(pos).get("singer");
					songurl1 = arraylist1.get(pos).get("song_url");

					albumname1 = arraylist1.get(pos).get("albumname");
					rate1 = arraylist1.get(pos).get("rate");
					vote1 = arraylist1.get(pos).get("vote");
					cast1 = arraylist1.get(pos).get("cast");
					music1 = arraylist1.get(pos).get("music");
					songimg1 = arraylist1.get(pos).get("song_img");
					String s = arraylist1.get(pos).get("albumid");

					SharedPreferences dat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = dat.edit();
                        editor.putString("lastActivity", "latestfilm");
                        editor.commit();
					Intent i = new Intent(LatestFilmDescriptionActivity.this,PlayerActivity.class);
					i.putExtra("activityName", "latestfilm");
					i.putExtra("album_id", album_id);
					i.putExtra("pos", pos);
					i.putExtra("list", arraylist1);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
				}
			}
		});

		// Play all branches on the queue size. An empty queue plays the album from its first song.
		// A non-empty queue opens a popup to add, replace or cancel.
		playall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				ImageView img_playall=(ImageView)findViewById(R.id.img_playall);

				img_playall.startAnimation(animationFadeIn);

				// Re-reads the queue. size is set from this read, not from idList, which this loop
				// keeps appending to.
				List<Contact> contacts = baseHandler.getAllContacts();

				for (Contact cn : contacts) {
					String log = "ID:" + cn.getID() + " Name: " + cn.getName()
							+ " ,Image: " + cn.getImage() + " desc: "
							+ cn.get_singer() + " url: " + cn.get_songurl()
							+ "aname:" + cn.get_aname() + "rate:"
							+ cn.get_rate() + "vote:" + cn.get_vote() + "cast:"
							+ cn.get_cast() + "music:" + cn.get_music();
					
					imageArry.add(cn);
					idList.add(cn.getID());
					

				}

				size =contacts.size();
				// Empty queue: singleSong is cleared, then each album song is queued. For example,
				// an album of 3 songs gives 3 new queue rows and playback of song 1.
				if (size == 0) {

					btnnowplay.setVisibility(View.VISIBLE);
					SQLiteDatabase db = baseHandler.getReadableDatabase();
					db.delete("singleSong", null, null);
					for (int i = 0; i < arraylist.size(); i++) {

						// Insert the elements into the table
						String img = null, cast_s, vote_s, music_s, singer_s, url, rate_s;

						img = arraylist.get(i).get("song_image");
						songname = arraylist.get(i).get("name");
						rate_s = arraylist.get(i).get("rate");
						cast_s = arraylist.get(i).get("cast");
						vote_s = arraylist.get(i).get("vote");
						music_s = arraylist.get(i).get("music");
						singer_s = arraylist.get(i).get("singer");
						url = arraylist.get(i).get("song_url");
						albumname = arraylist.get(i).get("albumname");
						songid = arraylist.get(i).get("songid");
						album_id = arraylist.get(i).get("albumid");
						String strfavflag = arraylist.get(i).get("favflag");
						String IsLyricsAvailable = arraylist.get(i).get("IsLyricsAvailable");
						arraylist1 = new ArrayList<HashMap<String, String>>();
						// Song ids must parse as integers, since this value is matched against the
						// queue ids.
						int songids = Integer.parseInt(songid);

						arraylist1.addAll(arraylist);
						// Ids are re-read on each pass, after the previous pass has added its
						// song. So a song id that repeats within the album is queued only once.
						arrayList=getAllIDs();


						// Only the first song triggers playback. The toast shows and any player is
						// paused and released. Preferences then point at this song with pos 0,
						// MyPlayer is started with its URL and map as extras, and its id becomes
						// the only singleSong row.
						if(i==0){
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));

							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout.findViewById(R.id.textToShow);
							text.setText("Song(s) added\n to player queue.");
							toast.setGravity(Gravity.CENTER, 0,150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();

							Intent intent = new Intent(LatestFilmDescriptionActivity.this,MyPlayer.class);
							// Errors here, such as a null static player on first use, are dropped
							// so queueing continues.
							try {
							if(MyPlayer.mMediaPlayer.isPlaying()){
								MyPlayer.mMediaPlayer.pause();
							}
							if (MyPlayer.mMediaPlayer != null) {
								MyPlayer.mMediaPlayer.release();
							}
							}
							catch(Exception e){
								
							}
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor Edit = preferences.edit();
						Edit.putString("playurl", url);
						Edit.putString("album_id", album_id);
						Edit.putString("pos", "0");
						Edit.putString("playingWith", "blank");
						Edit.commit();
							intent.putExtra("playurl", arraylist.get(i).get("song_url"));
							intent.putExtra("list", arraylist.get(i));
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startService(intent);
							SQLiteDatabase db1 = baseHandler.getWritableDatabase();
							ContentValues values = new ContentValues();
							values.put("_id",arraylist.get(0).get("songid"));
							db1.insert("singleSong",null, values);
							db1.close();
							Log.d("Print----", arraylist + "-----------");

							Log.e("DBSTATUS",
									"ADDED SINGLE ENTRY-INITIAL SONGS FUNC");
						}
						boolean exist = false;
						for (int ii = 0; ii < arrayList.size(); ii++) {
							// The Integer is unboxed, so ids compare by value.
							if (arrayList.get(ii) == songids) {
								exist = true;
								break;

							}
						}
						if (exist == true) {
							
								Log.e("Song already exists",
										"TEST");
						}

						else
						{

							baseHandler.addContact(new Contact(songids,
									songname, singer_s, url, img, albumname,
									rate_s, vote_s, cast_s, music_s, album_id,
									strfavflag, IsLyricsAvailable));


						}




					}
					// Rewires Now playing to open PlayerActivity with the album copy arraylist1 at
					// index pos.
					btnnowplay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									SharedPreferences dat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			                        SharedPreferences.Editor editor = dat.edit();
			                            editor.putString("lastActivity", "latestfilm");
			                            editor.commit();
			                       
									Intent i = new Intent(
											LatestFilmDescriptionActivity.this,
											PlayerActivity.class);

									i.putExtra("pos", pos);

									i.putExtra("list", arraylist1);

									startActivity(i);
									overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);

									finish();
								}
							}, 0);

						}
					});
				} else {

					// Custom popup///////////////
					LayoutInflater inflater = getLayoutInflater();
					// Non-empty queue: the popup offers add, replace or cancel, and shows how many
					// songs are queued.
					final View popUpView1 = inflater.inflate(R.layout.playallpopup, null);

					mpopup = new PopupWindow(popUpView1,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, true);
					mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
					mpopup.showAtLocation(popUpView1, Gravity.CENTER, 0, 0);

					addsong = (Button) popUpView1.findViewById(R.id.addsong);
					// Adds each album song that is not already queued. Playback and singleSong
					// stay as they are.
					addsong.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));

							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout.findViewById(R.id.textToShow);
							text.setText("Song(s) added\n to player queue.");
							toast.setGravity(Gravity.CENTER, 0,150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
							
							mpopup.dismiss();

							for (int i = 0; i < arraylist.size(); i++) {

								// Insert the elements into the table
								String img = null, cast_s, vote_s, music_s, singer_s, url, rate_s;

								img = arraylist.get(i).get("song_image");
								songname = arraylist.get(i).get("name");
								rate_s = arraylist.get(i).get("rate");
								cast_s = arraylist.get(i).get("cast");
								vote_s = arraylist.get(i).get("vote");
								music_s = arraylist.get(i).get("music");
								singer_s = arraylist.get(i).get("singer");
								url = arraylist.get(i).get("song_url");
								String strfavflag = arraylist.get(i).get("favflag");
								albumname = arraylist.get(i).get("albumname");
								songid = arraylist.get(i).get("songid");
								String IsLyricsAvailable = arraylist.get(i).get("IsLyricsAvailable");
								arraylist1 = new ArrayList<HashMap<String, String>>();
																int songids = Integer.parseInt(songid);

																arraylist1.addAll(arraylist);
																// As in the empty-queue path, ids are re-read on
																// each pass, so a repeated song id in the album is
																// queued once.
																arrayList=getAllIDs();


																boolean exist = false;

																for (int ii = 0; ii < arrayList.size(); ii++) {

																	if (arrayList.get(ii) == songids) {

																		exist = true;
																		break;

																	}
																}
																if (exist == true) {

																	
																		Log.e("s",
																				"Action Required!");
																} else {

																	baseHandler.addContact(new Contact(
																			songids,
																			songname, singer_s, url,
																			img, albumname, rate_s, vote_s,
																			cast_s, music_s, album_id,
																			strfavflag, IsLyricsAvailable));

																}

						}
					}
						});
					repsong = (Button) popUpView1.findViewById(R.id.repsong);
					// Replace: calls deleteContactmul, clears singleSong, and stops and releases
					// any player. It then adds every album song without a duplicate check and
					// makes the first one current. Finally it starts MyPlayer with that song, and
					// proceedNewSong waits for playback.
					repsong.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0)
						{
							repsong.setBackgroundResource(R.color.blue);
							
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));

							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout.findViewById(R.id.textToShow);
							text.setText("Song(s) added\n to player queue.");
							toast.setGravity(Gravity.CENTER, 0,150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
							DataBaseHandler db = new DataBaseHandler(LatestFilmDescriptionActivity.this);

							db.deleteContactmul();
							btnnowplay.setVisibility(View.VISIBLE);
							mpopup.dismiss();
							SQLiteDatabase db1 = baseHandler
									.getReadableDatabase();
							db1.delete("singleSong", null,
									null);
							
							// Failures here, such as no player existing yet, are dropped so the
							// queue rebuild still runs.
							try{
								if (MyPlayer.mMediaPlayer != null
										&& MyPlayer.mMediaPlayer.isPlaying())
								{
									MyPlayer.mMediaPlayer.stop();
								}
								MyPlayer.mMediaPlayer.release();
							}
							catch(Exception e){
								
							}
							

							
							for (int i = 0; i < arraylist.size(); i++) {

								// Insert the elements into the table
								String img = null, cast_s, vote_s, music_s, singer_s, url, rate_s;

								img = arraylist.get(i).get("song_image");
								songname = arraylist.get(i).get("name");
								rate_s = arraylist.get(i).get("rate");
								cast_s = arraylist.get(i).get("cast");
								vote_s = arraylist.get(i).get("vote");
								music_s = arraylist.get(i).get("music");
								singer_s = arraylist.get(i).get("singer");
								url = arraylist.get(i).get("song_url");
								String strfavflag = arraylist.get(i).get("favflag");
								String IsLyricsAvailable = arraylist.get(i).get("IsLyricsAvailable");
								albumname = arraylist.get(i).get("albumname");
								songid = arraylist.get(i).get("songid");
								arraylist1 = new ArrayList<HashMap<String, String>>();
								int songids = Integer.parseInt(songid);

								arraylist1.addAll(arraylist);

								baseHandler.addContact(new Contact(songids,
										songname, singer_s, url, img, albumname,
										rate_s, vote_s, cast_s, music_s, album_id,
										strfavflag, IsLyricsAvailable));
								// The first song becomes current. Preferences get its URL with pos
								// 0, and its id becomes the singleSong row.
								if (i == 0) {

									SharedPreferences dat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
									SharedPreferences.Editor editor = dat.edit();
									editor.putString("album_id", album_id);
									editor.putString("playurl", url);
									editor.putString("playingWith", "blank");
									editor.putString("pos", "0");
									editor.commit();
									
									SQLiteDatabase db2 = baseHandler.getWritableDatabase();
									ContentValues values = new ContentValues();
									values.put("_id",arraylist.get(0).get("songid"));
									db2.insert("singleSong",null, values);
									db2.close();
				
									Log.e("DBSTATUS",
											"ADDED SINGLE ENTRY-REPLACE SONGS FUNC");
								}
							}
							
							
							// Starts MyPlayer with song 1's URL and map. arraylist must be
							// non-empty at this point.
							Intent intent = new Intent(LatestFilmDescriptionActivity.this,MyPlayer.class);
							intent.putExtra("playurl", arraylist.get(0)
									.get("song_url"));
							intent.putExtra("list", arraylist.get(0));

							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startService(intent);

							// Shows a wait dialog until the player reports playing or 30 seconds
							// pass.
							new proceedNewSong().execute();
							

							btnnowplay.setVisibility(View.VISIBLE);
							btnnowplay.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											SharedPreferences dat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					                        SharedPreferences.Editor editor = dat.edit();
					                            editor.putString("lastActivity", "latestfilm");
					                            editor.commit();
					                       
											Intent i = new Intent(LatestFilmDescriptionActivity.this,PlayerActivity.class);

											i.putExtra("pos", pos);

											i.putExtra("list", arraylist1);

											startActivity(i);
											overridePendingTransition(
													R.anim.push_left_in,
													R.anim.push_left_out);

											finish();
										}
									}, 0);

								}
							});
					}
					});
					cancel = (Button) popUpView1.findViewById(R.id.cancel);
					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							mpopup.dismiss();

						}
					});
					TextView txtqueue = (TextView) popUpView1.findViewById(R.id.txtqueue);
					// size is the queue count read at the start of this click.
					txtqueue.setText("You have " + size + " Song(s) in Player Queue");
					}

}
		});

		// naming main marks this as the album-level share.
		share_lin.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				naming="main";
		shareFunction();

			}
		});

		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				perFormBackOperation();

			}
		});
		// This button shows while the album is a favourite, so a tap removes it. Users whose id is
		// 1 or empty go to MytuneFacebook instead. For the request, the shown count must be a
		// valid integer other than -1.
		favorite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if((getFacebook_UserId.equalsIgnoreCase("1"))) {
					Intent i = new Intent(LatestFilmDescriptionActivity.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}
				else if(!(getFacebook_UserId.equals(""))){
					String favCount = hearttxt.getText().toString();
					// The alert appears before the reply arrives. The count and heart change only
					// on a true status.
					if(Utils.isValidInteger(favCount) && !favCount.equals("-1")){
						displayAlert("Album removed from favorite");
						RemovedAlbumAsFavorite("remove_favorite_album",getFacebook_UserId,album_id,favCount);
					}
					else{
						Log.e("NUMEXP", "Not a valid number");
					}
				}
				else{
					Intent i = new Intent(LatestFilmDescriptionActivity.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}
			}
		});
		// Mirror of the handler above, adding the album as a favourite.
		unfavorite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if((getFacebook_UserId.equalsIgnoreCase("1"))) {
					Intent i = new Intent(LatestFilmDescriptionActivity.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}
				else if(!(getFacebook_UserId.equals(""))){
					String favCount = hearttxt.getText().toString();
					if(Utils.isValidInteger(favCount) && !favCount.equals("-1")){
						displayAlert("Album added to favorite");
						AddAlbumAsFavorite("favorite_album",getFacebook_UserId,album_id,favCount);
					}
					else{
						Log.e("NUMEXP", "Not a valid number");
					}
				}
				else{
					Intent i = new Intent(LatestFilmDescriptionActivity.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}
			}
		});

		// Opens comments with request code 31. onActivityResult takes the new count from the
		// result.
		comment.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LatestFilmDescriptionActivity.this, CommentActivity.class);
				intent.putExtra("album_id", album_id);
				intent.putExtra("callback", 21);
				intent.putExtra("name", albumname);
				intent.putExtra("flag", "albumComments");
				startActivityForResult(intent, 31);
				overridePendingTransition(0, 0);


			}
		});

		// Sends every song id gathered by generate to SelectPlaylist, tagged main for the
		// album-level add.
		addto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if((getFacebook_UserId.equalsIgnoreCase("1"))) {
					Intent i = new Intent(LatestFilmDescriptionActivity.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}
				else if(!(getFacebook_UserId.equals(""))){
					Intent intent = new Intent(LatestFilmDescriptionActivity.this, SelectPlaylist.class);
					intent.putStringArrayListExtra("SongsId", getSongListId);
					intent.putExtra("getTag", "main");
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
				else{
					Intent i = new Intent(LatestFilmDescriptionActivity.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}

			}

		});
		// A smart banner ad, sized to the device width, goes into the addd layout and loads with a
		// default request.
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
	
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Removes the album from the user's favourites: on status true the shown count favCount drops
	 * by one and the heart swaps back to unfavourite.
	 */
	private void RemovedAlbumAsFavorite(String request_type, String user_id, String album_id, final String favCount) {
		postAlbumFavorite(request_type, user_id, album_id, favCount, false);
	}

	/**
	 * Adds the album to the user's favourites: on status true the shown count rises by one and the
	 * heart swaps to favourite.
	 */
	private void AddAlbumAsFavorite(String request_type, String user_id, String album_id, final String favCount) {
		postAlbumFavorite(request_type, user_id, album_id, favCount, true);
	}

	/**
	 * Posts request_type, user_id and album_id as JSON to Common.commonurl, then moves the shown
	 * count and the heart by the reply: add true for favorite_album, false for
	 * remove_favorite_album.
	 */
	private void postAlbumFavorite(String request_type, String user_id, String album_id, final String favCount,
			final boolean add) {
		// The body is sent as application/json. favCount must parse as an integer once the reply
		// succeeds, which both callers check first. Example: a shown count of 12 becomes 13 with
		// add true, or 11 with add false.
		try {
			JSONObject json = new JSONObject();
			json.put("request_type", request_type);
			json.put("user_id", user_id);
			json.put("album_id", album_id);
			StringEntity se = new StringEntity(json.toString());

			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.post(LatestFilmDescriptionActivity.this, Common.commonurl, se, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responeStr,
						Throwable throwable) {
					super.onFailure(statusCode, headers, responeStr, throwable);
					// The toast gives the raw response body as the reason, or Unknown when there
					// is no body.
					String err_code = "Unknown";
					try {
						if (responeStr != null) {
							err_code = new String(responeStr, "UTF-8");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} finally {
						Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to " + (add ? "add album to" : "remove album from") + " favorite! Reason: " + err_code, Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					super.onSuccess(statusCode, headers, response);
					try {
						String resp_msg = new String(response, "UTF-8");
						JSONObject responseObject = new JSONObject(resp_msg);
						// A reply without a boolean status key throws JSONException, which is only
						// printed, so the screen stays unchanged.
						if (responseObject.getBoolean("status")) {
							int ct = Integer.parseInt(favCount) + (add ? 1 : -1);
							hearttxt.setText(String.valueOf(ct));
							favicon.setImageResource(add ? R.drawable.red_heart : R.drawable.like_over);
							favorite.setVisibility(add ? View.VISIBLE : View.GONE);
							unfavorite.setVisibility(add ? View.GONE : View.VISIBLE);
							// The favourite-albums list reloads, and so does this album's cached
							// fav count and flag on the next resume.
							MyTunePref.setFavAlbumReload(LatestFilmDescriptionActivity.this, true);
							MyTunePref.setLatestDetailsAlbumReload(LatestFilmDescriptionActivity.this, true);
						} else {
							Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to " + (add ? "add album to" : "remove album from") + " favorite!", Toast.LENGTH_LONG).show();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	protected void openOverLay() {
		// Adds the album overlay on top of the whole screen. albumname and albumimage come from
		// the cache load, so before MySongLatestList finishes they may be null.
		AlbumOverlayView aov = new AlbumOverlayView(this);
		aov.setAlbum_title(albumname);
		aov.setAlbum_id(album_id);
		aov.setAlbum_url(albumimage);
		aov.setDoHideAlbumTxt(true);
		aov.setupOverlay();

		parentView.addView(aov);

		Log.e("OVERLAY", "DISPLAYING..");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 31, the comment screen, is handled. A cancelled result leaves the shown
		// count as it was.
		switch (requestCode) {
		case 31:
			// updated comment count handed back by the started screen
			if (resultCode == RESULT_OK) {
				String count = data.getStringExtra("count");

				commenttxt.setText(count);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	protected void shareFunction() {
		// Album share popup with SMS, Facebook, Twitter and email buttons. Each message names
		// albumname.
		View popUpView = getLayoutInflater().inflate(R.layout.popup, null);
		mpopup = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		mpopup.setAnimationStyle(R.style.AnimationPopup);
		mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
		new BeanClass();

		Button message = (Button) popUpView.findViewById(R.id.message);
		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens an SMS composer with the prefilled body. If no app handles it, the
					// exception shows an alert.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent
							.putExtra(
									"sms_body",
									"I am listening to album "
											+ albumname
											+ " via Desi Music on Android. Click to download the app from Play Store http://link.example/app ");
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
				} catch (Exception e) {
					displayAlert("SMS failed, please try again later!");
					e.printStackTrace();
				}

			}
		});

		Button cancel = (Button) popUpView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
			}
		});

		Button fb = (Button) popUpView.findViewById(R.id.facebook);
		fb.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {
				mpopup.dismiss();
				Bundle params = new Bundle();
				params.putString("name", "Desi Music");
				params.putString("caption", "Download FREE From Android Play");
				params.putString(
						"description",
						"I am listening to album "
								+ albumname
								+ " via Desi Music on Android. Click to download the app from Play Store http://link.example/app");
				params.putString("link", Utils.APP_LINK);
				params.putString("picture", albumimage);

				// With a Facebook session type, the feed dialog is used. Otherwise the login
				// screen opens when share permission is missing, and the post goes straight to the
				// wall when it exists.
				if (Utils.isTypeFB(LatestFilmDescriptionActivity.this)) {

					Log.e("FBSTATUS", " ON");
					publishFeedDialog(params);
				} else {
					Log.e("FBSTATUS", " OFF");
					if (!Utils.isTypeFBShare(LatestFilmDescriptionActivity.this)) {
						startActivity(new Intent(
								LatestFilmDescriptionActivity.this,
								FBLogin.class));
					} else {
						fbPost.postToWall(params);
					}
				}

			}
		});

		Button twitter = (Button) popUpView.findViewById(R.id.twitter);
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
				String message = "I am listening to album " + albumname + " via Desi Music on Android. Click to download the app from Play Store http://link.example/app";

				// Logged-out users reach TwitterModule with status nodata, and logged-in users get
				// the prepared message. Without a network, only a toast shows.
				if (isNetworkAvailable() == true) {
					if (Utils.isTwitterLoggedIn(LatestFilmDescriptionActivity.this) == false) {
						Intent twitter = new Intent(
								LatestFilmDescriptionActivity.this,
								TwitterModule.class);
						twitter.putExtra("status", "nodata");
						startActivity(twitter);
					} else {
						Intent twitter = new Intent(
								LatestFilmDescriptionActivity.this,
								TwitterModule.class);
						twitter.putExtra("status", message);
						startActivity(twitter);
					}
				} else {
					showToast("No Network Connection Available !!!");
				}

			}
		});

		Button email = (Button) popUpView.findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
				// EmailSend receives the subject and body as extras.
				Intent email = new Intent(LatestFilmDescriptionActivity.this,
						EmailSend.class);

				email.putExtra("subject", " I am listening to album " + albumname);
				email.putExtra("extraInfo",
						"I am listening to album " + albumname + " via Desi Music on Android.Click to download the app from Play Store http://link.example/app \n\nSend from my Android device");
				startActivity(email);
			}
		});

	}

	public boolean isNetworkAvailable() {
		// Returns true as soon as any network reports CONNECTED. With no connectivity service, or
		// no networks, it returns false.
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo[] infos = connManager.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	private void showToast(String message) {
		Toast.makeText(LatestFilmDescriptionActivity.this, message,
				Toast.LENGTH_LONG).show();
	}

	private void initTaskBarButtons() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Maps the stored tag to the task bar button to highlight: latest, topten, mytune, radio
		// or search. mytune highlights more1, and any other value passes 0.
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = prefs.getString(
				"tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);

		int highlightedBtnId = 0;
		if (tagValueForHeighlightTaskbarButton.equals("latest")) {
			highlightedBtnId = R.id.latest1;
		} else if (tagValueForHeighlightTaskbarButton.equals("topten")) {
			highlightedBtnId = R.id.topten1;
		} else if (tagValueForHeighlightTaskbarButton.equals("mytune")) {
			highlightedBtnId = R.id.more1;
		} else if (tagValueForHeighlightTaskbarButton.equals("radio")) {
			highlightedBtnId = R.id.radio1;
		} else if (tagValueForHeighlightTaskbarButton.equals("search")) {
			highlightedBtnId = R.id.search1;
		}
		LinearLayout taskbar = (LinearLayout) findViewById(R.id.tablerow1);

		// A layout without tablerow1 gets no task bar.
		if (taskbar != null) {
			taskbar.addView(Utils.initTaskBarButtons(
					LatestFilmDescriptionActivity.this, highlightedBtnId,
					topbarfirst));
		}

	}

	private void publishSongFeed(Bundle songparams) {
		// Feed dialog for a single song. It reports the outcome in an alert rather than a toast.
		feedDialog = (new WebDialog.FeedDialogBuilder(
				LatestFilmDescriptionActivity.this, Session.getActiveSession(),
				songparams)).setOnCompleteListener(
				new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error == null) {
							// A post id is present only when the story was posted
							final String postId = values.getString("post_id");
							if (postId != null) {
								displayAlert("Posted to Facebook!");
							} else {
								// User clicked the Cancel button
								displayAlert("Sharing cancelled");
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							displayAlert("Sharing cancelled");
						} else {
							// Generic, ex: network error
							displayAlert("Error posting story");

						}
					}

				}).build();
		feedDialog.show();
	}
	
	public boolean isDataAvailable(){
		// Opens the cache database and asks whether rows exist for album_id. An SQLException from
		// opening goes on to the caller.
		DataBaseHelper myDbHelper = new DataBaseHelper(LatestFilmDescriptionActivity.this);
		try {

			myDbHelper.openDataBase();

		} catch (SQLException sqle) {

			throw sqle;

		}
		
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		
		boolean r = isCacheGenerated(db);
		
		db.close();
		myDbHelper.close();
		return r;
	}

    protected void startDataFetch() {
        // Empties the whole cache table and regenerates this album, then loads the rows and starts
        // MySongLatestList.
        reload();
        fetchCacheData();
        new MySongLatestList().execute();

    }

    public List<Integer> getAllIDs() {
        // Returns column 1 of every contacts row as an integer, in cursor order. An empty queue
        // gives an empty list.
        List<Integer> results = new ArrayList<Integer>();

        // Select All Query
        SQLiteDatabase db = baseHandler.getReadableDatabase();
        String selectQuery = "select * from contacts";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                results.add(cursor.getInt(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }

    public void getSingleData() {
        // Select All Query
        SQLiteDatabase db = baseHandler.getReadableDatabase();
        // Only the first singleSong row counts. With no row, getSingleData keeps its previous
        // value.
        String selectQuery = "select * from singleSong";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // only the first row is used
        if (cursor.moveToFirst()) {
            getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
        }
        db.close();
        cursor.close();
    }

    public void getMultipleData() {

        // Looks up the contacts row whose songid equals getSingleData and copies its fields into
        // the fields ending in 1. With no match, those fields keep their earlier values.
        SQLiteDatabase db = baseHandler.getReadableDatabase();
        String selectQuery = "select * from contacts where songid = ?";

        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { String.valueOf(getSingleData) });

        if (cursor.moveToFirst()) {
            songid1 = cursor.getString(cursor.getColumnIndex("songid"));
            songname1 = cursor.getString(cursor.getColumnIndex("name"));
            singer1 = cursor.getString(cursor.getColumnIndex("singer"));
            songurl1 = cursor.getString(cursor.getColumnIndex("song_url"));
            albumname1 = cursor.getString(cursor.getColumnIndex("albumname"));
            rate1 = cursor.getString(cursor.getColumnIndex("rate"));
            vote1 = cursor.getString(cursor.getColumnIndex("vote"));
            cast1 = cursor.getString(cursor.getColumnIndex("cast"));
            music1 = cursor.getString(cursor.getColumnIndex("music"));
            songimg1 = cursor.getString(cursor.getColumnIndex("song_image"));
        }
        db.close();
        cursor.close();
    }

    @Override
    public void onResume() {

        // Runs on every return to the screen, including right after onCreate, and is where the
        // album list load starts.
        Utils.currunt_act = this;

        Intent serviceIntent = new Intent(this, MyPlayer.class);
        if (myConnection == null && !isBound) {
            Log.e("BIND", "SERVICE BINDED ONRESUME");
            bindService(serviceIntent, myConnection, Context.BIND_AUTO_CREATE);

        }

        // Shows pause when the player is playing and play when there is no player. A player that
        // exists but is paused leaves the buttons as they were. Any error falls back to showing
        // play.
        try {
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

        // Passes the current queue index to Utils.fetchDataOnResume.
        Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);

        DataBaseHelper ap = new DataBaseHelper(getApplicationContext());

        ap.getAlbumSongDetailsCount();
        Log.e("Album Count", ap.getAlbumSongDetailsCount()
                + "-----------------");

        initTaskBarButtons();

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        playingWith = preferences.getString("playingWith", playingWith);
        Log.e("PLAYINGWITH", "->" + playingWith);

        // Writes tag back so it stays stored for later screens.
        editor.putString("tag", tag);
        editor.commit();
        super.onResume();
        // GettingID from local Database
        baseHandler = new DataBaseHandler(this);

        // Rebuilds idList from the queue. Its size decides whether the Now playing button and mini
        // player show.
        List<Contact> contacts = baseHandler.getAllContacts();
        idList = new ArrayList<Integer>();
        for (Contact cn : contacts) {
            imageArry.add(cn);
            idList.add(cn.getID());
        }
        size = idList.size();
        // An empty queue hides both, except that radio playback shows them again. The value blank
        // keeps the button hidden.
        if (size == 0) {
            btnnowplay.setVisibility(View.GONE);
            mini_player.setVisibility(View.GONE);
            if (playingWith.equals("playingWithRadio")) {
                btnnowplay.setVisibility(View.VISIBLE);
                mini_player.setVisibility(View.VISIBLE);
            } else if (playingWith.equals("blank")) {
                btnnowplay.setVisibility(View.GONE);
            }
        } else {
            btnnowplay.setVisibility(View.VISIBLE);
            mini_player.setVisibility(View.VISIBLE);
        }

        // With data available, a set reload flag deletes this album's cached rows, so
        // MySongLatestList fetches them again. Without the flag, the cached rows load. The flag is
        // cleared first, so each set causes one reload. When the check fails, an alert reports no
        // internet and nothing loads.
        if (Utils.isDataAvailable(this)) {

            if (MyTunePref.doReloadLatestAlbumDetails(this)) {
                MyTunePref.setLatestDetailsAlbumReload(this, false);

                emptyRecords();

                new MySongLatestList().execute();

            } else {
                new MySongLatestList().execute();
            }
        } else {
            showAlertDialog(LatestFilmDescriptionActivity.this,
                    "No Internet Connection",
                    "You don't have internet connection.", false);
        }

    }

    protected void publishFeedDialog(Bundle parameters) {
        // Album feed dialog. Toasts report whether the story was posted, cancelled or failed.
        feedDialog = new WebDialog.FeedDialogBuilder(this,
                Session.getActiveSession(), parameters).setOnCompleteListener(
                new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error == null) {
                            // A post id comes back only when the story was posted. Without one,
                            // the dialog was closed without posting.
                            final String postId = values.getString("post_id");
                            if (postId != null) {
                                Toast toast = Toast.makeText(
                                        LatestFilmDescriptionActivity.this,
                                        "Sharing Successfully",
                                        Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(
                                        LatestFilmDescriptionActivity.this,
                                        "Sharing cancelled", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else if (error instanceof FacebookOperationCanceledException) {
                            Toast toast = Toast.makeText(
                                    LatestFilmDescriptionActivity.this,
                                    "Sharing cancelled", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(
                                    LatestFilmDescriptionActivity.this,
                                    "Error posting story", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }

                }).build();
        feedDialog.show();
    }

    protected void publishFeedDialogforSong() {
        // Builds a song feed from songname and songimage, which hold the last song touched by
        // generate or a play handler.
        Bundle params = new Bundle();
        params.putString("name", "Desi Music");
        params.putString("caption", "Download FREE From Android Play");
        params.putString(
                "description",
                "I am listening to song " + songname
                        + " via Desi Music on Android.");
        params.putString("picture", songimage);

        feedDialog = new WebDialog.FeedDialogBuilder(this,
                Session.getActiveSession(), params).setOnCompleteListener(
                new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error == null) {
                            final String postId = values.getString("post_id");
                            if (postId != null) {
                                Toast toast = Toast.makeText(
                                        LatestFilmDescriptionActivity.this,
                                        "Sharing Successfully",
                                        Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(
                                        LatestFilmDescriptionActivity.this,
                                        "Sharing cancelled", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else if (error instanceof FacebookOperationCanceledException) {
                            Toast toast = Toast.makeText(
                                    LatestFilmDescriptionActivity.this,
                                    "Sharing cancelled", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(
                                    LatestFilmDescriptionActivity.this,
                                    "Error posting story", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }

                }).build();
        feedDialog.show();
    }

    public void empty() {
        // Deletes every row in the cache table, for all albums, then clears arraylist.
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(this);
        SQLiteDatabase db;
        db = myDbHelper.getReadableDatabase();

        try {

            // DELETE QUERY
            String de = "DELETE FROM " + tableName;

            db.execSQL(de);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            myDbHelper.close();
            if ((arraylist != null) && (arraylist.size() > 0))
                arraylist.clear();
        }

    }

    public void emptyRecords() {
        // Deletes only this album's cached rows, matched on albumId equal to album_id, then clears
        // arraylist. Other albums stay cached.
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(this);
        SQLiteDatabase db;
        db = myDbHelper.getReadableDatabase();

        try {

            // DELETE QUERY
            String de = "DELETE FROM " + tableName + " where albumId=?";

            db.execSQL(de, new Object[] { album_id });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            myDbHelper.close();
            if ((arraylist != null) && (arraylist.size() > 0))
                arraylist.clear();
        }

    }

    public void reload() {
        // Full cache rebuild: every album's rows are deleted, then this album is fetched again.
        empty();
        generate();
    }

    @Override
    protected void onStart() {
        // Binds each time the screen starts while unbound. BIND_AUTO_CREATE creates the service if
        // it is not running.
        Intent serviceIntent = new Intent(this, MyPlayer.class);

        if (!isBound) {
            Log.e("BIND", "SERVICE BINDED ONSTART");

            bindService(serviceIntent, myConnection, Context.BIND_AUTO_CREATE);

        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Unbinds so the connection does not outlive the visible screen. isBound is cleared here
        // because onServiceDisconnected is not called for a normal unbind.
        if (isBound) {
            unbindService(myConnection);
            isBound = false;
        }
        super.onStop();
    }

    public boolean isCacheGenerated(SQLiteDatabase db) {
        // Returns true when at least one cached row exists for album_id. moveToFirst answers this
        // without reading any row.
        Log.e("ALBUMID", album_id);
        String selectQuery = "SELECT * FROM " + tableName
                + " where albumId=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] { album_id });
        boolean doRecordExists = cursor.moveToFirst();
        return doRecordExists;
    }

    public void fetchCacheData() {
        // Runs on MySongLatestList's background thread. When this album has no rows, the cache is
        // generated first, and then every row becomes one map in arraylist. Example: 12 cached
        // rows give 12 maps, with the album fields taken from row 1.
        DataBaseHelper myDbHelper = new DataBaseHelper(this);

        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        SQLiteDatabase db = myDbHelper.getReadableDatabase();

        boolean r = isCacheGenerated(db);
        db.close();
        if (!r) {
            generate();
        }

        db = myDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName
                + " where albumId=?", new String[] { album_id });

        int i = 0;
        // Cleared before refilling, so rows from an earlier load are not duplicated.
        arraylist.clear();

        while (cursor.moveToNext()) {

            HashMap<String, String> map = new HashMap<String, String>();
            i++;

            // album details are read from the first row only
            if (i == 1) {

                albumname = cursor.getString(cursor
                        .getColumnIndex("albumName"));
                albumdir = cursor.getString(cursor
                        .getColumnIndex("albumMusicDirector"));
                albumcast = cursor.getString(cursor
                        .getColumnIndex("albumCast"));
                albumimage = cursor.getString(cursor
                        .getColumnIndex("albumImage"));
                afavcont = cursor.getString(cursor
                        .getColumnIndex("albumFavCount"));
                favflag = cursor.getString(cursor
                        .getColumnIndex("albumFavFlag"));
                commntCOunt = cursor.getString(cursor
                        .getColumnIndex("albumCmtCount"));

            }

            map.put("name", cursor.getString(cursor
                    .getColumnIndex("songName")));
            map.put("cast", cursor.getString(cursor
                    .getColumnIndex("songCast")));
            map.put("rate", cursor.getString(cursor
                    .getColumnIndex("songRate")));
            map.put("albumid", cursor.getString(cursor
                    .getColumnIndex("albumId")));
            map.put("music", cursor.getString(cursor
                    .getColumnIndex("songMusicDirector")));
            map.put("vote", cursor.getString(cursor
                    .getColumnIndex("songVote")));

            map.put("song_image", cursor.getString(cursor
                    .getColumnIndex("songImage")));

            map.put("song_url", cursor.getString(cursor
                    .getColumnIndex("songUrl")));

            map.put("singer", cursor.getString(cursor
                    .getColumnIndex("singerName")));

            map.put("albumname", cursor.getString(cursor
                    .getColumnIndex("songFilmName")));

            map.put("songid", cursor.getString(cursor
                    .getColumnIndex("songId")));

            map.put("favcount", cursor.getString(cursor
                    .getColumnIndex("songFavCount")));

            map.put("favflag", cursor.getString(cursor
                    .getColumnIndex("songFavFlag")));
            map.put("IsLyricsAvailable", cursor.getString(cursor
                    .getColumnIndex("IsLyricsAvailable")));
            // Logs the column index, not the value. An index of -1 would mean the column is
            // missing.
            Log.d("Is Lyrics find",
                    cursor.getColumnIndex("IsLyricsAvailable")
                            + "");

            arraylist.add(map);

        }
        cursor.close();
        db.close();
        myDbHelper.close();
    }

    private boolean isRecordAvailable() {
        // Counts this album's cached rows. Any count above zero gives true.
        boolean stat = false;
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM " + tableName
                + " where albumId=?", new String[] { album_id });
        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                Log.e("RECSTATUS", "EMPTY");
                stat = false;
            } else {
                Log.e("RECSTATUS", "PRESENT");
                stat = true;
            }

        }
        return stat;
    }

	/*******************************************************************************
	 * Generate function fetches album/song details from the server and
	 * stores them in the local db
	 *******************************************************************************/
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate() {

		// Same StrictMode relaxation as onCreate, here for API levels above 9, because this method
		// does blocking network I/O on the calling thread.
		if (Build.VERSION.SDK_INT > 9) {
		       StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		       StrictMode.setThreadPolicy(policy);
		}
		
		//open db
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		 // Writable handle for the inserts. The finally block closes it whatever happens.
		 SQLiteDatabase db = myDbHelper.getWritableDatabase(); 
		
		try {
			HttpClient client = new DefaultHttpClient();
			// A connection that takes more than 5 seconds to open raises an IOException, which the
			// dialogs below handle.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			JSONObject json = new JSONObject();

			HttpPost post = new HttpPost(Common.commonurl);
			// Request body: album_id, request_type album_songs, page 1, max 20 and the user id.
			json.put("album_id", album_id);
			json.put("request_type", "album_songs");
			json.put("page", page);
			json.put("max", max);
			json.put("user_id", getFacebook_UserId);
			try {
				StringEntity se = new StringEntity(json.toString());

				se.setContentType(new BasicHeader("Content-Type",
						"application/json"));
				post.setEntity(se);
				HttpResponse response = client.execute(post);

				/* Checking response */
				if (response != null) {
					// Reads the whole body line by line into one string, adding a newline after
					// each line.
					InputStream in = response.getEntity().getContent(); // Get
																		// the
																		// data
																		// in
																		// the
																		// entity

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
					
					in.close();
					String jsonString = sb.toString();
					Log.e("SNGDETAILS", jsonString);
					JSONObject jObj = new JSONObject(jsonString);
					// Album-level fields are read once from the top of the reply. A missing key
					// throws JSONException before the loop, so nothing is inserted.
					albumname = jObj.getString("album_name");
					albumdir = jObj.getString("album_mdir");
					albumcast = jObj.getString("album_cast");
					albumimage = jObj.getString("playlist_image");
					afavcont = jObj.getString("fav_count");
					favflag = jObj.getString("fav_flag");
					commntCOunt = jObj.getString("comment_count");
					JSONArray jsonArray = jObj.getJSONArray("song_details");

					// One cache row per song. The album fields repeat on every row so that
					// fetchCacheData can read them from the first row alone.
					for (int i = 0; i < jsonArray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						jObj = jsonArray.getJSONObject(i);
						
						String songid = jObj.getString("song_id");
						// Collected for the album add-to button.
						getSongListId.add(songid);

						// album_id now follows each song's own album id, and the cache reads use
						// that value afterwards.
						album_id = jObj.getString("album_id");
						songname = jObj.getString("song_name");
						// These results are discarded. Each call still throws JSONException when
						// its key is missing, which stops the loop before that song is stored.
						jObj.getString("singers");
						jObj.getString("music_dir");
						cast = jObj.getString("cast");
						jObj.getString("vote");
						jObj.getString("rate");
						jObj.getString("film_name");
						songimage = jObj.getString("song_image");
						String songurl=jObj.getString("song_url_android");
						jObj.getString("fav_flag");
						
						ContentValues values = new ContentValues();
						values.put("albumName", albumname);
						values.put("albumMusicDirector", albumdir);
						values.put("albumCast", albumcast);
						values.put("albumImage", albumimage);
						values.put("albumFavCount", afavcont);
						values.put("albumFavFlag", favflag);
						values.put("albumCmtCount", commntCOunt);
						
						values.put("songName", jObj.getString("song_name"));
						values.put("songCast", jObj.getString("cast"));
						values.put("songRate", jObj.getString("rate"));
						values.put("albumId", jObj.getString("album_id"));
						values.put("songMusicDirector", jObj.getString("music_dir"));
						values.put("songVote", jObj.getString("vote"));
						values.put("songImage", jObj.getString("song_image"));
						values.put("songUrl", songurl);
						
						values.put("singerName", jObj.getString("singers"));
						values.put("songFilmName", jObj.getString("film_name"));
						
						values.put("songId", jObj.getString("song_id"));
						values.put("songFavCount", jObj.getString("fav_count"));
						values.put("songFavFlag", jObj.getString("fav_flag"));
						// Every song also needs IsLyricsAvailable. The adapter shows the lyrics
						// button only when it is YES.
						values.put("IsLyricsAvailable", jObj.getString("IsLyricsAvailable"));
						db.insert(tableName, null, values);
					}

				} else {
					// A null response sets the failure flag, dismisses any progress dialog, closes
					// this screen and opens InternetActivity.
					internetFailedStatus = true;
					 if (mProgressDialog != null && mProgressDialog.isShowing())
   						mProgressDialog.dismiss();
					finish();
					Intent i=new Intent(this,InternetActivity.class);
					startActivity(i);
				}

			} catch (ClientProtocolException e) {

				// Transport and parse failures each show a generic dialog naming the exception
				// type. Rows inserted before the failure stay in the table.
				Utils.showGenericDialog(this, "Connection Timout. Try again later! \nDetails: ClientProtocolException");
				
			} catch (IOException e) {
				Utils.showGenericDialog(this, "Invalid request. Try again later! \nDetails: IOException");
			}

		} catch (JSONException e) {

			Utils.showGenericDialog(this, "Invalid request. Try again later! \nDetails: JSONException");
		}  finally {
			
			//close db
			db.close();
			myDbHelper.close();
		} 
	}

	/**
	 * Generic function to show alert message
	 */
	public void displayAlert(String msg) {
		// A plain alert whose OK button only closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()  
		{ 

			public void onClick(DialogInterface dialogInterface, int i)  
			{  
			}  
		});

		builder.show();
	}
	
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		// status picks the success or fail icon. OK only closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Icon to Dialog
		alertDialog
				.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Function to handle key events --> on back, move to the previous
	 * activity which is maintained by "tag"
	 * 
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KeyEvent.KEYCODE_BACK
		if (keyCode == 4) {
			// Back key routing: pos is parsed from the pos preference, then tag picks the screen
			// to open before this one finishes. An unparsable pos, such as the empty default, or
			// any other exception sends the user to LatestHomeNew instead.
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
			String poss="";
			//Reading pos value stored in the preferences. If the activity was paused and comes again then this is used.
	   		String string = preferences.getString("pos", poss );
	   		try {
	   			pos=Integer.parseInt(string);
	   			
	   		// The ddlj extra gates the player route. Tag player returns to PlayerActivity only
	   		// when this extra equals ddlj. When the extra is missing, the comparison throws and
	   		// the catch block opens LatestHomeNew.
	   		String dd=getIntent().getStringExtra("ddlj");
	   		System.out.println("ddlj............"+dd);
			// Tag latest also sets outfromapps to insideapps before going home.
			if(tag.equals("latest")){
				
	   			SharedPreferences pref = PreferenceManager	.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();

	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		} else if (tag.equals("catagory")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, CatagoryAlbum.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   			
	   		} 
	   		else if (tag.equals("movie")){
	   			finish();
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, MovieAlbum.class);
	   			startActivity(i);
	   		} else if (tag.equals("god")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, GodAlbum.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   			
	   		}
	   		else if (tag.equals("favAlbum")) {
	   			Intent servise=new Intent(LatestFilmDescriptionActivity.this, MytuneHome.class);
	   			startActivity(servise);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}else if (tag.equals("searching")) {
	   			// The search keyword and search mode from this screen's intent are handed back, so
	   			// SearchHome gets the same search inputs.
	   			String getSearchName=this.getIntent().getStringExtra("searchkeyword");
				 String searchkeywordby=this.getIntent().getStringExtra("searchkeywordby");
				Intent i=new Intent(LatestFilmDescriptionActivity.this, SearchHome.class);
				i.putExtra("searchkeyword", getSearchName);
				i.putExtra("searchkeywordby", searchkeywordby);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}else if (tag.equals("player") && dd.equals("ddlj")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, PlayerActivity.class);
				i.putExtra("list", StaticCommonClass.songList1);
				i.putExtra("pos", pos);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}else if (tag.equals("playerad")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, PlayeradActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}else if (tag.equals("topten")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, ToptenHome.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}
	   		
	   		 	   		
	   		} catch (Exception e) {
				SharedPreferences pref = PreferenceManager	.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			}
			
			// super.onKeyDown is skipped for back and menu, so the framework's own handling of
			// these keys does not start from here.
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	public void inAppPurchasing(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setMessage(message);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing"); 
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()  
		{  

			public void onClick(DialogInterface dialogInterface, int i)  
			{
				// Starts the purchase flow with request code 10001. The result goes to
				// Common.mPurchaseFinishedListener.
				Common.mHelper.launchPurchaseFlow(LatestFilmDescriptionActivity.this, "com.it.desimusicrainapp", 10001,
						Common.mPurchaseFinishedListener, "");
			}
		});

		builder.setNegativeButton("Not yet",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});

		
		builder.show();
	}


@Override  
public void onBackPressed() {
	
			// super.onBackPressed finishes the screen first. perFormBackOperation then opens the
			// previous screen, and the application's stored album id is cleared.
			super.onBackPressed();

			perFormBackOperation();
			((AppObject) getApplication()).setAlbum_id(null);
 }

/**
 * This function is used to  perform back operation 
 * */
protected void perFormBackOperation() {
	// pos comes from the pos preference and falls back to 0 when it is missing or not a number;
	// for example, the empty default gives 0.
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
	String poss="";
	//Reading pos value stored in the preferences. If the activity was paused and comes again then this is used.
		poss = preferences.getString("pos", poss );
		boolean stat=true;
		try {
			pos=Integer.parseInt(poss);
		} catch (Exception e) {
			stat=false;
		}finally{
			
			if(!stat){
				  pos=0;
				 }
		}
		 		
		// invoke_type maps to the destination screen. A null or unknown type goes to LatestHomeNew
		// and sets outfromapps to insideapps.
		if (invoke_type != null) {
		 if (invoke_type.equals(Utils.INVOKE_LATEST)) {
			 
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();
		
			finish();
			Intent i=new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			} else if (invoke_type.equals(Utils.INVOKE_CATEGORY)) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, CatagoryAlbum.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			} else if (invoke_type.equals(Utils.INVOKE_MOVIE)) {
				finish();
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, MovieAlbum.class);
	   			startActivity(i);
			} else if (invoke_type.equals(Utils.INVOKE_GODALBUM) ) {
				Intent i=new Intent(LatestFilmDescriptionActivity.this, GodAlbum.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			}else if (invoke_type.equals(Utils.INVOKE_TOPTEN) ) {
				Intent i=new Intent(LatestFilmDescriptionActivity.this, ToptenHome.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			} else if (invoke_type.equals(Utils.INVOKE_FAVORITE)) {
				Intent servise=new Intent(LatestFilmDescriptionActivity.this, MytuneHome.class);
				startActivity(servise);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			} else if (invoke_type.equals(Utils.INVOKE_SEARCH)) {
				String getSearchName=this.getIntent().getStringExtra("searchkeyword");
				 String searchkeywordby=this.getIntent().getStringExtra("searchkeywordby");
				 Intent i=new Intent(LatestFilmDescriptionActivity.this, SearchHome.class);
				 i.putExtra("searchkeyword", getSearchName);
				 i.putExtra("searchkeywordby", searchkeywordby);
				 startActivity(i);
				 overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			 finish();
   			} else if (invoke_type.equals(Utils.INVOKE_PLAYER)) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, PlayerActivity.class);
				i.putExtra("list", StaticCommonClass.songList1);
				i.putExtra("pos", pos);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
   			}else if (invoke_type.equals(Utils.INVOKE_RADIO)) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, PlayeradActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		} else if (invoke_type.equals(Utils.INVOKE_MYPLAYLIST)) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, MyTuneSongDetails.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}  else if (invoke_type.equals(Utils.INVOKE_FEATURED_PLAYLIST)) {
	   		
	   			finish();
	   		} else {
	   			SharedPreferences pref = PreferenceManager	.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			}
		 		
		} else {
			SharedPreferences pref = null;
			SharedPreferences.Editor editor 	= null;
			pref 		= PreferenceManager	.getDefaultSharedPreferences(getApplicationContext());
			editor 		= pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();
			finish();
			Intent i	= new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
			startActivity(i);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}	
}


	/********************************************************************
	 * Function to handle Mini player View
	 *******************************************************************/
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2, final Context ctx) {
		// Works only while this screen's static mini player views exist. The labels come from the
		// albumname and name keys of the song's map. A non-empty map shows the mini player, and
		// both buttons keep that map for the player and the popup.
		if (mini_pause != null && mini_play != null
				&& (textMiniPlayerAlbum != null || textMiniPlayerSong != null)
				&& txtMore != null) {
			try {
				textMiniPlayerAlbum.setText(arraylist2.get("albumname"));
				textMiniPlayerSong.setText(arraylist2.get("name"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mini_player != null && arraylist2.size() > 0) {
				mini_player.setVisibility(View.VISIBLE);
			}
			gotoPlayer.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					Utils.GotoPlayer(arraylist2);
				}
			});
			txtMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("map print--", ""+String.valueOf(arraylist2));
					Utils.getMiniplayerPopup(ctx, arraylist2, mini_player);
				}
			});
		}
	}

	/**
	 * ASYNCTASK --> show progress dialog while, loading the song / album
	 */
	private class proceedNewSong  extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Set to true once the player reports playing; onPostExecute reads it.
		 */
		boolean isSongLoaded;
		ProgressDialog mProgressDialog;
		 
		@Override
		protected void onPreExecute() {

			// Blocks the screen with a wait dialog while doInBackground polls.
			mProgressDialog = ProgressDialog.show(LatestFilmDescriptionActivity.this, null,
					"Please wait..");
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Polls without sleeping until MyPlayer.mMediaPlayer is playing or 30000 ms pass. A
			// null or released player throws, which is ignored so polling goes on. Example:
			// playback after 4 seconds ends the loop with the flag set, while no playback within
			// 30 seconds ends it unset.
			long t1 = System.currentTimeMillis();
			while (true) {

				long t2 = System.currentTimeMillis();

				if ((t2 - t1) > 30000) {
					break;
				}
				try {

					if (MyPlayer.mMediaPlayer.isPlaying()) {
						isSongLoaded = true;
						break;
					}

				} catch (Exception e) {

				}

			}
			return null;

		}

		@Override
		protected void onPostExecute(Void args) {
			mProgressDialog.dismiss();
			// Only the timeout case shows an alert.
			if (!isSongLoaded)
				displayAlert("Timeout! Could not load Song/Album.");
		}

	}
	/**
	 * click event - getting triggered from this view
	 */
	public void onClick(View v) {
	}

	/*
	 * List adapter for the album's songs: fills each row and wires its play,
	 * lyrics, share, favourite and add-to controls.
	 */
	public class LazyAdapterNewSecond1 extends BaseAdapter {
		/**
		 * context inflates rows and is passed to MyTunePref. data is the list handed in, which in
		 * this screen is arraylist itself.
		 */
		Context context;
		LayoutInflater inflater;
		String sPosition;
		ArrayList<HashMap<String, String>> data;

		public LazyAdapterNewSecond1(Context context,
				ArrayList<HashMap<String, String>> arraylist) {
			this.context = context;
			data = arraylist;
		}

		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row id is just its position.
			return position;
		}

	    /**
	     * Per-row controls. getView builds a new holder and a new row on each call.
	     */
	    public class ViewHolder {
			
	    	public ImageView playon;		
			public ImageView img_share;
			public ImageView img_addto ;
			
			public ImageView favoriteImageView;
			public ImageView unfavoriteImageView;
			
			public Button lyrics;
		}
	 
	    
	    @SuppressLint("InflateParams")
		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	 
	    	// A fresh row is inflated on every call and convertView is ignored. Each row's
	    	// listeners therefore close over this call's views and position.
	    	final ViewHolder holder = new ViewHolder();
	        inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 
	        convertView = inflater.inflate(R.layout.filmdetailed_row1, parent, false);
	 
	        HashMap<String, String> resultp = new HashMap<String, String>();
	        resultp = data.get(position);
	 
	    	TextView name = (TextView) convertView.findViewById(R.id.title);
			TextView created_name = (TextView) convertView.findViewById(R.id.singers);
			final TextView favorite = (TextView) convertView.findViewById(R.id.favorite_data);
			TextView like = (TextView) convertView.findViewById(R.id.like_data);
			holder.playon = (ImageView) convertView.findViewById(R.id.img_playnow);
			
			final Button popup = (Button) convertView.findViewById(R.id.show_popup);
			final Button unpopup = (Button) convertView.findViewById(R.id.show_popup1);
			final RelativeLayout actionLayout = (RelativeLayout) convertView.findViewById(R.id.actions);
			 RelativeLayout layout1 = (RelativeLayout) convertView.findViewById(R.id.ddbtn);
			 holder.lyrics = (Button)convertView.findViewById(R.id.lyrics);
			 holder.favoriteImageView = (ImageView)convertView.findViewById(R.id.img_favorite);
			 holder.unfavoriteImageView = (ImageView)convertView.findViewById(R.id.img_unfavorite);
			 
			 holder.img_addto = (ImageView) convertView.findViewById(R.id.img_addto);
			 holder.img_share = (ImageView) convertView.findViewById(R.id.img_share);
			 final ImageView fav_icon = (ImageView) convertView.findViewById(R.id.fav_icon);
			 
			 convertView.setTag(holder);
					 
			// Capture position and set results to the TextViews
			final String songid = resultp.get("songid");
			final String songNam = resultp.get("name");
			final String albumName  = resultp.get("albumname");
			String fav_counter = resultp.get("favcount");
			String likes = resultp.get("vote");			
			final String songImg = resultp.get("song_image");
			final String musicTxt = resultp.get("music");
			final String singerTxt = resultp.get("singer");
			final String songURL = resultp.get("song_url");
			final String albumID = resultp.get("albumid");			
			final String rateTxt = resultp.get("rate");
			final String castTxt = resultp.get("cast");
			final String favflag = resultp.get("favflag");
			final String IsLyricsAvailable = resultp.get("IsLyricsAvailable");
			// Snapshot of this row's fields, used to rebuild the row map after a favourite change.
			final MyPlayListDetailsModel detailsModel = new MyPlayListDetailsModel(songid, songNam, albumName, fav_counter, likes, songImg, musicTxt
					, singerTxt, songURL, albumID, rateTxt, castTxt, favflag, IsLyricsAvailable);
			name.setText(songNam);
			
						
			
	        // favflag true shows the filled heart and the remove button, and false shows the add
	        // button. Any other value leaves the layout defaults.
	        if(favflag.equals("true"))
	        {
	        	fav_icon.setImageResource(R.drawable.red_heart);
	        	holder.favoriteImageView.setVisibility(ImageView.VISIBLE);
				holder.unfavoriteImageView.setVisibility(ImageView.INVISIBLE);
				holder.favoriteImageView.setImageResource(R.drawable.heart);
	        }
	        else if(favflag.equals("false"))
	        {
	        	fav_icon.setImageResource(R.drawable.like_over);
				holder.favoriteImageView.setVisibility(ImageView.INVISIBLE);
				holder.unfavoriteImageView.setVisibility(ImageView.VISIBLE);
	        }
	        
			// A missing count, either null or the text null, shows as 0.
			if(fav_counter == null || fav_counter.equals("null"))
			{
				favorite.setText("0");
			}
			else
			{
				favorite.setText(fav_counter);
			}
			
			if(likes == null || likes.equals("null"))
			{
				like.setText("0");
			}
			else
			{
				like.setText(likes);
			}
			
			// The lyrics button shows only when IsLyricsAvailable is YES.
			holder.lyrics.setVisibility(Button.GONE);
			if(IsLyricsAvailable.equals("YES"))
			{
				holder.lyrics.setVisibility(Button.VISIBLE);
			}
			else
			{
				holder.lyrics.setVisibility(Button.GONE);
			}
			
			
			// Opens LyricsActivity through Utils.currunt_act, passing this song's details as
			// extras and as a one-entry list at position 0.
			holder.lyrics.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					HashMap<String, String> map = new HashMap<String, String>();
                    ArrayList<HashMap<String,String>> arlist = new ArrayList<HashMap<String,String>>();
                    map.put("invoker", "other");
                    map.put("songname", songNam);
                    map.put("album", albumName);
                     
                    
                    map.put("rate", rateTxt);
                    map.put("cast", castTxt);
                    
                    map.put("music", musicTxt);
                    
                    map.put("songimg", songImg);
                    map.put("singer", singerTxt);
                     
                    arlist.add(map);
        			    Intent intent = new Intent(Utils.currunt_act, LyricsActivity.class);
        			    Log.d("Song Id---", songid+"---------");
              			intent.putExtra("invoker", "other");
      					intent.putExtra("songname", songNam);
      					
      					
      					
						
      					intent.putExtra("album", albumName);
      					
      					intent.putExtra("rate", rateTxt);
      					intent.putExtra("cast", castTxt);
      					
      					intent.putExtra("songid", ""+songid);
      					intent.putExtra("music", musicTxt);
      					
      					intent.putExtra("songimg", songImg);
      					intent.putExtra("singer", singerTxt);
      					intent.putExtra("pos", 0);
      					intent.putExtra("list",arlist);
      					
      					Utils.currunt_act.startActivity(intent);  

          				Utils.currunt_act.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					
				}
			});
			
			created_name.setText(singerTxt);
			
			
			// Plays this row's song now, and its id becomes the singleSong row. If the song is
			// already queued, the player stops, pos becomes its queue index, MyPlayer restarts
			// with it and proceedNewSong waits. Otherwise the song is appended, pos becomes the
			// queue length before the append, and MyPlayer starts with it.
			holder.playon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
					holder.playon.startAnimation(animationFadeIn);
					// Reads from the activity's arraylist at this position, which matches data
					// because the adapter holds the same list.
					String songimg = arraylist.get(position).get("song_image");
					 songname = arraylist.get(position).get("name");
					
					album_id = arraylist.get(position).get("albumid");
					String rate = arraylist.get(position).get("rate");
					String cast = arraylist.get(position).get("cast");
					String vote = arraylist.get(position).get("vote");
					
					String music = arraylist.get(position).get("music");
				
					String singer = arraylist.get(position).get("singer");
					String songurl = arraylist.get(position).get("song_url");
					
					String albumname = arraylist.get(position).get("albumname");
					
					String songid = arraylist.get(position).get("songid");
					String s = arraylist.get(position).get("favcount");
					
					String strfavflag =  arraylist.get(position).get("favflag");
					String IsLyricsAvailable = arraylist.get(position).get("IsLyricsAvailable");
					int songids = Integer.parseInt(songid);
					
					arraylist1 = new ArrayList<HashMap<String, String>>();
		    		
		    		arraylist1.addAll(arraylist);	
					
					// singleSong keeps one row: it is emptied, then given this song id.
					SQLiteDatabase db = baseHandler.getWritableDatabase();
					db.delete("singleSong", null, null);
					ContentValues values = new ContentValues();
					values.put("_id", songid);
					db.insert("singleSong", null, values);
					db.close();

		  
		arrayList = getAllIDs();
		
		boolean exist = false;

		for(int ii = 0; ii < arrayList.size(); ii++) {
			if (arrayList.get(ii) == songids) {
				exist = true;
				break;
			}
		}

		// Already queued: playback restarts on this song without adding a duplicate row.
		if (exist) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast,
					(ViewGroup) findViewById(R.id.custom_toast_layout));
			@SuppressWarnings("unused")
			Toast toast = new Toast(getApplicationContext());
			TextView text = (TextView) layout.findViewById(R.id.textToShow);

			try {
				// Errors from a missing or released player are ignored.
				if (MyPlayer.mMediaPlayer != null) {
					MyPlayer.mMediaPlayer.stop();
					MyPlayer.mMediaPlayer.reset();
				}
			} catch (Exception e) {

			}

			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("album_id", album_id);
			editor.putString("playingWith", "blank");
			editor.putString("playurl", songurl);
			// pos is the played song's index in the queue.
			editor.putString("pos", String.valueOf(arrayList.indexOf(songids)));
			editor.commit();
			Intent intent = new Intent(LatestFilmDescriptionActivity.this,MyPlayer.class);
			intent.putExtra("playurl", songurl);
			intent.putExtra("list",arraylist.get(position));
			startService(intent);
			new proceedNewSong().execute();

		} else {

			try {
				if (MyPlayer.mMediaPlayer != null) {
					MyPlayer.mMediaPlayer.pause();
					MyPlayer.mMediaPlayer.reset();
				}
			} catch (Exception e) {

			}
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("album_id", album_id);
			editor.putString("playingWith", "blank");
			editor.putString("playurl", songurl);
			// The queue length before the add; for example, 5 queued songs give pos 5.
			editor.putString("pos", String.valueOf(arrayList.size()));
			editor.commit();
			baseHandler.addContact(new Contact(songids, songname,singer, songurl, songimg, albumname, rate, vote, cast, music, album_id,strfavflag, IsLyricsAvailable));
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast,
					(ViewGroup) findViewById(R.id.custom_toast_layout));
			Toast toast = new Toast(getApplicationContext());
			TextView text = (TextView) layout.findViewById(R.id.textToShow);
			text.setText("Song(s) added\n to player queue.");
			toast.setGravity(Gravity.CENTER, 0, 150);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();

			Intent intent = new Intent(LatestFilmDescriptionActivity.this,MyPlayer.class);
			intent.putExtra("playurl", songurl);
			intent.putExtra("list",arraylist.get(position));
			startService(intent);

		}

		// Now playing then opens PlayerActivity with the whole album at this row's position.
		btnnowplay.setVisibility(Button.VISIBLE);
		
		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.postDelayed(new Runnable() {

					public void run() {
						SharedPreferences dat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		        	      SharedPreferences.Editor editor = dat.edit();
			        	  editor.putString("lastActivity", "latestfilm");
						  editor.commit();

						Intent i = new Intent(LatestFilmDescriptionActivity.this,PlayerActivity.class);
						i.putExtra("pos", position);
				    	i.putExtra("list",arraylist1);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						finish();

					}

				}, 0);
				
				
			}
		});
	}
			});
					
			
			// The empty listener makes the action area clickable, so taps on it do nothing.
			actionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			
			// popup and unpopup toggle the row's action area, and each shows whichever of the two
			// buttons fits the new state.
			popup.setOnClickListener(new View.OnClickListener() {						
				
				public void onClick(View arg0) {
					if(actionLayout.getVisibility() == Button.GONE)
					{
						actionLayout.setVisibility(Button.VISIBLE);
						unpopup.setVisibility(Button.VISIBLE);
						popup.setVisibility(Button.INVISIBLE);
					}
					else
					{
						actionLayout.setVisibility(Button.GONE);
						unpopup.setVisibility(Button.INVISIBLE);
						popup.setVisibility(Button.VISIBLE);
					}
				}
			});

			unpopup.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					if(actionLayout.getVisibility() == Button.VISIBLE)
					{
						actionLayout.setVisibility(Button.GONE);
						unpopup.setVisibility(Button.INVISIBLE);
						popup.setVisibility(Button.VISIBLE);
					}
					else if(actionLayout.getVisibility() == Button.GONE)
					{
						actionLayout.setVisibility(Button.VISIBLE);
						unpopup.setVisibility(Button.VISIBLE);
						popup.setVisibility(Button.INVISIBLE);
					}
				}
			});
			
			
			holder.img_share.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0) {
		// naming adapter marks a song-level share. The new popup replaces mpopup.
		LatestFilmDescriptionActivity.this.naming = "adapter";
		
		View popUpView = getLayoutInflater().inflate(R.layout.popup, null); // inflating popup layout
		mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); 
		mpopup.setAnimationStyle(R.style.AnimationPopup);	
		mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		BeanClass beanVar = new BeanClass();
		
		final Button message = (Button) popUpView.findViewById(R.id.message);
		message.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				try {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					// Song message. An exception from startActivity shows an alert.
					sendIntent.putExtra("sms_body", "I am listening to song "+ songNam +" via Desi Music on Android." +
				 		 	" Click to download the app from Play Store http://short.example/app");  
			         		 sendIntent.setType("vnd.android-dir/mms-sms");
				        startActivity(sendIntent);
				        }		        
				      catch(Exception e)
				      {
				    	  displayAlert("SMS faild, please try again later!");
				            e.printStackTrace();
				      }	
			}
		});
		
		Button btnCancel = (Button) popUpView.findViewById(R.id.cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {					
				mpopup.dismiss();					
			}
			
			
		});
		
		Button facebook = (Button) popUpView.findViewById(R.id.facebook);
		 facebook.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
				
				// Song feed, with the same session logic as the album share but using
				// publishSongFeed for the dialog.
				Bundle songparams = new Bundle();
				   
				   songparams.putString("name",  "Desi Music");
				   songparams.putString("caption", "Download FREE From Android Play");
				   songparams.putString("description",
				           "I am listening to song "+ songNam +" via Desi Music on Android." +
				 		 " Click to download the app from Play Store http://short.example/app"); 
				   songparams.putString("link", Utils.APP_LINK);
				   songparams.putString("picture", songImg);
				   
				 
				   if(Utils.isTypeFB(LatestFilmDescriptionActivity.this)){
				
					      Log.e("FBSTATUS"," ON");
					      publishSongFeed(songparams);
					   }
				   else {
					   Log.e("FBSTATUS"," OFF");

					   if(!Utils.isTypeFBShare(LatestFilmDescriptionActivity.this)){

						      Intent i = new Intent(LatestFilmDescriptionActivity.this, FBLogin.class);
						      startActivity(i);

						     } else {
		 
					   fbPost.postToWall(songparams);

					   }
				   }
			}
		});
		
		Button twitter = (Button) popUpView.findViewById(R.id.twitter);
		twitter.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				mpopup.dismiss();
				
				String Status = "I am listening to song "+ songNam +" via Desi Music on Android."+ " Click to download the app from Play Store http://short.example/app \n\nSend from my Android device";
				
				// Without a network, only an alert shows.
				if(isNetworkAvailable()){
					
					 if(!Utils.isTwitterLoggedIn(LatestFilmDescriptionActivity.this)){
				
						
		        		 Intent inte = new Intent(LatestFilmDescriptionActivity.this, TwitterModule.class);
		        		 inte.putExtra("status","nodata");
		        		 startActivity(inte);
		        		 
					   }
					   else
					   {
		        		 Intent inte = new Intent(LatestFilmDescriptionActivity.this, TwitterModule.class);
		        		 inte.putExtra("status",Status);
		        		 startActivity(inte);

					   }
					
				} else {
					
					displayAlert("No Network Connection Available !!!");
				
				}
			

				
			}		 
		});
		
		Button email = (Button) popUpView.findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) {
				
				mpopup.dismiss();
				
				// EmailSend receives the song subject and body.
				Intent intent = new Intent(LatestFilmDescriptionActivity.this, EmailSend.class);
				intent.putExtra("subject", "I am listening to song "+ songNam);
				intent.putExtra("extraInfo", "I am listening to song "+ songNam +" via Desi Music on Android."+ " Click to download the app from Play Store http://short.example/app \n\nSend from my Android device");
				startActivity(intent);
			}
		});
		
				}
			});
			
		
			
		// Remove-favourite button. Users whose id is 1 or empty go to MytuneFacebook; others send
		// remove_favorite_song with the count shown in this row.
		holder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					
	
					if (getFacebook_UserId.equalsIgnoreCase("1")) {
					
				Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
			else
			{
				if (!getFacebook_UserId.equals("")) 
				{
					
					String favCount = favorite.getText().toString().trim();
						try {
							RemovedSongAsFavorite("remove_favorite_song", getFacebook_UserId, songid,favCount,detailsModel,position);
						} catch (Exception e) {
							e.printStackTrace();
						}
				} else {
					
					
					Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
				}
			}
					
					
				}
				
				// Posts the removal. On a true status it hides the remove button, lowers the count
				// by one, sets the song reload flags, rewrites the row through
				// update_Data_UnFav_Arraylist and marks the song unfavourite in the local
				// database. Example: a count of 7 becomes 6. On an HTTP failure, a toast gives the
				// response body or Unknown.
				private void RemovedSongAsFavorite(String request_type, String user_id, final String song_id,final String favCount,final MyPlayListDetailsModel model,final int position) throws Exception{
					
					

					JSONObject json = new JSONObject();
					json.put("request_type", request_type);
					json.put("user_id", user_id);
					json.put("song_id", song_id);

					StringEntity se = new StringEntity(json.toString());

					AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
					asyncHttpClient.post(LatestFilmDescriptionActivity.this, Common.commonurl, se, "application/json",
							new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int httpStatusCode, Header[] header,
								byte[] bytes) {
							super.onSuccess(httpStatusCode, header, bytes);

							String resp_msg = null;
							boolean isSuccess = true;
							String favoriteCount="0";
							// A reply that is not JSON, or that lacks status, sets isSuccess to
							// false, so the finally block changes nothing.
							try {

								resp_msg = new String(bytes, "UTF-8");
								if(resp_msg != null){

									JSONObject json1 = new JSONObject(resp_msg);
									boolean status = json1.getBoolean("status");
									// The row's icons and count, the row's data and the local
									// database change only when the reply has status true.
									isSuccess = status;
									if(status) {
										
										holder.favoriteImageView.setVisibility(ImageView.INVISIBLE);
										holder.unfavoriteImageView.setVisibility(ImageView.VISIBLE);
										fav_icon.setImageResource(R.drawable.like_over);
										int ct = Integer.parseInt(favCount) - 1;
										favoriteCount = String.valueOf(ct);
										favorite.setText(favoriteCount);
										
										MyTunePref.setFavSongReload(LatestFilmDescriptionActivity.this, true);
										MyTunePref.setSearchSongReload(LatestFilmDescriptionActivity.this, true);
										MyTunePref.setTopTenSongReload(LatestFilmDescriptionActivity.this, true);

										
									}
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								isSuccess = false;
							} catch (JSONException e) {
								isSuccess = false;
							}
							finally
							{
								if(isSuccess)
								{
			    				    update_Data_UnFav_Arraylist(position,model,favoriteCount);
			    				    
									DataBaseHandler db = new DataBaseHandler(Utils.currunt_act);
		    				    	db.setFavorite(song_id,"false");
		    				    	
		    				    	DataBaseHandler dbh = new DataBaseHandler(Utils.currunt_act);
		    				    	dbh.setFavorite(song_id,"false");
								}
							}
						}

						@Override
						public void onFailure(int httpStatusCode,
								Header[] header, byte[] bytes, Throwable throwable) {
							super.onFailure(httpStatusCode, header, bytes, throwable);

							String err_code = "Unknown";

							try {

								if (bytes != null) {
									err_code = new String(bytes, "UTF-8");
								}

								Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to remove song from favorite! Reason: "+ err_code, Toast.LENGTH_LONG).show();

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();

								Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to remove song from favorite! Reason: "+ err_code, Toast.LENGTH_LONG).show();

							}

						}
					});

				}
				
				// Rebuilds the row map from the model with favflag false and the new count, and
				// puts it into data, which is arraylist. It then redraws the list and sets the
				// album reload flag, so the next resume refetches this album.
				private void update_Data_UnFav_Arraylist(int position,MyPlayListDetailsModel model,String favoriteCount){
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("songid", model.getSongid() );
					map.put("name", model.getName());
					map.put("albumid", model.getAlbumid());
					map.put("cast", model.getCast());
					map.put("rate", model.getRate());
					map.put("music", model.getMusic());
					map.put("vote", model.getVote());
					map.put("song_image", model.getSong_image());
					map.put("song_url", model.getSong_url());
					map.put("singer", model.getSinger());
					map.put("albumname", model.getAlbumname());
					map.put("favcount", favoriteCount);
					map.put("favflag", "false");
					map.put("IsLyricsAvailable", IsLyricsAvailable);
					
					
					data.set(position, map);
					notifyDataSetChanged();
					
					MyTunePref.setLatestDetailsAlbumReload(context, true);
					
				}
			});
		
		// Add-favourite button, the mirror of the remove handler using favorite_song.
		holder.unfavoriteImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					
					if (getFacebook_UserId.equalsIgnoreCase("1")) {

						Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();
					}
					else
					{
						if (!getFacebook_UserId.equals("")) 
						{
							
							String favCount = favorite.getText().toString().trim();
							try {
								AddSongAsFavorite("favorite_song", getFacebook_UserId, songid,favCount,detailsModel, position);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							
							
							Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
							startActivity(i);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							finish();
						}
					}
							
							
						
					
				}
				
				
				// Posts the add. On a true status it shows the filled heart, raises the count by
				// one (7 becomes 8), sets the song reload flags, rewrites the row through
				// update_Data_Fav_Arraylist and marks the song favourite in the local database.
				private void AddSongAsFavorite(String request_type, String user_id, final String song_id,final String favCount,final MyPlayListDetailsModel model,final int position) throws Exception{
					

				JSONObject json = new JSONObject();
				json.put("request_type", request_type);
				json.put("user_id", user_id);
				json.put("song_id", song_id);

				StringEntity se = new StringEntity(json.toString());			

				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
				asyncHttpClient.post(LatestFilmDescriptionActivity.this, Common.commonurl, se, "application/json",
						new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int httpStatusCode, Header[] header,
							byte[] bytes) {
						super.onSuccess(httpStatusCode, header, bytes);

						String resp_msg;
						boolean isSuccess = true;
						String favoriteCount = "0";
						// As with removal, a reply that is not JSON or lacks status leaves the
						// row, list and database unchanged.
						try {

							resp_msg = new String(bytes, "UTF-8");
							if(resp_msg == null) return ;
							

							JSONObject json1 = new JSONObject(resp_msg);
							boolean status = json1.getBoolean("status");
							isSuccess = status;
							if(status) {
								holder.favoriteImageView.setVisibility(ImageView.VISIBLE);
								holder.unfavoriteImageView.setVisibility(ImageView.INVISIBLE);
								holder.favoriteImageView.setImageResource(R.drawable.heart);
								fav_icon.setImageResource(R.drawable.red_heart);
								int ct = Integer.parseInt(favCount)+1;
								favoriteCount = String.valueOf(ct);
								favorite.setText(favoriteCount);
								
								MyTunePref.setFavSongReload(LatestFilmDescriptionActivity.this, true);
								MyTunePref.setSearchSongReload(LatestFilmDescriptionActivity.this, true);
								MyTunePref.setTopTenSongReload(LatestFilmDescriptionActivity.this, true);

							}



						} catch (UnsupportedEncodingException e) {
							isSuccess = false;
							e.printStackTrace();
						} catch (JSONException e) {
							isSuccess = false;
						}
						finally
						{
							if(isSuccess)
							{
		    				    update_Data_Fav_Arraylist(position,model,favoriteCount);
		    				    
								DataBaseHandler db = new DataBaseHandler(Utils.currunt_act);
		    				    db.setFavorite(song_id,"true");
		    				    
		    				    DataBaseHandler dbh = new DataBaseHandler(Utils.currunt_act);
		    				    dbh.setFavorite(song_id,"true");
							}
						}

					}

					@Override
					public void onFailure(int httpStatusCode, Header[] header,
							byte[] bytes, Throwable throwable) {
						super.onFailure(httpStatusCode, header, bytes, throwable);

						String err_code = "Unknown";

						try {

							if (bytes != null) {
								err_code = new String(bytes, "UTF-8");
							}

							Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to add song to favorite! Reason: "+ err_code, Toast.LENGTH_LONG).show();

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();

							Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to add song to favorite! Reason: "+ err_code, Toast.LENGTH_LONG).show();

						}

					}
				});

			}
			
				// Same rebuild as the unfavourite case, but with favflag true.
				private void update_Data_Fav_Arraylist(int position,MyPlayListDetailsModel model,String favoriteCount) {
					
					HashMap<String, String> map = new HashMap<String, String>();

					
					map.put("songid", model.getSongid() );
					map.put("name", model.getName());
					map.put("albumid", model.getAlbumid());
					map.put("cast", model.getCast());
					map.put("rate", model.getRate());
					map.put("music", model.getMusic());
					map.put("vote", model.getVote());
					map.put("song_image", model.getSong_image());
					map.put("song_url", model.getSong_url());
					map.put("singer", model.getSinger());
					map.put("albumname", model.getAlbumname());
					map.put("favcount", favoriteCount);
					map.put("favflag", "true");
					map.put("IsLyricsAvailable", IsLyricsAvailable);
					
					
					data.set(position, map);
					notifyDataSetChanged();
					
			         MyTunePref.setLatestDetailsAlbumReload(context, true);
					
				}
			});
		
		// Sends only this song's id to SelectPlaylist, tagged adapter.
		holder.img_addto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				if (getFacebook_UserId.equalsIgnoreCase("1")) {

					Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
				}
				else
				{
					if (!getFacebook_UserId.equals("")) 
					{
						
						Intent intent = new Intent(LatestFilmDescriptionActivity.this, SelectPlaylist.class);
						intent.putExtra("song_id", songid);
			    		intent.putExtra("getTag", "adapter");
			    		startActivity(intent);
					} else {
						
						
						Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();
					}
				}
				
				
				
				
			}
		});
		
			return convertView;
	    }

		
	}

	/**
	 *Mini Player Check
	 */
	public static void setMideaplayerIcon() {
		if (mini_pause != null || mini_pause != null) {
			
			// Shows pause while the player is playing. Otherwise, including when there is no
			// player, it shows play.
			if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
				Log.d("player_status", "Paush");
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status", "play");
			}
		}
	}

	// Getting Background data Content
	private class MySongLatestList extends AsyncTask<Void, Void, Void> {

		/**
		 * Overlay shown instead of the progress dialog when the album has no cache yet.
		 */
		private AlbumLoader albumLoader;
		private boolean isOverlayDisplayed = false;

		@Override
		protected void onPreExecute() {

			// Old rows are dropped and the adapter detached before the reload so the list never
			// shows stale entries, nor a list that the reload refills off the main thread.
			if (arraylist.size() > 0) {
				arraylist.clear();
			}
			list.setAdapter(null);

			// A cached album gets a short progress dialog. An uncached album shows AlbumLoader
			// with the cover and name from the intent while generate fetches from the server.
			if (isDataAvailable()) {

				mProgressDialog = ProgressDialog.show(
						LatestFilmDescriptionActivity.this, null,
						"Just a few seconds");

			} else {

				albumLoader = new AlbumLoader(
						LatestFilmDescriptionActivity.this, _album_image,
						_album_name);
				albumLoader.show();
				parentView.addView(albumLoader);
				isOverlayDisplayed = true;

			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Loads the cache off the main thread, generating it first when needed.
			fetchCacheData();
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			// Refreshes the current-song fields now that the cache has loaded.
			getSingleData();
			getMultipleData();

			if (isOverlayDisplayed) {

				albumLoader.hide();
				parentView.removeView(albumLoader);

			} else {

				if (mProgressDialog != null && mProgressDialog.isShowing()) {

					mProgressDialog.dismiss();

				}

			}

			// Album heart: true shows the remove button and false the add button.
			if (favflag.equals("true")) {

				favicon.setImageResource(R.drawable.red_heart);
				favorite.setVisibility(View.VISIBLE);
				unfavorite.setVisibility(View.GONE);

			} else if (favflag.equals("false")) {
				favicon.setImageResource(R.drawable.like_over);
				unfavorite.setVisibility(View.VISIBLE);
				favorite.setVisibility(View.GONE);
			}

			imageLoader = ImageLoader1
					.getInstance(getApplicationContext());

			// A blank or missing count shows as 0.
			if (afavcont == null || afavcont.trim().length() <= 0) {
				likes.setText(" 0 " + "users like it");
			} else {
				likes.setText(" " + afavcont + " " + "users like it");
			}

			film.setText(albumname);
			txtSelected.setText(albumname);

			if (afavcont == null || afavcont.trim().length() == 0) {
				hearttxt.setText("0");
			} else {
				hearttxt.setText(afavcont);
			}

			if (commntCOunt == null || commntCOunt.trim().length() == 0) {
				commenttxt.setText("0");
			} else {
				commenttxt.setText(commntCOunt);
			}

			// A null cast or director shows No info available.
			if (albumcast != null) {
				actors.setText(albumcast);
			} else {
				actors.setText("No info available");
			}

			if (albumdir != null) {
				music.setText(albumdir);
			} else {
				music.setText("No info available");
			}

			// Loads the cover from albumimage, showing iconnn as the placeholder.
			UrlImageViewHelper.setUrlDrawable(img, albumimage,
					R.drawable.iconnn);

			adapter = new LazyAdapterNewSecond1(LatestFilmDescriptionActivity.this,
					arraylist);
			// Pull-to-refresh is disabled, so the list offers no refresh gesture.
			list.setMode(PullToRefreshBase.Mode.DISABLED);
			list.setAdapter(adapter);

			// Tapping a row queues its song. If songs are already queued, it is added unless
			// present, with a toast either way. If the queue is empty, it also becomes the current
			// song: the player is released, MyPlayer starts with it, proceedNewSong waits and Now
			// playing is rewired.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

					// Storing existing database table into arrayList
					List<Contact> contacts = baseHandler.getAllContacts();

					for (Contact cn : contacts) {
						imageArry.add(cn);
						idList.add(cn.getID());
					}

					// idList only grows in this handler, so size is non-zero whenever any contact
					// is queued.
					size = idList.size();
					// Fetching Image url and song name, singer
					if (size != 0) {
						// Checking for song id
						pos = position - 1;

						// pos is position minus one, because item positions include one header
						// row; row 1 therefore maps to arraylist index 0.
						String songimg = arraylist.get(pos).get("song_image");
						songname = arraylist.get(pos).get("name");
						album_id = arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");

						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");

						String favCount = arraylist.get(pos).get("favcount");
						String strfavflag = arraylist.get(pos).get("favflag");
						String IsLyricsAvailable = arraylist.get(pos).get(
								"IsLyricsAvailable");

						int songids = Integer.parseInt(songid);
						// add data for wait
						arraylist1 = new ArrayList<HashMap<String, String>>();
						arraylist1.addAll(arraylist);

						arrayList = getAllIDs();

						boolean exist = false;

						// Value comparison through unboxing, as in the other duplicate checks.
						for (int i = 0; i < arrayList.size(); i++) {
							if (arrayList.get(i) == songids) {
								exist = true;
								break;
							}

						}

						if (exist == true) {

							// Already queued: only a toast shows, and the queue and playback stay
							// unchanged.
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(
									R.layout.custom_toast,
									(ViewGroup) findViewById(R.id.custom_toast_layout));

							// Creating the Toast object
							Toast toast = new Toast(getApplicationContext());

							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);

							text.setText("This song(s) already exists in the\nplayer queue.");

							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);

							toast.show();

							Log.e("SONGSTATUS",
									"SONG ALREADY PRESENT IN THE PLAYLIST");

						} else {

							// Queued only. Playback and singleSong stay as they are while other
							// songs are queued.
							baseHandler.addContact(new Contact(songids,
									songname, singer, songurl, songimg,
									albumname, rate, vote, cast, music,
									album_id, strfavflag, IsLyricsAvailable));
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(
									R.layout.custom_toast,
									(ViewGroup) findViewById(R.id.custom_toast_layout));

							// Creating the Toast object
							Toast toast = new Toast(getApplicationContext());

							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);

							text.setText("Song(s) added \nto player queue.");

							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);

							toast.show();

						}

					} else {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.custom_toast,
								(ViewGroup) findViewById(R.id.custom_toast_layout));

						// Creating the Toast object
						Toast toast = new Toast(getApplicationContext());

						TextView text = (TextView) layout
								.findViewById(R.id.textToShow);

						text.setText("Song(s) added\n to player queue.");

						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);

						toast.show();

						// Same header offset as above: position minus one indexes arraylist.
						pos = position - 1;

						String songimg = arraylist.get(pos).get("song_image");

						songname = arraylist.get(pos).get("name");

						album_id = arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");

						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");

						String favCount = arraylist.get(pos).get("favcount");
						String strfavflag = arraylist.get(pos).get("favflag");
						String IsLyricsAvailable = arraylist.get(pos).get(
								"IsLyricsAvailable");

						int songids = Integer.parseInt(songid);
						// add data for wait
						arraylist1 = new ArrayList<HashMap<String, String>>();
						arraylist1.addAll(arraylist);

						// Storing current song ID to database table
						SQLiteDatabase db = baseHandler.getWritableDatabase();
						// singleSong is emptied, then holds this song's id as the current song.
						db.delete("singleSong", null, null);
						ContentValues values = new ContentValues();
						values.put("_id", songid);
						db.insert("singleSong", null, values);
						db.close();

						arrayList = getAllIDs();

						try {
							if (MyPlayer.mMediaPlayer != null) {
								MyPlayer.mMediaPlayer.pause();
								MyPlayer.mMediaPlayer.release();
							}
						} catch (Exception e) {

						}

						SharedPreferences.Editor editor1;
						SharedPreferences dat1 = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						editor1 = dat1.edit();

						editor1.putString("album_id", album_id);
						editor1.putString("playingWith", "blank");
						editor1.putString("playurl", songurl);
						// pos is 0 because this song starts an empty queue.
						editor1.putString("pos", "0");
						editor1.commit();

						final Intent intent = new Intent(
								LatestFilmDescriptionActivity.this,
								MyPlayer.class);
						intent.putExtra("playurl", songurl);
						intent.putExtra("list", arraylist.get(pos));

						startService(intent);

						new proceedNewSong().execute();
						
						// Queued after MyPlayer has been started with it.
						baseHandler.addContact(new Contact(songids, songname,
								singer, songurl, songimg, albumname, rate,
								vote, cast, music, album_id, strfavflag,
								IsLyricsAvailable));
						btnnowplay.setVisibility(View.VISIBLE);

						btnnowplay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								handler.postDelayed(new Runnable() {
									public void run() {

										SharedPreferences dat;
										SharedPreferences.Editor editor;
										dat = PreferenceManager
												.getDefaultSharedPreferences(getApplicationContext());
										editor = dat.edit();
										editor.putString("lastActivity",
												"latestfilm");
										editor.commit();

										Intent i = new Intent(
												LatestFilmDescriptionActivity.this,
												PlayerActivity.class);

										// position minus one is this song's index in arraylist1.
										i.putExtra("pos", position - 1);
										i.putExtra("list", arraylist1);
										startActivity(i);
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
										finish();
									}
								}, 0);
							}
						});

					}

				}
			});

		}

	}

}
