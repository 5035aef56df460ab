/*
 * onCreate builds the slide layout and the three tab lists, writes this screen's names to the
 * shared preferences, and settles the keyword against the cached one. onResume then reopens the
 * stored tab through openTab. openTab starts a SearchList task whose background step,
 * fetchCacheData, reads the tab's cache table and calls generate to fill it from the server on a
 * miss. Back on the UI thread, the task copies the rows into that tab's list and refreshes its
 * adapter. The static miniPlayer is shared with Utils, and the player service binding lives from
 * onStart to onDestroy.
 */
package com.it.desimusicrainapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.AppObject;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.views.AlbumOverlayView;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search results (footer tab search1). SearchViewPopup opens it with the extras searchkeyword and
 * searchkeywordby ("album" or "song"), and the album, player and playlist screens come Back with
 * the same extras. Albums, songs and playlists are three tabs, each fetched with the "search"
 * request for its kind and cached with the keyword in SearchAlbum, SearchSong and SearchPlaylist;
 * AppObject's search tab selector keeps the open tab. Without a keyword the last search's cached
 * results show.
 */
public class SearchHome extends CommonSlide {
	/**
	 * Static and reassigned on every onCreate, so it holds the view of the SearchHome created
	 * last.
	 */
	public static ImageView imageviewupon;

	/**
	 * The cache table and the search_by value of each tab, indexed by Utils.SEARCH_ALBUM,
	 * SEARCH_SONG and SEARCH_PLAYLIST.
	 */
	static final String[] TABLES = { null, "SearchAlbum", "SearchSong", "SearchPlaylist" };
	/**
	 * Both arrays are indexed directly by the tab constant. The constants must therefore stay 1 to
	 * 3, in the order album, song, playlist, matching the entries here.
	 */
	static final String[] KINDS = { null, "album", "song", "playlist" };

	String searchkeyword, searchkeywordby;
	/**
	 * SearchList replaces the contents of these lists in place, so each adapter keeps pointing at
	 * the same list object.
	 */
	ArrayList<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> songList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> playlistList = new ArrayList<HashMap<String, String>>();
	ItemAdapter albumAdapter, playlistAdapter;
	ToptenHome.SongAdapter songAdapter;
	PullToRefreshListView list1, list2, list3;
	Button album_info, song_info, playlist_info;
	RelativeLayout searchParentView;
	ViewGroup tabBar;
	Button btnnowplay;
	TextView title;

	/**
	 * Written to the shared preferences, all four in onCreate and getTagValue and tag again in
	 * onResume, so the stored names point at this screen each time it returns.
	 */
	String getTagValue = "search", proceedValue = "search", tag = "searching";
	String tagValueForHeighlightTaskbarButton = "search";
	String playingWith = "";
	/**
	 * Sent as user_id in every search request; it stays "0" when no facebook_uid preference is
	 * saved.
	 */
	private String getFacebook_UserId = "0";
	/**
	 * Only page 1 is ever requested, because nothing here changes page.
	 */
	int page = 1;
	/**
	 * One page of this size holds the results of any likely search.
	 */
	int max = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Set again in onResume, so the field names this screen whenever it comes back to the
		// front.
		Utils.currunt_act = SearchHome.this;

		// Must run before any view lookup, because the lookups below find views of the layout
		// passed here.
		ToptenHome.initSlideMenu(this, R.layout.search_home);
		tabBar = (ViewGroup) app.findViewById(R.id.tabBar);
		title = (TextView) tabBar.findViewById(R.id.txtTitle1);
		imageviewupon = (ImageView) findViewById(R.id.imageviewupon);
		searchParentView = (RelativeLayout) app.findViewById(R.id.search_parent);
		btnnowplay = (Button) findViewById(R.id.btnnowplay);
		album_info = (Button) findViewById(R.id.search_album_info);
		song_info = (Button) findViewById(R.id.search_song_info);
		playlist_info = (Button) findViewById(R.id.search_playlist_info);
		list1 = (PullToRefreshListView) findViewById(R.id.searchhomelistView1);
		list2 = (PullToRefreshListView) findViewById(R.id.searchhomelistView2);
		list3 = (PullToRefreshListView) findViewById(R.id.searchhomelistView3);

