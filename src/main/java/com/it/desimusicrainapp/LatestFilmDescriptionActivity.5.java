package com.it.desimusicrainapp;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.AppObject;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Album detail screen. It loads the album's songs into the local table, drives the shared mini
 * player, and sends Back to the screen named by tag or invoke_type.
 */
public class LatestFilmDescriptionActivity extends FacebookLogin implements View.OnClickListener {

	private boolean  internetFailedStatus = false;
	ProgressDialog mProgressDialog;

	String album_id;
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<String> getSongListId;
	int pos;
	//Mini player
    static RelativeLayout mini_player;
    /**
     * These views are static so the static mini-player methods can update them from outside an
     * instance. They hold whichever instance set them last.
     */
    static ImageView mini_pause;
    static ImageView mini_play;
    static TextView textMiniPlayerAlbum;
    static TextView textMiniPlayerSong;
    static ImageView txtMore;
	//Play Button
	static Button gotoPlayer;
	String albumname, albumdir, albumcast, albumimage;
	private String commntCOunt;
	String songname, cast, songimage, songid, favflag, afavcont, tag;

	// Declare Variable
	int page,size,max;
	
	private String getFacebook_UserId;
	private String invoke_type;
	
	/*******************************************************************************
	 * Generate function fetches album/song details from the server and
	 * stores them in the local db
	 *******************************************************************************/
	String tableName;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void generate() {

		// Lifts the thread policy because the HTTP request below runs synchronously on whatever
		// thread calls generate().
		if (Build.VERSION.SDK_INT > 9) {
		       StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		       StrictMode.setThreadPolicy(policy);
		}
		
		//open db
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		 SQLiteDatabase db = myDbHelper.getWritableDatabase(); 
		
		try {
			HttpClient client = new DefaultHttpClient();
			// Only connecting is limited to 5 seconds; reading the response uses the client's
			// default.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			JSONObject json = new JSONObject();

			HttpPost post = new HttpPost(Common.commonurl);
			json.put("album_id", album_id);
			json.put("request_type", "album_songs");
			json.put("page", page);
			json.put("max", max);
			json.put("user_id", getFacebook_UserId);
			try {
				StringEntity se = new StringEntity(json.toString());

				se.setContentType(new BasicHeader("Content-Type",
						"application/json"));
				post.setEntity(se);
				HttpResponse response = client.execute(post);

				/* Checking response */
				if (response != null) {
					InputStream in = response.getEntity().getContent(); // Get
																		// the
																		// data
																		// in
																		// the
																		// entity

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						// Every line gets a trailing newline, the last one included; the JSON
						// parser ignores that whitespace.
						sb.append(line + "\n");
					}
					
					in.close();
					String jsonString = sb.toString();
					Log.e("SNGDETAILS", jsonString);
					// getString throws JSONException for any missing album key, so nothing is
					// inserted and the catch further down shows the dialog.
					JSONObject jObj = new JSONObject(jsonString);
					albumname = jObj.getString("album_name");
					albumdir = jObj.getString("album_mdir");
					albumcast = jObj.getString("album_cast");
					albumimage = jObj.getString("playlist_image");
					afavcont = jObj.getString("fav_count");
					favflag = jObj.getString("fav_flag");
					commntCOunt = jObj.getString("comment_count");
					JSONArray jsonArray = jObj.getJSONArray("song_details");

					// One row per song, each repeating the album fields. An empty song_details
					// inserts nothing. Rows already inserted stay if a later song fails.
					for (int i = 0; i < jsonArray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						// From here jObj is the song object; the album values were read before
						// this reassignment.
						jObj = jsonArray.getJSONObject(i);
						
						String songid = jObj.getString("song_id");
						// getSongListId must be created before generate() runs. It is only
						// appended to, so calling generate() again adds the same ids again.
						getSongListId.add(songid);

						// Overwritten on every song, so after the loop album_id holds the last
						// song's value.
						album_id = jObj.getString("album_id");
						songname = jObj.getString("song_name");
						// These results are discarded, but each call still throws when its key is
						// missing, which stops the loop at that song.
						jObj.getString("singers");
						jObj.getString("music_dir");
						cast = jObj.getString("cast");
						jObj.getString("vote");
						jObj.getString("rate");
						jObj.getString("film_name");
						songimage = jObj.getString("song_image");
						String songurl=jObj.getString("song_url_android");
						jObj.getString("fav_flag");
						
						ContentValues values = new ContentValues();
						values.put("albumName", albumname);
						values.put("albumMusicDirector", albumdir);
						values.put("albumCast", albumcast);
						values.put("albumImage", albumimage);
						values.put("albumFavCount", afavcont);
						values.put("albumFavFlag", favflag);
						values.put("albumCmtCount", commntCOunt);
						
						values.put("songName", jObj.getString("song_name"));
						values.put("songCast", jObj.getString("cast"));
						values.put("songRate", jObj.getString("rate"));
						values.put("albumId", jObj.getString("album_id"));
						values.put("songMusicDirector", jObj.getString("music_dir"));
						values.put("songVote", jObj.getString("vote"));
						values.put("songImage", jObj.getString("song_image"));
						values.put("songUrl", songurl);
						
						values.put("singerName", jObj.getString("singers"));
						values.put("songFilmName", jObj.getString("film_name"));
						
						values.put("songId", jObj.getString("song_id"));
						values.put("songFavCount", jObj.getString("fav_count"));
						values.put("songFavFlag", jObj.getString("fav_flag"));
						values.put("IsLyricsAvailable", jObj.getString("IsLyricsAvailable"));
						// insert reports a rejected row through its return value rather than
						// throwing, so the loop carries on.
						db.insert(tableName, null, values);
					}

				} else {
					// A null response finishes this screen and then opens InternetActivity.
					internetFailedStatus = true;
					 if (mProgressDialog != null && mProgressDialog.isShowing())
   						mProgressDialog.dismiss();
					finish();
					Intent i=new Intent(this,InternetActivity.class);
					startActivity(i);
				}

			} catch (ClientProtocolException e) {

				// This catch has to stay ahead of the IOException one because
				// ClientProtocolException is a subclass of IOException; in the other order the
				// Java compiler rejects it as unreachable.
				Utils.showGenericDialog(this, "Connection Timout. Try again later! \nDetails: ClientProtocolException");
				
			} catch (IOException e) {
				Utils.showGenericDialog(this, "Invalid request. Try again later! \nDetails: IOException");
			}

		} catch (JSONException e) {

			Utils.showGenericDialog(this, "Invalid request. Try again later! \nDetails: JSONException");
		}  finally {
			
			//close db
			db.close();
			myDbHelper.close();
		} 
	}

	/**
	 * Generic function to show alert message
	 */
	public void displayAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()  
		{ 

			public void onClick(DialogInterface dialogInterface, int i)  
			{  
			}  
		});

		builder.show();
	}
	
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Icon to Dialog
		alertDialog
				.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Function to handle key events --> on back, move to the previous
	 * activity which is maintained by "tag"
	 * 
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KeyEvent.KEYCODE_BACK
		if (keyCode == 4) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// The current field value is the default, so a missing preference leaves it unchanged.
			getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
			String poss="";
			//Reading pos value stored in the preferences. If the activity was paused and comes again then this is used.
	   		String string = preferences.getString("pos", poss );
	   		// The "pos" default is an empty string, so parseInt throws when nothing was stored.
	   		// That skips every tag branch and ends in the catch, which opens LatestHomeNew. A null
	   		// tag, or a null "ddlj" extra with tag "player", also ends in the catch.
	   		try {
	   			pos=Integer.parseInt(string);
	   			
	   		String dd=getIntent().getStringExtra("ddlj");
	   		System.out.println("ddlj............"+dd);
			if(tag.equals("latest")){
				
	   			SharedPreferences pref = PreferenceManager	.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();

	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		} else if (tag.equals("catagory")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, CatagoryAlbum.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   			
	   		} 
	   		else if (tag.equals("movie")){
	   			finish();
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, MovieAlbum.class);
	   			startActivity(i);
	   		} else if (tag.equals("god")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, GodAlbum.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   			
	   		}
	   		else if (tag.equals("favAlbum")) {
	   			Intent servise=new Intent(LatestFilmDescriptionActivity.this, MytuneHome.class);
	   			startActivity(servise);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}else if (tag.equals("searching")) {
	   			String getSearchName=this.getIntent().getStringExtra("searchkeyword");
				 String searchkeywordby=this.getIntent().getStringExtra("searchkeywordby");
				Intent i=new Intent(LatestFilmDescriptionActivity.this, SearchHome.class);
				i.putExtra("searchkeyword", getSearchName);
				i.putExtra("searchkeywordby", searchkeywordby);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}else if (tag.equals("player") && dd.equals("ddlj")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, PlayerActivity.class);
				i.putExtra("list", StaticCommonClass.songList1);
				i.putExtra("pos", pos);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}else if (tag.equals("playerad")) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, PlayeradActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}
	   		
	   		 	   		
	   		} catch (Exception e) {
				SharedPreferences pref = PreferenceManager	.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			}
			
			// Back never reaches super, so the default back handling does not run on top of the
			// navigation above.
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	public void inAppPurchasing(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setMessage(message);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing"); 
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()  
		{  

			public void onClick(DialogInterface dialogInterface, int i)  
			{
				// Request code 10001 is what the purchase result is matched against when it
				// returns to this activity.
				Common.mHelper.launchPurchaseFlow(LatestFilmDescriptionActivity.this, "com.it.desimusicrainapp", 10001,
						Common.mPurchaseFinishedListener, "");
			}
		});

		builder.setNegativeButton("Not yet",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});

		
		builder.show();
	}


