/*
 * Local SQLite store for saved songs and search suggestions, built on SQLiteOpenHelper. The
 * contacts table holds one row per saved song with a song id, and two suggestion tables keep
 * search text, one of them also storing a type per entry. Writers build ContentValues from Contact
 * fields, while readers walk a cursor by column position into Contact objects or string maps. Most
 * methods open the database, run one statement and close it, so the helper reopens it on the next
 * call.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper{
	Context context;
	Activity activity;

	/**
	 * Raising this number runs onUpgrade, which drops and recreates the tables, so every saved
	 * song and suggestion is lost.
	 */
	private static final int DATABASE_VERSION = 2;

	private static final String DATABASE_NAME = "imagedb";

	private static final String TABLE_CONTACTS = "contacts";
	private static final String TABLE_SUGGESTION = "suggestion";
	private static final String NEW_TABLE_SUGGESTION = "new_suggestion";
	/**
	 * Song id column, separate from the autoincrement ROW_ID; it has no unique constraint, so the
	 * same songid can appear in several rows.
	 */
	private static final String KEY_ID = "songid";
	private static final String ROW_ID = "_id";
	private static final String KEY_NAME = "name";
	private static final String KEY_SINGER = "singer";
	private static final String KEY_URL = "song_url";
	private static final String KEY_IMAGE = "song_image";

	private static final String KEY_ANAME = "albumname";
	private static final String RATE = "rate";
	private static final String VOTE = "vote";
	private static final String CAST = "cast";
	private static final String MUSIC = "music";
	private static final String ALBUMID = "albumid";
	private static final String FAVFLAG = "favflag";
	private static final String KEY_SUGGEST = "suggestion";
	private static final String IsLyricsAvailable = "islyricsavailable";
	private static final String SUGGESTIONTYPE = "suggestion_type";

	public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Resulting column order is _id 0, songid 1, name 2, singer 3, song_url 4, albumname 5,
		// rate 6, vote 7, cast 8, music 9, song_image 10, albumid 11, favflag 12,
		// islyricsavailable 13; the readers use these positions, so inserting a column here shifts
		// them.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_ID
				+ " INTEGER," + KEY_NAME + " TEXT," + KEY_SINGER + " TEXT,"
				+ KEY_URL + " TEXT," + KEY_ANAME + " TEXT," + RATE + " TEXT,"
				+ VOTE + " TEXT," + CAST + " TEXT," + MUSIC + " TEXT,"
				+ KEY_IMAGE + " TEXT," + ALBUMID + " TEXT," + FAVFLAG + " TEXT,"
				+ IsLyricsAvailable + " TEXT" + ")";



		String CREATE_SUGGESTION_TABLE = "CREATE TABLE " + TABLE_SUGGESTION + "("
				+ ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SUGGEST
				+ " TEXT" + ")";
		String CREATE_NEW_SUGGESTION_TABLE = "CREATE TABLE " + NEW_TABLE_SUGGESTION + "("
				+ ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SUGGEST
				+ " TEXT," + SUGGESTIONTYPE + " TEXT" + ")";
		
		db.execSQL(CREATE_CONTACTS_TABLE);
		db.execSQL(CREATE_SUGGESTION_TABLE);
		db.execSQL(CREATE_NEW_SUGGESTION_TABLE);

		// onUpgrade does not drop singleSong, so when onCreate runs again from there this
		// statement fails on the existing table and the catch keeps that error from aborting the
		// upgrade.
		try {
			db.execSQL("create table singleSong(_id integer primary key)");

		} catch (SQLException e) {
			e.printStackTrace();
		}


	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drops data rather than migrating it; whatever the old version, the three tables come
		// back empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUGGESTION);
		db.execSQL("DROP TABLE IF EXISTS " + NEW_TABLE_SUGGESTION);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Inserts one song row with all thirteen columns besides the row id; calling it twice for the
	 * same song stores two rows, since nothing checks for an existing songid.
	 */
	public void addContact(Contact contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The Contact's _id goes into songid; the row's own _id is assigned by AUTOINCREMENT.
		values.put(KEY_ID, contact._id);
		values.put(KEY_NAME, contact._name);
		values.put(KEY_SINGER, contact._singer);
		values.put(KEY_URL, contact._songurl);
		values.put(KEY_IMAGE, contact._image);

		values.put(KEY_ANAME, contact._aname);
		values.put(RATE, contact._rate);
		values.put(VOTE, contact._vote);
		values.put(CAST, contact._cast);
		values.put(MUSIC, contact._music);
		values.put(ALBUMID, contact._albumid);
		values.put(FAVFLAG, contact._favflag);
		values.put(IsLyricsAvailable, contact._IsLyricsAvailable);
		
		Log.d("IsLyricsAvailable", contact._IsLyricsAvailable + "-------------");

		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);

		db.close(); // Closing database connection
	}

	/**
	 * Stores only the Contact's suggestion text; duplicates are kept here and dropped on read by
	 * the DISTINCT in getSuggestion.
	 */
	public void addSuggestion(Contact contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SUGGEST, contact._suggestion);

		// Inserting Row
		db.insert(TABLE_SUGGESTION, null, values);
		db.close(); // Closing database connection
	
	}
	
	public void addNewSuggestion(String _suggestion,String type) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SUGGEST, _suggestion);
		values.put(SUGGESTIONTYPE, type);

		// Inserting Row
		db.insert(NEW_TABLE_SUGGESTION, null, values);
		db.close(); // Closing database connection
	
	}

	
	/**
	 * Returns each distinct suggestion stored for the given type, with the type bound as a query
	 * argument. The list is reversed after reading, so if the cursor yields a, b, c the caller
	 * gets c, b, a; with no ORDER BY, that cursor order is whatever SQLite returns. An unknown
	 * type yields an empty list.
	 */
	public ArrayList<String> getNewSuggestion(String Type) {
		ArrayList<String> contactList = new ArrayList<String>();
		// Select distinct suggestions of the given type
		String selectQuery = "SELECT distinct suggestion FROM new_suggestion" +" " + "where suggestion_type = ?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { Type });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				contactList.add(cursor.getString(cursor.getColumnIndex(KEY_SUGGEST)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		// closing connection
		db.close();

		// return suggestions in reverse order
		Collections.reverse(contactList);
		return contactList;
	}



	/**
	 * Looks up a song by songid and returns a Contact with only id, name, singer, URL and image
	 * set; with several matching rows the first in cursor order is used.
	 */
	Contact getContact(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,
				KEY_NAME, KEY_SINGER, KEY_URL, KEY_IMAGE }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// When no row matches, moveToFirst returns false, the cursor stays before the first row
		// and the getString calls below throw.
		if (cursor != null)
			cursor.moveToFirst();



		// Column 0 of this projection is songid, stored as INTEGER, so parsing its string form
		// restores the int.
		Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4));


		cursor.close();
		// return contact
		return contact;
	}

	/**
	 * Builds one Contact per row with every field but the suggestion filled, reading by the
	 * positions fixed in onCreate, where index 10 is song_image and 11 is albumid. An empty table
	 * yields an empty list.
	 */
	public List<Contact> getAllContacts() {
		List<Contact> contactList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_CONTACTS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				// Index 1 is songid, not the row id at 0, so getID on the result gives the song id
				// that the update and delete methods match on.
				contact.setID(Integer.parseInt(cursor.getString(1)));
				contact.setName(cursor.getString(2));
				contact.set_singer(cursor.getString(3));
				contact.set_songurl(cursor.getString(4));
				contact.setImage(cursor.getString(10));
				contact.set_aname(cursor.getString(5));
				contact.set_rate(cursor.getString(6));
				contact.set_vote(cursor.getString(7));
				contact.set_cast(cursor.getString(8));
				contact.set_music(cursor.getString(9));
				contact.set_albumid(cursor.getString(11));
				contact._favflag = cursor.getString(12);
				contact.set_IsLyricsAvailable(cursor.getString(13));


				HashMap<String, String> map = new HashMap<String, String>();

				map.put("songid", cursor.getString(1));
				map.put("name", cursor.getString(2));
				map.put("stub", cursor.getString(3));
				map.put("song_url", cursor.getString(4));
				map.put("song_image", cursor.getString(10));
				map.put("aname", cursor.getString(5));
				map.put("rate", cursor.getString(6));
				map.put("vote", cursor.getString(7));
				map.put("cast", cursor.getString(8));
				map.put("music", cursor.getString(9));

				map.put("albumid", cursor.getString(11));
				map.put("favflag", cursor.getString(12));
				map.put("IsLyricsAvailable", cursor.getString(13));





				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// closing connection
		db.close();

		// returning contacts
		return contactList;
	}

	/**
	 * Returns one Contact per distinct entry of the suggestion table, with only the suggestion
	 * field set.
	 */
	public List<Contact> getSuggestion() {
		List<Contact> contactList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT distinct suggestion FROM " + TABLE_SUGGESTION;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.set_suggestion(cursor.getString(cursor.getColumnIndex(KEY_SUGGEST)));
				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		// closing connection
		cursor.close();
		db.close();

		return contactList;
	}

	/**
	 * Returns each song row as a string map; only the map is added to the list, so callers read
	 * fields by the keys set below, such as songid, singer and albumname.
	 */
	public ArrayList<HashMap<String, String>> getAllContacts1() {
		ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_CONTACTS + " ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.set_singer(cursor.getString(2));
				contact.set_songurl(cursor.getString(3));
				contact.setImage(cursor.getString(9));
				contact.set_aname(cursor.getString(4));
				contact.set_rate(cursor.getString(5));
				contact.set_vote(cursor.getString(6));
				contact.set_cast(cursor.getString(7));
				contact.set_music(cursor.getString(8));
				contact.set_albumid(cursor.getString(10));
				contact.set_IsLyricsAvailable(cursor.getString(13));



				HashMap<String, String> map = new HashMap<String, String>();

				// Map values use the true column positions, songid at 1 through islyricsavailable
				// at 13.
				map.put("songid", cursor.getString(1));
				map.put("name", cursor.getString(2));
				map.put("singer", cursor.getString(3));
				map.put("song_url", cursor.getString(4));
				map.put("song_image", cursor.getString(10));
				map.put("albumname", cursor.getString(5));
				map.put("rate", cursor.getString(6));
				map.put("vote", cursor.getString(7));
				map.put("cast", cursor.getString(8));
				map.put("music", cursor.getString(9));

				map.put("albumid", cursor.getString(11));
				map.put("favflag", cursor.getString(12));
				map.put("IsLyricsAvailable", cursor.getString(13));


				// Adding contact to list
				contactList.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// closing connection
		db.close();

		// returning contacts
		return contactList;
	}

	/**
	 * Changes rate and vote on every row whose songid equals id and leaves the database open; a
	 * songid with no row changes nothing.
	 */
	public void updateContacts(String id, String rate, String vote) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(RATE, rate);
		values.put(VOTE, vote);

		db.update(TABLE_CONTACTS, values, "songid = ?", new String[] { id });

	}

	/**
	 * Rewrites name, singer, URL and image for rows keyed by the Contact's song id and returns the
	 * number of rows changed, 0 if none match.
	 */
	public int updateContact(Contact contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact.getName());
		values.put(KEY_SINGER, contact.get_singer());
		values.put(KEY_URL, contact.get_songurl());
		values.put(KEY_IMAGE, contact.getImage());

		// updating row
		return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
	}

	/**
	 * Removes every row with the Contact's song id, so duplicates stored by addContact all go at
	 * once.
	 */
	public void deleteContact(Contact contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
		db.close();
	}

	public void delete_byID(int id) {
		SQLiteDatabase db = this.getWritableDatabase();


		db.delete(TABLE_CONTACTS, KEY_ID+"= ?", new String[] { ""+id });
		db.close();
	}

	/**
	 * Counts rows by fetching them all and reading the cursor size; the database is left open.
	 */
	public int getTrackCount() {
		String checkQuery ="Select * from " + TABLE_CONTACTS;
		SQLiteDatabase database = this.getReadableDatabase();

		Cursor cursor = database.rawQuery(checkQuery, null);
		int cnt = cursor.getCount();
		cursor.close();
		return cnt;
	}

	public static void resetMyPlaylistDetails(Context mcontext){
	}

	/**
	 * Empties the contacts table; a failing delete is only logged, and the database is closed
	 * either way.
	 */
	public void deleteContactmul() {

		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.delete(TABLE_CONTACTS, null, null);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	
	/**
	 * Sets favflag on every row with the given songid, storing the flag string as given.
	 */
	public void setFavorite(String id,String flag){
		
		this.getWritableDatabase();
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(FAVFLAG, flag);
		
		db.update(TABLE_CONTACTS, values, KEY_ID + " = ?", new String[]{String.valueOf(id)});
		
	}

	/**
	 * Same count as getTrackCount, but the finally block closes both the cursor and the database.
	 */
	public int getContactsCount() {
		String countQuery = "SELECT * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();

		int cnt = 0;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(countQuery, null);
			cnt = cursor.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return cnt;
	}

}
