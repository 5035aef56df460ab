/*
 * Serves as the process-wide Application object. onCreate publishes the instance and the
 * application context through static fields, and other code then reaches shared state through
 * getInstance. That state is a lazily built Volley request queue plus in-memory reload flags, an
 * album id and tab selectors, all lost when the process ends. The static accessors return null
 * until onCreate has run.
 */
package com.it.desimusicrainapp.system;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.it.desimusicrainapp.StaticCommonClass;
import com.it.desimusicrainapp.Utils;

public class AppObject extends Application {

    /**
     * This default tag is used whenever a caller supplies no tag or an empty one, so
     * cancelPendingRequests(TAG) cancels all such requests together.
     */
    public static final String TAG = AppObject.class.getSimpleName();
    private RequestQueue mRequestQueue;
    private static AppObject mInstance;
    private static Context context;
    private String album_id = null;
    private boolean doReloadLatestList = false;
    private boolean doReloadTopTenList = false;
    private boolean doReloadMyplayList = false;
    private boolean doReloadFavoriteSongs = false;
    private boolean doReloadFavoriteAlbums = false;
    private boolean doReloadFavoritePlaylist = false;
    /**
     * Both selectors keep -1 until a caller sets a value, so readers should expect -1 before any
     * selection is stored.
     */
    private int tab_selector = -1;
    private int search_tab_selector = -1;
    StaticCommonClass commonClass;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
        Log.e("APPOBJ", "ACTIVATED");
        commonClass = new StaticCommonClass();
        // On SDK levels above 10 the thread policy is replaced by one that permits all operations,
        // so disk or network access on the main thread raises no StrictMode violation.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // This check only logs whether the player service is running at startup; its result
        // changes no state.
        boolean isServRunging = Utils.isMyPlayerRunning(this);
        if (isServRunging) {
            Log.e("MPSERVICE", "RUNNING");
        } else {
            Log.e("MPSERVICE", "STOPPED");
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("APPSTATUS", "LOW MEMORY!!");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e("APPSTATUS", "ON TERMINATE!!");
    }


    // Setters and Getters to store and retrieve album_id
    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public boolean isDoReloadLatestList() {
        return doReloadLatestList;
    }

    public void setReloadLatestList(boolean doReloadLatestList) {
        this.doReloadLatestList = doReloadLatestList;
    }

    public boolean isDoReloadTopTenList() {
        return doReloadTopTenList;
    }

    public void setReloadTopTenList(boolean doReloadTopTenList) {
        this.doReloadTopTenList = doReloadTopTenList;
    }

    public boolean isDoReloadMyplayList() {
        return doReloadMyplayList;
    }

    public void setReloadMyplayList(boolean doReloadMyplayList) {
        this.doReloadMyplayList = doReloadMyplayList;
    }

    public boolean isDoReloadFavoriteSongs() {
        return doReloadFavoriteSongs;
    }

    public void setReloadFavoriteSongs(boolean doReloadFavoriteSongs) {
        this.doReloadFavoriteSongs = doReloadFavoriteSongs;
    }

    public boolean isDoReloadFavoriteAlbums() {
        return doReloadFavoriteAlbums;
    }

    public void setReloadFavoriteAlbums(boolean doReloadFavoriteAlbums) {
        this.doReloadFavoriteAlbums = doReloadFavoriteAlbums;
    }

    public boolean isDoReloadFavoritePlaylist() {
        return doReloadFavoritePlaylist;
    }

    public void setReloadFavoritePlaylist(boolean doReloadFavoritePlaylist) {
        this.doReloadFavoritePlaylist = doReloadFavoritePlaylist;
    }

    public int getTab_selector() {
        return tab_selector;
    }

    public void setTab_selector(int tab_selector) {
        this.tab_selector = tab_selector;
    }

    public int getSearch_tab_selector() {
        return search_tab_selector;
    }

    public void setSearch_tab_selector(int search_tab_selector) {
        this.search_tab_selector = search_tab_selector;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Delegates to Utils.readRawTextFile with the stored application context, so the result is
     * whatever that read returns, and it depends on onCreate having set the context.
     */
    public static String getBase64Key() {
        String key;
        key = Utils.readRawTextFile(getAppContext());
        return key;
    }


    /**
     * The field is assigned only in onCreate, so this returns null before the application has been
     * created.
     */
    public static synchronized AppObject getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built on first use rather than in onCreate, so no Volley queue exists until
        // the first request is queued.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If no request was ever queued, the queue was never built and there is nothing to cancel,
        // so this does not create one.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
