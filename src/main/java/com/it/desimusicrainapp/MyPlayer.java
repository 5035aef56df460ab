/*
 * Plays songs streamed from URLs through one static MediaPlayer, inside a service that can be both
 * started and bound. onStartCommand reads the song map and URL from the intent, posts an ongoing
 * notification and prepares the player asynchronously; onPrepared then starts it and updates any
 * registered player screens. When a track ends, onCompletion hands control to a registered screen,
 * or with none picks the next index from saved repeat and shuffle preferences and loads it through
 * CallingNewUrl. Audio focus changes pause, duck, resume or release the player, and onDestroy
 * releases the player, focus, phone listener and Wi-Fi lock. State is shared with other classes
 * through the static player, default SharedPreferences keys such as pos, and
 * StaticCommonClass.songList1.
 */
package com.it.desimusicrainapp;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Registers this one instance as the player's prepared, error, completion and buffering listener
 * and as the audio focus listener, so every callback below runs on the service object and shares
 * its fields.
 */
public class MyPlayer extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {

    public static boolean isPausedInCall = false;

    /**
     * ID for the notification
     */
    static int NOTIFICATION_ID = 19821;
    /**
     * This shared player is null until onStartCommand runs. It is set back to null on permanent
     * focus loss, and in onDestroy. The static helpers below require it to
     * be non-null. Volatile, as the screens' start-up checks poll it from a background thread.
     */
    public static volatile MediaPlayer mMediaPlayer = null;
    /**
     * Details of the current song, filled from the start map or from the song list; songname
     * becomes the notification title and cast its text.
     */
    String songname, songimg, cast;
    String activityName;
    public LatestHomeNew latestHomeObject;
    public LatestFilmDescriptionActivity latestFilmDescriptionActivityObject;
    public PlayerActivity playerActivityObject;
    public PlayeradActivity playeradActivityObject;
    public PlaylistQueuePage1 playlistQueueObject;

    /**
     * Only onPrepared writes this, setting it to playing; on focus gain, playback resumes only
     * while it holds that value.
     */
    public int playerState;
    public static final int playing = 1;
    public static final int paused = 2;
    public static final int stopped = 3;
    DataBaseHandler db;
    /**
     * Static so cancelNotification2 can cancel without a service instance; showNotification_back
     * and both cancel methods fetch it again before use.
     */
    static NotificationManager notificationManager = null;
    private NotificationManager mNM;
    /**
     * Created in onCreate and acquired whenever a song is prepared; only onDestroy releases it.
     */
    private WifiManager.WifiLock mWifiLock;
    PhoneStateListener phonestatelistener;
    TelephonyManager telephonymanager;
    CharSequence title = "Desi Music ";
    CharSequence message = "Song Title";
    private Handler handler = new Handler();
    protected static final int AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK = 0;
    int count = 10;
    /**
     * Set only when a transient focus loss paused a playing song, so a later focus gain restarts
     * just the songs that focus loss paused.
     */
    boolean pausedForFocus = false;
    /**
     * These defaults apply when preferences lack the keys; "3" with shuffle "2" makes onCompletion
     * advance one song and replay the last one at the end of the list.
     */
    String repButtonTagValue = "3";
    String suffleButtonTagValue = "2";

