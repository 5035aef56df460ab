package com.it.desimusicrainapp;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.media.PlayerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Album detail screen. Song rows are cached in the table named by tableName and keyed by album_id,
 * so both fields must be set before any cache method runs. Playback state comes from the static
 * MyPlayer.mMediaPlayer.
 */
public class LatestFilmDescriptionActivity extends FacebookLogin implements View.OnClickListener {

    DataBaseHandler baseHandler;
    String albumimage, albumdir, albumcast, albumname;
    static ImageView mini_play;
    static RelativeLayout mini_player;
    static ImageView mini_pause;
    ArrayList<Integer> idList;
    Button btnnowplay;
    String getSingleData, songid1, songname1;
    String singer1;
    String songurl1;
    String albumname1;
    String rate1;
    String vote1;
    String cast1;
    String music1;
    String songimg1;
    String songimage, songname;
    private String commntCOunt;
    String tag;
    int size;
    String favflag;
    String afavcont;
    private ServiceConnection myConnection;
    String album_id;

    /**
     * Order matters. reload() wipes the whole cache table and calls generate(), and only then does
     * fetchCacheData() read this album's rows before the background list task starts.
     */
    protected void startDataFetch() {
        reload();
        fetchCacheData();
        new MySongLatestList().execute();

    }

    /**
     * Collects column 1 of each contacts row. An empty table gives an empty list.
     */
    public List<Integer> getAllIDs() {
        List<Integer> results = new ArrayList<Integer>();

        // Select All Query
        SQLiteDatabase db = baseHandler.getReadableDatabase();
        String selectQuery = "select * from contacts";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                results.add(cursor.getInt(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }

    /**
     * Keeps only the first row's "_id". An empty table leaves getSingleData unchanged, which is
     * null until the first successful read.
     */
    public void getSingleData() {
        // Select All Query
        SQLiteDatabase db = baseHandler.getReadableDatabase();
        String selectQuery = "select * from singleSong";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // only the first row is used
        if (cursor.moveToFirst()) {
            getSingleData = cursor.getString(cursor.getColumnIndex("_id"));
        }
        db.close();
        cursor.close();
    }

    /**
     * Depends on getSingleData() having run first. A null id is sent as the text "null" by
     * String.valueOf. With no matching row, every songX1 field keeps its previous value.
     */
    public void getMultipleData() {

        SQLiteDatabase db = baseHandler.getReadableDatabase();
        String selectQuery = "select * from contacts where songid = ?";

        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { String.valueOf(getSingleData) });

        if (cursor.moveToFirst()) {
            songid1 = cursor.getString(cursor.getColumnIndex("songid"));
            songname1 = cursor.getString(cursor.getColumnIndex("name"));
            singer1 = cursor.getString(cursor.getColumnIndex("singer"));
            songurl1 = cursor.getString(cursor.getColumnIndex("song_url"));
            albumname1 = cursor.getString(cursor.getColumnIndex("albumname"));
            rate1 = cursor.getString(cursor.getColumnIndex("rate"));
            vote1 = cursor.getString(cursor.getColumnIndex("vote"));
            cast1 = cursor.getString(cursor.getColumnIndex("cast"));
            music1 = cursor.getString(cursor.getColumnIndex("music"));
            songimg1 = cursor.getString(cursor.getColumnIndex("song_image"));
        }
        db.close();
        cursor.close();
    }

    ArrayList<Contact> imageArry;

    String playingWith;
    boolean isBound;

    @Override
    public void onResume() {

        Utils.currunt_act = this;

        Intent serviceIntent = new Intent(this, MyPlayer.class);
        if (myConnection == null && !isBound) {
            Log.e("BIND", "SERVICE BINDED ONRESUME");
            bindService(serviceIntent, myConnection, Context.BIND_AUTO_CREATE);

        }

        try {
            // When a player exists but is paused, the button visibility set earlier is left
            // untouched. When no player exists, or the check throws, the play button is shown.
            if (MyPlayer.mMediaPlayer != null) {

                if (MyPlayer.mMediaPlayer.isPlaying()) {
                    Log.d("player_status", "Paush");

                    mini_pause.setVisibility(View.VISIBLE);
                    mini_play.setVisibility(View.GONE);
                }

            } else {
                mini_play.setVisibility(View.VISIBLE);
                mini_pause.setVisibility(View.GONE);
                Log.d("player_status", "play");

            }
        } catch (Exception e) {
            mini_play.setVisibility(View.VISIBLE);
            mini_pause.setVisibility(View.GONE);
            e.printStackTrace();

        }

        Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);

        DataBaseHelper ap = new DataBaseHelper(getApplicationContext());

        ap.getAlbumSongDetailsCount();
        Log.e("Album Count", ap.getAlbumSongDetailsCount()
                + "-----------------");

        initTaskBarButtons();

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        // The field's current value is the default, so a missing preference leaves playingWith as
        // it was.
        playingWith = preferences.getString("playingWith", playingWith);
        Log.e("PLAYINGWITH", "->" + playingWith);

        // commit() writes synchronously, so the tag is stored before the rest of onResume runs.
        editor.putString("tag", tag);
        editor.commit();
        super.onResume();
        // GettingID from local Database
        baseHandler = new DataBaseHandler(this);

        List<Contact> contacts = baseHandler.getAllContacts();
        idList = new ArrayList<Integer>();
        for (Contact cn : contacts) {
            imageArry.add(cn);
            idList.add(cn.getID());
        }
        size = idList.size();
        // With no saved songs, the now-playing button and mini player stay hidden unless the radio
        // is the current source.
        if (size == 0) {
            btnnowplay.setVisibility(View.GONE);
            mini_player.setVisibility(View.GONE);
            if (playingWith.equals("playingWithRadio")) {
                btnnowplay.setVisibility(View.VISIBLE);
                mini_player.setVisibility(View.VISIBLE);
            } else if (playingWith.equals("blank")) {
                btnnowplay.setVisibility(View.GONE);
            }
        } else {
            btnnowplay.setVisibility(View.VISIBLE);
            mini_player.setVisibility(View.VISIBLE);
        }

        if (Utils.isDataAvailable(this)) {

            // The reload flag is cleared before this album's rows are deleted, so only one resume
            // refetches from scratch. Both branches start the same list task; only the delete
            // differs.
            if (MyTunePref.doReloadLatestAlbumDetails(this)) {
                MyTunePref.setLatestDetailsAlbumReload(this, false);

                emptyRecords();

                new MySongLatestList().execute();

            } else {
                new MySongLatestList().execute();
            }
        } else {
            showAlertDialog(LatestFilmDescriptionActivity.this,
                    "No Internet Connection",
                    "You don't have internet connection.", false);
        }

    }

