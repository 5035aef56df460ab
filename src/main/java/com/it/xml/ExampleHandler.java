/*
 * Turns XML responses into a Vector of BeanClass objects while a SAX parser walks the document.
 * Each item element (song, radio, listing, album, lyricsdata, logoutresult) creates a fresh bean
 * on its start tag and appends it to the list on its end tag. A field element sets its matching
 * in_* flag between its start and end tags. While it is open, characters() passes the text
 * gathered since the last start tag to the bean setter chosen by the first set flag. Callers read
 * the result with getList() after parsing finishes.
 */
package com.it.xml;

import com.it.desimusicrainapp.BeanClass;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// The ExampleHandler extends from the DefaultHandler
public class ExampleHandler extends DefaultHandler {
	/**
	 * The flags record which element is open: startElement sets one and endElement clears it.
	 * characters() reads only the field flags, not in_outertag or in_innertag.
	 */
	private boolean in_outertag  		= false;
	private boolean in_innertag  		= false;
	private boolean in_filmname  		= false;
	private boolean in_id  		     	 = false;
	private boolean in_albumid    	 	=false;
	private boolean in_imageurl  		= false;
	private boolean in_cast    	 		= false;
	private boolean in_sid    	 		= false;
	private boolean in_songtitle  		= false;
	private boolean in_singername    	= false;
	private boolean in_musicdirector   	= false;
	private boolean in_songurl    	 	= false;
	private boolean in_rate      		= false;
	private boolean in_noofvotes       	= false;
	private boolean in_channelname    	= false;
	private boolean in_channeltitle   	= false;
	private boolean in_size   			= false;
	/**
	 * This flag is set by the devotionaltrackname element.
	 */
	private boolean in_devotionalrackame= false;
	private boolean in_title   			= false;
	private boolean in_lyricsUrl   		= false;
	
	private boolean in_status  			= false;
	private boolean in_message   		= false;
	
	/**
	 * Items are kept in document order. The Vector is raw, so callers of getList() must cast each
	 * element to BeanClass. It is returned by reference and is emptied when this handler parses
	 * another document.
	 */
	private Vector list  				= new Vector();
	/**
	 * This is the bean being filled, replaced at each item start tag. Field text that arrives
	 * outside any item goes to the previous bean, or to this initial one.
	 */
	private BeanClass beanClass   			= new BeanClass();
	
	/**
	 * Holds the text since the last start tag. SAX may split one text node across several
	 * characters() calls, so the pieces are joined here.
	 */
	private StringBuilder text = new StringBuilder();

	public Vector getList() {
		return list;
	}

