package com.it.desimusicrainapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.systemlogs.SysLog;
import com.it.media.PlayerActivity;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Random;

public class MytuneHome extends CommonSlide {

    private PullToRefreshListView list1;
    private PullToRefreshListView list2;
    private PullToRefreshListView list3;
    private PullToRefreshListView list4;

    MyPlayListAdapter myPlayListAdapter;
    MyFavoritePlayListAdapter myFavoritePlayListAdapter;
    MyFavoriteAlbumAdapter myFavoriteAlbumAdapter;
    MyFavoriteSongsAdapter myFavoriteSongsAdapter;

    ArrayList<HashMap<String, String>> arraylist;

    Button next;
    static Button gotoPlayer;

    PullToRefreshBase<ListView> r;
    MyPlayer myService;

    boolean isBound;
    Intent intent;
    private ServiceConnection myConnection;
    private static ImageView mini_pause, mini_play;
    int pos,page,max;
    private View horizontalLoader;
    private boolean doScrollMyPlaylist, doScrollMyFavPlaylist, doScrollMyFavAlbums, doScrollMyFavSongs;
    static RelativeLayout mini_player;
    static TextView   textMiniPlayerAlbum,textMiniPlayerSong;
    static ImageView txtMore;


    /**
     * Returns false for every key, so the event is never reported as handled, even after Back has
     * finished this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("outfromapps", "insideapps");
            // commit() writes synchronously, so the flag is stored before LatestHomeNew is
            // started.
            editor.commit();
            Intent servise = new Intent(MytuneHome.this, LatestHomeNew.class);
            startActivity(servise);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        }
        return false;
    }
    public void displayAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MytuneHome.this);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    /**
     * status picks the success or fail icon. A null Boolean throws NullPointerException when
     * unboxed.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending callback and message on handler so none runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void inAppPurchasing(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MytuneHome.this);
        builder.setMessage(msg);
        builder.setIcon(R.drawable.logo);
        builder.setTitle("InAppPurchasing");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The purchase flow starts only on OK. "Not yet" just closes the dialog.
                Common.mHelper.launchPurchaseFlow(MytuneHome.this, "com.it.desimusicrainapp", 10001,
                        Common.mPurchaseFinishedListener, "");
            }
        });
        builder.setNegativeButton("Not yet",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * The mini player views are kept in static fields so the static fillMiniPlayer and
     * setMideaplayerIcon can update them. Those methods do nothing until this has run.
     */
    public void initMiniplayer() {
        mini_play = (ImageView) app.findViewById(R.id.mini_play);
        mini_pause = (ImageView) app.findViewById(R.id.mini_pause);

        textMiniPlayerAlbum = (TextView)app.findViewById(R.id.txtminiAlbum);
        textMiniPlayerSong = (TextView)app.findViewById(R.id.txtminiAlbumSong);
          mini_player = (RelativeLayout) app.findViewById(R.id.mini_player_layout);
       txtMore = (ImageView) app.findViewById(R.id.txtmore);
        gotoPlayer = (Button)app.findViewById(R.id.buttonPress);

        DataBaseHandler dataBaseHandler = new DataBaseHandler(getApplicationContext());
        // The mini player is shown only when the database holds at least one row.
        if(dataBaseHandler.getContactsCount() > 0){
            mini_player.setVisibility(View.VISIBLE);
        } else {
            mini_player.setVisibility(View.GONE);
        }

        mini_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons are swapped before the player is touched, so they change even if
                // starting playback fails.
                mini_pause.setVisibility(View.VISIBLE);
                mini_play.setVisibility(View.GONE);
                // With no player yet, playback starts from the stored current index. Otherwise the
                // existing player resumes and the notification is shown again.
                if (MyPlayer.mMediaPlayer == null) {
                    int currentIndex = PlayerActivity.getCurrentIndex(getApplicationContext());
                    Utils.fetchData(currentIndex, getApplicationContext());
                    StaticCommonClass.setPauseStatus(false);
                } else {
                    Intent intent = new Intent(MytuneHome.this, MyPlayer.class);
                    if (myConnection == null && !isBound) {
                        Log.e("BIND", "SERVICE BINDED ONRESUME");
                        bindService(intent, myConnection,BIND_AUTO_CREATE);
                    }
                    StaticCommonClass.setPauseStatus(false);
                    MyPlayer.mMediaPlayer.start();
                    myService.showNotification_back();
                }
            }
        });

        mini_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons swap even when nothing is playing. Pausing and cancelling the
                // notification happen only while the player is actually playing.
                mini_play.setVisibility(View.VISIBLE);
                mini_pause.setVisibility(View.GONE);
                if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
                    StaticCommonClass.setPauseStatus(true);
                    MyPlayer.mMediaPlayer.pause();
                    myService.cancelNotification();
                }
            }
        });
    }


     /**
      * A null playerData hides the mini player. Otherwise the listeners are set again on each
      * call, so they act on the latest playerData.
      */
     public static void fillMiniPlayer(final HashMap<String, String> playerData, final Context ctx){
            if (mini_player != null) {
       if (playerData == null) {
                mini_player.setVisibility(View.GONE);
       }else{
         mini_player.setVisibility(View.VISIBLE);
          try {
        textMiniPlayerAlbum.setText(playerData.get("albumname"));
        textMiniPlayerSong.setText(playerData.get("name"));
          } catch (Exception e) {
              e.printStackTrace();
          }
                gotoPlayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.GotoPlayer(playerData);
                    }
                });
                txtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("map print--", String.valueOf(playerData)+"");
                        Utils.getMiniplayerPopup(ctx, playerData, mini_player);
                    }
                });
            }
        }
    }


    /**
     * Shows the pause icon while playing and the play icon otherwise, including when no player
     * exists.
     */
    public static void setMideaplayerIcon(){
        if (mini_player != null) {
        if (MyPlayer.mMediaPlayer !=null && MyPlayer.mMediaPlayer.isPlaying()) {
          Log.d("player_status","Paush");
          mini_pause.setVisibility(View.VISIBLE);
          mini_play.setVisibility(View.GONE);
        } else{
          mini_play.setVisibility(View.VISIBLE);
          mini_pause.setVisibility(View.GONE);
          Log.d("player_status", "play");
        }
        }
    }

    @Override
    protected void onStart() {
        Intent intent = new Intent(this, MyPlayer.class);
        // Binds only when not already bound, and before super.onStart().
        if (!isBound) {
            Log.e("BIND", "SERVICE BINDED ONSTART");
            bindService(intent, myConnection, BIND_AUTO_CREATE);
        }
        super.onStart();
    }

    private class myPlaylistScrolling extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            horizontalLoader.setVisibility(View.VISIBLE);
            // Turns off scrolling during refresh while pages are loading.
            list1.setScrollingWhileRefreshingEnabled(false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Keeps loading while doScrollMyPlaylist stays true. page is incremented before each
            // load, and it is one counter shared by all four list tasks.
            while (doScrollMyPlaylist) {
                page++;
                generate_myPlaylist();
                fetchCacheData_myPlaylist();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            myPlayListAdapter.notifyDataSetChanged();
            // Takes the first visible row and its pixel offset before the list is re-laid out, so
            // the user's scroll position survives the new data. getChildAt(0) is null when nothing
            // is shown, and the offset then falls back to 0.
            int currentPosition = ((ListView) list1.getRefreshableView()).getFirstVisiblePosition();
            View v2 = ((ListView) list1.getRefreshableView()).getChildAt(0);
            int top = (v2 == null) ? 0 : v2.getTop();
            // Past the first page the old position is restored. On the first page the list is put
            // at position 1 instead.
            if (page>1) {
                ((ListView) list1.getRefreshableView()).setSelectionFromTop(currentPosition, top);
            } else {
                SysLog.IndexPos("DEFAULT",1);
                ((ListView) list1.getRefreshableView()).setSelection(1);
            }
            horizontalLoader.setVisibility(View.GONE);
        }
    }


    private class favPlaylistScrolling extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            horizontalLoader.setVisibility(View.VISIBLE);
            list2.setScrollingWhileRefreshingEnabled(false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Same paging and position rules as myPlaylistScrolling, for list2 and the favorite
            // playlists.
            while (doScrollMyFavPlaylist) {
                page++;
                generate_myfavoritePlaylist();
                fetchCacheData_myfavoritePlaylist();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            myFavoritePlayListAdapter.notifyDataSetChanged();
            int currentPosition = ((ListView) list2.getRefreshableView()).getFirstVisiblePosition();
            View v2 = ((ListView) list2.getRefreshableView()).getChildAt(0);
            int top = (v2 == null) ? 0 : v2.getTop();
            if (page>1) {
                ((ListView) list2.getRefreshableView()).setSelectionFromTop(currentPosition, top);
            } else {
                SysLog.IndexPos("DEFAULT",1);
                ((ListView) list2.getRefreshableView()).setSelection(1);
            }
            horizontalLoader.setVisibility(View.GONE);
        }
    }

    private class myFavoriteAlbumScrolling extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            horizontalLoader.setVisibility(View.VISIBLE);
            list3.setScrollingWhileRefreshingEnabled(false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Same paging and position rules as myPlaylistScrolling, for list3 and the favorite
            // albums.
            while (doScrollMyFavAlbums) {
                page++;
                generate_myFaoriteAlbum();
                fetchCacheData_myFaoriteAlbum();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            myFavoriteAlbumAdapter.notifyDataSetChanged();
            int currentPosition = ((ListView) list3.getRefreshableView()).getFirstVisiblePosition();
            View v2 = ((ListView) list3.getRefreshableView()).getChildAt(0);
            int top = (v2 == null) ? 0 : v2.getTop();
            if (page>1) {
                ((ListView) list3.getRefreshableView()).setSelectionFromTop(currentPosition, top);
            } else {
                SysLog.IndexPos("DEFAULT",1);
                ((ListView) list3.getRefreshableView()).setSelection(1);
            }
            horizontalLoader.setVisibility(View.GONE);
        }
    }
    private class myFavoriteSongScrolling extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            horizontalLoader.setVisibility(View.VISIBLE);
            list4.setScrollingWhileRefreshingEnabled(false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Same paging and position rules as myPlaylistScrolling, for list4 and the favorite
            // songs.
            while (doScrollMyFavSongs) {
                page++;
                generate_myFavoriteSong();
                fetchCacheData_myFavoriteSong();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            myFavoriteSongsAdapter.notifyDataSetChanged();
            int currentPosition = ((ListView) list4.getRefreshableView()).getFirstVisiblePosition();
            View v2 = ((ListView) list4.getRefreshableView()).getChildAt(0);
            int top = (v2 == null) ? 0 : v2.getTop();
            if (page>1) {
                ((ListView) list4.getRefreshableView()).setSelectionFromTop(currentPosition, top);
            } else {
                SysLog.IndexPos("DEFAULT",1);
                ((ListView) list4.getRefreshableView()).setSelection(1);
            }
            horizontalLoader.setVisibility(View.GONE);
        }
    }





    private class proceedNewSong extends AsyncTask<Void, Void, Void> {
        ProgressDialog mProgressDialog;
        boolean isSongLoaded;
        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(MytuneHome.this, null, "Starting music player....");
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
        }

        // Polls the player for up to 30 seconds until playback has started.
        @Override
        protected Void doInBackground(Void... params) {
            long t1 = System.currentTimeMillis();
            while (true) {
                long t2 = System.currentTimeMillis();
                // 1000 * 30 = 30000 ms. Leaving the loop here keeps isSongLoaded false, which
                // onPostExecute turns into the timeout alert.
                if (t2 - t1 > 1000 * 30) {
                    break;
                }
                // An exception here, such as mMediaPlayer still being null before the service
                // creates it, is ignored so polling continues.
                try {
                    if (MyPlayer.mMediaPlayer.isPlaying()) {
                        isSongLoaded = true;
                        break;
                    }
                } catch (Exception ig) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (mProgressDialog != null || mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (!isSongLoaded) {
                displayAlert("Timeout! Please check your internet connection is working or try again later.");
            }
        }
    }


    /**
     * Hands out each integer in [0, max) exactly once, in random order, and then -1. For example,
     * with max = 3 three calls might give 2, 0, 1, and the fourth gives -1. A negative max makes
     * the BitSet constructor throw NegativeArraySizeException.
     */
    public class NoRepeatRandom
    {
        private int max;
        private BitSet used;
        private Random random;

        /**
         * The same max and seed always give the same order.
         */
        public NoRepeatRandom(int max, long seed)
        {
            this.max = max;
            used = new BitSet(max);
            random = new Random(seed);
        }

        public NoRepeatRandom(int max)
        {
            this(max, System.currentTimeMillis());
        }

        public int next()
        {
            // With max = 0 this is true from the start, so nextInt is never called with a zero
            // bound.
            if (isFinished())
                return -1;
            else
            {
                int i;
                // Draws again until an unused index comes up. The retries grow as the set fills:
                // with max = 10 and 9 indices used, each draw hits the free one with probability
                // 1/10.
                do
                {
                    i = random.nextInt(max);
                }
                while (used.get(i));
                used.set(i);
                return i;
            }
        }

        public boolean isFinished()
        {
            // cardinality() counts the set bits, so this holds only once all max indices have been
            // returned.
            return max == used.cardinality();
        }
        /**
         * Clears the used indices but keeps the same Random, so the next round continues that
         * generator's sequence.
         */
        public void reset()
        {
            used.clear();
        }
        public int getMax()
        {
            return max;
        }
    }

    public class MyFavoriteSongsAdapter extends BaseAdapter {

        Context context;
        ArrayList<HashMap<String, String>> data;
        LayoutInflater inflater;

        public MyFavoriteSongsAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
            this.context = context;
            // The adapter keeps the caller's list itself, so changes to that list show up after
            // notifyDataSetChanged().
            data = arraylist;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

    }

}
