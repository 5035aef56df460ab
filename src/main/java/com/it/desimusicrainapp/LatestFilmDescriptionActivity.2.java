package com.it.desimusicrainapp;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.desimusicrainapp.facebookshare.FBPost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Album detail screen. It shows the album, manages the local player queue in the database, drives
 * the mini player and links to favourites, comments, playlists and sharing.
 */
public class LatestFilmDescriptionActivity extends FacebookLogin implements View.OnClickListener
{
	static Button gotoPlayer;
	static ImageView mini_pause;
	static ImageView mini_play;
	static RelativeLayout mini_player;
	static TextView textMiniPlayerAlbum;
	static TextView textMiniPlayerSong;
	static ImageView txtMore;
	TextView actors;
	Button addsong;
	private ImageView addto;
	String album_id;
	String albumname;
	String albumname1;
	Animation animationFadeIn;
	List<Integer> arrayList;
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> arraylist1;
	Button back;
	DataBaseHandler baseHandler;
	Button btnnowplay;
	Button cancel;
	String cast;
	String cast1;
	private ImageView comment;
	private TextView commenttxt;
	DataBaseHandler db;
	private ImageView favicon;
	private ImageView favorite;
	FBPost fbPost;
	TextView film;
	String getSingleData;
	private TextView hearttxt;
	ArrayList<Integer> idList;
	ImageView img;
	TextView likes;
	PullToRefreshListView list;
	private LogoutReceiver logoutReceiver;
	private PopupWindow mpopup;
	TextView music;
	String music1;
	MyPlayer myService;
	String naming;
	private RelativeLayout parentView;
	private ImageView playall;
	LinearLayout playall_lin;
	View popUpView1;
	int pos;
	String rate1;
	Button repsong;
	private ImageView share;
	LinearLayout share_lin;
	String singer1;
	String songid;
	String songid1;
	String songimg1;
	String songname;
	String songname1;
	String songurl1;
	String tag;
	RelativeLayout topbarfirst;
	TextView txtSelected;
	private ImageView unfavorite;
	String vote1;
	int size;
	private final Handler handler = new Handler();
	private String getFacebook_UserId;
	ArrayList<String> getSongListId;
	ArrayList<Contact> imageArry;
	String getTagValue;
	String proceedValue;
	String playingWith;
	private String invoke_type;
	private String _album_image;
	private String _album_name;
	boolean isBound;
	private ServiceConnection myConnection;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filmdetail);
		Utils.currunt_act = this;	
		topbarfirst = (RelativeLayout)findViewById(R.id.topbarfirst);
		// Volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Replaces the thread policy with one that permits everything. From API 11 on, network
		// access on the main thread otherwise throws.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		
		fbPost = new FBPost(this);
		
		hearttxt = (TextView)findViewById(R.id.hearttxt);
		commenttxt = (TextView)findViewById(R.id.commenttxt);
		parentView=(RelativeLayout)findViewById(R.id.widget42);
		txtSelected = (TextView)findViewById(R.id.textselected);
		favicon = (ImageView)findViewById(R.id.fav_icon);
		animationFadeIn = AnimationUtils.loadAnimation(this,R.anim.fadein);
		// Shared pref data
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The default is the field's current value, which is null on first creation.
		getFacebook_UserId = preferences.getString("facebook_uid",getFacebook_UserId);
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
		
		// Only runs when playback was started by selection. Coming from go-to-album, the one-shot
		// flag is cleared so the next entry does not repeat it.
		if (StaticCommonClass.isPlayByselection()) {
			if (StaticCommonClass.isBooleanfromGoToAlbum()) {
				StaticCommonClass.setBooleanPlayingGoToAlbum(true);
				StaticCommonClass.setBooleanfromGoToAlbum(false);
			}
			else {
				// Category 3 switches the song list to the radio group list in both branches. Only
				// the non-queue branch clears the go-to-album playing flag.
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
		mini_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
				// No media player means nothing is loaded. The track at the stored current index
				// is fetched again instead of resumed.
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
		mini_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icons swap on every tap; the player is paused only when it is actually
				// playing.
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

		baseHandler = new DataBaseHandler(this);
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());	
		} 
		
		// Now-playing is shown only when the queue table holds at least one contact.
		btnnowplay.setVisibility(View.INVISIBLE);
		for (int i = 0; i < idList.size(); i++) {
			// After the loop size equals the number of queued contacts; with no contacts the loop
			// body never runs and size keeps its old value, 0 on a new instance. With 3 contacts
			// size is 3 and the button shows.
			size = idList.size();
		}
		if (size == 0) {
			
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {

			btnnowplay.setVisibility(View.VISIBLE);

		}
		
		Bundle bundle = getIntent().getExtras();
		// album_id is required; without it the screen closes.
		if (bundle.containsKey("album_id")) 
		{
			album_id = bundle.getString("album_id");
			_album_image = bundle.getString("cover_image");
			_album_name = bundle.getString("album_name");

			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("getTagValue", getTagValue);
			edit.putString("proceedValue", proceedValue);
			// Stored so the now-playing handler can read it back from preferences later.
			edit.putString("album_id", album_id);
			edit.commit();
			if (bundle.containsKey("type"))
			{
				invoke_type = bundle.getString("type");
				// When opened from favourites the red heart shows, and the visible button is the
				// one that removes the favourite.
				if (invoke_type.equalsIgnoreCase(Utils.INVOKE_FAVORITE))
				{
					favicon.setImageResource(R.drawable.red_heart);
					favorite.setVisibility(View.VISIBLE);
					unfavorite.setVisibility(View.GONE);
				}
			}

		} else {

			// finish() only schedules the close; the rest of onCreate still runs after this call.
			finish();
		}
		getSingleData();
		getMultipleData();

		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences getValue = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String albumid = "";
				albumid = getValue.getString("album_id", albumid);
				playingWith = getValue.getString("playingWith",playingWith);
				// Radio playback opens the ad player screen instead of building a queue from this
				// album.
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

					// The list has one entry, so pos 0 is the only valid index.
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
                        // Records this screen as the last activity before the player opens.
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

		playall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				ImageView img_playall=(ImageView)findViewById(R.id.img_playall);

				img_playall.startAnimation(animationFadeIn);

				List<Contact> contacts = baseHandler.getAllContacts();

				for (Contact cn : contacts) {
					String log = "ID:" + cn.getID() + " Name: " + cn.getName()
							+ " ,Image: " + cn.getImage() + " desc: "
							+ cn.get_stub() + " url: " + cn.get_songurl()
							+ "aname:" + cn.get_aname() + "rate:"
							+ cn.get_rate() + "vote:" + cn.get_vote() + "cast:"
							+ cn.get_cast() + "music:" + cn.get_music();
					
					imageArry.add(cn);
					idList.add(cn.getID());
					

				}

				// An empty queue takes the direct path: the album is queued and its first song
				// starts. A non-empty queue shows a popup to add to it or replace it.
				size =contacts.size();
				if (size == 0) {

					btnnowplay.setVisibility(View.VISIBLE);
					SQLiteDatabase db = baseHandler.getReadableDatabase();
					// singleSong is cleared here and gets one row, the first album song's id, when
					// i is 0 below.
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
						// Integer.parseInt throws NumberFormatException if a song id is not a
						// plain decimal number, which ends the whole click handler.
						int songids = Integer.parseInt(songid);

						arraylist1.addAll(arraylist);
						// Re-read from the database on every pass, so a song added earlier in this
						// loop counts as existing; an id repeated within the album is queued once
						// only.
						arrayList=getAllIDs();


						// Only the first song shows the toast, stops the current player and starts
						// the service; later passes only add rows.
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
							// Any exception while pausing or releasing the previous player is
							// swallowed, so the new song still starts.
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
						// The position is stored as the string "0", not as an int.
						Edit.putString("pos", "0");
						Edit.putString("playingWith", "blank");
						Edit.commit();
							intent.putExtra("playurl", arraylist.get(i).get("song_url"));
							intent.putExtra("list", arraylist.get(i));
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startService(intent);
							SQLiteDatabase db1 = baseHandler.getWritableDatabase();
							ContentValues values = new ContentValues();
							// singleSong holds the id of the album's first song, whichever song
							// the loop is on.
							values.put("_id",arraylist.get(0).get("songid"));
							db1.insert("singleSong",null, values);
							db1.close();
							Log.d("Print----", arraylist + "-----------");

							Log.e("DBSTATUS",
									"ADDED SINGLE ENTRY-INITIAL SONGS FUNC");
						}
						boolean exist = false;
						for (int ii = 0; ii < arrayList.size(); ii++) {
							// arrayList holds Integer and songids is an int, so == unboxes and
							// compares values, not references.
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
					// Replaces the earlier now-playing handler: from here the player opens on
					// arraylist1, a copy of the full album list, at position pos.
					btnnowplay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A delay of 0 still posts the runnable, so it runs after this click
							// returns.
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
					// Reached only when the queue already has songs; the popup asks whether to add
					// to them or replace them.
					final View popUpView1 = inflater.inflate(R.layout.playallpopup, null);

					mpopup = new PopupWindow(popUpView1,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, true);
					mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
					mpopup.showAtLocation(popUpView1, Gravity.CENTER, 0, 0);

					addsong = (Button) popUpView1.findViewById(R.id.addsong);
					// Add appends only songs whose ids are not yet queued, and leaves current
					// playback alone.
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
					// Replace clears the queue and singleSong, stops playback, inserts every album
					// song with no duplicate check and starts the first one.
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
							// deleteContactmul on a fresh handler empties the queue before the
							// album's songs go in.
							DataBaseHandler db = new DataBaseHandler(LatestFilmDescriptionActivity.this);

							db.deleteContactmul();
							btnnowplay.setVisibility(View.VISIBLE);
							mpopup.dismiss();
							SQLiteDatabase db1 = baseHandler
									.getReadableDatabase();
							db1.delete("singleSong", null,
									null);
							
							try{
								if (MyPlayer.mMediaPlayer != null
										&& MyPlayer.mMediaPlayer.isPlaying())
								{
									MyPlayer.mMediaPlayer.stop();
								}
								// release runs whether or not the player was playing; a null
								// player throws here and the catch below ignores it.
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
								// The first song becomes the current one: its url, the album id
								// and position "0" are stored, and its id is written to
								// singleSong.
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
							
							
							// The service starts with the first album song, its url and its song
							// map.
							Intent intent = new Intent(LatestFilmDescriptionActivity.this,MyPlayer.class);
							intent.putExtra("playurl", arraylist.get(0)
									.get("song_url"));
							intent.putExtra("list", arraylist.get(0));

							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startService(intent);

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
					// size is the queue count read before any song of this album was added.
					txtqueue.setText("You have " + size + " Song(s) in Player Queue");
					}

}
		});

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
		favorite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A stored uid of "1" or an empty uid both send the user to the Facebook login
				// screen and close this one; only another uid may change the favourite.
				if((getFacebook_UserId.equalsIgnoreCase("1"))) {
					Intent i = new Intent(LatestFilmDescriptionActivity.this,MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}
				else if(!(getFacebook_UserId.equals(""))){
					String favCount = hearttxt.getText().toString();
					// The heart count must be a whole number other than "-1" before the favourite
					// is toggled; otherwise nothing changes and only a log line is written.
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

		comment.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				Intent intent = new Intent(LatestFilmDescriptionActivity.this, CommentActivity.class);
				intent.putExtra("album_id", album_id);
				intent.putExtra("callback", 21);
				intent.putExtra("name", albumname);
				intent.putExtra("flag", "albumComments");
				// Request code 31 identifies this launch when its result comes back.
				startActivityForResult(intent, 31);
				overridePendingTransition(0, 0);


			}
		});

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
					// getSongListId is passed as the song ids for the chosen playlist.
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
		// The banner is built in code and put into the addd container, then its first ad is
		// requested.
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
	
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());

	}
}
