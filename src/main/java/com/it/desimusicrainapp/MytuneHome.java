/*
 * Activity that shows a signed-in user's own playlists, favourite playlists, favourite albums and
 * favourite songs in four pull-to-refresh lists, one visible at a time, with the chosen index kept
 * in the application object so onResume can reopen the same tab. Each tab is loaded by an
 * AsyncTask whose background loop calls a fetchCacheData_ method. That method fetches a page from
 * Common.commonurl into a local SQLite table only when the table is empty, then copies the table
 * into the shared arraylist and clears the loop flag. Scrolling near the end of a list starts a
 * second task that raises page, fetches the next page into the table and rereads it. Song rows can
 * play, queue, share or toggle favourites, writing the player queue through DataBaseHandler and
 * preferences, while a bound MyPlayer service and a mini player bar mirror playback state.
 */
package com.it.desimusicrainapp;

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
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PlacePickerFragment;
import com.facebook.widget.ProfilePictureView;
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
import com.it.desimusicrainapp.systemlogs.SysLog;
import com.it.desimusicrainapp.twittercontrol.TwitterModule;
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
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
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
 * Mytune is our Dashboard for user information. MyPlaylist, MyFavoriteSongs, MyFavoriteAlbums and MyFavoritePlayLists are handled from this class.
 *
 * The My Tunes screen. It has a slide-out menu and four tabs. Each tab shows one pull-to-refresh
 * list and stores its index in AppObject: 1 is my playlist, 2 is favourite songs, 3 is favourite
 * albums and 4 is favourite playlists.
 *
 * Screen that mirrors the user's favourite playlists, albums and songs from Common.commonurl into
 * three local tables. Each kind follows one pattern: empty_ clears the table, generate_ fetches
 * and inserts, isCacheGenerated_ tests for rows, and fetchCacheData_ generates when empty and
 * loads the table into arraylist.
 *
 * Screen holding the user's favorite songs, favorite albums, favorite playlists and own playlists,
 * each with its own adapter; overlays are added onto mytune_parent.
 *
 * Holds the fields and the AsyncTask classes that load and display the user's
 * playlists, favourite playlists and favourite albums, and attach scroll
 * listeners to their lists.
 * */
@SuppressWarnings("deprecation")
public class MytuneHome extends CommonSlide {
	/**
	 * internetDetector.*/
	ConnectionDetector cd;
	/**
	 * connected.*/
	Boolean isInternetPresent = false;
	/**
	 * MyFavoriteSongs.*/
	MyFavoriteSongsAdapter myFavoriteSongsAdapter;
	/**
	 * MyFavoriteAlbums.*/
	MyFavoriteAlbumAdapter myFavoriteAlbumAdapter;
	/**
	 * MyFavoritePlayLists.*/
	MyFavoritePlayListAdapter myFavoritePlayListAdapter;
	/**
	 * MyPlayLists.*/
	MyPlayListAdapter myPlayListAdapter;
	/**
	 * Number of songs in the player queue, the rows returned by DataBaseHandler.getAllContacts; it
	 * is recounted in onCreate, onResume and each song action, and 0 hides the now-playing button
	 * and selects the branches that start playback instead of only appending.
	 */
	int size = 0;
	/**
	 * song position.*/
	int pos1 = 0;
	boolean click = true;
	/**
	 * keys of operations.*/
	public final String consumer_key = "YOUR_CONSUMER_KEY";
	public final String secret_key = "YOUR_SECRET_KEY";
	/**
	 * String variables.*/
	String songimage, songurl, singer, songname, getSingleData, getTagValue = "favAlbum";
	/**
	 * The song fields here are filled by getMultipleData from the queue row of the current single
	 * song and rebuilt into a one-item list when the default now-playing action opens the player.
	 */
	String cast;
	/**
	 * songs added as favorite.*/
	ArrayList<String> getSongListAddedAsFavroitArrayList = new ArrayList<String>();
	/**
	 * data passed from remote server.*/
	ArrayList<String> getJsonSongListIdArrayList = new ArrayList<String>();
	/**
	 * facebook user id.
	 */
	private String getFacebook_UserId = null;
	/**
	 * PageLoader.*/
	int page = 1, max = 10;
	/**
	 * Contact.*/
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	/**
	 * MyPlaylist table name.*/
	String tableName_myPlaylist = "MyPlaylist";
	/**
	 * FavoritePlaylist.*/
	String tableName_myFavoritePlaylist = "FavoritePlaylist";
	/**
	 * FavoriteAlbums.*/
	String tableName_myFavoriteAlbum = "FavoriteAlbums";
	/**
	 * MyFavoriteSong table name.*/
	String tableName_myFavoriteSong = "songDetails";
	

	/**
	 * Play the selected song after selecting from PlayLists, based on the tag.
	 * */
	String playingWith = "", tag = "favAlbum";
	/**
	 * tagValueForHeighlightTaskbarButton.*/
	String tagValueForHeighlightTaskbarButton = "mytune";
	/**
	 * Interaction Time.*/
	long userInteractionTime = 0;
	/**
	 * While a doScroll flag is true its load-more task keeps looping and the list's onScroll check
	 * will not start another task; the tab's fetchCacheData_ clears it after one read, so each
	 * load-more task normally fetches one page.
	 */
	private boolean doScrollMyPlaylist = true;
	private boolean doScrollMyFavSongs = true;
	private boolean doScrollMyFavAlbums = true;
	private boolean doScrollMyFavPlaylist = true;
	/**
	 * doLoad flags drive the while loops of the four initial load tasks. They start true so the
	 * first load of each tab reads its table; a tab button sets only its own flag true and
	 * fetchCacheData_ clears it. When the flag is already false the loop body never runs and
	 * onPostExecute rebuilds the adapter from arraylist as it stands.
	 */
	private boolean doLoadMyPlaylist = true;
	private boolean doLoadMyFavSongs = true;
	private boolean doLoadMyFavAlbums = true;
	private boolean doLoadMyFavPlaylist = true;

	/**
	 * RelativeLayout.*/
	RelativeLayout mytune_parent;
	/**
	 * Button.*/
	Button homebtn;
	/**
	 * Now-playing button, visible while the queue has songs; its onCreate listener is replaced by
	 * the play, play-all and shuffle actions so that it opens the player with the list each of
	 * them built.
	 */
	Button btnnowplay;
	String btnText;
	/**
	 * ImageView.*/
	ImageView ImageViewRadio, ImageViewtop10;
	/**
	 * imageViewLatest.*/
	ImageView imageViewLatest;
	/**
	 *imageviewupon.*/
	public static ImageView imageviewupon;
	/**
	 * Mini player views.*/
	static Button gotoPlayer;
	/**
	 * These views are static so the static fillMiniPlayer and setMideaplayerIcon can reach the
	 * views found by the latest initMiniplayer call; before that call mini_player is null and both
	 * methods return without doing anything.
	 */
	private static ImageView mini_pause;
	private static ImageView mini_play;
	static RelativeLayout mini_player;
	static TextView textMiniPlayerAlbum;
	static TextView textMiniPlayerSong;
	static ImageView txtMore;
	/**
	 * ImageViewSearch.*/
	ImageView ImageViewSearch;
	/**
	 * ImageViewMore.*/
	ImageView ImageViewMore;
	/**
	 * favrouteSong_info.*/
	Button favrouteSong_info;
	/**
	 * favourate_info.*/
	Button favourate_info;
	/**
	 * album_info.*/
	Button album_info;
	/**
	 * myPlayList_info.*/
	Button myPlayList_info;
	/**Animation*/
	Animation animationFadeIn;
	/**
	 * PullToRefreshListView.*/
	private PullToRefreshListView list1, list2, list3, list4;
	PullToRefreshBase<ListView> r;
	/**
	 * Top bar holding the slide button; it is also the anchor passed to the search popup and to
	 * Utils.initTaskBarButtons.
	 */
	ViewGroup tabBar;
	/**
	 * json data from remote server.*/
	JSONObject jsonobject;
	/**
	 * json Array.*/
	JSONArray jsonarray;
	/**
	 * String songid.*/
	String songid;
	/**
	 * String songimg.*/
	String songimg;
	/**
	 * int count.*/
	int count;
	/**
	 * int listsize.*/
	int listsize;
	/**
	 * Button next.*/
	Button next;
	/**
	 *Button previous.*/
	Button previous;
	/**
	 * Replace-queue button of the play-all or shuffle popup, looked up each time the popup opens.
	 */
	Button repsong;
	/**
	 * Button addsong.*/
	Button addsong;
	/**
	 * list.*/
	ArrayList<Integer> idList;
	 /**
	  * Song ids read by getAllIDs, used to test whether a song is already in the player queue;
	  * distinct from arraylist, whose name differs only in letter case.
	  */
	 List<Integer> arrayList;
	/**
	 * json song id.*/
	String jsonSong_id;
	Button cancel;
	/**
	 * Rows of whichever tab loaded last: all four fetchCacheData_ methods write into it, the
	 * empty_ methods clear it, and every adapter built by the load tasks is given this same list
	 * object.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Copy of arraylist, shuffled in the replace-and-shuffle case, that the now-playing button
	 * passes to PlayerActivity as the list extra.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	/**
	 * popup.*/
	private PopupWindow mpopup;
	/**
	 * String music.*/
	String music;
	/**
	 * Song details read by getMultipleData; albumid is also overwritten by generate_myFaoriteAlbum
	 * with the last album id parsed and by the favourite-song row tap.
	 */
	String vote, rate1, albumname, albumid, setPageNumber;
	/**
	 * Loader strip shown by the four load-more tasks while a page is being fetched.
	 */
	private View horizontalLoader;
	/**
	 * Read by the play-all now-playing listener as the pos extra; the shown code never assigns
	 * this field, so that extra is 0.
	 */
	int pos = 0;
	TextView txtNumberOne, txtTitle1, txtNumberTwo;
	/**
	 * Scroll List.*/
	ListView listview;
	/**
	 * DataBaseHandler.*/
	DataBaseHandler baseHandler;
	/**
	 * Set to the launching intent by the delayed login check in onCreate.
	 */
	Intent intent;
	/**
	 * Progress dialog shared by the four load tasks; each onPreExecute replaces it with a new one.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Used for a direct wall post when sharing does not go through the feed dialog.
	 */
	private FBPost fbPost;
	/**
	 * whether bound to the player service .*/
	boolean isBound = false;
	/**
	 * Service connection of player .*/
	private ServiceConnection myConnection = new ServiceConnection() {

	    @Override
	    public void onServiceConnected(ComponentName className, IBinder service) {
	        // getService hands over the MyPlayer instance used by the mini player's play and pause
	        // handlers; until this callback runs myService stays null.
	        MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
	        myService = binder.getService();
	        isBound = true;
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName arg0) {
	        // Android calls this when the service's connection is lost unexpectedly; clearing
	        // isBound lets the next onStart bind again.
	        isBound = false;
	    }
	};
	/**
	 * for currently playing   .*/
	MyPlayer myService;
	/**
	 * logout service resource .*/
	private LogoutReceiver logoutReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the sliding screen, wires the menu and the four tab buttons, reads the player
		// queue and schedules the login check; the list data itself is loaded from onResume
		// through the saved tab.
		super.onCreate(savedInstanceState);
		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Facebook lifecycle helper built on the base class callback; it has to receive onCreate
		// with the saved state before other lifecycle calls.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		fbPost = new FBPost(this);
		
		// Restores a pending Facebook action saved under this key; valueOf needs the exact enum
		// constant name.
		if (savedInstanceState != null) {
			String name = savedInstanceState
					.getString("com.facebook.samples.hellofacebook:PendingAction");
			pendingAction = FacebookLogin.PendingAction.valueOf(name);
		}



		// The scroll container holds two children, the slide menu and the main screen, both
		// inflated without a parent.
		LayoutInflater inflater = LayoutInflater.from(this);
		scrollView = (FacebookSlideView) inflater.inflate(
				R.layout.screen_scroll_with_list_menu, null);
		setContentView(scrollView);

		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		// Relaxing the thread policy above API 10 lets blocking network and disk calls run on any
		// thread without a StrictMode penalty.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		menu = inflater.inflate(R.layout.after_slide, null);

		app = inflater.inflate(R.layout.mytune_home, null);

		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		btnSlide = (Button) tabBar.findViewById(R.id.BtnSlide);

