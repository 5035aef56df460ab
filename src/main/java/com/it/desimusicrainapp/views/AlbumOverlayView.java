/*
 * A full-screen overlay that shows an album's or playlist's large cover and title, with an
 * optional footer that opens the matching detail screen. Callers fill the fields through the
 * setters, then call setupOverlay to fade it in and bind the image, title and footer text. Tapping
 * the background or close button fades it out and hides it. Tapping the footer hides it, then
 * routes on isTypePlaylist with playlist_type, or on invoke_type with albumType, starting a detail
 * activity and finishing the host Activity. The fields are read again at tap time, so later setter
 * calls change where the footer goes but not what is shown until setupOverlay runs again.
 */
package com.it.desimusicrainapp.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it.desimusicrainapp.FeatureListDetail;
import com.it.desimusicrainapp.LatestFilmDescriptionActivity;
import com.it.desimusicrainapp.MyTuneFavourateDetail;
import com.it.desimusicrainapp.MyTuneSongDetails;
import com.it.desimusicrainapp.R;
import com.it.desimusicrainapp.SearchPlayListDetails;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * OverLay view for All the Albums
 * 
 * 
 */
public class AlbumOverlayView extends RelativeLayout {
	/**
	 * all the elements of UI
	 * 
	 * 
	 */
	public static class UI {
		/**
		 * View references filled once in initView from the inflated album_imageviewer layout.
		 */
		ImageView img;
		TextView title;
		RelativeLayout gotoalbum;
		Button closeBtn;
		TextView gotoTextView;
	}

	/**
	 * Constants for different type of playlist types
	 */
	public static class PL_Type {
		/**
		 * Values for playlist_type; each one picks a branch of the footer switch in initView.
		 */
		public static final int FEATURED_LIST = 1;
		public static final int MY_PLAYLIST = 2;
		public static final int MY_FAVORITE_PLAYLIST = 3;
		public static final int SEARCH_PLAYLIST = 4;
	}
	
	public static class Album_type {
		/**
		 * An albumType of this value makes the album branch also pass the search keyword extras.
		 */
		public static final int SEARCH_TYPE = 5;
	}

