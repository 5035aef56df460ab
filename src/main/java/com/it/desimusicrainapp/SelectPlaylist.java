/*
 * Lets a signed-in user pick one of their server playlists, or create a new one, and adds songs
 * passed in the launching Intent to it. onCreate reads the stored Facebook id; when it is empty
 * the screen hands off to MytuneFacebook, otherwise FetchPlayList fills a list from the local
 * MyPlaylist SQLite table, which generate first loads from the server when the table is empty.
 * Pulling down wipes the table and refetches page 1, and pulling up fetches the next page and
 * appends its rows. Tapping a row, or a successful create, posts the song ids on a background
 * thread: the whole "SongsId" list when the intent's "getTag" is "main", or the single "song_id"
 * when it is "adapter". The fields arraylist, page and getPlayListId carry state between these
 * steps.
 */
package com.it.desimusicrainapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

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

public class SelectPlaylist extends FacebookLogin {

	private static final ScheduledExecutorService worker = Executors
			.newSingleThreadScheduledExecutor();
	CreatePlayListAdapter adapter;
	private PullToRefreshListView list;
	/**
	 * Rows for the adapter, each a map with the keys fetchCacheData writes (playlist_id,
	 * playlist_name, favflag and so on); SongDetailsList assigns a new list here holding song maps
	 * instead.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Scratch values reused while parsing responses; each loop step in generate and
	 * SongDetailsList overwrites jsonobject with the current array element.
	 */
	JSONObject jsonobject;
	JSONArray jsonarray;
	private Button cancel;
	private Button done;
	private EditText plist_name;
	private ImageView playlist_btn;
	private String new_plist_name;
	ProgressDialog mProgressDialog;
	private String img = "a";

	private int i = 0;
	String user_id = "";
	private String getFacebook_UserId = "";
	String playListId = "";
	/**
	 * Id of the playlist the songs go to, set either from the create response or from the tapped
	 * row, and read by SongDetailsList.
	 */
	String getPlayListId = "";
	/**
	 * Replaced in onCreate by the intent's "SongsId" extra, which is null when the caller did not
	 * put it; sent whole when getTag is "main".
	 */
	ArrayList<String> arrayListOfSongsId = new ArrayList<String>();
	ArrayList<String> arrayListOfSongsIdFromNewPlayList = new ArrayList<String>();
	/**
	 * Collects song ids from every SongDetailsList run; nothing shown here ever clears it, so it
	 * only grows.
	 */
	ArrayList<String> arrayListOfSongsDetailsIdt = new ArrayList<String>();
	/**
	 * One-based page number for my_playlist requests: reset to 1 by FetchPlayList and by
	 * pull-down, raised by one on each pull-up.
	 */
	int page = 1;
	int max = 10;
	/**
	 * Cache table name, concatenated directly into every SQL statement in this class.
	 */
	String tableName = "MyPlaylist";
	private LogoutReceiver logoutReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Installs DesimusicException as the default handler for uncaught exceptions,
		// process-wide, so it covers the worker threads started here too.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));

