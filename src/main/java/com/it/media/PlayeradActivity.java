/*
 * Runs the player screen for the song at StaticCommonClass's current position in its shared song
 * list. It fills the album, title, cast, rating-star and cover views from that entry, then passes
 * the entry's stream URL and a one-entry field map to the MyPlayer service. The screen then
 * controls that service's static mMediaPlayer for play, pause, seek, next, previous and repeat.
 * setValuesToItems copies per-song data into fields such as playurl, arraylist1, getSongId and
 * getAlbumID, which later clicks, the rating vote and the lyrics check read. A once-a-second
 * MyCount timer runs the five-second rating countdown and the static minute/second counters, and a
 * 100 ms handler task keeps the position bar and time labels current. initControls must run before
 * setValuesToItems, and play/pause clicks rely on the service binding made in onStart having
 * connected.
 */
package com.it.media;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import com.it.commonclass.Common;
import com.it.desimusicrainapp.BeanClass;
import com.it.desimusicrainapp.ConnectionDetector;
import com.it.desimusicrainapp.ImageLoader1;
import com.it.desimusicrainapp.LatestFilmDescriptionActivity;
import com.it.desimusicrainapp.LatestHomeNew;
import com.it.desimusicrainapp.LazyAdapterNew;
import com.it.desimusicrainapp.LyricsActivity;
import com.it.desimusicrainapp.MyPlayer;
import com.it.desimusicrainapp.MyPlayer.MyLocalBinder;
import com.it.desimusicrainapp.MytuneFacebook;
import com.it.desimusicrainapp.MytuneHome;
import com.it.desimusicrainapp.R;
import com.it.desimusicrainapp.RadioHome;
import com.it.desimusicrainapp.SearchHome;
import com.it.desimusicrainapp.SelectPlaylist;
import com.it.desimusicrainapp.SongInfo;
import com.it.desimusicrainapp.StaticCommonClass;
import com.it.desimusicrainapp.ToptenHome;
import com.it.desimusicrainapp.Utilities;
import com.it.desimusicrainapp.Utils;
import com.it.desimusicrainapp.YoutubeListingPage;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.rotate.DisplayNextView;
import com.it.rotate.Flip3dAnimation;
import com.it.xml.HttpClass;
import com.it.xml.XMLParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity itself is the change listener for the volume bar (seekSound) only; the
 * song-position bar gets its own anonymous listener inside onCreate, so the three SeekBar
 * callbacks declared further down concern volume alone.
 */