	private UI ui;
	/**
	 * Shown as the title when no title has been set before setupOverlay.
	 */
	private String album_title = "No Title";
	private String album_url = null;
	private String album_id = null;
	private boolean doHideAlbumTxt = true;
	/**
	 * -1 matches no PL_Type, so a playlist tap with this default only hides the overlay.
	 */
	private int playlist_type = -1;
	private boolean isTypePlaylist = false;
	private  int albumType = -1;
	private String searchKeyword = null;
	private String searchkeywordBy = null;
	private String invoke_type = null;
	/**
	 * in and out are the fades used on show and hide; all three are loaded in initView.
	 */
	Animation wave_anim,in,out;
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public AlbumOverlayView(Context context) {
		super(context);
		// context must be assigned before initView, which uses it to load animations and inflate
		// the layout.
		this.context = context;
		initView();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public AlbumOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public AlbumOverlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Must be an Activity, because the footer handlers cast it to Activity to finish it, and any
	 * other Context would throw ClassCastException there.
	 */
	private Context context;

	private void initView() {
		ui = new UI();
		out = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out);
		in = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		wave_anim = AnimationUtils.loadAnimation(context, R.anim.sinking_in);
		// With a null root the inflated view is then attached by addView, so the overlay itself is
		// its parent.
		View view = LayoutInflater.from(context)
				.inflate(R.layout.album_imageviewer,null);
		addView(view);
		// Being clickable lets the overlay consume taps, so views underneath do not receive them
		// while it is shown.
		setClickable(true);
		// On click over the background, close it
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starts the fade-out, then sets GONE, so the view drops out of layout and stops
				// taking touches.
				startAnimation(out);
				setVisibility(View.GONE);
			}
		});
		
		//ui initialization
		ui.img = (ImageView) view.findViewById(R.id.albumLargeImg);
		ui.title = (TextView) view.findViewById(R.id.albumTitleText);
		ui.gotoalbum = (RelativeLayout) view.findViewById(R.id.bottom_footer);
		ui.closeBtn = (Button) view.findViewById(R.id.closeAlbumImageView);
		ui.gotoTextView = (TextView) view.findViewById(R.id.textView1);
		// The close button starts hidden, which leaves a background tap as the visible way to
		// dismiss.
		ui.closeBtn.setVisibility(View.GONE);
		ui.closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startAnimation(out);
				setVisibility(View.GONE);
				
			}
		});
		// On click over the go to album or playlist, open it
		ui.gotoalbum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hidden first, so the overlay is already gone whether or not a screen is launched
				// below.
				setVisibility(View.GONE);
				if (isTypePlaylist()) {
					// playlist condition
						switch (getPlaylist_type()) {
						case PL_Type.FEATURED_LIST:
							// Featured list: stores playlist_id and playlist_img in the default
							// preferences as well as passing playlist_id as an extra.
							SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				            SharedPreferences.Editor editor = pref.edit();
				            editor.putString("playlist_id", getAlbum_id());
				            editor.putString("playlist_img", getAlbum_url());
				            editor.commit();
				            Intent intent = new Intent(context, FeatureListDetail.class);
				            intent.putExtra("playlist_id",getAlbum_id());
				            context.startActivity(intent);
				            ((Activity) context).finish();
							break;
						// For example, isTypePlaylist true and playlist_type 2 store playlist_id
						// and myplaylist="myplaylist", then open MyTuneSongDetails.
						case PL_Type.MY_PLAYLIST:
							SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(context);
				            SharedPreferences.Editor editor1 = pref1.edit();
				            editor1.putString("playlist_id", getAlbum_id());
				            editor1.putString("myplaylist", "myplaylist");
				            editor1.commit();
				            Intent intent1 = new Intent(context, MyTuneSongDetails.class);
				            intent1.putExtra("playlist_id",getAlbum_id());
				            context.startActivity(intent1);
				            ((Activity) context).finish();
							break;
						// No extra is sent here; the target gets the id only through the
						// playlist_id preference.
						case PL_Type.MY_FAVORITE_PLAYLIST:
							SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(context);
				            SharedPreferences.Editor editor2 = pref2.edit();
				            editor2.putString("playlist_id", getAlbum_id());
				            editor2.putString("myplaylist", "myfabplaylist");
				            editor2.commit();
				            Intent intent2 = new Intent(context, MyTuneFavourateDetail.class);
				            context.startActivity(intent2);
				            ((Activity) context).finish();
							break;
						// Search playlist: the id goes through preferences while the keyword and
						// keyword-by values go as extras.
						case PL_Type.SEARCH_PLAYLIST:
							SharedPreferences pref3 = PreferenceManager.getDefaultSharedPreferences(context);
				            SharedPreferences.Editor editor3 = pref3.edit();
				            editor3.putString("playlist_id", getAlbum_id());
				            editor3.commit();
				            Intent intent3 = new Intent(context, SearchPlayListDetails.class);
				            intent3.putExtra("searchkeyword",getSearchKeyword());
				            intent3.putExtra("searchkeywordby",getSearchkeywordBy());
				            context.startActivity(intent3);
				            ((Activity) context).finish();
							break;
						// Unknown types, including the default -1, open nothing; the overlay just
						// stays hidden.
						default:
							break;
						}
				} else {
					// With no invoke_type set, an album tap only hides the overlay.
					if (getInvoke_type() != null) {
						// Both branches open LatestFilmDescriptionActivity with type, id, name and
						// cover; the search type adds the two keyword extras.
						if (getAlbumType() == Album_type.SEARCH_TYPE) {
							// add a extra value to invoke LatestFilmDescriptionActivity
							Intent i = new Intent(context,
									LatestFilmDescriptionActivity.class);
							i.putExtra("type", getInvoke_type());
							i.putExtra("searchkeyword", getSearchKeyword());
							i.putExtra("searchkeywordby", getSearchkeywordBy());
							i.putExtra("album_id", getAlbum_id());
							i.putExtra("album_name", getAlbum_title());
							i.putExtra("cover_image", getAlbum_url());
							context.startActivity(i);
							Activity activity = (Activity) context;
							// Replaces the default activity transition with the list fade
							// animations before the host finishes.
							activity.overridePendingTransition(
									R.anim.list_fade_in, R.anim.list_fade_out);
							activity.finish();
						} else {
							Intent i = new Intent(context,
									LatestFilmDescriptionActivity.class);
							i.putExtra("type", getInvoke_type());
							i.putExtra("album_id", getAlbum_id());
							i.putExtra("album_name", getAlbum_title());
							i.putExtra("cover_image", getAlbum_url());
							context.startActivity(i);
							Activity activity = (Activity) context;
							activity.overridePendingTransition(
									R.anim.list_fade_in, R.anim.list_fade_out);
							activity.finish();
						}
					}
				}
			}
		});
	}

	/**
	 * initilise overlay
	 */
	public void setupOverlay() {
		// Fades in and becomes visible before binding, so it shows at once while the image may
		// still be loading.
		startAnimation(in);
		setVisibility(View.VISIBLE);
	//technique for caching
		UrlImageViewHelper.setUrlDrawable(ui.img, getAlbum_url(), R.drawable.noimageavailable);
		ui.title.setText(getAlbum_title());
		// doHideAlbumTxt defaults to true, so the footer stays hidden unless a caller sets it
		// false before this call.
		if (!isDoHideAlbumTxt()) {
			ui.gotoalbum.setVisibility(View.VISIBLE);
		}else{
			ui.gotoalbum.setVisibility(View.GONE);
		}
		// The footer label follows isTypePlaylist, matching the branch the footer tap will take.
		if(isTypePlaylist()){
			ui.gotoTextView.setText("Go To Playlist >");
		}else{
		ui.gotoTextView.setText("Go To Album >");
		}
	}

	/**
	 * @return the album_title
	 */
	public String getAlbum_title() {
		return album_title;
	}

	/**
	 * @param album_title
	 *            the album_title to set
	 */
	public void setAlbum_title(String album_title) {
		// Read by setupOverlay for the title and sent as album_name on album navigation.
		this.album_title = album_title;
	}

	/**
	 * @return the album_url
	 */
	public String getAlbum_url() {
		return album_url;
	}

	/**
	 * @param album_url
	 *            the album_url to set
	 */
	public void setAlbum_url(String album_url) {
		// Used both as the cover image URL and as the cover_image or playlist_img value passed on
		// navigation.
		this.album_url = album_url;
	}

	/**
	 * @return the album_id
	 */
	public String getAlbum_id() {
		return album_id;
	}

	/**
	 * @param album_id
	 *            the album_id to set
	 */
	public void setAlbum_id(String album_id) {
		// Sent as album_id or stored as playlist_id, depending on the branch taken on a footer
		// tap.
		this.album_id = album_id;
	}

	/**
	 * @return the doHideAlbumTxt
	 */
	public boolean isDoHideAlbumTxt() {
		return doHideAlbumTxt;
	}

	/**
	 * @param doHideAlbumTxt
	 *            the doHideAlbumTxt to set
	 */
	public void setDoHideAlbumTxt(boolean doHideAlbumTxt) {
		this.doHideAlbumTxt = doHideAlbumTxt;
	}

	/**
	 * @return the invoke_type
	 */
	public String getInvoke_type() {
		return invoke_type;
	}

	/**
	 * @param invoke_type
	 *            the invoke_type to set
	 */
	public void setInvoke_type(String invoke_type) {
		this.invoke_type = invoke_type;
	}

	/**
	 * @return the playlist_type
	 */
	public int getPlaylist_type() {
		return playlist_type;
	}

	/**
	 * @param playlist_type
	 *            the playlist_type to set
	 */
	public void setPlaylist_type(int playlist_type) {
		this.playlist_type = playlist_type;
	}

	/**
	 * @return the isTypePlaylist
	 */
	public boolean isTypePlaylist() {
		return isTypePlaylist;
	}

	/**
	 * @param isTypePlaylist
	 *            the isTypePlaylist to set
	 */
	public void setTypePlaylist(boolean isTypePlaylist) {
		// Chooses between the playlist switch and the album branch on a footer tap, and sets the
		// footer label in setupOverlay.
		this.isTypePlaylist = isTypePlaylist;
	}

	/**
	 * @return the albumType
	 */
	public int getAlbumType() {
		return albumType;
	}

	/**
	 * @param albumType
	 *            the albumType to set
	 */
	public void setAlbumType(int albumType) {
		// Only compared with Album_type.SEARCH_TYPE; any other value takes the plain album branch.
		this.albumType = albumType;
	}

	/**
	 * @return the searchKeyword
	 */
	public String getSearchKeyword() {
		return searchKeyword;
	}

	/**
	 * @param searchKeyword
	 *            the searchKeyword to set
	 */
	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	/**
	 * @return the searchkeywordBy
	 */
	public String getSearchkeywordBy() {
		return searchkeywordBy;
	}

	/**
	 * @param searchkeywordBy
	 *            the searchkeywordBy to set
	 */
	public void setSearchkeywordBy(String searchkeywordBy) {
		this.searchkeywordBy = searchkeywordBy;
	}
	
}
