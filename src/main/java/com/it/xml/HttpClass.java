/*
 * Makes blocking HTTP requests to a music service and returns each response body as a String. Each
 * method opens a URLConnection to one of the URL fields (or, for getLyricsText, a caller-supplied
 * URL). It passes its arguments as request headers, with no request body, and reads the stream to
 * its end. Any exception during connect or read is caught and becomes the literal string
 * "errornetwork". Callers must compare against that value even though every signature declares
 * IOException. The methods share no state apart from the public URL fields.
 */
package com.it.xml;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class HttpClass {
	
	/**
	 * Public endpoint fields built by Common.url. new_url serves seven of the methods; new_url2
	 * serves getRadioGroupSongListFromServer and setRating.
	 */
	public String new_url=com.it.commonclass.Common.url("http://www.music-portal.example/iphone/iphone_for_rating_v2.php");
	public String new_url1=com.it.commonclass.Common.url("http://www.music-portal.example/iphone/iphone_v3.php");
	public String new_url2=com.it.commonclass.Common.url("http://www.music-portal.example/iphone/iphone_v5.php");
	
	
	/**
	 * Sends request, action, userkey and language as headers to new_url. Returns the body decoded
	 * as UTF-8, or "errornetwork" on any failure.
	 */
	public String getDataFromServer(String request,String action,String userkey,String language) throws IOException
	{
		URL hp;
		URLConnection con;
		// Filled only once the whole stream has been read and decoded.
		StringBuffer responseMessage=new StringBuffer();
		try
		{
			hp = new URL(new_url);
		   	con = hp.openConnection();
	 	 	// Output is never enabled, so nothing is written to the connection; all parameters
	 	 	// travel as headers.
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	// These header names are sent exactly as written and must match what the server reads.
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("userkey",userkey);
		 	con.setRequestProperty("language",language);
		 	
		 	// getInputStream performs the connection, so connection failures surface here. For
		 	// HTTP URLs, error statuses such as 404 also throw, and the method returns
		 	// "errornetwork".
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			// Read the response one byte at a time until end of stream
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			// Bytes are collected into a buffer and decoded once at the end. A multi-byte UTF-8
			// character is therefore never cut between reads. read() returns -1 only at end of
			// stream.
			int chz=dis.read();
			while(chz!=-1)
			{
				bytes.write(chz);
				chz=dis.read();
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			responseMessage.append(new String(bytes.toByteArray(),"UTF-8"));
			}
			finally
			{
				// Closing in finally releases the stream even if reading or decoding throws.
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			// Catches every exception, including a malformed URL, so the declared IOException
			// never escapes this method.
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}
	
	
	/**
	 * Same request as getDataFromServer, plus a filmid header.
	 */
	public String getSongListFromServer(String request,String action,String userkey,String language,String filmid) throws IOException
	{
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		try
		{
			hp = new URL(new_url);
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("userkey",userkey);
		 	con.setRequestProperty("language",language);
		 	con.setRequestProperty("filmid",filmid);
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			int chz=dis.read();
			while(chz!=-1)
			{
				bytes.write(chz);
				chz=dis.read();
			}
			responseMessage.append(new String(bytes.toByteArray(),"UTF-8"));
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}

	
	/**
	 * Same request shape, sent to new_url2 with a channelname header in place of other extras.
	 */
	public String getRadioGroupSongListFromServer(String request,String action,String userkey,String language,String channelname) throws IOException
	{
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		try
		{
			hp = new URL(new_url2);
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("userkey",userkey);
		 	con.setRequestProperty("language",language);
		 	con.setRequestProperty("channelname",channelname);
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			int chz=dis.read();
			while(chz!=-1)
			{
				bytes.write(chz);
				chz=dis.read();
			}
			responseMessage.append(new String(bytes.toByteArray(),"UTF-8"));
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}

	
	/**
	 * Adds searchkeyword and offset headers for paging through search results. The offset is
	 * passed through as text, unchanged.
	 */
	public String getSearchResults(String request,String action,String userkey,String searchkeyword,String offset,String language) throws IOException
	{
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		
		try
		{
			hp = new URL(new_url);
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("userkey",userkey);
		 	con.setRequestProperty("searchkeyword",searchkeyword);
		 	con.setRequestProperty("offset",offset);
		 	con.setRequestProperty("language", language);
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			int chz=dis.read();
			while(chz!=-1)
			{
				bytes.write(chz);
				chz=dis.read();
			}
			responseMessage.append(new String(bytes.toByteArray(),"UTF-8"));
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}
	
	
	/**
	 * Sends letter under the header name albumletter, together with language and offset.
	 */
	public String getMoreMovieIndexResults(String request,String action,String userkey,String letter,String language,String offset) throws IOException
	{
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		
		try
		{
			hp = new URL(new_url);
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("userkey",userkey);
		 	con.setRequestProperty("albumletter",letter);
		 	con.setRequestProperty("language", language);
		 	con.setRequestProperty("offset", offset);
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			int chz=dis.read();
			while(chz!=-1)
			{
				bytes.write(chz);
				chz=dis.read();
			}
			responseMessage.append(new String(bytes.toByteArray(),"UTF-8"));
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}
	
	
	/**
	 * Works like getMoreMovieIndexResults but sends songcategory where that method sends language.
	 */
	public String getMoreCategoryResults(String request,String action,String userkey,String letter,String songcategory,String offset) throws IOException
	{
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		
		try
		{
			hp = new URL(new_url);
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("userkey",userkey);
		 	con.setRequestProperty("albumletter",letter);
		 	con.setRequestProperty("songcategory",songcategory);
		 	con.setRequestProperty("offset", offset);
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			int chz=dis.read();
			while(chz!=-1)
			{
				bytes.write(chz);
				chz=dis.read();
			}
			responseMessage.append(new String(bytes.toByteArray(),"UTF-8"));
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}
	
	/**
	 * Sends godname, language and offset to new_url, with the same reading and error handling as
	 * the other listing calls.
	 */
	public String getDevotionalAlbumListing(String request,String action,String userkey,String godname,String language,String offset) throws IOException
	{
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		
		try
		{
			hp = new URL(new_url);
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("userkey",userkey);
		 	con.setRequestProperty("godname",godname);
		 	con.setRequestProperty("language", language);
		 	con.setRequestProperty("offset", offset);
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			int chz=dis.read();
			while(chz!=-1)
			{
				bytes.write(chz);
				chz=dis.read();
			}
			responseMessage.append(new String(bytes.toByteArray(),"UTF-8"));
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}
	
	
	/**
	 * Identifies the device with a udid header and the song with songid, with no userkey or
	 * language header.
	 */
	public String getLyrics(String request,String action,String udid,String songid) throws IOException
	{
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		
		try
		{
			hp = new URL(new_url);
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("udid",udid);
		 	con.setRequestProperty("songid",songid);
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			// Each byte is cast straight to a char with no charset decoding. A byte 0xE9 therefore
			// becomes U+00E9 ('é'), which differs from the UTF-8 decoding in getDataFromServer.
			int chz=dis.read();
			while(chz!=-1)
			{
				responseMessage.append((char)chz);
				chz=dis.read();
			}
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}
	
	
	/**
	 * Fetches any URL the caller supplies, with no parameter headers. The body is decoded as UTF-8
	 * and returned as is.
	 */
	public String getLyricsText(String urlsstring) throws IOException
	{
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		
		try
		{
			// trim() drops surrounding whitespace from the URL text. A null urlsstring throws
			// NullPointerException here, and the catch turns that into "errornetwork".
			hp = new URL(urlsstring.trim());
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			int chz=dis.read();
			while(chz!=-1)
			{
				// Skip carriage returns
				if(chz!=13)
				{
					// Dropping byte 13 turns CRLF line ends into LF, so "a\r\nb" comes back as
					// "a\nb". Byte 13 never occurs inside a UTF-8 multi-byte sequence, so no other
					// character is altered.
					bytes.write(chz);
				}
				chz=dis.read();
			}
			responseMessage.append(new String(bytes.toByteArray(),"UTF-8"));
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append(responseMessage);
		return responseMessage.toString();
	}
	
	
	/**
	 * Sends build, udid and songid to new_url2. The header names here are uppercase BUILD and
	 * UDID, unlike the lowercase udid in getLyrics.
	 */
	public String setRating(String request,String action,String build,String udid,String songid) throws IOException {
		URL hp;
		URLConnection con;
		StringBuffer responseMessage=new StringBuffer();
		
		try
		{
			hp = new URL(new_url2);
		   	con = hp.openConnection();
	 	 	con.setDoInput(true);
		 	con.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			con.setRequestProperty("Accept_Language", "en-US");
		 	con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		 	con.setRequestProperty("request",request);
		 	con.setRequestProperty("action",action);
		 	con.setRequestProperty("BUILD",build);
		 	con.setRequestProperty("UDID",udid);
		 	con.setRequestProperty("songid",songid);
		 	
		 	DataInputStream dis = new DataInputStream(con.getInputStream());
			try
			{
			// Reads byte by byte, casting each to a char as getLyrics does, with no charset
			// decoding.
			int chz=dis.read();
			while(chz!=-1)
			{
				responseMessage.append((char)chz);
				chz=dis.read();
			}
			}
			finally
			{
				dis.close();
			}
		
		}	
		catch(Exception e)
		{
			return "errornetwork";
		} 
		
		StringBuffer xmlData=new StringBuffer();
		xmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlData.append(responseMessage);
		xmlData.append("<root>");
		return responseMessage.toString();
	}	
}
