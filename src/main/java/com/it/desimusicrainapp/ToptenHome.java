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
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.AppObject;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.views.AlbumOverlayView;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The top-ten songs of the current language (footer tab topten1). The list is cached in the TopTen
 * table and fetched with the "topten" request only while that table is empty; a language change
 * (CommonSlide.emptyAll) or a top-ten reload flag empties it. The static helpers at the end (slide
 * menu, song rows, playing and queueing) are shared with SearchHome, whose song results have the
 * same shape.
 */
public class ToptenHome extends CommonSlide {
	public static ImageView imageviewupon;

	String tableName = "TopTen";
	/**
	 * The rows the adapter shows. It is refilled in place on the UI thread once a load ends.
	 */
	ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
	SongAdapter songAdapter;
	PullToRefreshListView list;
	RelativeLayout toptenParentView;
	ViewGroup tabBar;
	Button btnnowplay;
	TextView title;
	ProgressDialog mProgressDialog;

	String getTagValue = "topten", proceedValue = "topTen", tag = "topten";
	String tagValueForHeighlightTaskbarButton = "topten";
	String playingWith = "";
	private String getFacebook_UserId = "0";
	int page = 1;
	/**
	 * The server sends at most ten songs for this request.
	 */
	int max = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Utils.currunt_act = ToptenHome.this;

