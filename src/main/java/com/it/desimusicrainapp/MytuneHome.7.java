package com.it.desimusicrainapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.desimusicrainapp.facebookshare.FBLogin;
import com.desimusicrainapp.facebookshare.FBPost;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.twittercontrol.TwitterModule;
import com.it.desimusicrainapp.views.AlbumOverlayView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen holding the user's favorite songs, favorite albums, favorite playlists and own playlists,
 * each with its own adapter; overlays are added onto mytune_parent.
 */
public class MytuneHome extends CommonSlide {
	String albumname;
	String songname;
	String songimage;
	Button cancel;
	RelativeLayout mytune_parent;
	ArrayList<HashMap<String, String>> arraylist;
	int page;
	private PopupWindow mpopup;
	private FBPost fbPost;
	private PullToRefreshListView list4;
	ProgressDialog mProgressDialog;
	private boolean doLoadMyFavSongs;
	int size;
	Intent intent;

	/**
	 * Song adapter backed by the activity's arraylist; it also holds the share popup and a network
	 * check.
	 */
	public class MyFavoriteSongsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts the activity's own arraylist field, not a list passed in.
			return arraylist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			return convertView;
		}

		public class ViewHolder {
			public Button popup;
			public RelativeLayout actionLayout;
			RelativeLayout ddLayout;
			public ImageView favoriteImageView;
			public ImageView unfavoriteImageView;
			public ImageView img_share, img_addto, playon;
			public Button unpopup;
		}
		
		protected void shareFunction() {
 
			// Inflated with no parent, so the layout's own root size is ignored; the PopupWindow
			// below sets MATCH_PARENT width and WRAP_CONTENT height instead.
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
						// The sms_body extra plus this MIME type route the message to a messaging
						// app; any exception while starting it shows the alert below.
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
					// Three paths: the feed dialog when isTypeFB holds, FBLogin when neither flag
					// holds, otherwise a direct wall post through fbPost.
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

					// The SMS and Twitter texts name albumname, while the Facebook text names
					// songname and uses songimage as its picture.
					final String stat =  "I am listening to album "
							+ albumname
							+ " via Desi Music on Android.";
					if (isNetworkAvailable()) {

						if (!Utils
								.isTwitterLoggedIn(MytuneHome.this)) {
							Intent intent01 = new Intent(
									MytuneHome.this, TwitterModule.class);
							// When not logged in, TwitterModule gets "nodata" instead of the
							// status text.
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
		 * True as soon as any network reports CONNECTED; false when the service or the network
		 * list is null, or when none is connected.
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
	 * Every getView call inflates a fresh itemnew1 row; convertView is never reused.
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
			name.setText(resultp.get("album_name"));
			fav_icon.setImageResource(R.drawable.red_heart);
			created_name.setText(resultp.get("cast"));
			like.setText(resultp.get("fav_count"));
			comment.setText(resultp.get("comment_count"));

			final String albumImg = (String) resultp.get("album_image");
			// A null image URL falls back to iconnn, which also serves as the placeholder while a
			// URL loads.
			if (albumImg != null) {
				Log.e("FAVALBUM", albumImg);
				UrlImageViewHelper.setUrlDrawable(flag, albumImg,
						R.drawable.iconnn);
			} else {
				flag.setImageResource(R.drawable.iconnn);
			}

			final String a_id = resultp.get("album_id");

			flag.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					Editor editor = settings.edit();
					// The same "myplaylist" key is written "myfabplaylist" and "myplaylist" by the
					// playlist adapters, so the last row tapped decides its value.
					editor.putString("myplaylist", "myfabalbum");
					editor.commit();
					// The name is re-read from data when tapped, while a_id was captured at bind
					// time.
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
					// Each tap adds a new overlay on top of mytune_parent.
					mytune_parent.addView(albumOverlayView);
					
				}
			});

			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Row data is looked up again at click time by position.
					HashMap<String, String> resultp = new HashMap<String, String>();

					resultp = data.get(position);
					Intent intent = new Intent(context,
							LatestFilmDescriptionActivity.class);
					intent.putExtra("album_id", resultp.get("album_id"));
					intent.putExtra("album_name", resultp.get("album_name"));
					intent.putExtra("cover_image", resultp.get("album_image"));
					intent.putExtra("type", Utils.INVOKE_FAVORITE);
					context.startActivity(intent);
					// Called right after startActivity so the push-left slide applies to this
					// transition.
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
			String plImg = (String) resultp.get("playlist_image");
			fav_icon.setImageResource(R.drawable.red_heart);
			// A missing playlist image shows iconnn, not blank_playlist_icon; formattedUrl then
			// stays null and the overlay receives null.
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
			// Captures the formatted URL so the overlay shows the same image as the row.
			final String formattedUrl = plImg;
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
					// MyTuneFavourateDetail gets no extras; the tapped playlist id reaches it only
					// through the "playlist_id" preference committed below.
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
			// The overlay below reuses this formatted URL rather than the raw "playlist_image"
			// value.
			final String formattedUrl = Utils.formatURL4Playlist(
					resultp.get("playlist_image")).toString();
			Log.e("PLAYLISTIMG", formattedUrl);
			// Every row must carry a "favflag" entry; only the exact string "true" shows the red
			// heart, any other value shows like_over.
			if (resultp.get("favflag").equals("true")) {
				fav_flag_icon.setImageResource(R.drawable.red_heart);
			} else {
				fav_flag_icon.setImageResource(R.drawable.like_over);
			}

			UrlImageViewHelper.setUrlDrawable(flag, formattedUrl,
					R.drawable.blank_playlist_icon);

			final String playlist_id = resultp.get("playlist_id");
			final String playlist_name = resultp.get("playlist_name");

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
					// The favorite-playlist adapter passes 3 here; this one passes 2.
					view.setPlaylist_type(2);
					view.setupOverlay();
					mytune_parent.addView(view);
					
				}
			});

			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					HashMap<String, String> resultp = new HashMap<String, String>();

					resultp = data.get(position);
					Intent intent = new Intent(context,
							MyTuneSongDetails.class);
					// The playlist id goes both as an intent extra and, below, as the
					// "playlist_id" preference; unlike the other adapters, finish() here comes
					// after the commit.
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
	 * Loads favorite songs in the background behind a progress dialog.
	 */
	private class MyFavourateSongs extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The adapter is cleared and page reset to 1 before the dialog shows, so a reload
			// always starts from the first page with an empty list.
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
			// The task ends only once doLoadMyFavSongs turns false; until then each pass calls
			// fetchCacheData_myFavoriteSong again on the background thread.
			while (doLoadMyFavSongs) {
				fetchCacheData_myFavoriteSong();
			}
			return null;
		}

	}
	
}