    /**
     * Reads the saved index, stored as a string under "pos", and falls back to 0 when the key is
     * absent; a non-numeric stored value makes parseInt throw NumberFormatException to the caller.
     */
    public static int curruntpostion(Context ctx) {
        int position;
        String pos = "0";
        pos = PreferenceManager.getDefaultSharedPreferences(ctx).getString("pos", pos);
        position = Integer.parseInt(pos);
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        // Full-mode Wi-Fi lock keeps the radio active while streaming with the screen off; it is
        // only created here, not acquired.
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifilock");
        //code for detecting call
        telephonymanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener ignores every call state, so registering it has no effect on playback;
        // onDestroy unregisters it.
        phonestatelistener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // call state changes are currently ignored
            }
        };
        telephonymanager.listen(phonestatelistener, PhoneStateListener.LISTEN_CALL_STATE);
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // Request audio focus for playback
        int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.e("AFOCUS", "->" + result);
        switch (result) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.e("AFOCUSFLAG", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.e("AFOCUSFLAG", "AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.e("AFOCUSFLAG", "AUDIOFOCUS_LOSS");
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                Log.e("AFOCUSFLAG", "AUDIOFOCUS_REQUEST_FAILED");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.e("AFOCUSFLAG", "AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                Log.e("AFOCUSFLAG", "AUDIOFOCUS_GAIN_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                Log.e("AFOCUSFLAG", "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                break;
            default:
                Log.e("AFOCUSFLAG", "DEFAULT FLAG:: " + result);
                break;
        }
    }

    @SuppressWarnings({"static-access", "unchecked"})
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start builds a new MediaPlayer and stores it in the static field. The previous
        // instance is released first. Any exception, such as a null intent or a missing map
        // key, is printed, and the rest of the start is skipped.
        try {
            // A missing intent or extra leaves map null; a null intent instead throws here and the
            // catch skips the whole start.
            map = (HashMap<String, String>) intent.getSerializableExtra("list");
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Both values are read again on each start, so changes saved by the screens take
            // effect for the next completion handled here.
            repButtonTagValue = sharedPrefs.getString("repButtonTagValue", repButtonTagValue);
            suffleButtonTagValue = sharedPrefs.getString("suffleButtonTagValue", suffleButtonTagValue);
            String poss = "";
            poss = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("pos", poss);
            Log.d("Position in Service", poss + "---------");
            // With no saved pos the default empty string makes parseInt throw
            // NumberFormatException, which skips building the player for this start.
            pos = Integer.parseInt(poss);
            if (map != null) {
                // Each of the three keys must be present, otherwise toString on null throws and
                // the player is not built.
                songname = map.get("name").toString();
                songimg = map.get("song_image").toString();
                cast = map.get("cast").toString();

                // Called after pos and the song fields are set, because the notification shows
                // them and carries pos as an extra.
                showNotification_back();

                // arraylist1 grows by one map on every start that has one and is passed whole as
                // the "list" extra of the notification intent.
                arraylist1.add(map);
                Utils.setMiniPlayerData(map, getApplicationContext());

            }
            String getUrl = intent.getStringExtra("playurl");

            // Releasing the old instance first stops the previous song, so only one player streams
            // at a time.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A partial wake lock keeps the CPU running during playback with the screen off.
            mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mMediaPlayer.setDataSource(getUrl);

            // MediaPlayer listeners
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            // prepareAsync returns at once; playback begins later in onPrepared, so the Wi-Fi lock
            // below is taken while buffering is under way.
            mMediaPlayer.prepareAsync();

            if (mWifiLock != null && !mWifiLock.isHeld()) {
                mWifiLock.acquire();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not sticky: if the system kills the service it is not recreated until something starts
        // it again.
        return START_NOT_STICKY;
    }

    protected static void pauseMedia() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    protected static void playMedia() {
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    protected void stopMedia() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Null-safe, unlike the pause, play and stop helpers above, so callers can use it before the
     * first start or after focus loss.
     */
    public static boolean isMpPlaying() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * A player that is playing at this moment is stopped; any player is then reset, released
     * and cleared. IllegalStateException from those calls is ignored.
     */
    @Override
    public void onDestroy() {
        // The notification is removed first so it goes away even if releasing the player throws.
        cancelNotification();
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (IllegalStateException e) {
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);

        // Unsubscribing with LISTEN_NONE undoes the registration made in onCreate.
        if (phonestatelistener != null) {
            telephonymanager.listen(phonestatelistener, PhoneStateListener.LISTEN_NONE);
        }
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        Log.e("SERVICEDESTROYED", "SUCCESS");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("onBind", "called in LocalService");
        Log.i("onBind", "intent: " + intent.toString());
        Log.i("onBind", "mBinder: " + myBinder);
        if (map != null) {
            Utils.setMiniPlayerData(map, getApplicationContext());
        } else {
            Utils.fetchDataOnResume(PlayerActivity.getCurrentIndex(this), this);
        }
        // The same binder instance is returned for every client.
        return myBinder;
    }

    /**
     * Binder for clients in the same process; getService hands them this service object so they
     * can set the screen reference fields and call its methods directly.
     */
    public class MyLocalBinder extends Binder {
        public MyPlayer getService() {

            return MyPlayer.this;
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Posts the ongoing song notification only when the saved "playingWith" value is
     * "playingWithRadio" or "blank"; any other value leaves the current notification unchanged.
     */
    public void showNotification_back() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The ticker text, this is to display at initial status bar entry.
        CharSequence tickerText = "Desi Music ";
        // Set notification attributes
        Notification notification = new Notification(R.drawable.logo, tickerText, System.currentTimeMillis());
        Notification.Builder builder = new Notification.Builder(this);
        builder.setOngoing(true);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String playingWith = "";
        playingWith = settings.getString("playingWith", playingWith);
        if (playingWith.equals("playingWithRadio")) {
            // In radio mode a tap opens PlayeradActivity with the current pos and the accumulated
            // list.
            Intent notificationIntent = new Intent(this, PlayeradActivity.class);
            notificationIntent.putExtra("pos", String.valueOf(pos));
            notificationIntent.putExtra("list", arraylist1);

            // Intent extras are not part of PendingIntent matching. With request code 0 and
            // FLAG_UPDATE_CURRENT, a PendingIntent the system already holds gets the current pos
            // and list extras.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // clear the no-clear and auto-cancel flag bits
            notification.flags &= ~Notification.FLAG_NO_CLEAR;
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;

            /* SharedPreferences for checking out and inside app */
            SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = settings1.edit();

            // Both branches record "insideapps" under "outfromapps" each time a notification is
            // posted.
            editor.putString("outfromapps", "insideapps");
            editor.commit();

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adds the back stack
            stackBuilder.addParentStack(LatestHomeNew.class);
            // Adds the Intent to the top of the stack
            stackBuilder.addNextIntent(notificationIntent);
            builder.setContentTitle(songname);
            builder.setContentText(cast);
            builder.setSmallIcon(R.drawable.appicon);
            builder.setContentIntent(contentIntent);
            // The posted notification is the one built by the builder; setOngoing(true) keeps it
            // from being swiped away, and the fixed ID replaces any earlier one.
            notification = builder.getNotification();
            notificationManager.notify(NOTIFICATION_ID, notification);
        } else if (playingWith.equals("blank")) {
            // In "blank" mode the tap opens PlayerActivity instead, with the same pos and list
            // extras.
            Intent notificationIntent = new Intent(this, PlayerActivity.class);
            notificationIntent.putExtra("pos", String.valueOf(pos));
            notificationIntent.putExtra("list", arraylist1);

            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // clear the no-clear and auto-cancel flag bits
            notification.flags &= ~Notification.FLAG_NO_CLEAR;
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;

            /* SharedPreferences for checking out and inside app */
            SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = settings1.edit();

            editor.putString("outfromapps", "insideapps");
            editor.commit();

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adds the back stack
            stackBuilder.addParentStack(LatestHomeNew.class);
            // Adds the Intent to the top of the stack
            stackBuilder.addNextIntent(notificationIntent);
            builder.setContentTitle(songname);
            builder.setContentText(cast);
            builder.setSmallIcon(R.drawable.appicon);
            builder.setContentIntent(contentIntent);
            notification = builder.getNotification();
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public void cancelNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }


    /**
     * Static version for callers without a service instance; it gets the notification service from
     * Utils.currunt_act, which must be non-null.
     */
    public static void cancelNotification2() {
        notificationManager = (NotificationManager) Utils.currunt_act.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onPrepared(MediaPlayer play) {
        play.start();
        playerState = playing;
        if (playerActivityObject != null) {
            // Hands over the static field, which is the same player as play whenever it was
            // prepared by onStartCommand.
            playerActivityObject.updateProgressBar(mMediaPlayer);

        } else {
            Log.e("OJBECT", "PLAYER NULL");
        }

        if (playeradActivityObject != null) {
            playeradActivityObject.updateProgressBar();

        } else {
            Log.e("OJBECT", "RADIO NULL");
        }

        // Called last, after playback has started, so the icon shows the playing state.
        Utils.setMideaplayerIcon();

    }

    public NotificationManager getNotificationManager() {
        return notificationManager;

    }

    public void setNotificationManagerToCancel() {
        // Uses the stored manager without fetching it, so a show or cancel must have run first to
        // set it.
        notificationManager.cancel(NOTIFICATION_ID);
    }

    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    @Override
    public void onAudioFocusChange(int focusChange) throws IllegalStateException {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent loss releases the player and clears the static field, so the static
                // helpers must not run until a new start builds a player.
                try {
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                        }
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }

                } catch (IllegalStateException e) {
                } catch (Exception e) {
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Pausing only a playing song and setting the flag lets a later gain tell a focus
                // pause from a user pause.
                if (mMediaPlayer != null)
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        pausedForFocus = true;
                    }

                break;
            // Example: ducking sets both channels to 0.1, and a following gain while playerState
            // is playing sets them back to 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //Loss of audio focus for a short time, ducking is possible
                if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                    mMediaPlayer.setVolume(0.1f, 0.1f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // The volume reset and restart are both skipped unless onPrepared has run.
                if (playerState == playing) {
                    if (mMediaPlayer == null)
                        initMediaPlayer();
                    else {
                        if (pausedForFocus && !mMediaPlayer.isPlaying())
                            mMediaPlayer.start();
                        mMediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    pausedForFocus = false;
                }
                break;
        }
    }

    private void initMediaPlayer() {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playerActivityObject != null) {
            playerActivityObject.nextSong();
        } else if (playlistQueueObject != null) {
            playlistQueueObject.nextSong();
        } else if (playeradActivityObject != null) {
            playeradActivityObject.setValuesToItems();
        } else {

            // Repeat, shuffle and pos are re-read from preferences because a screen may have
            // changed them since the start.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            repButtonTagValue = sharedPrefs.getString("repButtonTagValue", repButtonTagValue);
            suffleButtonTagValue = sharedPrefs.getString("suffleButtonTagValue", suffleButtonTagValue);
            String poss = "";
            poss = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("pos", poss);
            pos = Integer.parseInt(poss);
            // Repeat value "1" replays the song at the saved pos.
            if (repButtonTagValue.equals("1")) {
                CallingNewUrl(pos, mp);
            } else if (repButtonTagValue.equals("2")) {
                if (suffleButtonTagValue.equals("1")) {
                /* Get Random Numbers */
                    Random rand = new Random();
                    // The bound equals the list size, so with 5 songs nextInt(5) gives any index
                    // from 0 to 4, possibly the current one again.
                    pos = rand.nextInt((StaticCommonClass.songList1.size() - 1) - 0 + 1) + 0;
                    CallingNewUrl(pos, mp);

                } else {
                    // Without shuffle, mode "2" wraps around: with 4 songs and pos 3 the next pos
                    // is 0, otherwise pos goes up by one.
                    if (pos == StaticCommonClass.songList1.size() - 1) {
                        pos = 0;
                        CallingNewUrl(pos, mp);

                    } else {
                        pos = pos + 1;
                        CallingNewUrl(pos, mp);

                    }

                }
            } else if (repButtonTagValue.equals("3")) {

                if (suffleButtonTagValue.equals("1")) {
                /* Get Random Numbers */
                    Random rand = new Random();
                    pos = rand.nextInt((StaticCommonClass.songList1.size() - 1) - 0 + 1) + 0;
                    CallingNewUrl(pos, mp);

                } else {

                    // Mode "3" stops advancing at the end: with 4 songs and pos 3 the same index 3
                    // is loaded again.
                    if (pos == StaticCommonClass.songList1.size() - 1) {
                        CallingNewUrl(pos, mp);

                    } else {
                        // If an exception escapes CallingNewUrl for the next index, the catch
                        // steps back one and loads the original pos again.
                        try {
                            pos = pos + 1;
                            CallingNewUrl(pos, mp);
                        } catch (Exception e) {

                            pos = pos - 1;
                            CallingNewUrl(pos, mp);
                        }

                    }

                }


            }


        }
    }

    /**
     * Every song map received in onStartCommand or consumed by CallingNewUrl, in arrival order;
     * sent whole with each notification intent.
     */
    ArrayList<HashMap<String, String>> arraylist1 = new ArrayList<HashMap<String, String>>();
    public boolean isPlayerActivityRunning = false;
    /**
     * Created once with the service, so onBind always hands back this same binder.
     */
    private final IBinder myBinder = new MyLocalBinder();
    String getUrl = "";
    int pos = 0;
    /**
     * The song map from the last start; CallingNewUrl consumes it once and sets it back to null.
     */
    HashMap<String, String> map;
    ProgressDialog mProgressDialog;


    /**
     * Loads the song at index pos of the freshly read song list into mp: it saves the choice,
     * refreshes the notification and mini-player, and prepares mp asynchronously so onPrepared
     * starts it.
     */
    public void CallingNewUrl(int pos, MediaPlayer mp) {
        // When map is set, the first call shows its notification again, appends it to arraylist1
        // and clears map, so later calls skip this block.
        if (map != null) {
            songname = map.get("name").toString();
            songimg = map.get("song_image").toString();
            cast = map.get("cast").toString();
            showNotification_back();

            arraylist1.add(map);
            map = null;


        }
        // The list is reloaded from the database on every call, so pos indexes the current table
        // contents rather than an older copy.
        db = new DataBaseHandler(this);

        StaticCommonClass.songList1 = db.getAllContacts1();
        // Any failure in this block, such as pos outside the list, is swallowed, and the method
        // still tries to load the song below.
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            // These keys are what onCompletion and curruntpostion read back, so the saved "pos"
            // always follows the song just chosen.
            editor.putString("songid", StaticCommonClass.songList1.get(pos).get("songid"));
            editor.putString("album_id", StaticCommonClass.songList1.get(pos).get("albumid"));
            editor.putString("playurl", StaticCommonClass.songList1.get(pos).get("song_url"));
            editor.putString("pos", pos + "");
            editor.commit();
            songname = StaticCommonClass.songList1.get(pos).get("name");
            songimg = StaticCommonClass.songList1.get(pos).get("song_image");
            cast = StaticCommonClass.songList1.get(pos).get("cast");
            showNotification_back();
            Utils.setMiniPlayerData(StaticCommonClass.songList1.get(pos), this);
            // The singleSong table is emptied and given one row holding the chosen song's id, so
            // it never holds more than one row after this block succeeds.
            SQLiteDatabase db1 = db.getWritableDatabase();
            db1.delete("singleSong", null, null);

            ContentValues values = new ContentValues();
            values.put("_id", StaticCommonClass.songList1.get(pos).get("songid"));

            db1.insert("singleSong", null, values);

            db1.close();
        } catch (Exception e) {

        }
        try {
            // Bring an existing player back to the idle state before loading the next song
            if (mp != null) {
                mp.stop();
                mp.reset();
            }

            // Picks an url from the song list
            mp.setDataSource(StaticCommonClass.songList1.get(pos).get("song_url"));
            // Listeners are set again so that this player's callbacks, including the next
            // completion, return to this service.
            mp.setOnPreparedListener(this);
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
            mp.setOnBufferingUpdateListener(this);
            // Returns at once; onPrepared starts playback when buffering is done, or onError
            // swallows a stream failure.
            mp.prepareAsync();
            //Internet Wifi lock
            if (mWifiLock == null || !mWifiLock.isHeld()) {
                mWifiLock.acquire();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a one-button dialog from the service context; pressing OK reloads the song at the
     * current pos into the static player.
     */
    public void displayAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                CallingNewUrl(pos, mMediaPlayer);
            }
        });
        builder.show();

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
