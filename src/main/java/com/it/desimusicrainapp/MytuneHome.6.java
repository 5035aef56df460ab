package com.it.desimusicrainapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import com.it.desimusicrainapp.views.AlbumOverlayView;
import com.it.media.PlayerActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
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

public class MytuneHome extends CommonSlide {
	
    String singer, music, cast, songimg,songname,vote;
    String songurl;
    /**
     * Only checked for zero when the play position preference is written.
     */
    int size;
    /**
     * arraylist backs the play action; arraylist1 is the copy passed to PlayerActivity.
     */
    ArrayList<HashMap<String, String>> arraylist, arraylist1;
    Animation animationFadeIn;
    String albumid;
    String albumname;
    Button btnnowplay;

    /**
     * Song IDs already stored through baseHandler, used to avoid queueing a song twice.
     */
    List<Integer> arrayList;
    /*** Facebook ********/
     private String getFacebook_UserId;
    private FBPost fbPost;
    
    /* Db */
    DataBaseHandler baseHandler;
	Intent intent;
	private PopupWindow mpopup;
	Button cancel;
	RelativeLayout mytune_parent;

	/*
	 * List adapter for favorite songs; each row can play, share, toggle the
	 * favorite state or add the song to a playlist.
	 */
	public class MyFavoriteSongsAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;
		
		public class ViewHolder {
			public ImageView favoriteImageView;
			public ImageView unfavoriteImageView;
			public ImageView img_addto, playon, img_share;
	
			public Button popup,unpopup;
			public RelativeLayout actionLayout,ddLayout;
	
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and a new holder and ignores convertView, so each
			// listener captures its own row's views and position.
			final ViewHolder holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.top_ten_list_item, parent, false);
			HashMap<String, String> resultp = new HashMap<String, String>();
			resultp = data.get(position);
			TextView name = (TextView) itemView.findViewById(R.id.title);
			TextView film_name = (TextView) itemView.findViewById(R.id.singers);
			final TextView favorite_ = (TextView) itemView.findViewById(R.id.favorite_data);
			TextView like_ = (TextView) itemView.findViewById(R.id.like_data);
			final ImageView flag = (ImageView) itemView.findViewById(R.id.image);
			holder.popup = (Button) itemView.findViewById(R.id.show_popup);
			holder.unpopup = (Button) itemView.findViewById(R.id.show_popup1);
			holder.actionLayout = (RelativeLayout) itemView.findViewById(R.id.actions);
			holder.ddLayout = (RelativeLayout) itemView.findViewById(R.id.ddbtn);
			holder.favoriteImageView = (ImageView) itemView.findViewById(R.id.img_favorite);
			holder.unfavoriteImageView = (ImageView) itemView.findViewById(R.id.img_unfavorite);
			holder.img_addto = (ImageView) itemView.findViewById(R.id.img_addto);
			final ImageView fav_icon = (ImageView) itemView.findViewById(R.id.fav_icon);
			holder.playon = (ImageView) itemView.findViewById(R.id.img_playnow);
			holder.img_share = (ImageView) itemView.findViewById(R.id.img_share);
	
			itemView.setTag(holder);
	
			final String songid = resultp.get("songid");
			final String songnamei = resultp.get("name");
			final String albumName = resultp.get("albumname");
			final String fav_cnt_txt = resultp.get("favcount");
			final String cmt_txt = resultp.get("vote");
			final String songImage=resultp.get("song_image");
			final String singer = resultp.get("singer");
			final String songUrl=resultp.get("song_url");
			final String albumID=resultp.get("albumid");
			final String rate=resultp.get("rate");
			final String music=resultp.get("music");
			final String cast=resultp.get("cast");
			final String favFlag=resultp.get("favflag");
			final MyPlayListDetailsModel model=new MyPlayListDetailsModel(songid, songnamei, albumName, fav_cnt_txt, cmt_txt, songImage, music, singer, songUrl, albumID, rate, cast,favFlag);
			
			name.setText(songnamei);
			film_name.setText(albumName);
	
			// The literal text "null" is shown as 0; any other text is shown as it is.
			if (!cmt_txt.equals("null")) {
				like_.setText(cmt_txt);
				
			} else {
				like_.setText("0");

			}
	
