package com.it.desimusicrainapp;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.desimusicrainapp.views.AlbumLoader;
import com.it.media.PlayerActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Activity that presents a film's album page. Holds an inner list adapter with
// its view holder, a background task that loads the songs and refreshes the
// screen, and the list click handler that queues a song for playback.
public class LatestFilmDescriptionActivity extends FacebookLogin implements
		View.OnClickListener {
	LazyAdapterNewSecond1 adapter;
	// Contain all IDs of database table to decide the
	// songID not already
	// present in database
	List<Integer> arrayList;
	private RelativeLayout parentView;
	PullToRefreshListView list;
	String album_id, songid, songname, albumname, albumimage;
	private ImageView favicon, favorite, unfavorite;
	private String commntCOunt;
	String favflag, afavcont;
	ProgressDialog mProgressDialog;
	DataBaseHandler baseHandler;
	DataBaseHandler db;
	int size;
	ArrayList<Integer> idList;
	int pos;
	ArrayList<HashMap<String, String>> arraylist1;
	ArrayList<Contact> imageArry;
	private TextView hearttxt, commenttxt;
	// Layout ID
	TextView likes, txtSelected, film, music, actors;
	Button btnnowplay;
	ArrayList<HashMap<String, String>> arraylist;
	ImageView img;
	ImageLoader1 imageLoader;
	private final Handler handler;
	private String _album_name, _album_image;
	String albumcast, albumdir, cast, getSingleData;

	// Adapter Decleration startup

	public class LazyAdapterNewSecond1 extends BaseAdapter {

		private final Context context;
		private final ArrayList<HashMap<String, String>> data;

		public LazyAdapterNewSecond1(Context context,
				ArrayList<HashMap<String, String>> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = LayoutInflater.from(context).inflate(
						android.R.layout.simple_list_item_1, parent, false);
			}
			TextView title = (TextView) row.findViewById(android.R.id.text1);
			title.setText(data.get(position).get("name"));
			return row;
		}

		public class ViewHolder {
			public ImageView playon, img_share, img_addto;

			public ImageView favoriteImageView;
			public ImageView unfavoriteImageView;
			public Button lyrics;
		}

	}

	// Getting Background data Content
	private class MySongLatestList extends AsyncTask<Void, Void, Void> {

		private AlbumLoader albumLoader;
		private boolean isOverlayDisplayed = false;

		@Override
		protected void onPreExecute() {

			// Old rows are dropped and the adapter detached before the reload so the list never
			// shows stale entries.
			if (arraylist.size() > 0) {
				arraylist.clear();
				list.setAdapter(null);

			}

			// A progress dialog is used when data is available, otherwise the album overlay;
			// isOverlayDisplayed records which one onPostExecute must remove.
			if (isDataAvailable()) {

				mProgressDialog = ProgressDialog.show(
						LatestFilmDescriptionActivity.this, null,
						"Just a few seconds");

			} else {

				albumLoader = new AlbumLoader(
						LatestFilmDescriptionActivity.this, _album_image,
						_album_name);
				albumLoader.show();
				parentView.addView(albumLoader);
				isOverlayDisplayed = true;

			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; all view updates wait for onPostExecute.
			fetchCacheData();
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			// Single and multiple data must be loaded before the fields below are read.
			getSingleData();
			getMultipleData();

			if (isOverlayDisplayed) {

				albumLoader.hide();
				parentView.removeView(albumLoader);

			} else {

				if (mProgressDialog != null && mProgressDialog.isShowing()) {

					mProgressDialog.dismiss();

				}

			}

			// favflag must be non-null here; a value other than "true" or "false" leaves the icons
			// unchanged.
			if (favflag.equals("true")) {

				favicon.setImageResource(R.drawable.red_heart);
				favorite.setVisibility(View.VISIBLE);
				unfavorite.setVisibility(View.GONE);

			} else if (favflag.equals("false")) {
				favicon.setImageResource(R.drawable.like_over);
				unfavorite.setVisibility(View.VISIBLE);
				favorite.setVisibility(View.GONE);
			}

			imageLoader = ImageLoader1
					.getInstance(getApplicationContext());

			// A missing or blank count shows as 0; a count of "12" gives " 12 users like it".
			if (afavcont == null || afavcont.trim().length() <= 0) {
				likes.setText(" 0 " + "users like it");
			} else {
				likes.setText(" " + afavcont + " " + "users like it");
			}

			film.setText(albumname);
			txtSelected.setText(albumname);

			if (afavcont == null || afavcont.trim().length() == 0) {
				hearttxt.setText("0");
			} else {
				hearttxt.setText(afavcont);
			}

			if (commntCOunt == null || commntCOunt.trim().length() == 0) {
				commenttxt.setText("0");
			} else {
				commenttxt.setText(commntCOunt);
			}

			if (albumcast != null) {
				actors.setText(albumcast);
			} else {
				actors.setText("No info available");
			}

			if (albumdir != null) {
				music.setText(albumdir);
			} else {
				music.setText("No info available");
			}

			UrlImageViewHelper.setUrlDrawable(img, albumimage,
					R.drawable.iconnn);

			adapter = new LazyAdapterNewSecond1(LatestFilmDescriptionActivity.this,
					arraylist);
			// Pull-to-refresh is turned off; reloading only happens through this task.
			list.setMode(PullToRefreshBase.Mode.DISABLED);
			list.setAdapter(adapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

					// Storing existing database table into arrayList
					List<Contact> contacts = baseHandler.getAllContacts();

					for (Contact cn : contacts) {
						imageArry.add(cn);
						idList.add(cn.getID());
					}

					size = idList.size();
					// Fetching Image url and song name, singer
					if (size != 0) {
						// Checking for song id
						pos = position - 1;

						String songimg = arraylist.get(pos).get("song_image");
						songname = arraylist.get(pos).get("name");
						album_id = arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");

						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");

						String favCount = arraylist.get(pos).get("favcount");
						String strfavflag = arraylist.get(pos).get("favfalg");
						String IsLyricsAvailable = arraylist.get(pos).get(
								"IsLyricsAvailable");

						// songid must be a numeric string here; anything else throws
						// NumberFormatException before the queue is touched.
						int songids = Integer.parseInt(songid);
						// add data for wait
						arraylist1 = new ArrayList<HashMap<String, String>>();
						// arraylist1 is a separate copy because onPreExecute clears arraylist on
						// the next reload, and the player screen still needs the full song list.
						arraylist1.addAll(arraylist);

						arrayList = getAllIDs();

						boolean exist = false;

						// Linear scan of the stored IDs; a match means the song is already queued
						// and it is not inserted a second time.
						for (int i = 0; i < arrayList.size(); i++) {
							if (arrayList.get(i) == songids) {
								exist = true;
								break;
							}

						}

						if (exist == true) {

							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(
									R.layout.custom_toast,
									(ViewGroup) findViewById(R.id.custom_toast_layout));

							// Creating the Toast object
							Toast toast = new Toast(getApplicationContext());

							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);

							text.setText("This song(s) already exists in the\nplayer queue.");

							// Centred, shifted 150 px down.
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);

							toast.show();

							Log.e("SONGSTATUS",
									"SONG ALREADY PRESENT IN THE PLAYLIST");

						} else {

							baseHandler.addContact(new Contact(songids,
									songname, singer, songurl, songimg,
									albumname, rate, vote, cast, music,
									album_id, strfavflag, IsLyricsAvailable));
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(
									R.layout.custom_toast,
									(ViewGroup) findViewById(R.id.custom_toast_layout));

							// Creating the Toast object
							Toast toast = new Toast(getApplicationContext());

							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);

							text.setText("Song(s) added \nto player queue.");

							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);

							toast.show();

						}

					} else {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.custom_toast,
								(ViewGroup) findViewById(R.id.custom_toast_layout));

						// Creating the Toast object
						Toast toast = new Toast(getApplicationContext());

						TextView text = (TextView) layout
								.findViewById(R.id.textToShow);

						text.setText("Song(s) added\n to player queue.");

						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);

						toast.show();

						pos = position - 1;

						String songimg = arraylist.get(pos).get("song_image");

						songname = arraylist.get(pos).get("name");

						album_id = arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");

						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");

						String favCount = arraylist.get(pos).get("favcount");
						String strfavflag = arraylist.get(pos).get("favflag");
						String IsLyricsAvailable = arraylist.get(pos).get(
								"IsLyricsAvailable");

						int songids = Integer.parseInt(songid);
						// add data for wait
						arraylist1 = new ArrayList<HashMap<String, String>>();
						arraylist1.addAll(arraylist);

						// Storing current song ID to database table
						SQLiteDatabase db = baseHandler.getWritableDatabase();
						db.delete("singleSong", null, null);
						ContentValues values = new ContentValues();
						values.put("_id", songid);
						db.insert("singleSong", null, values);
						db.close();

						arrayList = getAllIDs();

						// Any exception from the old player is swallowed so a player in a bad
						// state cannot stop the new song from starting.
						try {
							if (MyPlayer.mMediaPlayer != null) {
								MyPlayer.mMediaPlayer.pause();
								MyPlayer.mMediaPlayer.release();
							}
						} catch (Exception e) {

						}

						SharedPreferences.Editor editor1;
						SharedPreferences dat1 = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						editor1 = dat1.edit();

						editor1.putString("album_id", album_id);
						editor1.putString("playingWith", "blank");
						editor1.putString("playurl", songurl);
						// The new playback starts at index 0 of its own list.
						editor1.putString("pos", "0");
						editor1.commit();

						final Intent intent = new Intent(
								LatestFilmDescriptionActivity.this,
								MyPlayer.class);
						intent.putExtra("playurl", songurl);
						intent.putExtra("list", arraylist.get(pos));

						startService(intent);

						new proceedNewSong().execute();
						
						// After the service is started, the same song is also stored as the first
						// queue entry.
						baseHandler.addContact(new Contact(songids, songname,
								singer, songurl, songimg, albumname, rate,
								vote, cast, music, album_id, strfavflag,
								IsLyricsAvailable));
						btnnowplay.setVisibility(View.VISIBLE);

						btnnowplay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// A 0 ms delay posts the work to the next message-loop pass, after
								// this click has been handled.
								handler.postDelayed(new Runnable() {
									public void run() {

										SharedPreferences dat;
										SharedPreferences.Editor editor;
										dat = PreferenceManager
												.getDefaultSharedPreferences(getApplicationContext());
										editor = dat.edit();
										editor.putString("lastActivity",
												"latestfilm");
										editor.commit();

										Intent i = new Intent(
												LatestFilmDescriptionActivity.this,
												PlayerActivity.class);

										// Same one-row offset as pos, so the player opens on the
										// tapped song within arraylist1.
										i.putExtra("pos", position - 1);
										i.putExtra("list", arraylist1);
										startActivity(i);
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
										// This screen is closed so back navigation does not return
										// to it.
										finish();
									}
								}, 0);
							}
						});

					}

				}
			});

		}

	}

}
