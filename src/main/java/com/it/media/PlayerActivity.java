/*
 * Drives the full-screen player for a song queue kept in the local database. The singleSong table
 * holds the id of the current song, and the contacts table holds the queue rows. The "pos"
 * preference holds the current index into StaticCommonClass.songList1. Playback runs in the bound
 * MyPlayer service through its static mMediaPlayer, while this activity shows the song details and
 * star rating, steers next, previous, repeat and shuffle, and keeps the seek bar in step through a
 * runnable posted on a Handler. A one-second CountDownTimer runs the five-second rating window,
 * and AsyncTasks send ratings and check for lyrics over HTTP, parsing XML replies. Repeat and
 * shuffle modes, the last screen and the album id live in the default SharedPreferences, and
 * getSingleData must run before getMultipleData because the second query looks up the id the first
 * one loads.
 */
package com.it.media;

import static com.it.desimusicrainapp.MyPlayer.mMediaPlayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.it.commonclass.Common;
import com.it.desimusicrainapp.CatagoryAlbum;
import com.it.desimusicrainapp.ConnectionDetector;
import com.it.desimusicrainapp.Contact;
import com.it.desimusicrainapp.DataBaseHandler;
import com.it.desimusicrainapp.FeatureListDetail;
import com.it.desimusicrainapp.FeaturedList;
import com.it.desimusicrainapp.GodAlbum;
import com.it.desimusicrainapp.ImageLoader1;
import com.it.desimusicrainapp.LatestFilmDescriptionActivity;
import com.it.desimusicrainapp.LatestHomeNew;
import com.it.desimusicrainapp.LazyAdapterNew;
import com.it.desimusicrainapp.LyricsActivity;
import com.it.desimusicrainapp.MoreCategoryAlphabetListing;
import com.it.desimusicrainapp.MoreCategoryListingActivity;
import com.it.desimusicrainapp.MoreDevotionalGodListActivity;
import com.it.desimusicrainapp.MoreMovieIndexAlpabetActivity;
import com.it.desimusicrainapp.MovieAlbum;
import com.it.desimusicrainapp.MyPlayer;
import com.it.desimusicrainapp.MyTuneFavourateDetail;
import com.it.desimusicrainapp.MyTuneSongDetails;
import com.it.desimusicrainapp.MytuneFacebook;
import com.it.desimusicrainapp.MytuneHome;
import com.it.desimusicrainapp.PlayerQueue;
import com.it.desimusicrainapp.PlaylistQueuePage1;
import com.it.desimusicrainapp.R;
import com.it.desimusicrainapp.RadioHome;
import com.it.desimusicrainapp.SearchHome;
import com.it.desimusicrainapp.SearchPlayListDetails;
import com.it.desimusicrainapp.SelectPlaylist;
import com.it.desimusicrainapp.SongInfo;
import com.it.desimusicrainapp.StaticCommonClass;
import com.it.desimusicrainapp.ToptenHome;
import com.it.desimusicrainapp.Utilities;
import com.it.desimusicrainapp.Utils;
import com.it.desimusicrainapp.YoutubeListingPage;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.xml.HttpClass;
import com.it.xml.XMLParser;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Besides its own playback UI, the activity is the listener for the volume bar seekSound through
 * the SeekBar callbacks near the end of the class; the position bar seek uses its own anonymous
 * listener instead.
 */
