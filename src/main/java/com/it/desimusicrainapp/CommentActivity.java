/*
 * Shows the comments for one album or one playlist and lets a signed-in user post a new one to
 * Common.commonurl. onCreate reads the "flag" extra and starts one of two AsyncTasks. The album
 * path goes through fetchCacheData, which reads a local SQLite "Comment" table keyed by album_id
 * and calls generate to download rows when that table has none. The playlist path posts a request
 * and parses the JSON straight into arraylist. A post goes out through AsyncHttpClient, reruns the
 * matching loader when the reply's "status" is true, and sets isReloadRequired, which
 * processBackNavigation later turns into MyTunePref reload flags along with returning the comment
 * count as the activity result.
 */
package com.it.desimusicrainapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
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
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.views.ShowcaseView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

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
 * arraylist is the one list shared by both loader tasks, the cache methods and the adapter, so any
 * method that clears or replaces it changes what the next adapter shows.
 */
@SuppressLint("ResourceAsColor")
public class CommentActivity extends FacebookLogin {
	Button back_btn, comment_add, comment_post;
	ImageView ImageViewSearch, ImageViewRadio, ImageViewMore, ImageViewtop10,
			imageViewLatest;
	Dialog dia;
	ProgressDialog mProgressDialog;
	/**
	 * Each row is a map with the keys "name", "comment", "date" and "profile_url". Both loaders
	 * replace it with a new list at the start of doInBackground and reverse it before handing it
	 * to CommentsAdapter.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	CommentsAdapter adapter;
	LinearLayout face;
	/**
	 * Reused inside the parse loops: it first holds the whole response object and is then
	 * overwritten with each element of the "comments" array.
	 */
	JSONObject jsonobject;
	JSONArray jsonarray;
	String album_id, album_name;
	String playlist_id;
	String getFacebook_UserId = "";
	/**
	 * Sent as "page" and "max" in the album request built by generate. MyAlbumCommentsList resets
	 * page to 1 before every load, and nothing in this class changes max from 100.
	 */
	int page = 1, max = 100;
	/**
	 * Cached rows are matched on the orderId column against album_id, so every album's comments
	 * share this one table.
	 */
	String tableName = "Comment";
	private PullToRefreshListView list;
	private ShowcaseView showcaseView;
	private LogoutReceiver logoutReceiver;
	private Animation animation;
	private RelativeLayout parent;
	/**
	 * Kept as a String because it is put into the result intent as is. It becomes the row count in
	 * fetchCacheData or the array length in the loaders.
	 */
	private String comment_count = "0";
	private TextView albumNameTxt;
	/**
	 * Static, so its value is shared by every instance of this activity. It holds the last
	 * "callback" extra read in onCreate (-1 when absent) and chooses which reload flag is set on
	 * the way back.
	 */
	private static int callback = -1;
	/**
	 * Becomes true only after a post whose reply has "status" true. A later rejected or failed
	 * post sets it back to false, so only the outcome of the last post counts.
	 */
	private boolean isReloadRequired = false;
	/**
	 * "albumComments" or "playlistComments" selects the album or playlist path both when loading
	 * and when posting; any other value loads and posts nothing.
	 */
	String flag;
	/**
	 * Created once in onCreate and reused for every post, so only one "Adding comment.." dialog
	 * exists per activity.
	 */
	ProgressDialog postProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		Log.i("Activity---", "CommentActivity");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		this.logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		showcaseView = new ShowcaseView(CommentActivity.this);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// The stored facebook_uid is sent as user_id for posts and playlist loads; it stays the
		// empty string when the preference was never saved.
		getFacebook_UserId = sharedPreferences.getString("facebook_uid",
				getFacebook_UserId);
		postProgressDialog = new ProgressDialog(CommentActivity.this);
		parent = (RelativeLayout) findViewById(R.id.comment_parent);
		animation = AnimationUtils.loadAnimation(CommentActivity.this,
				R.anim.shake);

		callback = getIntent().getIntExtra("callback", -1);
		album_id = getIntent().getStringExtra("album_id");
		playlist_id = getIntent().getStringExtra("playlist_id");
		flag = getIntent().getStringExtra("flag");
		list = (PullToRefreshListView) findViewById(R.id.commentlist);

		comment_add = (Button) findViewById(R.id.comment_add);
		comment_post = (Button) findViewById(R.id.comment_post);
		back_btn = (Button) findViewById(R.id.back_btn);