		// The slide button toggles between the menu and the main screen.
		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView,menu));

		/*
		 * Add all views: the slide menu and the main screen, both inflated
		 * from xml.
		 */
		View[] children = new View[] { menu, app };
		// Index 1 makes the main screen, not the menu, the view shown first.
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx,
				new CommonSlide.SizeCallbackForMenu(btnSlide));


		ImageView searchicn = (ImageView) app.findViewById(R.id.searchbtn);
		// The search icon opens the search popup anchored to the tab bar.
		searchicn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchViewPopup.getSearchViewPopup(MytuneHome.this,tabBar);
			}
		});

		txtTitle1 = (TextView) findViewById(R.id.txtTitle1);
		txtTitle1.setText("My Tunes");

		// Parent view that the adapters add album and playlist overlays to.
		mytune_parent = (RelativeLayout) app.findViewById(R.id.mytune_parent);	

		// Must exist before any fetchCacheData_ or empty_ method runs, since they fill and clear
		// it.
		arraylist = new ArrayList<HashMap<String, String>>();	

		// list1 to list4 hold, in that order, my playlists, favourite playlists, favourite albums
		// and favourite songs.
		list1 = (PullToRefreshListView) findViewById(R.id.mytunehomelistView1);
		list2 = (PullToRefreshListView) findViewById(R.id.mytunehomelistView2);
		list3 = (PullToRefreshListView) findViewById(R.id.mytunehomelistView3);
		list4 = (PullToRefreshListView) findViewById(R.id.mytunehomelistView4);

		horizontalLoader = (View)app.findViewById(R.id.loader_holder);
		// Slide-menu entries; the loop of setOnClickListener calls below routes all of them to
		// this activity as listener.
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

		invite = (LinearLayout)findViewById(R.id.invite_lin);


		// Setting custom font using typeface
		hindiFont = (TextView) findViewById(R.id.hindiFont);
		// Custom font from the assets folder applied to the Hindi menu label.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),"fonts/Krdv016.ttf");
		hindiFont.setTypeface(myTypeface);

		// Fade-in replayed on the play, play-all and shuffle icons when they are tapped.
		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);

		sublenguage = (LinearLayout) menu.findViewById(R.id.sub_lenguage);
		lenguagemenu = (LinearLayout) menu.findViewById(R.id.lenguage_menu);
		subdesi = (LinearLayout) menu.findViewById(R.id.sub_desi);
		desimenu = (LinearLayout) menu.findViewById(R.id.desi_menu);
		userImageView = (ImageView) menu.findViewById(R.id.userProfilePic1);


		lenguageUp = (ImageView) findViewById(R.id.lenguage_up);
		lenguageDown = (ImageView) findViewById(R.id.lenguage_down);

		desiUp = (ImageView) findViewById(R.id.desi_up);
		desiDown = (ImageView) findViewById(R.id.desi_down);

		myPlayList_info = (Button) findViewById(R.id.myPlayList_info);
		favourate_info = (Button) findViewById(R.id.favourate_info);
		album_info = (Button) findViewById(R.id.album_info);
		favrouteSong_info = (Button) findViewById(R.id.favrouteSong_info);
		btnnowplay = (Button) findViewById(R.id.btnnowplay);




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

		signIn = (Button) findViewById(R.id.signIn);
		signIn.setOnClickListener(this);
		greeting = (TextView) findViewById(R.id.greeting1);
		// The sign-in button shows for a null, blank or empty logged_in_as; any other value hides
		// it and the greeting shows fbUserName.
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

		// User id sent as user_id in every request this screen makes.
		getFacebook_UserId = Utils.getUserID(this);
		Log.e("USERID", "=>" + getFacebook_UserId);
		profilePictureView = (ProfilePictureView) findViewById(R.id.profilePicture1);

		// When a friend or place picker fragment is still attached, for instance after a restart,
		// the main controls stay hidden and the picker's listeners are attached again.
		controlsContainer = (ViewGroup) findViewById(R.id.main_ui_container);
		final FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);
		if (fragment != null) {
			controlsContainer.setVisibility(View.GONE);

			if (fragment instanceof FriendPickerFragment) {
				setFriendPickerListeners((FriendPickerFragment) fragment);
			} else if (fragment instanceof PlacePickerFragment) {
				setPlacePickerListeners((PlacePickerFragment) fragment);
			}
		}

		// The controls come back once the fragment back stack is empty.
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (fm.getBackStackEntryCount() == 0) {
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}
		});

		// Toggles the language submenu; flag1 records whether it is open. Opening slides both the
		// submenu and the desi menu down from 10 pixels above; closing runs zero-distance
		// animations of the same 300 ms length.
		lenguagemenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				TranslateAnimation lang_anim1, lang_anim2;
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

			}
		});

		// Same toggle for the desi submenu, using flag2 and a shorter 100 ms slide.
		desimenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				TranslateAnimation lang_anim3;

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

			}
		});

		// Overlay shown while the menu is out; a tap flips menuOut, hides the overlay and scrolls
		// back to the main screen at menuWidth.
		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);

		imageviewupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonSlide.menuOut = !CommonSlide.menuOut;
				imageviewupon.setVisibility(View.GONE);
				scrollView.smoothScrollTo(menuWidth, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		// My playlist tab: stops any load-more, arms only its own load flag, records tab 1,
		// highlights itself and shows list1.
		myPlayList_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doScrollMyPlaylist = false;
				doScrollMyFavSongs = false;
				doScrollMyFavAlbums = false;
				doScrollMyFavPlaylist = false;

				doLoadMyPlaylist = true;
				doLoadMyFavSongs = false;
				doLoadMyFavAlbums = false;
				doLoadMyFavPlaylist = false;


				((AppObject) getApplication()).setTab_selector(1);

				myPlayList_info.setBackgroundResource(R.drawable.tabselection);
				favourate_info.setBackgroundResource(R.drawable.black_strip);
				album_info.setBackgroundResource(R.drawable.black_strip);
				favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topbarsecond);

				list1.setVisibility(View.VISIBLE);
				list2.setVisibility(View.GONE);
				list3.setVisibility(View.GONE);
				list4.setVisibility(View.GONE);

				relativeLayout.setVisibility(View.GONE);

				// A pending reload flag from MyTunePref is cleared and the table emptied first, so
				// the load task finds no cache and refetches from the server; otherwise the task
				// reads the cached rows.
				if(Utils.isDataAvailable(MytuneHome.this)){
					if(MyTunePref.doReloadMyPlayList(MytuneHome.this)){
						MyTunePref.setMyPlayListReload(MytuneHome.this, false);
						empty_myPlaylist();
						new MyPlayList().execute();
					}else{
						new MyPlayList().execute();
					}
				}else{
					Toast.makeText(MytuneHome.this, "No internet conenctivity!", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Favourite playlist tab, recorded as tab 4 and shown in list2, with the same flag
		// handling as the my playlist tab.
		favourate_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doScrollMyPlaylist = false;
				doScrollMyFavSongs = false;
				doScrollMyFavAlbums = false;
				doScrollMyFavPlaylist = false;

				doLoadMyPlaylist = false;
				doLoadMyFavSongs = false;
				doLoadMyFavAlbums = false;
				doLoadMyFavPlaylist = true;

				((AppObject) getApplication()).setTab_selector(4);

				myPlayList_info.setBackgroundResource(R.drawable.black_strip);
				favourate_info.setBackgroundResource(R.drawable.tabselection);
				album_info.setBackgroundResource(R.drawable.black_strip);
				favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topbarsecond);

				list1.setVisibility(View.GONE);
				list2.setVisibility(View.VISIBLE);
				list3.setVisibility(View.GONE);
				list4.setVisibility(View.GONE);

				relativeLayout.setVisibility(View.GONE);
				
				// Same reload check using the favourite-playlist flag and table; without data
				// access only a toast is shown and the list is left as it is.
				if(Utils.isDataAvailable(MytuneHome.this)){
					if(MyTunePref.doReloadFavPlayList(MytuneHome.this)){
						MyTunePref.setFavPlaylistReload(MytuneHome.this, false);
						empty_myfavoritePlaylist();
						new MyFavouratePlayList().execute();
					}else{
						new MyFavouratePlayList().execute();
					}
				}else{
					Toast.makeText(MytuneHome.this, "No internet conenctivity!", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Favourite album tab, recorded as tab 3 and shown in list3.
		album_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doScrollMyPlaylist = false;
				doScrollMyFavSongs = false;
				doScrollMyFavAlbums = false;
				doScrollMyFavPlaylist = false;

				doLoadMyPlaylist = false;
				doLoadMyFavSongs = false;
				doLoadMyFavAlbums = true;
				doLoadMyFavPlaylist = false;


				((AppObject) getApplication()).setTab_selector(3);

				myPlayList_info.setBackgroundResource(R.drawable.black_strip);
				favourate_info.setBackgroundResource(R.drawable.black_strip);
				album_info.setBackgroundResource(R.drawable.tabselection);
				favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topbarsecond);

				list1.setVisibility(View.GONE);
				list2.setVisibility(View.GONE);
				list3.setVisibility(View.VISIBLE);
				list4.setVisibility(View.GONE);

				relativeLayout.setVisibility(View.GONE);

				if(Utils.isDataAvailable(MytuneHome.this)){
					if(MyTunePref.doReloadFavAlbumList(MytuneHome.this)){
						MyTunePref.setFavAlbumReload(MytuneHome.this, false);
						empty_myFaoriteAlbum();
						new MyFavourateAlbum().execute();
					}else{
						new MyFavourateAlbum().execute();
					}
				}else{
					Toast.makeText(MytuneHome.this, "No internet conenctivity!", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Favourite song tab, recorded as tab 2 and shown in list4; it is the only tab that shows
		// the topbarsecond bar.
		favrouteSong_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				doScrollMyPlaylist = false;
				doScrollMyFavSongs = false;
				doScrollMyFavAlbums = false;
				doScrollMyFavPlaylist = false;

				doLoadMyPlaylist = false;
				doLoadMyFavSongs = true;
				doLoadMyFavAlbums = false;
				doLoadMyFavPlaylist = false;


				((AppObject) getApplication()).setTab_selector(2);

				myPlayList_info.setBackgroundResource(R.drawable.black_strip);
				favourate_info.setBackgroundResource(R.drawable.black_strip);
				album_info.setBackgroundResource(R.drawable.black_strip);
				favrouteSong_info.setBackgroundResource(R.drawable.tabselection);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topbarsecond);

				list1.setVisibility(View.GONE);
				list2.setVisibility(View.GONE);
				list3.setVisibility(View.GONE);
				list4.setVisibility(View.VISIBLE);

				// topbarsecond is made visible only for this tab and hidden by the other three.
				relativeLayout.setVisibility(View.VISIBLE);

				if(Utils.isDataAvailable(MytuneHome.this)){
					if(MyTunePref.doReloadFavSongList(MytuneHome.this)){
						MyTunePref.setFavSongReload(MytuneHome.this, false);
						empty_myFavoriteSong();
						new MyFavourateSongs().execute();
					}else{
						new MyFavourateSongs().execute();
					}
				}else{
					Toast.makeText(MytuneHome.this, "No internet conenctivity!", Toast.LENGTH_LONG).show();
				}
			}
		});

		// The queue rows are read once here into imageArry and idList.
		baseHandler = new DataBaseHandler(this);	
		
		List<Contact> contacts = baseHandler.getAllContacts();
		imageArry = new ArrayList<Contact>();
		idList = new ArrayList<Integer>();
		for (Contact cn : contacts) {
			imageArry.add(cn);
			idList.add(cn.getID());

		}

		btnnowplay = (Button) findViewById(R.id.btnnowplay);
     	btnnowplay.setVisibility(View.INVISIBLE);
		// The loop leaves size equal to the queue length, or 0 when the queue is empty and the
		// body never runs; for example three queued songs give 3 and show the button.
		for (int i = 0; i < idList.size(); i++) {
			size = idList.size();
			
		}
		if(size==0)
		{
			btnnowplay.setVisibility(View.INVISIBLE);
		}
		else
		{
			btnnowplay.setVisibility(View.VISIBLE);
		}
		// Loads the current single song id, then its queue row, into the song fields.
		getSingleData();
		getMultipleData();
	

		// Default now-playing action; the later song actions replace this listener.
		btnnowplay.setOnClickListener(new View.OnClickListener() {
     
			@Override
			public void onClick(View v) {
				String albumid = "";
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				prefs.edit();
				
				// albumid comes from the albumid preference and keeps the empty default when it is
				// missing.
				albumid = prefs.getString("albumid", albumid);
				
				// When the last playback came from radio, the ad-supported player opens instead
				// and this screen finishes first.
				if(playingWith.equals("playingWithRadio")){
					finish();
					Intent i = new Intent(MytuneHome.this, PlayeradActivity.class);
					i.putExtra("activityName", "mytunes");
					startActivity(i);
				}
				else
				{
					// Rereads the stored single song so the one-item list reflects the latest
					// queue; PlayerActivity receives it with pos 0.
					getSingleData();
					getMultipleData();
					int pos = 0;
					HashMap<String, String> map1 = new HashMap<String, String>();
					arraylist1 = new ArrayList<HashMap<String, String>>();

					map1.put("songid", songid);
					map1.put("name", songname);
					map1.put("singer", singer);
					map1.put("song_url", songurl);
					map1.put("cast", cast);
					map1.put("rate", rate1);
					map1.put("music", music);
					map1.put("vote", vote);
					map1.put("song_image", songimg);
					map1.put("albumname", albumname);
					map1.put("albumid", albumid);
					arraylist1.add(map1);

					songid=arraylist1.get(pos).get("songid");
					songname=arraylist1.get(pos).get("name");
					singer=arraylist1.get(pos).get("singer");
					songurl = arraylist1.get(pos).get("song_url");
					albumname=arraylist1.get(pos).get("albumname");
					rate1 = arraylist1.get(pos).get("rate");
					vote = arraylist1.get(pos).get("vote");
					cast = arraylist1.get(pos).get("cast");
					music = arraylist1.get(pos).get("music");
					songimg = arraylist1.get(pos).get("song_image");
					albumid = arraylist1.get(pos).get("albumid");
					
					
					Intent i = new Intent(MytuneHome.this, PlayerActivity.class);
					i.putExtra("activityName", "mytunes");
					i.putExtra("pos", pos);
					i.putExtra("list", arraylist1);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					finish();
				}
				
			}
		});
		/*************Playing of song using btnplay end **/


		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After the 1.5 second delay a user who is not logged in is sent to
				// MytuneFacebook; onDestroy removes this callback if the screen closes first.
				intent = getIntent();

				if (!Utils.isLoggedIn(MytuneHome.this)) {
					Intent i = new Intent(MytuneHome.this, MytuneFacebook.class);
					startActivity(i);
				}

			}
		}, 1500);

		// Adds the shared task bar buttons into tablerow1.
		initTaskBarButtons();


		// Add the AdView to your activity 
		AdView adView = new AdView(this);
		// Smart banner ad placed in the addd container and loaded with a default request.
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);

		// Put the banner into the ad container
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.addd);
		ll.addView(adView);

		// Request a generic ad for the adView 
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to Common.mHelper first, which matches the request code 10001 used by
		// inAppPurchasing; only results it does not handle reach the base class.
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	private void initTaskBarButtons() {
		// The button is added only when the layout contains a tablerow1 container.
		LinearLayout llAddWidget = (LinearLayout) findViewById(R.id.tablerow1);

		if (llAddWidget != null) {
			View more  = Utils.initTaskBarButtons(this, R.id.more1, tabBar);
			llAddWidget.addView(more);
		}
	}
	/**
	 * Returns the value of the second column, by position, of every contacts row; callers compare
	 * these values with song ids to see whether a song is already queued. The list is empty when
	 * the table has no rows, and the database is closed before returning.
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
	// GET THE SINGLE DATA
	     public void getSingleData() {
	    	 // Keeps the _id of the first singleSong row in getSingleData; with no rows the field
	    	 // keeps its previous value, null at first.
	    	 SQLiteDatabase db = baseHandler.getReadableDatabase();
		     String selectQuery = "select * from singleSong";
		     Cursor cursor = db.rawQuery(selectQuery, null);
		     if (cursor.moveToFirst()) {
		    	 getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
		    
		      }
		     cursor.close();
				db.close();
	     }
	     // getMultipleData
	     public void getMultipleData() {
	    	 // Fills the song fields from the queue row whose songid equals getSingleData;
	    	 // String.valueOf turns a null id into the text null. When no row matches, every field
	    	 // keeps its previous value.
	    	 SQLiteDatabase db = baseHandler.getReadableDatabase();
		     String selectQuery = "select * from contacts where songid = ?";
		  Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(getSingleData) });
		     if (cursor.moveToFirst()) {
		    	 songid = cursor.getString(cursor.getColumnIndex("songid"));
		    	 songname = cursor.getString(cursor.getColumnIndex("name"));
		    	 singer = cursor.getString(cursor.getColumnIndex("singer"));
		    	 songurl = cursor.getString(cursor.getColumnIndex("song_url"));
		  		 albumname = cursor.getString(cursor.getColumnIndex("albumname"));
		  		 rate1 = cursor.getString(cursor.getColumnIndex("rate"));
		  		 vote =   cursor.getString(cursor.getColumnIndex("vote"));
		  		cast =   cursor.getString(cursor.getColumnIndex("cast"));
		  		 music =   cursor.getString(cursor.getColumnIndex("music"));
		  		 songimg =   cursor.getString(cursor.getColumnIndex("song_image"));
		    
		      }
		     cursor.close();
				db.close();
	     }
	/**
	 * Opens the Facebook feed dialog for the active session. A post_id in the result means the
	 * story was posted; no post_id or a cancel exception counts as cancelled; any other error
	 * shows a failure alert.
	 */
	private void publishSongFeedData(Bundle params) {
		WebDialog feedDialog = (
	    new WebDialog.FeedDialogBuilder(this,
                Session.getActiveSession(),
                params))
	    
	        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	            @Override
	            public void onComplete(Bundle values,
	                FacebookException error) {
	                if (error == null) {
	                    // When the story is posted, report success.
	                    final String postId = values.getString("post_id");
	                    if (postId != null) {
	                    	displayAlert("Sharing Successfully");
	                    } else {
	                        // No post id: sharing was cancelled
	                    	displayAlert("Sharing cancelled");
	                    }
	                } else if (error instanceof FacebookOperationCanceledException) {
	                	displayAlert("Sharing cancelled");
	                } else {
	                    // Any other error
	                	displayAlert("Error posting story");
	                }
	            }

	        })
	        .build();
	    feedDialog.show();
	}
	/**
	 * Same feed dialog and result handling as publishSongFeedData; shareFunction calls this one.
	 */
	protected void publishFeedDialogforSong(Bundle params) {
		WebDialog feedDialog = (
			    new WebDialog.FeedDialogBuilder(this,
		                Session.getActiveSession(),
		                params))
			    
			        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

			            @Override
			            public void onComplete(Bundle values,
			                FacebookException error) {
			                if (error == null) {
			                    // When the story is posted, report success.
			                    final String postId = values.getString("post_id");
			                    if (postId != null) {
			                    	displayAlert("Sharing Successfully");
			                    } else {
			                        // No post id: sharing was cancelled
			                    	displayAlert("Sharing cancelled");
			                    }
			                } else if (error instanceof FacebookOperationCanceledException) {
			                	displayAlert("Sharing cancelled");
			                } else {
			                    // Any other error
			                	displayAlert("Error posting story");
			                }
			            }

			        })
			        .build();
			    feedDialog.show();
	}

	@Override
	public void onResume() {
		
		// Runs each time the screen returns: saves tag values, recounts the queue, reopens the
		// saved tab, binds the player service if needed and syncs the mini player.
		super.onResume();
		// Tag Saving
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = pref.edit();
		// Stores getTagValue and tag, both favAlbum from their field initialisers, for other
		// screens to read.
		edit.putString("getTagValue", getTagValue);
		edit.putString("tag", tag);
		edit.commit();

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// playingWith keeps its field value as default when the preference is missing.
		playingWith = preferences.getString("playingWith", playingWith);  
		baseHandler = new DataBaseHandler(this);
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		 for (Contact cn : contacts) {
             imageArry.add(cn);
			 idList.add(cn.getID());	
			 }
		      // With an empty queue the button is hidden, then shown again if the last source was
		      // radio; any non-empty queue shows it.
		      size = idList.size();
		      if(size == 0){
		    	  // hide now playing button
		    	  btnnowplay.setVisibility(View.GONE);
		    	 
						  if (playingWith.equals("playingWithRadio")) {
							  btnnowplay.setVisibility(View.VISIBLE);
						} else if (playingWith.equals("blank")) {
							  btnnowplay.setVisibility(View.GONE);

						}
		      }
		      else
		   		 {
		    	  btnnowplay.setVisibility(View.VISIBLE);
		      		}

			// Reopens the tab stored in AppObject: 1 my playlist, 2 favourite songs, 3 favourite
			// albums, 4 favourite playlists; any other value, such as an unset 0, opens my
			// playlist.
			int selected_tab = ((AppObject) getApplication())
					.getTab_selector();
			Log.e("TABSELECTOR", "->" + String.valueOf(selected_tab));
			switch (selected_tab) {// tab selector
			case 1:
				openMyPlayList();
				break;
			case 2:
				openMyFavoriteSong();
				break;
			case 3:
				openMyFavoriteAlbum();
				break;
			case 4:
				openMyFavoritePlaylist();
				break;

			default:
				openMyPlayList();
				break;

			}
		
		// Records this activity as the current one for Utils.
		Utils.currunt_act = this;
		 Intent intent = new Intent(MytuneHome.this, MyPlayer.class);
		  if(myConnection==null&&isBound==false){
			  Log.e("BIND", "SERVICE BINDED ONRESUME");
			  bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
			  }
		 // initMiniplayer has to run before the icon check below, since it assigns mini_play and
		 // mini_pause.
		 initMiniplayer();
			try {
				// A playing player shows the pause icon and a missing player shows play; a player
				// that exists but is paused changes neither icon here. Any exception, such as from
				// a released player, falls back to the play icon.
				if (MyPlayer.mMediaPlayer != null) {
					if (MyPlayer.mMediaPlayer.isPlaying()) {
						Log.d("player_status", "Paush");
						mini_pause.setVisibility(View.VISIBLE);
						mini_play.setVisibility(View.GONE);           
					}
				}else{
					mini_play.setVisibility(View.VISIBLE);
					mini_pause.setVisibility(View.GONE);
					Log.d("player_status", "play");
				}
			} catch (Exception e) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				e.printStackTrace();
			}
			
			// Refreshes the player data for the queue index stored by PlayerActivity.
			Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this),this);
	}

	/**
	 * Opens the favourite playlists tab without a network check, recording tab 4 and showing
	 * list2. Unlike the tab buttons it leaves the doLoad flags as they are, so the task only
	 * rereads the table while this tab's flag is still true.
	 */
	private void openMyFavoritePlaylist() {
		
		((AppObject) getApplication()).setTab_selector(4);   
		myPlayList_info.setBackgroundResource(R.drawable.black_strip);
		favourate_info.setBackgroundResource(R.drawable.tabselection);
		album_info.setBackgroundResource(R.drawable.black_strip);
		favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

		RelativeLayout tableTop = (RelativeLayout) findViewById(R.id.topbarsecond);

		list1.setVisibility(View.GONE);
		list2.setVisibility(View.VISIBLE);
		list3.setVisibility(View.GONE);
		list4.setVisibility(View.GONE);
		tableTop.setVisibility(View.GONE);
		if (MyTunePref.doReloadFavPlayList(MytuneHome.this)) {
			MyTunePref.setFavPlaylistReload(MytuneHome.this, false);
			Log.e("RESUMEFLAG", "FAV PLAYLIST RELOAD");
			empty_myfavoritePlaylist();
			new MyFavouratePlayList().execute();
		} else {
			Log.e("RESUMEFLAG", "FAV PLAYLIST NORELOAD");
			new MyFavouratePlayList().execute();
		}
	}

	/**
	 * Same pattern for favourite albums, recorded as tab 3 and shown in list3.
	 */
	private void openMyFavoriteAlbum() {
		((AppObject) getApplication()).setTab_selector(3);
		myPlayList_info.setBackgroundResource(R.drawable.black_strip);
		favourate_info.setBackgroundResource(R.drawable.black_strip);
		album_info.setBackgroundResource(R.drawable.tabselection);
		favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

		RelativeLayout tableTop = (RelativeLayout) findViewById(R.id.topbarsecond);

		list1.setVisibility(View.GONE);
		list2.setVisibility(View.GONE);
		list3.setVisibility(View.VISIBLE);
		list4.setVisibility(View.GONE);
		tableTop.setVisibility(View.GONE);
		if (MyTunePref.doReloadFavAlbumList(MytuneHome.this)) {
			MyTunePref.setFavAlbumReload(MytuneHome.this, false);
			Log.e("RESUMEFLAG", "ALBUM INFO RELOAD");
			empty_myFaoriteAlbum();
			new MyFavourateAlbum().execute();
		} else {
			Log.e("RESUMEFLAG", "ALBUM INFO NORELOAD");
			new MyFavourateAlbum().execute();
		}
	}

	/**
	 * Same pattern for favourite songs, recorded as tab 2 and shown in list4 with topbarsecond
	 * visible.
	 */
	private void openMyFavoriteSong() {
		((AppObject) getApplication()).setTab_selector(2);
		myPlayList_info.setBackgroundResource(R.drawable.black_strip);
		favourate_info.setBackgroundResource(R.drawable.black_strip);
		album_info.setBackgroundResource(R.drawable.black_strip);
		favrouteSong_info.setBackgroundResource(R.drawable.tabselection);

		RelativeLayout tableTop = (RelativeLayout) findViewById(R.id.topbarsecond);

		list1.setVisibility(View.GONE);
		list2.setVisibility(View.GONE);
		list3.setVisibility(View.GONE);
		list4.setVisibility(View.VISIBLE);
		tableTop.setVisibility(View.VISIBLE);
		if (MyTunePref.doReloadFavSongList(MytuneHome.this)) {
			MyTunePref.setFavSongReload(MytuneHome.this, false);
			empty_myFavoriteSong();
			new MyFavourateSongs().execute();
		} else {
			new MyFavourateSongs().execute();
		}
	}

	/**
	 * Same pattern for the user's own playlists, recorded as tab 1 and shown in list1.
	 */
	private void openMyPlayList() {
		((AppObject) getApplication()).setTab_selector(1);
		myPlayList_info.setBackgroundResource(R.drawable.tabselection);
		favourate_info.setBackgroundResource(R.drawable.black_strip);
		album_info.setBackgroundResource(R.drawable.black_strip);
		favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

		RelativeLayout tableTop = (RelativeLayout) findViewById(R.id.topbarsecond);
		tableTop.setVisibility(View.GONE);
		list1.setVisibility(View.VISIBLE);
		list2.setVisibility(View.GONE);
		list3.setVisibility(View.GONE);
		list4.setVisibility(View.GONE);

		
		if (MyTunePref.doReloadMyPlayList(MytuneHome.this)) {
			MyTunePref.setMyPlayListReload(MytuneHome.this, false);
			Log.e("RESUMEFLAG", "MY PLAYLIST RELOAD");
			empty_myPlaylist();
			new MyPlayList().execute();
		} else {
			Log.e("RESUMEFLAG", "MY PLAYLIST NORELOAD");
			new MyPlayList().execute();
		}
	}
 
	/**
	 * Deletes every row of MyPlaylist through the local helper.
	 */
	public void empty_myPlaylist() {
		DataBaseHelper myDbHelper = new DataBaseHelper(MytuneHome.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			String sql_delete = "DELETE FROM " + tableName_myPlaylist;
			db.execSQL(sql_delete);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			myDbHelper.close();
			// arraylist is cleared in finally, so the visible rows are dropped even when the
			// delete throws.
			if (arraylist != null && arraylist.size() > 0) {
				arraylist.clear();
			}
		}
	}

	/**
	 * Empties and refills the table from the server in one call; the rows reach arraylist only on
	 * the next fetchCacheData_myPlaylist.
	 */
	public void reload_myPlaylist() {
		empty_myPlaylist();
		generate_myPlaylist();
	}

	/**
	 * True when the table has at least one row; the caller owns the database and closes it.
	 */
	public boolean isCacheGenerated_myPlaylist(SQLiteDatabase database) {
		boolean hasCache = false;
		String selectQuery = "SELECT * FROM " + tableName_myPlaylist;
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			hasCache = true;
		}
		cursor.close();
		return hasCache;
	}

	/**
	 * Reads MyPlaylist into arraylist, first fetching a page from the server when the table is
	 * empty, and resets page from the row count.
	 */
	public void fetchCacheData_myPlaylist() {
		int count = 0;
		DataBaseHelper myDbHelper = new DataBaseHelper(MytuneHome.this);
		try {
			// openDataBase runs before any read; an SQLException from it is rethrown unchanged.
			myDbHelper.openDataBase();
		} catch (SQLException e) {
			throw e;
		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		// The probe connection is closed before generate_myPlaylist opens its own writable one.
		boolean r = isCacheGenerated_myPlaylist(db);
		db.close();
		if (r == false) {
			generate_myPlaylist();
		}
		// Reopened after the possible fetch so the query sees the newly inserted rows.
		db = myDbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery("SELECT * FROM " + tableName_myPlaylist, null);
		// The rows read here replace the old entries, so the list mirrors only the table rows.
		// arraylist must already exist, or the refill throws.
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		while (cursor.moveToNext()) {
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put(
					"playlist_id",
					cursor.getString(cursor.getColumnIndex("playlistId")));
			map1.put(
					"playlist_name",
					cursor.getString(cursor.getColumnIndex("playlistName")));
			map1.put(
					"created_by_name",
					cursor.getString(cursor.getColumnIndex("creatorName")));
			map1.put(
					"fav_count",
					cursor.getString(cursor.getColumnIndex("favCount")));
			map1.put(
					"comment_count",
					cursor.getString(cursor.getColumnIndex("commentCount")));
			map1.put(
					"playlist_lastupdate",
					cursor.getString(cursor.getColumnIndex("lastUpdate")));
			map1.put(
					"playlist_image",
					cursor.getString(cursor.getColumnIndex("playlistImage")));
			map1.put("favflag",
					cursor.getString(cursor.getColumnIndex("favFlag")));
			// count covers every row in the table, across all pages fetched so far, not only the
			// latest page.
			count++;
			rows.add(map1);
		}
		Utils.showRows(this, arraylist, rows, myPlayListAdapter);
		// Both flags are reset only after the whole table has been read.
		doScrollMyPlaylist = false;
		doLoadMyPlaylist = false;
		// page becomes the number of pages the table holds: 23 rows with max 10 gives ceil(2.3) =
		// 3, exactly 20 rows gives 2, and an empty table gives 0.
		page = (int) Math.ceil((count * 1.00) / max);
		cursor.close();
		db.close();
		myDbHelper.close();
	}    
	  
    // Generating cache         
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)    
	public void generate_myPlaylist() {   
		// The HTTP request runs on the calling thread, so the thread policy is relaxed here as
		// well; in the shown code it is reached from doInBackground of the load and load-more
		// tasks. @TargetApi marks the StrictMode calls as guarded by this version check.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		DataBaseHelper myDbHelper = new DataBaseHelper(MytuneHome.this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		try {
			HttpClient client = new DefaultHttpClient();
			// 5 second limit for opening the connection; no read timeout is set here.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpResponse response;
			JSONObject json = new JSONObject();
			// Request body: user_id, request_type my_playlist, and max and page as JSON numbers;
			// for example max 10 and page 2 asks for the second block of ten.
			HttpPost post = new HttpPost(Common.commonurl);
			json.put("user_id", getFacebook_UserId);
			json.put("request_type", "my_playlist");
			json.put("max", max);
			json.put("page", page);
			try {
				StringEntity se = new StringEntity(json.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				post.setEntity(se);
				try {
					response = client.execute(post);
					if (response != null) {
						InputStream in = response.getEntity().getContent();
						// The whole body is read line by line, with a newline added after each
						// line, before parsing.
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						in.close();
						String json_string = sb.toString();
						jsonobject = new JSONObject(json_string);

						jsonarray = jsonobject.getJSONArray("playlist_details");

						// Each playlist_details entry becomes one row. A missing key throws
						// JSONException and ends the loop; rows already inserted stay, since no
						// transaction wraps the inserts.
						for (int i = 0; i < jsonarray.length(); i++) {
							jsonobject = jsonarray.getJSONObject(i);

							ContentValues values = new ContentValues();
							values.put("playlistId",jsonobject.getString("playlist_id"));
							values.put("playlistName",jsonobject.getString("playlist_name"));
							values.put("creatorName",jsonobject.getString("created_by_name"));
							values.put("favCount",jsonobject.getString("fav_count"));
							values.put("commentCount",jsonobject.getString("comment_count"));
							values.put("playlistImage",jsonobject.getString("playlist_image"));
							values.put("lastUpdate",jsonobject.getString("playlist_lastupdate"));
							// fav_flag is stored as favFlag and later selects the heart icon in
							// MyPlayListAdapter.
							values.put("favFlag",jsonobject.getString("fav_flag"));
							db.insert(tableName_myPlaylist, null, values);
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Database and helper are closed whether the request succeeded or not.
			db.close();
			myDbHelper.close();
		}
	}

	// My Favourite Playlist
	public void empty_myfavoritePlaylist() {
		// Same as empty_myPlaylist for the FavoritePlaylist table, also clearing arraylist in
		// finally.
		DataBaseHelper myDbHelper = new DataBaseHelper(MytuneHome.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			String sql_delete = "DELETE FROM " + tableName_myFavoritePlaylist;  
			db.execSQL(sql_delete);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {   
			db.close();
			myDbHelper.close();
			if (arraylist != null && arraylist.size() > 0) {
				arraylist.clear();
			}
		}
	} 

	/**
	 * Empties and refetches FavoritePlaylist; arraylist is refilled only on the next fetch.
	 */
	public void reload_myfavoritePlaylist()
	{
		empty_myfavoritePlaylist();
		generate_myfavoritePlaylist();
	}
	/**
	 * True when FavoritePlaylist has at least one row; the caller closes the database.
	 */
	public boolean isCacheGenerated_myfavoritePlaylist(SQLiteDatabase database) {
		String countQuery = "SELECT * FROM " + tableName_myFavoritePlaylist;
		Cursor cursor = database.rawQuery(countQuery, null);
		boolean hasRows = cursor.moveToFirst();
		cursor.close();
		if (hasRows) {
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * Same flow as fetchCacheData_myPlaylist for FavoritePlaylist. Rows carry no favflag or
	 * lastUpdate keys, and MyFavoritePlayListAdapter reads neither.
	 */
	public void fetchCacheData_myfavoritePlaylist()
	{
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=null;
		boolean isCacheAvailable=false;
		new ArrayList<HashMap<String, String>>();
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		database=myDbHelper.getReadableDatabase();
		isCacheAvailable=isCacheGenerated_myfavoritePlaylist(database);
		database.close();
		if(isCacheAvailable==false)
			generate_myfavoritePlaylist();
		database=myDbHelper.getReadableDatabase();
		String query="SELECT * FROM " + tableName_myFavoritePlaylist;
		Cursor cursor=database.rawQuery(query, null);
		int cursorCounter=0;
		// arraylist must already exist, or the refill throws.
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		while(cursor.moveToNext()) 
		 {
		         HashMap<String, String> map = new HashMap<String, String>();
					map.put("playlist_id", cursor.getString(cursor.getColumnIndex("playlistId")));
					map.put("playlist_name", cursor.getString(cursor.getColumnIndex("playlistName")));
					map.put("created_by_name", cursor.getString(cursor.getColumnIndex("creatorName")));
					map.put("fav_count", cursor.getString(cursor.getColumnIndex("favCount")));
					map.put("comment_count", cursor.getString(cursor.getColumnIndex("commentCount")));
					map.put("playlist_image", cursor.getString(cursor.getColumnIndex("playlistImage")));
					cursorCounter++;
					rows.add(map);  
		 }
		Utils.showRows(this, arraylist, rows, myFavoritePlayListAdapter);
		doScrollMyFavPlaylist=false;
		doLoadMyFavPlaylist=false;
		// page follows the row count as in the other fetch methods: 10 rows with max 10 gives 1,
		// 11 rows gives 2.
		page = (int) Math.ceil(cursorCounter * 1.0 / max);
		cursor.close();
		database.close();
		myDbHelper.close();
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate_myfavoritePlaylist()
	{
		// Thread policy relaxed as in generate_myPlaylist, since the request below blocks the
		// calling thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=myDbHelper.getWritableDatabase();
		try {
			// One ContentValues object is reused for every row; each put replaces the same keys,
			// so every insert carries the current entry's values.
			ContentValues newdata=new ContentValues();
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpResponse response;
			JSONObject json = new JSONObject();

			HttpPost post = new HttpPost(Common.commonurl);

			json.put("user_id",getFacebook_UserId );
			// request_type fav_playlist, with max and page sent as JSON numbers.
			json.put("request_type", "fav_playlist");
			json.put("max", max);
			json.put("page", page);
			
			try {
				StringEntity se = new StringEntity(json.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
				post.setEntity(se);

				response = client.execute(post);

				/* Checking response */
				if (response != null) {
					InputStream in;

					in = response.getEntity().getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
					in.close();

					String result = sb.toString();
					Log.e("MYFAVPLIST", result);
					if (result != null) {
						jsonobject = new JSONObject(result);
						// Rows are inserted only when the reply's status is true, and count keeps
						// the integer parsed from the reply's count text, so "37" becomes 37. A
						// false status shows a toast instead of inserting.
						if (jsonobject.getBoolean("status"))
						{
								jsonarray = jsonobject.getJSONArray("playlist_details");
								count = Integer.parseInt(jsonobject.getString("count"));
								for (int i = 0; i < jsonarray.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									jsonobject = jsonarray.getJSONObject(i);
									newdata.put("playlistId", jsonobject.getString("playlist_id"));
									newdata.put("playlistName", jsonobject.getString("playlist_name"));
									newdata.put("creatorName", jsonobject.getString("created_by_name"));
									newdata.put("favCount", jsonobject.getString("fav_count"));
									newdata.put("commentCount", jsonobject.getString("comment_count"));
									newdata.put("playlistImage", jsonobject.getString("playlist_image"));
									database.insert(tableName_myFavoritePlaylist, null, newdata);
								}

						} else
							Toast.makeText(this, "No favourite playlists available!",Toast.LENGTH_LONG).show();
					} else
						Toast.makeText(this, "No data received from server!",Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any failure while sending, reading or parsing is printed, and rows inserted
				// before it stay in the table.
				e.printStackTrace();
			}

		} catch (Exception ex) {
			try {
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finally
		{
			database.close();
			myDbHelper.close();
		}
	
	}
	
	// My Favourite Album
	public void empty_myFaoriteAlbum()
	{
		// Same as empty_myPlaylist for the FavoriteAlbums table, clearing arraylist in finally.
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=myDbHelper.getReadableDatabase();
		try
		{
			String deleteQuery="DELETE FROM "+tableName_myFavoriteAlbum;
			database.execSQL(deleteQuery);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			
			database.close();
			myDbHelper.close();
			if(arraylist!=null && arraylist.size()>0)
				arraylist.clear();
		}
	}
	/**
	 * Empties and refetches FavoriteAlbums; the rows reach arraylist on the next fetch.
	 */
	public void reload_myFaoriteAlbum()
	{
		empty_myFaoriteAlbum();
		generate_myFaoriteAlbum();
	}
	/**
	 * Unlike the other cache checks, this one opens and closes its own helper and database and
	 * takes no argument; true when FavoriteAlbums has a row.
	 */
	public boolean isCacheGenerated_myFaoriteAlbum() 
	{

		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database;
		database= myDbHelper.getReadableDatabase();
		String countQuery = "SELECT * FROM " + tableName_myFavoriteAlbum;
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			database.close();
			myDbHelper.close();
			return true;
		}
		else
		{
			database.close();
			myDbHelper.close();
			cursor.close();
			return false;
		}
		
	}
	/**
	 * Same flow as the other fetch methods for FavoriteAlbums; the emptiness test uses
	 * isCacheGenerated_myFaoriteAlbum's own connection, so no probe connection is closed here
	 * first.
	 */
	public void fetchCacheData_myFaoriteAlbum()
	{
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=myDbHelper.getReadableDatabase();
		boolean isCacheAvailable=false;
		isCacheAvailable=isCacheGenerated_myFaoriteAlbum();
		if(isCacheAvailable==false)
			generate_myFaoriteAlbum();
		database=myDbHelper.getReadableDatabase();
		String query="SELECT * FROM " + tableName_myFavoriteAlbum;
		Cursor cursor=database.rawQuery(query, null);
		int cursorCounter=0;
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		while(cursor.moveToNext()) 
		 {
		         HashMap<String, String> map = new HashMap<String, String>();
					map.put("album_id", cursor.getString(cursor.getColumnIndex("albumId")));
					map.put("album_name", cursor.getString(cursor.getColumnIndex("albumName")));
					map.put("cast", cursor.getString(cursor.getColumnIndex("cast")));
					map.put("fav_count", cursor.getString(cursor.getColumnIndex("favCount")));
					map.put("comment_count", cursor.getString(cursor.getColumnIndex("commentCount")));
					map.put("album_image", cursor.getString(cursor.getColumnIndex("albumImage")));
					map.put("fav_date", cursor.getString(cursor.getColumnIndex("favDate")));
					cursorCounter++;
					rows.add(map);  
		 }
		Utils.showRows(this, arraylist, rows, myFavoriteAlbumAdapter);
		doScrollMyFavAlbums=false;
		doLoadMyFavAlbums=false;
		// page = ceil(rows / max): 7 album rows with max 10 give 1.
		page = (int) Math.ceil(cursorCounter * 1.0 / max);
		cursor.close();
		database.close();
		myDbHelper.close();
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate_myFaoriteAlbum() {
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The helper is created per call and closed at the end, after the request and inserts.
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=myDbHelper.getWritableDatabase();
		try {
			ContentValues newdata=new ContentValues();
			HttpResponse response;
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			JSONObject json = new JSONObject();
			HttpPost post = new HttpPost(Common.commonurl);
			// max and page are sent as strings, for example "10" and "2", unlike the numeric
			// values in the playlist requests.
			String pages = String.valueOf(page);
			String maxs = String.valueOf(max);
			

			/* Sending value to JSON object */
			json.put("user_id", getFacebook_UserId);
			json.put("request_type", "fav_album");
			json.put("max", maxs);
			json.put("page", pages);
			
			try {
				StringEntity se = new StringEntity(json.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
				post.setEntity(se);

				try {
					response = client.execute(post);

					/* Checking response */
					if (response != null) {
						InputStream in;

						in = response.getEntity().getContent();
						BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						in.close();

						String result = sb.toString();
						jsonobject = new JSONObject(result);
						// Each album_details entry becomes one FavoriteAlbums row, reusing one
						// ContentValues; the albumid field is left holding the last id parsed.
						jsonarray = jsonobject.getJSONArray("album_details");
						for (int i = 0; i < jsonarray.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							jsonobject = jsonarray.getJSONObject(i);
							albumid = jsonobject.getString("album_id");
							String album_name = jsonobject.getString("album_name");
							String by = jsonobject.getString("cast");
							String fav_count = jsonobject.getString("fav_count");
							String comment_count = jsonobject.getString("comment_count");
							String album_image = jsonobject.getString("album_image");
							String fav_date = jsonobject.getString("fav_date");

							// Set all values
							newdata.put("albumId", albumid);
							newdata.put("albumName", album_name);
							newdata.put("cast", by);
							newdata.put("favCount", fav_count);
							newdata.put("commentCount", comment_count);
							newdata.put("albumImage", album_image);
							newdata.put("favDate", fav_date);
							
						
							database.insert(tableName_myFavoriteAlbum, null, newdata);
							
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
		} catch (JSONException e) {
			e.printStackTrace();
		}
		database.close();
		myDbHelper.close();
	}

	/**
	 * Empties and refetches the songDetails table that backs the favourite songs tab.
	 */
	public void reload_myFavoriteSong()
	{
		empty_myFavoriteSong();
		generate_myFavoriteSong();
	}
	/**
	 * Same as empty_myPlaylist for songDetails, clearing arraylist in finally.
	 */
	public void empty_myFavoriteSong()
	{
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=myDbHelper.getReadableDatabase();
		try
		{
			String deleteQuery="DELETE FROM "+tableName_myFavoriteSong;
			database.execSQL(deleteQuery);
		}
		 catch (Exception e) {
				e.printStackTrace();
		    }
		 finally
		 {
				database.close();
				myDbHelper.close();
				if(arraylist!=null && arraylist.size()>0)
				arraylist.clear();
		 }
	}
	/**
	 * True when songDetails has a row; the caller closes the database.
	 */
	public boolean isCacheGenerated_myFavoriteSong(SQLiteDatabase myDataBase) 
	{
		String countQuery = "SELECT * FROM " + tableName_myFavoriteSong;
		Cursor cursor = myDataBase.rawQuery(countQuery, null);
		boolean hasRows = cursor.moveToFirst();
		cursor.close();
		if (hasRows) {
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * Same flow for songDetails, mapping table columns to the keys the song adapter and the play,
	 * play-all and shuffle handlers read.
	 */
	public void fetchCacheData_myFavoriteSong()
	{
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=null;
		boolean isCacheAvailable=false;
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		database=myDbHelper.getReadableDatabase();
		isCacheAvailable=isCacheGenerated_myFavoriteSong(database);
		database.close();
		if(isCacheAvailable==false)
			generate_myFavoriteSong();
		database=myDbHelper.getReadableDatabase();
		String query="SELECT * FROM " + tableName_myFavoriteSong;
		Cursor cursor=database.rawQuery(query, null);
		int cursorCounter=0;
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		while(cursor.moveToNext()) 
		 {
		         HashMap<String, String> map = new HashMap<String, String>();
		       
					map.put("songid", cursor.getString(cursor.getColumnIndex("songId")));
					map.put("name", cursor.getString(cursor.getColumnIndex("songName")));
					map.put("albumid", cursor.getString(cursor.getColumnIndex("albumId")));
					map.put("cast", cursor.getString(cursor.getColumnIndex("casts")));
					map.put("rate", cursor.getString(cursor.getColumnIndex("rate")));
					map.put("music", cursor.getString(cursor.getColumnIndex("musicDirector")));
					map.put("vote", cursor.getString(cursor.getColumnIndex("vote")));
					map.put("song_image", cursor.getString(cursor.getColumnIndex("songImage")));
					map.put("song_url", cursor.getString(cursor.getColumnIndex("songUrl")));
					map.put("singer", cursor.getString(cursor.getColumnIndex("singers")));
					map.put("albumname", cursor.getString(cursor.getColumnIndex("filmName")));
					map.put("favcount", cursor.getString(cursor.getColumnIndex("favCount")));
					// Every row here is a favourite, so favflag is set to true; the adapter flips
					// it to false in memory after a removal.
					map.put("favflag", "true");
					cursorCounter++;
					rows.add(map);  
		 }
		Utils.showRows(this, arraylist, rows, myFavoriteSongsAdapter);
		doScrollMyFavSongs=false;
		doLoadMyFavSongs=false;
		// page = ceil(rows / max): 30 song rows with max 10 give 3.
		page = (int) Math.ceil(cursorCounter * 1.0 / max);
		cursor.close();
		database.close();
		myDbHelper.close();
		}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate_myFavoriteSong() {
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=myDbHelper.getWritableDatabase();
		try {
			ContentValues newdata=new ContentValues();
			HttpResponse response;
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			JSONObject json = new JSONObject();
			// request_type fav_song, with max and page as strings and the reply's count text
			// parsed into count.
			HttpPost post = new HttpPost(Common.commonurl);
			String pages = String.valueOf(page);
			String maxs = String.valueOf(max);

			/* Sending value to JSON object */
			json.put("user_id", getFacebook_UserId);
			json.put("request_type", "fav_song");
			json.put("max", maxs);
			json.put("page", pages);
			try {
				StringEntity se = new StringEntity(json.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
				post.setEntity(se);

				try {
					response = client.execute(post);

					/* Checking response */
					if (response != null) {
						InputStream in = response.getEntity().getContent();
						BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						in.close();

						String result = sb.toString();
						jsonobject = new JSONObject(result);
						jsonarray = jsonobject.getJSONArray("song_details");
						// Integer.parseInt throws NumberFormatException for a count that is not a
						// whole number, which the JSONException and IOException catches here do
						// not take.
						count = Integer.parseInt(jsonobject.getString("count"));
						for (int i = 0; i < jsonarray.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							// jObj is a field of the class, not a local; song_url_android from the
							// reply is stored as songUrl.
							jObj = jsonarray.getJSONObject(i);
							newdata.put("songId", jObj.getString("song_id"));
							newdata.put("songName", jObj.getString("song_name"));
							newdata.put("albumId", jObj.getString("album_id"));
							newdata.put("casts", jObj.getString("cast"));
							newdata.put("rate", jObj.getString("rate"));
							newdata.put("musicDirector", jObj.getString("music_dir"));
							newdata.put("vote", jObj.getString("vote"));
							newdata.put("songImage", jObj.getString("song_image"));
							newdata.put("songUrl", jObj.getString("song_url_android"));
							newdata.put("singers", jObj.getString("singers"));
							newdata.put("filmName", jObj.getString("film_name"));
							newdata.put("favCount", jObj.getString("fav_count"));
						
							database.insert(tableName_myFavoriteSong, null, newdata);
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
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finally
		{
			database.close();
			myDbHelper.close();
		}
	}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stores outfromapps as insideapps, opens LatestHomeNew and finishes this screen. The
        // method returns false for every key, which tells Android the event was not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("outfromapps", "insideapps");
            editor.commit();
            Intent servise = new Intent(MytuneHome.this, LatestHomeNew.class);
            startActivity(servise);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        }
        return false;
    }
    /**
     * Message dialog whose OK button only closes it.
     */
    public void displayAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MytuneHome.this);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    /**
     * Alert showing the success drawable when status is true and the fail drawable otherwise; a
     * null status throws when unboxed.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message on handler, including the delayed login check
        // posted in onCreate.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Confirm dialog; OK starts the purchase flow with request code 10001, whose result returns
     * through onActivityResult to Common.mHelper.
     */
    public void inAppPurchasing(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MytuneHome.this);
        builder.setMessage(msg);
        builder.setIcon(R.drawable.logo);
        builder.setTitle("InAppPurchasing");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Common.mHelper.launchPurchaseFlow(MytuneHome.this, "com.it.desimusicrainapp", 10001,
                        Common.mPurchaseFinishedListener, "");
            }
        });
        builder.setNegativeButton("Not yet",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * Finds the mini player views in the main screen and stores them in the static fields.
     */
    public void initMiniplayer() {
        mini_play = (ImageView) app.findViewById(R.id.mini_play);
        mini_pause = (ImageView) app.findViewById(R.id.mini_pause);

        textMiniPlayerAlbum = (TextView)app.findViewById(R.id.txtminiAlbum);
        textMiniPlayerSong = (TextView)app.findViewById(R.id.txtminiAlbumSong);
          mini_player = (RelativeLayout) app.findViewById(R.id.mini_player_layout);
       txtMore = (ImageView) app.findViewById(R.id.txtmore);
        gotoPlayer = (Button)app.findViewById(R.id.buttonPress);

        DataBaseHandler dataBaseHandler = new DataBaseHandler(getApplicationContext());
        // The bar shows only while the queue table has at least one row.
        if(dataBaseHandler.getContactsCount() > 0){
            mini_player.setVisibility(View.VISIBLE);
        } else {
            mini_player.setVisibility(View.GONE);
        }

        // Play: with no MediaPlayer yet, playback starts from the stored queue index through
        // Utils.fetchData; otherwise the existing player resumes and the bound service shows its
        // notification. The pause status is cleared in both cases.
        mini_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mini_pause.setVisibility(View.VISIBLE);
                mini_play.setVisibility(View.GONE);
                if (MyPlayer.mMediaPlayer == null) {
                    int currentIndex = PlayerActivity.getCurrentIndex(getApplicationContext());
                    Utils.fetchData(currentIndex, getApplicationContext());
                    StaticCommonClass.setPauseStatus(false);
                } else {
                    Intent intent = new Intent(MytuneHome.this, MyPlayer.class);
                    if (myConnection == null && !isBound) {
                        Log.e("BIND", "SERVICE BINDED ONRESUME");
                        bindService(intent, myConnection,BIND_AUTO_CREATE);
                    }
                    StaticCommonClass.setPauseStatus(false);
                    MyPlayer.mMediaPlayer.start();
                    myService.showNotification_back();
                }
            }
        });

        // Pause acts only when a player exists and is playing: it sets the pause status, pauses
        // and removes the notification. The icons flip in every case.
        mini_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mini_play.setVisibility(View.VISIBLE);
                mini_pause.setVisibility(View.GONE);
                if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
                    StaticCommonClass.setPauseStatus(true);
                    MyPlayer.mMediaPlayer.pause();
                    myService.cancelNotification();
                }
            }
        });
    }


     /**
      * Static so other screens can update this bar. A null playerData hides it; otherwise the
      * album and song names are shown and the go-to-player and more buttons get listeners bound to
      * this song's map. Does nothing before initMiniplayer has run.
      */
     public static void fillMiniPlayer(final HashMap<String, String> playerData, final Context ctx){
            if (mini_player != null) {
       if (playerData == null) {
                mini_player.setVisibility(View.GONE);
       }else{
         mini_player.setVisibility(View.VISIBLE);
          try {
        textMiniPlayerAlbum.setText(playerData.get("albumname"));
        textMiniPlayerSong.setText(playerData.get("name"));
          } catch (Exception e) {
              e.printStackTrace();
          }
                gotoPlayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.GotoPlayer(playerData);
                    }
                });
                txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("map print--", String.valueOf(playerData)+"");
                        Utils.getMiniplayerPopup(ctx, playerData, mini_player);
                    }
                });
            }
        }
    }


    /**
     * Syncs the icons with playback: pause while playing, play otherwise, including when no player
     * exists.
     */
    public static void setMideaplayerIcon(){
        if (mini_player != null) {
        if (MyPlayer.mMediaPlayer !=null && MyPlayer.mMediaPlayer.isPlaying()) {
          Log.d("player_status","Paush");
          mini_pause.setVisibility(View.VISIBLE);
          mini_play.setVisibility(View.GONE);
        } else{
          mini_play.setVisibility(View.VISIBLE);
          mini_pause.setVisibility(View.GONE);
          Log.d("player_status", "play");
        }
        }
    }

    @Override
    protected void onStart() {
        // Binds to MyPlayer whenever the screen starts unbound; BIND_AUTO_CREATE creates the
        // service when it is not running.
        Intent intent = new Intent(this, MyPlayer.class);
        if (!isBound) {
            Log.e("BIND", "SERVICE BINDED ONSTART");
            bindService(intent, myConnection, BIND_AUTO_CREATE);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Unbinds on stop and clears isBound, so the next onStart binds again.
        if (isBound) {
            unbindService(myConnection);
            isBound = false;
        }
        super.onStop();
    }

    /**
     * Load-more task for list1: fetches the next page into MyPlaylist and rereads the table into
     * arraylist.
     */
    private class myPlaylistScrolling extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The loader is shown and list scrolling is locked while the page is fetched.
            horizontalLoader.setVisibility(View.VISIBLE);
            list1.setScrollingWhileRefreshingEnabled(false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // The body normally runs once: page is raised, the next page is fetched and inserted,
            // and fetchCacheData_myPlaylist rereads the table, clears the flag and resets page
            // from the row count. With 10 rows and 10 more fetched, page ends at 2; if nothing
            // arrives, 10 rows bring page back to 1.
            while (doScrollMyPlaylist) {
                page++;
                generate_myPlaylist();
                fetchCacheData_myPlaylist();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            // The adapter is refreshed from the reread arraylist.
            myPlayListAdapter.notifyDataSetChanged();
            int currentPosition = ((ListView) list1.getRefreshableView()).getFirstVisiblePosition();
            View v2 = ((ListView) list1.getRefreshableView()).getChildAt(0);
            int top = (v2 == null) ? 0 : v2.getTop();
            // When page is above 1 the first visible row and its pixel offset are kept so the list
            // does not jump; otherwise row 1 is selected.
            if (page>1) {
                ((ListView) list1.getRefreshableView()).setSelectionFromTop(currentPosition, top);
            } else {
                SysLog.IndexPos("DEFAULT",1);
                ((ListView) list1.getRefreshableView()).setSelection(1);
            }
            horizontalLoader.setVisibility(View.GONE);
        }
    }


    /**
     * Same load-more flow for list2 and FavoritePlaylist.
     */
    private class favPlaylistScrolling extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            horizontalLoader.setVisibility(View.VISIBLE);
            list2.setScrollingWhileRefreshingEnabled(false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Runs once per set flag: 15 rows before and 10 added give 25 rows and page ceil(2.5)
            // = 3.
            while (doScrollMyFavPlaylist) {
                page++;
                generate_myfavoritePlaylist();
                fetchCacheData_myfavoritePlaylist();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            myFavoritePlayListAdapter.notifyDataSetChanged();
            int currentPosition = ((ListView) list2.getRefreshableView()).getFirstVisiblePosition();
            View v2 = ((ListView) list2.getRefreshableView()).getChildAt(0);
            int top = (v2 == null) ? 0 : v2.getTop();
            if (page>1) {
                ((ListView) list2.getRefreshableView()).setSelectionFromTop(currentPosition, top);
            } else {
                SysLog.IndexPos("DEFAULT",1);
                ((ListView) list2.getRefreshableView()).setSelection(1);
            }
            horizontalLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Same load-more flow for list3 and FavoriteAlbums.
     */
    private class myFavoriteAlbumScrolling extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            horizontalLoader.setVisibility(View.VISIBLE);
            list3.setScrollingWhileRefreshingEnabled(false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // fetchCacheData_myFaoriteAlbum clears doScrollMyFavAlbums after its read, ending the
            // loop.
            while (doScrollMyFavAlbums) {
                page++;
                generate_myFaoriteAlbum();
                fetchCacheData_myFaoriteAlbum();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            myFavoriteAlbumAdapter.notifyDataSetChanged();
            int currentPosition = ((ListView) list3.getRefreshableView()).getFirstVisiblePosition();
            View v2 = ((ListView) list3.getRefreshableView()).getChildAt(0);
            int top = (v2 == null) ? 0 : v2.getTop();
            if (page>1) {
                ((ListView) list3.getRefreshableView()).setSelectionFromTop(currentPosition, top);
            } else {
                SysLog.IndexPos("DEFAULT",1);
                ((ListView) list3.getRefreshableView()).setSelection(1);
            }
            horizontalLoader.setVisibility(View.GONE);
        }
    }
    /**
     * Same load-more flow for list4 and songDetails.
     */
    private class myFavoriteSongScrolling extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            horizontalLoader.setVisibility(View.VISIBLE);
            list4.setScrollingWhileRefreshingEnabled(false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // fetchCacheData_myFavoriteSong clears doScrollMyFavSongs after its read, ending the
            // loop.
            while (doScrollMyFavSongs) {
                page++;
                generate_myFavoriteSong();
                fetchCacheData_myFavoriteSong();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            myFavoriteSongsAdapter.notifyDataSetChanged();
            int currentPosition = ((ListView) list4.getRefreshableView()).getFirstVisiblePosition();
            View v2 = ((ListView) list4.getRefreshableView()).getChildAt(0);
            int top = (v2 == null) ? 0 : v2.getTop();
            if (page>1) {
                ((ListView) list4.getRefreshableView()).setSelectionFromTop(currentPosition, top);
            } else {
                SysLog.IndexPos("DEFAULT",1);
                ((ListView) list4.getRefreshableView()).setSelection(1);
            }
            horizontalLoader.setVisibility(View.GONE);
        }
    }





    /**
     * Shows a centred progress dialog while waiting for a song just handed to MyPlayer to start,
     * and alerts on timeout.
     */
    private class proceedNewSong extends AsyncTask<Void, Void, Void> {
        ProgressDialog mProgressDialog;
        boolean isSongLoaded;
        @Override
        protected void onPreExecute() {
            // Created on the UI thread before the background wait begins.
            mProgressDialog = ProgressDialog.show(MytuneHome.this, null, "Starting music player....");
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
        }

        // Polls the player for up to 30 seconds until playback has started.
        @Override
        protected Void doInBackground(Void... params) {
            long t1 = System.currentTimeMillis();
            while (true) {
                // Busy loop with no sleep; an exception, such as from a player not yet created, is
                // ignored and the check repeats. Passing 30000 ms ends the loop with isSongLoaded
                // still false.
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1000 * 30) {
                    break;
                }
                try {
                    if (MyPlayer.mMediaPlayer.isPlaying()) {
                        isSongLoaded = true;
                        break;
                    }
                } catch (Exception ig) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (mProgressDialog != null || mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            // The timeout alert appears only when playback never started within the window.
            if (!isSongLoaded) {
                displayAlert("Timeout! Please check your internet connection is working or try again later.");
            }
        }
    }


    /**
     * Draws each number from 0 to max - 1 exactly once in random order, tracking drawn values in a
     * BitSet. With max 3 one run could give 2, 0, 1 and then -1.
     */
    public class NoRepeatRandom
    {
        private int max;
        private BitSet used;
        private Random random;

        /**
         * A fixed seed repeats the same order.
         */
        public NoRepeatRandom(int max, long seed)
        {
            this.max = max;
            used = new BitSet(max);
            random = new Random(seed);
        }

		/**
		 * Seeds the generator from the current time.
		 */
		public NoRepeatRandom(int max) {
			this(max, System.currentTimeMillis());
		}

        /**
         * Redraws until an unused value appears, so later calls take more tries: with one value
         * left out of 10, each draw hits it with probability 1/10. Returns -1 once every value is
         * used; with max 0 that is already the first call.
         */
        public int next()
        {
            if (isFinished())
                return -1;
            else
            {
                int i;
                do
                {
                    i = random.nextInt(max);
                }
                while (used.get(i));
                used.set(i);
                return i;
            }
        }

        /**
         * True when the number of drawn values equals max.
         */
        public boolean isFinished()
        {
            return max == used.cardinality();
        }
        /**
         * Makes every value drawable again without changing max or the generator.
         */
        public void reset()
        {
            used.clear();
        }
        public int getMax()
        {
            return max;
        }
    }

	/*
	 * List adapter for favorite songs; each row can play, share, toggle the
	 * favorite state or add the song to a playlist.
	 */
	public class MyFavoriteSongsAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;
		
		/**
		 * Row controls, created fresh for each row.
		 */
		public class ViewHolder {
			public ImageView favoriteImageView;
			public ImageView unfavoriteImageView;
			public ImageView img_addto, playon, img_share;
	
			public Button popup,unpopup;
			public RelativeLayout actionLayout,ddLayout;
	
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and ignores convertView, so the listeners below close
			// over this position's values.
			final ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.top_ten_list_item, parent, false);
			HashMap<String, String> resultp = new HashMap<String, String>();
			// Row values come from data, the list given to the constructor.
			resultp = data.get(position);
			TextView name = (TextView) itemView.findViewById(R.id.title);
			TextView film_name = (TextView) itemView.findViewById(R.id.singers);
			final TextView favorite_ = (TextView) itemView.findViewById(R.id.favorite_data);
			TextView like_ = (TextView) itemView.findViewById(R.id.like_data);
			final ImageView flag = (ImageView) itemView.findViewById(R.id.image);
			holder.popup = (Button) itemView.findViewById(R.id.show_popup);
			holder.unpopup = (Button) itemView.findViewById(R.id.show_popup1);
			holder.actionLayout = (RelativeLayout) itemView.findViewById(R.id.actions);
			holder.ddLayout = (RelativeLayout) itemView.findViewById(R.id.ddbtn);
			holder.favoriteImageView = (ImageView) itemView.findViewById(R.id.img_favorite);
			holder.unfavoriteImageView = (ImageView) itemView.findViewById(R.id.img_unfavorite);
			holder.img_addto = (ImageView) itemView.findViewById(R.id.img_addto);
			final ImageView fav_icon = (ImageView) itemView.findViewById(R.id.fav_icon);
			holder.playon = (ImageView) itemView.findViewById(R.id.img_playnow);
			holder.img_share = (ImageView) itemView.findViewById(R.id.img_share);
	
			itemView.setTag(holder);
	
			final String songid = resultp.get("songid");
			final String songnamei = resultp.get("name");
			final String albumName = resultp.get("albumname");
			final String fav_cnt_txt = resultp.get("favcount");
			final String cmt_txt = resultp.get("vote");
			final String songImage=resultp.get("song_image");
			final String singer = resultp.get("singer");
			final String songUrl=resultp.get("song_url");
			final String albumID=resultp.get("albumid");
			final String rate=resultp.get("rate");
			final String music=resultp.get("music");
			final String cast=resultp.get("cast");
			final String favFlag=resultp.get("favflag");
			// The model keeps the row's values so a favourite toggle can rebuild the map it writes
			// back into data.
			final MyPlayListDetailsModel model=new MyPlayListDetailsModel(songid, songnamei, albumName, fav_cnt_txt, cmt_txt, songImage, music, singer, songUrl, albumID, rate, cast,favFlag);
			
			name.setText(songnamei);
			film_name.setText(albumName);
	
			// The server may send the text null for a missing count; it is shown as 0.
			if (!cmt_txt.equals("null")) {
				like_.setText(cmt_txt);
				
			} else {
				like_.setText("0");

			}
	
			if (!fav_cnt_txt.equals("null")) {
				favorite_.setText(resultp.get("favcount"));
			} else {
				favorite_.setText("0");
			}
	
	
			// The image loads from its URL with iconnn as placeholder; a null URL shows iconnn
			// directly.
			if (songImage != null) {
				UrlImageViewHelper.setUrlDrawable(flag, songImage,R.drawable.iconnn);
			} else {
				flag.setImageResource(R.drawable.iconnn);
			}
			
			// Tapping the image adds an overlay for this song's album, of favourite type, to
			// mytune_parent.
			flag.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlbumOverlayView albumOverlayView = new AlbumOverlayView(context);
					albumOverlayView.setAlbum_title(albumName);
					albumOverlayView.setAlbum_id(albumID);
					albumOverlayView.setAlbum_url(songImage);
					albumOverlayView.setInvoke_type(Utils.INVOKE_FAVORITE);
					albumOverlayView.setDoHideAlbumTxt(false);
					albumOverlayView.setupOverlay();
					mytune_parent.addView(albumOverlayView);
				}
			});
			
			// Share: logged-out users go to MytuneFacebook; others get a centred popup with SMS,
			// cancel, Facebook, TwitterModule and email choices.
			holder.img_share.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					if(!Utils.isLoggedIn(context))
					{
						Intent i= new Intent(MytuneHome.this, MytuneFacebook.class);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else
					{
						View popUpView = getLayoutInflater().inflate(R.layout.popup, null); // inflating popup layout
														 													   
						// Focusable popup sized to its content and shown at the centre of the
						// screen.
						mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
						mpopup.setAnimationStyle(R.style.AnimationPopup);
	
						mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
						new BeanClass();
						
						Button message = (Button) popUpView.findViewById(R.id.message);
						// SMS opens the messaging app with the text in sms_body; a failure to
						// start it shows an alert.
						message.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								try {
									Intent sendIntent = new Intent(Intent.ACTION_VIEW);
									sendIntent.putExtra("sms_body", "I am listening to song "+songnamei+" via Desi Music on Android. Click to download the app from Play Store http://download.example/app");
									sendIntent.setType("vnd.android-dir/mms-sms");
									startActivity(sendIntent);
	
								} catch (Exception e) {
									displayAlert("SMS failed, please try again later!");
									e.printStackTrace();
	
								}
							}
						});
						
						Button btnCancel = (Button) popUpView.findViewById(R.id.cancel);
						btnCancel.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								mpopup.dismiss();
							}
						});
	
						Button facebook = (Button) popUpView.findViewById(R.id.facebook);
						// Facebook: a feed dialog when Utils.isTypeFB is true; otherwise FBLogin
						// when sharing is not set up yet, or a wall post through fbPost.
						facebook.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								Bundle params = new Bundle();
								UrlImageViewHelper.setUrlDrawable(flag, songImage);
								params.putString("name", "Desi Music");
								params.putString("caption", "Download FREE From Android Play");
								params.putString("description","I am listening to song "+songnamei+" via Desi Music on Android. Click to download the app from Play Store http://download.example/app");
								params.putString("picture", songImage);
								params.putString("link", Utils.APP_LINK);
	
								if (Utils.isTypeFB(MytuneHome.this)) {
									
									Log.e("FBSTATUS", " ON");
				                    publishSongFeedData(params);
	
								} else {
									Log.e("FBSTATUS", " OFF");
									if(!Utils.isTypeFBShare(MytuneHome.this))
									{
										Intent check= new Intent(MytuneHome.this, FBLogin.class);
										startActivity(check);
									}else
									{
										fbPost.postToWall(params);
									}
								}
	
							}
						});
						Button twitter = (Button) popUpView.findViewById(R.id.twitter);
						// TwitterModule receives the status text, or nodata when the user is not
						// logged in there; with no connected network an alert is shown instead.
						twitter.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
		                        String status="I am listening to song "+songnamei+" via Desi Music on Android. Click to download the app from Play Store http://download.example/app";
		                        
                                 if (isNetworkAvailable()) {
                       				if (!Utils.isTwitterLoggedIn(MytuneHome.this)) {
                       					Intent intent = new Intent(MytuneHome.this,
                       							TwitterModule.class);
                       					intent.putExtra("status", "nodata");
                       					startActivity(intent);

                       				} else {
                       					Intent intent = new Intent(MytuneHome.this,
                       							TwitterModule.class);
                       					intent.putExtra("status", status);
                       					startActivity(intent);
                       				}
                       			} else {
                       				displayAlert("No Network Connection Available !!!");
                       			}
							}
						});
						Button email = (Button) popUpView.findViewById(R.id.email);
						// Email hands a subject and body to EmailSend.
						email.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								Intent intent= new Intent(MytuneHome.this,EmailSend.class);
								intent.putExtra("subject", " I am listening to song "+songnamei);
								intent.putExtra("extraInfo", "I am listening to playlist "+songnamei+" via Desi Music on Android. Click to download the app from Play Store http://download.example/app \n\nSend from my Android device");
								startActivity(intent);
								
							}
						});
					
					}
				}
			});
			
			// Play now: stops any playing song, makes this song the single current song, queues it
			// if absent and rebinds the now-playing button to open PlayerActivity at this
			// position.
			holder.playon.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					holder.playon.startAnimation(animationFadeIn);
	
					// Values come from the outer arraylist at the adapter position, which here has
					// no header offset.
					String songimg = arraylist.get(position).get("song_image");
					songname = arraylist.get(position).get("name");
					String albumid = arraylist.get(position).get("albumid");
					try {
						// A playing MediaPlayer is stopped and released; errors are ignored.
						if (MyPlayer.mMediaPlayer != null&& MyPlayer.mMediaPlayer.isPlaying()) {
							MyPlayer.mMediaPlayer.stop();
							MyPlayer.mMediaPlayer.release();
						}
					} catch (Exception e) {
	
					}
					String rate = arraylist.get(position).get("rate");
					String cast = arraylist.get(position).get("cast");
					String vote = arraylist.get(position).get("vote");
					String music = arraylist.get(position).get("music");
					String singer = arraylist.get(position).get("singer");
					String songurl = arraylist.get(position).get("song_url");
					String albumname = arraylist.get(position).get("albumname");
					String songid = arraylist.get(position).get("songid");
					String s = arraylist.get(position).get("favcount");
	
					// parseInt throws for a non-numeric song id, which ends the handler before
					// anything is stored.
					int songids = Integer.parseInt(songid);
					arraylist1 = new ArrayList<HashMap<String, String>>();
					arraylist1.addAll(arraylist);

	                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	                SharedPreferences.Editor editor = pref.edit();                
	                editor.putString("album_id", albumid);
	                editor.putString("playingWith", "blank");
	                editor.putString("playurl", songurl);
	                // The pos preference is reset to 0 only when the queue was empty at the last
	                // count.
	                if (size == 0) {
	                 editor.putString("pos", "0");
	                }
	                editor.commit();

					SQLiteDatabase db1 = baseHandler.getWritableDatabase();
					// singleSong holds one row here: it is emptied before this song's id is
					// inserted.
					db1.delete("singleSong", null, null);

					ContentValues cv = new ContentValues();
					cv.put("_id", songid);

					db1.insert("singleSong", null, cv);
					db1.close();
					arrayList = getAllIDs();
											
					boolean exist = false;
					for (int ii = 0; ii < arrayList.size(); ii++) {
						// Comparing an Integer with an int unboxes it, so this is a value
						// comparison.
						if (arrayList.get(ii) == songids) {
							exist = true;
							break;
						}
					}
					// Only a song not yet queued is added and announced with the custom toast.
					if (!exist) {
						baseHandler.addContact(new Contact(songids, songname,singer, songurl, songimg, albumname, rate, vote, cast, music,albumid));
						
						
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));
	
						Toast toast = new Toast(getApplicationContext());
						TextView text = (TextView) layout.findViewById(R.id.textToShow);
						text.setText("Song(s) added \nto player queue.");
	
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}
					btnnowplay.setVisibility(View.VISIBLE);
					// The new listener opens PlayerActivity at this row's position with the copy
					// of the whole list.
					btnnowplay.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
	
									Intent i = new Intent(MytuneHome.this,PlayerActivity.class);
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
			
			// A favFlag of true shows the filled heart and the favourite button; any other value
			// shows the unfavourite button.
			if(favFlag.equals("true"))
			{
				fav_icon.setImageResource(R.drawable.red_heart);
				holder.favoriteImageView.setVisibility(View.VISIBLE);
				holder.unfavoriteImageView.setVisibility(View.INVISIBLE);
				holder.favoriteImageView.setImageResource(R.drawable.heart);
			}else {
				fav_icon.setImageResource(R.drawable.like_over);
				holder.favoriteImageView.setVisibility(View.INVISIBLE);
				holder.unfavoriteImageView.setVisibility(View.VISIBLE);
			}
			
            // Opens or closes the row's action bar, swapping the two arrow buttons.
            holder.popup.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (holder.actionLayout.getVisibility() == View.GONE) {

						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.unpopup.setVisibility(View.VISIBLE);
						holder.popup.setVisibility(View.INVISIBLE);
					} else {
						holder.actionLayout.setVisibility(View.GONE);
						holder.unpopup.setVisibility(View.INVISIBLE);
						holder.popup.setVisibility(View.VISIBLE);
					}
				}
			});
			
			
			// The reverse arrow toggles the same bar in the other direction.
			holder.unpopup.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (holder.actionLayout.getVisibility() == View.VISIBLE) {

						holder.actionLayout.setVisibility(View.GONE);
						holder.unpopup.setVisibility(View.INVISIBLE);
						holder.popup.setVisibility(View.VISIBLE);
					} else if (holder.actionLayout.getVisibility() == View.GONE) {
						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.unpopup.setVisibility(View.VISIBLE);
						holder.popup.setVisibility(View.INVISIBLE);
					}
				}
			});
            
			// Swallows clicks so they don't reach the row behind the action bar
			holder.actionLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			// Remove favourite: logged-out users are sent to MytuneFacebook and this screen
			// finishes; others see the alert at once and the request is sent.
			holder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					if(!Utils.isLoggedIn(context))
					{
						finish();
						Intent i= new Intent(MytuneHome.this, MytuneFacebook.class);
						startActivity(i);
					}else
					{
						 // The count shown in the row is the base for the new count.
						 final String favCount = favorite_.getText().toString().trim();
						 displayAlert("Song removed as favorite");
						  
						  try {
							  RemovedSongAsFavorite("remove_favorite_song", getFacebook_UserId,songid, favCount, model, position);
							} catch (Exception e1) {
								e1.printStackTrace();
							}

					}
				}

	
				
				// Posts remove_favorite_song with the user and song id through AsyncHttpClient;
				// the callbacks run later on the UI thread.
				private void RemovedSongAsFavorite(String request_type,String user_id,String song_id,
						final String favCount, final MyPlayListDetailsModel model, final int position) throws Exception {
					
					JSONObject json = new JSONObject();
			    	json.put("request_type", request_type);
			    	json.put("user_id", user_id);
			    	json.put("song_id", song_id);
					    	 		
					StringEntity se = new StringEntity(json.toString());

			    	AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

			    		asyncHttpClient.post(MytuneHome.this, Common.commonurl, se, "application/json",
			                     new AsyncHttpResponseHandler() {						

					@Override
					public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
						// Failure shows a toast with the response body text, or Unknown when there
						// is no body.
						super.onFailure(statusCode, headers, responseBody, error);
						String err_code = "Unknown";
						try {
							if (responseBody != null) {
								err_code = new String(responseBody, "UTF-8");
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}finally{
							Toast.makeText(MytuneHome.this, "Unable to remove song from favorite! Reason: "+err_code, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onSuccess(int statusCode,Header[] headers, byte[] response) {
						// On status true the icons flip and the shown count drops by one, so 5
						// becomes 4; the data entry is then replaced.
						super.onSuccess(statusCode, headers, response);
						String resp_msg = null;
						String temp = "0";
						// A JSONException (an unparseable body or one without a boolean "status")
						// or a false status skips the data update.
						boolean task = true;
						boolean status = false;
						try {
							resp_msg = new String(response, "UTF-8");
							if (resp_msg == null) {
								return;
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						}
						try {
							JSONObject obj = new JSONObject(resp_msg);
							status = obj.getBoolean("status");
							if(status){
								 holder.favoriteImageView.setVisibility(View.INVISIBLE);
									holder.unfavoriteImageView.setVisibility(View.VISIBLE);
									fav_icon.setImageResource(R.drawable.like_over);
								 // The shown text is parsed as an int; the 0 written for a null
								 // count parses.
								 int ct = Integer.parseInt(favCount)-1;
								 temp = String.valueOf(ct);
								 favorite_.setText(temp);
							 }
						} catch (JSONException e) {
							task = false;
						} finally {
							if(task && status)
							{
								update_Data_UnFav_Arraylist(position,model,temp);
							}
						}
					}

					// Rebuilds the row map from the model with favflag false and the new count,
					// replaces data at this position and refreshes the list.
					private void update_Data_UnFav_Arraylist(int position,MyPlayListDetailsModel model,String temp) {
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("songid", model.getSongid());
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
						map.put("favcount", temp);
						map.put("favflag", "false");
						data.set(position, map);
						notifyDataSetChanged();
						
						// The reload flag makes the next opening of the favourite songs tab empty
						// songDetails and refetch it from the server.
						MyTunePref.setFavSongReload(context, true);
					}     
			    });
					
		}
	});
			// Add favourite: same flow as removal, with request favorite_song.
			holder.unfavoriteImageView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					if(!Utils.isLoggedIn(context))
					{
						finish();
						Intent i= new Intent(MytuneHome.this, MytuneFacebook.class);
						startActivity(i);
					}else
					{
						 final String favCount = favorite_.getText().toString().trim();
						 displayAlert("Song added as favorite");
						 
						  
						  try {
							  AddSongAsFavorite("favorite_song", getFacebook_UserId,songid, favCount, model, position);
							} catch (Exception e) {
								e.printStackTrace();
							}

					}
				}

				// Posts favorite_song with the user and song id; the failure and success handling
				// mirrors the removal.
				private void AddSongAsFavorite(String request_type,	String user_id, String song_id, final String favCount, final MyPlayListDetailsModel model, final int position)  throws Exception {
					JSONObject json = new JSONObject();
			    	json.put("request_type", request_type);
			    	json.put("user_id", user_id);
			    	json.put("song_id", song_id);
					
					StringEntity se = new StringEntity(json.toString());
	
			    	AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	
			    		asyncHttpClient.post(MytuneHome.this, Common.commonurl, se, "application/json",
			                     new AsyncHttpResponseHandler() {						
	
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						String err_code = "Unknown";
						try {
							if (responseBody != null) {
								err_code = new String(responseBody, "UTF-8");
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}finally{
							Toast.makeText(MytuneHome.this, "Unable to add song as favorite! Reason: "+err_code, Toast.LENGTH_LONG).show();
						}
					}
	
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						super.onSuccess(statusCode, headers, response);
						String resp_msg = null;
						String temp = "0";
						boolean task = true;
						boolean status = false;
						try {
							resp_msg = new String(response, "UTF-8");
							if (resp_msg == null) {
								return;
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						}
						try {
							JSONObject obj = new JSONObject(resp_msg);
							status = obj.getBoolean("status");
							if(status){
								holder.favoriteImageView.setVisibility(View.VISIBLE);
								  holder.unfavoriteImageView.setVisibility(View.INVISIBLE);
								  holder.favoriteImageView.setImageResource(R.drawable.heart);
								  fav_icon.setImageResource(R.drawable.red_heart);
								 
								 // The count rises by one, so 4 becomes 5.
								 int ct = Integer.parseInt(favCount)+1;
								 temp = String.valueOf(ct);
								 favorite_.setText(temp);
							 }
						} catch (JSONException e) {
							task = false;
						} finally {
							if(task && status)
							{
								update_Data_Fav_Arraylist(position,model,temp);
							}
						}
					}
	
					// Same rebuild with favflag true, and the same reload flag.
					private void update_Data_Fav_Arraylist(int position,MyPlayListDetailsModel model,String temp) {
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("songid", model.getSongid());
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
						map.put("favcount", temp);
						map.put("favflag", "true");
						data.set(position, map);
						notifyDataSetChanged();
	
						MyTunePref.setFavSongReload(context, true);
					}
	
			    });
			}
	
		});
			// Add to playlist: hides the action bar and opens SelectPlaylist with the song id and
			// getTag adapter; logged-out users go to MytuneFacebook.
			holder.img_addto.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					if(!Utils.isLoggedIn(context))
					{
						Intent i= new Intent(MytuneHome.this, MytuneFacebook.class);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else
					{
						holder.actionLayout.setVisibility(View.GONE);
						Intent intent= new Intent(MytuneHome.this,SelectPlaylist.class);
						intent.putExtra("song_id", songid);
						intent.putExtra("getTag", "adapter");
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				}

			});
			return itemView;
		}

		@Override
		public int getCount() {
			// Counts the outer arraylist, not data; the two are the same list when the
			// MyFavourateSongs task builds the adapter.
			return arraylist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself as an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

        /**
         * Keeps the given list by reference, so changes to it show after notifyDataSetChanged.
         */
        public MyFavoriteSongsAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
            this.context = context;
            data = arraylist;
        }
		
		/**
		 * Share popup built from the activity fields albumname, songname and songimage rather than
		 * from a row's values.
		 */
		protected void shareFunction() {
 
			View popUpView = getLayoutInflater()
					.inflate(R.layout.popup, null); // inflating popup layout

			mpopup  = new PopupWindow(
					popUpView,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					true);

			mpopup.setAnimationStyle(R.style.AnimationPopup);
			mpopup.showAtLocation(popUpView,
					Gravity.CENTER, 0, 0);
			new BeanClass();
			final Button message = (Button) popUpView
					.findViewById(R.id.message);
			message.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					try {
						Intent sendIntent = new Intent(
								Intent.ACTION_VIEW);
						sendIntent
								.putExtra(
										"sms_body",
										"I am listening to album "
												+ albumname
												+ " via Desi Music on Android.");
						sendIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sendIntent);

					} catch (Exception e) {
						displayAlert("SMS faild, please try again later!");
						e.printStackTrace();
					}
				}
			});
			Button btnCancel = (Button) popUpView.findViewById(R.id.cancel);
			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mpopup.dismiss();
				}
			});

			final Button facebook = (Button) popUpView
					.findViewById(R.id.facebook);
			facebook.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle params = new Bundle();
					params.putString("name", "Desi Music");
					params.putString("caption", "Download FREE From Android Play");
					params.putString(
							"description",
							"I am listening to song " + songname
									+ " via Desi Music on Android.");
					params.putString("picture", songimage);
					params.putString("link", Utils.APP_LINK);
					if (Utils.isTypeFB(MytuneHome.this)) {
						Log.e("FBSTATUS", " ON");

						publishFeedDialogforSong(params);
					} else {
						Log.e("FBSTATUS", " OFF");
						if (!Utils.isTypeFBShare(MytuneHome.this)) {
							Intent intent01 = new Intent(
									MytuneHome.this, FBLogin.class);
							startActivity(intent01);
						} else {
							fbPost.postToWall(params);

						}
					}
				}
			});

			final Button twitter = (Button) popUpView
					.findViewById(R.id.twitter);
			twitter.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					final String stat =  "I am listening to album "
							+ albumname
							+ " via Desi Music on Android.";
					if (isNetworkAvailable()) {

						if (!Utils
								.isTwitterLoggedIn(MytuneHome.this)) {
							Intent intent01 = new Intent(
									MytuneHome.this, TwitterModule.class);
							intent01.putExtra("status", "nodata");
							startActivity(intent01);
						} else {
							Intent intent01 = new Intent(
									MytuneHome.this, TwitterModule.class);
							intent01.putExtra("status", stat);
							startActivity(intent01);
						}

					} else {
						displayAlert("No Network Connection Available !!!");
					}
				}
			});

			final Button email = (Button) popUpView.findViewById(R.id.email);
			email.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MytuneHome.this,
							EmailSend.class);

					startActivity(intent);
				}

			});

		}
		/**
		 * True when any network reported by ConnectivityManager is in the CONNECTED state.
		 */
		public boolean isNetworkAvailable() {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] info = cm.getAllNetworkInfo();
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
		private void showToast(String message) {
			Toast.makeText(MytuneHome.this, message, Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Rows for favourite albums, built from the FavoriteAlbums rows in data.
	 */
	public class MyFavoriteAlbumAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;

		public MyFavoriteAlbumAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
			this.context = context;
			data = arraylist;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; rows handle taps through their own listeners.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated for every call.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.itemnew1, parent, false);
			HashMap<String, String> resultp = new HashMap<String, String>();
			resultp = data.get(position);
			TextView name = (TextView) itemView
					.findViewById(R.id.itemnew1text);
			TextView created_name = (TextView) itemView
					.findViewById(R.id.itemnew1textsub);
			TextView like = (TextView) itemView
					.findViewById(R.id.itemnew1favroute_data);
			TextView comment = (TextView) itemView
					.findViewById(R.id.itemnew1Comment_data);
			ImageView flag = (ImageView) itemView.findViewById(R.id.image);
			final ImageView fav_icon = (ImageView) itemView
					.findViewById(R.id.fav_icon);
			name.setText(resultp.get("album_name"));
			// Every row shows the filled heart, since every row is a favourite.
			fav_icon.setImageResource(R.drawable.red_heart);
			created_name.setText(resultp.get("cast"));
			like.setText(resultp.get("fav_count"));
			comment.setText(resultp.get("comment_count"));

			final String albumImg = (String) resultp.get("album_image");
			if (albumImg != null) {
				Log.e("FAVALBUM", albumImg);
				UrlImageViewHelper.setUrlDrawable(flag, albumImg,
						R.drawable.iconnn);
			} else {
				flag.setImageResource(R.drawable.iconnn);
			}

			final String a_id = resultp.get("album_id");

			// Image tap marks myfabalbum in preferences and adds an album overlay of favourite
			// type.
			flag.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = settings.edit();
					editor.putString("myplaylist", "myfabalbum");
					editor.commit();
					String albumName = data.get(position).get("album_name");

					AlbumOverlayView albumOverlayView = new AlbumOverlayView(
							context);
					albumOverlayView.setAlbum_title(albumName);
					albumOverlayView.setAlbum_id(a_id);
					albumOverlayView.setAlbum_url(albumImg);

					albumOverlayView.setDoHideAlbumTxt(false);

					albumOverlayView
							.setInvoke_type(Utils.INVOKE_FAVORITE);
					albumOverlayView.setupOverlay();
					mytune_parent.addView(albumOverlayView);
					
				}
			});

			// Row tap opens LatestFilmDescriptionActivity with the album id, name, cover and
			// favourite type, finishes this screen and marks myfabalbum.
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					HashMap<String, String> resultp = new HashMap<String, String>();

					resultp = data.get(position);
					Intent intent = new Intent(context,
							LatestFilmDescriptionActivity.class);
					intent.putExtra("album_id", resultp.get("album_id"));
					intent.putExtra("album_name", resultp.get("album_name"));
					intent.putExtra("cover_image", resultp.get("album_image"));
					intent.putExtra("type", Utils.INVOKE_FAVORITE);
					context.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = settings.edit();
					editor.putString("myplaylist", "myfabalbum");
					editor.commit();

				}
			});

			return itemView;
		}
	}
	
	/**
	 * Rows for favourite playlists, built from the FavoritePlaylist rows in data.
	 */
	public class MyFavoritePlayListAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;

		public MyFavoritePlayListAdapter(Context context,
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.itemnew1, parent, false);
			HashMap<String, String> resultp = new HashMap<String, String>();
			resultp = data.get(position);
			TextView name = (TextView) itemView
					.findViewById(R.id.itemnew1text);
			TextView created_name = (TextView) itemView
					.findViewById(R.id.itemnew1textsub);
			TextView like = (TextView) itemView
					.findViewById(R.id.itemnew1favroute_data);
			TextView comment = (TextView) itemView
					.findViewById(R.id.itemnew1Comment_data);
			ImageView flag = (ImageView) itemView.findViewById(R.id.image);
			final ImageView fav_icon = (ImageView) itemView
					.findViewById(R.id.fav_icon);
			name.setText(resultp.get("playlist_name"));
			created_name.setText("Created By: " + resultp.get("created_by_name"));
			like.setText(resultp.get("fav_count"));
			comment.setText(resultp.get("comment_count"));
			// A non-null image name goes through Utils.formatURL4Playlist and loads with
			// blank_playlist_icon as placeholder; null shows iconnn.
			String plImg = (String) resultp.get("playlist_image");
			fav_icon.setImageResource(R.drawable.red_heart);
			if (plImg != null) {
				plImg = Utils.formatURL4Playlist(plImg);
				Log.e("PLIMG", ":" + plImg);
				UrlImageViewHelper.setUrlDrawable(flag, plImg,
						R.drawable.blank_playlist_icon);

			} else {
				flag.setImageResource(R.drawable.iconnn);
			}

			final String playlist_id = resultp.get("playlist_id");
			final String playlist_name = resultp.get("playlist_name");
			final String formattedUrl = plImg;
			// Image tap adds a playlist overlay of type 3 using the formatted image URL.
			flag.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					AlbumOverlayView view = new AlbumOverlayView(
							MytuneHome.this);
					view.setAlbum_id(playlist_id);
					view.setAlbum_title(playlist_name);
					view.setAlbum_url(formattedUrl);
					view.setDoHideAlbumTxt(false);

					view.setTypePlaylist(true);
					view.setPlaylist_type(3);
					view.setupOverlay();
					mytune_parent.addView(view);
					

				}
			});
			// Row tap opens MyTuneFavourateDetail with no extras; the playlist id is stored under
			// playlist_id with myplaylist set to myfabplaylist.
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> resultp = new HashMap<String, String>();
					resultp = data.get(position);
					Intent intent = new Intent(context,
							MyTuneFavourateDetail.class);
					context.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = settings.edit();
					editor.putString("playlist_id", resultp.get("playlist_id"));
					editor.putString("myplaylist", "myfabplaylist");
					editor.commit();
				}
			});
			return itemView;
		}

	}

	/**
	 * Rows for the user's own playlists, built from the MyPlaylist rows in data.
	 */
	public class MyPlayListAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;

		public MyPlayListAdapter(Context context,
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.itemnew1, parent, false);
			HashMap<String, String> resultp = new HashMap<String, String>();
			resultp = data.get(position);
			TextView name = (TextView) itemView
					.findViewById(R.id.itemnew1text);
			TextView created_name = (TextView) itemView
					.findViewById(R.id.itemnew1textsub);
			TextView like = (TextView) itemView
					.findViewById(R.id.itemnew1favroute_data);
			TextView comment = (TextView) itemView
					.findViewById(R.id.itemnew1Comment_data);
			ImageView flag = (ImageView) itemView.findViewById(R.id.image);
			final ImageView fav_flag_icon = (ImageView) itemView
					.findViewById(R.id.fav_icon);
			name.setText(resultp.get("playlist_name"));
			created_name.setText("Created By : "
					+ resultp.get("created_by_name"));
			like.setText(resultp.get("fav_count"));
			comment.setText(resultp.get("comment_count"));
			// The image name is always formatted, and the result's toString is used as the URL.
			final String formattedUrl = Utils.formatURL4Playlist(
					resultp.get("playlist_image")).toString();
			Log.e("PLAYLISTIMG", formattedUrl);
			// favflag true shows the filled heart, any other value the outline.
			if (resultp.get("favflag").equals("true")) {
				fav_flag_icon.setImageResource(R.drawable.red_heart);
			} else {
				fav_flag_icon.setImageResource(R.drawable.like_over);
			}

			UrlImageViewHelper.setUrlDrawable(flag, formattedUrl,
					R.drawable.blank_playlist_icon);

			final String playlist_id = resultp.get("playlist_id");
			final String playlist_name = resultp.get("playlist_name");

			// Image tap adds a playlist overlay of type 2.
			flag.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					AlbumOverlayView view = new AlbumOverlayView(
							MytuneHome.this);
					view.setAlbum_id(playlist_id);
					view.setAlbum_title(playlist_name);
					view.setAlbum_url(formattedUrl);
					view.setDoHideAlbumTxt(false);

					view.setTypePlaylist(true);
					view.setPlaylist_type(2);
					view.setupOverlay();
					mytune_parent.addView(view);
					
				}
			});

			// Row tap opens MyTuneSongDetails with playlist_id both as extra and as preference,
			// marks myplaylist, then finishes.
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					HashMap<String, String> resultp = new HashMap<String, String>();

					resultp = data.get(position);
					Intent intent = new Intent(context,
							MyTuneSongDetails.class);
					intent.putExtra("playlist_id", resultp.get("playlist_id"));
					context.startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = settings.edit();
					editor.putString("playlist_id", resultp.get("playlist_id"));
					editor.putString("myplaylist", "myplaylist");
					editor.commit();
					finish();

				}
			});

			return itemView;
		}

	}

	/**
	 * Initial load for the favourite songs tab; onPostExecute also wires row taps, play all and
	 * shuffle.
	 */
	private class MyFavourateSongs extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Detaches the old adapter and restarts paging at page 1 before the read.
			list4.setAdapter(null);
			page = 1;
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(MytuneHome.this);
			mProgressDialog.setMessage("Loading my favourite song..");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs fetchCacheData_myFavoriteSong until it clears doLoadMyFavSongs, which it does
			// after one read; with the flag already false nothing is read.
			while (doLoadMyFavSongs) {
				fetchCacheData_myFavoriteSong();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			list1.setVisibility(View.GONE);
			list2.setVisibility(View.GONE);
			list3.setVisibility(View.GONE);
			list4.setVisibility(View.VISIBLE);

			// An empty arraylist shows the no-favourites notice and leaves list4 without an
			// adapter; the tap, play-all and shuffle listeners below are still set.
			if (arraylist.size() == 0) {
				Utils.showNoFavorites(MytuneHome.this);
			} else {
				myFavoriteSongsAdapter = new MyFavoriteSongsAdapter(
						MytuneHome.this, arraylist);
				list4.setAdapter(myFavoriteSongsAdapter);
				// Pull-to-refresh is disabled; more rows are loaded through the scroll listener
				// instead.
				list4.setMode(PullToRefreshBase.Mode.DISABLED);

				list4.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					public void onScroll(AbsListView view,
							final int firstVisibleItem,
							final int visibleItemCount,
							final int totalItemCount) {

						// Load-more starts when exactly four rows remain below the visible ones
						// and none is running: with 12 rows, the first visible at 3 and 5 visible,
						// 3 + 5 = 8 = 12 - 4.
						if (visibleItemCount == totalItemCount) {
							System.out
									.println("too little items to use a ScrollView!");
						} else if (firstVisibleItem + visibleItemCount == totalItemCount - 4 && !doScrollMyFavSongs) {
							System.out.println("end of the line reached!");
							doScrollMyFavSongs = true;
							new myFavoriteSongScrolling().execute();
						}
					}
				});
			}
			// Row tap queues the song; when the queue was empty it also starts playback.
			list4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					List<Contact> contacts = baseHandler.getAllContacts();
					for (Contact cn : contacts) {

						imageArry.add(cn);
						idList.add(cn.getID());
	
					}

					// The queue count is refreshed on every tap.
					size = contacts.size();

					// the list has a pull-to-refresh header row
					final int pos = position - 1;
					// Empty queue: this song becomes the single song, is sent to MyPlayer with its
					// row map, and proceedNewSong waits for playback to begin.
					if (size == 0) {
						String songimg = arraylist.get(pos).get("song_image");
						songname = arraylist.get(pos).get("name");
						albumid=arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");
						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");
						String favCount=arraylist.get(pos).get("favcount");	
						
						final int songids = Integer.parseInt(songid);
						arraylist1 = new ArrayList<HashMap<String, String>>();
						arraylist1.addAll(arraylist);
						
						SQLiteDatabase db = baseHandler.getWritableDatabase();
						db.delete("singleSong", null, null);

						ContentValues values = new ContentValues();

						values.put("_id", songid);

						db.insert("singleSong", null, values);
						db.close();
						arrayList = getAllIDs();

						boolean exist = false;
						for (int i = 0; i < arrayList.size(); i++) {

							if (arrayList.get(i).intValue() == songids) {

								exist = true;
								break;
							}
						}

						if (exist) {
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater
									.inflate(
											R.layout.custom_toast,
											(ViewGroup) findViewById(R.id.custom_toast_layout));
							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);
							text.setText("This song(s) already exists in the\nplayer queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						} else {

							Intent intent = new Intent(MytuneHome.this,
									MyPlayer.class);
							intent.putExtra("playurl", songurl);
							intent.putExtra("list", arraylist.get(pos));
							// The service is started first, then any old playing MediaPlayer is
							// stopped and released.
							startService(intent);
							 new proceedNewSong().execute();
							
							 try{
									if (MyPlayer.mMediaPlayer != null
											&& MyPlayer.mMediaPlayer.isPlaying()) {
										MyPlayer.mMediaPlayer.stop();
										MyPlayer.mMediaPlayer.release();
									}
							 }
							 catch(Exception e){
								 
							 }
							 
							// Preferences record the song URL, the album and pos 0; playingWith
							// blank marks non-radio playback.
							SharedPreferences.Editor editor = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext())
									.edit();
							editor.putString("playurl", songurl);
							editor.putString("album_id", albumid);
							editor.putString("playingWith", "blank");

							editor.putString("pos", "0");
							editor.commit();
							baseHandler.addContact(new Contact(songids,
									songname, singer, songurl, songimg,
									albumname, rate, vote, cast, music,albumid));

							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater
									.inflate(
											R.layout.custom_toast,
											(ViewGroup) findViewById(R.id.custom_toast_layout));
							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);
							text.setText("Song(s) added \nto player queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}

						btnnowplay.setVisibility(View.VISIBLE);
						// Now-playing then opens PlayerActivity at this row with the copy of the
						// list.
						btnnowplay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										Intent i = new Intent(MytuneHome.this,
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
						// Non-empty queue: the song is only appended if absent, and playback is
						// left as it is.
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
						String favCount=arraylist.get(pos).get("favcount");	
						final int songids = Integer.parseInt(songid);
						arraylist1 = new ArrayList<HashMap<String, String>>();
						arraylist1.addAll(arraylist);

						arrayList = getAllIDs();

						boolean exist = false;
						for (int i = 0; i < arrayList.size(); i++) {

							if (arrayList.get(i).intValue() == songids) {

								exist = true;
								break;
							}
						}

						if (exist) {
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater
									.inflate(
											R.layout.custom_toast,
											(ViewGroup) findViewById(R.id.custom_toast_layout));
							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);
							text.setText("This song(s) already exists in the\nplayer queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						} else {

							baseHandler.addContact(new Contact(songids,
									songname, singer, songurl, songimg,
									albumname, rate, vote, cast, music,albumid));

							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater
									.inflate(
											R.layout.custom_toast,
											(ViewGroup) findViewById(R.id.custom_toast_layout));
							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);
							text.setText("Song(s) added \nto player queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}
					}

				}
			});
			
			// Play all: with an empty queue it queues the whole list and starts the first song;
			// otherwise a popup offers append, replace or cancel.
			LinearLayout playall_lin = (LinearLayout) findViewById(R.id.playall_lin);
			playall_lin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					
					final ImageView img_playall = (ImageView)findViewById(R.id.img_playall);
					img_playall.startAnimation(animationFadeIn);
					
					List<Contact> contacts = baseHandler.getAllContacts();
					for (Contact cn : contacts) {

						imageArry.add(cn);
						idList.add(cn.getID());
					}

					size = contacts.size();

					// size comes from the queue rows read just above.
					if (size == 0) {
						btnnowplay.setVisibility(View.VISIBLE);
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater
								.inflate(
										R.layout.custom_toast,
										(ViewGroup) findViewById(R.id.custom_toast_layout));
						Toast toast = new Toast(getApplicationContext());
						TextView text = (TextView) layout
								.findViewById(R.id.textToShow);
						text.setText("Song(s) added \nto player queue.");
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

						baseHandler.getReadableDatabase();
						for (int i = 0; i < arraylist.size(); i++) {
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
						
							arraylist1 = new ArrayList<HashMap<String, String>>();
							final int songids = Integer.parseInt(songid);
							arraylist1.addAll(arraylist);

							arrayList = getAllIDs();

							boolean exist = false;
							for (int ii = 0; ii < arrayList.size(); ii++) {

								if (arrayList.get(ii).intValue() == songids) {

									exist = true;
									break;
								}
							}

							// Only the first list item is sent to MyPlayer and written into
							// singleSong.
							if (i == 0) {

								Intent intent = new Intent(MytuneHome.this,
										MyPlayer.class);
								intent.putExtra("playurl", arraylist.get(i)
										.get("song_url"));

								intent.putExtra("list", arraylist.get(i));

								startService(intent);
								 new proceedNewSong().execute();
								
								SQLiteDatabase db1 = baseHandler
										.getWritableDatabase();
								ContentValues values = new ContentValues();

								values.put("_id", arraylist.get(i).get(
										"songid"));

								db1.insert("singleSong", null, values);
								db1.close();

							}
							// Each song not yet queued is added; each one also rewrites the
							// playurl preference with the first song's URL and pos 0.
							if (!exist) {
								try{
									if (MyPlayer.mMediaPlayer != null) {
										MyPlayer.mMediaPlayer.pause();
										MyPlayer.mMediaPlayer.release();
									}
								}
								catch(Exception e){
									
								}
								
								SharedPreferences.Editor editor = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext())
										.edit();
								editor.putString("playurl", arraylist.get(0).get(
										"song_url"));
								editor.putString("album_id", albumid);
								editor.putString("playingWith", "blank");

								editor.putString("pos", "0");
								editor.commit();
								baseHandler.addContact(new Contact(songids,
										songname, singer, songurl, songimg,
										albumname, rate, vote, cast, music,arraylist.get(i).get("albumid")));

								
							}

						}

						// pos here is the activity field, not the row tap's local, so
						// PlayerActivity opens at 0.
						btnnowplay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										Intent i = new Intent(MytuneHome.this,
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
						// Queue not empty: a popup with append, replace and cancel choices.
						View popUpView1 = getLayoutInflater().inflate(
								R.layout.playallpopup, null);

						mpopup = new PopupWindow(popUpView1,
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, true);
						mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
						mpopup.showAtLocation(popUpView1, Gravity.CENTER, 0, 0);

						addsong = (Button) popUpView1.findViewById(R.id.addsong);
						// Append: every absent song is queued in list order; nothing starts
						// playing.
						addsong.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.custom_toast,
												(ViewGroup) findViewById(R.id.custom_toast_layout));
								Toast toast = new Toast(getApplicationContext());
								TextView text = (TextView) layout
										.findViewById(R.id.textToShow);
								text.setText("Song(s) added \nto player queue.");
								toast.setGravity(Gravity.CENTER, 0, 150);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();

								mpopup.dismiss();

								for (int i = 0; i < arraylist.size(); i++) {
									String songimg = arraylist.get(i).get(
											"song_image");
									songname = arraylist.get(i).get("name");
									String rate = arraylist.get(i).get("rate");
									String cast = arraylist.get(i).get("cast");
									String vote = arraylist.get(i).get("vote");
									String music = arraylist.get(i)
											.get("music");
									String singer = arraylist.get(i).get(
											"singer");
									String songurl = arraylist.get(i).get(
											"song_url");

									albumname = arraylist.get(i).get(
											"albumname");
									songid = arraylist.get(i).get("songid");
									arraylist1 = new ArrayList<HashMap<String, String>>();
									final int songids = Integer
											.parseInt(songid);
									arraylist1.addAll(arraylist);
									arrayList = getAllIDs();

									boolean exist = false;
									for (int ii = 0; ii < arrayList.size(); ii++) {

										if (arrayList.get(ii).intValue() == songids) {

											exist = true;
											break;
										}
									}

									if (!exist) {
										baseHandler.addContact(new Contact(
												songids, songname, singer,
												songurl, songimg, albumname,
												rate, vote, cast, music,arraylist.get(i).get("albumid")));

									}

								}

							}
						});
						repsong = (Button) popUpView1
								.findViewById(R.id.repsong);
						// Replace: deleteContactmul clears the queue and singleSong is emptied,
						// then every song is queued again and the first one is sent to MyPlayer.
						repsong.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.custom_toast,
												(ViewGroup) findViewById(R.id.custom_toast_layout));
								Toast toast = new Toast(getApplicationContext());
								TextView text = (TextView) layout
										.findViewById(R.id.textToShow);
								text.setText("Song(s) added \nto player queue.");
								toast.setGravity(Gravity.CENTER, 0, 150);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();

								DataBaseHandler db = new DataBaseHandler(
										MytuneHome.this);
								db.deleteContactmul();

								btnnowplay.setVisibility(View.VISIBLE);
								repsong.setBackgroundResource(R.drawable.selectionblue);
								mpopup.dismiss();

								SQLiteDatabase db1 = baseHandler
										.getReadableDatabase();
								db1.delete("singleSong", null, null);

								for (int i = 0; i < arraylist.size(); i++) {
									String songimg = arraylist.get(i).get(
											"song_image");
									songname = arraylist.get(i).get("name");
									String rate = arraylist.get(i).get("rate");
									String cast = arraylist.get(i).get("cast");
									String vote = arraylist.get(i).get("vote");
									String music = arraylist.get(i)
											.get("music");
									String singer = arraylist.get(i).get(
											"singer");
									String songurl = arraylist.get(i).get(
											"song_url");

									albumname = arraylist.get(i).get(
											"albumname");
									songid = arraylist.get(i).get("songid");
			
									arraylist1 = new ArrayList<HashMap<String, String>>();
									final int songids = Integer
											.parseInt(songid);
									arraylist1.addAll(arraylist);

									try{
										if (MyPlayer.mMediaPlayer != null) {
											MyPlayer.mMediaPlayer.pause();
											MyPlayer.mMediaPlayer.release();
										}
									}
									catch(Exception e){
										
									}
									

									if (i == 0) {

										Intent intent = new Intent(MytuneHome.this,
												MyPlayer.class);
										intent.putExtra("playurl",
												arraylist.get(i).get(
														"song_url"));
										intent.putExtra("list",
												arraylist.get(i));
										startService(intent);
										 new proceedNewSong().execute();
										
										SQLiteDatabase db2 = baseHandler
												.getWritableDatabase();
										ContentValues values = new ContentValues();

										values.put("_id", arraylist.get(i).get(
												"songid"));

										db2.insert("singleSong", null, values);
										db2.close();
									}

									SharedPreferences.Editor editor = PreferenceManager
											.getDefaultSharedPreferences(getApplicationContext())
											.edit();
									editor.putString("playurl", arraylist.get(0).get(
											"song_url"));
									editor.putString("album_id", albumid);
									editor.putString("playingWith", "blank");

									editor.putString("pos", "0");
									editor.commit();

									baseHandler.addContact(new Contact(songids,
											songname, singer, songurl,
											songimg, albumname, rate, vote,
											cast, music,arraylist.get(i).get("albumid")));

								}

								btnnowplay.setVisibility(View.VISIBLE);
								btnnowplay
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												handler.postDelayed(
														new Runnable() {

															@Override
															public void run() {
																Intent ii = new Intent(
																		MytuneHome.this,
																		PlayerActivity.class);
																ii.putExtra(
																		"pos",
																		pos);
																ii.putExtra(
																		"list",
																		arraylist1);
																startActivity(ii);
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

						TextView txtqueue = (TextView) popUpView1
								.findViewById(R.id.txtqueue);
						// The popup text reports the current queue size.
						txtqueue.setText("You have " + size
								+ "Song(s) in Player Queue");

					}

				}
			});

			LinearLayout btn_shuffle = (LinearLayout) findViewById(R.id.shuffle_lin);
			// Shuffle: like play all, but songs are queued in the random order of a NoRepeatRandom
			// over the list length.
			btn_shuffle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					final ImageView img_shuffle = (ImageView)findViewById(R.id.img_shuffle);
					img_shuffle.startAnimation(animationFadeIn);

					List<Contact> contacts = baseHandler.getAllContacts();
					for (Contact cn : contacts) {

						imageArry.add(cn);
						idList.add(cn.getID());
					}

					size = contacts.size();
					// listsize fixes the range of the random draws below.
					listsize = arraylist.size();

					if (size == 0) {
						btnnowplay.setVisibility(View.VISIBLE);
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater
								.inflate(
										R.layout.custom_toast,
										(ViewGroup) findViewById(R.id.custom_toast_layout));
						Toast toast = new Toast(getApplicationContext());
						TextView text = (TextView) layout
								.findViewById(R.id.textToShow);
						text.setText("Song(s) added \nto player queue.");
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

						// Each index from 0 to listsize - 1 is drawn once, so a loop of listsize
						// steps visits every row.
						NoRepeatRandom myRandom = new NoRepeatRandom(listsize);

						// The service receives the first row of the list, not the first random
						// pick.
						if (listsize > 0) {
						Intent intent = new Intent(MytuneHome.this,
								MyPlayer.class);
						intent.putExtra("playurl", arraylist.get(0).get("song_url"));
						intent.putExtra("list", arraylist.get(0));
						startService(intent);
						 new proceedNewSong().execute();
						}
						
						for (int i = 0; i < myRandom.getMax(); i++)

						{

							int pos = myRandom.next();
							String songimg = arraylist.get(pos).get("song_image");
							String songname = arraylist.get(pos).get("name");
							String rate = arraylist.get(pos).get("rate");
							String cast = arraylist.get(pos).get("cast");
							String vote = arraylist.get(pos).get("vote");
							String music = arraylist.get(pos).get("music");
							String singer = arraylist.get(pos).get("singer");
							String songurl = arraylist.get(pos)
									.get("song_url");

							String albumname = arraylist.get(pos).get(
									"albumname");
							String songid = arraylist.get(pos).get("songid");

							arraylist1 = new ArrayList<HashMap<String, String>>();
							final int songids = Integer.parseInt(songid);

							arrayList = getAllIDs();

							boolean exist = false;
							for (int ii = 0; ii < arrayList.size(); ii++) {

								if (arrayList.get(ii).intValue() == songids) {

									exist = true;
									break;
								}
							}

							// singleSong is not emptied in this branch, so it gains one row per
							// newly queued song and getSingleData reads the first; pos records the
							// random index.
							if (!exist) {

								SQLiteDatabase db1 = baseHandler
										.getWritableDatabase();

								ContentValues values = new ContentValues();

								values.put("_id", songid);

								db1.insert("singleSong", null, values);
								db1.close();
								try{
									if (MyPlayer.mMediaPlayer != null) {
										MyPlayer.mMediaPlayer.pause();
										MyPlayer.mMediaPlayer.release();
									}
								}
								catch(Exception e){
									
								}
								SharedPreferences.Editor editor = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext())
										.edit();
								editor.putString("playurl",songurl);
								editor.putString("album_id", albumid);
								editor.putString("playingWith", "blank");

								editor.putString("pos", ""+ pos);
								editor.commit();

								baseHandler.addContact(new Contact(songids,
										songname, singer, songurl, songimg,
										albumname, rate, vote, cast, music,arraylist.get(pos).get("albumid")));

							}

						}

						// Now-playing then opens PlayerActivity with arraylist in its original
						// order.
						btnnowplay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										Intent i = new Intent(MytuneHome.this,
												PlayerActivity.class);
										// Passes arraylist without a "pos" extra.
										i.putExtra("list", arraylist);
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
						// Queue not empty: the same three-choice popup as play all.
						View popUpView1 = getLayoutInflater().inflate(
								R.layout.playallpopup, null);

						mpopup = new PopupWindow(popUpView1,
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, true);
						mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
						mpopup.showAtLocation(popUpView1, Gravity.CENTER, 0, 0);

						addsong = (Button) popUpView1.findViewById(R.id.addsong);
						// Append in random order; the player is left alone.
						addsong.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								btnnowplay.setVisibility(View.VISIBLE);
								addsong.setBackgroundResource(R.drawable.selectionblue);
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.custom_toast,
												(ViewGroup) findViewById(R.id.custom_toast_layout));
								Toast toast = new Toast(getApplicationContext());
								TextView text = (TextView) layout
										.findViewById(R.id.textToShow);
								text.setText("Song(s) added \nto player queue.");
								toast.setGravity(Gravity.CENTER, 0, 150);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();

								mpopup.dismiss();

								 baseHandler.getReadableDatabase();
								NoRepeatRandom myRandom = new NoRepeatRandom(
										listsize);

								for (int i = 0; i < myRandom.getMax(); i++)

								{
									int pos = myRandom.next();
									String songimg = arraylist.get(pos).get(
											"song_image");
									String songname = arraylist.get(pos).get("name");
									String rate = arraylist.get(pos)
											.get("rate");
									String cast = arraylist.get(pos).get("cast");
									String vote = arraylist.get(pos).get("vote");
									String music = arraylist.get(pos).get(
											"music");
									String singer = arraylist.get(pos).get(
											"singer");
									String songurl = arraylist.get(pos).get(
											"song_url");

									String albumname = arraylist.get(pos).get(
											"albumname");
									String songid = arraylist.get(pos).get(
											"songid");
									
										arraylist1 = new ArrayList<HashMap<String, String>>();
										final int songids = Integer
												.parseInt(songid);
										arraylist1.addAll(arraylist);

										arrayList = getAllIDs();

										boolean exist = false;
										for (int ii = 0; ii < arrayList.size(); ii++) {

											if (arrayList.get(ii).intValue() == songids) {

												exist = true;
												break;
											}
										}

										if (!exist) {

											baseHandler
													.addContact(new Contact(
															songids, songname,
															singer, songurl,
															songimg,
															albumname, rate,
															vote, cast, music,arraylist.get(pos).get("albumid")));

										}
							

								}

							}
						});
						repsong = (Button) popUpView1
								.findViewById(R.id.repsong);
						// Replace in random order: clears the queue and singleSong, starts the
						// first list row, queues every row, and reshuffles arraylist1 on each
						// pass.
						repsong.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DataBaseHandler db = new DataBaseHandler(
										MytuneHome.this);
								db.deleteContactmul();

								btnnowplay.setVisibility(View.VISIBLE);
								repsong.setBackgroundResource(R.drawable.selectionblue);

								mpopup.dismiss();
								SQLiteDatabase db1 = baseHandler
										.getReadableDatabase();
								db1.delete("singleSong", null, null);

								NoRepeatRandom myRandom = new NoRepeatRandom(
										listsize);

								Intent intent = new Intent(MytuneHome.this,
										MyPlayer.class);
								intent.putExtra("playurl", arraylist.get(0).get(
										"song_url"));
								intent.putExtra("list", arraylist.get(0));
								startService(intent);
											new proceedNewSong().execute();
								
								for (int i = 0; i < myRandom.getMax(); i++)

								{
									int pos = myRandom.next();
									String songimg = arraylist.get(pos).get(
											"song_image");
									songname = arraylist.get(pos).get("name");
									String rate = arraylist.get(pos)
											.get("rate");
									String cast = arraylist.get(pos).get("cast");
									String vote = arraylist.get(pos).get("vote");
									String music = arraylist.get(pos).get(
											"music");
									String singer = arraylist.get(pos).get(
											"singer");
									String songurl = arraylist.get(pos).get(
											"song_url");

									String albumname = arraylist.get(pos).get(
											"albumname");
									String songid = arraylist.get(pos).get(
											"songid");

									arraylist1 = new ArrayList<HashMap<String, String>>();
									final int songids = Integer
											.parseInt(songid);
									arraylist1.addAll(arraylist);

									// Collections.shuffle reorders the copy in place, so only
									// arraylist1 changes and arraylist keeps its order.
									Collections.shuffle(arraylist1);

									SQLiteDatabase db2 = baseHandler
											.getWritableDatabase();

									ContentValues values = new ContentValues();

									values.put("_id", songid);

									db2.insert("singleSong", null, values);
									db2.close();
									try{
										if (MyPlayer.mMediaPlayer != null) {
											MyPlayer.mMediaPlayer.pause();
											MyPlayer.mMediaPlayer.release();
										}
									}
									catch(Exception e){
										
									}
									SharedPreferences.Editor editor = PreferenceManager
											.getDefaultSharedPreferences(getApplicationContext())
											.edit();
									editor.putString("playurl", arraylist.get(0).get(
											"song_url"));
									editor.putString("album_id", albumid);
									editor.putString("playingWith", "blank");

									editor.putString("pos", "0");
									editor.commit();
									baseHandler.addContact(new Contact(songids,
											songname, singer, songurl,
											songimg, albumname, rate, vote,
											cast, music,arraylist.get(pos).get("albumid")));

								}

								// Now-playing opens PlayerActivity with the shuffled copy and no
								// pos extra.
								btnnowplay.setVisibility(View.VISIBLE);
								btnnowplay
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												handler.postDelayed(
														new Runnable() {

															@Override
															public void run() {
																Intent ii = new Intent(
																		MytuneHome.this,
																		PlayerActivity.class);
																ii.putExtra(
																		"list",
																		arraylist1);
																startActivity(ii);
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

						TextView txtqueue = (TextView) popUpView1
								.findViewById(R.id.txtqueue);
						txtqueue.setText("You have " + size
								+ "songs in player queue");
					}

				}
			});

			mProgressDialog.dismiss();

		}

	}

	/**
	 * Initial load for the my playlist tab.
	 */
	private class MyPlayList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			list1.setAdapter(null);
			page = 1;
			mProgressDialog = new ProgressDialog(MytuneHome.this);
			mProgressDialog.setMessage("Loading my playlist..");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// One read of MyPlaylist per set flag; fetchCacheData_myPlaylist clears it.
			while (doLoadMyPlaylist) {
				fetchCacheData_myPlaylist();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);

			list1.setVisibility(View.VISIBLE);
			list2.setVisibility(View.GONE);
			list3.setVisibility(View.GONE);
			list4.setVisibility(View.GONE);
			if (mProgressDialog != null || mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			// Empty list: the notice only, with no adapter or scroll listener.
			if (arraylist.size() == 0) {
				Utils.showNoFavorites(MytuneHome.this);
			} else {
				myPlayListAdapter = new MyPlayListAdapter(MytuneHome.this,
						arraylist);
				list1.setAdapter(myPlayListAdapter);
				list1.setMode(PullToRefreshBase.Mode.DISABLED);

				list1.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						if (visibleItemCount == totalItemCount) {

							System.out
									.println("too little items to use a ScrollView!");

						} else if (firstVisibleItem + visibleItemCount == totalItemCount - 4 && !doScrollMyPlaylist) {

							// load more when four items are left below the visible ones
							System.out.println("end of the line reached!");

							// The flag is set before the task starts so later scroll events do not
							// start a second one.
							doScrollMyPlaylist = true;
							new myPlaylistScrolling().execute();
						}

					}

				});
			}
		}

	}

	/**
	 * Initial load for the favourite playlists tab.
	 */
	private class MyFavouratePlayList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			list2.setAdapter(null);
			page = 1;
			mProgressDialog = new ProgressDialog(MytuneHome.this);
			mProgressDialog.setMessage("Loading my favourite playlist..");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// One read of FavoritePlaylist per set flag; fetchCacheData_myfavoritePlaylist clears
			// it.
			while (doLoadMyFavPlaylist) {
				fetchCacheData_myfavoritePlaylist();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);

			list1.setVisibility(View.GONE);
			list2.setVisibility(View.VISIBLE);
			list3.setVisibility(View.GONE);
			list4.setVisibility(View.GONE);

			if (mProgressDialog != null || mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// Empty list: the notice only, with no adapter or scroll listener.
			if (arraylist.size() == 0) {
				Utils.showNoFavorites(MytuneHome.this);

			} else {
				myFavoritePlayListAdapter = new MyFavoritePlayListAdapter(
						MytuneHome.this, arraylist);
				list2.setAdapter(myFavoritePlayListAdapter);
				list2.setMode(PullToRefreshBase.Mode.DISABLED);

				list2.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						if (visibleItemCount == totalItemCount) {

							System.out
									.println("too little items to use a ScrollView!");

						} else if (firstVisibleItem + visibleItemCount == totalItemCount - 4 && !doScrollMyFavPlaylist) {

							// load more when four items are left below the visible ones
							System.out.println("end of the line reached!");

							// Set before the task starts so later scroll events do not start
							// another.
							doScrollMyFavPlaylist = true;
							new favPlaylistScrolling().execute();
						}

					}

				});
			}
		}

	}

	/**
	 * Initial load for the favourite albums tab.
	 */
	private class MyFavourateAlbum extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			list3.setAdapter(null);

			page = 1;
			mProgressDialog = new ProgressDialog(MytuneHome.this);
			mProgressDialog.setMessage("Loading albums..");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// One read of FavoriteAlbums per set flag; fetchCacheData_myFaoriteAlbum clears it.
			while (doLoadMyFavAlbums) {
				fetchCacheData_myFaoriteAlbum();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);

			if (mProgressDialog != null || mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			list1.setVisibility(View.GONE);
			list2.setVisibility(View.GONE);
			list3.setVisibility(View.VISIBLE);
			list4.setVisibility(View.GONE);

			// Empty list: the notice only, with no adapter or scroll listener.
			if (arraylist.size() == 0) {
				Utils.showNoFavorites(MytuneHome.this);

			} else {
				myFavoriteAlbumAdapter = new MyFavoriteAlbumAdapter(
						MytuneHome.this, arraylist);
				list3.setAdapter(myFavoriteAlbumAdapter);
				list3.setMode(PullToRefreshBase.Mode.DISABLED);

				list3.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						if (visibleItemCount == totalItemCount) {

							System.out
									.println("too little items to use a ScrollView!");

						} else if (firstVisibleItem + visibleItemCount == totalItemCount - 4 && !doScrollMyFavAlbums) {

							// load more when four items are left below the visible ones
							System.out.println("end of the line reached!");

							// Set before the task starts so later scroll events do not start
							// another.
							doScrollMyFavAlbums = true;
							new myFavoriteAlbumScrolling().execute();
						}

					}

				});
			}
		}

	}

};
