/*
 * A plain data holder with one String property per feed tag and no behaviour beyond get and set.
 * One class serves every feed type, so a record of one kind leaves the fields of the other kinds
 * at their "" defaults.
 */
package com.it.desimusicrainapp;

/**
 * One record of the server's XML feeds (a song, radio channel, devotional listing, album, lyrics or
 * logout result), filled by com.it.xml.ExampleHandler. Every property starts as "", never null.
 */
public class BeanClass {

	/**
	 * Every default is "", so the getter of a field the feed left out returns text that can be
	 * appended or compared without a null check.
	 */
	private String id = "";
	private String filmName = "";
	private String albumId = "";
	private String imageUrl = "";
	private String cast = "";
	private String sId = "";
	private String songTitle = "";
	private String singerName = "";
	private String musicDirector = "";
	/**
	 * An unset songUrl reads as "", so testing for a usable address needs a length check as well
	 * as a null check.
	 */
	private String songUrl = "";
	/**
	 * Held as the feed's text, not a number, as are noOfVotes and size. Code that needs a number
	 * must parse it and cope with the "" default, which Integer.parseInt rejects with
	 * NumberFormatException.
	 */
	private String rate = "";
	private String noOfVotes = "";
	private String channelName = "";
	private String channelTitle = "";
	private String size = "";
	private String devotionalTrackName = "";
	private String title = "";
	private String lyricsUrl = "";
	private String status = "";
	private String message = "";

	/**
	 * Setters store the argument as given, null included, so a field reads as null once a setter
	 * is passed null; the "" default holds only until then.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCast() {
		return cast;
	}

	public void setCast(String cast) {
		this.cast = cast;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	public String getSingerName() {
		return singerName;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public String getMusicDirector() {
		return musicDirector;
	}

	public void setMusicDirector(String musicDirector) {
		this.musicDirector = musicDirector;
	}

	public String getSongUrl() {
		return songUrl;
	}

	public void setSongUrl(String songUrl) {
		this.songUrl = songUrl;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getNoOfVotes() {
		return noOfVotes;
	}

	public void setNoOfVotes(String noOfVotes) {
		this.noOfVotes = noOfVotes;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDevotionalTrackName() {
		return devotionalTrackName;
	}

	public void setDevotionalTrackName(String devotionalTrackName) {
		this.devotionalTrackName = devotionalTrackName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLyricsUrl(String lyricsUrl) {
		this.lyricsUrl = lyricsUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
