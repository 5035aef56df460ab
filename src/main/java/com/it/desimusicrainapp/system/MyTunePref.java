/*
 * Stores boolean reload flags in one private SharedPreferences file, "mytunes_list_reload_status",
 * so they survive process restarts. Each setter writes one key and commits synchronously, and each
 * doReload reader returns the stored value, or false when the key is absent. A flag works only if
 * its setter and reader use the same key string. The group methods enableAll,
 * setAllPlaylistReload, setAllAlbumReload and setAllSongListReload overwrite several keys in a
 * single commit.
 */
package com.it.desimusicrainapp.system;

import android.content.Context;
import android.content.SharedPreferences;

public class MyTunePref {

    public static void setMyPlayListReload(Context context,boolean status){
        // Mode 0 is Context.MODE_PRIVATE. Every method in this class opens this same file by name.
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        // This key is read back by doReloadMyPlayList. It differs in case from
        // "doReloadMyPlaylistDetails", so the two flags never collide.
        editor.putBoolean("doReloadMyPlayList",status);
        // commit writes synchronously on the calling thread, so the value is on disk before this
        // returns, at the cost of blocking that thread on file I/O.
        editor.commit();


    }
    public static void setFavSongReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadFavSongs",status);
        editor.commit();


    }
    public static void setFavAlbumReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadFavAlbum",status);
        editor.commit();


    }




    /**
     * The search flags for albums, songs and playlists are separate keys, so setting one leaves
     * the other two unchanged.
     */
    public static void setSearchAlbumReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadSearchAlbum",status);
        editor.commit();
    }
    public static void setSearchSongReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadSearchSong",status);
        editor.commit();
    }
    public static void setSearchPlaylistReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadSearchPlaylist",status);
        editor.commit();
    }



    public static void setFavPlaylistReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadFavPlaylist",status);
        editor.commit();
    }
    /**
     * The key "doReloadMyPlaylistDetails" is also written by setAllPlaylistReload and enableAll.
     */
    public static void setMyPlaylistDetailsReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadMyPlaylistDetails",status);
        editor.commit();
    }
    /**
     * "doReloadLatestAlbumDetails" belongs to both the album group and the song group, so
     * setAllAlbumReload and setAllSongListReload each overwrite it, and the later call wins.
     */
    public static void setLatestDetailsAlbumReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadLatestAlbumDetails",status);
        editor.commit();
    }
    public static void setLatestAlbumReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadLatestAlbum",status);
        editor.commit();
    }
    /**
     * "doReloadCategory" is in the album group, so setAllAlbumReload changes it as well as this
     * setter.
     */
    public static void setCategoryReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadCategory",status);
        editor.commit();
    }
    public static void setGodAlbumReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadGodAlbum",status);
        editor.commit();
    }
    /**
     * The god album and movie album flags are separate keys, and both belong to the album group
     * and to enableAll.
     */
    public static void setMovieAlbumReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadMovieAlbum",status);
        editor.commit();
    }


    /**
     * The key "doReloadTopTenSong" is read by doReloadTopTen, whose name drops the Song suffix.
     * Renaming the key on one side only would make the reader always return false.
     */
    public static void setTopTenSongReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadTopTenSong",status);
        editor.commit();
    }

    public static boolean doReloadCategory(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        // The default of false means a flag that was never written, or was removed by
        // clearMyTunePref, reads as no reload needed.
        boolean status=preferences.getBoolean("doReloadCategory",false);
        return status;
    }

    /**
     * Example: after setTopTenSongReload(ctx, true) this returns true until
     * setTopTenSongReload(ctx, false), setAllSongListReload(ctx, false) or clearMyTunePref runs.
     */
    public static boolean doReloadTopTen(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadTopTenSong",false);
        return status;
    }


    public static void setFeaturedPlaylistReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadFeaturedPlaylist",status);
        editor.commit();
    }

    /**
     * Only setFeaturedPlaylistReload, setAllPlaylistReload and enableAll write this key.
     */
    public static boolean doReloadFeaturedPlaylist(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadFeaturedPlaylist",false);
        return status;
    }


    public static boolean doReloadGodAlbum(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadGodAlbum",false);
        return status;
    }

    public static boolean doReloadMovieAlbum(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadMovieAlbum",false);
        return status;
    }




    public static boolean doReloadSearchAlbum(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadSearchAlbum",false);
        return status;
    }


    public static boolean doReloadSearchSong(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadSearchSong",false);
        return status;
    }

    /**
     * This key is written by setSearchPlaylistReload, setAllPlaylistReload and enableAll, but by
     * neither the album group nor the song group.
     */
    public static boolean doReloadSearchPlaylist(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadSearchPlaylist",false);
        return status;
    }



    public static boolean doReloadMyPlayList(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadMyPlayList",false);
        return status;
    }
    public static boolean doReloadFavSongList(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadFavSongs",false);
        return status;
    }
    public static boolean doReloadFavAlbumList(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadFavAlbum",false);
        return status;
    }

    /**
     * This method name spells PlayList while the key spells Playlist; only the key string's case
     * matters for the lookup.
     */
    public static boolean doReloadFavPlayList(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadFavPlaylist",false);
        return status;
    }
    public static boolean doReloadMyPlayListDetails(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadMyPlaylistDetails",false);
        return status;
    }
    public static boolean doReloadLatestAlbumDetails(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadLatestAlbumDetails",false);
        return status;
    }
    public static boolean doReloadLatestAlbum(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        boolean status=preferences.getBoolean("doReloadLatestAlbum",false);
        return status;
    }


    /**
     * clear removes every key in the file rather than setting each to false. Because every reader
     * defaults to false, the visible result is the same: doReloadCategory, for example, returns
     * false afterwards.
     */
    public static void clearMyTunePref(Context context){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.clear();
        editor.commit();


    }
    /**
     * Marks all fifteen flags true in one commit, so every reader returns true until that flag is
     * reset or clearMyTunePref runs. Each key here must match its reader's key exactly, or that
     * reader would keep returning false.
     */
    public static void enableAll(Context context){

        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadMyPlayList",true);
        editor.putBoolean("doReloadFavSongs",true);
        editor.putBoolean("doReloadFavAlbum",true);
        editor.putBoolean("doReloadSearchAlbum",true);
        editor.putBoolean("doReloadSearchSong",true);
        editor.putBoolean("doReloadSearchPlaylist",true);
        editor.putBoolean("doReloadFavPlaylist",true);
        editor.putBoolean("doReloadMyPlaylistDetails",true);
        editor.putBoolean("doReloadLatestAlbumDetails",true);
        editor.putBoolean("doReloadLatestAlbum",true);
        editor.putBoolean("doReloadCategory",true);
        editor.putBoolean("doReloadGodAlbum",true);
        editor.putBoolean("doReloadMovieAlbum",true);
        editor.putBoolean("doReloadFeaturedPlaylist",true);
        editor.putBoolean("doReloadTopTenSong",true);

        editor.commit();

    }
    /**
     * Covers five playlist keys: my playlist, search playlist, favourite playlist, my playlist
     * details and featured playlist. Unlike enableAll it takes a status, so passing false clears
     * just this group.
     */
    public static void setAllPlaylistReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadMyPlayList",status);
        editor.putBoolean("doReloadSearchPlaylist",status);
        editor.putBoolean("doReloadFavPlaylist",status);
        editor.putBoolean("doReloadMyPlaylistDetails",status);
        editor.putBoolean("doReloadFeaturedPlaylist",status);
        editor.commit();



    }

    /**
     * Covers seven album keys, including the category, god album and movie album flags. Song and
     * playlist flags are left untouched, apart from the latest-album-details key that the song
     * group shares.
     */
    public static void setAllAlbumReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadFavAlbum",status);
        editor.putBoolean("doReloadSearchAlbum",status);
        editor.putBoolean("doReloadLatestAlbumDetails",status);
        editor.putBoolean("doReloadLatestAlbum",status);
        editor.putBoolean("doReloadCategory",status);
        editor.putBoolean("doReloadGodAlbum",status);
        editor.putBoolean("doReloadMovieAlbum",status);


        // All seven puts take effect together in this single commit, so a reader never sees the
        // album group half changed.
        editor.commit();
    }



    /**
     * Covers four keys: favourite songs, search songs, top ten songs and latest album details, the
     * last of which setAllAlbumReload also writes.
     */
    public static void setAllSongListReload(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences("mytunes_list_reload_status",0);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("doReloadFavSongs",status);
        editor.putBoolean("doReloadSearchSong",status);
        editor.putBoolean("doReloadLatestAlbumDetails",status);
        editor.putBoolean("doReloadTopTenSong",status);
        editor.commit();

    }


}