		ImageView searchicn = (ImageView) app.findViewById(R.id.searchbtn);
		searchicn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchViewPopup.getSearchViewPopup(SearchHome.this, tabBar);
			}
		});

		initTaskBarButtons();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("getTagValue", getTagValue);
		editor.putString("proceedValue", proceedValue);
		editor.putString("tagValueForHeighlightTaskbarButton",
				tagValueForHeighlightTaskbarButton);
		// LatestFilmDescriptionActivity's Back key returns here for tag "searching".
		editor.putString("tag", tag);
		editor.commit();
		// Keeps the field defaults when these preferences are unset; both values go into every
		// search request.
		getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
		lang = preferences.getString("lang", lang);

		searchkeyword = getIntent().getStringExtra("searchkeyword");
		searchkeywordby = getIntent().getStringExtra("searchkeywordby");
		// Example: the cache holds "rain". If the intent brings "rain" back from the album screen,
		// nothing is dropped and the stored tab stays. If it brings "love" by "album", all three
		// caches are emptied and the album tab is chosen. A new search never selects the playlist
		// tab.
		String cachedKeyword = getCachedKeyword();
		if (searchkeyword == null) {
			// Opened from a footer or menu: the results of the last search.
			searchkeyword = cachedKeyword;
		} else if (!searchkeyword.equals(cachedKeyword)) {
			// A new search drops the old results, and its kind picks the tab. Coming Back with the
			// same keyword keeps the tab the selector holds.
			emptySearch();
			((AppObject) getApplication()).setSearch_tab_selector(
					"song".equals(searchkeywordby) ? Utils.SEARCH_SONG : Utils.SEARCH_ALBUM);
		}
		// With no keyword in the intent and nothing cached, the title is plain "Search", and
		// openTab later only switches tabs without loading anything.
		title.setText(searchkeyword == null ? "Search" : "Search Results\n" + searchkeyword);

		albumAdapter = new ItemAdapter(albumList, false);
		// The song adapter receives the keyword when it is built, so it must be created after the
		// keyword is settled above.
		songAdapter = new ToptenHome.SongAdapter(this, songList, searchParentView, "search",
				Utils.INVOKE_SEARCH, searchkeyword, searchkeywordby);
		playlistAdapter = new ItemAdapter(playlistList, true);
		list1.setAdapter(albumAdapter);
		list2.setAdapter(songAdapter);
		list3.setAdapter(playlistAdapter);
		// Pull-to-refresh is off for all three lists; the only way to reload is the reload flags
		// checked in openTab.
		list1.setMode(PullToRefreshBase.Mode.DISABLED);
		list2.setMode(PullToRefreshBase.Mode.DISABLED);
		list3.setMode(PullToRefreshBase.Mode.DISABLED);

		album_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTab(Utils.SEARCH_ALBUM);
			}
		});
		song_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTab(Utils.SEARCH_SONG);
			}
		});
		playlist_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTab(Utils.SEARCH_PLAYLIST);
			}
		});

		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToptenHome.openNowPlaying(SearchHome.this, "search", searchkeyword, searchkeywordby);
			}
		});

		// The banner is created in code and placed in the addd container; a smart banner takes its
		// size from the screen width.
		AdView adView = new AdView(SearchHome.this);
		adView.setAdUnitId(Common.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.addd);
		rlayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees every result first; only those it does not handle reach super.
		if (!Common.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void initTaskBarButtons() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.tablerow1);

		if (null != layout) {
			// The footer is added only when the layout contains tablerow1; R.id.search1 is passed
			// as this screen's footer button.
			layout.addView(Utils.initTaskBarButtons(SearchHome.this,
					R.id.search1, tabBar));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.currunt_act = SearchHome.this;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("getTagValue", getTagValue);
		editor.putString("tag", tag);
		editor.commit();
		// Keeps the old value when the preference is unset, then hands it with the button to
		// showNowPlaying.
		playingWith = preferences.getString("playingWith", playingWith);
		ToptenHome.showNowPlaying(btnnowplay, playingWith, this);

		// Every resume reopens the stored tab, which reloads its rows through a new SearchList.
		// Any stored value other than song or playlist falls back to albums.
		switch (((AppObject) getApplication()).getSearch_tab_selector()) {
		case Utils.SEARCH_SONG:
			openTab(Utils.SEARCH_SONG);
			break;
		case Utils.SEARCH_PLAYLIST:
			openTab(Utils.SEARCH_PLAYLIST);
			break;
		default:
			openTab(Utils.SEARCH_ALBUM);
			break;
		}

		// initMiniplayer assigns the static views that the code below and Utils.notifyAll use.
		initMiniplayer();
		// Runs after initMiniplayer so that the icon is set on this screen's views, not those of
		// an earlier instance.
		setMideaplayerIcon();
		// Passes the player's saved queue index to Utils.fetchDataOnResume on every resume.
		Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);
	}

	@Override
	protected void onStart() {
		Intent i = new Intent(this, MyPlayer.class);
		// onStart can run again after onStop without onDestroy; isBound prevents a second binding,
		// since the binding is released only in onDestroy.
		if (!isBound) {
			isBound = bindService(i, myConnection, Context.BIND_AUTO_CREATE);
		}
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// isBound holds bindService's result, so unbindService is called only for a binding that
		// was made.
		if (isBound) {
			unbindService(myConnection);
			isBound = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to LatestHomeNew, like the other footer screens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences.Editor editor = preferences.edit();
			// Stores insideapps under outfromapps before moving to LatestHomeNew. Returning true
			// replaces the default Back, which would only finish this screen.
			editor.putString("outfromapps", "insideapps");
			editor.commit();
			startActivity(new Intent(SearchHome.this, LatestHomeNew.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the tab and loads its results, from the cache or the server. A reload flag (set when
	 * a favourite changes elsewhere) drops the tab's cache once.
	 */
	void openTab(int tab) {
		((AppObject) getApplication()).setSearch_tab_selector(tab);
		// Each call selects one tab button and shows one list and resets the other two, so the
		// result does not depend on which tab was open before.
		album_info.setBackgroundResource(tab == Utils.SEARCH_ALBUM ? R.drawable.tabselection : R.drawable.black_strip);
		song_info.setBackgroundResource(tab == Utils.SEARCH_SONG ? R.drawable.tabselection : R.drawable.black_strip);
		playlist_info.setBackgroundResource(tab == Utils.SEARCH_PLAYLIST ? R.drawable.tabselection : R.drawable.black_strip);
		list1.setVisibility(tab == Utils.SEARCH_ALBUM ? View.VISIBLE : View.GONE);
		list2.setVisibility(tab == Utils.SEARCH_SONG ? View.VISIBLE : View.GONE);
		list3.setVisibility(tab == Utils.SEARCH_PLAYLIST ? View.VISIBLE : View.GONE);
		// With no keyword there is nothing to look up, so no task starts and the lists keep their
		// contents.
		if (searchkeyword == null) {
			return;
		}

		boolean reload;
		if (tab == Utils.SEARCH_ALBUM) {
			// Each flag is read and then cleared at once, so one change elsewhere forces at most
			// one reload of that tab.
			reload = MyTunePref.doReloadSearchAlbum(this);
			MyTunePref.setSearchAlbumReload(this, false);
		} else if (tab == Utils.SEARCH_SONG) {
			reload = MyTunePref.doReloadSearchSong(this);
			MyTunePref.setSearchSongReload(this, false);
		} else {
			reload = MyTunePref.doReloadSearchPlaylist(this);
			MyTunePref.setSearchPlaylistReload(this, false);
		}
		if (reload) {
			// Emptying the tab's table makes fetchCacheData find no rows for the keyword, so it
			// asks the server again.
			DataBaseHelper myDbHelper = new DataBaseHelper(this);
			myDbHelper.getWritableDatabase().delete(TABLES[tab], null, null);
			myDbHelper.close();
		}
		// A new task starts on every call, even when the rows are cached; the cache only saves the
		// server round trip.
		new SearchList(tab).execute();
	}

	/**
	 * The keyword of the cached results, or null when nothing is cached.
	 */
	String getCachedKeyword() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		String keyword = null;
		// Tables are tried in the order album, song, playlist, and the loop stops at the first row
		// found. Example: if the album table is empty and the song table holds rows for "rain",
		// the method returns "rain" without querying the playlist table.
		for (int tab = Utils.SEARCH_ALBUM; tab <= Utils.SEARCH_PLAYLIST && keyword == null; tab++) {
			Cursor cursor = db.rawQuery("SELECT searchKeyword FROM " + TABLES[tab] + " LIMIT 1", null);
			if (cursor.moveToFirst()) {
				keyword = cursor.getString(0);
			}
			cursor.close();
		}
		myDbHelper.close();
		return keyword;
	}

	/**
	 * Deletes the cached results of every tab.
	 */
	void emptySearch() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		// Removes the rows of every keyword but keeps the tables themselves.
		for (int tab = Utils.SEARCH_ALBUM; tab <= Utils.SEARCH_PLAYLIST; tab++) {
			db.delete(TABLES[tab], null, null);
		}
		myDbHelper.close();
	}

	/**
	 * Reads the tab's cached rows for the keyword into rows, asking the server first when there
	 * are none. Returns "success", "errornetwork", or the server's message when it found nothing.
	 */
	String fetchCacheData(int tab, ArrayList<HashMap<String, String>> rows) {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		String[] args = { searchkeyword };
		String result = "success";
		try {
			// The server is asked only when no cached row matches the keyword. generate writes
			// into this same open database, so the query below reads what it just stored. If
			// generate fails or finds nothing, the query returns no rows and the tab is shown
			// empty.
			if (DatabaseUtils.queryNumEntries(db, TABLES[tab], "searchKeyword = ?", args) == 0) {
				result = generate(db, tab);
			}
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLES[tab] + " WHERE searchKeyword = ?", args);
			while (cursor.moveToNext()) {
				if (tab == Utils.SEARCH_SONG) {
					// Song rows are mapped by ToptenHome.songMap, which reads the columns that
					// ToptenHome.songValues wrote in generate.
					rows.add(ToptenHome.songMap(cursor));
				} else if (tab == Utils.SEARCH_ALBUM) {
					// Albums use their cast as the subtitle, while playlists show their creator
					// after "Created By : ".
					rows.add(itemMap(cursor, "albumId", "albumName", cursor.getString(cursor.getColumnIndex("cast")),
							"albumImage", "favflag"));
				} else {
					rows.add(itemMap(cursor, "playlistId", "playlistName", "Created By : "
							+ cursor.getString(cursor.getColumnIndex("creatorName")), "playlistImage", "favFlag"));
				}
			}
			cursor.close();
		} finally {
			// Closed in finally, so the helper is released even when a query throws.
			myDbHelper.close();
		}
		return result;
	}

	/**
	 * An album or playlist row as the map ItemAdapter shows.
	 */
	private static HashMap<String, String> itemMap(Cursor cursor, String id, String name, String sub,
			String image, String favFlag) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Each getColumnIndex must find its column; the names match those that generate writes for
		// that tab.
		map.put("id", cursor.getString(cursor.getColumnIndex(id)));
		map.put("name", cursor.getString(cursor.getColumnIndex(name)));
		map.put("sub", sub);
		map.put("fav_count", cursor.getString(cursor.getColumnIndex("favCount")));
		map.put("comment_count", cursor.getString(cursor.getColumnIndex("commentCount")));
		map.put("image", cursor.getString(cursor.getColumnIndex(image)));
		map.put("fav_flag", cursor.getString(cursor.getColumnIndex(favFlag)));
		return map;
	}

	/**
	 * Asks the server for the keyword's results of the tab's kind and caches them with the keyword.
	 */
	String generate(SQLiteDatabase db, int tab) {
		try {
			JSONObject json = new JSONObject();
			// One request returns up to max results of one kind. The response array is named
			// albums, song_details or playlist_details, depending on the kind.
			json.put("request_type", "search");
			json.put("search_string", searchkeyword);
			json.put("search_by", KINDS[tab]);
			json.put("lang", lang);
			json.put("user_id", getFacebook_UserId);
			json.put("page", page);
			json.put("max", max);
			// An IOException from postJson ends in "errornetwork" below.
			JSONObject jObj = new JSONObject(ToptenHome.postJson(json));
			JSONArray jsonArray = jObj.getJSONArray(tab == Utils.SEARCH_ALBUM ? "albums"
					: tab == Utils.SEARCH_SONG ? "song_details" : "playlist_details");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				ContentValues values;
				if (tab == Utils.SEARCH_SONG) {
					values = ToptenHome.songValues(o);
				} else if (tab == Utils.SEARCH_ALBUM) {
					values = new ContentValues();
					values.put("albumId", o.getString("album_id"));
					values.put("albumName", o.getString("album_name"));
					values.put("cast", o.getString("cast"));
					values.put("favCount", o.getString("fav_count"));
					values.put("commentCount", o.getString("comment_count"));
					values.put("albumImage", o.getString("album_image"));
					values.put("favflag", o.getString("fav_flag"));
				} else {
					values = new ContentValues();
					values.put("playlistId", o.getString("playlist_id"));
					values.put("playlistName", o.getString("playlist_name"));
					values.put("creatorName", o.getString("created_by_name"));
					values.put("favCount", o.getString("fav_count"));
					values.put("commentCount", o.getString("comment_count"));
					values.put("playlistImage", o.getString("playlist_image"));
					values.put("lastUpdate", o.getString("playlist_lastupdate"));
					values.put("favFlag", o.getString("fav_flag"));
				}
				// Every row is stamped with the keyword, which is what fetchCacheData and
				// getCachedKeyword select on.
				values.put("searchKeyword", searchkeyword);
				db.insert(TABLES[tab], null, values);
			}
			// An empty array inserts nothing. The server's message, or "No results" when it has
			// none, becomes the toast text.
			if (jsonArray.length() == 0) {
				return jObj.optString("message", "No results");
			}
			return "success";
		} catch (IOException e) {
			e.printStackTrace();
			return "errornetwork";
		} catch (JSONException e) {
			// A malformed response or a missing field reports "No results". Rows inserted before
			// the failing element stay cached, so the next load finds them and does not ask the
			// server again.
			e.printStackTrace();
			return "No results";
		}
	}

	/**
	 * Loads one tab: the dialog shows while fetchCacheData runs off the UI thread, and only
	 * onPostExecute, on the UI thread, touches the shown lists.
	 */
	private class SearchList extends AsyncTask<Void, Void, String> {
		int tab;
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		ProgressDialog loader;

		SearchList(int tab) {
			this.tab = tab;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// ProgressDialog.show without a cancelable argument cannot be dismissed by the user;
			// only onPostExecute closes it.
			loader = ProgressDialog.show(SearchHome.this, "Loading...", "Wait for few seconds");
		}

		@Override
		protected String doInBackground(Void... params) {
			return fetchCacheData(tab, rows);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (loader != null && loader.isShowing()) {
				loader.dismiss();
			}
			// The task fills its own tab's list even if the user has switched tabs meanwhile; that
			// list stays hidden until its tab is opened again.
			ArrayList<HashMap<String, String>> shown = tab == Utils.SEARCH_ALBUM ? albumList
					: tab == Utils.SEARCH_SONG ? songList : playlistList;
			shown.clear();
			shown.addAll(rows);
			((BaseAdapter) (tab == Utils.SEARCH_ALBUM ? albumAdapter
					: tab == Utils.SEARCH_SONG ? songAdapter : playlistAdapter)).notifyDataSetChanged();
			// A network failure gets a dialog, and any other result except success gets a long
			// toast. The list is replaced first in every case, so an empty result clears it.
			if (result.equals("errornetwork")) {
				displayAlert("Oops, can't connect. Please check network connection and restart the app.");
			} else if (!result.equals("success")) {
				Toast.makeText(SearchHome.this, result, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void displayAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SearchHome.this);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Opens the album screen; type search_album and the search extras bring its Back here.
	 */
	void openAlbum(HashMap<String, String> map) {
		Intent i = new Intent(SearchHome.this, LatestFilmDescriptionActivity.class);
		i.putExtra("type", Utils.INVOKE_SEARCH);
		i.putExtra("album_id", map.get("id"));
		i.putExtra("album_name", map.get("name"));
		i.putExtra("cover_image", map.get("image"));
		i.putExtra("searchkeyword", searchkeyword);
		i.putExtra("searchkeywordby", searchkeywordby);
		startActivity(i);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// This screen finishes, so returning here means starting a new SearchHome. The search
		// extras let that new screen keep the same keyword and cached results.
		finish();
	}

	/**
	 * Opens SearchPlayListDetails, which reads the playlist id from the preferences and takes
	 * the search extras back here.
	 */
	void openPlaylist(HashMap<String, String> map) {
		SharedPreferences.Editor editor = preferences.edit();
		// Committed before the next screen starts, because that screen reads the id from the
		// preferences, not from the intent.
		editor.putString("playlist_id", map.get("id"));
		editor.putString("playlist_img", map.get("image"));
		editor.commit();
		Intent i = new Intent(SearchHome.this, SearchPlayListDetails.class);
		i.putExtra("searchkeyword", searchkeyword);
		i.putExtra("searchkeywordby", searchkeywordby);
		startActivity(i);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}

	/**
	 * Album or playlist rows (itemnew1): a tap opens the album or playlist, the image its overlay.
	 */
	class ItemAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> data;
		boolean isPlaylist;

		ItemAdapter(ArrayList<HashMap<String, String>> data, boolean isPlaylist) {
			this.data = data;
			this.isPlaylist = isPlaylist;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every position instead of reusing convertView, so no
			// listener or image from another row carries over.
			View itemView = LayoutInflater.from(SearchHome.this).inflate(R.layout.itemnew1, parent, false);
			// The row shows name, subtitle and both counts; the heart is red only when fav_flag is
			// exactly "true", and null or any other text shows the plain heart.
			final HashMap<String, String> resultp = data.get(position);
			((TextView) itemView.findViewById(R.id.itemnew1text)).setText(resultp.get("name"));
			((TextView) itemView.findViewById(R.id.itemnew1textsub)).setText(resultp.get("sub"));
			((TextView) itemView.findViewById(R.id.itemnew1favroute_data)).setText(resultp.get("fav_count"));
			((TextView) itemView.findViewById(R.id.itemnew1Comment_data)).setText(resultp.get("comment_count"));
			((ImageView) itemView.findViewById(R.id.fav_icon)).setImageResource(
					"true".equals(resultp.get("fav_flag")) ? R.drawable.red_heart : R.drawable.like_over);
			ImageView flag = (ImageView) itemView.findViewById(R.id.image);
			// The image is loaded through UrlImageViewHelper with iconnn as the placeholder, not
			// through this app's image loaders.
			UrlImageViewHelper.setUrlDrawable(flag, resultp.get("image"), R.drawable.iconnn);

			flag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The overlay is added on top of searchParentView and is given the keyword and
					// its kind along with the item.
					AlbumOverlayView view = new AlbumOverlayView(SearchHome.this);
					view.setAlbum_id(resultp.get("id"));
					view.setAlbum_title(resultp.get("name"));
					view.setAlbum_url(resultp.get("image"));
					view.setDoHideAlbumTxt(false);
					view.setSearchKeyword(searchkeyword);
					view.setSearchkeywordBy(searchkeywordby);
					// Playlists and albums differ only in these type setters.
					if (isPlaylist) {
						view.setTypePlaylist(true);
						view.setPlaylist_type(AlbumOverlayView.PL_Type.SEARCH_PLAYLIST);
					} else {
						view.setInvoke_type(Utils.INVOKE_SEARCH);
						view.setAlbumType(AlbumOverlayView.Album_type.SEARCH_TYPE);
					}
					view.setupOverlay();
					searchParentView.addView(view);
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isPlaylist) {
						openPlaylist(resultp);
					} else {
						openAlbum(resultp);
					}
				}
			});
			return itemView;
		}
	}

	// ------------------------------------------------------------------ mini player

	// Static so that Utils.notifyAll and Utils.setMideaplayerIcon reach it without an instance.
	static final MiniPlayer miniPlayer = new MiniPlayer();

	public void initMiniplayer() {
		// Each call points the shared static mini player at this instance's views. The source
		// reads myService at click time, so it sees the service once the binding connects.
		miniPlayer.init(this, app, new MiniPlayer.ServiceSource() {
			public MyPlayer service() {
				return myService;
			}
		});
	}

	/**
	 * Both static methods forward to the shared MiniPlayer, which does nothing until
	 * initMiniplayer has run at least once.
	 */
	public static void fillMiniPlayer(HashMap<String, String> arraylist2, Context ctx) {
		miniPlayer.fill(arraylist2, ctx);
	}

	public static void setMideaplayerIcon() {
		miniPlayer.setIcon();
	}

	MyPlayer myService;
	boolean isBound = false;
	/**
	 * myService stays null until the connection arrives, and the mini player's buttons skip their
	 * notification calls while it is null.
	 */
	private ServiceConnection myConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			MyPlayer.MyLocalBinder binder = (MyPlayer.MyLocalBinder) service;
			myService = binder.getService();
			isBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// The binding stays until unbindService; the service reconnects when it restarts.
		}
	};
}