			// As with the vote count, the text "null" becomes 0.
			if (!fav_cnt_txt.equals("null")) {
				favorite_.setText(resultp.get("favcount"));
			} else {
				favorite_.setText("0");
			}
	
	
			// The placeholder icon is used when there is no image URL and while the image loads.
			if (songImage != null) {
				UrlImageViewHelper.setUrlDrawable(flag, songImage,R.drawable.iconnn);
			} else {
				flag.setImageResource(R.drawable.iconnn);
			}
			
			// Tapping the image adds an album overlay on top of the screen's root layout.
			flag.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlbumOverlayView albumOverlayView = new AlbumOverlayView(context);
					albumOverlayView.setAlbum_title(albumName);
					albumOverlayView.setAlbum_id(albumID);
					albumOverlayView.setAlbum_url(songImage);
					albumOverlayView.setInvoke_type(Utils.INVOKE_FAVORITE);
					albumOverlayView.setDoHideAlbumTxt(false);
					albumOverlayView.setupOverlay();
					mytune_parent.addView(albumOverlayView);
				}
			});
			
			holder.img_share.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					// Sharing requires a login; otherwise the login screen opens instead of the
					// popup.
					if(!Utils.isLoggedIn(context))
					{
						Intent i= new Intent(MytuneHome.this, MytuneFacebook.class);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else
					{
						View popUpView = getLayoutInflater().inflate(R.layout.popup, null); // inflating popup layout
														 													   
						// The last argument makes the popup focusable, so it takes key input such
						// as Back.
						mpopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
						mpopup.setAnimationStyle(R.style.AnimationPopup);
	
						mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
						new BeanClass();
						
						Button message = (Button) popUpView.findViewById(R.id.message);
						message.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								try {
									Intent sendIntent = new Intent(Intent.ACTION_VIEW);
									sendIntent.putExtra("sms_body", "I am listening to song "+songnamei+" via Desi Music on Android. Click to download the app from Play Store http://download.example/app");
									sendIntent.setType("vnd.android-dir/mms-sms");
									startActivity(sendIntent);
	
								} catch (Exception e) {
									displayAlert("SMS failed, please try again later!");
									e.printStackTrace();
	
								}
							}
						});
						
						Button btnCancel = (Button) popUpView.findViewById(R.id.cancel);
						btnCancel.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								mpopup.dismiss();
							}
						});
	
						Button facebook = (Button) popUpView.findViewById(R.id.facebook);
						facebook.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								Bundle params = new Bundle();
								UrlImageViewHelper.setUrlDrawable(flag, songImage);
								params.putString("name", "Desi Music");
								params.putString("caption", "Download FREE From Android Play");
								params.putString("description","I am listening to song "+songnamei+" via Desi Music on Android. Click to download the app from Play Store http://download.example/app");
								params.putString("picture", songImage);
								params.putString("link", Utils.APP_LINK);
	
								// Uses publishSongFeedData when isTypeFB is set. Otherwise it
								// posts through fbPost if isTypeFBShare is set, and opens FBLogin
								// if not.
								if (Utils.isTypeFB(MytuneHome.this)) {
									
									Log.e("FBSTATUS", " ON");
				                    publishSongFeedData(params);
	
								} else {
									Log.e("FBSTATUS", " OFF");
									if(!Utils.isTypeFBShare(MytuneHome.this))
									{
										Intent check= new Intent(MytuneHome.this, FBLogin.class);
										startActivity(check);
									}else
									{
										fbPost.postToWall(params);
									}
								}
	
							}
						});
						Button twitter = (Button) popUpView.findViewById(R.id.twitter);
						twitter.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
		                        String status="I am listening to song "+songnamei+" via Desi Music on Android. Click to download the app from Play Store http://download.example/app";
		                        
                                 // The network is checked first; a Twitter login is checked only
                                 // when a network is available.
                                 if (isNetworkAvailable()) {
                       				if (!Utils.isTwitterLoggedIn(MytuneHome.this)) {
                       					Intent intent = new Intent(MytuneHome.this,
                       							TwitterModule.class);
                       					// Without a Twitter login, the literal "nodata" is passed
                       					// instead of the message.
                       					intent.putExtra("status", "nodata");
                       					startActivity(intent);

                       				} else {
                       					Intent intent = new Intent(MytuneHome.this,
                       							TwitterModule.class);
                       					intent.putExtra("status", status);
                       					startActivity(intent);
                       				}
                       			} else {
                       				displayAlert("No Network Connection Available !!!");
                       			}
							}
						});
						Button email = (Button) popUpView.findViewById(R.id.email);
						email.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								Intent intent= new Intent(MytuneHome.this,EmailSend.class);
								intent.putExtra("subject", " I am listening to song "+songnamei);
								intent.putExtra("extraInfo", "I am listening to playlist "+songnamei+" via Desi Music on Android. Click to download the app from Play Store http://download.example/app \n\nSend from my Android device");
								startActivity(intent);
								
							}
						});
					
					}
				}
			});
			
			holder.playon.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					holder.playon.startAnimation(animationFadeIn);
	
					// Play reads the song from the activity's arraylist by row position, not from
					// data, so arraylist must hold the same rows in the same order as the list
					// given to this adapter.
					String songimg = arraylist.get(position).get("song_image");
					songname = arraylist.get(position).get("name");
					String albumid = arraylist.get(position).get("albumid");
					try {
						// Stops and releases the shared player only while it is playing; any
						// exception is ignored so the queue and preference steps still run.
						if (MyPlayer.mMediaPlayer != null&& MyPlayer.mMediaPlayer.isPlaying()) {
							MyPlayer.mMediaPlayer.stop();
							MyPlayer.mMediaPlayer.release();
						}
					} catch (Exception e) {
	
					}
					String rate = arraylist.get(position).get("rate");
					String cast = arraylist.get(position).get("cast");
					String vote = arraylist.get(position).get("vote");
					String music = arraylist.get(position).get("music");
					String singer = arraylist.get(position).get("singer");
					String songurl = arraylist.get(position).get("song_url");
					String albumname = arraylist.get(position).get("albumname");
					String songid = arraylist.get(position).get("songid");
					String s = arraylist.get(position).get("favcount");
	
					// songid must be numeric text, or parseInt throws before anything is stored.
					int songids = Integer.parseInt(songid);
					// Snapshot of arraylist taken at tap time; this is the list handed to
					// PlayerActivity, so later changes to arraylist do not reach the player.
					arraylist1 = new ArrayList<HashMap<String, String>>();
					arraylist1.addAll(arraylist);

	                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	                SharedPreferences.Editor editor = pref.edit();                
	                editor.putString("album_id", albumid);
	                editor.putString("playingWith", "blank");
	                editor.putString("playurl", songurl);
	                // pos is reset to "0" only when size is 0; otherwise the stored pos is left as
	                // it was.
	                if (size == 0) {
	                 editor.putString("pos", "0");
	                }
	                // commit writes synchronously, so the preferences are stored before the player
	                // can be opened.
	                editor.commit();

					// singleSong is emptied before the insert, so it only ever holds the last
					// tapped song id.
					SQLiteDatabase db1 = baseHandler.getWritableDatabase();
					db1.delete("singleSong", null, null);

					ContentValues cv = new ContentValues();
					cv.put("_id", songid);

					db1.insert("singleSong", null, cv);
					db1.close();
					arrayList = getAllIDs();
											
					// A song is added to the player queue only if its id is not already among the
					// stored IDs, so tapping play twice queues it once.
					boolean exist = false;
					for (int ii = 0; ii < arrayList.size(); ii++) {
						// arrayList holds Integer and songids is an int, so == unboxes and
						// compares values, not references.
						if (arrayList.get(ii) == songids) {
							exist = true;
							break;
						}
					}
					if (!exist) {
						baseHandler.addContact(new Contact(songids, songname,singer, songurl, songimg, albumname, rate, vote, cast, music,albumid));
						
						
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));
	
						Toast toast = new Toast(getApplicationContext());
						TextView text = (TextView) layout.findViewById(R.id.textToShow);
						text.setText("Song(s) added \nto player queue.");
	
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}
					btnnowplay.setVisibility(View.VISIBLE);
					// Each play tap replaces this listener, so Now Playing opens at the last
					// tapped row.
					btnnowplay.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							// A zero delay still defers the launch to a later pass of the
							// handler's message loop.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
	
									Intent i = new Intent(MytuneHome.this,PlayerActivity.class);
									i.putExtra("pos", position);
									i.putExtra("list", arraylist1);
									startActivity(i);
									overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
									// This screen closes once the player is opened.
									finish();
								}
							},0);
	
						}
					});
				}
	
			});
			
			// Only the exact text "true" shows the row as a favorite; anything else shows it as
			// not a favorite.
			if(favFlag.equals("true"))
			{
				fav_icon.setImageResource(R.drawable.red_heart);
				holder.favoriteImageView.setVisibility(View.VISIBLE);
				holder.unfavoriteImageView.setVisibility(View.INVISIBLE);
				holder.favoriteImageView.setImageResource(R.drawable.heart);
			}else {
				fav_icon.setImageResource(R.drawable.like_over);
				holder.favoriteImageView.setVisibility(View.INVISIBLE);
				holder.unfavoriteImageView.setVisibility(View.VISIBLE);
			}
			
            holder.popup.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// popup and unpopup swap visibility, so only one of them shows while the
					// action bar is open or closed.
					if (holder.actionLayout.getVisibility() == View.GONE) {

						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.unpopup.setVisibility(View.VISIBLE);
						holder.popup.setVisibility(View.INVISIBLE);
					} else {
						holder.actionLayout.setVisibility(View.GONE);
						holder.unpopup.setVisibility(View.INVISIBLE);
						holder.popup.setVisibility(View.VISIBLE);
					}
				}
			});
			
			
			holder.unpopup.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (holder.actionLayout.getVisibility() == View.VISIBLE) {

						holder.actionLayout.setVisibility(View.GONE);
						holder.unpopup.setVisibility(View.INVISIBLE);
						holder.popup.setVisibility(View.VISIBLE);
					} else if (holder.actionLayout.getVisibility() == View.GONE) {
						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.unpopup.setVisibility(View.VISIBLE);
						holder.popup.setVisibility(View.INVISIBLE);
					}
				}
			});
            
			// Swallows clicks so they don't reach the row behind the action bar
			holder.actionLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			holder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					// Without a login this screen is closed before the login screen opens.
					if(!Utils.isLoggedIn(context))
					{
						finish();
						Intent i= new Intent(MytuneHome.this, MytuneFacebook.class);
						startActivity(i);
					}else
					{
						 // The count is read from the row's TextView at click time, so it includes
						 // earlier toggles in this row. It must be numeric; the "null" case was
						 // already shown as "0".
						 final String favCount = favorite_.getText().toString().trim();
						 // The message appears before the request is sent and whatever its result.
						 displayAlert("Song removed as favorite");
						  
						  try {
							  RemovedSongAsFavorite("remove_favorite_song", getFacebook_UserId,songid, favCount, model, position);
							} catch (Exception e1) {
								e1.printStackTrace();
							}

					}
				}

	
				
				// Sends {"request_type": ..., "user_id": ..., "song_id": ...} as JSON to
				// Common.commonurl. The row only changes in onSuccess.
				private void RemovedSongAsFavorite(String request_type,String user_id,String song_id,
						final String favCount, final MyPlayListDetailsModel model, final int position) throws Exception {
					
					JSONObject json = new JSONObject();
			    	json.put("request_type", request_type);
			    	json.put("user_id", user_id);
			    	json.put("song_id", song_id);
					    	 		
					StringEntity se = new StringEntity(json.toString());

			    	AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

			    		asyncHttpClient.post(MytuneHome.this, Common.commonurl, se, "application/json",
			                     new AsyncHttpResponseHandler() {						

					@Override
					public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						String err_code = "Unknown";
						try {
							if (responseBody != null) {
								err_code = new String(responseBody, "UTF-8");
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}finally{
							Toast.makeText(MytuneHome.this, "Unable to remove song from favorite! Reason: "+err_code, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onSuccess(int statusCode,Header[] headers, byte[] response) {
						super.onSuccess(statusCode, headers, response);
						String resp_msg = null;
						String temp = "0";
						// Only a JSONException skips the data update: an unparseable body or one
						// without a boolean "status". When status is false, task stays true and
						// temp keeps "0".
						boolean task = true;
						boolean status = false;
						try {
							resp_msg = new String(response, "UTF-8");
							if (resp_msg == null) {
								return;
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						}
						try {
							JSONObject obj = new JSONObject(resp_msg);
							status = obj.getBoolean("status");
							if(status){
								 holder.favoriteImageView.setVisibility(View.INVISIBLE);
									holder.unfavoriteImageView.setVisibility(View.VISIBLE);
									fav_icon.setImageResource(R.drawable.like_over);
								 // Example: a shown count of "5" becomes "4".
								 int ct = Integer.parseInt(favCount)-1;
								 temp = String.valueOf(ct);
								 favorite_.setText(temp);
							 }
						} catch (JSONException e) {
							task = false;
						} finally {
							if(task)
							{
								update_Data_UnFav_Arraylist(position,model,temp);
							}
						}
					}

					// Rebuilds the row from the model captured when the row was bound, changing
					// only favcount and favflag. It then redraws the list and sets the
					// favorite-songs reload preference.
					private void update_Data_UnFav_Arraylist(int position,MyPlayListDetailsModel model,String temp) {
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("songid", model.getSongid());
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
						map.put("favcount", temp);
						map.put("favflag", "false");
						data.set(position, map);
						notifyDataSetChanged();
						
						MyTunePref.setFavSongReload(context, true);
					}     
			    });
					
		}
	});
			holder.unfavoriteImageView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					if(!Utils.isLoggedIn(context))
					{
						finish();
						Intent i= new Intent(MytuneHome.this, MytuneFacebook.class);
						startActivity(i);
					}else
					{
						 final String favCount = favorite_.getText().toString().trim();
						 displayAlert("Song added as favorite");
						 
						  
						  try {
							  AddSongAsFavorite("favorite_song", getFacebook_UserId,songid, favCount, model, position);
							} catch (Exception e) {
								e.printStackTrace();
							}

					}
				}

				// Same request shape as the remove call, with request_type "favorite_song".
				private void AddSongAsFavorite(String request_type,	String user_id, String song_id, final String favCount, final MyPlayListDetailsModel model, final int position)  throws Exception {
					JSONObject json = new JSONObject();
			    	json.put("request_type", request_type);
			    	json.put("user_id", user_id);
			    	json.put("song_id", song_id);
					
					StringEntity se = new StringEntity(json.toString());
	
			    	AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	
			    		asyncHttpClient.post(MytuneHome.this, Common.commonurl, se, "application/json",
			                     new AsyncHttpResponseHandler() {						
	
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						String err_code = "Unknown";
						try {
							if (responseBody != null) {
								err_code = new String(responseBody, "UTF-8");
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}finally{
							Toast.makeText(MytuneHome.this, "Unable to add song as favorite! Reason: "+err_code, Toast.LENGTH_LONG).show();
						}
					}
	
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						super.onSuccess(statusCode, headers, response);
						String resp_msg = null;
						String temp = "0";
						boolean task = true;
						boolean status = false;
						try {
							resp_msg = new String(response, "UTF-8");
							if (resp_msg == null) {
								return;
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						}
						try {
							JSONObject obj = new JSONObject(resp_msg);
							status = obj.getBoolean("status");
							if(status){
								holder.favoriteImageView.setVisibility(View.VISIBLE);
								  holder.unfavoriteImageView.setVisibility(View.INVISIBLE);
								  holder.favoriteImageView.setImageResource(R.drawable.heart);
								  fav_icon.setImageResource(R.drawable.red_heart);
								 
								 // Example: a shown count of "5" becomes "6".
								 int ct = Integer.parseInt(favCount)+1;
								 temp = String.valueOf(ct);
								 favorite_.setText(temp);
							 }
						} catch (JSONException e) {
							task = false;
						} finally {
							if(task)
							{
								update_Data_Fav_Arraylist(position,model,temp);
							}
						}
					}
	
					// Same as the remove case, but sets favflag to "true".
					private void update_Data_Fav_Arraylist(int position,MyPlayListDetailsModel model,String temp) {
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("songid", model.getSongid());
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
						map.put("favcount", temp);
						map.put("favflag", "true");
						data.set(position, map);
						notifyDataSetChanged();
	
						MyTunePref.setFavSongReload(context, true);
					}
	
			    });
			}
	
		});
			holder.img_addto.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					if(!Utils.isLoggedIn(context))
					{
						Intent i= new Intent(MytuneHome.this, MytuneFacebook.class);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else
					{
						// The action bar is closed before leaving for playlist selection.
						holder.actionLayout.setVisibility(View.GONE);
						Intent intent= new Intent(MytuneHome.this,SelectPlaylist.class);
						intent.putExtra("song_id", songid);
						intent.putExtra("getTag", "adapter");
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				}

			});
			return itemView;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index boxed as an Integer, not the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public MyFavoriteSongsAdapter(Context context,
				ArrayList<HashMap<String, String>> a) {
			this.context = context;
			// The caller's list is kept, not copied, so data.set in the favorite handlers also
			// changes that list.
			data = a;
		}
	}
	
}
