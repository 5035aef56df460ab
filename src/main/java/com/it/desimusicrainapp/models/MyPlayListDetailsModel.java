/*
 * Carries one playlist song entry as plain strings, filled by one of two constructors and then
 * read or replaced through getters and setters. The constructors differ only in the lyrics flag:
 * the thirteen-argument form leaves it null, so code reading getIsLyricsAvailable must handle null
 * for entries built that way. No field is parsed or checked, so numeric-looking values such as
 * counts and ratings stay as text.
 */
package com.it.desimusicrainapp.models;

public class MyPlayListDetailsModel {
      private String songid;
      private String name;
      private String albumname;
      /**
       * Counts, votes and ratings are Strings, so any arithmetic or sorting needs an explicit
       * parse by the caller, and that parse fails on empty or non-numeric text.
       */
      private String favcount;
      private String vote;
      private String song_image;
      private String music;
      private String singer;
      private String song_url;
      private String albumid;
      private String rate;
      private String cast;
      /**
       * Stored as text rather than boolean; the meaning of its values is set by whoever builds and
       * reads this model.
       */
      private String favflag;
      /**
       * Only the fourteen-argument constructor and setIsLyricsAvailable assign this field;
       * otherwise it stays null.
       */
      private String IsLyricsAvailable;


   /**
    * Argument order must match the field order exactly: all thirteen parameters are Strings, so a
    * swapped pair still compiles and silently stores values in the wrong fields.
    */
   public MyPlayListDetailsModel(String songid, String name, String albumname, String favcount, String vote, String song_image, String music, String singer, String song_url, String albumid, String rate, String cast, String favflag) {
         this.songid = songid;
         this.name = name;
         this.albumname = albumname;
         this.favcount = favcount;
         this.vote = vote;
         this.song_image = song_image;
         this.music = music;
         this.singer = singer;
         this.song_url = song_url;
         this.albumid = albumid;
         this.rate = rate;
         this.cast = cast;
         this.favflag = favflag;
    }

    public MyPlayListDetailsModel(String songid, String name, String albumname, String favcount, String vote, String song_image, String music, String singer, String song_url, String albumid, String rate, String cast, String favflag, String isLyricsAvailable) {
        this.songid = songid;
        this.name = name;
        this.albumname = albumname;
        this.favcount = favcount;
        this.vote = vote;
        this.song_image = song_image;
        this.music = music;
        this.singer = singer;
        this.song_url = song_url;
        this.albumid = albumid;
        this.rate = rate;
        this.cast = cast;
        this.favflag = favflag;
        // No this prefix is needed here because the parameter isLyricsAvailable differs in case
        // from the field IsLyricsAvailable, so it does not shadow it.
        IsLyricsAvailable = isLyricsAvailable;
    }

    public String getIsLyricsAvailable() {
        return IsLyricsAvailable;
    }

    /**
     * Passing null returns the entry to the same state as one built by the shorter constructor.
     */
    public void setIsLyricsAvailable(String isLyricsAvailable) {
        IsLyricsAvailable = isLyricsAvailable;
    }

    public String getSongid() {
         return songid;
    }

    public void setSongid(String songid) {
         this.songid = songid;
    }

    public String getName() {
         return name;
    }

    public void setName(String name) {
         this.name = name;
    }

    public String getAlbumname() {
         return albumname;
    }

    public void setAlbumname(String albumname) {
         this.albumname = albumname;
    }

    public String getFavcount() {
         return favcount;
    }

    public void setFavcount(String favcount) {
         this.favcount = favcount;
    }

    public String getVote() {
         return vote;
    }

    public void setVote(String vote) {
         this.vote = vote;
    }

    public String getSong_image() {
         return song_image;
    }

    public void setSong_image(String song_image) {
         this.song_image = song_image;
    }

    public String getMusic() {
         return music;
    }

    public void setMusic(String music) {
         this.music = music;
    }

    public String getSinger() {
         return singer;
    }

    public void setSinger(String singer) {
         this.singer = singer;
    }

    public String getSong_url() {
         return song_url;
    }

    public void setSong_url(String song_url) {
         this.song_url = song_url;
    }

    public String getAlbumid() {
         return albumid;
    }

    public void setAlbumid(String albumid) {
         this.albumid = albumid;
    }

    public String getRate() {
         return rate;
    }

    public void setRate(String rate) {
         this.rate = rate;
    }

    public String getCast() {
         return cast;
    }

    public void setCast(String cast) {
         this.cast = cast;
    }

    public String getFavflag() {
         return favflag;
    }

    public void setFavflag(String favflag) {
         this.favflag = favflag;
    }
}