@Override  
public void onBackPressed() {
	
			// super.onBackPressed() already finishes this activity before the next screen is
			// started below.
			super.onBackPressed();

			perFormBackOperation();
			((AppObject) getApplication()).setAlbum_id(null);
 }

/**
 * This function is used to  perform back operation 
 * */
protected void perFormBackOperation() {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	getFacebook_UserId = preferences.getString("facebook_uid", getFacebook_UserId);
	String poss="";
	//Reading pos value stored in the preferences. If the activity was paused and comes again then this is used.
		poss = preferences.getString("pos", poss );
		// pos falls back to 0 when the stored value is missing or not a number. For example, ""
		// gives 0 and "3" gives 3.
		boolean stat=true;
		try {
			pos=Integer.parseInt(poss);
		} catch (Exception e) {
			stat=false;
		}finally{
			
			if(!stat){
				  pos=0;
				 }
		}
		 		
		// A null invoke_type follows the same path as an unrecognised one and goes to
		// LatestHomeNew.
		if (invoke_type != null) {
		 if (invoke_type.equals(Utils.INVOKE_LATEST)) {
			 
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();
		
			// finish() only schedules the close, so startActivity after it still opens the next
			// screen.
			finish();
			Intent i=new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			} else if (invoke_type.equals(Utils.INVOKE_CATEGORY)) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, CatagoryAlbum.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			} else if (invoke_type.equals(Utils.INVOKE_MOVIE)) {
				// This branch keeps the default transition animation.
				finish();
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, MovieAlbum.class);
	   			startActivity(i);
			} else if (invoke_type.equals(Utils.INVOKE_GODALBUM) ) {
				Intent i=new Intent(LatestFilmDescriptionActivity.this, GodAlbum.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			}else if (invoke_type.equals(Utils.INVOKE_TOPTEN) ) {
				Intent i=new Intent(LatestFilmDescriptionActivity.this, ToptenHome.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			} else if (invoke_type.equals(Utils.INVOKE_FAVORITE)) {
				Intent servise=new Intent(LatestFilmDescriptionActivity.this, MytuneHome.class);
				startActivity(servise);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			} else if (invoke_type.equals(Utils.INVOKE_SEARCH)) {
				String getSearchName=this.getIntent().getStringExtra("searchkeyword");
				 String searchkeywordby=this.getIntent().getStringExtra("searchkeywordby");
				 Intent i=new Intent(LatestFilmDescriptionActivity.this, SearchHome.class);
				 i.putExtra("searchkeyword", getSearchName);
				 i.putExtra("searchkeywordby", searchkeywordby);
				 startActivity(i);
				 overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			 finish();
   			} else if (invoke_type.equals(Utils.INVOKE_PLAYER)) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, PlayerActivity.class);
				i.putExtra("list", StaticCommonClass.songList1);
				i.putExtra("pos", pos);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
   			}else if (invoke_type.equals(Utils.INVOKE_RADIO)) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, PlayeradActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		} else if (invoke_type.equals(Utils.INVOKE_MYPLAYLIST)) {
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, MyTuneSongDetails.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
	   		}  else if (invoke_type.equals(Utils.INVOKE_FEATURED_PLAYLIST)) {
	   		
	   			// Only closes this screen, so the user returns to whatever is below it in the
	   			// task.
	   			finish();
	   		} else {
	   			SharedPreferences pref = PreferenceManager	.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("outfromapps", "insideapps");
				editor.commit();
	   			Intent i=new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
	   			startActivity(i);
	   			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	   			finish();
			}
		 		
		} else {
			SharedPreferences pref = null;
			SharedPreferences.Editor editor 	= null;
			pref 		= PreferenceManager	.getDefaultSharedPreferences(getApplicationContext());
			editor 		= pref.edit();
			editor.putString("outfromapps", "insideapps");
			editor.commit();
			finish();
			Intent i	= new Intent(LatestFilmDescriptionActivity.this, LatestHomeNew.class);
			startActivity(i);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}	
}


	/********************************************************************
	 * Function to handle Mini player View
	 *******************************************************************/
	public static void fillMiniPlayer(final HashMap<String, String> arraylist2, final Context ctx) {
		// Only one of the two text views has to exist. The try block keeps a missing one from
		// stopping the listener setup below.
		if (mini_pause != null && mini_play != null
				&& (textMiniPlayerAlbum != null || textMiniPlayerSong != null)
				&& txtMore != null) {
			try {
				textMiniPlayerAlbum.setText(arraylist2.get("albumname"));
				textMiniPlayerSong.setText(arraylist2.get("name"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The panel is shown only for a non-empty song map.
			if (mini_player != null && arraylist2.size() > 0) {
				mini_player.setVisibility(View.VISIBLE);
			}
			// The listeners capture arraylist2, so each call replaces them with the latest song.
			gotoPlayer.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					Utils.GotoPlayer(arraylist2);
				}
			});
			txtMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("map print--", ""+String.valueOf(arraylist2));
					Utils.getMiniplayerPopup(ctx, arraylist2, mini_player);
				}
			});
		}
	}

	/**
	 * ASYNCTASK --> show progress dialog while, loading the song / album
	 */
	private class proceedNewSong  extends AsyncTask<Void, Void, Void> {
		
		boolean isSongLoaded;
		/**
		 * This dialog hides the activity field of the same name, so dismissing the activity's
		 * dialog in generate() never closes this one.
		 */
		ProgressDialog mProgressDialog;
		 
		@Override
		protected void onPreExecute() {

			mProgressDialog = ProgressDialog.show(LatestFilmDescriptionActivity.this, null,
					"Please wait..");
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Busy-polls the player for up to 30 000 ms. Any exception, such as a player that does
			// not exist yet, is swallowed and polling goes on. isSongLoaded is set only once
			// playback is actually seen.
			long t1 = System.currentTimeMillis();
			while (true) {

				long t2 = System.currentTimeMillis();

				if ((t2 - t1) > 30000) {
					break;
				}
				try {

					if (MyPlayer.mMediaPlayer.isPlaying()) {
						isSongLoaded = true;
						break;
					}

				} catch (Exception e) {

				}

			}
			return null;

		}

		@Override
		protected void onPostExecute(Void args) {
			// Runs on the UI thread after the 30-second wait or after playback starts.
			mProgressDialog.dismiss();
			if (!isSongLoaded)
				displayAlert("Timeout! Could not load Song/Album.");
		}

	}
	/**
	 * click event - getting triggered from this view
	 */
	public void onClick(View v) {
	}

	public class LazyAdapterNewSecond1 extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		String sPosition;
		ArrayList<HashMap<String, String>> data;

		public LazyAdapterNewSecond1(Context context,
				ArrayList<HashMap<String, String>> arraylist) {
			this.context = context;
			data = arraylist;
		}

		public int getCount() {
			return data.size();
		}

		/**
		 * Items and ids are not exposed; only the count comes from the list.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		
	}

	/**
	 *Mini Player Check
	 */
	public static void setMideaplayerIcon() {
		if (mini_pause != null || mini_pause != null) {
			
			// The play icon also shows when no player exists.
			if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
				Log.d("player_status", "Paush");
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				Log.d("player_status", "play");
			}
		}
	}
 
	
}
