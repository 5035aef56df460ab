/*
 * Shows the album, title and singer of one song and fetches its lyrics in two network steps, next
 * to a mini player bar for the background MyPlayer service. Each onResume fills the labels, picks
 * the song id by the invoker extra and starts getLyruxURL, whose result URL is handed to
 * readFromLyricsURL, whose text lands in the lyrics view. The activity binds to MyPlayer in
 * onStart and unbinds in onStop. Static view fields let the static fillMiniPlayer and
 * setMideaplayerIcon update the most recently set up mini player from elsewhere, and the back key
 * and now-playing button return to a player screen chosen by invoker.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.it.xml.XMLParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LyricsActivity extends Activity {
	private TextView mAlbum = null;
	private TextView mSongTitle = null;
	private TextView mMusic = null;
	private TextView mHeader = null;
	private TextView mHeader1 = null;
	private TextView mHeader2 = null;
	private TextView mLirics = null;
	/**
	 * Endpoint that getLyruxURL queries for the lyrics location; its final form comes from
	 * Common.url.
	 */
	public String LyruxUrl = com.it.commonclass.Common.url("http://www.songportal.example/iphone/iphone_for_rating_v2.php");
	/**
	 * Shared by getLyruxURL runs; each response byte is appended here as one char before parsing.
	 */
	StringBuffer responseMessage = new StringBuffer();
	DataInputStream dis = null;
	String lyricsUrl = "";
	private Button mBack = null;
	private Button mPlayer = null;
	/**
	 * Selects where song data comes from and which player screen back leads to: "radio", "player"
	 * or "other".
	 */
	private String invoker = null;
	int pos;
	String getSongId;
	/**
	 * Song list from the "list" extra; for "radio" only entry 0 is read, and the list is passed on
	 * with pos when returning to PlayerActivity.
	 */
	ArrayList<HashMap<String, String>> arl;
	RelativeLayout topbarfirst;
	/**
	 * Static so the static fillMiniPlayer and setMideaplayerIcon can reach them; reassigned by
	 * every initMiniplayer call, so they refer to the views of the last LyricsActivity resumed,
	 * and both methods do nothing while mini_player is null.
	 */
	static RelativeLayout mini_player;
	static TextView textMiniPlayerAlbum, textMiniPlayerSong;
	static ImageView txtMore;
	static Button gotoPlayer;
	private static ImageView mini_play, mini_pause;
	/**
	 * Set only once onServiceConnected runs, so it stays null for a while after bindService is
	 * called.
	 */
	MyPlayer myService;
	private LogoutReceiver logoutReceiver;
	/**
	 * Tracks the binding so onStart binds at most once and onStop unbinds only what was bound.
	 */
	boolean isBound = false;
	private ServiceConnection myConnection = new ServiceConnection() {

				public void onServiceConnected(ComponentName className, IBinder service) {
					// The cast holds only for the binder type MyPlayer returns within the same
					// process.
					MyPlayer.MyLocalBinder b = (MyPlayer.MyLocalBinder) service;
					myService = b.getService();
					isBound = true;
				}

				public void onServiceDisconnected(ComponentName arg0) {
					isBound = false;
				}
			};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * for setting volume control stream to music
		 */
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Replaces the default handler for every thread in the process that has no handler of its
		// own, not only this activity's.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
		setContentView(R.layout.lyrics);
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		// Unchecked cast; a missing "list" extra yields null.
		arl = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("list");
		pos = getIntent().getIntExtra("pos", 0);
		invoker = getIntent().getStringExtra("invoker");
		mAlbum = (TextView) findViewById(R.id.lyruxAlbum);
		mSongTitle = (TextView) findViewById(R.id.lyruxSong);
		mMusic = (TextView) findViewById(R.id.lyruxSinger);
		mHeader = (TextView) findViewById(R.id.textselected);
		mHeader1 = (TextView) findViewById(R.id.textselected1);
		mHeader2 = (TextView) findViewById(R.id.textselected2);
		mLirics = (TextView) findViewById(R.id.textlyrics);
		mBack = (Button) findViewById(R.id.btnBack);
		mPlayer = (Button) findViewById(R.id.btnnowplay);
		topbarfirst = (RelativeLayout) findViewById(R.id.topbarfirst);
		// Called after topbarfirst is looked up, since that view is handed to
		// Utils.initTaskBarButtons.
		initTaskBarButtons();
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String playingWith = "";
				playingWith = pref.getString("playingWith", playingWith);
				// Only closes this screen, unlike the hardware back key in onKeyDown, which opens
				// a player screen.
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		mPlayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String playingWith = "";
				playingWith = pref.getString("playingWith", playingWith);
				// Same routing as the back key: "radio" opens PlayeradActivity with no extras,
				// "player" and "other" reopen PlayerActivity at pos with the same list, and any
				// other value does nothing.
				if (invoker.equals("radio")) {
					Intent i = new Intent(LyricsActivity.this, com.it.media.PlayeradActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					LyricsActivity.this.finish();
				} else if (invoker.equals("player") || invoker.equals("other")) {
					Intent intent = new Intent(LyricsActivity.this, PlayerActivity.class);
					intent.putExtra("list", arl);
					intent.putExtra("pos", pos);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					LyricsActivity.this.finish();
				}
			}
		});
	}

	@Override
	protected void onStop() {
		// Unbinding here and binding in onStart keep the service connection to the started
		// lifetime of the activity.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
		super.onStop();
	}

	@Override
	protected void onStart() {
		Intent intent = new Intent(LyricsActivity.this, MyPlayer.class);
		if (isBound == false) {
			Log.e("BIND", "SERVICE BINDED ONSTART");
			// BIND_AUTO_CREATE starts MyPlayer if it is not running; myService arrives later
			// through onServiceConnected.
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		super.onStart();
	}

	/**
	 * Fills the header and detail labels, picks the song id and starts getLyruxURL; since onResume
	 * calls it, each return to the activity fetches the lyrics again. Example: invoker "other"
	 * with extra songid "42" sends 42 as the songid request property. Any other invoker leaves the
	 * labels as laid out and starts no fetch.
	 */
	private void setValuesToItems() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String playingWith = "";
		playingWith = pref.getString("playingWith", playingWith);
		if (invoker.equals("radio")) {
			// Radio data is taken only from entry 0 of arl, whatever pos holds.
			String songname = arl.get(0).get("name");
			String album = arl.get(0).get("albumname");
			String music = arl.get(0).get("music");
			String singer = arl.get(0).get("singer");
			mAlbum.setText("Album: " + album);
			mSongTitle.setText("Song Title: " + songname);
			mMusic.setText("Singer: " + music);
			mHeader.setText(album);
			mHeader1.setText(songname);
			mHeader2.setText(singer);
			getSongId = arl.get(0).get("songid");
			new getLyruxURL().execute();
		} else if (invoker.equals("player")) {
			String songname = getIntent().getStringExtra("songname");
			String album = getIntent().getStringExtra("album");
			String music = getIntent().getStringExtra("music");
			String singer = getIntent().getStringExtra("singer");
			mAlbum.setText("Album: " + album);
			mSongTitle.setText("Song Title: " + songname);
			mMusic.setText("Singer: " + singer);
			mHeader.setText(album);
			mHeader1.setText(songname);
			mHeader2.setText(singer);
			// Here the id comes from the local singleSong table rather than the intent.
			getSongId();
			new getLyruxURL().execute();
		} else if (invoker.equals("other")) {
			String songname = getIntent().getStringExtra("songname");
			String album = getIntent().getStringExtra("album");
			String music = getIntent().getStringExtra("music");
			String singer = getIntent().getStringExtra("singer");
			mAlbum.setText("Album: " + album);
			mSongTitle.setText("Song Title: " + songname);
			mMusic.setText("Singer: " + singer);
			mHeader.setText(album);
			mHeader1.setText(songname);
			mHeader2.setText(singer);
			getSongId = getIntent().getStringExtra("songid");
			Log.d("Song Id-----------", getSongId + "----------");
			new getLyruxURL().execute();
		}
	}

	public void initTaskBarButtons() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = pref.getString("tagValueForHeighlightTaskbarButton", tagValueForHeighlightTaskbarButton);
		int id = 0;
		// Maps the saved tab tag to the id to highlight; "mytune" maps to more1, and an unmatched
		// or missing tag leaves id 0.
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
		LinearLayout tableRow2 = (LinearLayout) findViewById(R.id.tablerow1);
		// The task bar is added only when the layout contains tablerow1.
		if (tableRow2 != null) {
			tableRow2.addView(Utils.initTaskBarButtons(this, id, topbarfirst));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a new lyrics request begins each time the activity comes back.
		setValuesToItems();
		// Records this activity as current; the mini player's play listener uses it as the context
		// for its bind intent.
		Utils.currunt_act = LyricsActivity.this;
		Intent intent = new Intent(LyricsActivity.this, MyPlayer.class);
		if (myConnection == null && isBound == false) {
			Log.e("BIND", "SERVICE BINDED ONRESUME");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
		initMiniplayer();
		try {
			// A player that exists but is paused leaves the icons as the layout or earlier calls
			// left them.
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
		// Called after initMiniplayer, which assigns the static mini player views for this
		// activity.
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(LyricsActivity.this), LyricsActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches super, so the default back action does not run; for an
		// invoker other than the three handled, back does nothing.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String playingWith = "";
			playingWith = pref.getString("playingWith", playingWith);
			if (invoker.equals("radio")) {
				Intent i = new Intent(LyricsActivity.this, com.it.media.PlayeradActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				LyricsActivity.this.finish();
			} else if (invoker.equals("player") || invoker.equals("other")) {
				Intent intent = new Intent(LyricsActivity.this, PlayerActivity.class);
				intent.putExtra("list", arl);
				intent.putExtra("pos", pos);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				LyricsActivity.this.finish();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public String getLyricsDataFromURL(String url) {
		String lyricsTxt = null;
		try {
			URL u = new URL(url.replace("tunehub", "songportal"));
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.connect();
			InputStream in = c.getInputStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bo.write(buffer, 0, len);
			}
			lyricsTxt = bo.toString();
			bo.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lyricsTxt;
	}

	/**
	 * Stores the _id of the first singleSong row in the getSongId field; an empty table keeps the
	 * earlier value, which is null on the first call.
	 */
	public void getSongId() {
		DataBaseHandler dbHandler = new DataBaseHandler(getApplicationContext());
		SQLiteDatabase database = dbHandler.getReadableDatabase();
		String selectQuery = "select * from singleSong";
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			getSongId = cursor.getString(cursor.getColumnIndex("_id"));
		}
		database.close();
		cursor.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Second step: downloads the lyrics text from the URL found by getLyruxURL while a progress
	 * dialog is shown.
	 */
	private class readFromLyricsURL extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(LyricsActivity.this, null, "Loading lyrics..");
			progressDialog.getWindow().setGravity(Gravity.CENTER);
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the URL string passed in by getLyruxURL.onPostExecute.
			String lyrics_data = getLyricsDataFromURL(params[0]);
			return lyrics_data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Null means the download failed; an empty body still counts as success and clears the
			// lyrics view.
			if (result != null) {
				mLirics.setText(result);
			} else {
				Toast.makeText(LyricsActivity.this, "Unable to retrieve lyrics at the moment!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * First step: asks LyruxUrl for the lyrics location of getSongId and hands that URL to
	 * readFromLyricsURL.
	 */
	private class getLyruxURL extends AsyncTask<Void, String, String> {
		private String lyrics_url = null;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(LyricsActivity.this, null, "Fetching lyrics..");
			progressDialog.getWindow().setGravity(Gravity.CENTER);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				URL hp = new URL(LyruxUrl);
				URLConnection con = hp.openConnection();
				con.setDoInput(true);
				con.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Confirguration/CLDC-1.0");
				con.setRequestProperty("Accept_Language", "en-US");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				// The query values travel as request headers, not in the URL or a body.
				con.setRequestProperty("request", "lyrics");
				con.setRequestProperty("action", "list");
				con.setRequestProperty("songid", getSongId);
				dis = new DataInputStream(con.getInputStream());
				// start each request with an empty buffer
				responseMessage.setLength(0);
				int ch;
				// Each byte becomes one char of the same value.
				while ((ch = dis.read()) != -1) {
					responseMessage.append((char) ch);
				}
				dis.close();
				StringBuffer xmlData = new StringBuffer();
				xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				xmlData.append(responseMessage.toString());
				xmlData.append("<root>");
				/**
				 * Creating new XMLParser object
				 */
				XMLParser parser = new XMLParser();
				/**
				 * Reading DOM element from XML file
				 */
				Document doc = parser.getDomElement(responseMessage.toString());
				// Parses the raw response text; if several lyricsdata elements appear, the
				// lyricsUrl of the last one is kept.
				NodeList nl = doc.getElementsByTagName("lyricsdata");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					lyrics_url = parser.getValue(e, "lyricsUrl") + "";
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Stays null when the request fails or no lyricsdata element is found, which makes
			// onPostExecute show the error toast.
			return lyrics_url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The second task starts only here, so its dialog appears after this one is dismissed.
			if (result != null) {
				new readFromLyricsURL().execute(result);
			} else {
				Toast.makeText(LyricsActivity.this, "Unable to retrieve lyrics from server!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Looks up the mini player views into the static fields and wires play and pause; it runs on
	 * every resume, so the listeners are attached again each time.
	 */
	public void initMiniplayer() {
		mini_play = (ImageView) findViewById(R.id.mini_play);
		mini_pause = (ImageView) findViewById(R.id.mini_pause);
		textMiniPlayerAlbum = (TextView) findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView) findViewById(R.id.txtminiAlbumSong);
		mini_player = (RelativeLayout) findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) findViewById(R.id.txtmore);
		gotoPlayer = (Button) findViewById(R.id.buttonPress);
		DataBaseHandler db = new DataBaseHandler(getApplicationContext());
		int count = db.getContactsCount();
		// The bar shows only when getContactsCount reports at least one stored row.
		if (count > 0) {
			mini_player.setVisibility(View.VISIBLE);
		} else
			mini_player.setVisibility(View.GONE);
		mini_play.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Icons switch before the player is touched, whatever happens next.
						mini_pause.setVisibility(View.VISIBLE);
						mini_play.setVisibility(View.GONE);
						// With no player yet, playback begins by fetching the saved current index
						// through Utils; otherwise the existing player resumes.
						if (MyPlayer.mMediaPlayer == null) {
							int index = PlayerActivity.getCurrentIndex(getApplicationContext());
							Utils.fetchData(index, getApplicationContext());
							StaticCommonClass.setPauseStatus(false);
						} else {
							Intent intent = new Intent(Utils.currunt_act, MyPlayer.class);
							if (myConnection == null && isBound == false) {
								Log.e("BIND", "SERVICE BINDED ONRESUME");
								bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
							}
							StaticCommonClass.setPauseStatus(false);
							MyPlayer.mMediaPlayer.start();

							// Relies on onServiceConnected having already set myService.
							myService.showNotification_back();
						}
					}
				});
		mini_pause.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						mini_play.setVisibility(View.VISIBLE);
						mini_pause.setVisibility(View.GONE);
						// Only a player that is playing is paused; the pause flag and the
						// notification change only in that case.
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
	 * Static so code without a LyricsActivity reference can update the bar; a null songMap hides
	 * it, otherwise the album and song names are shown and both buttons act on this songMap. The
	 * listeners are replaced on every call.
	 */
	public static void fillMiniPlayer(final HashMap<String, String> songMap, final Context ctx) {
		if (mini_player != null) {
			if (songMap == null) {
				mini_player.setVisibility(View.GONE);
			} else {
				mini_player.setVisibility(View.VISIBLE);
				try {
					textMiniPlayerAlbum.setText(songMap.get("albumname"));
					textMiniPlayerSong.setText(songMap.get("name"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				gotoPlayer.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Utils.GotoPlayer(songMap);
							}
						});
				txtMore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.d("map print--", "" + songMap + "");
								Utils.getMiniplayerPopup(ctx, songMap, mini_player);
							}
						});
			}
		}
	}

	/**
	 * Shows pause while MyPlayer is playing and play otherwise; only the playing case also makes
	 * the bar visible.
	 */
	public static void setMideaplayerIcon() {
		if (mini_player != null) {
			if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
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
}
