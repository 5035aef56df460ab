/*
 * Displays a YouTube search screen inside the app's sliding side-menu layout, with Facebook
 * sign-in state, banner ads, a bottom task bar and a "now playing" shortcut. onCreate wires every
 * view, and search runs in AsyncTaskClass, which queries YouTubeManager off the UI thread.
 * printVideoFeed fills the shared static result list and two index-aligned lists of embed URLs and
 * titles, which are handed to PlayYouTuveVideo when a row is tapped. Paging moves startIndex in
 * steps of 10 and reruns the same search. The current song is read from SQLite through
 * getSingleData and then getMultipleData, always in that order, before the player is opened.
 */
package com.it.desimusicrainapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PlacePickerFragment;
import com.facebook.widget.ProfilePictureView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gdata.data.media.mediarss.MediaPlayer;
import com.google.gdata.data.youtube.VideoEntry;
import com.google.gdata.data.youtube.VideoFeed;
import com.google.gdata.data.youtube.YouTubeMediaGroup;
import com.it.adapter.YouTubeAdapter;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.it.youtube.YouTubeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YoutubeListingPage extends CommonSlide {

	/**
	 * Details of the current song, filled by getMultipleData from the contacts row whose songid
	 * matches getSingleData; they keep their previous values when no row matches.
	 */
	String cast, rate1, music, songid, songimg, songname, singer, albumname,
			vote, songurl;
	/**
	 * The _id of the first row of the singleSong table, set by getSingleData and used by
	 * getMultipleData as the songid to look up.
	 */
	String getSingleData;
	/**
	 * Static, so the reference outlives this instance; onCreate and onResume toggle its visibility
	 * depending on whether saved songs exist or radio is playing.
	 */
	static Button btnnowplay;
	DataBaseHandler baseHandler;
	ArrayList<HashMap<String, String>> arraylist, arraylist1, arraylist11;
	private ListView mQueuList = null;
	private LogoutReceiver logoutReceiver;

	/*
	 * YouTube client configuration
	 */

	String clientID = "YOUR_CLIENT_ID.apps.googleusercontent.com";

	/*
	 * other parameters
	 */
	String textQuery = "";
	/**
	 * Search paging settings: 10 results per page, starting at the 1-based index 1; previous and
	 * next move startIndex by exactly maxResults, so the two must stay equal.
	 */
	int maxResults = 10;
	int startIndex = 1;
	boolean filter = true;
	/**
	 * Passed to YouTubeManager.retrieveVideos1 along with the query and paging values.
	 */
	int timeout = 20000;

	/*
	 * YouTube data
	 */
	String id, title, description, thumnails, videoUrl, author, date;
	/**
	 * Static, so every instance shares one result list; onCreate clears it, and it is cleared
	 * again before each search and rebuilt by printVideoFeed.
	 */
	private static ArrayList<YoutubeItems> mYoutubeData = new ArrayList<YoutubeItems>();
	private YoutubeItems mItems = null;

	/*
	 * Youtube Adapter
	 */
	private YouTubeAdapter mYouTubeAdapter = null;

	/*
	 * UI contents
	 */
	private EditText mSearchWord = null;
	private Button mSearch = null;
	ProgressDialog mProgressDialog;
	String lang = "hindi";
	/**
	 * Kept index-aligned with arrayListTitle and mYoutubeData, so a list position maps to the same
	 * video's embed URL and title when passed to the player.
	 */
	ArrayList<String> arrayListID = new ArrayList<String>();
	ArrayList<String> arrayListTitle = new ArrayList<String>();
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	public static ImageView imageviewupon;
	/**
	 * Number of saved contacts; the now-playing button is shown only when it is nonzero.
	 */
	int size = 0;

	String tag = "youtubelist";
	String proceedValue = "youtubelist";
	/**
	 * IDs of all saved contacts, rebuilt in onCreate and onResume to decide the now-playing
	 * button's visibility.
	 */
	ArrayList<Integer> idList;

	/**
	 * Read from preferences; the value "playingWithRadio" sends the now-playing button to
	 * PlayeradActivity instead of PlayerActivity.
	 */
	String playingWith = "";
	ImageView ImageViewMore, imageViewLatest, ImageViewtop10, ImageViewRadio,
			ImageViewSearch;
	ImageView previous, next;

	String getSearchResult = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		// Restores the Facebook pending action saved under this key, so an interrupted share or
		// post can resume after recreation.
		if (savedInstanceState != null) {
			String name = savedInstanceState
					.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}

		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		LayoutInflater inflater = LayoutInflater.from(this);

		// The scroll view holds two children side by side, the menu and the main page; initViews
		// scrolls to index 1 so the page opens with the menu hidden.
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);

		menu = inflater.inflate(R.layout.after_slide, null);
		app = inflater.inflate(R.layout.youtubelistview, null);
		ViewGroup tabBar = (ViewGroup) app.findViewById(R.id.tabBar);

		btnSlide = (Button) tabBar.findViewById(R.id.BtnSlide);

		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,
				menu));

		final View[] children = new View[] { menu, app };

		// Scroll to app (view[1]) when layout finished.
		int scrollToViewIdx = 1;
		// SizeCallbackForMenu sizes the menu child from the slide button, which is why btnSlide
		// has to be found before this call.
		scrollView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(btnSlide));

		mQueuList = (ListView) findViewById(R.id.list);

		fb = (LinearLayout) findViewById(R.id.fb_lin);
		home = (LinearLayout) findViewById(R.id.home_lin);
		feature = (LinearLayout) findViewById(R.id.feature_lin);
		movie = (LinearLayout) findViewById(R.id.m4);
		cate = (LinearLayout) findViewById(R.id.cate_lin);
		upgrade = (LinearLayout) findViewById(R.id.upgrade_lin);
		rate = (LinearLayout) findViewById(R.id.rate_lin);
		utube = (LinearLayout) findViewById(R.id.utube_lin);
		devo = (LinearLayout) findViewById(R.id.devo_lin);
		feedback = (LinearLayout) findViewById(R.id.feedback);
		settings = (LinearLayout) findViewById(R.id.setting_lin);

		hindi = (LinearLayout) findViewById(R.id.m11);
		tamil = (LinearLayout) findViewById(R.id.m12);
		telugu = (LinearLayout) findViewById(R.id.m13);
		malayalam = (LinearLayout) findViewById(R.id.m14);

		invite = (LinearLayout) findViewById(R.id.invite_lin);
		hindiFont = (TextView) findViewById(R.id.hindiFont);

		// Set the font face from assets folder
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Krdv016.ttf");

		// Set the replaced font face
		hindiFont.setTypeface(myTypeface);

		sublenguage = (LinearLayout) menu.findViewById(R.id.sub_lenguage);
		lenguagemenu = (LinearLayout) menu.findViewById(R.id.lenguage_menu);
		subdesi = (LinearLayout) menu.findViewById(R.id.sub_desi);
		desimenu = (LinearLayout) menu.findViewById(R.id.desi_menu);

		userImageView = (ImageView) menu
				.findViewById(R.id.userProfilePic1);

		lenguageUp = (ImageView) findViewById(R.id.lenguage_up);
		lenguageDown = (ImageView) findViewById(R.id.lenguage_down);
		desiUp = (ImageView) findViewById(R.id.desi_up);
		desiDown = (ImageView) findViewById(R.id.desi_down);

		latest = (ImageView) app.findViewById(R.id.latest1);
		topten = (ImageView) app.findViewById(R.id.topten1);
		mytune = (ImageView) app.findViewById(R.id.more1);
		radio = (ImageView) app.findViewById(R.id.radio1);
		search = (ImageView) app.findViewById(R.id.search1);

		fb.setOnClickListener(this);
		home.setOnClickListener(this);
		feature.setOnClickListener(this);
		movie.setOnClickListener(this);
		cate.setOnClickListener(this);
		utube.setOnClickListener(this);
		hindi.setOnClickListener(this);
		tamil.setOnClickListener(this);
		telugu.setOnClickListener(this);
		malayalam.setOnClickListener(this);
		devo.setOnClickListener(this);
		settings.setOnClickListener(this);
		upgrade.setOnClickListener(this);
		feedback.setOnClickListener(this);
		rate.setOnClickListener(this);
		invite.setOnClickListener(this);

		latest.setOnClickListener(this);
		topten.setOnClickListener(this);
		mytune.setOnClickListener(this);
		radio.setOnClickListener(this);
		search.setOnClickListener(this);

		signIn = (Button) findViewById(R.id.signIn);
		signIn.setOnClickListener(this);
		greeting = (TextView) findViewById(R.id.greeting1);

		// The sign-in button is hidden only when logged_in_as is non-null, not "blank" and not
		// empty, and then the Facebook user name is shown in its place.
		if (logged_in_as == null) {
			signIn.setVisibility(View.VISIBLE);
		} else if (logged_in_as.equals("blank")) {
			signIn.setVisibility(View.VISIBLE);
		} else if (!logged_in_as.equals("")) {
			signIn.setVisibility(View.GONE);
			greeting.setText(fbUserName);
		} else {
			signIn.setVisibility(View.VISIBLE);
		}

		profilePictureView = (ProfilePictureView) findViewById(R.id.profilePicture1);

		// Find the fragment container; this is where we will put our
		// main user interface (or the fragment that presents that)
		controlsContainer = (ViewGroup) findViewById(R.id.main_ui_container);

		// See if we have already instantiated the fragment, which
		// would be the honest to goodness user interface that displays
		// friends or place.
		final FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);
		// After recreation a picker fragment may still be attached; the container is hidden and
		// the listeners of the matching picker type are reattached.
		if (fragment != null) {
			// If we're being re-created and have a fragment, we need to
			// figure out if it is a place picker or a friend picker and
			// restore the listeners.
			controlsContainer.setVisibility(View.GONE);
			if (fragment instanceof FriendPickerFragment) {
				setFriendPickerListeners((FriendPickerFragment) fragment);
			} else if (fragment instanceof PlacePickerFragment) {
				setPlacePickerListeners((PlacePickerFragment) fragment);
			}
		}

		// add a listener to the back stack so we can remove the pickers when
		// backing up to a point where we didn't create them.
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			public void onBackStackChanged() {
				// Once the back stack is empty, no picker remains, so the main controls are shown
				// again.
				if (fm.getBackStackEntryCount() == 0) {
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}
		});

		lenguagemenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				TranslateAnimation lang_anim1, lang_anim2;
				// flag1 records whether the language submenu is open (1) or closed (0); opening
				// slides it in from 10 pixels above over 300 ms, and closing uses a zero-distance
				// animation.
				if (flag1 == 0) {
					sublenguage.setVisibility(View.VISIBLE);
					lenguageDown.setVisibility(View.GONE);
					lenguageUp.setVisibility(View.VISIBLE);
					lang_anim1 = new TranslateAnimation(0, 0, -10, 0);
					lang_anim2 = new TranslateAnimation(0, 0, -10, 0);
					flag1 = 1;
				} else {
					lenguageUp.setVisibility(View.GONE);
					lenguageDown.setVisibility(View.VISIBLE);
					sublenguage.setVisibility(View.GONE);
					lang_anim1 = new TranslateAnimation(0, 0, 0, 0);
					lang_anim2 = new TranslateAnimation(0, 0, 0, 0);
					flag1 = 0;
				}
				lang_anim1.setDuration(300);
				lang_anim2.setDuration(300);
				sublenguage.startAnimation(lang_anim1);
				desimenu.startAnimation(lang_anim2);

			}// onclick end
		});

		desimenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TranslateAnimation lang_anim3;

				// Same open/close toggle as the language menu, tracked by flag2, with a 100 ms
				// slide.
				if (flag2 == 0) {
					subdesi.setVisibility(View.VISIBLE);
					desiDown.setVisibility(View.GONE);
					desiUp.setVisibility(View.VISIBLE);
					lang_anim3 = new TranslateAnimation(0, 0, -10, 0);
					flag2 = 1;
				} else {

					desiUp.setVisibility(View.GONE);
					desiDown.setVisibility(View.VISIBLE);
					subdesi.setVisibility(View.GONE);
					lang_anim3 = new TranslateAnimation(0, 0, 0, 0);
					flag2 = 0;
				}
				lang_anim3.setDuration(100);
				subdesi.startAnimation(lang_anim3);
			}// onclick end
		});
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);

		imageviewupon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the overlay closes the side menu by flipping menuOut and scrolling back
				// to menuWidth, where the main page starts.
				menuOut = !menuOut;
				imageviewupon.setVisibility(View.GONE);
				scrollView.smoothScrollTo(menuWidth, 0);

				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		/*
		 * Create a banner ad. The ad size and ad unit ID must be set before
		 * calling loadAd.
		 */
		AdView adView = new AdView(this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);

		RelativeLayout ll = (RelativeLayout) findViewById(R.id.addd);
		ll.addView(adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// management of taskbar buttons
		StaticCommonClass.setPrevActivity(this);
		this.initTaskBarButtons();

		// putting to preference
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		// Records this screen under the tag and proceedValue keys so that other screens reading
		// the shared preferences can tell where the user came from.
		editor.putString("tag", tag);
		editor.putString("proceedValue", proceedValue);
		editor.commit();

		baseHandler = new DataBaseHandler(this);
		// Reading all contacts
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		// imageArry is appended to on each load, while idList is replaced by a new list before
		// being filled.
		for (Contact cn : contacts) {
			imageArry.add(cn);

			idList.add(cn.getID());
		}

		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		btnnowplay.setVisibility(View.INVISIBLE);
		// After this loop size equals the contact count, or stays 0 when there are no contacts,
		// which keeps the button invisible.
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
		}
		if (size == 0) {
			btnnowplay.setVisibility(View.INVISIBLE);
		} else {
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// getSingleData must run first, because getMultipleData looks up the song by the id it
		// stores.
		getSingleData();
		getMultipleData();

		btnnowplay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences preferences1 = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = preferences1.edit();
				String albumid = "";
				albumid = preferences1.getString("albumid", albumid);

				playingWith = preferences1.getString("playingWith",
						playingWith);

				// When radio is playing, the activity finishes and opens the radio player,
				// recording "youtubelist" as lastActivity so the player can return here.
				if (playingWith.equals("playingWithRadio")) {
					editor.putString("lastActivity", "youtubelist");
					editor.commit();
					// starting Player activity
					finish();
					Intent i = new Intent(YoutubeListingPage.this,
							PlayeradActivity.class);
					i.putExtra("activityName", "youtubelist");
					startActivity(i);
				} else {
					// Reloads the current song from the database so the fields reflect any change
					// since onCreate.
					getSingleData();
					getMultipleData();

					int pos = 0;
					HashMap<String, String> map = new HashMap<String, String>();
					// Wraps the current song in a one-element list, so pos is always 0 and the
					// player starts on that song.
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

					editor.putString("lastActivity", "youtubelist");
					editor.commit();

					// The search text is passed along so the player can come back to this screen
					// with the same query.
					Intent i = new Intent(YoutubeListingPage.this,
							PlayerActivity.class);
					i.putExtra("activityName", "youtubelist");
					i.putExtra("pos", pos);
					i.putExtra("youtube_search_query", mSearchWord.getText()
							.toString());
					i.putExtra("list", arraylist1);
					startActivity(i);

					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);

					finish();
				}
			}
		});

		setTitle("DesiMusic");

		// getting all controls from UI
		mSearchWord = (EditText) findViewById(R.id.textselected);
		// Clears results left in the static list by an earlier instance before any search runs.
		mYoutubeData.clear();
		mSearch = (Button) findViewById(R.id.search);
		previous = (ImageView) findViewById(R.id.previous);
		next = (ImageView) findViewById(R.id.next);

		mSearchWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchWord.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handle = false;
				// Only the keyboard's search action is consumed; other editor actions return false
				// and keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mSearchWord.getWindowToken(), 0);

					getSearchResult = mSearchWord.getText().toString().trim();
					// An empty query shows the custom toast 150 pixels below centre instead of
					// starting a search.
					if (getSearchResult.equals("")) {

						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.custom_toast,
								(ViewGroup) findViewById(R.id.custom_toast_layout));
						Toast toast = new Toast(getApplicationContext());
						TextView text = (TextView) layout
								.findViewById(R.id.textToShow);
						text.setText("enter keyword for searching");

						toast.setGravity(Gravity.CENTER, 0, +150);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					} else {

						AsyncTaskClass myTask = new AsyncTaskClass();
						myTask.execute();
					}
					handle = true;
				}
				return handle;
			}
		});

		previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getSearchResult = mSearchWord.getText().toString().trim();
				if (getSearchResult.equals("")) {

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.custom_toast,
							(ViewGroup) findViewById(R.id.custom_toast_layout));
					Toast toast = new Toast(getApplicationContext());
					TextView text = (TextView) layout
							.findViewById(R.id.textToShow);
					text.setText("enter keyword for searching");

					toast.setGravity(Gravity.CENTER, 0, +150);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}

				else if (startIndex == 1) {
					displayAlert("Reached Start Position");
				}

				else {

					startIndex = startIndex - 10;

					AsyncTaskClass myTask = new AsyncTaskClass();
					myTask.execute();
				}
			}
		});

		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getSearchResult = mSearchWord.getText().toString().trim();
				if (getSearchResult.equals("")) {

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.custom_toast,
							(ViewGroup) findViewById(R.id.custom_toast_layout));
					Toast toast = new Toast(getApplicationContext());
					TextView text = (TextView) layout
							.findViewById(R.id.textToShow);
					text.setText("enter keyword for searching");

					toast.setGravity(Gravity.CENTER, 0, +150);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}

				else if (mYoutubeData.isEmpty()) {
					displayAlert("No more songs available.");
				} else {

					startIndex = startIndex + 10;

					AsyncTaskClass myTask = new AsyncTaskClass();
					myTask.execute();
				}
			}
		});

		// When button is clicked
		mSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The button search uses the trimmed text for the empty check, while the task
				// itself rereads the untrimmed field text.
				getSearchResult = mSearchWord.getText().toString().trim();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mSearchWord.getWindowToken(), 0);

				if (getSearchResult.equals("")) {

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.custom_toast,
							(ViewGroup) findViewById(R.id.custom_toast_layout));
					Toast toast = new Toast(getApplicationContext());
					TextView text = (TextView) layout
							.findViewById(R.id.textToShow);
					text.setText("enter keyword for searching");

					toast.setGravity(Gravity.CENTER, 0, +150);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}

				else {

					AsyncTaskClass myTask = new AsyncTaskClass();
					myTask.execute();
				}
			}
		});

		mQueuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {

				// The tapped position indexes into the parallel ID and title lists, which are sent
				// whole so the video player can also move to neighbouring videos.
				getSearchResult = mSearchWord.getText().toString();
				Intent intent = new Intent(YoutubeListingPage.this,
						PlayYouTuveVideo.class);
				intent.putExtra("pos", pos);
				intent.putExtra("searchData", getSearchResult);
				intent.putStringArrayListExtra("IDList", arrayListID);
				intent.putStringArrayListExtra("TitleList", arrayListTitle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		try {

			String youtube;
			// The "youtube" extra says which player opened this screen; for both player values the
			// saved search_item is shown and searched at once. When the extra is absent, the call
			// on null throws and the catch skips the preload.
			youtube = getIntent().getStringExtra("youtube");

			if (youtube.equals("playeryoutube")) {

				getSearchResult = getIntent().getStringExtra("search_item");
				mSearchWord.setText(getSearchResult);
				if (getSearchResult != null) {
					AsyncTaskClass myTask = new AsyncTaskClass();
					myTask.execute();
				}

			} else if (youtube.equals("playeradyoutube")) {

				getSearchResult = getIntent().getStringExtra("search_item");
				mSearchWord.setText(getSearchResult);
				if (getSearchResult != null) {
					AsyncTaskClass myTask = new AsyncTaskClass();
					myTask.execute();
				}

			}

		} catch (Exception e2) {
			e2.printStackTrace();

		}

		// A second banner is created and loaded into the same container in the same way as the
		// first.
		AdView adView1 = new AdView(this);
		adView1.setAdUnitId(Common.AD_UNIT_ID);
		adView1.setAdSize(AdSize.SMART_BANNER);

		RelativeLayout ll1 = (RelativeLayout) findViewById(R.id.addd);
		ll1.addView(adView1);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest1 = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView1.loadAd(adRequest1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/***
	 * read the details of the current song from sqlite
	 */

	private void getMultipleData() {

		// Copies the contacts row whose songid equals getSingleData into the song fields; if no
		// row matches, those fields keep their old values. The handler and database are closed
		// after each read.
		SQLiteDatabase db = baseHandler.getReadableDatabase();

		String selectQuery = "select * from contacts where songid = ?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(getSingleData) });
		if (cursor.moveToFirst()) {

			songid = cursor
					.getString(cursor.getColumnIndex("songid"));
			songname = cursor.getString(cursor
					.getColumnIndex("name"));
			singer = cursor
					.getString(cursor.getColumnIndex("singer"));
			songurl = cursor
					.getString(cursor.getColumnIndex("song_url"));
			albumname = cursor.getString(cursor
					.getColumnIndex("albumname"));
			rate1 = cursor
					.getString(cursor.getColumnIndex("rate"));
			vote = cursor
					.getString(cursor.getColumnIndex("vote"));
			cast = cursor
					.getString(cursor.getColumnIndex("cast"));
			music = cursor
					.getString(cursor.getColumnIndex("music"));
			songimg = cursor.getString(cursor
					.getColumnIndex("song_image"));
		}
		cursor.close();
		baseHandler.close();
		db.close();

	}

	private void getSingleData() {

		// Stores the _id of the first singleSong row in getSingleData; with an empty table the
		// field keeps its previous value, which is null on first use.
		SQLiteDatabase db = baseHandler.getReadableDatabase();

		String selectQuery = "select * from singleSong";

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {

			getSingleData = cursor.getString(cursor
					.getColumnIndex("_id"));
		}
		cursor.close();
		baseHandler.close();
		db.close();
	}

	/**
	 * Print all the YouTube videos in the feed.
	 */
	public void printVideoFeed(VideoFeed videoFeed, boolean detailed) {

		// Clears all three lists first, so each call replaces the previous page and the lists stay
		// the same length and order.
		mYoutubeData.clear();
		arrayListID.clear();
		arrayListTitle.clear();

		for (VideoEntry videoEntry : videoFeed.getEntries()) {

			YouTubeMediaGroup mediaGroup = videoEntry.getMediaGroup();

			MediaPlayer mediaPlayer = mediaGroup.getPlayer();

			// Each entry's fields are copied into the instance fields and then into a new
			// YoutubeItems; only the first thumbnail's URL is kept.
			id = mediaGroup.getVideoId().toString();
			title = mediaGroup.getTitle().getPlainTextContent().toString();
			description = mediaGroup.getDescription().getPlainTextContent();
			author = mediaGroup.getUploader().toString();
			date = videoEntry.getPublished().toUiString();
			thumnails = mediaGroup.getThumbnails().get(0).getUrl();
			videoUrl = mediaPlayer.getUrl();

			// Builds the embed URL from the video id so the player can load it directly, and
			// appends it at the same index as its title and YoutubeItems entry.
			arrayListID.add("http://www.youtube.com/embed/"
					+ mediaGroup.getVideoId());
			arrayListTitle
					.add(mediaGroup.getTitle().getPlainTextContent().toString());

			mItems = new YoutubeItems(id, title, description, thumnails,
					videoUrl, author, date);
			mYoutubeData.add(mItems);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
			throws NumberFormatException {

		boolean flag = false;
		int pos = 0;
		// Reads the saved player position as text and parses it; a missing or non-numeric value
		// leaves pos at 0.
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			String poss = "";
			poss = preferences.getString("pos", poss);

			pos = Integer.parseInt(poss);
		} catch (Exception e) {
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			String youtube = null;
			youtube = getIntent().getStringExtra("youtube");

			// Back navigation follows the "youtube" extra: with no extra, or an unrecognised
			// value, it goes to LatestHomeNew and marks the user as inside the app; the two player
			// values go back to their own player.
			if (youtube == null) {
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();
				Intent intent = new Intent(YoutubeListingPage.this,
						LatestHomeNew.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else if (youtube.equals("playeryoutube")) {

				Intent intent = new Intent(YoutubeListingPage.this,
						PlayerActivity.class);
				// Returns to the song player with the shared song list and the saved position, so
				// playback context is restored.
				intent.putExtra("list", StaticCommonClass.songList1);
				intent.putExtra("pos", pos);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();

			} else if (youtube.equals("playeradyoutube")) {

				Intent intent = new Intent(YoutubeListingPage.this,
						PlayeradActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else {

				SharedPreferences.Editor editor = pref.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();
				Intent intent = new Intent(YoutubeListingPage.this,
						LatestHomeNew.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}
			// The back key is always consumed here because every branch starts another screen and
			// finishes this one.
			flag = true;
		} else {

			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	public void initTaskBarButtons() {

		// retrieving tag name
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// The preference value picks which task bar icon shows its highlighted image; any other or
		// empty value leaves all icons at their layout defaults.
		String tagValueForHeighlightTaskbarButton = "";
		tagValueForHeighlightTaskbarButton = preferences.getString(
				"tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);

		// initializing all controls of Taskbar

		ImageViewMore = (ImageView) findViewById(R.id.more1);
		imageViewLatest = (ImageView) findViewById(R.id.latest1);
		ImageViewRadio = (ImageView) findViewById(R.id.radio1);
		ImageViewSearch = (ImageView) findViewById(R.id.search1);
		ImageViewtop10 = (ImageView) findViewById(R.id.topten1);

		// making only current activities button status hover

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

		// Listeners of the taskBar
		ImageViewSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Each task bar button finishes this screen before opening its target, so these
				// screens replace one another rather than stacking.
				finish();
				Intent i = new Intent(YoutubeListingPage.this,
						SearchHome.class);
				startActivity(i);
			}
		});

		imageViewLatest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				// Marks the user as inside the app before opening the latest-songs home, in the
				// same way as the back-key path.
				editor.putString("outfromapps", "insideapps");
				editor.commit();

				Intent i = new Intent(YoutubeListingPage.this,
						LatestHomeNew.class);
				startActivity(i);
			}
		});

		ImageViewRadio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(YoutubeListingPage.this, RadioHome.class);
				startActivity(i);
			}
		});

		ImageViewMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(YoutubeListingPage.this, MytuneHome.class);
				startActivity(i);
			}
		});

		ImageViewtop10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(YoutubeListingPage.this, ToptenHome.class);
				startActivity(i);
			}
		});

	}

	@Override
	public void onResume() {

		// Runs again on each resume so the task bar highlight and listeners reflect any preference
		// change made by another screen.
		this.initTaskBarButtons();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		playingWith = preferences.getString("playingWith", playingWith);
		super.onResume();

		// Reopens the database and counts saved contacts to decide the now-playing button's
		// visibility again.
		baseHandler = new DataBaseHandler(this);
		// Reading all contacts
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);

			idList.add(cn.getID());
		}

		size = idList.size();
		// With no saved contacts the button shows only while radio is playing; with any contacts
		// it is always visible.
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes every pending callback and message on the inherited handler so nothing runs
		// after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Shows a modal message whose single OK button only closes the dialog; used for the paging
	 * limits and load failures.
	 */
	public void displayAlert(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// no need of any code
			}
		});
		builder.show();

	}

	/**
	 * Asks before buying; OK starts the billing helper's purchase flow with request code 10001,
	 * and onActivityResult hands the result back to that helper.
	 */
	public void inAppPurchasing(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// launching payment dialog
				Common.mHelper.launchPurchaseFlow(YoutubeListingPage.this,
						"com.it.desimusicrainapp", 10001,
						Common.mPurchaseFinishedListener, "");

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

	/**
	 * Runs one YouTube search: it shows a progress dialog, fetches the page at startIndex in the
	 * background, then binds the results to the list. A new instance is created for each search,
	 * because an AsyncTask runs only once.
	 */
	class AsyncTaskClass extends AsyncTask<Void, String, Void> {
		/**
		 * Set when the background fetch throws, so onPostExecute can show an alert after the
		 * dialog is closed.
		 */
		boolean loadFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(YoutubeListingPage.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Detaches the old adapter while the shared lists are being cleared and refilled in
			// the background.
			mQueuList.setAdapter(null);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... unused) {

			try {

				// getting search item
				getSearchResult = mSearchWord.getText().toString();

				mYoutubeData.clear();
				arrayListID.clear();
				arrayListTitle.clear();

				// Each search builds a new YouTubeManager with the client ID; the page is defined
				// by maxResults and startIndex.
				YouTubeManager ym = new YouTubeManager(clientID);

				// search YouTube
				VideoFeed videos = ym.retrieveVideos1(getSearchResult,
						maxResults, startIndex, filter, timeout);
				// show videos
				printVideoFeed(videos, true);

			} catch (Exception e) {
				e.printStackTrace();
				loadFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			try {
				// With an empty query only the dialog is dismissed; otherwise a new adapter is
				// built over the shared static list and bound to the list view.
				if (getSearchResult.equals("")) {

					mProgressDialog.dismiss();

				} else {
					// set search word
					mSearchWord.setText(getSearchResult);
					// set Youtube adapter
					mYouTubeAdapter = new YouTubeAdapter(
							YoutubeListingPage.this, mYoutubeData);
					// Set the adapter to the ListView
					mQueuList.setAdapter(mYouTubeAdapter);
					mProgressDialog.dismiss();
				}
				if (loadFailed) {
					displayAlert("Unable to load videos. Please try again.");
				}
			} catch (Exception e) {
				// Any error while binding still dismisses the progress dialog, so the screen is
				// not left blocked.
				mProgressDialog.dismiss();

			}
		}
	}
}
