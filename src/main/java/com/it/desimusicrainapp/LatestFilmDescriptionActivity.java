package com.it.desimusicrainapp;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.desimusicrainapp.facebookshare.FBPost;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.views.AlbumOverlayView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that handles its own clicks and binds to MyPlayer, registering itself on the service
 * once connected.
 */
public class LatestFilmDescriptionActivity extends FacebookLogin implements View.OnClickListener{

	ProgressDialog mProgressDialog;
	private PopupWindow mpopup;
	Animation animationFadeIn;


	String rate1, aid,album_id,  cast1,naming, albumdir,albumname1,singer1;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	private boolean internetFailedStatus = false;
	private TextView hearttxt, commenttxt;
	TextView txtSelected;
	Button cancel,addsong,addsong1,repsong,btnnowplay;
	Button back;
	ImageView img;
	private ImageView comment,imageViewFilm,
			playall, favicon;
	LazyAdapterNewSecond1 adapter;
	int pos,listsize = 0,max = 20,page = 1;
	DataBaseHandler db;
	DataBaseHandler baseHandler;
	ImageLoader1 imageLoader;

	String tag,
			 songurl1, songimg1,songimage,jsonSongId,jsonAlbumId;
	String getSingleData;
	String music1;
	private ImageView share, favorite, unfavorite, addto;
	static ImageView txtMore;
	String getTagValue = "latestfilm",proceedValue = "latestfilm",favflag;
	private String  commntCOunt,
			getFacebook_UserId = "1";
	String afavcont = "0";
	String cast;
	String albumcast;
	String albumimage;
	String albumname;
	String songname;
	String songid1;
	String songname1, songid, vote1,tableName = "AlbumSongDetails";
	ArrayList<Integer> idList;
	/**
	 * These mini-player views are static, so all instances share one set; whichever instance
	 * assigns them last owns them.
	 */
	static ImageView mini_play,mini_pause;
	static RelativeLayout mini_player;
	static TextView textMiniPlayerAlbum,textMiniPlayerSong;
	static Button gotoPlayer;

	TextView likes, film, music;
	TextView actors;
	PullToRefreshListView list;

	int size = 0;
	/**
	 * Created while the activity is constructed, so this handler posts to the main thread's
	 * looper.
	 */
	private final Handler handler = new Handler();

	public final String consumer_key = "YOUR_CONSUMER_KEY";
	public final String secret_key = "YOUR_SECRET_KEY";
	LinearLayout playall_lin,share_lin;
	View popUpView1;
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> arraylist1;

	/**
	 * Created eagerly so these lists are never null, even before any data loads.
	 */
	ArrayList<String> getAlbumListAddedAsFavroitArrayList=new ArrayList<String>();
	ArrayList<String> getSongListAddedAsFavroitArrayList=new ArrayList<String>();
	List<Integer> arrayList;
	ArrayList<String> getJsonSongListIdArrayList=new ArrayList<String>();
	ArrayList<String> getSongListId=new ArrayList<String>();
	FBPost fbPost;
	ArrayList<Contact> imageArry = new ArrayList<Contact>();
	String playingWith = "";
	MyPlayer myService;
	//flag for service status
	boolean isBound = false;
	RelativeLayout topbarfirst;
	private RelativeLayout parentView;
	private AlbumOverlayView albumOverlayView;
	// Implement the ServiceConnection interface
	private ServiceConnection myConnection = new ServiceConnection() {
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
			// myService is not cleared here and still holds the old reference, so check isBound
			// before using it.
			isBound = false;
		}
	};
	private LogoutReceiver logoutReceiver;

	/**
	 * Stay null until set, so readers must handle null.
	 */
	private String invoke_type=null;
	private String _album_image=null;
	private String _album_name=null;

}
