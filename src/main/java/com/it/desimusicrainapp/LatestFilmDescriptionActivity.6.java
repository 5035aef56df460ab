package com.it.desimusicrainapp;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.desimusicrainapp.facebookshare.FBLogin;
import com.desimusicrainapp.facebookshare.FBPost;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.models.MyPlayListDetailsModel;
import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.twittercontrol.TwitterModule;
import com.it.media.PlayerActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing a film's songs. It extends FacebookLogin, and each row's buttons start playback,
 * lyrics, sharing, favourites and playlist adds.
 */
public class LatestFilmDescriptionActivity extends FacebookLogin implements
		View.OnClickListener {
	
	/**
	 * IDs read back from getAllIDs on each play tap; a tapped song whose id is already here is not
	 * added again.
	 */
	List<Integer> arrayList;
	
	/**
	 * Song rows as key/value maps; the play handler reads the tapped row from here by adapter
	 * position.
	 */
	ArrayList<HashMap<String, String>> arraylist; 
	/**
	 * Copy of arraylist taken at the last play tap and handed to PlayerActivity with that tap's
	 * position.
	 */
	ArrayList<HashMap<String, String>> arraylist1;
	
	String songname;
	String album_id;
	String albumname;
	String cast;
	String naming;
	/**
	 * When 0, each play tap also resets the stored "pos" preference to "0".
	 */
	int size;
	Animation animationFadeIn;
	
	Button btnnowplay;
	Button cancel;
	TextView music;
	FBPost fbPost;
	
	private PopupWindow mpopup;
	
	private final Handler handler;
	DataBaseHandler baseHandler ;
	DataBaseHandler db;
	private String getFacebook_UserId;
	
	
	/*
	 * List adapter for the album's songs: fills each row and wires its play,
	 * lyrics, share, favourite and add-to controls.
	 */
	public class LazyAdapterNewSecond1 extends BaseAdapter {

	    Context context;
		LayoutInflater inflater;
	    ArrayList<HashMap<String, String>> data;
	 
	    /**
	     * Views of one row. A new holder is built on every getView call, and the listeners below
	     * close over it.
	     */
	    public class ViewHolder {
			
	    	public ImageView playon;		
			public ImageView img_share;
			public ImageView img_addto ;
			
			public ImageView favoriteImageView;
			public ImageView unfavoriteImageView;
			
			public Button lyrics;
		}
	 
	    
	    @SuppressLint("InflateParams")
		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	 
	    	// convertView is not reused: each call inflates a new row and holder, so every
	    	// listener below is bound to this position only.
	    	final ViewHolder holder = new ViewHolder();
	        inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 
	        convertView = inflater.inflate(R.layout.filmdetailed_row1, parent, false);
	 
	        HashMap<String, String> resultp = new HashMap<String, String>();
	        resultp = data.get(position);
	 
	    	TextView name = (TextView) convertView.findViewById(R.id.title);
			TextView created_name = (TextView) convertView.findViewById(R.id.singers);
			final TextView favorite = (TextView) convertView.findViewById(R.id.favorite_data);
			TextView like = (TextView) convertView.findViewById(R.id.like_data);
			holder.playon = (ImageView) convertView.findViewById(R.id.img_playnow);
			
			final Button popup = (Button) convertView.findViewById(R.id.show_popup);
			final Button unpopup = (Button) convertView.findViewById(R.id.show_popup1);
			final RelativeLayout actionLayout = (RelativeLayout) convertView.findViewById(R.id.actions);
			 RelativeLayout layout1 = (RelativeLayout) convertView.findViewById(R.id.ddbtn);
			 holder.lyrics = (Button)convertView.findViewById(R.id.lyrics);
			 holder.favoriteImageView = (ImageView)convertView.findViewById(R.id.img_favorite);
			 holder.unfavoriteImageView = (ImageView)convertView.findViewById(R.id.img_unfavorite);
			 
			 holder.img_addto = (ImageView) convertView.findViewById(R.id.img_addto);
			 holder.img_share = (ImageView) convertView.findViewById(R.id.img_share);
			 final ImageView fav_icon = (ImageView) convertView.findViewById(R.id.fav_icon);
			 
			 convertView.setTag(holder);
					 
			// Capture position and set results to the TextViews
			final String songid = resultp.get("songid");
			final String songNam = resultp.get("name");
			final String albumName  = resultp.get("albumname");
			String fav_counter = resultp.get("favcount");
			String likes = resultp.get("vote");			
			final String songImg = resultp.get("song_image");
			final String musicTxt = resultp.get("music");
			final String singerTxt = resultp.get("singer");
			final String songURL = resultp.get("song_url");
			final String albumID = resultp.get("albumid");			
			final String rateTxt = resultp.get("rate");
			final String castTxt = resultp.get("cast");
			final String favflag = resultp.get("favflag");
			final String IsLyricsAvailable = resultp.get("IsLyricsAvailable");
			// Snapshot of this row's values at bind time, used later to rebuild the row after a
			// favourite change.
			final MyPlayListDetailsModel detailsModel = new MyPlayListDetailsModel(songid, songNam, albumName, fav_counter, likes, songImg, musicTxt
					, singerTxt, songURL, albumID, rateTxt, castTxt, favflag, IsLyricsAvailable);
			name.setText(songNam);
			
						
			
	        // Only the exact strings "true" and "false" change the icons; any other value leaves
	        // the layout's default visibility.
	        if(favflag.equals("true"))
	        {
	        	fav_icon.setImageResource(R.drawable.red_heart);
	        	holder.favoriteImageView.setVisibility(ImageView.VISIBLE);
				holder.unfavoriteImageView.setVisibility(ImageView.INVISIBLE);
				holder.favoriteImageView.setImageResource(R.drawable.heart);
	        }
	        else if(favflag.equals("false"))
	        {
	        	fav_icon.setImageResource(R.drawable.like_over);
				holder.favoriteImageView.setVisibility(ImageView.INVISIBLE);
				holder.unfavoriteImageView.setVisibility(ImageView.VISIBLE);
	        }
	        
			// A JSON null may arrive as the text "null"; both it and a missing key show as 0.
			if(fav_counter == null || fav_counter.equals("null"))
			{
				favorite.setText("0");
			}
			else
			{
				favorite.setText(fav_counter);
			}
			
			if(likes == null || likes.equals("null"))
			{
				like.setText("0");
			}
			else
			{
				like.setText(likes);
			}
			
			// Shown only for the exact, case-sensitive value "YES".
			holder.lyrics.setVisibility(Button.GONE);
			if(IsLyricsAvailable.equals("YES"))
			{
				holder.lyrics.setVisibility(Button.VISIBLE);
			}
			else
			{
				holder.lyrics.setVisibility(Button.GONE);
			}
			
			
			holder.lyrics.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					HashMap<String, String> map = new HashMap<String, String>();
                    // A one-item list passed with pos 0, so LyricsActivity sees this song as the
                    // whole list.
                    ArrayList<HashMap<String,String>> arlist = new ArrayList<HashMap<String,String>>();
                    map.put("invoker", "other");
                    map.put("songname", songNam);
                    map.put("album", albumName);
                     
                    
                    map.put("rate", rateTxt);
                    map.put("cast", castTxt);
                    
                    map.put("music", musicTxt);
                    
                    map.put("songimg", songImg);
                    map.put("singer", singerTxt);
                     
                    arlist.add(map);
        			    Intent intent = new Intent(Utils.currunt_act, LyricsActivity.class);
        			    Log.d("Song Id---", songid+"---------");
              			intent.putExtra("invoker", "other");
      					intent.putExtra("songname", songNam);
      					
      					
      					
						
      					intent.putExtra("album", albumName);
      					
      					intent.putExtra("rate", rateTxt);
      					intent.putExtra("cast", castTxt);
      					
      					// Concatenation makes this a String extra; a missing id arrives as the
      					// text "null".
      					intent.putExtra("songid", ""+songid);
      					intent.putExtra("music", musicTxt);
      					
      					intent.putExtra("songimg", songImg);
      					intent.putExtra("singer", singerTxt);
      					intent.putExtra("pos", 0);
      					intent.putExtra("list",arlist);
      					
      					Utils.currunt_act.startActivity(intent);  

          				Utils.currunt_act.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					
				}
			});
			
			created_name.setText(singerTxt);
			
			
			holder.playon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
					holder.playon.startAnimation(animationFadeIn);
					// These values come from the activity's arraylist at this position, not from
					// resultp or the adapter's data.
					String songimg = arraylist.get(position).get("song_image");
					 songname = arraylist.get(position).get("name");
					
					album_id = arraylist.get(position).get("albumid");
					String rate = arraylist.get(position).get("rate");
					String cast = arraylist.get(position).get("cast");
					String vote = arraylist.get(position).get("vote");
					
					String music = arraylist.get(position).get("music");
				
					String singer = arraylist.get(position).get("singer");
					String songurl = arraylist.get(position).get("song_url");
					
					String albumname = arraylist.get(position).get("albumname");
					
					String songid = arraylist.get(position).get("songid");
					String s = arraylist.get(position).get("favcount");
					
					String strfavflag =  arraylist.get(position).get("favflag");
					String IsLyricsAvailable = arraylist.get(position).get("IsLyricsAvailable");
					// songid must be a decimal integer; parseInt throws otherwise, before the
					// database or player is touched.
					int songids = Integer.parseInt(songid);
					
					// Snapshot taken now so the now-playing button below opens the list as it was
					// at this tap.
					arraylist1 = new ArrayList<HashMap<String, String>>();
		    		
		    		arraylist1.addAll(arraylist);	
					
					SQLiteDatabase db = baseHandler.getWritableDatabase();
					// All rows are deleted first, so singleSong holds only the most recently
					// tapped song id.
					db.delete("singleSong", null, null);
					ContentValues values = new ContentValues();
					values.put("_id", songid);
					db.insert("singleSong", null, values);
					db.close();

		  
		arrayList = getAllIDs();
		
		boolean exist = false;

		for(int ii = 0; ii < arrayList.size(); ii++) {
			// songids is an int, so the Integer is unboxed and values are compared, not
			// references.
			if (arrayList.get(ii) == songids) {
				exist = true;
				break;
			}
		}

		if (exist) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast,
					(ViewGroup) findViewById(R.id.custom_toast_layout));
			@SuppressWarnings("unused")
			Toast toast = new Toast(getApplicationContext());
			TextView text = (TextView) layout.findViewById(R.id.textToShow);

			// Errors from the player are swallowed so a player in an unexpected state does not
			// stop the new song from being started.
			try {
				if (MyPlayer.mMediaPlayer != null) {
					MyPlayer.mMediaPlayer.stop();
					MyPlayer.mMediaPlayer.reset();
				}
			} catch (Exception e) {

			}

			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("album_id", album_id);
			editor.putString("playingWith", "blank");
			editor.putString("playurl", songurl);
			// pos is reset only when size is 0; otherwise the stored value is kept.
			if (size == 0) {
				String id = "0";
				editor.putString("pos", id);
			}
			// commit writes synchronously, so these preferences are stored before the service
			// below is started.
			editor.commit();
			Intent intent = new Intent(LatestFilmDescriptionActivity.this,MyPlayer.class);
			intent.putExtra("playurl", songurl);
			intent.putExtra("list",arraylist.get(position));
			startService(intent);
			new proceedNewSong().execute();

		} else {

			try {
				// Unlike the branch above, the current track is paused rather than stopped before
				// the reset.
				if (MyPlayer.mMediaPlayer != null) {
					MyPlayer.mMediaPlayer.pause();
					MyPlayer.mMediaPlayer.reset();
				}
			} catch (Exception e) {

			}
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("album_id", album_id);
			editor.putString("playingWith", "blank");
			editor.putString("playurl", songurl);
			if (size == 0) {
				String id = "0";
				editor.putString("pos", id);
			}
			editor.commit();
			// Only songs whose id is not yet in getAllIDs reach the queue here, so a repeat tap
			// does not add a duplicate entry.
			baseHandler.addContact(new Contact(songids, songname,singer, songurl, songimg, albumname, rate, vote, cast, music, album_id,strfavflag, IsLyricsAvailable));
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast,
					(ViewGroup) findViewById(R.id.custom_toast_layout));
			Toast toast = new Toast(getApplicationContext());
			TextView text = (TextView) layout.findViewById(R.id.textToShow);
			text.setText("Song(s) added\n to player queue.");
			// Centered, then offset 150 px downward.
			toast.setGravity(Gravity.CENTER, 0, 150);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();

			Intent intent = new Intent(LatestFilmDescriptionActivity.this,MyPlayer.class);
			intent.putExtra("playurl", songurl);
			intent.putExtra("list",arraylist.get(position));
			startService(intent);

		}

		btnnowplay.setVisibility(Button.VISIBLE);
		
		// The listener is replaced on every play tap, so it opens the player at the last tapped
		// position with that tap's snapshot.
		btnnowplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A zero delay still defers the launch to a later pass of the handler's message
				// loop.
				handler.postDelayed(new Runnable() {

					public void run() {
						SharedPreferences dat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		        	      SharedPreferences.Editor editor = dat.edit();
			        	  // Recorded before PlayerActivity starts, marking this screen as the last
			        	  // activity.
			        	  editor.putString("lastActivity", "latestfilm");
						  editor.commit();

						Intent i = new Intent(LatestFilmDescriptionActivity.this,PlayerActivity.class);
						i.putExtra("pos", position);
				    	i.putExtra("list",arraylist1);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						finish();

					}

				}, 0);
				
				
			}
		});
	}
			});
					
			
			// An empty listener still makes the panel clickable, so taps on it are consumed
			// instead of reaching the views beneath.
			actionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			
			popup.setOnClickListener(new View.OnClickListener() {						
				
				public void onClick(View arg0) {
					// The panel's visibility is the toggle state; popup and unpopup swap so only
					// one of them shows at a time.
					if(actionLayout.getVisibility() == Button.GONE)
					{
						actionLayout.setVisibility(Button.VISIBLE);
						unpopup.setVisibility(Button.VISIBLE);
						popup.setVisibility(Button.INVISIBLE);
					}
					else
					{
						actionLayout.setVisibility(Button.GONE);
						unpopup.setVisibility(Button.INVISIBLE);
						popup.setVisibility(Button.VISIBLE);
					}
				}
			});

			unpopup.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					if(actionLayout.getVisibility() == Button.VISIBLE)
					{
						actionLayout.setVisibility(Button.GONE);
						unpopup.setVisibility(Button.INVISIBLE);
						popup.setVisibility(Button.VISIBLE);
					}
					else if(actionLayout.getVisibility() == Button.GONE)
					{
						actionLayout.setVisibility(Button.VISIBLE);
						unpopup.setVisibility(Button.VISIBLE);
						popup.setVisibility(Button.INVISIBLE);
					}
				}
			});
			
			
			holder.img_share.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0) {
		LatestFilmDescriptionActivity.this.naming = "adapter";
		
		View popUpView = getLayoutInflater().inflate(R.layout.popup, null); // inflating popup layout
		// The true flag makes the window focusable, so it takes input until dismissed.
		mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); 
		mpopup.setAnimationStyle(R.style.AnimationPopup);	
		mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		BeanClass beanVar = new BeanClass();
		
		final Button message = (Button) popUpView.findViewById(R.id.message);
		message.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				try {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body", "I am listening to song "+ songNam +" via Desi Music on Android." +
				 		 	" Click to download the app from Play Store http://short.example/app");  
			         		 sendIntent.setType("vnd.android-dir/mms-sms");
				        startActivity(sendIntent);
				        }		        
				      catch(Exception e)
				      {
				    	  displayAlert("SMS faild, please try again later!");
				            e.printStackTrace();
				      }	
			}
		});
		
		Button btnCancel = (Button) popUpView.findViewById(R.id.cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {					
				mpopup.dismiss();					
			}
			
			
		});
		
		Button facebook = (Button) popUpView.findViewById(R.id.facebook);
		 facebook.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
				
				Bundle songparams = new Bundle();
				   
				   songparams.putString("name",  "Desi Music");
				   songparams.putString("caption", "Download FREE From Android Play");
				   songparams.putString("description",
				           "I am listening to song "+ songNam +" via Desi Music on Android." +
				 		 " Click to download the app from Play Store http://short.example/app"); 
				   songparams.putString("link", Utils.APP_LINK);
				   songparams.putString("picture", songImg);
				   
				 
				   // Three paths: publish directly, open FBLogin when sharing is not set up, or
				   // post through fbPost. Unlike twitter and email, this button leaves the popup
				   // open.
				   if(Utils.isTypeFB(LatestFilmDescriptionActivity.this)){
				
					      Log.e("FBSTATUS"," ON");
					      publishSongFeed(songparams);
					   }
				   else {
					   Log.e("FBSTATUS"," OFF");

					   if(!Utils.isTypeFBShare(LatestFilmDescriptionActivity.this)){

						      Intent i = new Intent(LatestFilmDescriptionActivity.this, FBLogin.class);
						      startActivity(i);

						     } else {
		 
					   fbPost.postToWall(songparams);

					   }
				   }
			}
		});
		
		Button twitter = (Button) popUpView.findViewById(R.id.twitter);
		twitter.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				mpopup.dismiss();
				
				String Status = "I am listening to song "+ songNam +" via Desi Music on Android."+ " Click to download the app from Play Store http://short.example/app \n\nSend from my Android device";
				
				// The network check comes first; without a connection only an alert is shown.
				if(isNetworkAvailable()){
					
					 if(!Utils.isTwitterLoggedIn(LatestFilmDescriptionActivity.this)){
				
						
		        		 Intent inte = new Intent(LatestFilmDescriptionActivity.this, TwitterModule.class);
		        		 // Before login, "nodata" is passed instead of the status text.
		        		 inte.putExtra("status","nodata");
		        		 startActivity(inte);
		        		 
					   }
					   else
					   {
		        		 Intent inte = new Intent(LatestFilmDescriptionActivity.this, TwitterModule.class);
		        		 inte.putExtra("status",Status);
		        		 startActivity(inte);

					   }
					
				} else {
					
					displayAlert("No Network Connection Available !!!");
				
				}
			

				
			}		 
		});
		
		Button email = (Button) popUpView.findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) {
				
				mpopup.dismiss();
				
				Intent intent = new Intent(LatestFilmDescriptionActivity.this, EmailSend.class);
				intent.putExtra("subject", "I am listening to song "+ songNam);
				intent.putExtra("extraInfo", "I am listening to song "+ songNam +" via Desi Music on Android."+ " Click to download the app from Play Store http://short.example/app \n\nSend from my Android device");
				startActivity(intent);
			}
		});
		
				}
			});
			
		
			
		holder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					
	
					// An id of "1" is handled like no id at all: the user is sent to
					// MytuneFacebook and this screen closes.
					if (getFacebook_UserId.equalsIgnoreCase("1")) {
					
				Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
			else
			{
				if (!getFacebook_UserId.equals("")) 
				{
					
					// The count is read back from the row's text, so it starts from the value on
					// screen, e.g. "5" becomes "4" after a removal.
					String favCount = favorite.getText().toString().trim();
						try {
							RemovedSongAsFavorite("remove_favorite_song", getFacebook_UserId, songid,favCount,detailsModel,position);
						} catch (Exception e) {
							e.printStackTrace();
						}
				} else {
					
					
					Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
				}
			}
					
					
				}
				
				private void RemovedSongAsFavorite(String request_type, String user_id, final String song_id,final String favCount,final MyPlayListDetailsModel model,final int position) throws Exception{
					
					

					// Request body is a JSON object with request_type, user_id and song_id, posted
					// to Common.commonurl.
					JSONObject json = new JSONObject();
					json.put("request_type", request_type);
					json.put("user_id", user_id);
					json.put("song_id", song_id);

					StringEntity se = new StringEntity(json.toString());

					AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
					asyncHttpClient.post(LatestFilmDescriptionActivity.this, Common.commonurl, se, "application/json",
							new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int httpStatusCode, Header[] header,
								byte[] bytes) {
							super.onSuccess(httpStatusCode, header, bytes);

							String resp_msg = null;
							boolean isSuccess = true;
							String favoriteCount="0";
							try {

								resp_msg = new String(bytes, "UTF-8");
								if(resp_msg != null){

									JSONObject json1 = new JSONObject(resp_msg);
									boolean status = json1.getBoolean("status");
									// The row's icons and count change only when the reply has
									// status true.
									if(status) {
										
										holder.favoriteImageView.setVisibility(ImageView.INVISIBLE);
										holder.unfavoriteImageView.setVisibility(ImageView.VISIBLE);
										fav_icon.setImageResource(R.drawable.like_over);
										int ct = Integer.parseInt(favCount) - 1;
										favoriteCount = String.valueOf(ct);
										favorite.setText(favoriteCount);
										
										MyTunePref.setFavSongReload(LatestFilmDescriptionActivity.this, true);
										MyTunePref.setSearchSongReload(LatestFilmDescriptionActivity.this, true);
										MyTunePref.setTopTenSongReload(LatestFilmDescriptionActivity.this, true);

										
									}
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								isSuccess = false;
							} catch (JSONException e) {
								isSuccess = false;
							}
							finally
							{
								if(isSuccess)
								{
			    				    update_Data_UnFav_Arraylist(position,model,favoriteCount);
			    				    
									DataBaseHandler db = new DataBaseHandler(Utils.currunt_act);
		    				    	db.setFavorite(song_id,"false");
		    				    	
		    				    	DataBaseHandler dbh = new DataBaseHandler(Utils.currunt_act);
		    				    	dbh.setFavorite(song_id,"false");
								}
							}
						}

						@Override
						public void onFailure(int httpStatusCode,
								Header[] header, byte[] bytes, Throwable throwable) {
							super.onFailure(httpStatusCode, header, bytes, throwable);

							// The response body is shown as the reason, or "Unknown" when there is
							// none.
							String err_code = "Unknown";

							try {

								if (bytes != null) {
									err_code = new String(bytes, "UTF-8");
								}

								Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to remove song from favorite! Reason: "+ err_code, Toast.LENGTH_LONG).show();

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();

								Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to remove song from favorite! Reason: "+ err_code, Toast.LENGTH_LONG).show();

							}

						}
					});

				}
				
				// Rebuilds the row map from the model captured at bind time, with the new count
				// and flag. The keys must match those getView reads, or the rebound row shows
				// nulls.
				private void update_Data_UnFav_Arraylist(int position,MyPlayListDetailsModel model,String favoriteCount){
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("songid", model.getSongid() );
					map.put("name", model.getName());
					map.put("albumid", model.getAlbumid());
					map.put("cast", model.getCast());
					map.put("rate", model.getRate());
					map.put("music", model.getMusic());
					map.put("vote", model.getVote());
					map.put("song_image", model.getSong_image());
					map.put("song_url", model.getSong_url());
					map.put("singer", model.getSinger());
					map.put("albumname", model.getAlbumname());
					map.put("favcount", favoriteCount);
					map.put("favflag", "false");
					map.put("IsLyricsAvailable", IsLyricsAvailable);
					
					
					// Relies on data still holding a row at this position, as it did when the row
					// was bound; notifyDataSetChanged then rebinds from the new map.
					data.set(position, map);
					notifyDataSetChanged();
					
					MyTunePref.setLatestDetailsAlbumReload(context, true);
					
				}
			});
		
		holder.unfavoriteImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					
					if (getFacebook_UserId.equalsIgnoreCase("1")) {

						Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();
					}
					else
					{
						if (!getFacebook_UserId.equals("")) 
						{
							
							// Same count logic as removal, but upward: "5" becomes "6".
							String favCount = favorite.getText().toString().trim();
							try {
								AddSongAsFavorite("favorite_song", getFacebook_UserId, songid,favCount,detailsModel, position);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							
							
							Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
							startActivity(i);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							finish();
						}
					}
							
							
						
					
				}
				
				
				private void AddSongAsFavorite(String request_type, String user_id, final String song_id,final String favCount,final MyPlayListDetailsModel model,final int position) throws Exception{
					

				// Same request shape as the removal, with request_type "favorite_song".
				JSONObject json = new JSONObject();
				json.put("request_type", request_type);
				json.put("user_id", user_id);
				json.put("song_id", song_id);

				StringEntity se = new StringEntity(json.toString());			

				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
				asyncHttpClient.post(LatestFilmDescriptionActivity.this, Common.commonurl, se, "application/json",
						new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int httpStatusCode, Header[] header,
							byte[] bytes) {
						super.onSuccess(httpStatusCode, header, bytes);

						String resp_msg;
						boolean isSuccess = true;
						String favoriteCount = "0";
						try {

							resp_msg = new String(bytes, "UTF-8");
							if(resp_msg == null) return ;
							

							JSONObject json1 = new JSONObject(resp_msg);
							boolean status = json1.getBoolean("status");
							if(status) {
								holder.favoriteImageView.setVisibility(ImageView.VISIBLE);
								holder.unfavoriteImageView.setVisibility(ImageView.INVISIBLE);
								holder.favoriteImageView.setImageResource(R.drawable.heart);
								fav_icon.setImageResource(R.drawable.red_heart);
								int ct = Integer.parseInt(favCount)+1;
								favoriteCount = String.valueOf(ct);
								favorite.setText(favoriteCount);
								
								MyTunePref.setFavSongReload(LatestFilmDescriptionActivity.this, true);
								MyTunePref.setSearchSongReload(LatestFilmDescriptionActivity.this, true);
								MyTunePref.setTopTenSongReload(LatestFilmDescriptionActivity.this, true);

							}



						} catch (UnsupportedEncodingException e) {
							isSuccess = false;
							e.printStackTrace();
						} catch (JSONException e) {
							isSuccess = false;
						}
						finally
						{
							if(isSuccess)
							{
		    				    update_Data_Fav_Arraylist(position,model,favoriteCount);
		    				    
								DataBaseHandler db = new DataBaseHandler(Utils.currunt_act);
		    				    db.setFavorite(song_id,"true");
		    				    
		    				    DataBaseHandler dbh = new DataBaseHandler(Utils.currunt_act);
		    				    dbh.setFavorite(song_id,"true");
							}
						}

					}

					@Override
					public void onFailure(int httpStatusCode, Header[] header,
							byte[] bytes, Throwable throwable) {
						super.onFailure(httpStatusCode, header, bytes, throwable);

						String err_code = "Unknown";

						try {

							if (bytes != null) {
								err_code = new String(bytes, "UTF-8");
							}

							Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to add song to favorite! Reason: "+ err_code, Toast.LENGTH_LONG).show();

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();

							Toast.makeText(LatestFilmDescriptionActivity.this, "Unable to add song to favorite! Reason: "+ err_code, Toast.LENGTH_LONG).show();

						}

					}
				});

			}
			
				// Same rebuild as update_Data_UnFav_Arraylist, with favflag "true".
				private void update_Data_Fav_Arraylist(int position,MyPlayListDetailsModel model,String favoriteCount) {
					
					HashMap<String, String> map = new HashMap<String, String>();

					
					map.put("songid", model.getSongid() );
					map.put("name", model.getName());
					map.put("albumid", model.getAlbumid());
					map.put("cast", model.getCast());
					map.put("rate", model.getRate());
					map.put("music", model.getMusic());
					map.put("vote", model.getVote());
					map.put("song_image", model.getSong_image());
					map.put("song_url", model.getSong_url());
					map.put("singer", model.getSinger());
					map.put("albumname", model.getAlbumname());
					map.put("favcount", favoriteCount);
					map.put("favflag", "true");
					map.put("IsLyricsAvailable", IsLyricsAvailable);
					
					
					data.set(position, map);
					notifyDataSetChanged();
					
			         MyTunePref.setLatestDetailsAlbumReload(context, true);
					
				}
			});
		
		holder.img_addto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				if (getFacebook_UserId.equalsIgnoreCase("1")) {

					Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					finish();
				}
				else
				{
					// Adding to a playlist needs a real id too; "1" or an empty id goes to
					// MytuneFacebook instead.
					if (!getFacebook_UserId.equals("")) 
					{
						
						Intent intent = new Intent(LatestFilmDescriptionActivity.this, SelectPlaylist.class);
						intent.putExtra("song_id", songid);
			    		// "adapter" tells SelectPlaylist the request came from a list row.
			    		intent.putExtra("getTag", "adapter");
			    		startActivity(intent);
					} else {
						
						
						Intent i = new Intent(LatestFilmDescriptionActivity.this, MytuneFacebook.class);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();
					}
				}
				
				
				
				
			}
		});
		
			return convertView;
	    }




	}

}