public class PlayeradActivity extends Activity implements
		OnSeekBarChangeListener {
	// Notification
	private static final int NOTIFICATION_ID = 19821;

	private boolean isPlaying;
	/**
	 * Shared flag that any MyCount tick resets to false, so a true value set elsewhere lasts at
	 * most about one second.
	 */
	public static boolean fileErrorStatus = false;
	/**
	 * minute and second form the elapsed play time. They are static so they keep counting across
	 * instances, advance only while mMediaPlayer reports playing, and are reset to zero whenever
	 * the next/previous functions pick a different song.
	 */
	public static int minute = 0;
	public static int second = 0;
	/**
	 * The play and pause buttons are static so the static getPlayButton and setPlayButtonToPlay
	 * can reach them without an instance; they hold the views of whichever instance last ran
	 * initControls.
	 */
	private static ImageView playButton = null;
	private static ImageView pauseButton = null;
	/**
	 * Static handler created when the class is first loaded, bound to that thread's looper;
	 * setPlayButtonToPlay posts its view update through it.
	 */
	private static final Handler handler = new Handler();
	private RelativeLayout firstRelativeLayout;
	private RelativeLayout secondRelativeLayout;
	/**
	 * Rating Controls
	 */
	private RelativeLayout ratingRelativeLayout = null;
	/**
	 * Image on Displays
	 * */
	private ImageView ImageViewtop10;
	private ImageView ImageViewSearch;
	private ImageView ImageViewRadio;
	private ImageView ImageViewMore;
	private ImageView imageViewLatest;
	private Animation animShow;
	private Animation animHide;
	public RelativeLayout alertFileError;
	private TextView rateTextViewSeconds = null;
	private TextView rateTextViewStarCount = null;
	private TextView rateTextViewResponse = null;
	private ImageView volPlus = null;
	private ImageView volMinus = null;
	private ImageView imgViewStar1 = null;
	private ImageView imgViewStar2 = null;
	private ImageView imgViewStar3 = null;
	private ImageView imgViewStar4 = null;
	private ImageView imgViewStar5 = null;
	private ImageView imgViewRateStar1 = null;
	private ImageView imgViewRateStar2 = null;
	private ImageView imgViewRateStar3 = null;
	private ImageView imgViewRateStar4 = null;
	private ImageView imgViewRateStar5 = null;
	private ImageView imgViewratingStar;
	/**
	 * Counter kept between 0 and 15 by the volume keys in onKeyDown; it is separate from the real
	 * stream volume, which the system changes when super.onKeyDown handles the key.
	 */
	private int volume = 0;
	private LogoutReceiver logoutReceiver;

	private TextView textViewTimer = null;
	private TextView textVol = null;
	private Dialog qDialog = null;
	private ListView playList = null;
	private LazyAdapterNew adapter = null;

	private AlertDialog.Builder builder = null;
	private int qselecteditem = 0;

	private Button mPlayerQueue, mSongInfo, mAlbumInfo;
	TextView mHeader;
	TextView mHeader1;
	TextView mHeader2;
	Button backbtn;

	/**
	 * Replaced in onCreate by the "getTagValue" intent extra, which is null when the starting
	 * intent carries none; that value is then saved to the default preferences.
	 */
	String getTagValue = "playerad";
	String getAlbumID = "";
	/**
	 * "1" is the preference default for facebook_uid. The popup's add action treats "1" and the
	 * empty string alike, by sending the user to MytuneFacebook, and treats any other value as a
	 * user id allowed to pick a playlist.
	 */
	private String getFacebook_UserId = "1";
	Animation animationFadeIn;

	/**
	 * Stars the user has picked in the rating bar, 0 to 5; dispStar draws them and MyCount turns
	 * them into the vote value when the countdown ends.
	 */
	private int numberOfStars = 0;

	/**
	 * True from rateFunction until the countdown reaches zero; while false, every MyCount tick
	 * hides the rating layout.
	 */
	private boolean rateViewStatus = false;
	private int rateCountDownVar = 5;

	/**
	 * One toggle per rating star. Clicking star n while its flag is false selects n stars, while
	 * true it selects n-1, so clicking star 3 twice gives 3 then 2. The other stars' flags are not
	 * touched.
	 */
	private boolean boolRateStar1 = false;
	private boolean boolRateStar2 = false;
	private boolean boolRateStar3 = false;
	private boolean boolRateStar4 = false;
	private boolean boolRateStar5 = false;

	public SeekBar seek;
	SeekBar seekSound;
	Utilities utils = new Utilities();

	/**
	 * True while the user drags the position bar; mUpdateTimeTask then does nothing and stops
	 * reposting itself until updateProgressBar restarts it.
	 */
	boolean seekbarUpdater;
	private AudioManager mAudioManager;

	/**
	 * Define Buttons
	 * */

	private ImageView seekButton;
	private ImageView seekSoundButton;

	/*** Buttons Clicks Declaration */

	public ImageView nextButton = null;
	public ImageView prevButton = null;
	public ImageView queueButton = null;
	public ImageView shuffleButton = null;
	public ImageView repButton = null;
	public ImageView repButton1 = null;
	/**
	 * TextViews Display
	 */

	private TextView textViewAlbum = null;
	private TextView textViewSongTitle = null;
	private TextView textViewRate = null;
	private TextView textViewCaste = null;
	private TextView textViewMusicDirector = null;
	private TextView textViewSingers = null;

	/**
	 * ImageView
	 * */

	private ImageView imageViewFilm = null;
	private ImageView imageViewFilmSecond = null;
	/**
	 * Passed to DisplayNextView and used by applyRotation to pick which of the two layouts to
	 * animate.
	 */
	private boolean isFirstView = true;

	public ProgressDialog dialog = null;

	private Random rand = new Random();

	private String playurl = "";

	private String[] imgURL;
	private String[] textDataDescr;
	private String[] textDataTitle;
	String name;
	LinearLayout player_lin;

	/**
	 * Always rebuilt by setValuesToItems as a one-element list whose single map carries the
	 * current song's fields. That map is sent to the service, SongInfo and LyricsActivity, and its
	 * size gates the info, lyrics and popup actions.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	ImageView imgViewRateStar;

	private Button buttonLyrics;
	BeanClass beanClass;
	int lat, rad, ten;

	// current play time display
	TextView totalTime, currentTime;
	Boolean isInternetPresent = false;
	// Connection detector class
	ConnectionDetector cd;

	/*
	 * Rating and Votes Variables
	 */

	boolean displayStar = false;
	boolean openURL = false;

	/**
	 * Last level set from the volume bar, shown in the toast when the drag ends.
	 */
	int Volume = 0;
	ArrayList<String> arrayList = new ArrayList<String>();
	int latest = 0;
	int topten = 0;
	int radio = 0;
	int search = 0;
	int movie = 0;
	String singer = "";
	String albumlabel = "";
	String songtitle = "";
	String imageUrl = "";

	String getRating, getVotes, getMessage;
	String rateVal, voteVal, strSongId;
	String uid, strCount;
	ImageLoader1 imageLoader1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this screen is in front,
		// matching the stream the volume bar controls.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.playerad);

		// Runs before any other view lookup; it only needs the layout set on the line above and
		// the stored highlight preference.
		initTaskBarButtons();

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Device id sent as the UDID header of the rating request in getRatingData.
		uid = tManager.getDeviceId();
		// Broadcast receiver to log out (not registered)
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		// for facebook
		fbPost = new FBPost(this);

		mPlayerQueue = (Button) findViewById(R.id.player_queue);
		mSongInfo = (Button) findViewById(R.id.song_info);
		mAlbumInfo = (Button) findViewById(R.id.album_info);

		mHeader = (TextView) findViewById(R.id.textselected);
		mHeader = (TextView) findViewById(R.id.textselected);
		mHeader1 = (TextView) findViewById(R.id.textselected1);
		mHeader2 = (TextView) findViewById(R.id.textselected2);

		backbtn = (Button) findViewById(R.id.backbtn);
		// getTagValue may be null here if the starting intent lacks the extra, and it is written
		// to preferences as is.
		getTagValue = getIntent().getStringExtra("getTagValue");
		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		seekButton = (ImageView) findViewById(R.id.seekButton);
		seekSoundButton = (ImageView) findViewById(R.id.seeksoundButton);
		seek = (SeekBar) findViewById(R.id.seek);
		seekSound = (SeekBar) findViewById(R.id.seeksound);
		totalTime = (TextView) findViewById(R.id.totalTime);
		currentTime = (TextView) findViewById(R.id.currentTime);

		// get preferences

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		getFacebook_UserId = preferences.getString("facebook_uid",
				"1").toString();

		SharedPreferences customSharedPreference = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// proceedValue and tag are declared near the end of the class, but field initializers run
		// at construction, so both already hold "playerad" when they are saved here.
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putString("proceedValue", proceedValue);
		editor.putString("getTagValue", getTagValue);
		editor.putString("tag", tag);
		editor.commit();

		/**
		 * Seekbutton to display Seekbar
		 * */
		seekButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position bar and the volume bar share one spot. Each toggle button hides its
				// own bar, time labels and button and shows the other pair, so exactly one bar is
				// visible after any click.
				seekSound.setVisibility(View.VISIBLE);
				seekSoundButton.setVisibility(View.VISIBLE);
				seek.setVisibility(View.INVISIBLE);
				seekButton.setVisibility(View.INVISIBLE);
				totalTime.setVisibility(View.INVISIBLE);
				currentTime.setVisibility(View.INVISIBLE);
			}
		});
		/**
		 * SeekSoundButton to display SeekSound Bar
		 * */
		seekSoundButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				seekSound.setVisibility(View.INVISIBLE);
				seekSoundButton.setVisibility(View.INVISIBLE);
				seek.setVisibility(View.VISIBLE);
				seekButton.setVisibility(View.VISIBLE);
				totalTime.setVisibility(View.VISIBLE);
				currentTime.setVisibility(View.VISIBLE);
			}
		});
		/**
		 * Goto Radio Page
		 * */

		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The back button always returns to RadioHome, whatever category started this
				// screen, unlike backExecuteFunction, which picks the screen by category.
				startActivity(new Intent(PlayeradActivity.this, RadioHome.class));

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}
		});

		// The clicked tab is highlighted before the check, and onResume resets both tabs to the
		// plain strip when the user returns.
		mSongInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				mSongInfo.setBackgroundResource(R.drawable.tabselection);
				mAlbumInfo.setBackgroundResource(R.drawable.black_strip);
				// arraylist1 is emptied at the start of setValuesToItems. If that method throws
				// before adding the map, for example on a bad position, the list stays empty and
				// this shows the toast instead of opening SongInfo.
				if (arraylist1.size() > 0) {
					Intent i = new Intent(PlayeradActivity.this,
							SongInfo.class);
					i.putExtra("list", arraylist1);
					startActivity(i);

					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
				} else {
					Toast.makeText(PlayeradActivity.this,
							"Song info not available at this moment!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		mAlbumInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				mAlbumInfo.setBackgroundResource(R.drawable.tabselection);
				mSongInfo.setBackgroundResource(R.drawable.black_strip);
				// getAlbumID starts as "" and only becomes non-blank once setValuesToItems reads a
				// non-blank album id, so a screen whose song load failed cannot open the album
				// page.
				if (getAlbumID.trim().length() > 0) {

					Intent i = new Intent(PlayeradActivity.this,
							LatestFilmDescriptionActivity.class);
					i.putExtra("album_id", getAlbumID);
					i.putExtra("album_name", textViewAlbum.getText().toString());
					i.putExtra("cover_image", imageUrl);
					i.putExtra("type", Utils.INVOKE_RADIO);
					startActivity(i);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				} else {
					Toast.makeText(PlayeradActivity.this,
							"Album info not available at this moment!",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		// Progress dialog used by AsyncTaskClass. It is cancelable and its cancel listener does
		// nothing, so cancelling only closes the dialog.
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setMessage("Loading ...");
		// set cancel listener
		dialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}

		});

		seek = (SeekBar) findViewById(R.id.seek);
		seekSound = (SeekBar) findViewById(R.id.seeksound);

		/**
		 * Seekbar Sound Functionality
		 * */
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The volume bar's range is the music stream's own step count, so a bar position maps
		// directly to a volume index, e.g. position 7 of max 15 sets step 7.
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		seekSound.setMax(maxVolume);
		seekSound.setProgress(curVolume);
		// Listener for Seekbar
		seekSound.setOnSeekBarChangeListener(this);
		/**
		 * initiate the control(s)
		 */
		this.initControls();

		// Only when the screen was opened by picking a song. A pending go-to-album flag is
		// consumed once and marks album playback. Otherwise, for category 3, the radio song group
		// becomes the shared song list the next/previous logic walks.
		if (StaticCommonClass.isPlayByselection() == true) {
			if (StaticCommonClass.isBooleanfromGoToAlbum() == true) {

				StaticCommonClass.setBooleanPlayingGoToAlbum(true);

				StaticCommonClass.setBooleanfromGoToAlbum(false);

			} else if (StaticCommonClass.isQueue() == true) {

				switch (StaticCommonClass.getSelectedCategory()) {
				case 3:
					// Radio Collection radio
					StaticCommonClass.setSongList(StaticCommonClass
							.getRadioSongListGroup());
					break;
				default:
					break;
				}

			} else {

				StaticCommonClass.setBooleanPlayingGoToAlbum(false);
				switch (StaticCommonClass.getSelectedCategory()) {
				case 3:
					// Radio Collection radio
					StaticCommonClass.setSongList(StaticCommonClass
							.getRadioSongListGroup());
					break;
				default:
					break;
				}
			}
		}

		buttonLyrics = (Button) findViewById(R.id.btnlyrics);
		buttonLyrics.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// isLyricsPResnt is set only by LyricsChecker, and reset to false when each check
				// starts, so a click during a running check reports no lyrics.
				if (arraylist1.size() > 0) {
					if (isLyricsPResnt) {
						Intent i = new Intent(PlayeradActivity.this,
								LyricsActivity.class);
						i.putExtra("list", arraylist1);
						i.putExtra("invoker", "radio");
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();
					} else {
						Toast.makeText(PlayeradActivity.this,
								"Lyrics not available for the current song!",
								Toast.LENGTH_LONG).show();
					}
				}
			}

		});

		// seekTo

		seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			// The pending update task is removed before seeking so two copies are never queued.
			// The bar's percentage is turned into milliseconds by progressToTimer against the
			// track length, e.g. 50 on a 240000 ms track gives about 120000 ms. updateProgressBar
			// then restarts the loop.
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (MyPlayer.mMediaPlayer != null) {
					// remove message Handler from updating progress bar
					seekbarUpdater = false;
					mHandler.removeCallbacks(mUpdateTimeTask);
					int totalDuration = MyPlayer.mMediaPlayer.getDuration();
					int currentPosition = utils.progressToTimer(
							seekBar.getProgress(), totalDuration);

					// forward or backward to certain seconds
					MyPlayer.mMediaPlayer.seekTo(currentPosition);

					// update timer progress again
					updateProgressBar();
				}
			}

			// Clearing the queued task and setting seekbarUpdater keeps the timer from moving the
			// thumb under the user's finger.
			public void onStartTrackingTouch(SeekBar seekBar) {
				// stop updating the progress bar while the user drags
				seekbarUpdater = true;
				mHandler.removeCallbacks(mUpdateTimeTask);
			}

			// This also runs for every programmatic setProgress, and mUpdateTimeTask calls that
			// every 100 ms, so during playback the completion listener is set again and again. End
			// of track therefore calls playNextFuction on this activity.
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (MyPlayer.mMediaPlayer != null) {
					MyPlayer.mMediaPlayer
							.setOnCompletionListener(new OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {

									playNextFuction();

								}
							});
				}
			}
		});

		// initControls has already run, so every view setValuesToItems writes to exists.
		// Exceptions such as an empty song list or an out-of-range position are only printed,
		// leaving the screen with its layout defaults.
		if (StaticCommonClass.getSongList().isEmpty() == true) {
			try {
				setValuesToItems();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				setValuesToItems();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/*
		 * caller Counter class of timer function arg1 :-long type initialize
		 * the MyCount class parameters arg2: Return The countdown interval
		 * interval position of callbacks onTick(long)
		 */

		counter = new MyCount(1000, 1000);
		// MyCount(1000, 1000) ticks once and then finishes, and onFinish restarts it, so the
		// screen gets about one tick per second until onDestroy cancels it.
		counter.start();

		// AdView Block
		AdView adView = new AdView(this);
		// Two smart banners with the same ad unit are placed in two separate containers of the
		// layout, each with its own generic request.
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		// Find the Ad Container
		RelativeLayout addLayoutimg = (RelativeLayout) findViewById(R.id.addd);

		// Add the adView to it
		addLayoutimg.addView(adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest.Builder().build());

		AdView adView1 = new AdView(this);
		adView1.setAdUnitId(Common.AD_UNIT_ID);
		adView1.setAdSize(AdSize.SMART_BANNER);
		// Find the Ad Container
		RelativeLayout addLayoutimg1 = (RelativeLayout) findViewById(R.id.adddd);

		// Add the adView to it
		addLayoutimg1.addView(adView1);

		// Initiate a generic request to load it with an ad
		adView1.loadAd(new AdRequest.Builder().build());

	}

	// Results of the in-app purchase flow
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of the purchase flow started in inAppPurchasing come back here with request code
		// 10001. The shared helper consumes the results it recognises, and only the others go to
		// the default handling.
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Fills the views with the values of the current song
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void setValuesToItems() throws NullPointerException,
			ArrayIndexOutOfBoundsException {
		// Reads the bean at the current position, so the song list must be non-empty and the
		// position in range, or elementAt throws. The method updates the header, album, title,
		// rating, cast, singer and director views, the cover image, and the fields playurl,
		// getAlbumID, getSongId, rateVal, voteVal and arraylist1.
		String headerSongTitle;
		StringBuilder allVar = new StringBuilder();
		BeanClass beanClass = new BeanClass();
		arraylist1 = new ArrayList<HashMap<String, String>>();

		// select value of song for adapter
		beanClass = (BeanClass) StaticCommonClass.getSongList().elementAt(
				StaticCommonClass.getCurrentPosition());

		/* Set values of textviews and URL of stream */
		playurl = beanClass.getSongUrl().trim();

		// Film names longer than 24 characters are cut to 23 plus "...", e.g. a 30-character name
		// shows as 26 characters.
		if (beanClass.getFilmName().length() > 24) {
			String temp = beanClass.getFilmName().substring(0, 23) + "...";
			albumlabel = temp;
		} else
			albumlabel = beanClass.getFilmName();
		textViewAlbum.setText("Album : " + albumlabel);

		songtitle = beanClass.getSongTitle();
		// Header titles longer than 21 characters are cut to 20 plus "..."; textViewSongTitle
		// still gets the full title.
		if (beanClass.getSongTitle().length() > 21) {
			headerSongTitle = beanClass.getSongTitle().substring(0, 20) + "...";
		} else {
			headerSongTitle = beanClass.getSongTitle();
		}

		singer = beanClass.getSingerName();

		getAlbumID = beanClass.getAlbumId();

		mHeader.setText(albumlabel);
		mHeader1.setText(headerSongTitle);
		mHeader2.setText(singer);
		textViewSongTitle.setText(songtitle);

		rateVal = beanClass.getRate();
		voteVal = beanClass.getNoOfVotes();

		double number = 0;
		// An empty or null rate leaves number at 0, so the star images below keep whatever they
		// showed before and the label shows the raw value.
		if (rateVal != null) {
			if (!rateVal.equals("")) {
				// The cast to int drops the decimals after adding 0.05, which rounds to one
				// decimal: "3.46" gives (3.46 + 0.05) * 10 = 35.1, cut to 35, so 3.5.
				number = Double.parseDouble(rateVal);
				// round to one decimal place
				number = (int) ((number + 0.05) * 10.0) / 10.0;
				rateVal = Double.toString(number);

			}
		}

		textViewRate.setText("Rate : " + rateVal + "  ( " + voteVal + " votes )");
		if (number > 0) {
			// The rounded rating is split into a whole-star digit and a tenths digit: 3.5 becomes
			// 35, giving partFirst 3 and partSecond 5. partFirst is taken modulo 10, so only
			// ratings below 10 map to stars.
			double multVal = number * 10;

			int multIntVal = (int) multVal;
			int partSecond = multIntVal % 10;
			int temp = (multIntVal / 10);
			int partFirst = temp % 10;

			// Fills the first partFirst stars orange and greys the rest; a whole part of 0 matches
			// no case and changes nothing.
			switch (partFirst) {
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
			default:
				break;
			}

			// Below five full stars, the next star shows a quarter for tenths 1 to 3, a half for 4
			// to 6, and three quarters for 7 to 9. For example, 4.2 gives four orange stars and a
			// quarter fifth star, and 3.5 gives three stars and a half fourth.
			if (partFirst < 5) {
				if (partSecond == 1 || partSecond == 2 || partSecond == 3) {
					int halfCount = partFirst + 1;
					switch (halfCount) {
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

				} else if (partSecond == 4 || partSecond == 5
						|| partSecond == 6) {
					int halfCount = partFirst + 1;
					switch (halfCount) {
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
				} else if (partSecond == 7 || partSecond == 8
						|| partSecond == 9) {
					int halfCount = partFirst + 1;
					switch (halfCount) {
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
				} else if (partSecond == 0) {
					// Tenths of 0 greys the star after the full ones again, so 2.0 shows exactly
					// two orange stars.
					int halfCount = partFirst + 1;
					switch (halfCount) {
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

				}
			}
		}

		// The bean is the list's own object, so the truncation is stored back: casts over 100
		// characters keep 50 plus "...", and later calls, the field map and other screens then see
		// the shortened 53-character text.
		if (beanClass.getCast().length() > 100) {
			String temp = beanClass.getCast().substring(0, 50) + "...";
			beanClass.setCast(temp);
		}
		textViewCaste.setText("Cast : " + beanClass.getCast());
		textViewSingers.setText("Singer(s) : " + beanClass.getSingerName());

		// Music director names over 30 characters are cut to 20 plus "..." and, as with the cast,
		// written back into the shared bean.
		if (beanClass.getMusicDirector().length() > 30) {
			String temp = beanClass.getMusicDirector().substring(0, 20) + "...";
			beanClass.setMusicDirector(temp);
		}
		textViewMusicDirector.setText("Music Director : "
				+ beanClass.getMusicDirector());

		imageUrl = beanClass.getImageUrl().trim();

		// calling image loader class to retrieve image
		imageLoader1 = ImageLoader1.getInstance(getApplicationContext());
		// The loader is fetched as a shared instance and fills imageViewFilm from the trimmed
		// cover URL; imageUrl also feeds the album intent and the share picture.
		imageLoader1.DisplayImage(imageUrl, imageViewFilm);

		ViewGroup vg = (ViewGroup) findViewById(R.id.firstrelativelayout);
		vg.invalidate();

		HashMap<String, String> map = new HashMap<String, String>();

		// getSongId is the id the rating request and the add-to-playlist intent send for this
		// song.
		getSongId = beanClass.getSId();

		arraylist1 = new ArrayList<HashMap<String, String>>();

		// The map keys are what the service, SongInfo and LyricsActivity read, and onResume and
		// playByNewURL take "songid" from here for the lyrics check.
		map.put("songid", beanClass.getSId());
		map.put("name", beanClass.getSongTitle());
		map.put("singer", beanClass.getSingerName());
		map.put("song_url", beanClass.getSongUrl());
		map.put("cast", beanClass.getCast());
		map.put("rate", beanClass.getRate());
		map.put("music", beanClass.getMusicDirector());
		map.put("vote", beanClass.getNoOfVotes());
		map.put("song_image", beanClass.getImageUrl());
		map.put("albumname", beanClass.getFilmName());
		map.put("albumid", beanClass.getAlbumId());
		arraylist1.add(map);

		int i = StaticCommonClass.getCurrentPosition() - 1;
	}

	/**
	 * functional button Event Handler
	 */

	public void onEventLower() {
		// Steps the music stream down one unit and plays the system feedback sound; onEventRaise
		// does the same upward.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
	}

	public void onEventRaise() {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
	}

	/**
	 * Function to load Image
	 * 
	 * @param url
	 *            of the image
	 * */
	private Drawable LoadImageFromWebOperations(String url) {
		// Any failure, such as a malformed URL or a network error, returns null instead of
		// throwing. The URL content is read with a blocking network call, so this belongs off the
		// main thread.
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			Drawable d = Drawable.createFromStream(is, "src name");
			return d;
		} catch (Exception e) {

			return null;
		}
	}

	/**
	 * Initialize the GUI controls
	 * 
	 */
	private void initControls() {

		// Looks up every control used by setValuesToItems and attaches all player and rating
		// listeners; onCreate calls it before the first setValuesToItems.
		imgViewStar1 = (ImageView) findViewById(R.id.star1);
		imgViewStar2 = (ImageView) findViewById(R.id.star2);
		imgViewStar3 = (ImageView) findViewById(R.id.star3);
		imgViewStar4 = (ImageView) findViewById(R.id.star4);
		imgViewStar5 = (ImageView) findViewById(R.id.star5);

		firstRelativeLayout = (RelativeLayout) findViewById(R.id.firstrelativelayout);
		secondRelativeLayout = (RelativeLayout) findViewById(R.id.secondrelativelayout);

		// The second layout starts hidden; applyRotation and DisplayNextView swap between the two
		// layouts.
		secondRelativeLayout.setVisibility(View.GONE);

		/*
		 * listener for the song layout, opens the like popup
		 */

		firstRelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The popup opens only when no rating is in progress (displayStar false) and song
				// data exists. The rating popup sets displayStar true, and the countdown's end
				// clears it.
				if (displayStar == false) {
					if (getAlbumID.trim().length() > 0
							|| arraylist1.size() > 0) {

						likeFunction();
					}
				}

			}
		});

		// ..............(Rating)

		rateTextViewSeconds = (TextView) findViewById(R.id.textseconds);
		rateTextViewStarCount = (TextView) findViewById(R.id.textstarountrating);
		rateTextViewResponse = (TextView) findViewById(R.id.textrateresponse);

		/**
		 * Rating View
		 * 
		 */

		ratingRelativeLayout = (RelativeLayout) findViewById(R.id.ratinglayout);
		// The rating bar and its two extra labels stay hidden until rateFunction shows them;
		// MyCount hides the bar again on each tick once no rating is active.
		ratingRelativeLayout.setVisibility(View.GONE);

		rateTextViewStarCount.setVisibility(View.GONE);
		rateTextViewResponse.setVisibility(View.GONE);

		/**
		 * Start Rating Bar
		 */

		imgViewRateStar1 = (ImageView) findViewById(R.id.ratestar1);
		imgViewRateStar2 = (ImageView) findViewById(R.id.ratestar2);
		imgViewRateStar3 = (ImageView) findViewById(R.id.ratestar3);
		imgViewRateStar4 = (ImageView) findViewById(R.id.ratestar4);
		imgViewRateStar5 = (ImageView) findViewById(R.id.ratestar5);

		/**
		 * On Click Star Rating
		 */

		// rate_star
		imgViewRateStar1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each star listener only updates numberOfStars and its own flag and then redraws
				// through dispStar; the vote itself is sent later by MyCount when the countdown
				// expires.
				if (boolRateStar1) {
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
			@Override
			public void onClick(View arg0) {
				if (boolRateStar2) {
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
			@Override
			public void onClick(View arg0) {
				if (boolRateStar3) {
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
			@Override
			public void onClick(View arg0) {
				if (boolRateStar4) {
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
			@Override
			public void onClick(View arg0) {
				if (boolRateStar5) {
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

		imageViewFilm = (ImageView) findViewById(R.id.imageviewfilm);
		imageViewFilmSecond = (ImageView) findViewById(R.id.imageviewfilmsecond);

		textViewAlbum = (TextView) findViewById(R.id.textviewalbum);
		textViewSongTitle = (TextView) findViewById(R.id.textviewsongtitle);

		textViewCaste = (TextView) findViewById(R.id.textviewcast);
		textViewRate = (TextView) findViewById(R.id.textratevotes);

		textViewSingers = (TextView) findViewById(R.id.textviewsingers);
		textViewMusicDirector = (TextView) findViewById(R.id.textviewmusicdirector);

		/**
		 * Button Display Initialization
		 * */
		playButton = (ImageView) findViewById(R.id.button_play);
		pauseButton = (ImageView) findViewById(R.id.button_pause);

		// The shared pause flag restores the right button when the screen is reopened while a song
		// is paused in the service.
		if (StaticCommonClass.isPauseStatus() == true) {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.INVISIBLE);
		} else {
			playButton.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
		}

		queueButton = (ImageView) findViewById(R.id.btn_q);
		nextButton = (ImageView) findViewById(R.id.btn_next);
		prevButton = (ImageView) findViewById(R.id.btn_prev);
		repButton = (ImageView) findViewById(R.id.repeatbtn);
		repButton1 = (ImageView) findViewById(R.id.repeatbtn1);
		// Both fields refer to the same rating-star view; the click listener below is set through
		// imgViewRateStar, and imgViewratingStar is the one re-enabled on song changes.
		imgViewRateStar = imgViewratingStar = (ImageView) findViewById(R.id.imgviewratingstar);

		/**
		 * Repeat the Song
		 * */
		repButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The string tag stored on each repeat view in the layout becomes the mode. "1"
				// makes next replay the current song and makes previous show a toast; "2", the
				// default, and any other value move through the list.
				repButtonTagValue = repButton.getTag().toString();
				repButton.setVisibility(View.INVISIBLE);
				repButton1.setVisibility(View.VISIBLE);
			}
		});

		/**
		 * Non Repeat the Song
		 * */
		repButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				repButtonTagValue = repButton1.getTag().toString();
				repButton1.setVisibility(View.INVISIBLE);
				repButton.setVisibility(View.VISIBLE);
			}
		});

		/**
		 * Function to Start the Player
		 * */
		playButton.setOnClickListener(new OnClickListener() {

			// Both branches leave the pause button showing. Any exception, such as myService still
			// null before the binding connects or no player yet, is swallowed, and the screen does
			// not change playback.
			public void onClick(View view) {

				try {

					// Pausing cancels the service notification and resuming shows it again, so the
					// notification is present only while audio plays.
					if (MyPlayer.mMediaPlayer.isPlaying() == true) {

						StaticCommonClass.setPauseStatus(true);

						MyPlayer.mMediaPlayer.pause();
						myService.cancelNotification();
						playButton.setVisibility(View.INVISIBLE);
						pauseButton.setVisibility(View.VISIBLE);

					} else {
						StaticCommonClass.setPauseStatus(false);
						MyPlayer.mMediaPlayer.start();
						myService.showNotification_back();
						playButton.setVisibility(View.INVISIBLE);
						pauseButton.setVisibility(View.VISIBLE);
					}

					isPlaying = !isPlaying;

				} catch (Exception e) {

				}

			}
		});

		/**
		 * Function to pause player
		 * */
		pauseButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// check for already playing

				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.INVISIBLE);
				try {

					if (MyPlayer.mMediaPlayer.isPlaying() == true) {

						StaticCommonClass.setPauseStatus(true);
						myService.cancelNotification();
						MyPlayer.mMediaPlayer.pause();
					} else {

						StaticCommonClass.setPauseStatus(false);
						MyPlayer.mMediaPlayer.start();
						myService.showNotification_back();
					}

					isPlaying = !isPlaying;

				} catch (Exception e) {

				}

			}
		});

		/**
		 * 
		 * Function to play Next song
		 * 
		 * */

		nextButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				playButton.setVisibility(View.INVISIBLE);
				pauseButton.setVisibility(View.VISIBLE);
				// check if next song is there or not

				if (repButtonTagValue.equals("1")) {
					// In repeat mode, next replays the current position through repeatFunction;
					// both other modes advance with playNextFuction.
					repeatFunction();

				} else if (repButtonTagValue.equals("2")) {
					playNextFuction();

				} else {
					playNextFuction();
				}
			}

		});

		/**
		 * 
		 * Function to play previous song
		 * 
		 * */

		prevButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				playButton.setVisibility(View.INVISIBLE);
				pauseButton.setVisibility(View.VISIBLE);
				// check if previous song is there or not

				if (repButtonTagValue.equals("1")) {
					// Previous has nothing to go back to in repeat mode, so it only shows a toast.
					String test = "No previous songs to play for repeat";
					displayAlert(test);
				} else if (repButtonTagValue.equals("2")) {
					playPreviousFunction();

				} else {
					playPreviousFunction();
				}
			}

		});

		/**
		 * 
		 * Function to open the like popup
		 * 
		 * */

		imgViewRateStar.setOnClickListener(new OnClickListener() {

			// Same gate as the song layout's click: the like popup opens only outside a rating and
			// when album or song data exists.
			public void onClick(View v) {

				/*
				 * displayStar == false bcos popup should open on click. true
				 * popup close
				 */
				if (displayStar == false) {
					if (getAlbumID.trim().length() > 0
							|| arraylist1.size() > 0) {

						likeFunction();
					}
				}

			}

		});

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		// Adds a single item titled "Action 2", whose id is the clicked view's id;
		// onContextItemSelected matches on that title.
		menu.add(0, v.getId(), 0, "Action 2");

	}

	/**
	 * Returns true for every item, so no context-menu selection reaches other handlers, even ones
	 * that do not match.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		String title = (String) item.getTitle();
		if (item.getTitle().equals("Action 2"))
			Toast.makeText(getApplicationContext(), "test", Toast.LENGTH_SHORT)
					.show();
		return true;
	}

	/**
	 * Builds a focusable popup over the screen. Each action dismisses it, and the album and video
	 * actions also finish this screen, while rate, add and share leave it running.
	 */
	public void likeFunction() {

		// inflating popup layout
		View popUpView1 = getLayoutInflater().inflate(R.layout.popuplike, null);

		final PopupWindow mpopup = new PopupWindow(popUpView1,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// popup animation
		mpopup.setAnimationStyle(android.R.style.Animation_Dialog);

		mpopup.showAtLocation(popUpView1, Gravity.CENTER, 20, 10);
		final LinearLayout rate = (LinearLayout) popUpView1
				.findViewById(R.id.rate_lin);
		rate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// displayStar is raised before the rating bar opens so the song layout and star
				// icon cannot reopen this popup during the countdown.
				displayStar = true;
				rate.startAnimation(animationFadeIn);

				rateFunction();
				mpopup.dismiss();

			}
		});

		// init the item in popupView
		Button close = (Button) popUpView1.findViewById(R.id.clospopup);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mpopup.dismiss();
			}
		});
		final LinearLayout add = (LinearLayout) popUpView1
				.findViewById(R.id.add_lin);
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add.startAnimation(animationFadeIn);
				// A stored id of "1" (the preference default) or "" leads to MytuneFacebook; any
				// other value is treated as a logged-in user and opens SelectPlaylist for
				// getSongId.
				if (getFacebook_UserId.equalsIgnoreCase("1")) {
					Intent i = new Intent(PlayeradActivity.this,
							MytuneFacebook.class);
					startActivity(i);
					mpopup.dismiss();
				} else if (!getFacebook_UserId.equals("")) {

					Intent intent = new Intent(PlayeradActivity.this,
							SelectPlaylist.class);
					intent.putExtra("song_id", getSongId);
					intent.putExtra("getTag", "adapter");
					startActivity(intent);
					mpopup.dismiss();
				} else {

					Intent i = new Intent(PlayeradActivity.this,
							MytuneFacebook.class);
					startActivity(i);
					mpopup.dismiss();

				}
			}
		});

		final LinearLayout album = (LinearLayout) popUpView1
				.findViewById(R.id.album_lin);
		album.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				album.startAnimation(animationFadeIn);

				Intent i = new Intent(PlayeradActivity.this,
						LatestFilmDescriptionActivity.class);
				i.putExtra("album_id", getAlbumID);
				i.putExtra("album_name", textViewAlbum.getText().toString());
				i.putExtra("cover_image", imageUrl);
				i.putExtra("type", Utils.INVOKE_RADIO);
				startActivity(i);

				mpopup.dismiss();
				finish();
			}
		});
		final LinearLayout facebook = (LinearLayout) popUpView1
				.findViewById(R.id.facebook_lin);
		facebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				facebook.startAnimation(animationFadeIn);

				mpopup.dismiss();
				// The feed parameters use the current song title and cover URL. When
				// Utils.isTypeFB is true, they are posted through the SDK feed dialog. Otherwise
				// the user is sent to FBLogin, unless Utils.isTypeFBShare is true, in which case
				// fbPost posts them to the wall.
				Bundle params = new Bundle();
				params.putString("name", "Desi Music");
				params.putString("caption", "Download FREE From Android Play");
				params.putString("description",
						"I am listening to song " + songtitle
								+ " via Desi Music on Android.");
				params.putString("picture", imageUrl);
				if (Utils.isTypeFB(PlayeradActivity.this)) {
					Log.e("FBSTATUS", " ON");
					publishFeedDialogforSong(params);
				} else {
					Log.e("FBSTATUS", " OFF");
					if (!Utils.isTypeFBShare(PlayeradActivity.this)) {
						// enable login

						startActivity(new Intent(PlayeradActivity.this,
								FBLogin.class));
					} else {
						fbPost.postToWall(params);

					}
				}

			}
		});
		final LinearLayout utube = (LinearLayout) popUpView1
				.findViewById(R.id.utube_lin);
		utube.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				utube.startAnimation(animationFadeIn);

				// The video search uses the full title from textViewSongTitle, not the truncated
				// header text.
				Intent i = new Intent(PlayeradActivity.this,
						YoutubeListingPage.class);
				i.putExtra("search_item", textViewSongTitle.getText().toString());
				i.putExtra("youtube", "playeradyoutube");
				startActivity(i);
				mpopup.dismiss();
				finish();
			}
		});

		final LinearLayout play_like = (LinearLayout) popUpView1
				.findViewById(R.id.play_like);
		play_like.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mpopup.dismiss();
			}
		});

	}

	/**
	 * Draws the rating bar for numberOfStars: the first n stars turn orange, the rest yellow, and
	 * the label reads "n Star". Any other value, including 0, blanks all five and hides the label.
	 */
	public void dispStar() {
		switch (numberOfStars) {
		case 1:
			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str1 = numberOfStars + " Star";
			rateTextViewStarCount.setText(str1);
			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar3.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar5.setImageResource(R.drawable.yellowstar1);
			break;
		case 2:
			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str2 = numberOfStars + " Star";
			rateTextViewStarCount.setText(str2);
			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.orange1);
			imgViewRateStar3.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar5.setImageResource(R.drawable.yellowstar1);
			break;
		case 3:
			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str3 = numberOfStars + " Star";
			rateTextViewStarCount.setText(str3);
			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.orange1);
			imgViewRateStar3.setImageResource(R.drawable.orange1);
			imgViewRateStar4.setImageResource(R.drawable.yellowstar1);
			imgViewRateStar5.setImageResource(R.drawable.yellowstar1);
			break;
		case 4:
			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str4 = numberOfStars + " Star";
			rateTextViewStarCount.setText(str4);
			imgViewRateStar1.setImageResource(R.drawable.orange1);
			imgViewRateStar2.setImageResource(R.drawable.orange1);
			imgViewRateStar3.setImageResource(R.drawable.orange1);
			imgViewRateStar4.setImageResource(R.drawable.orange1);
			imgViewRateStar5.setImageResource(R.drawable.yellowstar1);
			break;
		case 5:
			rateTextViewStarCount.setVisibility(View.VISIBLE);
			String str5 = numberOfStars + " Star";
			rateTextViewStarCount.setText(str5);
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

	// used by the media player service to reach the play button

	public static ImageView getPlayButton() {
		// Returns the view from the latest initControls run, or null before any instance has run
		// it.
		return playButton;
	}

	/**
	 * Stops, rewinds and releases the old player only when it is actually playing; a paused player
	 * is left for the service to handle. setValuesToItems must come before the intent, because
	 * playurl and arraylist1 are filled from the new current position.
	 */
	public void playByNewURL() {

		try

		{

			if (MyPlayer.mMediaPlayer != null) {

				if (MyPlayer.mMediaPlayer.isPlaying()) {

					MyPlayer.mMediaPlayer.stop();

					// current position back to start
					MyPlayer.mMediaPlayer.seekTo(0);

					// resources are released
					MyPlayer.mMediaPlayer.release();

				}
			}
		} catch (Exception e)

		{

		}

		setValuesToItems();

		Log.e("RADIOURL", playurl);

		BeanClass beanClass = new BeanClass();

		// The service receives the stream URL and the current song's field map and does the actual
		// playback.
		Intent intent = new Intent(this, MyPlayer.class);
		intent.putExtra("playurl", playurl);
		intent.putExtra("list", arraylist1.get(0));
		startService(intent);
		View vg = findViewById(R.id.firstrelativelayout);
		vg.invalidate();
		String songID = arraylist1.get(0).get("songid");
		Log.e("SONGIDD", songID);
		// Each song change starts a fresh lyrics check, which first turns the lyrics button white
		// and resets the flag.
		new LyricsChecker().execute(songID);

	}

	/**
	 * Resets the play-time counters before advancing; unlike playNextFuction, the advance skips
	 * the connectivity check.
	 */
	public void playAllNext() {
		minute = 0;
		second = 0;
		playNextFuctionFromPlayAllNext();

	}

	/**
	 * The current position is left unchanged, so playByNewURL restarts the same song from its URL.
	 */
	public void repeatFunction() {

		// setting the current position which is repeat to play list

		setValuesToItems();
		playByNewURL();

	}

	/**
	 * Works only with a network connection; otherwise a toast reports it and the position is
	 * unchanged.
	 */
	public void playPreviousFunction() {
		// Connection Detector class objects
		cd = new ConnectionDetector(getApplicationContext());

		// get internet status
		isInternetPresent = cd.isConnectingToInternet();

		// check for Internet Connection
		if (isInternetPresent) {
			if (StaticCommonClass.isShuffleStatus() == true) {

				// Selecting new current position for shuffle

				int n = StaticCommonClass.getSongList().size() - 1;
				// n is the last index, and nextInt(n + 1) draws 0..n. With 5 songs the new
				// position is 0 to 4 and may equal the current one. A single song gives 0, and an
				// empty list makes n = -1 so nextInt(0) throws.
				if (n == 0) {
					n = 0;
					StaticCommonClass.setCurrentPosition(n);
				} else {
					StaticCommonClass.setCurrentPosition(rand.nextInt(n + 1));
				}

				second = 0;
				minute = 0;
				playByNewURL();

			} else { // if previous song is available in list

				// Without shuffle, previous moves back one, e.g. position 3 becomes 2. At position
				// 0 it only shows a toast.
				if (StaticCommonClass.getCurrentPosition() > 0) {
					rateViewStatus = false;
					int position = StaticCommonClass.getCurrentPosition() - 1;
					StaticCommonClass.setCurrentPosition(position);
					second = 0;
					minute = 0;
					playByNewURL();
				} else {
					displayAlert("Reached start songs to play");
				}
			}

		} else {
			showAlertDialog(PlayeradActivity.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}
	}

	/**
	 * Set play a new song function
	 */

	public void playNextFuction() {

		// Connection Detector class objects
		cd = new ConnectionDetector(getApplicationContext());
		// get internet status
		isInternetPresent = cd.isConnectingToInternet();
		// check for Internet Connection
		if (isInternetPresent) {
			// Moving on also closes any open rating bar and re-enables the rating star, so a
			// countdown for the old song cannot continue into the new one.
			if (StaticCommonClass.isShuffleStatus()) {

				rateViewStatus = false;
				imgViewratingStar.setEnabled(true);
				ratingRelativeLayout.setVisibility(View.GONE);

				// Selecting new current position for shuffle

				int n = StaticCommonClass.getSongList().size() - 1;
				if (n == 0) {
					n = 0;
					StaticCommonClass.setCurrentPosition(n);
				} else {
					StaticCommonClass.setCurrentPosition(rand.nextInt(n + 1));
				}

				second = 0;
				minute = 0;
				playByNewURL();

			} else {
				// Without shuffle, next moves forward only while the position is below the last
				// index: with 5 songs, positions 0 to 3 advance and position 4 shows a toast.
				if (StaticCommonClass.getCurrentPosition() < (StaticCommonClass
						.getSongList().size() - 1)) {
					rateViewStatus = false;
					int position = StaticCommonClass.getCurrentPosition() + 1;
					StaticCommonClass.setCurrentPosition(position);
					second = 0;
					minute = 0;
					playByNewURL();
				} else {
					displayAlert("Reached end songs to play");
				}
			}
		} else {
			showAlertDialog(PlayeradActivity.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}
	}

	/*
	 * Plays the next song without checking the connection
	 */

	public void playNextFuctionFromPlayAllNext() {
		if (StaticCommonClass.isShuffleStatus()) {

			rateViewStatus = false;
			imgViewratingStar.setEnabled(true);
			ratingRelativeLayout.setVisibility(View.GONE);
			// Selecting new current position for shuffle

			nextButton.setEnabled(false);
			// Next and previous are disabled whenever this path changes the song.
			prevButton.setEnabled(false);

			int n = StaticCommonClass.getSongList().size() - 1;
			if (n == 0) {
				n = 0;
				StaticCommonClass.setCurrentPosition(n);
			} else {
				StaticCommonClass.setCurrentPosition(rand.nextInt(n + 1));
			}
			playByNewURL();

		} else

		{
			// At the end of the list, with shuffle off, nothing happens: no toast and no new song.
			if (StaticCommonClass.getCurrentPosition() < (StaticCommonClass
					.getSongList().size() - 1)) {

				rateViewStatus = false;
				imgViewratingStar.setEnabled(true);
				ratingRelativeLayout.setVisibility(View.GONE);
				nextButton.setEnabled(false);
				prevButton.setEnabled(false);

				int position = StaticCommonClass.getCurrentPosition() + 1;
				StaticCommonClass.setCurrentPosition(position);
				playByNewURL();

			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval;
		// Back is fully handled here and returns true even when backExecuteFunction matches no
		// category, so the key then does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backExecuteFunction();
			retval = true;

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			// Volume keys only adjust the local counter, within 0 to 15, and still go to super so
			// the system changes the stream.
			if (volume > 0) {
				volume--;

			}
			retval = super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (volume < 15) {

				volume++;

			}
			retval = super.onKeyDown(keyCode, event);

		} else {

			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}

	public void backExecuteFunction() {

		rateViewStatus = false;
		// Returns to the list screen of the category that started playback: 1 latest album, 2 top
		// ten, 3 radio. Any other category leaves this screen open.
		switch (StaticCommonClass.getSelectedCategory()) {

		case 1:
			// latest songs
			Intent ix = new Intent(this, LatestFilmDescriptionActivity.class);
			finish();
			startActivity(ix);
			break;
		case 2:
			// top 10 songs
			Intent y = new Intent(this, ToptenHome.class);
			finish();
			startActivity(y);
			break;
		case 3:
			// radio songs
			Intent z = new Intent(this, RadioHome.class);
			finish();
			startActivity(z);
			break;
		default:
			break;
		}
	}

	/**
	 * Setup a new 3D rotation on the container view.
	 * 
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 */
	private void applyRotation(float start, float end) {
		// Find the center of the container
		final float centerX = firstRelativeLayout.getWidth() / 2.0f;
		// The flip pivots around the center of the first layout, so it needs the layout to be
		// measured; before that, both values are 0.
		final float centerY = firstRelativeLayout.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end,
				centerX, centerY);
		// The 500 ms rotation keeps its end state, and DisplayNextView, built with the current
		// isFirstView, handles the swap when the animation ends.
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(isFirstView,
				firstRelativeLayout, secondRelativeLayout));

		if (isFirstView) {
			firstRelativeLayout.startAnimation(rotation);
		} else {
			secondRelativeLayout.startAnimation(rotation);
		}
	}

	/**
	 * Static so callers without an instance, such as the service, can reset the buttons; the
	 * update is posted through the class's static handler and runs on that handler's thread.
	 */
	public static void setPlayButtonToPlay() {
		new Handler();
		Runnable updater = new Runnable() {
			@Override
			public void run() {

				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.INVISIBLE);
			}
		};
		handler.post(updater);

	}

	/**
	 * Resets all star flags, images and labels, sets numberOfStars to 0, and starts a five-second
	 * countdown. MyCount lowers it by one per tick and sends the vote when it reaches 0.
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

		// The countdown text is shown right away, and the first tick changes it to 4, so the user
		// has about five seconds to pick.
		rateCountDownVar = 5;
		String secdata = "Rate with in " + rateCountDownVar + " seconds ";
		rateTextViewSeconds.setText(secdata);

		ratingRelativeLayout.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onStart() {

		super.onStart();

		// Binds with BIND_AUTO_CREATE so the service exists while the screen is visible. isBound
		// becomes true only in onServiceConnected, so a second onStart before that may bind again.
		Intent intent = new Intent(this, MyPlayer.class);

		if (!isBound) {
			Log.e("BIND", "SERVICE BINDED ONSTART");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}

	}

	private void initTaskBarButtons() {
		int searchPressed = R.drawable.search_hover;
		int latestPressed = R.drawable.latest_hover;
		int topTenPressed = R.drawable.top10_hover;
		int radioPressed = R.drawable.radio_hover;
		int mytunePressed = R.drawable.mytune_active;

		String value = "";
		SharedPreferences preferences;
		// get preferences

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// The stored tag string picks which bottom tab shows its pressed image; an unknown or
		// missing value leaves all tabs normal.
		value = preferences.getString("tagValueForHeighlightTaskbarButton",
				value);

		ImageViewMore = (ImageView) findViewById(R.id.more1);
		imageViewLatest = (ImageView) findViewById(R.id.latest1);
		ImageViewRadio = (ImageView) findViewById(R.id.radio1);
		ImageViewSearch = (ImageView) findViewById(R.id.search1);
		ImageViewtop10 = (ImageView) findViewById(R.id.topten1);

		if (value.equals("latest")) {
			imageViewLatest.setImageResource(latestPressed);

		} else if (value.equals("topten")) {
			ImageViewtop10.setImageResource(topTenPressed);
		} else if (value.equals("mytune")) {

			ImageViewMore.setImageResource(mytunePressed);
		} else if (value.equals("radio")) {

			ImageViewRadio.setImageResource(radioPressed);
		} else if (value.equals("search")) {

			ImageViewSearch.setImageResource(searchPressed);
		}
		// Each tab finishes this screen before opening its target, so the player screen is not
		// kept on the back stack.
		ImageViewSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				Intent i = new Intent(PlayeradActivity.this, SearchHome.class);
				startActivity(i);
			}
		});
		ImageViewtop10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				Intent i = new Intent(PlayeradActivity.this, ToptenHome.class);
				startActivity(i);

			}
		});

		imageViewLatest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				getTagValue = imageViewLatest.getTag().toString().trim();
				Intent i = new Intent(PlayeradActivity.this, LatestHomeNew.class);
				i.putExtra("getTagValue", getTagValue);
				startActivity(i);
			}
		});

		ImageViewRadio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				Intent i = new Intent(PlayeradActivity.this, RadioHome.class);
				startActivity(i);

			}
		});

		ImageViewMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String uid = PreferenceManager.getDefaultSharedPreferences(
						getApplicationContext()).getString("facebook_uid", "1");
				// The my-tunes tab finishes this screen and opens MytuneHome only for a stored id
				// that is neither "1" nor empty; otherwise MytuneFacebook opens on top and this
				// screen stays.
				if (uid.equalsIgnoreCase("1")) {
					Intent i = new Intent(PlayeradActivity.this, MytuneFacebook.class);
					startActivity(i);

				} else if (!uid.equals("")) {
					finish();
					Intent i = new Intent(PlayeradActivity.this, MytuneHome.class);
					i.putExtra("user_uid", uid);
					startActivity(i);
				} else {
					Intent i = new Intent(PlayeradActivity.this, MytuneFacebook.class);
					startActivity(i);

				}
			}
		});
	}

	/**
	 * Shows a one-button dialog saying no lyrics were found; its OK button only closes it.
	 */
	public void DialogDisplayNoLyrics() {

		AlertDialog.Builder alertBoxLyrics = new AlertDialog.Builder(this);
		alertBoxLyrics.setTitle("Desi Music");
		alertBoxLyrics.setIcon(R.drawable.stub);
		alertBoxLyrics.setMessage(" No Lyrics Found For This Song");
		alertBoxLyrics.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		alertBoxLyrics.show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean arg2) {

		// Flag 0 sets the stream volume without showing the system volume panel; the value is
		// stored so the toast at the end of the drag can show it.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		Volume = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		Toast.makeText(getApplicationContext(), "Volume: " + Integer.toString(Volume),
				Toast.LENGTH_SHORT).show();
	}

	public void AlertForAddFree() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
						"Get Desi Music 100% Ad-Free \n\n Love Desi Music, not the ads? Remove all ads by upgrading to Desi Music Platinum - Just, pure music! We heared you and have removed all ads from Desi Music Platinum and now there will be"
								+ "nothing between you and your Desi Music ! Enjoy music the way you like it - un-interrupted! Why wait? Go ahead and upgrade now!")
				.setCancelable(false)
				.setPositiveButton("Buy Now",
						new DialogInterface.OnClickListener() {
							// Buy Now opens the store page through ACTION_VIEW and then ends the
							// whole process, so playback controlled from this process stops too.
							public void onClick(DialogInterface dialog, int id) {
								PlayeradActivity.this.openURL = false;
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
								PlayeradActivity.this.openURL = false;
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResume() {
		super.onResume();

		Log.e("RadioLIST",
				"Data: " + StaticCommonClass.getRadioSongListGroup().size());

		// Resuming restarts the position updater only if the player is already playing, and
		// repeats the lyrics check for the song in arraylist1.
		Intent intent = new Intent(this, MyPlayer.class);

		if (myConnection == null && !isBound) {
			Log.e("BIND", "SERVICE BINDED ONRESUME");
			bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
		}

		mAlbumInfo.setBackgroundResource(R.drawable.black_strip);
		mSongInfo.setBackgroundResource(R.drawable.black_strip);

		if (MyPlayer.mMediaPlayer != null) {
			if (MyPlayer.mMediaPlayer.isPlaying()) {
				updateProgressBar();
			}
		}

		// check lyrics
		if (arraylist1.size() > 0 && arraylist1 != null) {
			// Uses the "songid" value stored by setValuesToItems, so the check follows the song
			// shown, not the one the service may have moved on to.
			String songID = arraylist1.get(0).get("songid");
			new LyricsChecker().execute(songID);
			Log.e("SONGIRR", songID);

		}

	}

	// Updates the time labels and the seek bar while playing

	private Runnable mUpdateTimeTask = new Runnable() {

		// Reposts itself every 100 ms as long as the user is not dragging and the service's player
		// exists. If the player is null or any call throws, it stops reposting until
		// updateProgressBar runs again.
		public void run() {

			if (!seekbarUpdater) {
				try {
					if (MyPlayer.mMediaPlayer != null) {
						totalTime = (TextView) findViewById(R.id.totalTime);
						currentTime = (TextView) findViewById(R.id.currentTime);

						utils = new Utilities();

						// Both times are in milliseconds and read from the service's shared player
						// on every run.
						long totalDuration = MyPlayer.mMediaPlayer
								.getDuration();
						long currentDuration = MyPlayer.mMediaPlayer
								.getCurrentPosition();

						MediaPlayer.OnBufferingUpdateListener onBuff = new OnBufferingUpdateListener() {

							@Override
							public void onBufferingUpdate(MediaPlayer mp,
									int percent) {
							}
						};
						MyPlayer.mMediaPlayer
								.setOnBufferingUpdateListener(onBuff);

						// Displaying Total Duration time
						if (totalDuration < 36000000) {
							// Times are shown only for durations under 36,000,000 ms (ten hours),
							// which keeps unusual duration values out of the labels.
							totalTime
									.setText(""
											+ utils.milliSecondsToTimer(totalDuration));
							// Displaying time completed playing
							currentTime
									.setText(""
											+ utils.milliSecondsToTimer(currentDuration));
						}

						// Updating progress bar
						int progress = (int) (utils.getProgressPercentage(
								currentDuration, totalDuration));
						// getProgressPercentage turns position over duration into 0 to 100, e.g.
						// 60000 of 240000 ms gives 25.
						seek.setProgress(progress);

						// At the start of a track the secondary bar is cleared, so a previous
						// song's fill does not carry over.
						if (progress == 0) {
							seek.setSecondaryProgress(0);
						}

						// Imitates a buffer bar ahead of the thumb: progress plus 5 to 14, e.g.
						// progress 40 with a random draw of 0.3 gives 40 + 5 + 3 = 48.
						int sec_prgs = progress + 5
								+ (int) (Math.random() * 10);

						// The secondary bar is set only when the new value is at most 100,
						// progress is not zero, and the value exceeds the current fill, so during
						// one track it only grows.
						if (sec_prgs <= 100) {
							/*
							 * do not execute increment progress bar when sum of
							 * to be increment and current is greater than
							 * current progress
							 */
							if (progress != 0) {
								if (sec_prgs > seek.getSecondaryProgress()) {
									seek.setSecondaryProgress(sec_prgs);
								}
							}
						}

						// Running this thread after 100 milliseconds
						mHandler.postDelayed(this, 100);
					}
				} catch (Exception e) {
				}
			}
		}
	};
	/**
	 * Created when the activity is constructed, which happens on the main thread, so the update
	 * task it runs touches views on that thread.
	 */
	private Handler mHandler = new Handler();

	// Timer ticking every second for the rating countdown and the play time

	public class MyCount extends CountDownTimer {

		/**
		 * Both arguments are 1000 in onCreate, giving one tick per run; onFinish then starts the
		 * same timer again.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// restart the counter
			counter.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Any pending file-error flag is cleared on each tick.
			if (fileErrorStatus == true)

			{
				fileErrorStatus = false;

			}

			// During a rating, each tick lowers the countdown and rewrites the label: 5 shown at
			// start, then 4, 3, 2, 1, 0.
			if (rateViewStatus == true) {
				rateCountDownVar = rateCountDownVar - 1;
				String secdata = "Rate with in " + rateCountDownVar
						+ " seconds ";
				rateTextViewSeconds.setText(secdata);

				// At zero the popup gate reopens and the vote value is set to twice the star
				// count: 3 stars send "6", 5 send "10", none sends "0".
				if (rateCountDownVar == 0) {
					displayStar = false;
					rateViewStatus = false;

					BeanClass blc = (BeanClass) StaticCommonClass.getSongList().get(
							StaticCommonClass.getCurrentPosition());

					HttpClass httpClass = new HttpClass();
					strCount = "0";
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

					// A vote is sent only when at least one star was picked; with none, the
					// countdown simply ends and the next tick hides the bar.
					if (numberOfStars > 0) {
						rateTextViewResponse.setText("Voting....");

						new getRatingData().execute();
					}
				}
			} else {
				// With no rating running, the bar is hidden on every tick, so it disappears within
				// a second of the countdown ending.
				ratingRelativeLayout.setVisibility(View.GONE);
			}

			try {

				if (MyPlayer.mMediaPlayer != null) {
					if (MyPlayer.mMediaPlayer.isPlaying()) {
						second++;

						// Seconds roll over at 60 into minutes, e.g. 59 then 60 becomes 0 and
						// minute goes up by one.
						if (second >= 60) {
							second = 0;
							minute++;
						}
					}
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Sends the vote in the background, then shows the server's reply. The request, the action
	 * value and the song id travel as request headers, not as a body.
	 */
	private class getRatingData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// A new buffer per vote, so replies from earlier votes are not mixed into this one.
			responseMessage = new StringBuffer();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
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
				con.setRequestProperty("songid", getSongId);

				// The reply is read one byte at a time and each byte is taken as one character, so
				// multi-byte characters come out as separate single characters.
				dis = new DataInputStream(con.getInputStream());

				int chz;

				while ((chz = dis.read()) != -1) {
					responseMessage.append((char) chz);
				}

				/*
				 * Close the input stream
				 */

				dis.close();

				StringBuffer xmlData = new StringBuffer();
				xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

				xmlData.append(responseMessage.toString());

				xmlData.append("<root>");

				/* Creating XMLParser object */
				/* passing String to DomElement object */
				XMLParser parser = new XMLParser();
				// The raw reply is what gets parsed into a DOM document.
				org.w3c.dom.Document elementMove = parser.getDomElement(responseMessage
						.toString());

				/* Reading the rating results */
				NodeList nl = elementMove.getElementsByTagName("logoutresult");

				/*
				 * lopping in all childs
				 */
				for (int i = 0; i < nl.getLength(); i++) {
					// With several result elements, the last one's rating, votes and message win,
					// since each pass overwrites the three fields.
					Element e = (Element) nl.item(i);

					getRating = parser.getValue(e, "rating");
					getVotes = parser.getValue(e, "votes");
					getMessage = parser.getValue(e, "message");
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {

				e1.printStackTrace();
			} catch (DOMException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void args) {
			// Returns silently when the rating or the vote count was not found, e.g. after a
			// network error, so no toast appears.
			if (getRating == null || getVotes == null) {
				return;
			}

			rateVal = getRating.toString();
			voteVal = getVotes.toString();
			// Redraws the song views from the current bean after the vote.
			setValuesToItems();
			/*
			 * custom toast
			 * 
			 */

			LayoutInflater inflater = getLayoutInflater();
			// The server's message is shown centered in the custom toast layout for a long
			// duration.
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
	 * Displaying Alert Function
	 */
	public void displayAlert(String msg) {

		// Shows the message as a long toast, not a dialog.
		Toast toast = Toast.makeText(PlayeradActivity.this, msg,
				Toast.LENGTH_LONG);
		toast.show();

	}

	/**
	 * Looks through all running services for the MyPlayer class name and returns true on the first
	 * match.
	 */
	private boolean isMyServiceRunning() {

		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {

			if ("com.it.desimusicrainapp.MyPlayer"
					.equals(service.service.getClassName())) {

				return true;
			}
		}
		return false;
	}

	/**
	 * Alert Dialog Manager
	 * */

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {

		// Only the message is shown, as a long toast; title and status are ignored.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	// Connection Variables

	StringBuffer responseMessage = new StringBuffer();
	/**
	 * The input stream field shared by the vote request and the lyrics check, both of which assign
	 * and close it.
	 */
	DataInputStream dis = null;

	/**
	 * Server address for votes, passed through Common.url.
	 */
	public String ratingUrl = Common.url("http://www.musicservice.example/iphone/iphone_v5.php");

	String proceedValue = "playerad";
	String tag = "playerad";
	/**
	 * Id of the current song, set by setValuesToItems and sent by the vote and add-to-playlist
	 * actions.
	 */
	String getSongId = "";

	private FBPost fbPost;
	/*
	 * For lyrics availability
	 */
	private boolean isLyricsPResnt = false;
	/**
	 * Defaults to "2", normal next/previous, until a repeat view's tag replaces it.
	 */
	String repButtonTagValue = "2";

	/**
	 * Created and started in onCreate and cancelled in onDestroy, which assumes onCreate got that
	 * far.
	 */
	public MyCount counter;

	private AsyncTaskClass asyncTaskClass = new AsyncTaskClass();
	/**
	 * Set by the connection callbacks; onStart binds only while it is false.
	 */
	boolean isBound = false;
	/**
	 * Null until the service connects; play/pause clicks before then throw inside their try blocks
	 * and change nothing.
	 */
	MyPlayer myService;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the position updater and the timer first, so neither runs against views of a
		// destroyed screen.
		mHandler.removeCallbacks(mUpdateTimeTask);
		counter.cancel();
		// The service's reference, set once it has connected, is cleared before unbinding.
		// myConnection is then set to null so a second unbind is not attempted.
		if (myService != null) {
			myService.playeradActivityObject = null;
		}
		if (myConnection != null) {
			unbindService(myConnection);
			myConnection = null;
		}
	}

	/**
	 * Asks for confirmation before the purchase flow. Its result returns through onActivityResult,
	 * where the shared helper handles it.
	 */
	public void inAppPurchasing(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Request code 10001 is the code under which the purchase result comes back.
				Common.mHelper.launchPurchaseFlow(PlayeradActivity.this,
						"com.it.desimusicrainapp",
						10001, Common.mPurchaseFinishedListener, "");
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

	private ServiceConnection myConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder is cast to MyPlayer's local binder, which returns the service instance in
			// this same process.
			MyLocalBinder binder = (MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;
			// Gives the service a reference to this activity; onDestroy clears it before
			// unbinding.
			myService.playeradActivityObject = PlayeradActivity.this;

		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// Called only when the service connection is lost unexpectedly; onDestroy's unbind
			// does not trigger it.
			isBound = false;
		}
	};

	/**
	 * Shows the loading dialog, sets the buttons to the playing state in the background step, and
	 * dismisses the dialog when done.
	 */
	class AsyncTaskClass extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try

			{

				playButton.setVisibility(View.INVISIBLE);
				pauseButton.setVisibility(View.VISIBLE);

			} catch (Exception e) {

			}
			return null;

		}

		@Override
		protected void onPostExecute(Void args) {
			dialog.dismiss();

		}

	}

	/**
	 * Waits in the background for the service's player to start, with a progress dialog up, and
	 * reports a timeout after 20 seconds.
	 */
	private class proceedNewSong extends AsyncTask<Void, Void, Void> {

		boolean isSongLoaded;
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(PlayeradActivity.this,
					"Loading..", "Initializing player..");
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Polls continuously without sleeping until isPlaying is true or 20000 ms have passed.
			// While the player is still null, the exception is swallowed and polling continues.
			long t1 = System.currentTimeMillis();

			// wait up to 20 seconds for the player to start
			while (true) {
				long t2 = System.currentTimeMillis();

				if (t2 - t1 > 20000) {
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
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();

			// isSongLoaded stays false only when the 20 seconds ran out, and that shows the
			// timeout toast.
			if (isSongLoaded == false) {
				displayAlert("Timeout! Please check your internet connection is working or try again later.");
			}

		}

	}

	/*
	 * Parsing logics tag value as lyricsUrl
	 */
	public boolean processTask(String sid) {
		// Returns true only if the request and parsing finished without an exception and the last
		// lyricsUrl value found is non-blank; any failure gives false.
		boolean ly_stats = true;
		StringBuilder data = new StringBuilder();
		String ly_url = null;
		try {
			// The lyrics query goes to a different server script than the vote, with request,
			// action and song id sent as headers.
			URL hp = new URL(Common.url("http://www.musicservice.example/iphone/iphone_for_rating_v2.php"));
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

			/*
			 * Close the input stream
			 */

			dis.close();

			StringBuffer xmlData = new StringBuffer();
			xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

			xmlData.append(data.toString());

			xmlData.append("<root>");

			/* Creating XMLParser object */
			/* passing String to DomElement object */
			XMLParser parser = new XMLParser();
			// Only lyricsdata elements matter; when there are several, the last one's lyricsUrl is
			// the one checked.
			org.w3c.dom.Document elementMove = parser.getDomElement(data.toString());

			/* Reading the lyrics data */
			NodeList nl = elementMove.getElementsByTagName("lyricsdata");

			/*
			 * lopping in all childs
			 */
			for (int i = 0; i < nl.getLength(); i++) {
				/* getting nth childs in DocumentElement Node */
				Element e = (Element) nl.item(i);

				ly_url = parser.getValue(e, "lyricsUrl");
			}
		} catch (Exception e1) {

			ly_stats = false;
			e1.printStackTrace();
		} finally {

			// The result is finalized in finally, so even a parse that threw leaves a defined
			// answer: false.
			if (ly_stats && ly_url != null && ly_url.trim().length() > 0) {
				ly_stats = true;
			} else {
				ly_stats = false;
			}

			// The shared stream is closed again here and any IOException is ignored, so it is
			// released on the error path too.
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
	public void onBackPressed() {
		// super finishes this screen; RadioHome is then started with a right-slide transition.
		super.onBackPressed();
		startActivity(new Intent(PlayeradActivity.this, RadioHome.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	protected void publishFeedDialogforSong(Bundle params) {
		// Uses the SDK's currently active session to open the feed dialog with the parameters
		// built in likeFunction.
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this,
				Session.getActiveSession(), params))
				.setOnCompleteListener(new OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// With no error, a returned post_id means the story was posted. A missing
						// id or a cancel exception counts as a user cancel, and any other error is
						// reported as a failure.
						if (error == null) {
							// When the story is posted, echo the success
							final String postId = values.getString("post_id");
							if (postId != null) {
								Toast toast = Toast.makeText(PlayeradActivity.this,
										"Sharing Successfully", 2000);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else {
								// User clicked the Cancel button
								Toast toast = Toast.makeText(PlayeradActivity.this,
										"Sharing cancelled", 2000);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							Toast toast = Toast.makeText(PlayeradActivity.this,
									"Sharing cancelled", 2000);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							// Generic, ex: network error
							Toast toast = Toast.makeText(PlayeradActivity.this,
									"Error posting story", 2000);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				}).build();
		feedDialog.show();
	}

	public void updateProgressBar() {
		// Schedules the first run 100 ms later; each run then reposts itself through the same
		// handler.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	/*
	 * LyricsChecker class asyncTask to check availability
	 */

	private class LyricsChecker extends AsyncTask<String, Void, Boolean> {

		/**
		 * Checks in the background whether the server has lyrics for a song id, and calls
		 * processTask only when Utils.isDataAvailable reports data access. The result sets
		 * isLyricsPResnt and colors the lyrics button green when lyrics exist and white when they
		 * do not.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			boolean isLyrics = false;
			if (Utils.isDataAvailable(PlayeradActivity.this)) {

				isLyrics = processTask(params[0]);
			}
			return isLyrics;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The flag is cleared before it is set again, so a false result or an offline check
			// always leaves the button white and lyrics unavailable.
			isLyricsPResnt = false;

			if (result) {
				Log.e("LYSTAT", "TRUE");
				isLyricsPResnt = true;
				buttonLyrics.setTextColor(Color.GREEN);
			} else {
				Log.e("LYSTAT", "FALSE");
				isLyricsPResnt = false;

				buttonLyrics.setTextColor(Color.WHITE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Log.e("LYSTAT", "STARTED");

			// Resetting here keeps a previous song's positive result from applying while the new
			// check runs.
			isLyricsPResnt = false;

			buttonLyrics.setTextColor(Color.WHITE);

		}

	}

}
