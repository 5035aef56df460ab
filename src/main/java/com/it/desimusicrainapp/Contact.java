/*
 * Plain data holder for one song, carrying title, singer, stream and image URLs, album details,
 * rating, vote, favourite and lyrics flags, plus a lone suggestion string. DataBaseHandler fills
 * it from the contacts and suggestion tables and reads its fields both directly and through the
 * accessors, so field names here and column mappings there must change together.
 */
package com.it.desimusicrainapp;

public class Contact {
	
	/**
	 * Only field without public access; it holds the song id that DataBaseHandler stores in its
	 * songid column, not that table's own autoincrement row id.
	 */
	int _id;
	public String _name;
	public String _singer;
	public String _songurl;
	public String _image;
	public String _vote;
	public String _rate;
	public String _aname;
	public String _music;
	public String _cast;
	public String _albumid;
	/**
	 * Favourite flag, read and written through getFlagfav and setFlagfav rather than accessors
	 * named after the field.
	 */
	public String _favflag;
	public String _suggestion;
	public String get_suggestion() {
		return _suggestion;
	}
	public void set_suggestion(String _suggestion) {
		this._suggestion = _suggestion;
	}
	public String get_IsLyricsAvailable() {
		return _IsLyricsAvailable;
	}
	public void set_IsLyricsAvailable(String _IsLyricsAvailable) {
		this._IsLyricsAvailable = _IsLyricsAvailable;
	}
	public String _IsLyricsAvailable;

	public String getFlagfav() {
		return _favflag;
	}
	public void setFlagfav(String flagfav) {
		this._favflag = flagfav;
	}
	public String get_aname() {
		return _aname;
	}
	public void set_aname(String _aname) {
		this._aname = _aname;
	}
	public String get_rate() {
		return _rate;
	}
	public void set_rate(String _rate) {
		this._rate = _rate;
	}
	public String get_vote() {
		return _vote;
	}
	public void set_vote(String _vote) {
		this._vote = _vote;
	}
	public String get_cast() {
		return _cast;
	}
	public void set_cast(String _cast) {
		this._cast = _cast;
	}
	public String get_music() {
		return _music;
	}
	public void set_music(String _music) {
		this._music = _music;
	}



	public boolean isItemSelected;
	
	public Contact(){
		
	}
	/**
	 * Five-field form used by DataBaseHandler.getContact; album, rating, favourite, lyrics and
	 * suggestion fields stay null.
	 */
	public Contact(int id, String _name, String _singer,String _songurl, String _image){
		this._id = id;
		this._name = _name;
		this._singer = _singer;
		this._songurl = _songurl;
		this._image = _image;
	}
	
	public String get_singer() {
		return _singer;
	}
	public void set_singer(String _singer) {
		this._singer = _singer;
	}
	
	/**
	 * Suggestion-only form: every other reference field stays null and the id stays 0.
	 */
	public Contact(String _suggestion) 
	{
		this._suggestion = _suggestion;
		
	}
	
	

	/**
	 * Eleven-value form that leaves the favourite and lyrics flags null; use the longer
	 * constructor when a row passed to addContact needs them.
	 */
	public Contact(int _id, String _name, String _singer, String _songurl,
			String _image, String _aname, String _rate, String _vote,
			String _cast, String _music, String _albumid) {
		super();
		this._id = _id;
		this._name = _name;
		this._singer = _singer;
		this._songurl = _songurl;
		this._image = _image;
		this._aname = _aname;
		this._rate = _rate;
		this._vote = _vote;
		this._cast = _cast;
		this._music = _music;
		this._albumid = _albumid;
	}
	public Contact(int _id, String _name, String _singer, String _songurl,
			String _image, String _aname, String _rate, String _vote,
			String _cast, String _music, String _albumid,String _favflag,String _IsLyricsAvailable) {
		super();
		this._id = _id;
		this._name = _name;
		this._singer = _singer;
		this._songurl = _songurl;
		this._image = _image;
		this._aname = _aname;
		this._rate = _rate;
		this._vote = _vote;
		this._cast = _cast;
		this._music = _music;
		this._albumid = _albumid;
		this._favflag = _favflag;
		this._IsLyricsAvailable = _IsLyricsAvailable;
	}
	
	public String get_songurl() {
		return _songurl;
	}
	public void set_songurl(String _songurl) {
		this._songurl = _songurl;
	}
	public String get_albumid() {
		return _albumid;
	}
	public void set_albumid(String _albumid) {
		this._albumid = _albumid;
	}
	/**
	 * Returns the song id, which DataBaseHandler uses as the songid key in updateContact and
	 * deleteContact.
	 */
	public int getID(){
		return this._id;
	}
	
	public void setID(int keyId){
		this._id = keyId;
	}

	public String getName(){
		return this._name;
	}
	
	public void setName(String name){
		this._name = name;
	}

	public String getImage(){
		return this._image;
	}

	public void setImage(String image){
		this._image = image;
	}

}
