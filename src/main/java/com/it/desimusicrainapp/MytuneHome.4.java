package com.it.desimusicrainapp;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;
import com.it.commonclass.Common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import org.apache.http.HttpResponse;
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
 * Screen that mirrors the user's favourite playlists, albums and songs from Common.commonurl into
 * three local tables. Each kind follows one pattern: empty_ clears the table, generate_ fetches
 * and inserts, isCacheGenerated_ tests for rows, and fetchCacheData_ generates when empty and
 * loads the table into arraylist.
 */
public class MytuneHome extends CommonSlide {

	String cast;

	ArrayList<HashMap<String, String>> arraylist;

	int count, page, max;
	JSONObject jsonobject;
	JSONArray jsonarray;
	String albumid;

	private String getFacebook_UserId;

	String tableName_myFavoritePlaylist;
	String tableName_myFavoriteAlbum;
	String tableName_myFavoriteSong;

	private boolean doScrollMyFavSongs=false;
	private boolean doLoadMyFavSongs;

	// My Favourite Playlist
	private boolean doScrollMyFavPlaylist=false;
	private boolean doLoadMyFavPlaylist;
	/**
	 * Order matters: generate only inserts, so emptying first keeps the table from holding stale
	 * or duplicate rows.
	 */
	public void reload_myfavoritePlaylist()
	{
		empty_myfavoritePlaylist();
		generate_myfavoritePlaylist();
	}
	/**
	 * Any single row counts as a cache. The caller supplies and closes the database.
	 */
	public boolean isCacheGenerated_myfavoritePlaylist(SQLiteDatabase database) {
		String countQuery = "SELECT * FROM " + tableName_myFavoritePlaylist;
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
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
		// The readable handle is closed before generate_myfavoritePlaylist opens its own writable
		// one. The table is then reopened so that the rows just inserted are read.
		database.close();
		if(isCacheAvailable==false)
			generate_myfavoritePlaylist();
		database=myDbHelper.getReadableDatabase();
		String query="SELECT * FROM " + tableName_myFavoritePlaylist;
		Cursor cursor=database.rawQuery(query, null);
		int cursorCounter=0;
		// arraylist must already exist. The clear is guarded, but rows are added to it
		// unconditionally.
		if(arraylist!=null && arraylist.size()>0)
			arraylist.clear();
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
					arraylist.add(map);  
		 }
		doScrollMyFavPlaylist=false;
		doLoadMyFavPlaylist=false;
		// Derives the page count from the cached rows. For example, 23 rows with max 10 give
		// ceil(2.3) = 3. The next generate call sends this value as "page".
		page = (int) Math.ceil(cursorCounter * 1.0 / max);
		cursor.close();
		database.close();
		myDbHelper.close();
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate_myfavoritePlaylist()
	{
		// Network calls below run on the calling thread, so StrictMode is relaxed to let them
		// through instead of throwing on the main thread. StrictMode exists only from Gingerbread,
		// and the check admits API 10 and up.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=myDbHelper.getWritableDatabase();
		try {
			// One ContentValues is reused for every row. Each pass puts every column again, so no
			// value carries over from the previous element.
			ContentValues newdata=new ContentValues();
			HttpClient client = new DefaultHttpClient();
			// 5000 ms bounds only the connection setup, not the wait for the response body.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpResponse response;
			JSONObject json = new JSONObject();

			HttpPost post = new HttpPost(Common.commonurl);

			json.put("user_id",getFacebook_UserId );
			json.put("request_type", "fav_playlist");
			// Here max and page go out as JSON numbers. The album and song requests send them as
			// strings.
			json.put("max", max);
			json.put("page", page);
			
			try {
				StringEntity se = new StringEntity(json.toString());
				// The body is sent as application/json, with the default charset of StringEntity.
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
						// Restores the newline readLine strips. JSON parsing ignores this
						// whitespace.
						sb.append(line + "\n");
					}
					in.close();

					String result = sb.toString();
					// Logs the whole response body at error level under "MYFAVPLIST".
					Log.e("MYFAVPLIST", result);
					if (result != null) {
						jsonobject = new JSONObject(result);
						// A false status inserts nothing and only shows a toast.
						if (jsonobject.getBoolean("status"))
						{
								jsonarray = jsonobject.getJSONArray("playlist_details");
								// "count" arrives as a string and is parsed before any insert. A
								// non-numeric value inserts nothing.
								count = Integer.parseInt(jsonobject.getString("count"));
								for (int i = 0; i < jsonarray.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									// The shared jsonobject field is overwritten with each
									// element. After the loop it holds the last playlist, not the
									// response.
									jsonobject = jsonarray.getJSONObject(i);
									newdata.put("playlistId", jsonobject.getString("playlist_id"));
									newdata.put("playlistName", jsonobject.getString("playlist_name"));
									newdata.put("creatorName", jsonobject.getString("created_by_name"));
									newdata.put("favCount", jsonobject.getString("fav_count"));
									newdata.put("commentCount", jsonobject.getString("comment_count"));
									newdata.put("playlistImage", jsonobject.getString("playlist_image"));
									// Rows are only ever appended and not in a transaction. A
									// failure midway keeps the rows already inserted, and calling
									// this on a filled table adds duplicates. reload_ empties the
									// table first.
									database.insert(tableName_myFavoritePlaylist, null, newdata);
								}

						} else
							Toast.makeText(this, "No favourite playlists available!",Toast.LENGTH_LONG).show();
					} else
						Toast.makeText(this, "No data received from server!",Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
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
			// Runs on every path, so the helper's handle is released even after a failed request.
			database.close();
			myDbHelper.close();
		}
	
	}
	
	// My Favourite Album
	public void empty_myFaoriteAlbum()
	{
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
			// Clears the in-memory list too, so it never shows rows the table no longer has.
			if(arraylist!=null && arraylist.size()>0)
				arraylist.clear();
		}
	}
	private boolean doScrollMyFavAlbums=false;
	private boolean doLoadMyFavAlbums;
	public void reload_myFaoriteAlbum()
	{
		empty_myFaoriteAlbum();
		generate_myFaoriteAlbum();
	}
	/**
	 * Unlike the playlist and song checks, this one opens its own helper rather than taking a
	 * database.
	 */
	public boolean isCacheGenerated_myFaoriteAlbum() 
	{

		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database;
		database= myDbHelper.getReadableDatabase();
		String countQuery = "SELECT * FROM " + tableName_myFavoriteAlbum;
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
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
		if(arraylist!=null && arraylist.size()>0)
			arraylist.clear();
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
					arraylist.add(map);  
		 }
		doScrollMyFavAlbums=false;
		doLoadMyFavAlbums=false;
		// Same derivation as for playlists: 7 cached albums with max 5 give page 2.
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
		final DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase database=myDbHelper.getWritableDatabase();
		try {
			ContentValues newdata=new ContentValues();
			HttpResponse response;
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			JSONObject json = new JSONObject();
			HttpPost post = new HttpPost(Common.commonurl);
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
						// No "status" check here. A missing "album_details" throws JSONException,
						// which is caught below and leaves the table unchanged.
						jsonarray = jsonobject.getJSONArray("album_details");
						for (int i = 0; i < jsonarray.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							jsonobject = jsonarray.getJSONObject(i);
							// albumid is a field, so after the loop it holds the id of the last
							// album received.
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

	public void reload_myFavoriteSong()
	{
		empty_myFavoriteSong();
		generate_myFavoriteSong();
	}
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
	public boolean isCacheGenerated_myFavoriteSong(SQLiteDatabase myDataBase) 
	{
		String countQuery = "SELECT * FROM " + tableName_myFavoriteSong;
		Cursor cursor = myDataBase.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			return true;
		}
		else
		{
			return false;
		}
	}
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
		if(arraylist!=null && arraylist.size()>0)
			arraylist.clear();
		while(cursor.moveToNext()) 
		 {
		         HashMap<String, String> map = new HashMap<String, String>();
		       
					map.put("songid", cursor.getString(cursor.getColumnIndex("songId")));
					map.put("name", cursor.getString(cursor.getColumnIndex("songName")));
					map.put("albumid", cursor.getString(cursor.getColumnIndex("albumId")));
					// Column and map key names differ here: "casts" maps to "cast", "filmName" to
					// "albumname" and "musicDirector" to "music".
					map.put("cast", cursor.getString(cursor.getColumnIndex("casts")));
					map.put("rate", cursor.getString(cursor.getColumnIndex("rate")));
					map.put("music", cursor.getString(cursor.getColumnIndex("musicDirector")));
					map.put("vote", cursor.getString(cursor.getColumnIndex("vote")));
					map.put("song_image", cursor.getString(cursor.getColumnIndex("songImage")));
					map.put("song_url", cursor.getString(cursor.getColumnIndex("songUrl")));
					map.put("singer", cursor.getString(cursor.getColumnIndex("singers")));
					map.put("albumname", cursor.getString(cursor.getColumnIndex("filmName")));
					map.put("favcount", cursor.getString(cursor.getColumnIndex("favCount")));
					// Every row in this table is a favourite, so the flag is set without reading
					// the database.
					map.put("favflag", "true");
					cursorCounter++;
					arraylist.add(map);  
		 }
		doScrollMyFavSongs=false;
		doLoadMyFavSongs=false;
		// Same page derivation: 10 cached songs with max 10 give page 1.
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
						// A non-numeric "count" throws NumberFormatException. None of the catches
						// below take it, so it leaves the method after the finally closes the
						// database.
						count = Integer.parseInt(jsonobject.getString("count"));
						for (int i = 0; i < jsonarray.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							jObj = jsonarray.getJSONObject(i);
							newdata.put("songId", jObj.getString("song_id"));
							newdata.put("songName", jObj.getString("song_name"));
							newdata.put("albumId", jObj.getString("album_id"));
							newdata.put("casts", jObj.getString("cast"));
							newdata.put("rate", jObj.getString("rate"));
							newdata.put("musicDirector", jObj.getString("music_dir"));
							newdata.put("vote", jObj.getString("vote"));
							newdata.put("songImage", jObj.getString("song_image"));
							// Only the Android stream URL from the response is stored.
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


	}