		setContentView(R.layout.select_playlist);
		logoutReceiver = new LogoutReceiver(SelectPlaylist.this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// The field's initial empty string is the default, so a missing "facebook_uid" key leaves
		// the id as "".
		getFacebook_UserId = preferences.getString("facebook_uid",
				getFacebook_UserId);
		cancel = (Button) findViewById(R.id.cancel_btn);
		done = (Button) findViewById(R.id.done);
		plist_name = (EditText) findViewById(R.id.plist_name);
		playlist_btn = (ImageView) findViewById(R.id.playlist_btn);
		mProgressDialog = new ProgressDialog(SelectPlaylist.this);
		list = (PullToRefreshListView) findViewById(R.id.selectPlaylistlistView1);
		arraylist = new ArrayList<HashMap<String, String>>();
		arrayListOfSongsId = this.getIntent().getStringArrayListExtra("SongsId");
		// An empty id means nobody is signed in, so this screen closes and the sign-in screen
		// opens instead of loading playlists; the click listeners below are still attached in both
		// cases.
		if (getFacebook_UserId.equals("")) {
			finish();
			Intent i = new Intent(SelectPlaylist.this, MytuneFacebook.class);
			startActivity(i);
		} else {
			new FetchPlayList().execute();
		}

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new_plist_name = plist_name.getText().toString();
				// An empty name only shows an inline error and sends nothing; otherwise the field
				// is cleared and the playlist is created as public ("yes").
				if (new_plist_name.equals("")) {
					plist_name.setError("Enter PlayList Name");
				} else {
					plist_name.setText("");
					String[] data = new String[1];
					data[0] = "";
					data[0] = new_plist_name;
					data[0] = first_name;
					// sendCreateData declares a checked Exception from building the JSON and the
					// entity; it is printed here and nothing else happens.
					try {
						sendCreateData(getFacebook_UserId, "create_playlist",
								new_plist_name, "yes");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		playlist_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The image button swaps itself for the name field so the user can type a new
				// playlist name.
				playlist_btn.setVisibility(View.GONE);
				plist_name.setVisibility(View.VISIBLE);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Posts {user_id, request_type, playlist_name, public} as JSON through AsyncHttpClient; the
	 * callbacks run on the main thread, so they can drive the progress dialog and toasts. On
	 * success the returned playlist_id becomes current, the songs chosen by getTag are posted to
	 * it, and the activity finishes.
	 */
	protected void sendCreateData(String fb_id, String request_type,
			String playList_name, String sPublic) throws Exception {
		final JSONObject json = new JSONObject();
		json.put("user_id", fb_id);
		json.put("request_type", request_type);
		json.put("playlist_name", playList_name);
		json.put("public", sPublic);
		StringEntity se = new StringEntity(json.toString());
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(this, Common.commonurl, se, "application/json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// The dialog appears when the request starts; onFinish, onFailure and
						// onSuccess each dismiss it if it is still showing.
						mProgressDialog
								.setMessage("Creating new playlist..");
						mProgressDialog.setIndeterminate(false);
						mProgressDialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (mProgressDialog.isShowing()
								&& mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);
						if (mProgressDialog.isShowing()
								&& mProgressDialog != null) {
							mProgressDialog.dismiss();
						}

						// The failure toast shows the raw response body decoded as UTF-8, or
						// "Unknown" when the server sent no body.
						String err_msg = "Unknown";
						try {
							if (responseBody != null) {
								String result = new String(responseBody, "UTF-8");
								err_msg = result;
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} finally {
							Toast.makeText(SelectPlaylist.this,
									"Unable to create playlist! Reason: "
											+ err_msg, Toast.LENGTH_LONG)
									.show();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						if (mProgressDialog.isShowing()
								&& mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						String result = null;
						try {
							result = new String(responseBody, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} finally {
							if (result != null) {
								try {
									JSONObject obj = new JSONObject(result);
									// A reply without "playlist_id" throws JSONException, which
									// the catch below prints, skipping the add, the finish and the
									// success toast.
									playListId = obj.getString("playlist_id");
									getPlayListId = playListId;
									MyTunePref.setMyPlayListReload(
											SelectPlaylist.this, true);
									String getTag = getIntent()
											.getStringExtra("getTag");
									// getTag picks what to add: "main" sends every id from
									// SongsId, "adapter" wraps the single song_id in a one-element
									// array, and any other tag adds nothing but still finishes and
									// shows the toast.
									if (getTag.equals("main")) {
										String[] arr = new String[arrayListOfSongsId
												.size()];
										// The list is copied into an array and then into a
										// JSONArray, so ids ["12","40"] go out as songs_id
										// ["12","40"].
										arr = arrayListOfSongsId.toArray(arr);
										JSONArray mJSONArray = new JSONArray(
												Arrays.asList(arr));
										sendAddData(getFacebook_UserId,
												"add_songs", getPlayListId,
												mJSONArray);
									} else if (getTag.equals("adapter")) {
										String getSong_id = getIntent()
												.getStringExtra("song_id");
										ArrayList<String> arrayList = new ArrayList<String>();
										arrayList.add(getSong_id);
										String[] arr = new String[arrayList
												.size()];
										arr = arrayList.toArray(arr);
										JSONArray mJSONArray = new JSONArray(
												Arrays.asList(arr));
										AddSingleData(getFacebook_UserId,
												"add_songs", getPlayListId,
												mJSONArray);
									}
									// The add runs on its own thread with final copies of its
									// arguments, so it keeps going after the activity closes; this
									// toast appears before the server has replied.
									finish();
									Toast toast = Toast.makeText(
											SelectPlaylist.this,
											"Song(s) added to playlist",
											Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 150);
									toast.show();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
	}

	/**
	 * Sends {user_id, request_type, playlist_id, songs_id} synchronously on a new thread with
	 * DefaultHttpClient, reads the whole reply, and toasts its "message" field.
	 */
	protected void sendAddData(final String fb_id, final String request_type,
			final String playList_id, final JSONArray songListId) {
		final Thread t = new Thread() {

			@Override
			public void run() {
				// Looper.prepare() gives this worker thread a Looper so Toast.makeText can be
				// called from it; Looper.loop() at the end blocks, so the thread keeps running
				// after the request while the toast shows.
				Looper.prepare();
				HttpClient client = new DefaultHttpClient();
				// 1000 ms bounds only the time to open the connection; no read timeout is set
				// here.
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						1000);
				HttpResponse response;
				JSONObject json = new JSONObject();

				try {
					HttpPost post = new HttpPost(Common.commonurl);
					json.put("user_id", fb_id);
					json.put("request_type", request_type);
					json.put("playlist_id", playList_id);
					json.put("songs_id", (JSONArray) songListId);
					StringEntity se = new StringEntity(json.toString());
					se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					post.setEntity(se);
					response = client.execute(post);

					/* Checking response */
					if (response != null) {
						InputStream in = response.getEntity().getContent(); // Get
																			// the
																			// data
																			// in
																			// the
																			// entity
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in), 8);
						// Lines are rejoined with "\n" after each, so the rebuilt body parses the
						// same as the original JSON.
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						in.close();
						jsonString = sb.toString();
						jObj = new JSONObject(jsonString);
						String message = jObj.getString("message");
						Toast toast = Toast.makeText(SelectPlaylist.this,
								message, 2000);
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A long toast shows for 3.5 s; then the looper quits and the thread ends.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Looper.myLooper().quit();
					}
				}, 4000);
				Looper.loop();
			}
		};

		t.start();
	}

	/**
	 * Same request and reply handling as sendAddData, but the request body is logged under
	 * "ADDTOPL" first; callers use it for a single song when getTag is "adapter".
	 */
	protected void AddSingleData(final String fb_id,
			final String request_type, final String playList_id,
			final JSONArray songListId) {
		final Thread t = new Thread() {

			@Override
			public void run() {
				// Gives this worker thread a Looper so it can show a toast; the delayed quit below
				// ends Looper.loop() and the thread.
				Looper.prepare();
				HttpClient client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						1000);
				HttpResponse response;
				JSONObject json = new JSONObject();

				try {
					HttpPost post = new HttpPost(Common.commonurl);
					json.put("user_id", fb_id);
					json.put("request_type", request_type);
					json.put("playlist_id", playList_id);
					json.put("songs_id", (JSONArray) songListId);
					Log.e("ADDTOPL", json.toString());
					StringEntity se = new StringEntity(json.toString());
					se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					post.setEntity(se);
					response = client.execute(post);

					/* Checking response */
					if (response != null) {
						InputStream in = response.getEntity().getContent(); // Get
																			// the
																			// data
																			// in
																			// the
																			// entity
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						in.close();
						jsonString = sb.toString();
						jObj = new JSONObject(jsonString);
						String message = jObj.getString("message");
						Toast toast = Toast.makeText(SelectPlaylist.this,
								message, 2000);
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A long toast shows for 3.5 s; then the looper quits and the thread ends.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Looper.myLooper().quit();
					}
				}, 4000);
				Looper.loop();
			}
		};

		t.start();
	}

	// //////////////////////FETCHING SAVED PLAYLIST/////////////
	public void empty() {
		DataBaseHelper myDbHelper = new DataBaseHelper(SelectPlaylist.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();

		String deleteQuery = "DELETE FROM " + tableName;
		db.execSQL(deleteQuery);

		db.close();
		myDbHelper.close();
		arraylist.clear();
	}

	/**
	 * Pull-down path: wipe the cache, then fetch the page the caller has just set to 1.
	 */
	public void reload() {
		empty();
		generate();
	}

	/**
	 * True when the table has at least one row, checked by whether the cursor can move to its
	 * first row.
	 */
	public boolean isCacheGenerated(SQLiteDatabase db) {
		String selectQuery = "SELECT * FROM " + tableName;

		Cursor c = db.rawQuery(selectQuery, null);
		return (c.moveToFirst());
	}

	/**
	 * Opens the database (an SQLException is rethrown unchanged), calls generate when the table is
	 * empty, then reads every row into arraylist. It runs both from FetchPlayList's background
	 * thread and from the refresh runnable on the main thread.
	 */
	public void fetchCacheData() {
		DataBaseHelper myDbHelper = new DataBaseHelper(SelectPlaylist.this);
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		boolean r = isCacheGenerated(db);
		db.close();
		// The readable handle is closed before generate opens its own writable one, and a fresh
		// handle is opened afterwards to read the new rows.
		if (r == false)
			generate();

		db = myDbHelper.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + tableName;
		Cursor cursor = db.rawQuery(selectQuery, null);

		// Cleared before refilling, so repeated calls replace the rows rather than doubling them.
		arraylist.clear();
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Column names are mapped back to the adapter's keys, e.g. column playlistId becomes
			// key playlist_id and favFlag becomes favflag.
			map.put("playlist_id",
					cursor.getString(cursor.getColumnIndex("playlistId")));
			map.put("playlist_name",
					cursor.getString(cursor.getColumnIndex("playlistName")));
			map.put("created_by_name",
					cursor.getString(cursor.getColumnIndex("creatorName")));
			map.put("fav_count",
					cursor.getString(cursor.getColumnIndex("favCount")));
			map.put("comment_count",
					cursor.getString(cursor.getColumnIndex("commentCount")));
			map.put("playlist_lastupdate",
					cursor.getString(cursor.getColumnIndex("lastUpdate")));
			map.put("playlist_image",
					cursor.getString(cursor.getColumnIndex("playlistImage")));
			map.put("favflag",
					cursor.getString(cursor.getColumnIndex("favFlag")));
			arraylist.add(map);
		}
		cursor.close();
		db.close();
		myDbHelper.close();
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate() {
		// The refresh runnable calls this on the main thread, so the calling thread's StrictMode
		// policy is set to permitAll; from API 11 on, network use on the main thread would
		// otherwise throw NetworkOnMainThreadException.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		DataBaseHelper myDbHelper = new DataBaseHelper(SelectPlaylist.this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		try {
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 1000);
			HttpResponse response;
			JSONObject json = new JSONObject();

			HttpPost post = new HttpPost(Common.commonurl);
			json.put("user_id", getFacebook_UserId);
			json.put("request_type", "my_playlist");
			json.put("max", "10");
			json.put("page", page);
			try {
				StringEntity se = new StringEntity(json.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				post.setEntity(se);

				try {
					response = client.execute(post);
					/* Checking response */

					if (response != null) {
						InputStream in = response.getEntity().getContent(); // Get
																			// the
																			// data
																			// in
																			// the
																			// entity
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line + "\n");
						}
						in.close();
						String jsonString2 = sb.toString();
						jsonobject = new JSONObject(jsonString2);
						jsonarray = jsonobject
								.getJSONArray("playlist_details");
						for (int i = 0; i < jsonarray.length(); i++) {
							@SuppressWarnings("unused")
							HashMap<String, String> map = new HashMap<String, String>();
							jsonobject = jsonarray.getJSONObject(i);

							ContentValues values = new ContentValues();

							// Server keys are renamed to table columns here, e.g.
							// playlist_lastupdate goes into lastUpdate; fetchCacheData applies the
							// reverse mapping.
							values.put("playlistId",
									jsonobject.getString("playlist_id"));

							values.put("playlistName",
									jsonobject.getString("playlist_name"));

							values.put("creatorName",
									jsonobject.getString("created_by_name"));

							values.put("favCount",
									jsonobject.getString("fav_count"));
							values.put("commentCount",
									jsonobject.getString("comment_count"));

							values.put("playlistImage",
									jsonobject.getString("playlist_image"));

							values.put("lastUpdate",
									jsonobject.getString("playlist_lastupdate"));

							values.put("favFlag",
									jsonobject.getString("fav_flag"));

							// Inserting Row

							db.insert(tableName, null, values);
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
			// Runs even after a JSON or I/O failure, so the database and helper are closed on
			// every path out of the method.
			db.close();
			myDbHelper.close();
		}

	}

	/**
	 * Fetches up to 500 songs (page 1) of getPlayListId, building song maps in a fresh arraylist
	 * and recording each song_id; onPostExecute does nothing with the result. Started from the row
	 * click, it runs alongside the add thread.
	 */
	private class SongDetailsList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg) {

			arraylist = new ArrayList<HashMap<String, String>>();
			try {
				HttpClient client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						1000);
				HttpResponse response;
				JSONObject json = new JSONObject();
				HttpPost post = new HttpPost(Common.commonurl);
				json.put("user_id", getFacebook_UserId);
				json.put("playlist_id", getPlayListId);
				json.put("request_type", "playlist_songs");
				json.put("max", "500");
				json.put("page", "1");
				try {
					StringEntity se = new StringEntity(json.toString());
					se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					post.setEntity(se);

					try {
						response = client.execute(post);
						/* Checking response */

						if (response != null) {
							InputStream in = response.getEntity().getContent(); // Get
																				// the
																				// data
																				// in
																				// the
																				// entity
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(in), 8);
							StringBuilder sb = new StringBuilder();
							String line = null;
							while ((line = reader.readLine()) != null) {
								sb.append(line + "\n");
							}
							in.close();
							String jsonString2 = sb.toString();
							jsonobject = new JSONObject(jsonString2);
							jsonarray = jsonobject.getJSONArray("song_details");
							for (int i = 0; i < jsonarray.length(); i++) {
								HashMap<String, String> map = new HashMap<String, String>();
								jsonobject = jsonarray.getJSONObject(i);
								String id = jsonobject.getString("song_id");
								arrayListOfSongsDetailsIdt.add(id);
								map.put("song_id",
										jsonobject.getString("song_id"));
								map.put("song_name",
										jsonobject.getString("song_name"));
								map.put("singers",
										jsonobject.getString("singers"));
								map.put("fav_count",
										jsonobject.getString("fav_count"));
								map.put("vote", jsonobject.getString("vote"));
								map.put("song_image",
										jsonobject.getString("song_image"));
								arraylist.add(map);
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

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

		}
	}

	private class FetchPlayList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog replaces the one built in onCreate, and it is the one onPostExecute
			// dismisses.
			mProgressDialog = new ProgressDialog(SelectPlaylist.this);
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// show progressdialog
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg) {
			// Starts every initial load from page 1 before reading the cache, or filling it when
			// it is empty.
			page = 1;
			fetchCacheData();
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Bound after the background load so the adapter sees the filled list; Mode.BOTH
			// enables both pull-down refresh and pull-up paging.
			adapter = new CreatePlayListAdapter(SelectPlaylist.this, arraylist);
			list.setAdapter(adapter);
			list.setMode(Mode.BOTH);
			list.setOnRefreshListener(new OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					DateUtils.formatDateTime(
							getApplicationContext(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					final Mode mode = refreshView.getCurrentMode();
					// The 200 ms delayed post runs the work on the main thread through the list's
					// handler, which is why generate relaxes StrictMode.
					list.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Pull-down resets to page 1 and rebuilds the cache; pull-up only
							// fetches the next page and re-reads the whole table.
							if (mode == Mode.PULL_DOWN_TO_REFRESH) {
								page = 1;
								reload();
								fetchCacheData();
							} else if (mode == Mode.PULL_UP_TO_REFRESH) {
								page++;
								generate();
								fetchCacheData();
							}
							((ListView) list.getRefreshableView())
									.setStackFromBottom(true);
							// Hides the refresh indicator; without this call the header or footer
							// spinner would stay visible.
							list.onRefreshComplete();
						}
					}, 200);

				}

			});

			mProgressDialog.dismiss();

			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// finish() only schedules the close, so the rest of this handler still runs;
					// the playlist id is read from the tapped row's createPlayListId text view,
					// not from arraylist.
					finish();

					TextView pid = (TextView) view
							.findViewById(R.id.createPlayListId);
					getPlayListId = pid.getText().toString();
					new SongDetailsList().execute();
					String getTag = getIntent().getStringExtra("getTag");
					// Same tag choice as after a create: "main" posts all SongsId entries,
					// "adapter" posts the one song_id, and any other tag posts nothing.
					if (getTag.equals("main")) {
						String[] arr = new String[arrayListOfSongsId.size()];
						arr = arrayListOfSongsId.toArray(arr);
						JSONArray mJSONArray = new JSONArray(Arrays.asList(arr));
						sendAddData(getFacebook_UserId, "add_songs",
								getPlayListId, mJSONArray);
					} else if (getTag.equals("adapter")) {
						String getSong_id = getIntent().getStringExtra(
								"song_id");
						ArrayList<String> arrayList = new ArrayList<String>();
						arrayList.add(getSong_id);
						String[] arr = new String[arrayList.size()];
						arr = arrayList.toArray(arr);
						JSONArray mJSONArray = new JSONArray(Arrays.asList(arr));
						AddSingleData(getFacebook_UserId, "add_songs",
								getPlayListId, mJSONArray);
					}

				}
			});

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
