/*
 * Opens a prepackaged song database through SQLiteAssetHelper, which copies it from the app's
 * assets on first use. On upgrade or reopen it adds an IsLyricsAvailable text column defaulting to
 * NO to the AlbumSongDetails and TopTen tables. Other methods clear the MyPlaylist and
 * FavoriteAlbums tables, count album song rows and set a song's favourite flag.
 */
package com.it.desimusicrainapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DataBaseHelper extends SQLiteAssetHelper {
	// The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.it.desimusicrainapp/databases/";
	private static String DB_NAME = "desimusicdb";
	private SQLiteDatabase myDataBase;
	private Context context;
	private static final int DB_VERSION = 2;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		// Opening here makes the asset copy or version upgrade happen at construction rather than
		// on the first query.
		myDataBase = getReadableDatabase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.d("OnUpgrade", newVersion + "-------" + oldVersion);

		// Each ALTER sits in its own try, so a column that already exists in one table raises an
		// SQLException that is logged without skipping the other table.
		if (newVersion > oldVersion) {
			try {
				db.execSQL("ALTER TABLE " + "AlbumSongDetails" + " ADD COLUMN " + "IsLyricsAvailable" + " " + "TEXT DEFAULT 'NO'");
			} catch (SQLException e) {
				e.printStackTrace();
			}

			try {
				db.execSQL("ALTER TABLE " + "TopTen" + " ADD COLUMN " + "IsLyricsAvailable" + " " + "TEXT DEFAULT 'NO'");
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}

	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = context.getDatabasePath(DB_NAME).getPath();
		// Opened read-only first, then swapped for the helper's writable handle with the read-only
		// one closed, because ALTER TABLE needs write access.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS
						| SQLiteDatabase.OPEN_READONLY);


		try {
			SQLiteDatabase readOnlyDataBase = myDataBase;
			myDataBase = getWritableDatabase();
			readOnlyDataBase.close();

			// Runs on every open; once the column exists the ALTER throws and the catch swallows
			// it, so repeated calls leave the schema unchanged.
			myDataBase.execSQL("ALTER TABLE " + "AlbumSongDetails" + " ADD COLUMN " + "IsLyricsAvailable" + " " + "TEXT DEFAULT 'NO'");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			myDataBase.execSQL("ALTER TABLE " + "TopTen" + " ADD COLUMN " + "IsLyricsAvailable" + " " + "TEXT DEFAULT 'NO'");
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public synchronized void close() {

		// myDataBase may hold a handle opened outside the helper by openDataBase, so it is closed
		// before the helper's own close.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	public void clearPreviousPlaylistData(){
		boolean task = true;
		// task records whether the delete threw and picks the log message; an empty table deletes
		// zero rows without throwing and logs CLEARED.
		try{
			getWritableDatabase().delete("MyPlaylist", null, null);
		}catch(Exception e){
			task = false;
			Log.e("DBSTAT", "EXCEPTION: "+e.getMessage());
		}finally{
			if(task){
				Log.e("DBSTAT", "CLEARED");
			}
			else{
				Log.e("DBSTAT", "FAILED");
			}
		}
	}

	
	public void clearFavoriteAlbumData(){
		boolean task = true;
		try{
			getWritableDatabase().delete("FavoriteAlbums", null, null);
		}catch(Exception e){
			task = false;
			Log.e("DBSTAT", "EXCEPTION: "+e.getMessage());
		}finally{
			if(task){
				Log.e("DBSTAT", "CLEARED");
			}
			else{
				Log.e("DBSTAT", "FAILED/ALREADY EMPTY");
			}
		}
	}
	
	public int getAlbumSongDetailsCount() {
		String countQuery = "SELECT * FROM " + "AlbumSongDetails";
		SQLiteDatabase db = this.getReadableDatabase();

		int cnt = 0;
		Cursor cursor = null;
		// Counts rows by loading them all; the database handle stays open for the helper to reuse.
		try {
			cursor = db.rawQuery(countQuery, null);
			cnt = cursor.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.getCount();
			cursor.close();
		}
		return cnt;
	}

	/**
	 * Writes songFavFlag on AlbumSongDetails rows whose songId matches, passing the flag value
	 * through unchanged.
	 */
	public void setFavorite(String songId, String flag){
		getWritableDatabase();
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("songFavFlag", flag);
		db.update("AlbumSongDetails", values, "songId" + " = ?", new String[]{String.valueOf(songId)});
	}

}