		initSlideMenu(this, R.layout.topten_home);
		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		title = (TextView) tabBar.findViewById(R.id.txtTitle1);
		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);
		toptenParentView = (RelativeLayout) app.findViewById(R.id.topten_parent);
		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		songAdapter = new SongAdapter(this, arraylist, toptenParentView, "topten",
				Utils.INVOKE_TOPTEN, null, null);
		list.setAdapter(songAdapter);

		ImageView searchicn = (ImageView) app.findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchViewPopup.getSearchViewPopup(ToptenHome.this, tabBar);
			}
		});

		// The footer highlights topten1, and MytuneFacebook returns here for proceedValue "topTen".
		initTaskBarButtons();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("getTagValue", getTagValue);
		editor.putString("proceedValue", proceedValue);
		editor.putString("tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);
		editor.putString("tag", tag);
		editor.commit();

		getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
		lang = preferences.getString("lang", lang);
		// "hindi" is stored in lower case; the other languages are shown as stored.
		if (lang.equals("hindi")) {
			title.setText("Top 10 \n Hindi");
		} else {
			title.setText("Top 10 \n " + lang);
		}

		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openNowPlaying(ToptenHome.this, "topten", null, null);
			}
		});

		AdView adView = new AdView(ToptenHome.this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.addd);
		rlayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees every result first; only those it does not handle reach super.
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void initTaskBarButtons() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);

		if (null != layout) {
			layout.addView(Utils.initTaskBarButtons(ToptenHome.this,
					R.id.topten1, tabBar));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.currunt_act = ToptenHome.this;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("getTagValue", getTagValue);
		editor.putString("tag", tag);
		editor.commit();
		playingWith = preferences.getString("playingWith", playingWith);
		showNowPlaying(btnnowplay, playingWith, this);

		// Either reload flag empties the cache once, so the load below asks the server again.
		AppObject appObject = (AppObject) getApplication();
		if (MyTunePref.doReloadTopTen(ToptenHome.this) || appObject.isDoReloadTopTenList()) {
			MyTunePref.setTopTenSongReload(ToptenHome.this, false);
			appObject.setReloadTopTenList(false);
			empty();
		}
		new TopTenList().execute();

		// initMiniplayer assigns the static views that the code below and Utils.notifyAll use.
		initMiniplayer();
		setMideaplayerIcon();
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);
	}

	@Override
	protected void onStart() {
		Intent i = new Intent(this, MyPlayer.class);
		if (!isBound) {
			bindService(i, myConnection, Context.BIND_AUTO_CREATE);
		}
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to LatestHomeNew, like the other footer screens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();
			startActivity(new Intent(ToptenHome.this, LatestHomeNew.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Deletes every cached top-ten row.
	 */
	public void empty() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		db.delete(tableName, null, null);
		myDbHelper.close();
	}

	/**
	 * Reads the cached rows into rows, asking the server first when the table is empty. Returns
	 * "success", "errornetwork" when the server could not be reached, or the server's message
	 * when it sent no songs.
	 */
	String fetchCacheData(ArrayList<HashMap<String, String>> rows) {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		String result = "success";
		try {
			if (DatabaseUtils.queryNumEntries(db, tableName) == 0) {
				result = generate(db);
			}
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);
			while (cursor.moveToNext()) {
				rows.add(songMap(cursor));
			}
			cursor.close();
		} finally {
			myDbHelper.close();
		}
		return result;
	}

	/**
	 * Requests the top ten of the current language and stores them in the TopTen table.
	 */
	String generate(SQLiteDatabase db) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("request_type", "topten");
			jsonObject.put("lang", lang);
			jsonObject.put("user_id", getFacebook_UserId);
			jsonObject.put("page", page);
			jsonObject.put("max", max);
			JSONObject jObj = new JSONObject(postJson(jsonObject));
			JSONArray jsonArray = jObj.getJSONArray("song_details");
			for (int i = 0; i < jsonArray.length(); i++) {
				db.insert(tableName, null, songValues(jsonArray.getJSONObject(i)));
			}
			if (jsonArray.length() == 0) {
				return jObj.optString("message", "No songs");
			}
			return "success";
		} catch (IOException e) {
			e.printStackTrace();
			return "errornetwork";
		} catch (JSONException e) {
			e.printStackTrace();
			return "No songs";
		}
	}

	private class TopTenList extends AsyncTask<Void, Void, String> {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = ProgressDialog.show(ToptenHome.this,
					"Loading...", "Wait for few seconds");
		}

		@Override
		protected String doInBackground(Void... params) {
			return fetchCacheData(rows);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			arraylist.clear();
			arraylist.addAll(rows);
			songAdapter.notifyDataSetChanged();
			if (result.equals("errornetwork")) {
				displayAlert("Oops, can't connect. Please check network connection and restart the app.");
			} else if (!result.equals("success")) {
				Toast.makeText(ToptenHome.this, result, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void displayAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ToptenHome.this);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	// ------------------------------------------------------------------ mini player

	// Static so that Utils.notifyAll and Utils.setMideaplayerIcon reach it without an instance.
	static final MiniPlayer miniPlayer = new MiniPlayer();

	public void initMiniplayer() {
		miniPlayer.init(this, app, new MiniPlayer.ServiceSource() {
			public MyPlayer service() {
				return myService;
			}
		});
	}

	public static void fillMiniPlayer(HashMap<String, String> arraylist2, Context ctx) {
		miniPlayer.fill(arraylist2, ctx);
	}

	public static void setMideaplayerIcon() {
		miniPlayer.setIcon();
	}

	MyPlayer myService;
	boolean isBound = false;
	private ServiceConnection myConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			isBound = false;
		}
	};

	// ------------------------------------------------------------------ shared with SearchHome

	/**
	 * Builds a slide-menu screen as LatestHomeNew does: the menu (after_slide) left of the
	 * screen's own layout, the menu rows handled by CommonSlide.onClick, the language and desi
	 * sub-menus, the sign-in row, and the overlay (imageviewupon) that closes the open menu.
	 */
	static void initSlideMenu(final CommonSlide screen, int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(screen);
		screen.scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		screen.setContentView(screen.scrollView);
		screen.menu = inflater.inflate(R.layout.after_slide, null);
		screen.app = inflater.inflate(layoutId, null);

		screen.btnSlide = (Button) screen.app.findViewById(R.id.BtnSlide);
		screen.btnSlide.setOnClickListener(screen.new ClickListenerForScrolling(
				screen.scrollView, screen.menu));
		// The menu is child 0 and the screen child 1; starting at 1 keeps the menu hidden.
		screen.scrollView.initViews(new View[] { screen.menu, screen.app }, 1,
				screen.new SizeCallbackForMenu(screen.btnSlide));

		screen.fb = (LinearLayout) screen.findViewById(R.id.fb_lin);
		screen.home = (LinearLayout) screen.findViewById(R.id.home_lin);
		screen.feature = (LinearLayout) screen.findViewById(R.id.feature_lin);
		screen.movie = (LinearLayout) screen.findViewById(R.id.m4);
		screen.cate = (LinearLayout) screen.findViewById(R.id.cate_lin);
		screen.upgrade = (LinearLayout) screen.findViewById(R.id.upgrade_lin);
		screen.rate = (LinearLayout) screen.findViewById(R.id.rate_lin);
		screen.utube = (LinearLayout) screen.findViewById(R.id.utube_lin);
		screen.devo = (LinearLayout) screen.findViewById(R.id.devo_lin);
		screen.feedback = (LinearLayout) screen.findViewById(R.id.feedback);
		screen.settings = (LinearLayout) screen.findViewById(R.id.setting_lin);
		screen.hindi = (LinearLayout) screen.findViewById(R.id.m11);
		screen.tamil = (LinearLayout) screen.findViewById(R.id.m12);
		screen.telugu = (LinearLayout) screen.findViewById(R.id.m13);
		screen.malayalam = (LinearLayout) screen.findViewById(R.id.m14);
		screen.invite = (LinearLayout) screen.findViewById(R.id.invite_lin);
		screen.signIn = (Button) screen.findViewById(R.id.signIn);
		for (View row : new View[] { screen.fb, screen.home, screen.feature, screen.movie,
				screen.cate, screen.utube, screen.hindi, screen.tamil, screen.telugu,
				screen.malayalam, screen.devo, screen.settings, screen.upgrade,
				screen.feedback, screen.rate, screen.invite, screen.signIn }) {
			row.setOnClickListener(screen);
		}

		screen.hindiFont = (TextView) screen.findViewById(R.id.hindiFont);
		screen.hindiFont.setTypeface(Typeface.createFromAsset(screen.getAssets(),
				"fonts/Krdv016.ttf"));

		screen.profilePictureView = (ProfilePictureView) screen.menu.findViewById(R.id.profilePicture1);
		screen.greeting = (TextView) screen.menu.findViewById(R.id.greeting1);
		screen.userImageView = (ImageView) screen.menu.findViewById(R.id.userProfilePic1);
		// A null, "blank" or empty (logged out) login keeps the sign-in button; otherwise the user's name shows.
		if (screen.logged_in_as == null || screen.logged_in_as.equals("blank") || screen.logged_in_as.equals("")) {
			screen.signIn.setVisibility(View.VISIBLE);
		} else {
			screen.signIn.setVisibility(View.GONE);
			screen.greeting.setText(screen.fbUserName);
		}

		screen.sublenguage = (LinearLayout) screen.menu.findViewById(R.id.sub_lenguage);
		screen.lenguagemenu = (LinearLayout) screen.menu.findViewById(R.id.lenguage_menu);
		screen.subdesi = (LinearLayout) screen.menu.findViewById(R.id.sub_desi);
		screen.desimenu = (LinearLayout) screen.menu.findViewById(R.id.desi_menu);
		screen.lenguageUp = (ImageView) screen.menu.findViewById(R.id.lenguage_up);
		screen.lenguageDown = (ImageView) screen.menu.findViewById(R.id.lenguage_down);
		screen.desiUp = (ImageView) screen.menu.findViewById(R.id.desi_up);
		screen.desiDown = (ImageView) screen.menu.findViewById(R.id.desi_down);

		screen.lenguagemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// flag1 is 0 while the language sub-menu is closed; opening slides it in from
				// 10 px above, and the desi menu below moves with it.
				boolean open = screen.flag1 == 0;
				screen.sublenguage.setVisibility(open ? View.VISIBLE : View.GONE);
				screen.lenguageDown.setVisibility(open ? View.GONE : View.VISIBLE);
				screen.lenguageUp.setVisibility(open ? View.VISIBLE : View.GONE);
				screen.flag1 = open ? 1 : 0;
				TranslateAnimation lang_anim1 = new TranslateAnimation(0, 0, open ? -10 : 0, 0);
				TranslateAnimation lang_anim2 = new TranslateAnimation(0, 0, open ? -10 : 0, 0);
				lang_anim1.setDuration(300);
				lang_anim2.setDuration(300);
				screen.sublenguage.startAnimation(lang_anim1);
				screen.desimenu.startAnimation(lang_anim2);
			}
		});
		screen.desimenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				boolean open = screen.flag2 == 0;
				screen.subdesi.setVisibility(open ? View.VISIBLE : View.GONE);
				screen.desiDown.setVisibility(open ? View.GONE : View.VISIBLE);
				screen.desiUp.setVisibility(open ? View.VISIBLE : View.GONE);
				screen.flag2 = open ? 1 : 0;
				TranslateAnimation lang_anim3 = new TranslateAnimation(0, 0, open ? -10 : 0, 0);
				lang_anim3.setDuration(100);
				screen.subdesi.startAnimation(lang_anim3);
			}
		});

		final ImageView upon = (ImageView) screen.findViewById(R.id.imageviewupon);
		upon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the dimmed screen closes the menu.
				menuOut = !menuOut;
				upon.setVisibility(View.GONE);
				screen.scrollView.smoothScrollTo(screen.menuWidth, 0);
				screen.overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * POSTs a JSON request to Common.commonurl and returns the reply's body.
	 */
	static String postJson(JSONObject json) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		// Only the connection attempt is bounded.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), Utils.HTTP_CONN_TIMEOUT);
		HttpPost httppost = new HttpPost(Common.commonurl);
		StringEntity se = new StringEntity(json.toString(), "UTF-8");
		se.setContentType(new BasicHeader("Content-Type", "application/json"));
		httppost.setEntity(se);
		HttpResponse response = httpClient.execute(httppost);
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	/**
	 * One SONG of a server reply as a row of TopTen or SearchSong (the columns of
	 * AlbumSongDetails' songs).
	 */
	static ContentValues songValues(JSONObject song) throws JSONException {
		ContentValues values = new ContentValues();
		values.put("songName", song.getString("song_name"));
		values.put("songCast", song.getString("cast"));
		values.put("songRate", song.getString("rate"));
		values.put("albumId", song.getString("album_id"));
		values.put("songMusicDirector", song.getString("music_dir"));
		values.put("songVote", song.getString("vote"));
		values.put("songImage", song.getString("song_image"));
		values.put("songUrl", song.getString("song_url_android"));
		values.put("singerName", song.getString("singers"));
		values.put("songFilmName", song.getString("film_name"));
		values.put("songId", song.getString("song_id"));
		values.put("songFavCount", song.getString("fav_count"));
		values.put("songFavFlag", song.getString("fav_flag"));
		values.put("IsLyricsAvailable", song.optString("IsLyricsAvailable", "NO"));
		return values;
	}

	/**
	 * A song row as the map the player queue, MyPlayer and the mini player read (the keys of
	 * LatestFilmDescriptionActivity's song maps).
	 */
	static HashMap<String, String> songMap(Cursor cursor) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", cursor.getString(cursor.getColumnIndex("songName")));
		map.put("cast", cursor.getString(cursor.getColumnIndex("songCast")));
		map.put("rate", cursor.getString(cursor.getColumnIndex("songRate")));
		map.put("albumid", cursor.getString(cursor.getColumnIndex("albumId")));
		map.put("music", cursor.getString(cursor.getColumnIndex("songMusicDirector")));
		map.put("vote", cursor.getString(cursor.getColumnIndex("songVote")));
		map.put("song_image", cursor.getString(cursor.getColumnIndex("songImage")));
		map.put("song_url", cursor.getString(cursor.getColumnIndex("songUrl")));
		map.put("singer", cursor.getString(cursor.getColumnIndex("singerName")));
		map.put("albumname", cursor.getString(cursor.getColumnIndex("songFilmName")));
		map.put("songid", cursor.getString(cursor.getColumnIndex("songId")));
		map.put("favcount", cursor.getString(cursor.getColumnIndex("songFavCount")));
		map.put("favflag", cursor.getString(cursor.getColumnIndex("songFavFlag")));
		map.put("IsLyricsAvailable", cursor.getString(cursor.getColumnIndex("IsLyricsAvailable")));
		return map;
	}

	/**
	 * Shows the Now Playing button while the player queue has songs or the radio plays.
	 */
	static void showNowPlaying(Button btnnowplay, String playingWith, Context ctx) {
		if (Utils.getPlayerQueueSize(ctx) > 0 || playingWith.equals("playingWithRadio")) {
			btnnowplay.setVisibility(View.VISIBLE);
		} else {
			btnnowplay.setVisibility(View.GONE);
		}
	}

	/**
	 * Now Playing: the radio player while the radio plays, otherwise the player on the current
	 * song. activityName (and the search extras, when given) bring Back to the calling screen.
	 */
	static void openNowPlaying(Activity act, String activityName, String searchkeyword,
			String searchkeywordby) {
		String playingWith = PreferenceManager.getDefaultSharedPreferences(act)
				.getString("playingWith", "");
		if (playingWith.equals("playingWithRadio")) {
			startPlayer(act, PlayeradActivity.class, activityName, searchkeyword,
					searchkeywordby, 0, null);
		} else if (Utils.getPlayerQueueSize(act) > 0) {
			startPlayer(act, PlayerActivity.class, activityName, searchkeyword, searchkeywordby,
					0, Utils.getSingleData(act));
		}
	}

	/**
	 * Opens the player with the song list as a one-song list at pos 0 (as Utils.GotoPlayer
	 * does); the player itself reads the current song from the queue.
	 */
	static void startPlayer(Activity act, Class<?> player, String activityName,
			String searchkeyword, String searchkeywordby, int pos,
			ArrayList<HashMap<String, String>> songs) {
		Intent i = new Intent(act, player);
		i.putExtra("activityName", activityName);
		if (searchkeyword != null) {
			i.putExtra("searchkeyword", searchkeyword);
			i.putExtra("searchkeywordby", searchkeywordby);
		}
		i.putExtra("pos", pos);
		if (songs != null) {
			i.putExtra("list", songs);
		}
		act.startActivity(i);
		act.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		act.finish();
	}

	/**
	 * Adds the song to the player queue (table contacts) unless it is there already, and
	 * returns its index in the queue (an index below the old queue size means it was there).
	 * The first song of an empty queue also becomes the current track and starts, as
	 * SearchPlayListDetails does, so a queue always has a current song.
	 */
	static int queueSong(Activity act, HashMap<String, String> map) {
		DataBaseHandler baseHandler = new DataBaseHandler(act);
		ArrayList<HashMap<String, String>> queue = baseHandler.getAllContacts1();
		for (int i = 0; i < queue.size(); i++) {
			if (queue.get(i).get("songid").equals(map.get("songid"))) {
				return i;
			}
		}
		baseHandler.addContact(new Contact(Integer.parseInt(map.get("songid")),
				map.get("name"), map.get("singer"), map.get("song_url"),
				map.get("song_image"), map.get("albumname"), map.get("rate"),
				map.get("vote"), map.get("cast"), map.get("music"), map.get("albumid"),
				map.get("favflag"), map.get("IsLyricsAvailable")));
		showQueueToast(act, "Song(s) added \nto player queue.");
		if (queue.size() == 0) {
			startSong(act, 0);
		}
		return queue.size();
	}

	/**
	 * Plays the song: it is queued (once), made the current track and started, and the player
	 * opens with activityName so that its Back returns to the calling screen.
	 */
	static void playSong(Activity act, ArrayList<HashMap<String, String>> songs, int position,
			String activityName, String searchkeyword, String searchkeywordby) {
		boolean wasEmpty = Utils.getPlayerQueueSize(act) == 0;
		int index = queueSong(act, songs.get(position));
		// queueSong has already started the first song of an empty queue.
		if (!wasEmpty) {
			startSong(act, index);
		}
		ArrayList<HashMap<String, String>> song = new ArrayList<HashMap<String, String>>();
		song.add(songs.get(position));
		startPlayer(act, PlayerActivity.class, activityName, searchkeyword, searchkeywordby,
				0, song);
	}

	/**
	 * Starts queue entry index in MyPlayer through Utils.fetchData, which stores it as the
	 * current track. The radio gives way first, and a playing song is stopped.
	 */
	private static void startSong(Activity act, int index) {
		try {
			if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
				MyPlayer.mMediaPlayer.stop();
				MyPlayer.mMediaPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(act).edit();
		editor.putString("playingWith", "blank");
		editor.commit();
		Utils.fetchData(index, act.getApplicationContext());
	}

	static void showQueueToast(Activity act, String message) {
		View layout = act.getLayoutInflater().inflate(R.layout.custom_toast,
				(ViewGroup) act.findViewById(R.id.custom_toast_layout));
		TextView text = (TextView) layout.findViewById(R.id.textToShow);
		text.setText(message);
		Toast toast = new Toast(act.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 150);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Song rows (top_ten_list_item): a tap plays the song; More opens play and add-to-queue; the
	 * image opens the album overlay, whose "Go To Album" opens the album screen with type
	 * invokeType (and the search extras, so its Back returns to SearchHome).
	 */
	static class SongAdapter extends BaseAdapter {
		Activity context;
		ArrayList<HashMap<String, String>> data;
		ViewGroup parentView;
		String activityName, invokeType, searchkeyword, searchkeywordby;

		SongAdapter(Activity context, ArrayList<HashMap<String, String>> data,
				ViewGroup parentView, String activityName, String invokeType,
				String searchkeyword, String searchkeywordby) {
			this.context = context;
			this.data = data;
			this.parentView = parentView;
			this.activityName = activityName;
			this.invokeType = invokeType;
			this.searchkeyword = searchkeyword;
			this.searchkeywordby = searchkeywordby;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.top_ten_list_item,
					parent, false);
			final HashMap<String, String> resultp = data.get(position);
			((TextView) itemView.findViewById(R.id.title)).setText(resultp.get("name"));
			((TextView) itemView.findViewById(R.id.singers)).setText(resultp.get("albumname"));
			// org.json writes a JSON null as the text "null", which shows as 0.
			String favCount = resultp.get("favcount");
			((TextView) itemView.findViewById(R.id.favorite_data)).setText(
					favCount == null || favCount.equals("null") ? "0" : favCount);
			String vote = resultp.get("vote");
			((TextView) itemView.findViewById(R.id.like_data)).setText(
					vote == null || vote.equals("null") ? "0" : vote);
			((ImageView) itemView.findViewById(R.id.fav_icon)).setImageResource(
					"true".equals(resultp.get("favflag")) ? R.drawable.red_heart : R.drawable.like_over);

			final ImageView flag = (ImageView) itemView.findViewById(R.id.image);
			UrlImageViewHelper.setUrlDrawable(flag, resultp.get("song_image"), R.drawable.iconnn);
			flag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlbumOverlayView albumOverlayView = new AlbumOverlayView(context);
					albumOverlayView.setAlbum_title(resultp.get("albumname"));
					albumOverlayView.setAlbum_id(resultp.get("albumid"));
					albumOverlayView.setAlbum_url(resultp.get("song_image"));
					albumOverlayView.setDoHideAlbumTxt(false);
					albumOverlayView.setInvoke_type(invokeType);
					if (searchkeyword != null) {
						albumOverlayView.setAlbumType(AlbumOverlayView.Album_type.SEARCH_TYPE);
						albumOverlayView.setSearchKeyword(searchkeyword);
						albumOverlayView.setSearchkeywordBy(searchkeywordby);
					}
					albumOverlayView.setupOverlay();
					parentView.addView(albumOverlayView);
				}
			});

			final Button popup = (Button) itemView.findViewById(R.id.show_popup);
			final Button unpopup = (Button) itemView.findViewById(R.id.show_popup1);
			final View actionLayout = itemView.findViewById(R.id.actions);
			View.OnClickListener toggle = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean open = actionLayout.getVisibility() == View.GONE;
					actionLayout.setVisibility(open ? View.VISIBLE : View.GONE);
					unpopup.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
					popup.setVisibility(open ? View.INVISIBLE : View.VISIBLE);
				}
			};
			popup.setOnClickListener(toggle);
			unpopup.setOnClickListener(toggle);
			// Sharing and favourites are not offered on these rows.
			itemView.findViewById(R.id.img_share).setVisibility(View.GONE);
			itemView.findViewById(R.id.img_favorite).setVisibility(View.GONE);
			itemView.findViewById(R.id.img_unfavorite).setVisibility(View.GONE);

			View.OnClickListener play = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playSong(context, data, position, activityName, searchkeyword, searchkeywordby);
				}
			};
			itemView.setOnClickListener(play);
			itemView.findViewById(R.id.img_playnow).setOnClickListener(play);
			itemView.findViewById(R.id.img_addto).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int queued = Utils.getPlayerQueueSize(context);
					if (queueSong(context, resultp) < queued) {
						showQueueToast(context, "This song(s) already exists in the\nplayer queue.");
					}
					actionLayout.setVisibility(View.GONE);
					unpopup.setVisibility(View.INVISIBLE);
					popup.setVisibility(View.VISIBLE);
				}
			});
			return itemView;
		}
	}
}