	@Override
	public void startDocument() throws SAXException {
		// Clears earlier results, so a handler reused for a second parse keeps only the newest
		// document's beans.
		list.removeAllElements();
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Resetting at every start tag means a field sees only text that follows its own opening
		// tag.
		text.setLength(0);
		
		// Only one branch can match a given name, so an element is either a container, an item or
		// a single field.
		if(localName.equals("songs") || localName.equals("liveradio") || localName.equals("devotional")|| localName.equals("lyrics") || localName.equals("logout")){
			in_outertag = true;
		}
		else
		if(localName.equals("song") || localName.equals("radio") || localName.equals("listing") || localName.equals("album")
		    || localName.equals("lyricsdata") || localName.equals("logoutresult")){
			// Each item element starts a new bean
			beanClass   = new BeanClass();
			
			in_innertag = true;
		}
		else
		if(localName.equals("id")){
			in_id = true;
		}
		else
		if(localName.equals("filmname")){
			in_filmname = true;			
		} 
		else 
		if(localName.equals("albumid")){
			in_albumid = true;
		}
		else
		if(localName.equals("imageurl")){
			in_imageurl = true;
		}
		else
		if(localName.equals("cast")){
			in_cast = true;
		}
		else
		if(localName.equals("sid")){
			in_sid = true;
		}
		else
		if(localName.equals("songtitle")){
			in_songtitle = true;
		}
		else
		if(localName.equals("singername")){
			in_singername = true;
		}
		
		else
		if(localName.equals("songurlandroid")){
			in_songurl = true;
		}
		else
		if(localName.equals("rate")){
			in_rate = true;
		}
		else
		if(localName.equals("noofvotes")){
			in_noofvotes = true;
		}
		else
		if(localName.equals("channelname")){
			in_channelname = true;
		}
		else
		if(localName.equals("channeltitle")){
			in_channeltitle = true;
		}
		else
		if(localName.equals("size")){
			in_size = true;
		}
		else
		if(localName.equals("devotionaltrackname")){
			in_devotionalrackame = true;
		}
		else
		if(localName.equals("title")){
			in_title = true;
		}
		else
		if(localName.equals("lyricsUrl")){
			in_lyricsUrl = true;
		}
		else
		if(localName.equals("status")){
			in_status = true;
		}
		else
		if(localName.equals("message")){
			in_message = true;
		}
		else
		if(localName.equals("musicdirector")){
			in_musicdirector = true;
		}
		
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if(localName.equals("songs") || localName.equals("liveradio") || localName.equals("devotional")|| localName.equals("lyrics") || localName.equals("logout")){
			in_outertag = false;
		}
		else
		if(localName.equals("song") || localName.equals("radio") || localName.equals("listing") || localName.equals("album")
			 || localName.equals("lyricsdata") || localName.equals("logoutresult")){
			// The bean joins the list only when its item closes, so an item with no end tag is
			// never added.
			list.add(beanClass);
			in_innertag = false;
		}
		else 
		if(localName.equals("id")){
			in_id = false;
		}
		else
		if(localName.equals("filmname")){
			in_filmname = false;
			
		}
		else 
		if(localName.equals("albumid")){
			in_albumid =false;
		}
		else
		if(localName.equals("imageurl")){
			in_imageurl = false;
		}
		else
		if(localName.equals("cast")){
			in_cast = false;
		}
		else
		if(localName.equals("sid")){
			in_sid = false;
		}
		else
		if(localName.equals("songtitle")){
			in_songtitle = false;
		}
		else
		if(localName.equals("singername")){
			in_singername = false;
		}
		
		else
		if(localName.equals("songurlandroid")){
			in_songurl = false;
		}
		else
		if(localName.equals("rate")){
			in_rate = false;
		}
		else
		if(localName.equals("noofvotes")){
			in_noofvotes = false;
		}
		else
		if(localName.equals("channelname")){
			in_channelname = false;
		}
		else
		if(localName.equals("channeltitle")){
			in_channeltitle = false;
		}
		else
		if(localName.equals("size")){
			in_size = false;
		}
		else
		if(localName.equals("devotionaltrackname")){
			in_devotionalrackame = false;
		}
		else
		if(localName.equals("title")){
			in_title = false;
		}
		else
		if(localName.equals("lyricsUrl")){
			in_lyricsUrl = false;
		}
		else
		if(localName.equals("status")){
			in_status = false;
		}
		else
		if(localName.equals("message")){
			in_message = false;
		}else
		if(localName.equals("musicdirector")){
			in_musicdirector = false;
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Each chunk is appended, and the whole gathered text is passed to the setter again. For
		// chunks "Hel" then "lo", the setter is called with "Hel" and then "Hello", so the last
		// call holds the full value.
		text.append(ch, start, length);
		String data = text.toString();
		// Flags are tested in this fixed order and only the first set one is used. Here
		// musicdirector is checked between singername and songurl.
		if(in_id){
			beanClass.setId(data);	
		}
		else
		if(in_filmname){
			beanClass.setFilmName(data);	
		}
		else
		if(in_albumid){
			beanClass.setAlbumId(data);
		}
		else
		if(in_imageurl){
			beanClass.setImageUrl(data);	
		}
		else
		if(in_cast){
			beanClass.setCast(data);	
		}
		else
		if(in_sid){
			beanClass.setSId(data);	
		}
		else
		if(in_songtitle){
			beanClass.setSongTitle(data);	
		}
		else
		if(in_singername){
			beanClass.setSingerName(data);	
		}
		else if(in_musicdirector)
		{
			beanClass.setMusicDirector(data);	
		}
		else
		if(in_songurl){
			beanClass.setSongUrl(data);	
		}
		else
		if(in_rate){
			beanClass.setRate(data);	
		}
		else
		if(in_noofvotes){
			beanClass.setNoOfVotes(data);	
		}
		else
		if(in_channelname){
			beanClass.setChannelName(data);	
		}
		else
		if(in_channeltitle){
			beanClass.setChannelTitle(data);	
		}
		else
		if(in_size){
			beanClass.setSize(data);	
		}
		else
		if(in_devotionalrackame){
			beanClass.setDevotionalTrackName(data);	
		}
		else
		if(in_title){
			beanClass.setTitle(data);	
		}
		else
		if(in_lyricsUrl){
			beanClass.setLyricsUrl(data);	
		}
		else
		if(in_status){
			beanClass.setStatus(data);	
		}
		else
		if(in_message){
			beanClass.setMessage(data);
		}
	}
}
