package com.it.desimusicrainapp;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.desimusicrainapp.facebookshare.FBPost;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.system.LogoutReceiver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mytune is our Dashboard for user information. MyPlaylist, MyFavoriteSongs, MyFavoriteAlbums and MyFavoritePlayLists are handled from this class.
 * */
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
	 * Scroll and load flags of the four lists.*/
	private boolean doScrollMyPlaylist = true;
	private boolean doScrollMyFavSongs = true;
	private boolean doScrollMyFavAlbums = true;
	private boolean doScrollMyFavPlaylist = true;
	/**
	 * Each list has its own load flag, separate from its scroll flag, and all of them start true.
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
	 * These are static, so one set of mini player views is shared by every instance of this class.
	 * They hold whatever views were last assigned to them.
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
	Button repsong;
	/**
	 * Button addsong.*/
	Button addsong;
	/**
	 * list.*/
	ArrayList<Integer> idList;
	/**
	 * List.*/
	 List<Integer> arrayList;
	/**
	 * json song id.*/
	String jsonSong_id;
	Button cancel;
	/**
	 * HashMap.*/
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> arraylist1;
	/**
	 * popup.*/
	private PopupWindow mpopup;
	/**
	 * String music.*/
	String music;
	String vote, rate1, albumname, albumid, setPageNumber;
	private View horizontalLoader;
	int pos = 0;
	TextView txtNumberOne, txtTitle1, txtNumberTwo;
	/**
	 * Scroll List.*/
	ListView listview;
	/**
	 * DataBaseHandler.*/
	DataBaseHandler baseHandler;
	Intent intent;
	ProgressDialog mProgressDialog;
	private FBPost fbPost;
	/**
	 * whether bound to the player service .*/
	boolean isBound = false;
	/**
	 * Service connection of player .*/
	private ServiceConnection myConnection = new ServiceConnection() {

	    // Android runs this on the main thread once the player service is bound. The binder is a
	    // local one, so the service object is reached directly.
	    @Override
	    public void onServiceConnected(ComponentName className, IBinder service) {
	        // This cast holds only while the bound service is MyPlayer in this process. Any other
	        // binder throws ClassCastException here.
	        MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
	        myService = binder.getService();
	        // This is set after myService is assigned, so code that sees isBound true also finds
	        // myService set.
	        isBound = true;
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName arg0) {
	        // Android calls this when the service's connection is lost, not after unbindService.
	        // myService keeps its last reference, so check isBound before using it.
	        isBound = false;
	    }
	};
	/**
	 * for currently playing   .*/
	MyPlayer myService;
	/**
	 * logout service resource .*/
	private LogoutReceiver logoutReceiver;

};