		albumNameTxt = (TextView) findViewById(R.id.albumNameTxt);

		// Both branches put the "name" extra in the title. The album branch reads through the
		// local cache, while the playlist branch always goes to the network.
		if (flag.equals("albumComments")) {
			album_name = getIntent().getStringExtra("name");
			albumNameTxt.setText(album_name);
			new MyAlbumCommentsList().execute();
		} else if (flag.equals("playlistComments")) {
			album_name = getIntent().getStringExtra("name");
			albumNameTxt.setText(album_name);
			new MyPlaylistCommentsList().execute();
		}

		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				processBackNavigation();
			}

		});
		comment_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The post button is hidden on every tap of +, whether or not the user is signed
				// in.
				comment_post.setVisibility(View.INVISIBLE);
				// With a user id the comment dialog opens, after hiding the empty-list showcase if
				// it is still on screen. Without one the sign-in activity is started and this
				// activity finishes, so no unsent text or loaded list is kept.
				if (Utils.getUserID(CommentActivity.this) != null) {
					if (!showcaseView.isShowCaseHidden()) {
						showcaseView.hide();
					}
					addNewComment();
				} else {
					Intent i = new Intent(CommentActivity.this,
							MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					CommentActivity.this.finish();
				}
			}

		});
	}

	/**
	 * Called from the back button and from the hardware back key. Each of the cases 20 to 24 maps
	 * to its own reload flag, and any other value, including the default -1, marks the
	 * latest-album screens the same way as case 21. For example, callback 22 after a successful
	 * post sets only FavPlaylistReload, and with isReloadRequired false no flag is touched at all.
	 */
	protected void processBackNavigation() {
		switch (callback) {
		case 20:
			if (isReloadRequired) {
				MyTunePref.setFeaturedPlaylistReload(CommentActivity.this, true);
			}
			break;
		case 22:
			if (isReloadRequired) {
				MyTunePref.setFavPlaylistReload(CommentActivity.this, true);
			}
			break;
		case 23:
			if (isReloadRequired) {
				MyTunePref.setMyPlayListReload(CommentActivity.this, true);
			}
			break;
		case 21:
			if (isReloadRequired) {
				MyTunePref.setLatestAlbumReload(CommentActivity.this, true);
				MyTunePref.setLatestDetailsAlbumReload(CommentActivity.this,
						true);
			}
			break;
		case 24:
			if (isReloadRequired) {
				MyTunePref.setSearchPlaylistReload(CommentActivity.this, true);
			}
			break;
		default:
			if (isReloadRequired) {
				MyTunePref
						.setLatestAlbumReload(CommentActivity.this, true);
				MyTunePref.setLatestDetailsAlbumReload(CommentActivity.this,
						true);
			}
			break;
		}
		// The result is RESULT_OK every time, even when nothing was posted, so callers must read
		// "count" rather than the result code.
		Intent resultIntent = new Intent();
		// The count is passed as a String; it stays "0" when no comments were loaded.
		resultIntent.putExtra("count",comment_count);
		setResult(RESULT_OK, resultIntent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Builds a new translucent dialog on each call and stores it in dia, which both button
	 * handlers dismiss. SOFT_INPUT_ADJUST_RESIZE lets the dialog shrink so the keyboard does not
	 * cover the input.
	 */
	protected void addNewComment() {

		dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dia.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dia.setContentView(R.layout.dialogcomm);

		final EditText ed = (EditText) dia.findViewById(R.id.ed);
		View btnPost = dia.findViewById(R.id.dialogcommpost);
		View btnCancel = dia.findViewById(R.id.dialogcommcancle);

		btnPost.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String getComments = ed.getText().toString();

				// Input that is empty or only whitespace is refused with a toast and the dialog
				// stays open. Any other text is sent untrimmed, and the dialog is dismissed right
				// away, before the server replies.
				if (getComments.trim().length() != 0) {
					if (flag.equals("albumComments")) {
						try {
							sendAlbumCommentsData("album_comment",
									getFacebook_UserId, album_id, getComments);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (flag.equals("playlistComments")) {
						try {
							sendPlaylistCommentsData("playlist_comment",
									getFacebook_UserId, playlist_id,
									getComments);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					dia.dismiss();
				} else {
					Toast.makeText(CommentActivity.this,
							"Please type you opinion!!", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dia.dismiss();
			}
		});

		dia.show();

	}

	/**
	 * Posts one album comment as a JSON body with user_id, request_type, album_id and comments.
	 * The request runs asynchronously, and the handler below updates isReloadRequired and reloads
	 * the list according to the reply.
	 */
	protected void sendAlbumCommentsData(String request_type,
			String user_id, String album_id, String comment)
			throws JSONException, UnsupportedEncodingException {

		JSONObject json = new JSONObject();
		json.put("user_id", user_id);
		json.put("request_type", request_type);
		json.put("album_id", album_id);
		json.put("comments", comment);

		StringEntity se = new StringEntity(json.toString());

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(CommentActivity.this, Common.commonurl, se,
				"application/json", new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// empty() runs as the request starts, deleting the cached rows for
						// album_id and clearing arraylist, so the reload after a successful post
						// has to download the comments again.
						empty();
						postProgressDialog.setMessage("Adding comment..");
						postProgressDialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (postProgressDialog.isShowing()
								|| postProgressDialog != null) {
							postProgressDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);

						if (postProgressDialog.isShowing()
								|| postProgressDialog != null) {
							postProgressDialog.dismiss();
						}

						String response = null;
						try {
							// When responseBody is null the String constructor throws; the return
							// inside finally then discards that exception and leaves the handler,
							// so isReloadRequired keeps its earlier value.
							response = new String(responseBody, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} finally {

							if (response == null)
								return;

							Log.e("COMMENTRESP", response);

							JSONObject commentResp;
							try {
								commentResp = new JSONObject(response);
								// getBoolean throws JSONException if "status" is missing or not a
								// boolean, and that case also leaves isReloadRequired unchanged.
								boolean getStatus = commentResp
										.getBoolean("status");
								if (getStatus) {
									isReloadRequired = true;
									// A new task is started for each successful post, so the list
									// is refreshed from the server, which now includes the new
									// comment.
									new MyAlbumCommentsList().execute();
								} else {
									isReloadRequired = false;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);

						if (postProgressDialog.isShowing()
								|| postProgressDialog != null) {
							postProgressDialog.dismiss();
						}
						// A failed request always clears the reload flag; the toast shows the raw
						// body only when one could be decoded.
						isReloadRequired = false;

						String response = null;
						try {
							response = new String(responseBody, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} finally {

							if (response == null)
								return;

							Toast.makeText(CommentActivity.this,
									"ERROR:" + response, Toast.LENGTH_LONG)
									.show();
						}
					}
				});
	}

	/**
	 * Follows the same flow as sendAlbumCommentsData but sends playlist_id and reloads
	 * MyPlaylistCommentsList on success. Its onStart still calls empty(), which deletes cached
	 * rows keyed by album_id rather than by playlist_id.
	 */
	protected void sendPlaylistCommentsData(String request_type,
			String user_id, String playlist_id, String comment)
			throws JSONException, UnsupportedEncodingException {

		JSONObject json = new JSONObject();
		json.put("user_id", user_id);
		json.put("request_type", request_type);
		json.put("playlist_id", playlist_id);
		json.put("comments", comment);

		StringEntity se = new StringEntity(json.toString());

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(CommentActivity.this, Common.commonurl, se,
				"application/json", new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						empty();
						postProgressDialog.setMessage("Adding comment..");
						postProgressDialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (postProgressDialog.isShowing()
								|| postProgressDialog != null) {
							postProgressDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);

						if (postProgressDialog.isShowing()
								|| postProgressDialog != null) {
							postProgressDialog.dismiss();
						}

						String response = null;
						try {
							response = new String(responseBody, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} finally {

							if (response == null)
								return;

							Log.e("COMMENTRESP", response);

							JSONObject commentResp;
							try {
								commentResp = new JSONObject(response);
								boolean getStatus = commentResp
										.getBoolean("status");
								if (getStatus) {
									isReloadRequired = true;
									new MyPlaylistCommentsList().execute();
								} else {
									isReloadRequired = false;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);

						if (postProgressDialog.isShowing()
								|| postProgressDialog != null) {
							postProgressDialog.dismiss();
						}
						isReloadRequired = false;

						String response = null;
						try {
							response = new String(responseBody, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} finally {

							if (response == null)
								return;
							Toast.makeText(CommentActivity.this,
									"ERROR:" + response,
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * Deletes the cache rows for the current album_id and clears arraylist in the finally block,
	 * so the list is emptied even when the delete throws. Exceptions from the delete are
	 * swallowed.
	 */
	public void empty() {
		DataBaseHelper myDbHelper;
		myDbHelper = new DataBaseHelper(CommentActivity.this);
		final SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			final String deleteQuery = "DELETE FROM " + tableName
					+ " where orderId = ?";
			// String.valueOf on a null album_id, as in the playlist flow, binds the text "null",
			// so only rows stored under that text are matched.
			db.execSQL(deleteQuery, new Object[] { String.valueOf(album_id) });
		} catch (Exception e) {
		} finally {
			db.close();
			myDbHelper.close();
			if (arraylist != null || arraylist.size() > 0) {
				arraylist.clear();
			}
		}
	}

	/**
	 * Drops the cached rows and downloads them again; it does not refill arraylist, so the list on
	 * screen changes only when a loader runs afterwards.
	 */
	public void reload() {
		empty();
		generate();
	}

	/**
	 * Returns true when at least one cached row exists for album_id, since moveToFirst fails on an
	 * empty result.
	 */
	public boolean isCacheGenerated(SQLiteDatabase db) {
		boolean flag = false;

		String selectQuery = "SELECT * FROM " + tableName
				+ " where orderId = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(album_id) });
		flag = cursor.moveToFirst();
		cursor.close();

		return flag;
	}

	/**
	 * Fills arraylist from the cache rows for album_id and downloads them first when the cache
	 * holds none. This runs on the AsyncTask worker thread, so it may block. comment_count becomes
	 * the number of rows read.
	 */
	public void fetchCacheData() {

		DataBaseHelper myDbHelper = new DataBaseHelper(CommentActivity.this);
		try {
			// A failure to open the database is rethrown unchanged, which ends doInBackground with
			// that exception.
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		boolean r = isCacheGenerated(db);
		// The read handle is closed before generate, which opens its own writable handle and
		// closes the helper when it finishes.
		db.close();

		// download the comments into the cache when none are stored yet
		if (!r) {
			generate();
		}

		// A fresh handle is needed here because generate may have closed the helper.
		db = myDbHelper.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + tableName
				+ " where orderId = ?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(album_id) });
		int i = 0;
		// The list is cleared so that rows read from the cache are not added after anything
		// already in it.
		arraylist.clear();

		while (cursor.moveToNext()) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name",
					cursor.getString(cursor.getColumnIndex("name")));

			map.put("comment", cursor.getString(cursor
					.getColumnIndex("commentName")));

			map.put("date", cursor.getString(cursor.getColumnIndex("date")));
			map.put("profile_url", cursor.getString(cursor
					.getColumnIndex("imageUrl")));
			// Reassigns album_id from each row's orderId; every row here matched album_id in the
			// query, so the value stays the same.
			album_id = cursor.getString(cursor
					.getColumnIndex("orderId"));
			arraylist.add(map);

			i++;
		}
		// i counts the rows read, so three cached rows give "3". This overwrites any count that
		// generate set.
		comment_count = Integer.toString(i);

		cursor.close();
		db.close();
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate() {
		// On API levels above 9 this sets a permit-all thread policy for the calling thread before
		// the blocking request runs.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		DataBaseHelper myDbHelper;
		myDbHelper = new DataBaseHelper(CommentActivity.this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		try {

			String response = null;

			HttpClient httpclient = new DefaultHttpClient();

			org.apache.http.params.HttpParams httpParameters = httpclient
					.getParams();
			// Only the connect timeout is set, 1000 ms here against 5000 ms in the playlist
			// loader; the read timeout keeps the client's default.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 1000);

			JSONObject json = new JSONObject();
			HttpPost httppostreq = new HttpPost(Common.commonurl);
			// Album comments are requested with user_id "0" whatever user is signed in, with the
			// paging values sent as numbers.
			json.put("user_id", "0");
			json.put("request_type", "album_comments");
			json.put("album_id", album_id);
			json.put("max", max);
			json.put("page", page);
			Log.e("COMMENTREQ", "-->" + json.toString());
			try {
				StringEntity se = new StringEntity(json.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httppostreq.setEntity(se);
				HttpResponse httpresponse = null;
				try {
					httpresponse = httpclient.execute(httppostreq);
					if (httpresponse != null) {

						InputStream in = httpresponse.getEntity().getContent();

						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in), 8);

						StringBuilder str = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							// The reader drops line endings, so a newline is added back after each
							// line before the text is parsed as JSON.
							str.append(line + "\n");
						}
						in.close();
						response = str.toString();

						Log.e("COMMENTRESP", "-->" + response);

						jsonobject = new JSONObject(response);
						// When "status" is false nothing is inserted, so fetchCacheData reads zero
						// rows and the empty-list showcase appears.
						if (jsonobject.getBoolean("status")) {
							jsonarray = jsonobject.getJSONArray("comments");

							// Set to the number of downloaded comments; when generate is called
							// from fetchCacheData, that method overwrites this with the number of
							// rows it reads back.
							comment_count = Integer.toString(jsonarray.length());

							for (int i = 0; i < jsonarray.length(); i++) {
								HashMap<String, String> map = new HashMap<String, String>();
								jsonobject = jsonarray.getJSONObject(i);

								String datecomm = jsonobject.getString("date");

								SimpleDateFormat sdf = new SimpleDateFormat(
										"dd MMM, yyyy");
								SimpleDateFormat mysqlSDF = new SimpleDateFormat(
										"yyyy-MM-dd hh:mm:ss");

								String formatedDateString = datecomm;
								try {
									formatedDateString = sdf.format(mysqlSDF
											.parse(formatedDateString));
								} catch (ParseException e) {
									e.printStackTrace();
								} catch (IllegalFormatException iae) {
									iae.printStackTrace();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								
								// The cached date is the server's raw "date" string, and the
								// column names map the JSON keys "comment" and "profile_url" to
								// commentName and imageUrl.
								ContentValues values = new ContentValues();
								values.put("name", jsonobject.getString("name"));
								values.put("commentName",
										jsonobject.getString("comment"));
								values.put("date", datecomm);
								values.put("imageUrl",
										jsonobject.getString("profile_url"));
								values.put("orderid", album_id);
								// With CONFLICT_IGNORE, a row that breaks a table constraint is
								// skipped and the loop goes on instead of throwing.
								db.insertWithOnConflict(
										tableName,
										null,
										values,
										SQLiteDatabase.CONFLICT_IGNORE);
							}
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
		} catch (JSONException e1) {
			e1.printStackTrace();
		} finally {
			// The database and helper are closed whether the request succeeded, failed or threw a
			// JSONException.
			db.close();
			myDbHelper.close();
		}
	}

	/**
	 * Orders comment maps by the String stored under key using compareTo, which compares text, so
	 * "10" sorts before "9". If either map has no value for key, compare throws
	 * NullPointerException.
	 */
	class MapComparator implements Comparator<Map<String, String>> {
		private final String key;

		public MapComparator(String key) {
			this.key = key;
		}

		public int compare(Map<String, String> first,
				Map<String, String> second) {
			String firstValue = first.get(key);
			String secondValue = second.get(key);
			return firstValue.compareTo(secondValue);
		}
	}

	/**
	 * Loads playlist comments straight from the server on each run, with no local cache. The list
	 * adapter is removed before loading, so the old rows vanish while the loading dialog shows.
	 */
	private class MyPlaylistCommentsList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			list.setAdapter(null);
			mProgressDialog = new ProgressDialog(CommentActivity.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A new list object is assigned here, so an adapter built earlier keeps its own list
			// and no longer reflects this one.
			arraylist = new ArrayList<HashMap<String, String>>();
			try {
				String response = null;

				HttpClient httpclient = new DefaultHttpClient();

				org.apache.http.params.HttpParams httpParameters = httpclient
						.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

				JSONObject json = new JSONObject();
				HttpPost httppostreq = new HttpPost(Common.commonurl);
				json.put("user_id", getFacebook_UserId);
				json.put("request_type", "playlist_comments");
				json.put("playlist_id", playlist_id);
				// Here paging is sent as the strings "100" and "1", while generate sends max and
				// page as numbers.
				json.put("max", "100");
				json.put("page", "1");
				try {
					StringEntity se = new StringEntity(json.toString());
					se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					httppostreq.setEntity(se);
					HttpResponse httpresponse = null;
					try {
						httpresponse = httpclient.execute(httppostreq);
						if (httpresponse != null) {

							InputStream in = httpresponse.getEntity()
									.getContent();

							BufferedReader reader = new BufferedReader(
									new InputStreamReader(in), 8);

							StringBuilder str = new StringBuilder();
							String line = null;
							while ((line = reader.readLine()) != null) {
								str.append(line + "\n");
							}
							in.close();
							response = str.toString();

							jsonobject = new JSONObject(response);
							if (jsonobject.getBoolean("status")) {
								jsonarray = jsonobject.getJSONArray("comments");

								// Set before the rows are parsed, so if a later element is missing
								// a key the count can be higher than the number of rows in
								// arraylist.
								comment_count = Integer.toString(jsonarray
										.length());

								for (int i = 0; i < jsonarray.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									jsonobject = jsonarray.getJSONObject(i);

									String name = jsonobject.getString("name");
									String date = jsonobject.getString("date");
									String comment = jsonobject
											.getString("comment");
									String profile_url = jsonobject
											.getString("profile_url");

									map.put("name",
											jsonobject.getString("name"));
									map.put("comment",
											jsonobject.getString("comment"));
									map.put("date", jsonobject.getString("date"));
									map.put("profile_url",
											jsonobject.getString("profile_url"));
									arraylist.add(map);

								}
							}
						}
					} catch (ClientProtocolException e) {
						// Each failure is reported with the exception's class name, and arraylist
						// keeps whatever rows were added before it, which decides the branch taken
						// in onPostExecute.
						Utils.showGenericDialog(CommentActivity.this,
								"Unable to process the request. Caused by: ClientProtocolException");
					} catch (IOException e) {
						Utils.showGenericDialog(CommentActivity.this,
								"Unable to process the request. Caused by: IOException");
					}

				} catch (UnsupportedEncodingException e) {
					Utils.showGenericDialog(CommentActivity.this,
							"Unable to process the request. Caused by: UnsupportedEncodingException");
				}
			} catch (JSONException e1) {
				Utils.showGenericDialog(CommentActivity.this,
						"Unable to process the request. Caused by: JSONException");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void Void) {
			super.onPostExecute(Void);
			if (mProgressDialog.isShowing() || mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Reversing shows the server's last row first, so a server order of A, B, C is
			// displayed as C, B, A. With no rows, a showcase pointing at the + button is shown
			// instead.
			if (arraylist.size() > 0) {
				Collections.reverse(arraylist);
				adapter = new CommentsAdapter(CommentActivity.this, arraylist, parent);
				list.setAdapter(adapter);
			} else {
				Log.e("COMMENTS", "NOT AVAILABLE!!");
				ShowcaseView.ConfigOptions co = new ShowcaseView.ConfigOptions();
				co.hideOnClickOutside = true;
				co.block = false;
				showcaseView = ShowcaseView.insertShowcaseView(comment_add,
						CommentActivity.this, "No Comments!",
						"Tap on the + button to post your comments", co);

				showcaseView.show();
			}
		}
	}

	/**
	 * Loads album comments through fetchCacheData, so a cached album is shown without a network
	 * call.
	 */
	private class MyAlbumCommentsList extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(CommentActivity.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			arraylist = new ArrayList<HashMap<String, String>>();
			// Paging always restarts at the first page, so generate only ever requests page 1.
			page = 1;
			fetchCacheData();
			return null;
		}

		@Override
		protected void onPostExecute(Void Void) {
			super.onPostExecute(Void);
			if (mProgressDialog.isShowing() || mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (arraylist.size() > 0) {
				Log.e("COMMENTS", "AVAILABLE!!");
				Collections.reverse(arraylist);
				// The list view is found again before the adapter is set, and pull-to-refresh is
				// turned off for album comments only.
				list = (PullToRefreshListView) findViewById(R.id.commentlist);
				adapter = new CommentsAdapter(CommentActivity.this, arraylist, parent);
				list.setAdapter(adapter);
				list.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				Log.e("COMMENTS", "NOT AVAILABLE!!");
				ShowcaseView.ConfigOptions co = new ShowcaseView.ConfigOptions();
				co.hideOnClickOutside = true;
				co.block = false;
				showcaseView = ShowcaseView.insertShowcaseView(comment_add,
						CommentActivity.this, "No Comments!",
						"Tap on the + button to post your comments", co);

				showcaseView.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("KEYEVENT", "BACKPRESSED");
			processBackNavigation();
		}
		return false;
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
