package com.it.desimusicrainapp;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.AppObject;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.media.PlayerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

public class MytuneHome extends CommonSlide {
	Button myPlayList_info, favourate_info, album_info, favrouteSong_info;
	String getTagValue, tag;
	private String getFacebook_UserId;
	String playingWith;
	JSONObject jsonobject;
	JSONArray jsonarray;
	private PullToRefreshListView list1, list2, list3, list4;
	ArrayList<HashMap<String, String>> arraylist;// caching
	String tableName_myPlaylist, tableName_myFavoritePlaylist;
	int page, max;
	ViewGroup tabBar;
	DataBaseHandler baseHandler;
	ArrayList<Contact> imageArry;
	ArrayList<Integer> idList;
	int size;
	String getSingleData, songid, songname, singer, albumname, music, songurl,
			songimg, rate1, vote, cast;
	
	private boolean doScrollMyPlaylist = false;
	private boolean doLoadMyPlaylist = false;
	private ServiceConnection myConnection;
	boolean isBound = false;
	Button btnnowplay ;
	private static ImageView mini_play, mini_pause;
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper gets the result first. Only results it does not handle reach the default
		// handling.
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	private void initTaskBarButtons() {
		LinearLayout llAddWidget = (LinearLayout) findViewById(R.id.tablerow1);

		if (llAddWidget != null) {
			// The extra task bar button is added only when the container exists in the current
			// layout.
			View more  = Utils.initTaskBarButtons(this, R.id.more1, tabBar);
			llAddWidget.addView(more);
		}
	}
	public List<Integer> getAllIDs() {
	     List<Integer> results = new ArrayList<Integer>();
	     SQLiteDatabase db = baseHandler.getReadableDatabase();
	     String selectQuery = "select * from contacts";
	     Cursor cursor = db.rawQuery(selectQuery, null);
	     // Collects column index 1 of each row, which depends on the column order of the contacts
	     // table.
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
	    	 SQLiteDatabase db = baseHandler.getReadableDatabase();
		     String selectQuery = "select * from singleSong";
		     Cursor cursor = db.rawQuery(selectQuery, null);
		     if (cursor.moveToFirst()) {
		    	 // Only the first row of singleSong is read. If the table is empty, getSingleData
		    	 // keeps its previous value.
		    	 getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
		    
		      }
		     cursor.close();
				db.close();
	     }
	     // getMultipleData
	     public void getMultipleData() {
	    	 SQLiteDatabase db = baseHandler.getReadableDatabase();
		     String selectQuery = "select * from contacts where songid = ?";
		  // String.valueOf turns a null getSingleData into the text "null", which is then matched
		  // as a song id.
		  Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(getSingleData) });
		     // Only the first matching row is used. If nothing matches, all song fields keep their
		     // earlier values.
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
		
		super.onResume();
		// Tag Saving
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = pref.edit();
		// The tag values are written back on every resume. commit blocks until they are stored.
		edit.putString("getTagValue", getTagValue);
		edit.putString("tag", tag);
		edit.commit();

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// The stored value wins, and the current field is only the fallback. playingWith must be
		// non-null by here, since equals is called on it below.
		playingWith = preferences.getString("playingWith", playingWith);  
		baseHandler = new DataBaseHandler(this);
		List<Contact> contacts = baseHandler.getAllContacts();
		idList = new ArrayList<Integer>();
		 for (Contact cn : contacts) {
             imageArry.add(cn);
			 idList.add(cn.getID());	
			 }
		      size = idList.size();
		      // With no contacts, the now playing button shows only while playingWith is
		      // "playingWithRadio". Any other value leaves it hidden.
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

			// Valid selectors are 1 to 4. Any other value opens the playlist tab, and
			// openMyPlayList then stores 1.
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
		
		Utils.currunt_act = this;
		 Intent intent = new Intent(MytuneHome.this, MyPlayer.class);
		  if(myConnection==null&&isBound==false){
			  Log.e("BIND", "SERVICE BINDED ONRESUME");
			  bindService(intent, myConnection, Context.BIND_AUTO_CREATE);
			  }
		 initMiniplayer();
			try {
				// Pause is shown only while the player is playing. If the player exists but is not
				// playing, neither button is changed here.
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
				// Any failure while querying the player falls back to showing the play button.
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				e.printStackTrace();
			}
			
			Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this),this);
	}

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
		// The reload flag is cleared before emptying, so only this resume discards the cached
		// rows. Both branches then run the same task.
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
		// Same pattern as the favourite playlist tab. The flag is cleared at once, and the album
		// cache is emptied only when a reload was requested.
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
		// The song list is emptied only when its reload flag was set. Otherwise the task runs
		// against what is already stored.
		if (MyTunePref.doReloadFavSongList(MytuneHome.this)) {
			MyTunePref.setFavSongReload(MytuneHome.this, false);
			empty_myFavoriteSong();
			new MyFavourateSongs().execute();
		} else {
			new MyFavourateSongs().execute();
		}
	}

	private void openMyPlayList() {
		((AppObject) getApplication()).setTab_selector(1);
		myPlayList_info.setBackgroundResource(R.drawable.tabselection);
		favourate_info.setBackgroundResource(R.drawable.black_strip);
		album_info.setBackgroundResource(R.drawable.black_strip);
		favrouteSong_info.setBackgroundResource(R.drawable.black_strip);

		RelativeLayout tableTop = (RelativeLayout) findViewById(R.id.topbarsecond);
		// Only the favourite song tab shows the second top bar. Every other tab hides it.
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
 
	public void empty_myPlaylist() {
		DataBaseHelper myDbHelper = new DataBaseHelper(MytuneHome.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			String sql_delete = "DELETE FROM " + tableName_myPlaylist;
			db.execSQL(sql_delete);
		} catch (Exception e) {
			// cleanup only happens when the delete fails
			db.close();
			myDbHelper.close();
			if (arraylist != null && arraylist.size() > 0) {
				arraylist.clear();
			}
		}
	}

	public void reload_myPlaylist() {
		empty_myPlaylist();
		generate_myPlaylist();
	}

	public boolean isCacheGenerated_myPlaylist(SQLiteDatabase database) {
		boolean hasCache = false;
		String selectQuery = "SELECT * FROM " + tableName_myPlaylist;
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			hasCache = true;
		}
		return hasCache;
	}

	public void fetchCacheData_myPlaylist() {
		int count = 0;
		DataBaseHelper myDbHelper = new DataBaseHelper(MytuneHome.this);
		try {
			myDbHelper.openDataBase();
		} catch (SQLException e) {
			// SQLException here is the unchecked Android type and is passed on unchanged to the
			// caller.
			throw e;
		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		// The check's connection is closed before generate_myPlaylist writes through its own
		// helper. A fresh readable handle is taken afterwards so the rows it inserted are visible.
		boolean r = isCacheGenerated_myPlaylist(db);
		db.close();
		if (r == false) {
			generate_myPlaylist();
		}
		db = myDbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery("SELECT * FROM " + tableName_myPlaylist, null);
		// Old entries are dropped so the list mirrors only the table rows. arraylist must already
		// exist, or the add below throws.
		if (arraylist != null && arraylist.size() > 0) {
			arraylist.clear();
		}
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
			count++;
			arraylist.add(map1);
		}
		// Both flags are reset only after the whole table has been copied into arraylist.
		doScrollMyPlaylist = false;
		doLoadMyPlaylist = false;
		// Pages already cached, rounded up. For example, 25 rows with max 10 gives 3, and 0 rows
		// gives 0. max must be above zero, because a zero divisor makes the double division give
		// Infinity or NaN before the int cast.
		page = (int) Math.ceil((count * 1.00) / max);
		cursor.close();
		db.close();
		myDbHelper.close();
	}    
	  
    // Generating cache         
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)    
	public void generate_myPlaylist() {   
		// The thread policy is relaxed so the blocking HTTP call below can run on the calling
		// thread without StrictMode rejecting it.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		DataBaseHelper myDbHelper = new DataBaseHelper(MytuneHome.this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		try {
			HttpClient client = new DefaultHttpClient();
			// This bounds only the connection setup, at 5000 ms. Reading the response has no limit
			// set here.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpResponse response;
			JSONObject json = new JSONObject();
			HttpPost post = new HttpPost(Common.commonurl);
			// The request carries the current page and max fields, so they must be set before this
			// runs.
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
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in), 8);
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							// A newline is added after every line read. JSON parsing ignores this
							// whitespace.
							sb.append(line + "\n");
						}
						in.close();
						String json_string = sb.toString();
						jsonobject = new JSONObject(json_string);

						// A response without "playlist_details" throws JSONException, which is
						// caught below with nothing inserted. A failure partway through the loop
						// keeps the rows already inserted.
						jsonarray = jsonobject.getJSONArray("playlist_details");

						for (int i = 0; i < jsonarray.length(); i++) {
							// jsonobject is reused for each element, so after the loop it holds
							// the last playlist, not the response.
							jsonobject = jsonarray.getJSONObject(i);

							ContentValues values = new ContentValues();
							values.put("playlistId",jsonobject.getString("playlist_id"));
							values.put("playlistName",jsonobject.getString("playlist_name"));
							values.put("creatorName",jsonobject.getString("created_by_name"));
							values.put("favCount",jsonobject.getString("fav_count"));
							values.put("commentCount",jsonobject.getString("comment_count"));
							values.put("playlistImage",jsonobject.getString("playlist_image"));
							values.put("lastUpdate",jsonobject.getString("playlist_lastupdate"));
							values.put("favFlag",jsonobject.getString("fav_flag"));
							// Rows are appended, never replaced, so callers empty the table first,
							// as reload_myPlaylist does. A failed insert returns -1 and is not
							// checked.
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
			// Runs on every path, so the helper opened above is always closed even when the
			// request or parsing fails.
			db.close();
			myDbHelper.close();
		}
	}

	public void empty_myfavoritePlaylist() {
		DataBaseHelper myDbHelper = new DataBaseHelper(MytuneHome.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			// Removes every cached favourite playlist row before a reload.
			String sql_delete = "DELETE FROM " + tableName_myFavoritePlaylist;  
			db.execSQL(sql_delete);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {   
			// Runs whether or not the delete failed, closing the helper and dropping the in-memory
			// list shared by the tabs.
			db.close();
			myDbHelper.close();
			if (arraylist != null && arraylist.size() > 0) {
				arraylist.clear();
			}
		}
	} 

}
