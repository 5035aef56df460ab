/*
 * Runs as a started service that empties five cached tables in a fixed chain, resets the saved
 * scroll position that goes with each, and then stops itself. Each stage is an AsyncTask whose
 * background loop runs while that stage's boolean flag is true. The delete helper it calls lowers
 * that flag in its finally block and raises the next stage's flag. So each loop body runs once,
 * and the next task, started from onPostExecute, finds its flag already set. The order is
 * AlbumList, MovieAlbumList, DevotionalAlbumList, Albums, then FeaturedPlaylist. The last stage
 * ends by lowering every flag and calling stopSelf.
 */
package com.it.desimusicrainapp.cachecontrol;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.it.desimusicrainapp.DataBaseHelper;

public class CacheCleaner extends Service {

	private static final String TAG = "CACHEASYNC";
	
	/**
	 * Gate for the first stage: raised in onStartCommand and lowered by empty_CategoryList, which
	 * ends StartCacheCleanTask's loop after one pass.
	 */
	private boolean doInitTask = false;
	
	/**
	 * Stage flags: each is raised by the finally block of the previous stage's delete helper and
	 * lowered by its own, which is what ends that stage's while loop.
	 */
	private boolean movieTaskFlag = false;
	private boolean godAlbumTask = false;
	private boolean latestAlbumTask = false;
	private boolean featuredListTask = false;
	private boolean categoryListTask = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "SERVICE ONCREATE");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG, "SERVICE ONSTARTCOMMAND");
		// Arms the first stage and clears the later ones, so no later stage loop can run before
		// its predecessor hands off.
		doInitTask = true;
		
		movieTaskFlag = false;
		godAlbumTask = false;
		latestAlbumTask = false;
		featuredListTask = false;
		categoryListTask = false;
		
		// Starts the chain; each task launches the next one from its onPostExecute, on the main
		// thread.
		new StartCacheCleanTask().execute();
		
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void clearLastPosition_MovieIndex() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		// Stores 1 rather than removing the key, so a reader of this scroll position sees 1 after
		// a clean.
		editor.putInt("movie_list_scrollposition", 1);
		editor.commit();
	}
	
	public void completeAndStopService() {
		// Lowers every flag so no stage loop can run again, then asks the system to stop this
		// service.
		doInitTask = false;
		movieTaskFlag = false;
		godAlbumTask = false;
		latestAlbumTask = false;
		featuredListTask = false;
		categoryListTask = false;
		
		Log.e(TAG, "SERVICE ABOUT TO STOP");
		stopSelf();
	}
	
	private void clearLastPosition_GodAlbum() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("god_list_scrollposition", 1);
		editor.commit();
	}
	
	private void clearLastPosition_LatestAlbum() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("list_scrollposition", 1);
		editor.commit();	
	}
	
	private void clearLastPosition_FeaturedList() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("featured_list_scrollposition", 1);
		editor.commit();
	}
	
	private void clearLastPosition_CategoryList() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("category_list_scrollposition", 1);
		editor.commit();
	}
	
	
	private void empty_MovieIndex() {
		DataBaseHelper  myDbHelper = new DataBaseHelper(CacheCleaner.this);
		// Deletes every row of MovieAlbumList. An SQL failure is only printed, and the finally
		// block still closes the database and hands off, so the chain goes on even when a delete
		// fails.
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			String deleteQuery = "DELETE FROM MovieAlbumList";
			db.execSQL(deleteQuery);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			myDbHelper.close();
			// Handoff: lowering movieTaskFlag ends EmptyMovieCache's loop after one pass, and
			// raising godAlbumTask lets EmptyGodAlbumCache's loop run.
			movieTaskFlag = false;
			godAlbumTask = true;
		}		
	}
	
	private void empty_GodAlbum() {
		DataBaseHelper  myDbHelper = new DataBaseHelper(CacheCleaner.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			String deleteQuery = "DELETE FROM DevotionalAlbumList";
			db.execSQL(deleteQuery);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			myDbHelper.close();
			godAlbumTask = false;
			latestAlbumTask = true;
		}		
	}
	
	private void empty_LatestAlbumList() {
		DataBaseHelper  myDbHelper = new DataBaseHelper(CacheCleaner.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			String deleteQuery = "DELETE FROM Albums";
			db.execSQL(deleteQuery);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			myDbHelper.close();
			latestAlbumTask = false;
			featuredListTask = true;
		}		
	}
	
	
	private void empty_FeaturedList() {
		DataBaseHelper  myDbHelper = new DataBaseHelper(CacheCleaner.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			String deleteQuery = "DELETE FROM FeaturedPlaylist";
			db.execSQL(deleteQuery);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			myDbHelper.close();
			// Only lowers its own flag: the featured stage is the last one, so nothing is handed
			// on.
			featuredListTask = false;
		}		
	}
	
	
	private void empty_CategoryList() {
		DataBaseHelper  myDbHelper = new DataBaseHelper(CacheCleaner.this);
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		try {
			String deleteQuery = "DELETE FROM AlbumList";
			db.execSQL(deleteQuery);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			myDbHelper.close();
			// Ends StartCacheCleanTask's loop and arms the movie stage that its onPostExecute
			// starts next.
			doInitTask = false;
			categoryListTask = false;
			movieTaskFlag = true;
		}		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "SERVICE STOPPED");
	}
	
	
	private class EmptyFeaturedListCache extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e(TAG, "STARTED FEATURED LIST CLEAN");
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs once, because empty_FeaturedList lowers featuredListTask in its finally block.
			while(featuredListTask == true) {
				Log.e(TAG, "EXECUTING FEATURED LIST CLEAN..");
				empty_FeaturedList();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.e(TAG, "COMPLETED FEATURED LIST CLEAN");
			// Last stage: resets the featured list scroll position, then shuts the service down.
			clearLastPosition_FeaturedList();
			
			completeAndStopService();
		}		
	}
	
	private class EmptyLatestAlbumCache extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
			Log.e(TAG, "STARTED LATEST ALBUM CLEAN");
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {		
			while(latestAlbumTask == true) {
				Log.e(TAG, "EXECUTING LATEST ALBUM CLEAN");
				empty_LatestAlbumList();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.e(TAG, "COMPLETED LATEST ALBUM CLEAN");
			clearLastPosition_LatestAlbum();
			
			// Started from here, after latestAlbumTask was lowered and featuredListTask raised by
			// empty_LatestAlbumList.
			new EmptyFeaturedListCache().execute();
		}
	}
	
	private class EmptyGodAlbumCache extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
			Log.e(TAG, "STARTED GOD ALBUM CACHE CLEAN");
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {		
			while(godAlbumTask == true) {
				Log.e(TAG, "EXECUTING GOD ALBUM CACHE");
				empty_GodAlbum();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.e(TAG, "COMPLETED GOD ALBUM CACHE");
			// Resets the devotional list scroll position only after its table has been emptied.
			clearLastPosition_GodAlbum();
			
			new EmptyLatestAlbumCache().execute();
		}
	}


	private class EmptyMovieCache extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
			Log.e(TAG, "STARTED MOVIE CACHE CLEAN");
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {		
			// One pass: empty_MovieIndex lowers movieTaskFlag and raises godAlbumTask before this
			// loop checks again.
			while(movieTaskFlag == true) {
				Log.e(TAG, "EXECUTING MOVIE INDEX CLEAN");
				empty_MovieIndex();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.e(TAG, "COMPLETED MOVIE INDEX CLEAN");
			clearLastPosition_MovieIndex();
			
			new EmptyGodAlbumCache().execute();
		}
	}


	private class StartCacheCleanTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			Log.e(TAG, "SERVICE TASK STARTED");
		}

		@Override
		protected Void doInBackground(Void... params) {
		
			// One pass: empty_CategoryList lowers doInitTask in its finally block.
			while(doInitTask == true) {
				Log.e(TAG, "EXECUTING CATEGORY CLEAN");
				empty_CategoryList();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.e(TAG, "CLEANED CATEGORY LIST");
			// Category table done: reset its scroll position, then begin the movie stage, whose
			// flag empty_CategoryList already raised.
			clearLastPosition_CategoryList();
			
			new EmptyMovieCache().execute();
		}
	}

}