public class PlayerActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public static long getTotalTimeInMilliSecons;

	/**
	 * seek shows playback progress as computed by Utilities.getProgressPercentage; seekSound is
	 * the music-stream volume, whose maximum and start value onCreate takes from AudioManager.
	 */
	SeekBar seek, seekSound;
	private Button mPlayerQueue = null, mSongInfo = null, mAlbumInfo = null;
	Button backbtn;
	TextView album, title, cast, singers, musicdirector, ratevote, mHeader,
			mHeader1, mHeader2, currentTime, totalTime;

	public ImageView playButton = null, playButton1 = null, pauseButton = null, nextButton = null;
	private ImageView seekButton, seekSoundButton;
	/**
	 * Fields of the current song as read by getMultipleData from its contacts row; rate1 and vote1
	 * are also replaced by a successful rating reply, and rate1 is rewritten to its rounded
	 * one-decimal form when the stars are drawn.
	 */
	String singer1, albumname1, songname1, rate1, cast1, music1, songimg1,
			vote1, songurl1, songid1;

	/**
	 * Copies of the current song's album, title, singer and image, refreshed by setValuesToItems,
	 * fetchData and fetchNotificationData and handed to the queue screen so it can show the same
	 * header.
	 */
	String headerAlbumName, headerName, HeaderSinger, headerImage;

	/**
	 * db is recreated by several click handlers before reading the queue; it is not kept open
	 * between uses.
	 */
	DataBaseHandler db;
	/**
	 * Replaced on every getSingleData and getMultipleData call; getSongID and getRatingData later
	 * read and write through whichever instance was set last.
	 */
	DataBaseHandler baseHandler;
	ArrayList<String> arrayList = new ArrayList<String>();

	private FBPost fbPost;

	/**
	 * Last value chosen on the volume bar, shown in the toast when the drag ends.
	 */
	int Volume = 0;

	private AudioManager mAudioManager;
	LinearLayout player_lin;
	String songtitle = "";
	String albumlabel = "";
	String singer = "";

	String albumid;
	private final int NOTIFICATION_ID = 19821;
	public RelativeLayout alertFileError;
	/**
	 * Cleared on every tick of the MyCount timer.
	 */
	public boolean fileErrorStatus = false;

	/**
	 * Kept within 0..15 by the volume keys in onKeyDown; the key events still reach the system,
	 * which changes the real stream volume.
	 */
	private int volume = 0;

	/**
	 * Queue passed in through the "list" extra. When it is absent, onCreate shows the stored queue
	 * row through fetchNotificationData instead of setValuesToItems, and SongInfo and
	 * LyricsActivity receive it unchanged.
	 */
	ArrayList<HashMap<String, String>> arl;
	String getSongId;

	/**
	 * Set in onServiceConnected and null until the bind completes. The play and pause handlers
	 * catch the resulting failure and fall back to fetchData.
	 */
	MyPlayer myService;

	private int qselecteditem = 0;
	private AlertDialog.Builder builder = null;
	private LazyAdapterNew adapter = null;
	private ListView playList = null;
	private Dialog qDialog = null;
	private TextView textVol = null;

	ConnectionDetector cd;
	Boolean isInternetPresent = false;

	Animation animationFadeIn;
	/**
	 * Repeating one-second timer, created anew each time likeFunction opens the options popup; it
	 * runs the rating countdown and the play-time counters.
	 */
	public MyCount counter;
	/**
	 * displayStar is true from choosing "rate" in the popup until the countdown ends, and while it
	 * is true taps on the rating area do not reopen the popup.
	 */
	boolean openURL = false, displayStar = false;
	/**
	 * numberOfStars is the user's pick, 0 to 5; rateViewStatus is true while the rating window is
	 * open; rateCountDownVar holds the seconds left, starting from 5.
	 */
	private int numberOfStars = 0;
	private boolean rateViewStatus = false;
	private int rateCountDownVar = 5;
	/**
	 * One toggle flag per input star. A star's flag decides whether its next tap raises the count
	 * to that star's number or lowers the count by one.
	 */
	private boolean boolRateStar1 = false, boolRateStar2 = false,
			boolRateStar3 = false, boolRateStar4 = false, boolRateStar5 = false;
	/**
	 * Display stars for the song's average rating, painted by setValuesToItems and fetchData in
	 * whole, quarter, half and three-quarter images.
	 */
	private ImageView imgViewStar1 = null, imgViewStar2 = null,
			imgViewStar3 = null, imgViewStar4 = null, imgViewStar5 = null;
	int lat, ten, pos, rad;
	String activityName, uid;
	ImageView imgViewRateStar;
	/**
	 * Input stars inside the rating layout, painted by dispStar from numberOfStars.
	 */
	private ImageView imgViewRateStar1, imgViewRateStar2,
			imgViewRateStar3, imgViewRateStar4, imgViewRateStar5;
	/**
	 * Three repeat buttons, one visible at a time, each standing for one repeat mode; shufflebtn
	 * and shufflebtn1 are the two states of the shuffle control.
	 */
	ImageView queueButton = null, shuffleButton = null, repButton = null,
			repButton1 = null, repButton2 = null, shufflebtn, shufflebtn1;

	Button btnlyrics;
	/**
	 * Endpoint that getRatingData sends a rating to.
	 */
	public String ratingUrl = Common.url("http://api.example/iphone/iphone_v5.php");
	/**
	 * Endpoint that processTask asks whether a song has lyrics.
	 */
	public String LyruxUrl = Common.url("http://api.example/iphone/iphone_for_rating_v2.php");
	/**
	 * Filled from the last logoutresult element of a rating reply; getRating and getVotes must
	 * both be present for the reply to update the song.
	 */
	String getMessage, getRating, getVotes;
	/**
	 * Reset in getRatingData's onPreExecute so each rating reply starts from an empty buffer.
	 */
	StringBuffer responseMessage = new StringBuffer();
	/**
	 * Reader shared by getRatingData and processTask; each replaces it with a new stream before
	 * reading.
	 */
	DataInputStream dis = null;
	String lyricsUrl = "";
	String checkSongId = "";
	private boolean isFirstView = true;
	Utilities utils;
	TextView rateTextViewSeconds, rateTextViewStarCount, rateTextViewResponse;
	RelativeLayout ratingRelativeLayout;
	ProgressDialog mProgressDialog;
	public ProgressDialog dialog = null;
	String strCount;
	private String playurl = "";
	/**
	 * Set by LyricsChecker. The lyrics button opens LyricsActivity only while this is true.
	 */
	private boolean isLyricsPresent = false;

    /**
     * Read only when activityName is "youtubelist", and handed back to YoutubeListingPage when the
     * user leaves the player.
     */
    private String youtube_search_query = null;
    private LogoutReceiver logoutReceiver;

	/**
	 * Builds the screen in a fixed order: views are bound, the current song is loaded from the
	 * database, preferences are written and read, listeners are attached, and the song is shown
	 * from the passed queue or from the stored position. initControls must run before
	 * setValuesToItems, because the rating renderer paints the display stars that initControls
	 * binds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hardware volume keys on this screen then change the music stream, the same stream the
		// volume bar sets.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.player);

		// Runs before the other views are bound; it only touches the task bar views and the
		// preferences.
		initTaskBarButtons();

		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Sent as the UDID header with every rating request.
		uid = tManager.getDeviceId();

        // A missing activityName extra makes equals throw on null; the empty catch leaves
        // activityName null and skips reading the search query.
        try {
            activityName = getIntent().getStringExtra("activityName");
            if (activityName.equals("youtubelist")) {
                youtube_search_query = getIntent().getStringExtra("youtube_search_query");
                Log.e("YOUTUBE SEARCH QUERY", ":" + youtube_search_query);
            }
        } catch (Exception e) {
        }

        logoutReceiver = new LogoutReceiver(PlayerActivity.this);
        Log.e("LOGOUT BROADCAST","DISABLED");

		// Used for a direct wall post when sharing does not go through the feed dialog.
		fbPost = new FBPost(PlayerActivity.this);

		// TextView
		totalTime = (TextView) findViewById(R.id.totalTime);
		currentTime = (TextView) findViewById(R.id.currentTime);
		album = (TextView) findViewById(R.id.textviewalbum);
		title = (TextView) findViewById(R.id.textviewsongtitle);
		ratevote = (TextView) findViewById(R.id.textratevotes);
		cast = (TextView) findViewById(R.id.textviewcast);
		musicdirector = (TextView) findViewById(R.id.textviewmusicdirector);
		singers = (TextView) findViewById(R.id.textviewsingers);

		// To get the list from previous activity
		arl = (ArrayList<HashMap<String, String>>) getIntent()
				.getSerializableExtra("list");
		// Button

		mPlayerQueue = (Button) findViewById(R.id.player_queue);
		mSongInfo = (Button) findViewById(R.id.song_info);
		mAlbumInfo = (Button) findViewById(R.id.album_info);
		queueButton = (ImageView) findViewById(R.id.btn_q);
		nextButton = (ImageView) findViewById(R.id.btn_next);
		prevButton = (ImageView) findViewById(R.id.btn_prev);
		btnlyrics = (Button) findViewById(R.id.btnlyrics);
		repButton = (ImageView) findViewById(R.id.repeatbtn);
		repButton1 = (ImageView) findViewById(R.id.repeatbtn1);
		repButton2 = (ImageView) findViewById(R.id.repeatbtn2);
		shuffleButton = (ImageView) findViewById(R.id.shufflebtn);
		imgViewRateStar = (ImageView) findViewById(R.id.imgviewratingstar);

		// Label

		mHeader = (TextView) findViewById(R.id.textselected);
		mHeader1 = (TextView) findViewById(R.id.textselected1);
		mHeader2 = (TextView) findViewById(R.id.textselected2);

		// ImageButton

		backbtn = (Button) findViewById(R.id.backbtn);

		// ImageView

		imageViewFilm = (ImageView) findViewById(R.id.imageviewfilm);
		imageViewFilmSecond = (ImageView) findViewById(R.id.imageviewfilmsecond);

		// TextView

		textViewAlbum = (TextView) findViewById(R.id.textviewalbum);
		textViewSongTitle = (TextView) findViewById(R.id.textviewsongtitle);
		textViewCaste = (TextView) findViewById(R.id.textviewcast);
		textViewRate = (TextView) findViewById(R.id.textratevotes);
		textViewSingers = (TextView) findViewById(R.id.textviewsingers);
		textViewMusicDirector = (TextView) findViewById(R.id.textviewmusicdirector);

		// ImageView for play,pause,next

		playButton = (ImageView) findViewById(R.id.button_play);
		playButton1 = (ImageView) findViewById(R.id.button_play1);
		pauseButton = (ImageView) findViewById(R.id.button_pause);
		seekButton = (ImageView) findViewById(R.id.seekButton);
		seekSoundButton = (ImageView) findViewById(R.id.seeksoundButton);
		seek = (SeekBar) findViewById(R.id.seek);
		seekSound = (SeekBar) findViewById(R.id.seeksound);

		// Animation for Fade In

		animationFadeIn = AnimationUtils.loadAnimation(PlayerActivity.this,
				R.anim.fadein);

		// getSingleData loads the current song id from singleSong and, when a row exists, already
		// calls getMultipleData to fill the song fields.
		getSingleData();
		getMultipleData();

		// Swaps the position bar and its time labels for the volume bar; the seekSoundButton
		// listener below swaps them back.
		seekButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				seekSound.setVisibility(View.VISIBLE);
				seekSoundButton.setVisibility(View.VISIBLE);
				seek.setVisibility(View.INVISIBLE);
				seekButton.setVisibility(View.INVISIBLE);
				totalTime.setVisibility(View.INVISIBLE);
				currentTime.setVisibility(View.INVISIBLE);
			}
		});

		seekSoundButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				seekSound.setVisibility(View.INVISIBLE);
				seekSoundButton.setVisibility(View.INVISIBLE);
				seek.setVisibility(View.VISIBLE);
				seekButton.setVisibility(View.VISIBLE);
				totalTime.setVisibility(View.VISIBLE);
				currentTime.setVisibility(View.VISIBLE);
			}
		});

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// Records this screen's tags and the caller's name. putString with a null activityName
		// removes lastActivity, so back navigation then falls to its "latest" default.
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("tag", tag);
		editor.putString("proceedValue", proceedValue);
		editor.putString("lastActivity", activityName);
		editor.putString("getTagValue", getTagValue);
		editor.commit();

		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Restores repeat and shuffle modes. On first launch the field defaults "3" and "2" apply,
		// and facebook_uid falls back to "1".
		repButtonTagValue = pref.getString("repButtonTagValue", repButtonTagValue);
		suffleButtonTagValue = pref.getString("suffleButtonTagValue", suffleButtonTagValue);
		getFacebook_UserId = pref.getString("facebook_uid", getFacebook_UserId);

		shufflebtn = (ImageView) findViewById(R.id.shufflebtn);
		shufflebtn1 = (ImageView) findViewById(R.id.shufflebtn1);
		// Shows the repeat button for the stored mode: repButton1 for "1", repButton2 for "2", and
		// repButton for "3" or anything else. Each click stores the clicked button's own tag and
		// reveals the next button, so the layout's tags decide which value each button records.
		if (repButtonTagValue.equals("1")) {
			if (repButtonTagValue.equals("1")) {
				shufflebtn.setVisibility(View.VISIBLE);
				shufflebtn1.setVisibility(View.INVISIBLE);
			} else {
				shufflebtn.setVisibility(View.INVISIBLE);
				shufflebtn1.setVisibility(View.VISIBLE);
			}
			repButton1.setVisibility(View.VISIBLE);
			repButton.setVisibility(View.INVISIBLE);
			repButton2.setVisibility(View.INVISIBLE);
		} else if (repButtonTagValue.equals("2")) {
			repButton.setVisibility(View.INVISIBLE);
			repButton1.setVisibility(View.INVISIBLE);
			repButton2.setVisibility(View.VISIBLE);
		} else if (repButtonTagValue.equals("3")) {
			repButton.setVisibility(View.VISIBLE);
			repButton1.setVisibility(View.INVISIBLE);
			repButton2.setVisibility(View.INVISIBLE);
		} else {
			repButton1.setVisibility(View.INVISIBLE);
			repButton.setVisibility(View.VISIBLE);
			repButton2.setVisibility(View.INVISIBLE);
		}

		// Shuffle control restore: in repeat mode "1" the control always shows shufflebtn. The "2"
		// branch writes shufflebtn1's tag back to preferences, so the stored value becomes
		// whatever that view carries.
		if (suffleButtonTagValue.equals("1")) {
			if (repButtonTagValue.equals("1")) {
				shufflebtn.setVisibility(View.VISIBLE);
				shufflebtn1.setVisibility(View.INVISIBLE);
			} else {
				shufflebtn.setVisibility(View.INVISIBLE);
				shufflebtn1.setVisibility(View.VISIBLE);
			}
		} else if (suffleButtonTagValue.equals("2")) {
			if (repButtonTagValue.equals("1")) {
				shufflebtn.setVisibility(View.VISIBLE);
				shufflebtn1.setVisibility(View.INVISIBLE);
			} else {
				shufflebtn1.setVisibility(View.INVISIBLE);
				shufflebtn.setVisibility(View.VISIBLE);
			}
			suffleButtonTagValue = shufflebtn1.getTag().toString();
			SharedPreferences prefx = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editorx = prefx.edit();
			editorx.putString("suffleButtonTagValue", suffleButtonTagValue);
			editorx.commit();

		} else {
			shufflebtn1.setVisibility(View.INVISIBLE);
			shufflebtn.setVisibility(View.VISIBLE);
		}


        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("Loading ...");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

		// Method Calling for setting Action and Value
		initControls();

		// The rating input area and its labels stay hidden until rateFunction opens the rating
		// window.
		rateTextViewSeconds = (TextView) findViewById(R.id.textseconds);
		rateTextViewStarCount = (TextView) findViewById(R.id.textstarountrating);
		rateTextViewResponse = (TextView) findViewById(R.id.textrateresponse);

		ratingRelativeLayout = (RelativeLayout) findViewById(R.id.ratinglayout);
		ratingRelativeLayout.setVisibility(View.GONE);
		rateTextViewStarCount.setVisibility(View.GONE);
		rateTextViewResponse.setVisibility(View.GONE);

		imgViewRateStar1 = (ImageView) findViewById(R.id.ratestar1);
		imgViewRateStar2 = (ImageView) findViewById(R.id.ratestar2);
		imgViewRateStar3 = (ImageView) findViewById(R.id.ratestar3);
		imgViewRateStar4 = (ImageView) findViewById(R.id.ratestar4);
		imgViewRateStar5 = (ImageView) findViewById(R.id.ratestar5);

		// A first tap on a star sets numberOfStars to that star's number, and a second tap lowers
		// the count by one. The flags are per star: tapping 3 and then 1 gives 1 star, and a later
		// tap on 3 gives 2, because star 3's flag is still set.
		imgViewRateStar1.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (boolRateStar1 == true) {

					boolRateStar1 = false;
					numberOfStars = 0;

					dispStar();

				} else {

					boolRateStar1 = true;
					numberOfStars = 1;

					dispStar();

				}
			}
		});

		imgViewRateStar2.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (boolRateStar2 == true) {

					boolRateStar2 = false;
					numberOfStars = 1;
					dispStar();

				} else {
					boolRateStar2 = true;

					numberOfStars = 2;
					dispStar();

				}
			}
		});

		imgViewRateStar3.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (boolRateStar3 == true) {
					boolRateStar3 = false;
					numberOfStars = 2;
					dispStar();
				} else {
					boolRateStar3 = true;

					numberOfStars = 3;
					dispStar();
				}
			}
		});

		imgViewRateStar4.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (boolRateStar4 == true) {
					boolRateStar4 = false;

					numberOfStars = 3;
					dispStar();
				} else {
					boolRateStar4 = true;

					numberOfStars = 4;
					dispStar();
				}
			}
		});

		imgViewRateStar5.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				if (boolRateStar5 == true) {
					boolRateStar5 = false;
					numberOfStars = 4;

					dispStar();

				} else {
					boolRateStar5 = true;
					numberOfStars = 5;
					dispStar();
				}
			}
		});

		// The volume bar spans the stream's own range. For example, a maximum of 15 and a current
		// index of 7 give a bar from 0 to 15 set at 7, so bar progress can be used directly as the
		// volume index.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		int curVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		seekSound.setMax(maxVolume);
		seekSound.setProgress(curVolume);

		seekSound.setOnSeekBarChangeListener(this);

		// Call setValuesToItems

		if (arl == null) {
			fetchNotificationData(pos);
		} else {
			setValuesToItems();
		}

		// OnClick for Back Button
		backbtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				finish();
				SharedPreferences prefx = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				String lastActty = prefx.getString("lastActivity", "latest");

				if (lastActty.equals("latest")) {
					Intent intent = new Intent(PlayerActivity.this, LatestHomeNew.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);

					finish();
				} else if (lastActty.equals("topten")) {
					Intent intent = new Intent(PlayerActivity.this, ToptenHome.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);

					finish();
				} else if (lastActty.equals("mytunes")) {
					finish();
					Intent intent = new Intent(PlayerActivity.this, MytuneHome.class);
					startActivity(intent);
				} else if (lastActty.equals("radio")) {
					Intent intent = new Intent(PlayerActivity.this, RadioHome.class);
					startActivity(intent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("search")) {
					// The search terms are read from this activity's own launch intent, so they
					// are only present when the caller passed them in.
					String getSearchName = getIntent().getStringExtra(
							"searchkeyword");
					String searchkeywordby = getIntent().getStringExtra(
							"searchkeywordby");
					Intent i = new Intent(PlayerActivity.this, SearchHome.class);
					i.putExtra("searchkeyword", getSearchName);
					i.putExtra("searchkeywordby", searchkeywordby);
					startActivity(i);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();

				} else if (lastActty.equals("mytunesongdetail")) {
					Intent intent = new Intent(PlayerActivity.this,
							MyTuneSongDetails.class);
					startActivity(intent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("mytunefavoritedetail")) {
					Intent intent = new Intent(PlayerActivity.this,
							MyTuneFavourateDetail.class);
					startActivity(intent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("searchplaylist")) {
					Intent intent = new Intent(PlayerActivity.this,
							SearchPlayListDetails.class);
					startActivity(intent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("latestfilm")) {
					String album_id = getIntent().getStringExtra("album_id");
					Intent intent = new Intent(PlayerActivity.this,
							LatestFilmDescriptionActivity.class);
					intent.putExtra("album_id", album_id);

					startActivity(intent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("featurelist")) {
					Intent intent = new Intent(PlayerActivity.this, FeaturedList.class);
					startActivity(intent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("featurelistdetail")) {
					Intent intent = new Intent(PlayerActivity.this, FeatureListDetail.class);
					startActivity(intent);

					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("moremovie")) {
					finish();
					Intent intent = new Intent(PlayerActivity.this, MoreMovieIndexAlpabetActivity.class);
					startActivity(intent);
				} else if (lastActty.equals("movie")) {
					Intent intent = new Intent(PlayerActivity.this, MovieAlbum.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("morecatagorylist")) {

					Intent intent = new Intent(PlayerActivity.this, MoreCategoryListingActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();

				} else if (lastActty.equals("morecatagoryalpha")) {

					Intent intent = new Intent(PlayerActivity.this, MoreCategoryAlphabetListing.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();

				} else if (lastActty.equals("catagory")) {
					Intent intent = new Intent(PlayerActivity.this, CatagoryAlbum.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();

				} else if (lastActty.equals("moredevotional")) {
					Intent intent = new Intent(PlayerActivity.this, MoreDevotionalGodListActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();

				} else if (lastActty.equals("godalbum")) {
					Intent intent = new Intent(PlayerActivity.this, GodAlbum.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("youtubelist")) {
					Intent intent = new Intent(PlayerActivity.this, YoutubeListingPage.class);
					intent.putExtra("search_item", youtube_search_query);
					intent.putExtra("youtube", "playeryoutube");
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else if (lastActty.equals("topten")) {
					Intent intent = new Intent(PlayerActivity.this, ToptenHome.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);

					finish();
				} else if (lastActty.equals("youtubepreview")) {

					finish();
				}

			}
		});

		// OnClick for AlbumInfo Button

		mAlbumInfo.setOnClickListener(new OnClickListener() {

			// album_id comes from preferences, written by getMultipleData or fetchData for the
			// current song; the field value is used only when nothing is stored.
			public void onClick(View arg0) {

				SharedPreferences prefx = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());

				albumid = prefx.getString("album_id", albumid);

				mSongInfo.setBackgroundResource(R.drawable.black_strip);
				mPlayerQueue.setBackgroundResource(R.drawable.black_strip);
				mAlbumInfo.setBackgroundResource(R.drawable.tabselection);
				Intent intent = new Intent(PlayerActivity.this,
						LatestFilmDescriptionActivity.class);
				intent.putExtra("getTagValue", getTagValue);
				intent.putExtra("type", Utils.INVOKE_PLAYER);
				intent.putExtra("album_id", albumid);
				intent.putExtra("album_name", album.getText().toString());
				intent.putExtra("cover_image", songimg1);
				intent.putExtra("ddlj", "ddlj");

				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}
		});

		// OnClick for Song Info Button

		mSongInfo.setOnClickListener(new OnClickListener() {

			// Reloads the queue and the current song before passing them to SongInfo, then
			// finishes so the player is not left under it.
			public void onClick(View arg0) {

				db = new DataBaseHandler(getApplicationContext());

				StaticCommonClass.songList1 = db.getAllContacts1();

				mPlayerQueue.setBackgroundResource(R.drawable.black_strip);
				mAlbumInfo.setBackgroundResource(R.drawable.black_strip);
				mSongInfo.setBackgroundResource(R.drawable.tabselection);
				Intent intent = new Intent(PlayerActivity.this, SongInfo.class);

				getSingleData();
				getMultipleData();

				intent.putExtra("songname", songname1);
				intent.putExtra("album", albumname1);
				intent.putExtra("rate", rate1);
				intent.putExtra("cast", cast1);
				intent.putExtra("music", music1);
				intent.putExtra("songimg", songimg1);
				intent.putExtra("singer", singer1);
				intent.putExtra("pos", pos);
				intent.putExtra("list", arl);

				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();

			}
		});

		mPlayerQueue.setOnClickListener(new OnClickListener() {

			// Opens the queue page at the current position with the queue freshly reloaded from
			// the database and the header copies of the current song.
			public void onClick(View v) {

				mSongInfo.setBackgroundResource(R.drawable.black_strip);
				mAlbumInfo.setBackgroundResource(R.drawable.black_strip);
				mPlayerQueue.setBackgroundResource(R.drawable.tabselection);

				db = new DataBaseHandler(getApplicationContext());

				String sid = mHeader.getText().toString();

				Intent i = new Intent(PlayerActivity.this,
						PlaylistQueuePage1.class);
				i.putExtra("pos", pos);
				StaticCommonClass.songList1 = db.getAllContacts1();
				i.putExtra("list", StaticCommonClass.songList1);
				i.putExtra("headerAlbum", headerAlbumName);
				i.putExtra("headerName", headerName);
				i.putExtra("headerSinger", HeaderSinger);
				i.putExtra("headerImage", headerImage);

				startActivity(i);

				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

				finish();

			}
		});

		nextButton.setOnClickListener(new OnClickListener() {
			// Needs a connection, then reads pos from preferences, as written by fetchData or
			// fetchNotificationData; if it was never written, parsing the empty default throws.
			// Repeat mode "1" replays the same row. Mode "2" moves on and wraps: with 4 rows at
			// pos 3 it plays row 0. Mode "3" moves on and stops: at pos 3 it shows an alert and
			// cancels the notification. In modes "2" and "3", shuffle "1" picks a random row
			// instead.
			public void onClick(View arg0) {

				boolean stack_status = true;

				cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();

				if (isInternetPresent) {
					SharedPreferences prefx = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());

					getFacebook_UserId = prefx.getString("facebook_uid",
							getFacebook_UserId);
					String poss = "";
					poss = prefx.getString("pos", poss);
					pos = Integer.parseInt(poss);

					db = new DataBaseHandler(getApplicationContext());

					if (repButtonTagValue.equals("1")) {

						fetchData(pos,getApplicationContext());

					} else if (repButtonTagValue.equals("2")) {
						if (suffleButtonTagValue.equals("1")) {

							// pick a random position in the queue
							try {

								// nextInt((size - 1 - 0) + 1) + 0 is nextInt(size), so with 10
								// rows pos lands in 0..9, possibly the current row again. An empty
								// queue makes nextInt throw, and the finally block falls back to
								// 0.
								Random rand = new Random();
								pos = rand
										.nextInt((StaticCommonClass.songList1
												.size() - 1 - 0) + 1)
										+ 0;

							} catch (Exception e) {
								stack_status = false;
							} finally {
								if (!stack_status) {
									Log.e("SHUFFLE", "EXCEPTION");
									pos = 0;
								} else {
									Log.e("SHUFFLE", "CONTINUE POSITION:" + pos);
								}
							}

							fetchData(pos,getApplicationContext());
						} else {
							// The wrap passes 0 straight to fetchData, which stores it as the new
							// "pos" preference that later handlers read back.
							if (pos == StaticCommonClass.songList1.size() - 1) {
								fetchData(0,getApplicationContext());
							} else {
								try {
									if (mMediaPlayer.isPlaying()) {
										mMediaPlayer.pause();
									}
								} catch (Exception e) {
								}
								pos = pos + 1;
								fetchData(pos,getApplicationContext());
							}
						}
					} else if (repButtonTagValue.equals("3")) {
						if (suffleButtonTagValue.equals("1")) {
							try {

								Random rand = new Random();
								pos = rand
										.nextInt((StaticCommonClass.songList1
												.size() - 1 - 0) + 1)
										+ 0;

							} catch (Exception e) {
								stack_status = false;
							} finally {
								if (!stack_status) {
									Log.e("SHUFFLE", "EXCEPTION");
									pos = 0;
								} else {
									Log.e("SHUFFLE", "CONTINUE POSITION:" + pos);
								}
							}
							fetchData(pos,getApplicationContext());
						} else {
							if (pos == StaticCommonClass.songList1.size() - 1) {
								displayAlert("Reached end of player queue");
								myService.cancelNotification();
							} else {

								try {
									if (mMediaPlayer.isPlaying()) {
										mMediaPlayer.stop();
									}
								} catch (Exception e) {
								}

								pos = pos + 1;
								fetchData(pos,getApplicationContext());
							}
						}
					}
				} else {

					showAlertDialog(PlayerActivity.this,"No Internet Connection","You don't have internet connection.", false);
				}

			}
		});

		ImageView btn_q = (ImageView) findViewById(R.id.btn_q);

		// Opens the queue page at position 0 rather than the current one, with the queue reloaded
		// and the header copies of the current song.
		btn_q.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				db = new DataBaseHandler(getApplicationContext());

				Intent i = new Intent(PlayerActivity.this,
						PlaylistQueuePage1.class);
				i.putExtra("pos", 0);
				StaticCommonClass.songList1 = db.getAllContacts1();
				i.putExtra("list", StaticCommonClass.songList1);
				i.putExtra("headerAlbum", headerAlbumName);
				i.putExtra("headerName", headerName);
				i.putExtra("headerSinger", HeaderSinger);
				i.putExtra("headerImage", headerImage);
				startActivity(i);

				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

				finish();

			}
		});

		prevButton.setOnClickListener(new OnClickListener() {

			// Same connection and pos rules as the next button. Mode "1" refuses with an alert.
			// Mode "2" wraps backwards: at pos 0 with 4 rows it plays row 3. Mode "3" stops at pos
			// 0 with an alert. In modes "2" and "3", shuffle "1" again picks a random row.
			public void onClick(View arg0) {

				boolean stack_status = true;

				cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();

				if (isInternetPresent) {
					SharedPreferences prefx = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());

					getFacebook_UserId = prefx.getString("facebook_uid",
							getFacebook_UserId);
					String poss = "";
					poss = prefx.getString("pos", poss);
					pos = Integer.parseInt(poss);

					if (repButtonTagValue.equals("1")) {
						displayAlert("No previous song");
					} else if (repButtonTagValue.equals("2")) {

						if (suffleButtonTagValue.equals("1")) {

							try {

								Random rand = new Random();
								pos = rand
										.nextInt((StaticCommonClass.songList1
												.size() - 1 - 0) + 1)
										+ 0;

							} catch (Exception e) {
								stack_status = false;
							} finally {
								if (!stack_status) {
									Log.e("SHUFFLE", "EXCEPTION");
									pos = 0;
								} else {
									Log.e("SHUFFLE", "CONTINUE POSITION:" + pos);
								}
							}

							fetchData(pos,getApplicationContext());
						} else {
							if (pos == 0) {
								fetchData(StaticCommonClass.songList1.size() - 1,getApplicationContext());
							} else {
								try {
									if (mMediaPlayer.isPlaying()) {
										mMediaPlayer.pause();
									}
								} catch (Exception e) {
								}
								pos = pos - 1;
								fetchData(pos,getApplicationContext());
							}
						}
					} else if (repButtonTagValue.equals("3")) {
						if (suffleButtonTagValue.equals("1")) {
							try {

								Random rand = new Random();
								pos = rand
										.nextInt((StaticCommonClass.songList1
												.size() - 1 - 0) + 1)
										+ 0;

							} catch (Exception e) {
								stack_status = false;
							} finally {
								if (!stack_status) {
									Log.e("SHUFFLE", "EXCEPTION");
									pos = 0;
								} else {
									Log.e("SHUFFLE", "CONTINUE POSITION:" + pos);
								}
							}
							fetchData(pos,getApplicationContext());
						} else {
							if (pos == 0) {
								displayAlert("Reached start of player queue");
							} else {

								try {
									if (mMediaPlayer.isPlaying()) {
										mMediaPlayer.stop();
									}
								} catch (Exception e) {
								}
								pos = pos - 1;
								fetchData(pos,getApplicationContext());
							}
						}
					}

				} else {
					showAlertDialog(PlayerActivity.this,
							"No Internet Connection",
							"You don't have internet connection.", false);
				}

			}
		});

		shufflebtn.setOnClickListener(new OnClickListener() {

			// Stores shufflebtn's tag as the shuffle mode. In repeat mode "1" shufflebtn stays
			// showing; otherwise shufflebtn1 takes its place.
			public void onClick(View arg0) {

				if (repButtonTagValue.equals("1")) {
					shufflebtn.setVisibility(View.VISIBLE);
					shufflebtn1.setVisibility(View.INVISIBLE);
				} else {
					shufflebtn.setVisibility(View.INVISIBLE);
					shufflebtn1.setVisibility(View.VISIBLE);
				}

				suffleButtonTagValue = shufflebtn.getTag().toString();
				SharedPreferences prefx = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editorx = prefx.edit();
				editorx.putString("suffleButtonTagValue", suffleButtonTagValue);
				editorx.commit();

			}
		});

		shufflebtn1.setOnClickListener(new OnClickListener() {

			// Stores shufflebtn1's tag as the shuffle mode and brings shufflebtn back.
			public void onClick(View arg0) {
				shufflebtn1.setVisibility(View.INVISIBLE);
				shufflebtn.setVisibility(View.VISIBLE);

				suffleButtonTagValue = shufflebtn1.getTag().toString();
				SharedPreferences prefx = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editorx = prefx.edit();
				editorx.putString("suffleButtonTagValue", suffleButtonTagValue);
				editorx.commit();

			}
		});

		repButton.setOnClickListener(new OnClickListener() {

			// Stores repButton's tag, reveals repButton1, and puts the shuffle control back on
			// shufflebtn.
			public void onClick(View v) {
				repButton1.setVisibility(View.VISIBLE);
				repButton.setVisibility(View.INVISIBLE);
				repButton2.setVisibility(View.INVISIBLE);

				repButtonTagValue = repButton.getTag().toString();
				SharedPreferences prefx = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editorx = prefx.edit();
				editorx.putString("repButtonTagValue", repButtonTagValue);
				editorx.commit();

				shufflebtn.setVisibility(View.VISIBLE);
				shufflebtn1.setVisibility(View.INVISIBLE);

			}
		});

		repButton1.setOnClickListener(new OnClickListener() {

			// Stores repButton1's tag and reveals repButton2.
			public void onClick(View v) {
				repButton.setVisibility(View.INVISIBLE);
				repButton1.setVisibility(View.INVISIBLE);
				repButton2.setVisibility(View.VISIBLE);

				repButtonTagValue = repButton1.getTag().toString();
				SharedPreferences prefx = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editorx = prefx.edit();
				editorx.putString("repButtonTagValue", repButtonTagValue);
				editorx.commit();

			}
		});

		repButton2.setOnClickListener(new OnClickListener() {

			// Stores repButton2's tag and reveals repButton, closing the three-button cycle.
			public void onClick(View v) {
				repButton.setVisibility(View.VISIBLE);
				repButton1.setVisibility(View.INVISIBLE);
				repButton2.setVisibility(View.INVISIBLE);

				repButtonTagValue = repButton2.getTag().toString();
				SharedPreferences prefx = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editorx = prefx.edit();
				editorx.putString("repButtonTagValue", repButtonTagValue);
				editorx.commit();

			}
		});

		// During a drag, seekbarUpdater keeps mUpdateTimeTask from moving the thumb. On release
		// during playback, the bar position is turned into milliseconds, the player seeks there
		// and the updater restarts. If playback is not running at release, seekbarUpdater stays
		// true, and later updater runs skip their work until a drag ends during playback.
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying()) {
						seekbarUpdater = false;

						mHandler.removeCallbacks(mUpdateTimeTask);

						try {
							int totalDuration = mMediaPlayer.getDuration();
							// utils is assigned only inside mUpdateTimeTask; before that runnable
							// has run once, this call throws and the catch drops the seek.
							int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
							mMediaPlayer.seekTo(currentPosition);
							updateProgressBar(mMediaPlayer);

						} catch (Exception e) {
						}

					}
				}

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

				seekbarUpdater = true;
				mHandler.removeCallbacks(mUpdateTimeTask);
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) {

			}
		});

		playButton.setOnClickListener(new OnClickListener() {

			// Toggles playback on the shared player and reports the state to the service: 2 for
			// paused with the notification removed, 1 for playing with it shown. If start() leaves
			// the player not playing, or any call throws (for example with no player yet or no
			// bound service), the song at the stored pos is loaded afresh through fetchData.
			public void onClick(View v) {

				PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				SharedPreferences prefx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				// Uses "0" when no position is stored, unlike the next and previous handlers.
				pos = Integer.parseInt(prefx.getString("pos", "0"));

				try {

					if (mMediaPlayer.isPlaying()) {

						Log.e("BUTTONSTAT", "PAUSED");
						mMediaPlayer.pause();
						// paused state
						myService.playerState = 2;
						myService.cancelNotification();
					} else {

						Log.e("BUTTONSTAT", "PLAY");

						mMediaPlayer.start();

						// continue state
						myService.playerState = 1;
						myService.showNotification_back();

						if (!mMediaPlayer.isPlaying()) {
							fetchData(pos, getApplicationContext());
						}
					}

					pauseButton.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.INVISIBLE);

				} catch (Exception e) {
					fetchData(pos, getApplicationContext());
				}

			}
		});

		pauseButton.setOnClickListener(new OnClickListener() {

			// Same toggle as the play button, except that it ends by showing play instead of
			// pause.
			public void onClick(View v) {

				PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences prefx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				pos = Integer.parseInt(prefx.getString("pos", "0"));

				try {

					if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

						Log.e("BUTTONSTAT", "PAUSED");

						mMediaPlayer.pause();
						// paused state
						myService.playerState = 2;
						myService.cancelNotification();

					} else {
						Log.e("BUTTONSTAT", "PLAY");

						mMediaPlayer.start();
						// continue state
						myService.playerState = 1;
						myService.showNotification_back();

						if (!mMediaPlayer.isPlaying()) {
							fetchData(pos, getApplicationContext());
						}
					}

					pauseButton.setVisibility(View.INVISIBLE);
					playButton.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					fetchData(pos, getApplicationContext());
				}

			}
		});

		// Display Ad.
		AdView adView = new AdView(PlayerActivity.this);
		// Two identical smart banners are built, one in each of the addd and adddd containers.
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.addd);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// Display Ad.
		AdView adView1 = new AdView(PlayerActivity.this);
		adView1.setAdUnitId(Common.AD_UNIT_ID);
		adView1.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.adddd);
		layout1.addView(adView1);

		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView1.loadAd(adRequest1);

	}

	/**
	 * Overwrites the playurl preference, which fetchData and fetchNotificationData otherwise fill
	 * with the song URL, with the string "1".
	 */
	protected void saveCurrentState() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor Ed = sp.edit();
		Ed.putString("playurl", "1");
		Ed.commit();
	}

	@Override
	protected void onStart() {
		// Binds to MyPlayer, creating it if needed, unless a connection is already up;
		// onServiceConnected then fills myService.
		super.onStart();
		Log.e("LC", "ONSTART");
		Intent intent = new Intent(PlayerActivity.this, MyPlayer.class);
		if (!isBound) {
			Log.e("BIND", "SERVICE BINDED ONSTART");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Pass on the activity result to the helper for handling
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows the current song from the fields getMultipleData fills: rating text and display stars,
	 * labels, header and cover, then attaches the lyrics and rating-area listeners. The whole
	 * rating block sits in one try, so a missing or non-numeric rate1 leaves the stars and rate
	 * text as they were and moves on to the labels.
	 */
	private void setValuesToItems() throws NumberFormatException {
		getSingleData();
		getMultipleData();
		imageLoader = ImageLoader1.getInstance(getApplicationContext());

		arraylist = new ArrayList<HashMap<String, String>>();
		arraylist.addAll(arraylist);

		try {

			// The text is rounded to one decimal with US separators. For example, a rate of 3.46
			// with 12 votes shows "Rate: 3.5 (12 votes)".
			double d = Double.parseDouble(rate1);
			DecimalFormat twoDForm = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
			Double.valueOf(twoDForm.format(d));
			ratevote.setText("Rate: " + Double.valueOf(twoDForm.format(d))
					+ " (" + vote1 + " votes)");

			double number = 0;

			if (rate1!=null && !rate1.equals("")) {
				// Adding 0.05 and truncating to tenths rounds half up: 3.46 gives (int)(35.1) /
				// 10.0 = 3.5, and rate1 keeps that rounded value.
				number = (int) ((Double.parseDouble(rate1) + 0.05) * 10) / 10.0;
				rate1 = Double.toString(number);
			}

			if (number > 0) {

				double tempNumber;

				// For 3.5, tempn is 35, so first is 3 whole stars and second is 5 tenths for the
				// next star.
				tempNumber = number * 10;
				
				int tempn = (int) tempNumber;

				// whole stars from the integer part, partial star from the first decimal
				int second = tempn % 10;
				int first = (tempn / 10) % 10;

				// Paints the whole stars orange and the rest grey. A first digit of 0, as for 0.5,
				// matches no case and leaves the earlier images.
				switch (first) {

				case 1:
					imgViewStar1.setImageResource(R.drawable.orange);
					imgViewStar2.setImageResource(R.drawable.stargrey);
					imgViewStar3.setImageResource(R.drawable.stargrey);
					imgViewStar4.setImageResource(R.drawable.stargrey);
					imgViewStar5.setImageResource(R.drawable.stargrey);
					break;

				case 2:
					imgViewStar1.setImageResource(R.drawable.orange);
					imgViewStar2.setImageResource(R.drawable.orange);
					imgViewStar3.setImageResource(R.drawable.stargrey);
					imgViewStar4.setImageResource(R.drawable.stargrey);
					imgViewStar5.setImageResource(R.drawable.stargrey);
					break;

				case 3:
					imgViewStar1.setImageResource(R.drawable.orange);
					imgViewStar2.setImageResource(R.drawable.orange);
					imgViewStar3.setImageResource(R.drawable.orange);
					imgViewStar4.setImageResource(R.drawable.stargrey);
					imgViewStar5.setImageResource(R.drawable.stargrey);
					break;

				case 4:
					imgViewStar1.setImageResource(R.drawable.orange);
					imgViewStar2.setImageResource(R.drawable.orange);
					imgViewStar3.setImageResource(R.drawable.orange);
					imgViewStar4.setImageResource(R.drawable.orange);
					imgViewStar5.setImageResource(R.drawable.stargrey);
					break;

				case 5:
					imgViewStar1.setImageResource(R.drawable.orange);
					imgViewStar2.setImageResource(R.drawable.orange);
					imgViewStar3.setImageResource(R.drawable.orange);
					imgViewStar4.setImageResource(R.drawable.orange);
					imgViewStar5.setImageResource(R.drawable.orange);
					break;

				}

				// The tenths choose the image for star first + 1: 0 gives grey, 1 to 3 the quarter
				// image, 4 to 6 the half image, and 7 to 9 the three-quarter image. For 3.5, star
				// 4 becomes orange50. With five whole stars there is no partial star to draw.
				if (first < 5) {
					switch (second) {

					case 0:
						switch (first + 1) {

						case 1:
							imgViewStar1.setImageResource(R.drawable.stargrey);
							break;

						case 2:
							imgViewStar2.setImageResource(R.drawable.stargrey);
							break;

						case 3:
							imgViewStar3.setImageResource(R.drawable.stargrey);
							break;

						case 4:
							imgViewStar4.setImageResource(R.drawable.stargrey);
							break;

						case 5:
							imgViewStar5.setImageResource(R.drawable.stargrey);
							break;
						}

						break;

					case 1:
					case 2:
					case 3:

						switch (first + 1) {

						case 1:
							imgViewStar1.setImageResource(R.drawable.orange25);
							break;

						case 2:
							imgViewStar2.setImageResource(R.drawable.orange25);
							break;

						case 3:
							imgViewStar3.setImageResource(R.drawable.orange25);
							break;

						case 4:
							imgViewStar4.setImageResource(R.drawable.orange25);
							break;

						case 5:
							imgViewStar5.setImageResource(R.drawable.orange25);
							break;
						}

						break;

					case 7:
					case 8:
					case 9:

						switch (first + 1) {

						case 1:
							imgViewStar1.setImageResource(R.drawable.orange75);
							break;

						case 2:
							imgViewStar2.setImageResource(R.drawable.orange75);
							break;

						case 3:
							imgViewStar3.setImageResource(R.drawable.orange75);
							break;

						case 4:
							imgViewStar4.setImageResource(R.drawable.orange75);
							break;

						case 5:
							imgViewStar5.setImageResource(R.drawable.orange75);
							break;
						}

						break;

					case 4:
					case 5:
					case 6:

						switch (first + 1) {

						case 1:
							imgViewStar1.setImageResource(R.drawable.orange50);
							break;

						case 2:
							imgViewStar2.setImageResource(R.drawable.orange50);
							break;

						case 3:
							imgViewStar3.setImageResource(R.drawable.orange50);
							break;

						case 4:
							imgViewStar4.setImageResource(R.drawable.orange50);
							break;

						case 5:
							imgViewStar5.setImageResource(R.drawable.orange50);
							break;
						}

						break;

					}

				}

			}

		} catch (Exception e) {
		}

		// A null or blank value shows a placeholder instead.
		if ((songname1 != null) && songname1.trim().length() > 0) {
			title.setText(songname1);

		} else {
			title.setText("No Title");
		}

		if ((albumname1 != null) && albumname1.trim().length() > 0) {
			album.setText("Album : " + albumname1);

		} else {
			album.setText("Album : No info available");
		}

		if ((cast1 != null) && cast1.trim().length() > 0) {
			cast.setText("Cast: " + cast1);

		} else {
			cast.setText("Cast: No info available");
		}

		if ((music1 != null) && music1.trim().length() > 0) {
			musicdirector.setText("Music Director: " + music1);

		} else {
			musicdirector.setText("Music Director: No info available");
		}

		if ((singer1 != null) && singer1.trim().length() > 0) {
			singers.setText("Singer(s): " + singer1);

		} else {
			singers.setText("Singer(s): No info available");
		}

		// Header
		try {

			// The header copies sit in a try because toString on a null field throws; a throw
			// there skips the remaining assignments, which keep their earlier values. The cover
			// loads through UrlImageViewHelper with iconnn shown until it arrives.
			mHeader.setText(albumname1);
			mHeader1.setText(songname1);
			mHeader2.setText(singer1);

			UrlImageViewHelper.setUrlDrawable(imageViewFilm, songimg1, R.drawable.iconnn);

			headerAlbumName = albumname1.toString();
			headerName = songname1.toString();
			HeaderSinger = singer1.toString();
			headerImage = songimg1.toString();

		} catch (Exception e) {
		}

		btnlyrics.setOnClickListener(new OnClickListener() {

			// Opens LyricsActivity for the current song only after LyricsChecker has found lyrics;
			// otherwise only a toast appears.
			public void onClick(View v) {

				if (isLyricsPresent) {
					db = new DataBaseHandler(getApplicationContext());

					StaticCommonClass.songList1 = db.getAllContacts1();

					Intent intent = new Intent(PlayerActivity.this, LyricsActivity.class);

					getSingleData();
					getMultipleData();

					intent.putExtra("invoker", "player");
					intent.putExtra("songname", songname1);
					intent.putExtra("album", albumname1);
					intent.putExtra("rate", rate1);
					intent.putExtra("cast", cast1);
					intent.putExtra("music", music1);
					intent.putExtra("songimg", songimg1);
					intent.putExtra("singer", singer1);
					intent.putExtra("pos", pos);
					intent.putExtra("list", arl);

					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					finish();
					db.close();
				} else {

					Utils.showNoLyricsToast(PlayerActivity.this);

				}

			}
		});

		// Replaces the listener initControls set on the same view with one that behaves the same
		// way.
		imgViewRateStar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (!displayStar) {

					likeFunction();

				}

			}
		});

	}

	/**
	 * Opens the PlayerQueue screen in place of the player.
	 */
	private void clearLayouts() {
		Intent i = new Intent(PlayerActivity.this, PlayerQueue.class);
		startActivity(i);
		finish();
	}

	/**
	 * new Vector<Integer>(int) sets only the initial capacity, so the returned vector is empty
	 * whatever number is passed.
	 */
	static Vector toArrayList(int playList) {

		return new Vector<Integer>(playList);
	}

	/**
	 * Binds the five display stars that the rating renderers paint, and makes the rating area and
	 * the rating star icon open the options popup.
	 */
	private void initControls() {

		imgViewStar1 = (ImageView) findViewById(R.id.star1);
		imgViewStar2 = (ImageView) findViewById(R.id.star2);
		imgViewStar3 = (ImageView) findViewById(R.id.star3);
		imgViewStar4 = (ImageView) findViewById(R.id.star4);
		imgViewStar5 = (ImageView) findViewById(R.id.star5);

		// for rating

		firstRelativeLayout = (RelativeLayout) findViewById(R.id.firstrelativelayout);

		// Taps open the options popup, except while the rating window runs, when displayStar is
		// true.
		firstRelativeLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				if (!displayStar) {

					likeFunction();

				}

			}
		});

		imgViewRateStar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (!displayStar) {

					likeFunction();

				}

			}
		});

	}

	/**
	 * Shows the options popup centred over the player and wires its choices: rate, add to
	 * playlist, album, share and video search. Choosing rate sets displayStar and opens the
	 * five-second rating window through rateFunction. Every call also builds and starts a new
	 * MyCount, and that timer is what counts the rating window down.
	 */
	public void likeFunction() {

		View popUpView1 = getLayoutInflater().inflate(R.layout.popuplike, null);

		final PopupWindow mpopup = new PopupWindow(popUpView1,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mpopup.setAnimationStyle(android.R.style.Animation_Dialog);

		mpopup.showAtLocation(popUpView1, Gravity.CENTER, 20, 10);

		LinearLayout lin = (LinearLayout) popUpView1.findViewById(R.id.play_like);

		lin.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mpopup.dismiss();

			}
		});

		Button close = (Button) popUpView1.findViewById(R.id.clospopup);
		close.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				mpopup.dismiss();

			}
		});

		final LinearLayout rate = (LinearLayout) popUpView1.findViewById(R.id.rate_lin);

		rate.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				displayStar = true;
				rate.startAnimation(animationFadeIn);
				mpopup.dismiss();

				rateFunction();
			}
		});

		final LinearLayout add = (LinearLayout) popUpView1.findViewById(R.id.add_lin);

		add.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				add.startAnimation(animationFadeIn);

				// A facebook_uid of "1" (the default) or an empty one sends the user to
				// MytuneFacebook. Any other value adds the current singleSong id to a playlist
				// through SelectPlaylist, and a toast appears when singleSong is empty.
				if (getFacebook_UserId.equalsIgnoreCase("1")) {

					Intent i = new Intent(PlayerActivity.this, MytuneFacebook.class);
					startActivity(i);
					mpopup.dismiss();
				} else if (!getFacebook_UserId.equals("")) {


					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String sid=getSingleSongData();
					Log.e("SNGID","->"+sid);
					if(sid!=null){
				Intent intent = new Intent(PlayerActivity.this, SelectPlaylist.class);
				intent.putExtra("song_id", sid);
					intent.putExtra("getTag", "adapter");
					startActivity(intent);
                    }else{
					Toast.makeText(PlayerActivity.this, "Song ID not found!", Toast.LENGTH_LONG).show();
                    }

                    mpopup.dismiss();
				} else {
					Intent i = new Intent(PlayerActivity.this, MytuneFacebook.class);
					startActivity(i);
					mpopup.dismiss();
				}

			}
		});

		final LinearLayout album = (LinearLayout) popUpView1.findViewById(R.id.album_lin);

		album.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				album.startAnimation(animationFadeIn);
				SharedPreferences prefx = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());

				String albumid = "";

				// Reads the album id stored for the current song; the empty default is passed on
				// when none was stored.
				albumid = prefx.getString("album_id", albumid);

				Intent intent = new Intent(PlayerActivity.this, LatestFilmDescriptionActivity.class);
				intent.putExtra("type", Utils.INVOKE_PLAYER);
				intent.putExtra("album_id", albumid);
				intent.putExtra("album_name", PlayerActivity.this.album.getText().toString());
				intent.putExtra("cover_image", songimg1);
				intent.putExtra("ddlj", "ddlj");
				startActivity(intent);
				mpopup.dismiss();
				finish();

			}
		});

		final LinearLayout facebook = (LinearLayout) popUpView1.findViewById(R.id.facebook_lin);

		facebook.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				facebook.startAnimation(animationFadeIn);
				mpopup.dismiss();

				// The shared post names the current song and uses its image. Utils.isTypeFB
				// chooses the feed dialog. Otherwise the user goes to FBLogin, unless
				// Utils.isTypeFBShare allows a direct wall post through FBPost.
				Bundle params = new Bundle();
				params.putString("name", "Desi Music");
				params.putString("caption", "Download FREE From Android Play");
				params.putString("description", "I am listening to song "
						+ songname1 + " via Desi Music"
						+ " on Android. Click to download the app from Play Store http://short.example/app");
				params.putString("picture", songimg1);
				params.putString("link", Utils.APP_LINK);

				if (Utils.isTypeFB(PlayerActivity.this)) {

					Log.e("FBSTATUS", " ON");
					publishFeedDialogforSong(params);

				} else {
					Log.e("FBSTATUS", " OFF");
					if (!Utils.isTypeFBShare(PlayerActivity.this)) {
						startActivity(new Intent(PlayerActivity.this, FBLogin.class));
					} else {
						fbPost.postToWall(params);
					}
				}

			}
		});

		final LinearLayout utube = (LinearLayout) popUpView1.findViewById(R.id.utube_lin);

		utube.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				utube.startAnimation(animationFadeIn);

				// Searches for the title currently shown, then leaves the player.
				Intent intent = new Intent(PlayerActivity.this, YoutubeListingPage.class);
				intent.putExtra("search_item", textViewSongTitle.getText()
						.toString());
				intent.putExtra("youtube", "playeryoutube");
				startActivity(intent);
				mpopup.dismiss();
				finish();
			}
		});

		// Starts a new one-second timer. Its onFinish restarts whatever timer counter holds at
		// that moment, so the newest timer keeps ticking about once a second until onDestroy
		// cancels it.
		counter = new MyCount(1000, 1000);
		counter.start();
	}

    /**
     * Returns the _id of the first singleSong row, which is the current song, or null when the
     * table is empty; the database handle is closed before returning.
     */
    protected String getSingleSongData() {

        String id = null;
        DataBaseHandler baseHandler = new DataBaseHandler(getApplicationContext());

        SQLiteDatabase db = baseHandler.getReadableDatabase();
        String selectQuery = "select * from singleSong";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("_id"));
        }

        cursor.close();
        db.close();
        return id;
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Adds one item titled "Action 2", using the view's id as the item id.
		super.onCreateContextMenu(menu, v, menuInfo);

		// Add menu items
		menu.add(0, v.getId(), 0, "Action 2");
		
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String menuItemName = (String) item.getTitle();
		if (item.getTitle().equals("Action 2")) {
			
		}
		return true;
	}

	/**
	 * Paints the five input stars for numberOfStars: the first N use orange1 and the rest
	 * yellowstar1, and the count label and a toast show, for example, "3 Star". Any other value,
	 * including 0, blanks all five stars and hides the label.
	 */
	public void dispStar() {

		switch (numberOfStars) {
		case 1:

			rateTextViewStarCount.setVisibility(View.VISIBLE);

			String str = String.valueOf(numberOfStars) + " Star";
			rateTextViewStarCount.setText(str);

			Toast.makeText(getApplicationContext(), "Rating Star:: " + str,
					Toast.LENGTH_LONG).show();

			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar3.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar5.setImageResource(R.drawable.yellowstar1);

			break;

		case 2:

			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str2 = String.valueOf(numberOfStars) + " Star";
			rateTextViewStarCount.setText(str2);

			Toast.makeText(getApplicationContext(), "Rating Star:: " + str2,
					Toast.LENGTH_LONG).show();

			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.orange1);
			imgViewRateStar3.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar5.setImageResource(R.drawable.yellowstar1);

			break;

		case 3:

			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str3 = String.valueOf(numberOfStars) + " Star";
			rateTextViewStarCount.setText(str3);

			Toast.makeText(getApplicationContext(), "Rating Star:: " + str3,
					Toast.LENGTH_LONG).show();

			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.orange1);
			imgViewRateStar3.setImageResource(R.drawable.orange1);
			imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar5.setImageResource(R.drawable.yellowstar1);

			break;

		case 4:

			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str4 = String.valueOf(numberOfStars) + " Star";
			rateTextViewStarCount.setText(str4);

			Toast.makeText(getApplicationContext(), "Rating Star:: " + str4,
					Toast.LENGTH_LONG).show();

			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.orange1);
			imgViewRateStar3.setImageResource(R.drawable.orange1);
			imgViewRateStar4.setImageResource(R.drawable.orange1);
			imgViewRateStar5.setImageResource(R.drawable.yellowstar1);

			break;

		case 5:

			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str5 = String.valueOf(numberOfStars) + " Star";
			rateTextViewStarCount.setText(str5);

			Toast.makeText(getApplicationContext(), "Rating Star:: " + str5,
					Toast.LENGTH_LONG).show();

			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.orange1);
			imgViewRateStar3.setImageResource(R.drawable.orange1);
			imgViewRateStar4.setImageResource(R.drawable.orange1);
			imgViewRateStar5.setImageResource(R.drawable.orange1);

			break;

		default:

			rateTextViewStarCount.setVisibility(View.GONE);
			imgViewRateStar1.setImageResource(R.drawable.blankstar);
			imgViewRateStar2.setImageResource(R.drawable.blankstar);
			imgViewRateStar3.setImageResource(R.drawable.blankstar);
			imgViewRateStar4.setImageResource(R.drawable.blankstar);
			imgViewRateStar5.setImageResource(R.drawable.blankstar);
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			SharedPreferences prefx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String lastActty = prefx.getString("lastActivity", "latest");

			if (lastActty.equals("latest")) {

				SharedPreferences.Editor editor = prefx.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();

				Intent intent = new Intent(PlayerActivity.this, LatestHomeNew.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

				finish();
			} else if (lastActty.equals("topten")) {
				Intent intent = new Intent(PlayerActivity.this, ToptenHome.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

				finish();
			} else if (lastActty.equals("mytunes")) {
				finish();
				Intent intent = new Intent(PlayerActivity.this, MytuneHome.class);
				startActivity(intent);
			} else if (lastActty.equals("radio")) {
				Intent intent = new Intent(PlayerActivity.this, RadioHome.class);
				startActivity(intent);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("search")) {
				String getSearchName = getIntent().getStringExtra(
						"searchkeyword");
				String searchkeywordby = getIntent().getStringExtra(
						"searchkeywordby");
				Intent i = new Intent(PlayerActivity.this, SearchHome.class);
				i.putExtra("searchkeyword", getSearchName);
				i.putExtra("searchkeywordby", searchkeywordby);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();

			} else if (lastActty.equals("mytunesongdetail")) {
				Intent intent = new Intent(PlayerActivity.this,
						MyTuneSongDetails.class);
				startActivity(intent);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("mytunefavoritedetail")) {
				Intent intent = new Intent(PlayerActivity.this,
						MyTuneFavourateDetail.class);
				startActivity(intent);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("searchplaylist")) {
				Intent intent = new Intent(PlayerActivity.this,
						SearchPlayListDetails.class);
				startActivity(intent);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("latestfilm")) {
				String album_id = getIntent().getStringExtra("album_id");
				Intent intent = new Intent(PlayerActivity.this,
						LatestFilmDescriptionActivity.class);
				intent.putExtra("album_id", album_id);

				startActivity(intent);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("featurelist")) {
				Intent intent = new Intent(PlayerActivity.this, FeaturedList.class);
				startActivity(intent);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("featurelistdetail")) {
				Intent intent = new Intent(PlayerActivity.this, FeatureListDetail.class);
				startActivity(intent);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("moremovie")) {
				finish();
				Intent intent = new Intent(PlayerActivity.this, MoreMovieIndexAlpabetActivity.class);
				startActivity(intent);
			} else if (lastActty.equals("movie")) {
				Intent intent = new Intent(PlayerActivity.this, MovieAlbum.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("morecatagorylist")) {

				Intent intent = new Intent(PlayerActivity.this, MoreCategoryListingActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();

			} else if (lastActty.equals("morecatagoryalpha")) {

				Intent intent = new Intent(PlayerActivity.this, MoreCategoryAlphabetListing.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();

			} else if (lastActty.equals("catagory")) {
				Intent intent = new Intent(PlayerActivity.this, CatagoryAlbum.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("moredevotional")) {
				Intent intent = new Intent(PlayerActivity.this, MoreDevotionalGodListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("godalbum")) {
				Intent intent = new Intent(PlayerActivity.this, GodAlbum.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (lastActty.equals("youtubelist")) {
				Intent intent = new Intent(PlayerActivity.this, YoutubeListingPage.class);
				intent.putExtra("search_item", youtube_search_query);
				intent.putExtra("youtube", "playeryoutube");
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();

			} else if (lastActty.equals("youtubepreview")) {

				finish();
			}

			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			if (volume > 0) {
				volume--;
			}

			return super.onKeyDown(keyCode, event);
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (volume < 15) {
				volume++;
			}

			return super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Opens the rating window: clears the star flags and images, shows the countdown label with 5
	 * seconds, and sets rateViewStatus. The MyCount ticks count it down and send the vote.
	 */
	public void rateFunction() {

		boolRateStar1 = false;
		boolRateStar2 = false;
		boolRateStar3 = false;
		boolRateStar4 = false;
		boolRateStar5 = false;

		imgViewRateStar1.setImageResource(R.drawable.blankstar);
		imgViewRateStar2.setImageResource(R.drawable.blankstar);
		imgViewRateStar3.setImageResource(R.drawable.blankstar);
		imgViewRateStar4.setImageResource(R.drawable.blankstar);
		imgViewRateStar5.setImageResource(R.drawable.blankstar);

		imgViewRateStar1.setVisibility(View.VISIBLE);
		imgViewRateStar2.setVisibility(View.VISIBLE);
		imgViewRateStar3.setVisibility(View.VISIBLE);
		imgViewRateStar4.setVisibility(View.VISIBLE);
		imgViewRateStar5.setVisibility(View.VISIBLE);

		rateTextViewStarCount.setVisibility(View.GONE);
		rateTextViewResponse.setVisibility(View.GONE);
		rateTextViewSeconds.setVisibility(View.VISIBLE);

		numberOfStars = 0;
		rateViewStatus = true;
		rateCountDownVar = 5;

		String secdata = "Rate with in " + rateCountDownVar + " seconds ";
		rateTextViewSeconds.setText(secdata);

		ratingRelativeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Drives all periodic work: the rating countdown, hiding the rating layout when idle, and the
	 * static play-time counters. Built with 1000 ms for both the total and the interval, it ticks
	 * once and finishes, and onFinish restarts counter to make it repeat.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// Restarts the timer held in counter, which is not this instance once likeFunction has
			// made a newer one.
			counter.start();

		}

		@Override
		public void onTick(long millisUntilFinished) {

			if (fileErrorStatus) {
				fileErrorStatus = false;
			}

			// Counts down from 5, one step per tick. At 0 the window closes and the stars are
			// mapped to the server scale at 2 per star, so 3 stars send "6"; a pick of 0 stars
			// sends nothing.
			if (rateViewStatus) {
				rateCountDownVar = rateCountDownVar - 1;
				String secdata = "Rate with in " + rateCountDownVar
						+ " seconds ";
				rateTextViewSeconds.setText(secdata);
				if (rateCountDownVar == 0) {

					displayStar = false;
					rateViewStatus = false;

					new HttpClass();
					strCount = "0";
					// the server expects the rating on a 0-10 scale
					switch (numberOfStars) {
					case 1:
						strCount = "2";
						break;
					case 2:
						strCount = "4";
						break;
					case 3:
						strCount = "6";
						break;
					case 4:
						strCount = "8";
						break;
					case 5:
						strCount = "10";
						break;
					default:
						strCount = "0";
						break;
					}

					if (numberOfStars > 0) {
						rateTextViewResponse.setText("Voting....");
						new getRatingData().execute();

					}

				}

			} else {
				// Outside the rating window the layout is hidden on every tick, which is also how
				// it disappears after a vote.
				ratingRelativeLayout.setVisibility(View.GONE);
			}

			// Counts ticks, roughly seconds, only while the shared player reports playing. second
			// rolls into minute at 60, so 59 becomes 0 with minute raised by one. Both are static
			// and outlive this activity.
			try {
				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying()){
						second++;
						if (second >= 60) {
							second=0;
							++ minute;
						}
					}
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Sends the chosen rating for the current song and, on a usable reply, stores the new average
	 * and vote count in the database and redraws the player.
	 */
	private class getRatingData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Reloads getSingleData so the rating goes to the song playing now, not the one shown
			// when the window opened.
			getSingleData();
			responseMessage = new StringBuffer();
		}

		protected Void doInBackground(Void... args) {

			try {
				// The rating travels in request headers, not in a body: request=rating, action =
				// the 0-10 score, the device id as UDID, and the song id.
				URL hp = new URL(ratingUrl);
				URLConnection con = hp.openConnection();
				con.setDoInput(true);
				con.setRequestProperty("User-Agent",
						"Profile/MIDP-1.0 Confirguration/CLDC-1.0");
				con.setRequestProperty("Accept_Language", "en-US");
				con.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				con.setRequestProperty("request", "rating");
				con.setRequestProperty("action", strCount);
				con.setRequestProperty("BUILD", "5");
				con.setRequestProperty("UDID", uid);
				con.setRequestProperty("songid", getSingleData);
				dis = new DataInputStream(con.getInputStream());
				int chz;

				// Reads the reply one byte at a time, and each byte becomes one char.
				while ((chz = dis.read()) != -1) {
					responseMessage.append((char) chz);
				}
				dis.close();

				StringBuffer xmlData = new StringBuffer();

				xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				xmlData.append(responseMessage.toString());
				xmlData.append("<root>");

				XMLParser parser = new XMLParser();
				String xml = responseMessage.toString();
				// Only the raw reply is parsed. For each logoutresult element the id, rating,
				// votes and message are read, so with several elements the last one wins.
				Document doc = parser.getDomElement(xml); // getting DOM element
				NodeList nl = doc.getElementsByTagName("logoutresult");

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					checkSongId = parser.getValue(e, "id");
					getRating = parser.getValue(e, "rating");
					getVotes = parser.getValue(e, "votes");
					getMessage = parser.getValue(e, "message");

				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DOMException e) {

			}
			return null;
		}

		/**
		 * Runs on the UI thread. Stores the reply's song id as rateId even when the reply lacked
		 * data, then stops unless both rating and votes came back. Otherwise the new values are
		 * written to the song's contacts row, setValuesToItems rereads and redraws that row, and
		 * the server message shows in a centred custom toast.
		 */
		protected void onPostExecute(Void args) {

			SharedPreferences prefx = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefx.edit();
			editor.putString("rateId", checkSongId);
			editor.commit();

			if (getRating == null || getVotes == null) {
				return;
			}

			rate1 = getRating.toString();
			vote1 = getVotes.toString();

			SQLiteDatabase baseHandler1 = baseHandler.getWritableDatabase();

			// baseHandler is the helper set by the last getSingleData or getMultipleData call,
			// here by the redraw path's earlier calls.
			baseHandler.updateContacts(getSingleData, rate1, vote1);

			baseHandler.close();
			setValuesToItems();

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast,
					(ViewGroup) findViewById(R.id.custom_toast_layout));
			Toast toast = new Toast(getApplicationContext());

			TextView text = (TextView) layout.findViewById(R.id.textToShow);
			text.setText(getMessage);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);

			toast.show();

		}
	}

	/**
	 * Covers the start of a new song with a progress dialog while a background loop polls the
	 * shared player until it reports playing or 30000 ms pass. The loop spins without sleeping,
	 * and exceptions from a missing or unprepared player are ignored so polling goes on. If
	 * playback never started, an alert asks the user to check the connection.
	 */
	private class proceedNewSong extends AsyncTask<Void, Void, Void>{

		ProgressDialog mProgressDialog;
		boolean isSongLoaded;

		@Override
		protected void onPreExecute() {

			mProgressDialog = ProgressDialog.show(PlayerActivity.this, "Loading..", "Starting Up Player....");
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
		}
		@Override
		protected Void doInBackground(Void... arg0) {

			// wait up to 30 seconds for playback to start
			long t1 = System.currentTimeMillis();
			while(true)
			{
				long t2 = System.currentTimeMillis();
				if (t2-t1>30000)
				{

					break;
				}
				try 
				{
					if(mMediaPlayer.isPlaying()){
						isSongLoaded = true;
						break;
					}
				}catch(Exception e)
				{
				}
			}
			return null;

		}



		@Override
		protected void onPostExecute(Void args) {
			mProgressDialog.dismiss();
			if(isSongLoaded == false){

				displayAlert("Could not load Song. Please check your internet connection is working");
			}

		}

	}
	/**
	 * Repeat mode as the next and previous logic reads it: "1" replays the current row, "2" moves
	 * on and wraps at the ends, and "3" (the default) moves on and stops at the ends. Shuffle "1"
	 * picks a random row in modes "2" and "3", and any other value plays in order. The mode
	 * buttons save both in preferences.
	 */
	String suffleButtonTagValue = "2", repButtonTagValue = "3";
	/**
	 * Mirrors the facebook_uid preference. "1" and the empty string both send the playlist option
	 * to MytuneFacebook.
	 */
	private String getFacebook_UserId = "1";

	/**
	 * True while the user drags the position bar; mUpdateTimeTask skips its work while it is set.
	 */
	boolean seekbarUpdater;

	/**
	 * Highlights the task bar tab named by the tagValueForHeighlightTaskbarButton preference, and
	 * makes each tab finish the player and open its home screen. The mytune tab finishes the
	 * player only when a real facebook_uid is stored; for "1" or empty it opens MytuneFacebook on
	 * top.
	 */
	private void initTaskBarButtons() {

		SharedPreferences prefx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = prefx.getString("tagValueForHeighlightTaskbarButton", tagValueForHeighlightTaskbarButton);

		ImageViewMore = (ImageView) findViewById(R.id.more1);
		imageViewLatest = (ImageView) findViewById(R.id.latest1);
		ImageViewRadio = (ImageView) findViewById(R.id.radio1);
		ImageViewSearch = (ImageView) findViewById(R.id.search1);
		ImageViewtop10 = (ImageView) findViewById(R.id.topten1);

		if (tagValueForHeighlightTaskbarButton.equals("latest")) {
			imageViewLatest.setImageResource(R.drawable.latest_hover);
		} else if (tagValueForHeighlightTaskbarButton.equals("topten")) {

			ImageViewtop10.setImageResource(R.drawable.top10_hover);

		} else if (tagValueForHeighlightTaskbarButton.equals("mytune")) {

			ImageViewMore.setImageResource(R.drawable.mytune_active);

		} else if (tagValueForHeighlightTaskbarButton.equals("radio")) {

			ImageViewRadio.setImageResource(R.drawable.radio_hover);
		} else if (tagValueForHeighlightTaskbarButton.equals("search")) {
			ImageViewSearch.setImageResource(R.drawable.search_hover);
		}

		ImageViewSearch.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
				Intent i = new Intent(PlayerActivity.this, SearchHome.class);
				startActivity(i);
				
			}
		});

		ImageViewtop10.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
				Intent i = new Intent(PlayerActivity.this, ToptenHome.class);
				startActivity(i);
				
			}
		});

		imageViewLatest.setOnClickListener(new OnClickListener() {

			// Marks "latest" as the current tag and outfromapps as insideapps before opening the
			// latest screen.
			public void onClick(View arg0) {

				SharedPreferences prefx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				SharedPreferences.Editor editoraaaa;

				editoraaaa = prefx.edit();

				editoraaaa.putString("getTagValue", "latest");
				editoraaaa.putString("outfromapps", "insideapps");
				editoraaaa.commit();

				prefx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				String tag = "";

				prefx.getString("tag", tag);

				finish();
				Intent i = new Intent(PlayerActivity.this, LatestHomeNew.class);
				startActivity(i);
				
			}
		});

		ImageViewRadio.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
				
				
					Intent i = new Intent(PlayerActivity.this, RadioHome.class);
					
					startActivity(i);
			
			}
		});

		ImageViewMore.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				SharedPreferences prefx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String uid = prefx.getString("facebook_uid", "1");

				if (uid.equalsIgnoreCase("1")) {
					

					Intent i = new Intent(PlayerActivity.this, MytuneFacebook.class);
					startActivity(i);
					
				} else if (!uid.equals("")) {
					
					finish();
					Intent i = new Intent(PlayerActivity.this, MytuneHome.class);
					i.putExtra("user_uid", uid);
					
					startActivity(i);
				} else {
					
					Intent i = new Intent(PlayerActivity.this, MytuneFacebook.class);
					startActivity(i);
					
				}

			}
		});
	}
	
	/**
	 * Dialog form of the no-lyrics message; its OK button only closes it.
	 */
	public void DialogDisplayNoLyrics() {
		AlertDialog.Builder alertBoxLyrics = new AlertDialog.Builder(this);
		alertBoxLyrics.setTitle("Desi Music");
		alertBoxLyrics.setIcon(R.drawable.stub);
		alertBoxLyrics.setMessage(" No Lyrics Found For This Song");
		alertBoxLyrics.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

					}
				});

		alertBoxLyrics.show();

	}
	
	 /**
	  * Callback for the volume bar. Progress is used directly as the stream volume index, since
	  * onCreate set the bar's maximum to the stream maximum, and flag 0 changes the volume without
	  * showing the system volume UI.
	  */
	 @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	    Volume = progress;
	        
	    }
     
	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {

	    }

	    /**
	     * Shows the chosen volume index once the drag ends.
	     */
	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {

	    	Toast.makeText(getApplicationContext(), "Volume: " + Integer.toString(Volume), Toast.LENGTH_SHORT).show();
	    	
	    		
	    }
	    
	    
	    
	    // In-app purchase prompt
	    
	    public void AlertForAddFree() {
			// Non-cancelable upgrade offer. Buy Now opens the store URL in a viewer and then ends
			// the whole process with System.exit and killProcess; No, Thanks only closes the
			// dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(
					"Get Desi Music 100% Ad-Free "
					+ "\n\n Love Desi Music, not the ads?"

							+ " Remove all ads by upgrading to Desi Music Platinum - Just, pure music! We heared you and have removed all ads from Desi Music Platinum and now there will be"
							+ "nothing between you and your Desi Music ! Enjoy music the way you like it - un-interrupted! Why wait? Go ahead and upgrade now!")
					.setCancelable(false)
					.setPositiveButton("Buy Now",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									openURL = false;
									
									
									String url = "https://play.google.com/store/apps/details?id=com.eFlashEnglish";
									 Intent i = new Intent(Intent.ACTION_VIEW);
									   i.setData(Uri.parse(url));
									   startActivity(i);
									
									 System.exit(0);
									 android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton("No, Thanks",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									openURL = false;
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

		}// AlertForAddFree end

		/**
		 * Reads the current song id from the first singleSong row into getSingleData and, when a
		 * row exists, loads that song's fields through getMultipleData. An empty table leaves
		 * getSingleData and the song fields at their earlier values. It also replaces baseHandler,
		 * which getSongID and getRatingData use later.
		 */
		public void getSingleData() {

			baseHandler = new DataBaseHandler(getApplicationContext());

			SQLiteDatabase db = baseHandler.getReadableDatabase();
			String selectQuery = "select * from singleSong";
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
				getMultipleData();
			}

			cursor.close();
			db.close();
		}

		/**
		 * Loads the contacts row whose songid equals getSingleData into the songname1 group of
		 * fields and stores its album id as the album_id preference. With getSingleData null,
		 * String.valueOf gives "null", which then becomes the id searched for. Only the first
		 * matching row is read, and no match leaves the fields unchanged.
		 */
		public void getMultipleData() {

			baseHandler = new DataBaseHandler(getApplicationContext());

			SQLiteDatabase db = baseHandler.getReadableDatabase();
			String selectQuery = "select * from contacts where songid = ?";
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(getSingleData) });

			if (cursor.moveToFirst()) {
				try {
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
					albumid = cursor.getString(cursor.getColumnIndex("albumid"));

					SharedPreferences pref = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("album_id", albumid);
					editor.commit();
				} catch (Exception e) {
				}
			}

			cursor.close();
			db.close();
		}

		/**
		 * Opens the feed dialog for the active session with the prepared params and reports the
		 * outcome in a toast: a post_id means shared, no post_id or a cancel exception means
		 * cancelled, and any other error means failure.
		 */
		protected void publishFeedDialogforSong(Bundle params) {

			WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this,
					Session.getActiveSession(), params)).setOnCompleteListener(
					new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							if (error == null) {
								String postId = values.getString("post_id");
								if (postId != null) {
									Toast toast = Toast.makeText(PlayerActivity.this, "Sharing Successfully", 2000);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else {
									Toast toast = Toast.makeText(PlayerActivity.this, "Sharing cancelled", 2000);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							} else if (error instanceof FacebookOperationCanceledException) {
								Toast toast = Toast.makeText(PlayerActivity.this, "Sharing cancelled", 2000);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else {
								Toast toast = Toast.makeText(PlayerActivity.this, "Error posting story", 2000);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}
					}).build();
			feedDialog.show();
		}

		ImageLoader1 imageLoader;

		private ImageView ImageViewMore, imageViewLatest, ImageViewtop10,
				ImageViewSearch, ImageViewRadio;
		ArrayList<HashMap<String, String>> arraylist;
		private boolean isPlaying;
		private TextView textViewAlbum = null;
		TextView textViewSongTitle = null, textViewRate = null,
				textViewCaste = null, textViewMusicDirector = null, textViewSingers = null;
		ImageView imageViewFilm = null, imageViewFilmSecond = null, prevButton = null;
		private String[] imgURL, textDataTitle, textDataDescr;
		/**
		 * The three "player" tags are written to preferences in onCreate; getTagValue is also
		 * passed to the album screen.
		 */
		String getTagValue = "player";
		String tag = "player";
		String proceedValue = "player";

		RelativeLayout firstRelativeLayout;
		private Animation animShow, animHide;

		Random rand = new Random();

		/**
		 * Created on the main thread, so mUpdateTimeTask runs there and may touch the views.
		 */
		private Handler mHandler = new Handler();

		int position = 0;// no_repeat=1,repeat_all=2,repeat_one=3
		/**
		 * Id of the current song as stored in singleSong. It is set by getSingleData and used by
		 * the contacts query, the rating request and the database update after a vote.
		 */
		String getSingleData;

		/**
		 * True once the service connection is up; onStart skips binding while it is set.
		 */
		boolean isBound = false;

		/**
		 * On connect, keeps the MyPlayer instance and tells it this activity is running and which
		 * object it is, so the service can reach the screen. onDestroy clears both before
		 * unbinding.
		 */
		private ServiceConnection myConnection = new ServiceConnection() {

			public void onServiceConnected(ComponentName className,
					IBinder service) {
				MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
				myService = binder.getService();

				isBound = true;

				myService.isPlayerActivityRunning = true;
				
				myService.playerActivityObject=PlayerActivity.this;
				
			}

			@Override
			public void onServiceDisconnected(ComponentName arg0) {

				isBound = false;

			}
		};

		/**
		 * Updates the seek bar and clock and reposts itself every 100 ms while the shared player
		 * exists. While the user drags (seekbarUpdater true) it does nothing and does not repost,
		 * so updateProgressBar or the drag-release handler must start it again. Each run also
		 * shows the pause button when the player is playing but that button is hidden.
		 */
		private Runnable mUpdateTimeTask = new Runnable() {

			public void run() {
	
				if (!seekbarUpdater) {
					Log.e("SEEKBAR", "UPDATE REQUIRED");

					try {

						if (mMediaPlayer != null) {

							// Displaying Total Duration time

							utils = new Utilities();

							// Times are in milliseconds. The labels are only updated when the
							// duration is below 36,000,000 ms (ten hours); a longer value leaves
							// the old text.
							long totalDuration = mMediaPlayer.getDuration();

							// Displaying time completed playing
							long currentDuration = mMediaPlayer.getCurrentPosition();

							mMediaPlayer
									.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

										public void onBufferingUpdate(
												MediaPlayer mp, int percent) {

										}
									});


						if(totalDuration  < 36000000) {
							totalTime.setText("" + utils.milliSecondsToTimer(totalDuration));

							currentTime.setText(""+ utils.milliSecondsToTimer(currentDuration));
						}
						
							int progress = utils.getProgressPercentage(currentDuration, totalDuration);

							seek.setProgress(progress);
							
							if(progress==0){
								seek.setSecondaryProgress(0);
							}
							
							// simulated buffering indicator slightly ahead of playback
							int sec_prgs = progress + 5 + (int)(Math.random()*10);
							
							// The buffered mark only grows. With progress 40 and a random draw of
							// 0.3 the candidate is 40 + 5 + 3 = 48, and it is kept only if it is
							// at most 100, progress is non-zero and it exceeds the current mark.
							// It drops back only through the reset to 0 above when progress is 0.
							if(sec_prgs<=100 && progress!=0 && sec_prgs>seek.getSecondaryProgress()){
							seek.setSecondaryProgress(sec_prgs);	
							}
							
							
							// Reposts only from inside the null check, so the chain ends once the
							// player is null or a call throws.
							mHandler.postDelayed(this, 100);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Log.e("SEEKBAR", "NO UPDATE REQUIRED");
				}

                try{
                // Keeps the play and pause controls in step when playback began without a button
                // press.
                if(mMediaPlayer!=null && mMediaPlayer.isPlaying() && pauseButton.getVisibility()==View.INVISIBLE){
                	pauseButton.setVisibility(View.VISIBLE);
                	playButton.setVisibility(View.INVISIBLE);
                }
                
                }catch(Exception e){
                	e.printStackTrace();
                }
				
			}
		};

		@Override
		public void onResume() {

			super.onResume();

			Intent intent = new Intent(PlayerActivity.this, MyPlayer.class);
			if(myConnection==null && !isBound){
				Log.e("BIND", "SERVICE BINDED ONRESUME");	
				bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
				
			}
						
			mPlayerQueue.setBackgroundResource(R.drawable.black_strip);
			mAlbumInfo.setBackgroundResource(R.drawable.black_strip);
			mSongInfo.setBackgroundResource(R.drawable.black_strip);

			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

				pauseButton.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.INVISIBLE);
			} else {

				pauseButton.setVisibility(View.INVISIBLE);
				playButton.setVisibility(View.VISIBLE);
			}

			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				updateProgressBar(mMediaPlayer);
			}

			// getSingleData must come before getSongID, which reads through the baseHandler that
			// getSingleData sets.
			getSingleData();
			getMultipleData();

			Log.e("CPOS", "->" + pos);

			try {

				String sid = getSongID();
				if(sid!=null){
					Log.e("SID","->"+sid);
				new LyricsChecker().execute(sid);
				}
				
			} catch (Exception e1) {

			}

		}

		/**
		 * Returns the current song id from singleSong, or null when the table is empty or the
		 * query fails. It relies on baseHandler having been set by an earlier getSingleData or
		 * getMultipleData call.
		 */
		public String getSongID() {

			SQLiteDatabase db = baseHandler.getReadableDatabase();

			String sngID = null;

			Cursor cursor = null;
			
			try {
				String selectQuery = "select * from singleSong";
				cursor = db.rawQuery(selectQuery, null);

				if (cursor.moveToFirst()) {
					sngID = cursor.getString(cursor.getColumnIndex("_id"));
				}

			} catch (Exception e) {
			} finally {

				db.close();
				cursor.close();

			}

			return sngID;
		}

		/**
		 * Asks the lyrics endpoint about one song, sending request=lyrics, action=list and the
		 * song id as request headers. Returns true only when the reply holds a non-blank lyricsUrl
		 * inside a lyricsdata element, the last such element winning. Any network or parse failure
		 * returns false. It blocks on the network and is called only from LyricsChecker's
		 * background thread.
		 */
		public boolean processTask(String sid) {

			boolean task_stats = true;

			String ly_url = null;
			boolean ly_stats = false;

			StringBuilder data = new StringBuilder();

			try {

				URL hp = new URL(LyruxUrl);
				URLConnection con = hp.openConnection();

				con.setDoInput(true);
				con.setRequestProperty("User-Agent",
						"Profile/MIDP-1.0 Confirguration/CLDC-1.0");
				con.setRequestProperty("Accept_Language", "en-US");
				con.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");

				con.setRequestProperty("request", "lyrics");
				con.setRequestProperty("action", "list");
				con.setRequestProperty("songid", sid);

				dis = new DataInputStream(con.getInputStream());
				int chz;

				while ((chz = dis.read()) != -1) {
					data.append((char) chz);
				}
				dis.close();

				StringBuffer xmlData = new StringBuffer();

				xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				xmlData.append(data.toString());
				xmlData.append("<root>");

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(data.toString()); // getting DOM element
				NodeList nl = doc.getElementsByTagName("lyricsdata");

				// looping through all item nodes <item>
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					ly_url = parser.getValue(e, "lyricsUrl");

				}

				if (task_stats) {

					if (ly_url != null && ly_url.trim().length() > 0) {
						ly_stats = true;
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				task_stats = false;
			} finally {

				if (task_stats) {

					if (ly_url != null && ly_url.trim().length() > 0) {
						ly_stats = true;
					}

				}

				// Closes the shared reader again when a failure stopped the read before its own
				// close.
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}

			}

			return ly_stats;

		}

		@Override
		public void onDestroy() {

			super.onDestroy();

			mHandler.removeCallbacks(mUpdateTimeTask);

			if (counter != null) {
				counter.cancel();
			}

			if (myService != null) {
				myService.isPlayerActivityRunning = false;
				myService.playerActivityObject = null;
			}
			
			if (myConnection != null) {
				unbindService(myConnection);
				myConnection = null;
			}
			
		}

		public void onCompletion(MediaPlayer mp) {

		}
		
	    /**
	     * Static read of the stored queue index for callers outside the activity. Returns 0 when
	     * nothing is stored; a non-numeric value throws NumberFormatException.
	     */
	    public static int getCurrentIndex(Context ctx){
     		String poss = "0";
     		
     		SharedPreferences prefx = PreferenceManager.getDefaultSharedPreferences(ctx);
     		poss = prefx.getString("pos", poss);
     		int index = Integer.valueOf(poss);
     		return index;
	    }

		/**
		 * Starts queue row pos. It stops the current player if it is playing, reloads the queue
		 * into StaticCommonClass.songList1, and saves the row's song id, album id, URL and pos in
		 * preferences. It then makes the row the only singleSong entry, starts MyPlayer with the
		 * URL and the row, reruns the lyrics check, and shows the row's rating and labels. pos
		 * must be a valid index, or get throws IndexOutOfBoundsException out of the method before
		 * anything is saved.
		 */
		public void fetchData(int pos,Context ctx) throws IndexOutOfBoundsException {

			try {
				// Only a playing player is torn down, with stop, seekTo(0), reset and release in
				// that order; any failure among them is ignored.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					mMediaPlayer.seekTo(0);
					mMediaPlayer.reset();
					mMediaPlayer.release();
				}
			} catch (Exception e) {
			}

			// The pause control shows at once, before the service has actually started playback.
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.INVISIBLE);
			playButton1.setVisibility(View.INVISIBLE);

			imageLoader = ImageLoader1.getInstance(getApplicationContext());

			DataBaseHandler db = new DataBaseHandler(getApplicationContext());

			List<Contact> contacts = db.getAllContacts();

			ArrayList<HashMap<String, String>> contacts1 = new ArrayList<HashMap<String, String>>();

			contacts1 = db.getAllContacts1();

			// Logs every queue row; nothing here changes state.
			for (Contact cn : contacts) {
				String log = "ID:" + cn.getID() + " Name: " + cn.getName()
						+ " ,Image: " + cn.getImage() + " desc: "
						+ cn.get_singer() + " url: " + cn.get_songurl() + "aname:"
						+ cn.get_aname() + "rate:" + cn.get_rate() + "vote:"
						+ cn.get_vote() + "cast:" + cn.get_cast() + "music:"
						+ cn.get_music();

				Log.e("SONGDATA", "->>" + log);

			}

			// Reloaded from the database, so changes to the queue made on other screens are seen
			// here.
			StaticCommonClass.songList1 = db.getAllContacts1();

			String songid = StaticCommonClass.songList1.get(pos).get("songid");
			StaticCommonClass.songList1.get(pos).get("name");
			StaticCommonClass.songList1.get(pos).get("music");
			StaticCommonClass.songList1.get(pos).get("song_image");
			StaticCommonClass.songList1.get(pos).get("rate");
			StaticCommonClass.songList1.get(pos).get("vote");
			StaticCommonClass.songList1.get(pos).get("singer");
			StaticCommonClass.songList1.get(pos).get("albumname");
			albumid = StaticCommonClass.songList1.get(pos).get("albumid");

			playurl = StaticCommonClass.songList1.get(pos).get("song_url");
			Log.e("PLAYURL", "->>" + playurl);

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());

			SharedPreferences.Editor editor = pref.edit();

			editor.putString("songid", songid);
			editor.putString("album_id", albumid);
			editor.putString("playurl", playurl);

			// pos is stored as text, and every reader parses it back with Integer.parseInt or
			// Integer.valueOf.
			editor.putString("pos", pos + "");

			editor.commit();

			imageLoader.DisplayImage(StaticCommonClass.songList1.get(pos).get(
					"song_image"), imageViewFilm);

			// singleSong is emptied and refilled with one row, so getSingleData and getSongID read
			// this song next.
			DataBaseHandler db1 = new DataBaseHandler(getApplicationContext());
			SQLiteDatabase db11 = db1.getWritableDatabase();
			db11.delete("singleSong", null, null);

			ContentValues values;

			values = new ContentValues();

			values.put("_id", StaticCommonClass.songList1.get(pos).get("songid"));

			db11.insert("singleSong", null, values);

			db11.close();

			// The service receives the URL and the whole row map; the player is started there, not
			// in this activity.
			Intent i = new Intent(PlayerActivity.this, MyPlayer.class);

			i.putExtra("playurl", playurl);
			i.putExtra("list",StaticCommonClass.songList1.get(pos));
			startService(i);

			new LyricsChecker().execute(songid);

			try {
				double d = Double.parseDouble(StaticCommonClass.songList1.get(pos).get("rate"));
				DecimalFormat twoDForm = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
				Double.valueOf(twoDForm.format(d));
				ratevote.setText("Rate : "
						+ Double.valueOf(twoDForm.format(d)) + " ("
						+ StaticCommonClass.songList1.get(pos).get("vote") + " "
						+ "votes" + ")");

				double number = 0;

				if (StaticCommonClass.songList1.get(pos).get("rate") != null
						&& !StaticCommonClass.songList1.get(pos).get("rate")
								.equals("")) {
					// Same half-up rounding to tenths as in setValuesToItems; for example, 4.04
					// gives (int)(40.9) / 10.0 = 4.0, so four orange stars and a grey fifth.
					number = (int) ((Double.parseDouble(StaticCommonClass.songList1
							.get(pos).get("rate")) + 0.05) * 10) / 10.0;
					rate1 = Double.toString(number);
				}

				if (number > 0) {

					double tempNumber;

					tempNumber = number * 10;
					
					int tempn = (int) tempNumber;

					// whole stars from the integer part, partial star from the first decimal
					int second = tempn % 10;
					int first = (tempn / 10) % 10;

					switch (first) {

					case 1:
						imgViewStar1.setImageResource(R.drawable.orange);
						imgViewStar2.setImageResource(R.drawable.stargrey);
						imgViewStar3.setImageResource(R.drawable.stargrey);
						imgViewStar4.setImageResource(R.drawable.stargrey);
						imgViewStar5.setImageResource(R.drawable.stargrey);
						break;

					case 2:
						imgViewStar1.setImageResource(R.drawable.orange);
						imgViewStar2.setImageResource(R.drawable.orange);
						imgViewStar3.setImageResource(R.drawable.stargrey);
						imgViewStar4.setImageResource(R.drawable.stargrey);
						imgViewStar5.setImageResource(R.drawable.stargrey);
						break;

					case 3:
						imgViewStar1.setImageResource(R.drawable.orange);
						imgViewStar2.setImageResource(R.drawable.orange);
						imgViewStar3.setImageResource(R.drawable.orange);
						imgViewStar4.setImageResource(R.drawable.stargrey);
						imgViewStar5.setImageResource(R.drawable.stargrey);
						break;

					case 4:
						imgViewStar1.setImageResource(R.drawable.orange);
						imgViewStar2.setImageResource(R.drawable.orange);
						imgViewStar3.setImageResource(R.drawable.orange);
						imgViewStar4.setImageResource(R.drawable.orange);
						imgViewStar5.setImageResource(R.drawable.stargrey);
						break;

					case 5:
						imgViewStar1.setImageResource(R.drawable.orange);
						imgViewStar2.setImageResource(R.drawable.orange);
						imgViewStar3.setImageResource(R.drawable.orange);
						imgViewStar4.setImageResource(R.drawable.orange);
						imgViewStar5.setImageResource(R.drawable.orange);
						break;

					}

					if (first < 5) {
						switch (second) {

						case 0:
							switch (first + 1) {

							case 1:
								imgViewStar1
										.setImageResource(R.drawable.stargrey);
								break;

							case 2:
								imgViewStar2
										.setImageResource(R.drawable.stargrey);
								break;

							case 3:
								imgViewStar3
										.setImageResource(R.drawable.stargrey);
								break;

							case 4:
								imgViewStar4
										.setImageResource(R.drawable.stargrey);
								break;

							case 5:
								imgViewStar5
										.setImageResource(R.drawable.stargrey);
								break;
							}

							break;

						case 1:
						case 2:
						case 3:

							switch (first + 1) {

							case 1:
								imgViewStar1
										.setImageResource(R.drawable.orange25);
								break;

							case 2:
								imgViewStar2
										.setImageResource(R.drawable.orange25);
								break;

							case 3:
								imgViewStar3
										.setImageResource(R.drawable.orange25);
								break;

							case 4:
								imgViewStar4
										.setImageResource(R.drawable.orange25);
								break;

							case 5:
								imgViewStar5
										.setImageResource(R.drawable.orange25);
								break;
							}

							break;

						case 7:
						case 8:
						case 9:

							switch (first + 1) {

							case 1:
								imgViewStar1
										.setImageResource(R.drawable.orange75);
								break;

							case 2:
								imgViewStar2
										.setImageResource(R.drawable.orange75);
								break;

							case 3:
								imgViewStar3
										.setImageResource(R.drawable.orange75);
								break;

							case 4:
								imgViewStar4
										.setImageResource(R.drawable.orange75);
								break;

							case 5:
								imgViewStar5
										.setImageResource(R.drawable.orange75);
								break;
							}

							break;

						case 4:
						case 5:
						case 6:

							switch (first + 1) {

							case 1:
								imgViewStar1
										.setImageResource(R.drawable.orange50);
								break;

							case 2:
								imgViewStar2
										.setImageResource(R.drawable.orange50);
								break;

							case 3:
								imgViewStar3
										.setImageResource(R.drawable.orange50);
								break;

							case 4:
								imgViewStar4
										.setImageResource(R.drawable.orange50);
								break;

							case 5:
								imgViewStar5
										.setImageResource(R.drawable.orange50);
								break;
							}

							break;

						}

					}

				}
			} catch (Exception e) {
			}

			String casts_name_txt = StaticCommonClass.songList1.get(pos).get(
					"cast");

			String music_dir_txt = StaticCommonClass.songList1.get(pos).get(
					"music");

			String singer_details_txt = StaticCommonClass.songList1.get(pos)
					.get("singer");

			String album_name_txt = StaticCommonClass.songList1.get(pos).get(
					"albumname");

			String title_name_txt = StaticCommonClass.songList1.get(pos).get(
					"name");

			// Unlike setValuesToItems, only null counts as missing here; an empty string is shown
			// as it is.
			if (title_name_txt != null) {
				title.setText(title_name_txt);
			} else {
				title.setText("No Title");
			}

			if (album_name_txt != null) {
				album.setText("Album : " + album_name_txt);
			} else {
				album.setText("Album : No info available");
			}

			if (casts_name_txt != null) {
				cast.setText("Cast: " + casts_name_txt);
			} else {
				cast.setText("Cast: No info available");
			}

			if (music_dir_txt != null) {
				musicdirector.setText("Music Director: " + music_dir_txt);
			} else {
				musicdirector.setText("Music Director: No info available");
			}

			if (singer_details_txt != null) {
				singers.setText("Singer(s): " + singer_details_txt);
			} else {
				singers.setText("Singer(s): No info available");
			}

			mHeader.setText(StaticCommonClass.songList1.get(pos).get(
					"albumname"));

			mHeader1.setText(StaticCommonClass.songList1.get(pos)
					.get("name"));

			mHeader2.setText(StaticCommonClass.songList1.get(pos).get(
					"singer"));

			headerAlbumName = StaticCommonClass.songList1.get(pos).get(
					"albumname").toString();

			headerName = StaticCommonClass.songList1.get(pos)
					.get("name").toString();

			HeaderSinger = StaticCommonClass.songList1.get(pos).get(
					"singer").toString();

			headerImage = StaticCommonClass.songList1.get(pos).get(
					"song_image").toString();

		}

		/**
		 * True when MyPlayer is among the running services, found by comparing class names over
		 * the full list ActivityManager returns.
		 */
		private boolean isMediaPlayerService() {

			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager
					.getRunningServices(Integer.MAX_VALUE)) {
				if (MyPlayer.class.getName().equals(
						service.service.getClassName())) {

					return true;
				}
			}
			return false;
		}

		/**
		 * Advances after a song, without the connectivity check that the buttons make. It stops
		 * the updater, rereads pos, sets the repeat buttons for the mode, and picks the next row
		 * by the same rules as the next button: "1" replays, "2" wraps, and "3" stops at the end
		 * with the end-of-queue alert and a cancelled notification. In mode "2", a failing
		 * fetchData steps pos back and shows the end alert instead.
		 */
		public void nextSong() {

			mHandler.removeCallbacks(mUpdateTimeTask);

			SharedPreferences prefx = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());

			getFacebook_UserId = prefx.getString("facebook_uid",
					getFacebook_UserId);

			String poss = "";
			pos = Integer.parseInt(prefx.getString("pos", poss));

			if (repButtonTagValue.equals("1")) {

				repButton1.setVisibility(View.VISIBLE);
				repButton.setVisibility(View.INVISIBLE);
				repButton2.setVisibility(View.INVISIBLE);

				fetchData(pos,getApplicationContext());

			} else if (repButtonTagValue.equals("2")) {
				repButton1.setVisibility(View.VISIBLE);
				repButton.setVisibility(View.INVISIBLE);
				repButton2.setVisibility(View.VISIBLE);

				if (suffleButtonTagValue.equals("1")) {
					Random rand = new Random();
					// Uniform over all rows, for example 0..9 for 10 rows, and the current row can
					// come up again.
					pos = rand.nextInt((StaticCommonClass.songList1.size() - 1 - 0) + 1)
							+ 0;
					fetchData(pos,getApplicationContext());
				} else {
					if (pos == StaticCommonClass.songList1.size() - 1) {
						pos = 0;
						fetchData(pos,getApplicationContext());
					} else {
						try {
							pos = pos + 1;
							fetchData(pos,getApplicationContext());
						} catch (Exception e) {
							pos = pos - 1;

							displayAlert1("Reached end of player queue");
							myService.cancelNotification();

						}
					}
				}

			} else if (repButtonTagValue.equals("3")) {
				repButton1.setVisibility(View.INVISIBLE);
				repButton.setVisibility(View.VISIBLE);
				repButton2.setVisibility(View.INVISIBLE);
				if (suffleButtonTagValue.equals("1")) {
					Random rand = new Random();
					pos = rand.nextInt((StaticCommonClass.songList1.size() - 1 - 0) + 1)
							+ 0;
					fetchData(pos,getApplicationContext());
				} else {
					if (pos == StaticCommonClass.songList1.size() - 1) {

						displayAlert1("Reached end of player queue");
						myService.cancelNotification();
					} else {
						try {
							pos = pos + 1;
							fetchData(pos,getApplicationContext());
						} catch (Exception e) {
						}
					}
				}

			}

		}

		/**
		 * Stops the updater and returns both bar marks to 0 and both time labels to "00.00".
		 */
		private void resetSeekbar() {
			
			mHandler.removeCallbacks(mUpdateTimeTask);
			
			seek.setProgress(0);
			seek.setSecondaryProgress(0);
			totalTime.setText("00.00");
			currentTime.setText("00.00");
		}

		/**
		 * Shows queue row pos and saves its song id, album id, URL and pos as fetchData does, but
		 * it neither replaces singleSong nor starts the service, so it only displays what is
		 * stored. An out-of-range pos is caught and leaves the screen as it was. The labels have
		 * no placeholders, so a null value shows as "null".
		 */
		public void fetchNotificationData(int pos) throws IndexOutOfBoundsException {

			try {
				pauseButton.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.INVISIBLE);
				playButton1.setVisibility(View.INVISIBLE);

				imageLoader = ImageLoader1.getInstance(getApplicationContext());

				db = new DataBaseHandler(getApplicationContext());
				StaticCommonClass.songList1 = db.getAllContacts1();

				String songid = StaticCommonClass.songList1.get(pos).get("songid");
				StaticCommonClass.songList1.get(pos).get("name");
				StaticCommonClass.songList1.get(pos).get("music");
				StaticCommonClass.songList1.get(pos).get("song_image");
				StaticCommonClass.songList1.get(pos).get("rate");
				StaticCommonClass.songList1.get(pos).get("vote");
				StaticCommonClass.songList1.get(pos).get("singer");
				StaticCommonClass.songList1.get(pos).get("albumname");
			    albumid = StaticCommonClass.songList1.get(pos).get("albumid");

				playurl = StaticCommonClass.songList1.get(pos).get("song_url");

				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());

				SharedPreferences.Editor editor = pref.edit();

				editor.putString("songid", songid);
				editor.putString("album_id", albumid);
				editor.putString("playurl", playurl);

				editor.putString("pos", pos + "");

				editor.commit();

				imageLoader.DisplayImage(StaticCommonClass.songList1.get(pos).get(
						"song_image"), imageViewFilm);

				double d = Double.parseDouble(StaticCommonClass.songList1.get(pos)
						.get("rate"));
				DecimalFormat twoDForm = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
				Double.valueOf(twoDForm.format(d));

				title.setText(" "
						+ StaticCommonClass.songList1.get(pos).get("name"));

				album.setText("Album : "
						+ StaticCommonClass.songList1.get(pos).get("albumname"));

				ratevote.setText("Rate : "
						+ Double.valueOf(twoDForm.format(d)) + " ("
						+ StaticCommonClass.songList1.get(pos).get("vote") + " "
						+ "votes" + ")");

				cast.setText("Cast : "
						+ StaticCommonClass.songList1.get(pos).get("cast"));

				musicdirector.setText("Music Director : "
						+ StaticCommonClass.songList1.get(pos).get("music"));

				singers.setText("Singer(s) : "
						+ StaticCommonClass.songList1.get(pos).get("singer"));

				mHeader.setText(StaticCommonClass.songList1.get(pos).get(
						"albumname"));

				mHeader1
						.setText(StaticCommonClass.songList1.get(pos).get("name"));

				mHeader2.setText(StaticCommonClass.songList1.get(pos).get(
						"singer"));

				headerAlbumName = StaticCommonClass.songList1.get(pos).get(
						"albumname").toString();
				headerName = StaticCommonClass.songList1.get(pos).get("name")
						.toString();
				HeaderSinger = StaticCommonClass.songList1.get(pos).get("singer")
						.toString();
				headerImage = StaticCommonClass.songList1.get(pos).get("song_image")
						.toString();

			} catch (IndexOutOfBoundsException e) {
			}

		}

		/**
		 * Plain message dialog whose OK button only closes it.
		 */
		public void displayAlert(String msg) {

			AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
			builder.setMessage(msg);

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			});

			builder.show();

		}

		/**
		 * End-of-queue alert whose OK turns the play control into a restart: playButton1 replaces
		 * the pause button. Tapping playButton1 starts the proceedNewSong watch, passes pos and
		 * the shared player to the service's CallingNewUrl, and starts the updater only if the
		 * player is already playing at that moment.
		 */
		public void displayAlert1(String msg) {

			AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
			builder.setMessage("Reached end of player queue");

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					playButton1.setVisibility(View.VISIBLE);
					pauseButton.setVisibility(View.INVISIBLE);

					playButton1.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							 playButton1.setVisibility(View.INVISIBLE);
							 pauseButton.setVisibility(View.VISIBLE);

							new proceedNewSong().execute();

							myService.CallingNewUrl(pos,mMediaPlayer);
							
							updateProgressBar(mMediaPlayer);
							
						}
					});

				}
			});

			builder.show();

		}

		/**
		 * status chooses the success icon when true and the fail icon when false; OK only closes
		 * the dialog.
		 */
		public void showAlertDialog(Context context, String title,
				String message, Boolean status) {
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
		 * OK starts the purchase flow through Common.mHelper with request code 10001, whose result
		 * comes back through onActivityResult; Not yet only closes the dialog.
		 */
		public void inAppPurchasing(String msg) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

			builder1.setMessage(msg);
			builder1.setIcon(R.drawable.logo);
			builder1.setTitle("InAppPurchasing");
			builder1.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							
							Common.mHelper.launchPurchaseFlow(PlayerActivity.this,
									"com.it.desimusicrainapp", 10001,
									Common.mPurchaseFinishedListener, "");
						}
					});

			builder1.setNegativeButton("Not yet",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

						}
					});

			AlertDialog alert11 = builder1.create();
			alert11.show();
		}

		/**
		 * Schedules one run of mUpdateTimeTask after 100 ms, only if the player is playing now;
		 * the runnable keeps itself going from there. Posting again while a chain is active adds a
		 * second chain, which is why the drag handlers remove pending runs first.
		 */
		public void updateProgressBar(MediaPlayer player) {

			if (player != null && player.isPlaying()) {
				mHandler.postDelayed(mUpdateTimeTask, 100);
			}

		}

	/**
	 * Hands out each integer in 0..max-1 exactly once, in random order, and then -1. next keeps
	 * drawing until it hits an unused value, so draws slow down as the set fills. For max 3 a run
	 * could be 2, 0, 1, -1; with max 0 it is finished at once and returns -1. reset makes every
	 * value available again without reseeding.
	 */
	public class NoRepeatRandom {
		   private int max;
		   private BitSet used;
		   private Random random;

		   // Setup with a seed.
		   public NoRepeatRandom(int max, long seed) {
		      this.max  = max;
		      used = new BitSet(max); 
		      random = new Random(seed);
		   }

		   // With no seed we use the current time.
		   public NoRepeatRandom(int max) {
		      this(max, System.currentTimeMillis());
		   }

		   // Get the next number
		   public int next() {
		      if (isFinished()) return -1;
		      int r;
		      do {
		         r = random.nextInt(max);
		      } while(used.get(r));
		      used.set(r);
		      return r;
		   }

		   // Are we finished yet?
		   public boolean isFinished() {
		      // Finished when the number of values marked used equals max, meaning every value in
		      // range has been handed out.
		      return max == used.cardinality();
		   }

		   // Reset the used mask
		   public void reset() {
		      used.clear();
		   }

		   public int getMax() {
		      return max;
		   }
		}
	
	 /**
	  * Runs processTask for the given song id off the main thread and sets isLyricsPresent and the
	  * lyrics button colour: green when lyrics exist, white otherwise. The flag is cleared before
	  * each check, so the lyrics button refuses while a check is pending, and no request is made
	  * when Utils.isDataAvailable is false.
	  */
	 private class LyricsChecker extends AsyncTask<String, Void, Boolean>
     {
         protected Boolean doInBackground(String... urls)
         {
             boolean isLyrics=false;
             
             if(Utils.isDataAvailable(PlayerActivity.this)){
              isLyrics=processTask(urls[0]);
             }
             
             return isLyrics;
         }
         @Override
         protected void onPostExecute(Boolean result)
         {
             super.onPostExecute(result);
             if(result){
            	 Log.e("LYSTAT","TRUE");
                 isLyricsPresent=true;
        		 btnlyrics.setTextColor(Color.GREEN);
         	    
             }else{
            	 Log.e("LYSTAT","FALSE");
            	 isLyricsPresent=false;
            	 btnlyrics.setTextColor(Color.WHITE);
             }
         }
         
         protected void onPreExecute(){
        	 
        	 super.onPreExecute();
        	 Log.e("LYSTAT","STARTED");
        	 isLyricsPresent=false;
        	 btnlyrics.setTextColor(Color.WHITE);
        	
         }
         
     }
	
	
	/**
	 * Play-time counters in minutes and seconds, advanced by the MyCount ticks while the shared
	 * player is playing; being static, they are shared across instances of this activity.
	 */
	public static int minute = 0;
	public static int second = 0; 

	}