    /**
     * Outcomes: no error with a post_id means posted. No error without a post_id means the dialog
     * was closed. A cancel exception means cancelled. Any other error is reported as a failure.
     */
    protected void publishFeedDialog(Bundle parameters) {
        feedDialog = new WebDialog.FeedDialogBuilder(this,
                Session.getActiveSession(), parameters).setOnCompleteListener(
                new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error == null) {
                            final String postId = values.getString("post_id");
                            if (postId != null) {
                                Toast toast = Toast.makeText(
                                        LatestFilmDescriptionActivity.this,
                                        "Sharing Successfully",
                                        Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(
                                        LatestFilmDescriptionActivity.this,
                                        "Sharing cancelled", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else if (error instanceof FacebookOperationCanceledException) {
                            Toast toast = Toast.makeText(
                                    LatestFilmDescriptionActivity.this,
                                    "Sharing cancelled", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(
                                    LatestFilmDescriptionActivity.this,
                                    "Error posting story", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }

                }).build();
        feedDialog.show();
    }

    /**
     * songname and songimage must be set before the call. A null songname becomes the text "null"
     * in the description through string concatenation.
     */
    protected void publishFeedDialogforSong() {
        Bundle params = new Bundle();
        params.putString("name", "Desi Music");
        params.putString("caption", "Download FREE From Android Play");
        params.putString(
                "description",
                "I am listening to song " + songname
                        + " via Desi Music on Android.");
        params.putString("picture", songimage);

        feedDialog = new WebDialog.FeedDialogBuilder(this,
                Session.getActiveSession(), params).setOnCompleteListener(
                new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error == null) {
                            final String postId = values.getString("post_id");
                            if (postId != null) {
                                Toast toast = Toast.makeText(
                                        LatestFilmDescriptionActivity.this,
                                        "Sharing Successfully",
                                        Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(
                                        LatestFilmDescriptionActivity.this,
                                        "Sharing cancelled", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else if (error instanceof FacebookOperationCanceledException) {
                            Toast toast = Toast.makeText(
                                    LatestFilmDescriptionActivity.this,
                                    "Sharing cancelled", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(
                                    LatestFilmDescriptionActivity.this,
                                    "Error posting story", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }

                }).build();
        feedDialog.show();
    }

    String tableName;

    /**
     * Deletes every row of tableName for all albums, not just the current one, and clears the
     * in-memory list. SQL errors are printed and swallowed, so the caller cannot tell whether the
     * delete happened.
     */
    public void empty() {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(this);
        SQLiteDatabase db;
        db = myDbHelper.getReadableDatabase();

        try {

            // DELETE QUERY
            String de = "DELETE FROM " + tableName;

            db.execSQL(de);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            myDbHelper.close();
            if ((arraylist != null) && (arraylist.size() > 0))
                arraylist.clear();
        }

    }

    /**
     * Same as empty() but limited to rows of album_id, so cached data for other albums survives.
     */
    public void emptyRecords() {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(this);
        SQLiteDatabase db;
        db = myDbHelper.getReadableDatabase();

        try {

            // DELETE QUERY
            String de = "DELETE FROM " + tableName + " where albumId=?";

            db.execSQL(de, new Object[] { album_id });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            myDbHelper.close();
            if ((arraylist != null) && (arraylist.size() > 0))
                arraylist.clear();
        }

    }

    /**
     * The full wipe runs before generate(), so generate() never sees stale rows of any album.
     */
    public void reload() {
        empty();
        generate();
    }

    /**
     * Binding here depends only on isBound, unlike onResume, which also requires myConnection to
     * be null.
     */
    @Override
    protected void onStart() {
        Intent serviceIntent = new Intent(this, MyPlayer.class);

        if (!isBound) {
            Log.e("BIND", "SERVICE BINDED ONSTART");

            bindService(serviceIntent, myConnection, Context.BIND_AUTO_CREATE);

        }
        super.onStart();
    }

    ArrayList<HashMap<String, String>> arraylist;

    /**
     * True when at least one cached row exists for album_id. Only the first row is probed.
     */
    public boolean isCacheGenerated(SQLiteDatabase db) {
        Log.e("ALBUMID", album_id);
        String selectQuery = "SELECT * FROM " + tableName
                + " where albumId=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] { album_id });
        boolean doRecordExists = cursor.moveToFirst();
        return doRecordExists;
    }

    /**
     * Fills arraylist, which must already be non-null, with one map per cached song of this album.
     * When no rows exist yet, generate() runs first. With zero rows the list ends empty and the
     * album fields keep their earlier values.
     */
    public void fetchCacheData() {
        DataBaseHelper myDbHelper = new DataBaseHelper(this);

        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            // Rethrows unchanged, so a failed open aborts the whole fetch.
            throw sqle;
        }

        SQLiteDatabase db = myDbHelper.getReadableDatabase();

        // The database is closed right after the check and reopened below, so the cursor below is
        // read from a fresh handle.
        boolean r = isCacheGenerated(db);
        db.close();
        if (!r) {
            generate();
        }

        db = myDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName
                + " where albumId=?", new String[] { album_id });

        int i = 0;
        arraylist.clear();

        while (cursor.moveToNext()) {

            HashMap<String, String> map = new HashMap<String, String>();
            i++;

            // album details are read from the first row only
            if (i == 1) {

                albumname = cursor.getString(cursor
                        .getColumnIndex("albumName"));
                albumdir = cursor.getString(cursor
                        .getColumnIndex("albumMusicDirector"));
                albumcast = cursor.getString(cursor
                        .getColumnIndex("albumCast"));
                albumimage = cursor.getString(cursor
                        .getColumnIndex("albumImage"));
                afavcont = cursor.getString(cursor
                        .getColumnIndex("albumFavCount"));
                favflag = cursor.getString(cursor
                        .getColumnIndex("albumFavFlag"));
                commntCOunt = cursor.getString(cursor
                        .getColumnIndex("albumCmtCount"));

            }

            // These lower-case keys match the column names read from "contacts" in
            // getMultipleData(), so a song map and a contacts row describe a song the same way.
            map.put("name", cursor.getString(cursor
                    .getColumnIndex("songName")));
            map.put("cast", cursor.getString(cursor
                    .getColumnIndex("songCast")));
            map.put("rate", cursor.getString(cursor
                    .getColumnIndex("songRate")));
            map.put("albumid", cursor.getString(cursor
                    .getColumnIndex("albumId")));
            map.put("music", cursor.getString(cursor
                    .getColumnIndex("songMusicDirector")));
            map.put("vote", cursor.getString(cursor
                    .getColumnIndex("songVote")));

            map.put("song_image", cursor.getString(cursor
                    .getColumnIndex("songImage")));

            map.put("song_url", cursor.getString(cursor
                    .getColumnIndex("songUrl")));

            map.put("singer", cursor.getString(cursor
                    .getColumnIndex("singerName")));

            map.put("albumname", cursor.getString(cursor
                    .getColumnIndex("songFilmName")));

            map.put("songid", cursor.getString(cursor
                    .getColumnIndex("songId")));

            map.put("favcount", cursor.getString(cursor
                    .getColumnIndex("songFavCount")));

            map.put("favflag", cursor.getString(cursor
                    .getColumnIndex("songFavFlag")));
            map.put("IsLyricsAvailable", cursor.getString(cursor
                    .getColumnIndex("IsLyricsAvailable")));
            // Logs the column index, not its value. It shows -1 when the cache table has no
            // IsLyricsAvailable column.
            Log.d("Is Lyrics find",
                    cursor.getColumnIndex("IsLyricsAvailable")
                            + "");

            arraylist.add(map);

        }
        cursor.close();
        db.close();
        myDbHelper.close();
    }

    /**
     * COUNT(*) always returns exactly one row, so the result is true only when this album has one
     * or more cached rows.
     */
    private boolean isRecordAvailable() {
        boolean stat = false;
        DataBaseHelper myDbHelper = new DataBaseHelper(this);
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM " + tableName
                + " where albumId=?", new String[] { album_id });
        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                Log.e("RECSTATUS", "EMPTY");
                stat = false;
            } else {
                Log.e("RECSTATUS", "PRESENT");
                stat = true;
            }

        }
        return stat;
    }

}
