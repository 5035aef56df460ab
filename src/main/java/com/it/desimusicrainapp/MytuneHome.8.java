package com.it.desimusicrainapp;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.media.PlayerActivity;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MytuneHome  extends CommonSlide {

	ProgressDialog mProgressDialog;

	private PullToRefreshListView list1, list2, list3, list4;
	private boolean doScrollMyFavSongs;

	private PopupWindow mpopup;
	Button addsong, repsong, cancel, next;

	String songimg;
	String singer;
	String albumname;
	String songurl;
	String songname;
	String cast;
	String vote;
	String music;
	int size;
	int pos1,pos;
	int listsize;
	String songid;
	String albumid;

	ArrayList<Contact> imageArry;
	DataBaseHandler baseHandler;
	Button btnnowplay;
	Animation animationFadeIn;
	MyFavoriteSongsAdapter myFavoriteSongsAdapter;

	/**
	 * arrayList holds the song IDs already in the player queue. arraylist holds the song maps.
	 * Only the case differs, so take care when editing.
	 */
	List<Integer> arrayList;
	ArrayList<Integer> idList;
	ArrayList<HashMap<String, String>> arraylist, arraylist1;
	Intent intent;

	// Hands out each index in [0, max) once in random order; -1 once all are used.
	public class NoRepeatRandom {
		private int max;
		private BitSet used;
		private Random random;

		public NoRepeatRandom(int max, long seed) {
			this.max = max;
			used = new BitSet(max);
			random = new Random(seed);
		}

		public NoRepeatRandom(int max) {
			// Seeded from the clock, so two instances created in the same millisecond produce the
			// same order.
			this(max, System.currentTimeMillis());
		}

		public int next() {
			int r;
			if (isFinished()) {
				r = -1;
			} else {
				// Rejection sampling: the more indices are used, the more draws are redrawn. With
				// max 10 and 9 used, each draw hits the free index 1 time in 10, so it takes about
				// 10 tries on average.
				do {
					r = random.nextInt(max);
				} while (used.get(r));
				used.set(r);
			}
			return r;
		}

		public boolean isFinished() {
			// The set never holds more than max bits, because next() only sets bits below max.
			// Equality therefore means every index has been handed out.
			return max == used.cardinality();
		}

		/**
		 * Keeps the same Random, so the order after a reset continues the old sequence rather than
		 * repeating it.
		 */
		public void reset() {
			used.clear();
		}

		public int getMax() {
			return max;
		}
	}
	
	/**
	 * Runs only on the main thread through onPostExecute. Shows list4 backed by arraylist and
	 * wires the row, play-all and shuffle handlers.
	 */
	private class MyFavourateSongs extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			// Only the favorites list stays visible. The other three are hidden, not removed.
			list1.setVisibility(View.GONE);
			list2.setVisibility(View.GONE);
			list3.setVisibility(View.GONE);
			list4.setVisibility(View.VISIBLE);

			// With no favorites, no adapter or scroll listener is attached. The item click and
			// button handlers below are still wired.
			if (arraylist.size() == 0) {
				Utils.showNoFavorites(MytuneHome.this);
			} else {
				myFavoriteSongsAdapter = new MyFavoriteSongsAdapter(
						MytuneHome.this, arraylist);
				list4.setAdapter(myFavoriteSongsAdapter);
				// Pull-to-refresh is switched off, so only the scroll listener below can trigger
				// more loading.
				list4.setMode(PullToRefreshBase.Mode.DISABLED);

				list4.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					public void onScroll(AbsListView view,
							final int firstVisibleItem,
							final int visibleItemCount,
							final int totalItemCount) {

						if (visibleItemCount == totalItemCount) {
							System.out
									.println("too little items to use a ScrollView!");
						} else if (firstVisibleItem + visibleItemCount == totalItemCount - 4) {
							System.out.println("end of the line reached!");
							doScrollMyFavSongs = true;
							new myFavoriteSongScrolling().execute();
						}
					}
				});
			}
			list4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Contacts are appended to imageArry and idList on every click, so those lists
					// keep growing. Only size is read from this query.
					List<Contact> contacts = baseHandler.getAllContacts();
					for (Contact cn : contacts) {

						imageArry.add(cn);
						idList.add(cn.getID());
	
					}

					size = contacts.size();

					// the list has a pull-to-refresh header row
					final int pos = position - 1;
					// An empty queue starts playback of this song. A non-empty queue only appends
					// it if absent.
					if (size == 0) {
						String songimg = arraylist.get(pos).get("song_image");
						songname = arraylist.get(pos).get("name");
						albumid=arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");
						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");
						String favCount=arraylist.get(pos).get("favcount");	
						
						// parseInt throws NumberFormatException if "songid" is missing or not
						// numeric.
						final int songids = Integer.parseInt(songid);
						arraylist1 = new ArrayList<HashMap<String, String>>();
						arraylist1.addAll(arraylist);
						
						SQLiteDatabase db = baseHandler.getWritableDatabase();
						// Clears every row first, so singleSong holds only this song's ID
						// afterwards.
						db.delete("singleSong", null, null);

						ContentValues values = new ContentValues();

						values.put("_id", songid);

						db.insert("singleSong", null, values);
						db.close();
						// Read after the insert into singleSong. The duplicate check runs against
						// these IDs.
						arrayList = getAllIDs();

						boolean exist = false;
						for (int i = 0; i < arrayList.size(); i++) {

							if (arrayList.get(i).intValue() == songids) {

								exist = true;
								break;
							}
						}

						if (exist) {
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater
									.inflate(
											R.layout.custom_toast,
											(ViewGroup) findViewById(R.id.custom_toast_layout));
							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);
							text.setText("This song(s) already exists in the\nplayer queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						} else {

							Intent intent = new Intent(MytuneHome.this,
									MyPlayer.class);
							intent.putExtra("playurl", arraylist.get(0).get(
									"song_url"));
							intent.putExtra("list", arraylist.get(0));
							startService(intent);
							 new proceedNewSong().execute();
							
							 // Any exception from stopping or releasing the shared player is
							 // swallowed, so a player in a bad state does not abort queuing.
							 try{
									if (MyPlayer.mMediaPlayer != null
											&& MyPlayer.mMediaPlayer.isPlaying()) {
										MyPlayer.mMediaPlayer.stop();
										MyPlayer.mMediaPlayer.release();
									}
							 }
							 catch(Exception e){
								 
							 }
							 
							SharedPreferences.Editor editor = PreferenceManager
									.getDefaultSharedPreferences(getApplicationContext())
									.edit();
							editor.putString("playurl", songurl);
							editor.putString("album_id", albumid);
							editor.putString("playingWith", "blank");

							editor.putString("pos", "0");
							// commit() writes synchronously, so the player sees these keys as soon
							// as this returns.
							editor.commit();
							baseHandler.addContact(new Contact(songids,
									songname, singer, songurl, songimg,
									albumname, rate, vote, cast, music,albumid));

							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater
									.inflate(
											R.layout.custom_toast,
											(ViewGroup) findViewById(R.id.custom_toast_layout));
							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);
							text.setText("Song(s) added \nto player queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}

						// The button keeps the final local pos and the arraylist1 snapshot from
						// this click. A later click replaces the listener.
						btnnowplay.setVisibility(View.VISIBLE);
						btnnowplay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// A zero delay still defers the switch until the current click
								// handling has returned.
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										Intent i = new Intent(MytuneHome.this,
												PlayerActivity.class);
										i.putExtra("pos", pos);
										i.putExtra("list", arraylist1);
										startActivity(i);
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
										// Finishing this screen means back from the player does
										// not return here.
										finish();
									}
								}, 0);

							}
						});

					} else {
						String songimg = arraylist.get(pos).get("song_image");
						songname = arraylist.get(pos).get("name");
						albumid = arraylist.get(pos).get("albumid");
						String rate = arraylist.get(pos).get("rate");
						String cast = arraylist.get(pos).get("cast");
						String vote = arraylist.get(pos).get("vote");
						String music = arraylist.get(pos).get("music");
						String singer = arraylist.get(pos).get("singer");
						String songurl = arraylist.get(pos).get("song_url");
						albumname = arraylist.get(pos).get("albumname");
						songid = arraylist.get(pos).get("songid");
						String favCount=arraylist.get(pos).get("favcount");	
						final int songids = Integer.parseInt(songid);
						arraylist1 = new ArrayList<HashMap<String, String>>();
						arraylist1.addAll(arraylist);

						// The queue already has songs, so playback and singleSong are left
						// untouched.
						arrayList = getAllIDs();

						boolean exist = false;
						for (int i = 0; i < arrayList.size(); i++) {

							if (arrayList.get(i).intValue() == songids) {

								exist = true;
								break;
							}
						}

						if (exist) {
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater
									.inflate(
											R.layout.custom_toast,
											(ViewGroup) findViewById(R.id.custom_toast_layout));
							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);
							text.setText("This song(s) already exists in the\nplayer queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						} else {

							baseHandler.addContact(new Contact(songids,
									songname, singer, songurl, songimg,
									albumname, rate, vote, cast, music,albumid));

							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater
									.inflate(
											R.layout.custom_toast,
											(ViewGroup) findViewById(R.id.custom_toast_layout));
							Toast toast = new Toast(getApplicationContext());
							TextView text = (TextView) layout
									.findViewById(R.id.textToShow);
							text.setText("Song(s) added \nto player queue.");
							toast.setGravity(Gravity.CENTER, 0, 150);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}
					}

				}
			});
			
			LinearLayout playall_lin = (LinearLayout) findViewById(R.id.playall_lin);
			playall_lin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					
					final ImageView img_playall = (ImageView)findViewById(R.id.img_playall);
					img_playall.startAnimation(animationFadeIn);
					
					List<Contact> contacts = baseHandler.getAllContacts();
					for (Contact cn : contacts) {

						imageArry.add(cn);
						idList.add(cn.getID());
					}

					size = contacts.size();

					// An empty queue adds every favorite without asking and starts the first one.
					// A non-empty queue asks through the popup.
					if (size == 0) {
						btnnowplay.setVisibility(View.VISIBLE);
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater
								.inflate(
										R.layout.custom_toast,
										(ViewGroup) findViewById(R.id.custom_toast_layout));
						Toast toast = new Toast(getApplicationContext());
						TextView text = (TextView) layout
								.findViewById(R.id.textToShow);
						text.setText("Song(s) added \nto player queue.");
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

						// The returned database is not used.
						baseHandler.getReadableDatabase();
						for (int i = 0; i < arraylist.size(); i++) {
							String songimg = arraylist.get(i).get("song_image");
							songname = arraylist.get(i).get("name");
							String rate = arraylist.get(i).get("rate");
							String cast = arraylist.get(i).get("cast");
							String vote = arraylist.get(i).get("vote");
							String music = arraylist.get(i).get("music");
							String singer = arraylist.get(i).get("singer");
							String songurl = arraylist.get(i).get("song_url");
							albumname = arraylist.get(i).get("albumname");
							songid = arraylist.get(i).get("songid");
						
							arraylist1 = new ArrayList<HashMap<String, String>>();
							final int songids = Integer.parseInt(songid);
							arraylist1.addAll(arraylist);

							// Re-read on each pass, after the previous pass's addContact, so the
							// check sees songs queued earlier in this loop.
							arrayList = getAllIDs();

							boolean exist = false;
							for (int ii = 0; ii < arrayList.size(); ii++) {

								if (arrayList.get(ii).intValue() == songids) {

									exist = true;
									break;
								}
							}

							// Only the first favorite is sent to the service and recorded in
							// singleSong.
							if (i == 0) {

								Intent intent = new Intent(MytuneHome.this,
										MyPlayer.class);
								intent.putExtra("playurl", arraylist.get(i)
										.get("song_url"));

								intent.putExtra("list", arraylist.get(i));

								startService(intent);
								 new proceedNewSong().execute();
								
								SQLiteDatabase db1 = baseHandler
										.getWritableDatabase();
								ContentValues values = new ContentValues();

								values.put("_id", arraylist.get(i).get(
										"songid"));

								db1.insert("singleSong", null, values);
								db1.close();

							}
							// The preferences are rewritten on every new song, but always with the
							// first entry's URL and pos "0".
							if (!exist) {
								try{
									if (MyPlayer.mMediaPlayer != null) {
										MyPlayer.mMediaPlayer.pause();
										MyPlayer.mMediaPlayer.release();
									}
								}
								catch(Exception e){
									
								}
								
								SharedPreferences.Editor editor = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext())
										.edit();
								editor.putString("playurl", arraylist.get(0).get(
										"song_url"));
								// albumid is the field set by the last row click, not this loop's
								// song.
								editor.putString("album_id", albumid);
								editor.putString("playingWith", "blank");

								editor.putString("pos", "0");
								editor.commit();
								baseHandler.addContact(new Contact(songids,
										songname, singer, songurl, songimg,
										albumname, rate, vote, cast, music,albumid));

								
							}

						}

						btnnowplay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										Intent i = new Intent(MytuneHome.this,
												PlayerActivity.class);
										// pos here is the activity field, not a row or loop index.
										i.putExtra("pos", pos);
										i.putExtra("list", arraylist1);
										startActivity(i);
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
										finish();
									}
								}, 0);
							}
						});
					} else {
						// A focusable popup takes touches and the back key until it is dismissed.
						View popUpView1 = getLayoutInflater().inflate(
								R.layout.playallpopup, null);

						mpopup = new PopupWindow(popUpView1,
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, true);
						mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
						mpopup.showAtLocation(popUpView1, Gravity.CENTER, 0, 0);

						addsong = (Button) popUpView1.findViewById(R.id.addsong);
						addsong.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.custom_toast,
												(ViewGroup) findViewById(R.id.custom_toast_layout));
								Toast toast = new Toast(getApplicationContext());
								TextView text = (TextView) layout
										.findViewById(R.id.textToShow);
								text.setText("Song(s) added \nto player queue.");
								toast.setGravity(Gravity.CENTER, 0, 150);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();

								mpopup.dismiss();

								// Append mode: the queue is kept, and only songs whose ID is not
								// yet queued are added.
								for (int i = 0; i < arraylist.size(); i++) {
									String songimg = arraylist.get(i).get(
											"song_image");
									songname = arraylist.get(i).get("name");
									String rate = arraylist.get(i).get("rate");
									String cast = arraylist.get(i).get("cast");
									String vote = arraylist.get(i).get("vote");
									String music = arraylist.get(i)
											.get("music");
									String singer = arraylist.get(i).get(
											"singer");
									String songurl = arraylist.get(i).get(
											"song_url");

									albumname = arraylist.get(i).get(
											"albumname");
									songid = arraylist.get(i).get("songid");
									arraylist1 = new ArrayList<HashMap<String, String>>();
									final int songids = Integer
											.parseInt(songid);
									arraylist1.addAll(arraylist);
									arrayList = getAllIDs();

									boolean exist = false;
									for (int ii = 0; ii < arrayList.size(); ii++) {

										if (arrayList.get(ii).intValue() == songids) {

											exist = true;
											break;
										}
									}

									// albumid is the field from the last row click, shared by
									// every song added here.
									if (!exist) {
										baseHandler.addContact(new Contact(
												songids, songname, singer,
												songurl, songimg, albumname,
												rate, vote, cast, music,albumid));

									}

								}

							}
						});
						repsong = (Button) popUpView1
								.findViewById(R.id.repsong);
						repsong.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.custom_toast,
												(ViewGroup) findViewById(R.id.custom_toast_layout));
								Toast toast = new Toast(getApplicationContext());
								TextView text = (TextView) layout
										.findViewById(R.id.textToShow);
								text.setText("Song(s) added \nto player queue.");
								toast.setGravity(Gravity.CENTER, 0, 150);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();

								// Replace mode: the queued contacts and singleSong are cleared
								// before the whole list is added again without a duplicate check.
								DataBaseHandler db = new DataBaseHandler(
										MytuneHome.this);
								db.deleteContactmul();

								btnnowplay.setVisibility(View.VISIBLE);
								repsong.setBackgroundResource(R.drawable.selectionblue);
								mpopup.dismiss();

								SQLiteDatabase db1 = baseHandler
										.getReadableDatabase();
								db1.delete("singleSong", null, null);

								for (int i = 0; i < arraylist.size(); i++) {
									String songimg = arraylist.get(i).get(
											"song_image");
									songname = arraylist.get(i).get("name");
									String rate = arraylist.get(i).get("rate");
									String cast = arraylist.get(i).get("cast");
									String vote = arraylist.get(i).get("vote");
									String music = arraylist.get(i)
											.get("music");
									String singer = arraylist.get(i).get(
											"singer");
									String songurl = arraylist.get(i).get(
											"song_url");

									albumname = arraylist.get(i).get(
											"albumname");
									songid = arraylist.get(i).get("songid");
			
									arraylist1 = new ArrayList<HashMap<String, String>>();
									final int songids = Integer
											.parseInt(songid);
									arraylist1.addAll(arraylist);

									// Runs on every pass, so the player is paused and released
									// once per song. Exceptions are swallowed.
									try{
										if (MyPlayer.mMediaPlayer != null) {
											MyPlayer.mMediaPlayer.pause();
											MyPlayer.mMediaPlayer.release();
										}
									}
									catch(Exception e){
										
									}
									

									// Only the first song starts the service and goes into
									// singleSong.
									if (i == 0) {

										Intent intent = new Intent(MytuneHome.this,
												MyPlayer.class);
										intent.putExtra("playurl",
												arraylist.get(i).get(
														"song_url"));
										intent.putExtra("list",
												arraylist.get(i));
										startService(intent);
										 new proceedNewSong().execute();
										
										SQLiteDatabase db2 = baseHandler
												.getWritableDatabase();
										ContentValues values = new ContentValues();

										values.put("_id", arraylist.get(i).get(
												"songid"));

										db2.insert("singleSong", null, values);
										db2.close();
									}

									SharedPreferences.Editor editor = PreferenceManager
											.getDefaultSharedPreferences(getApplicationContext())
											.edit();
									editor.putString("playurl", arraylist.get(0).get(
											"song_url"));
									editor.putString("album_id", albumid);
									editor.putString("playingWith", "blank");

									editor.putString("pos", "0");
									editor.commit();

									baseHandler.addContact(new Contact(songids,
											songname, singer, songurl,
											songimg, albumname, rate, vote,
											cast, music,albumid));

								}

								btnnowplay.setVisibility(View.VISIBLE);
								btnnowplay
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												handler.postDelayed(
														new Runnable() {

															@Override
															public void run() {
																Intent ii = new Intent(
																		MytuneHome.this,
																		PlayerActivity.class);
																ii.putExtra(
																		"pos",
																		pos);
																ii.putExtra(
																		"list",
																		arraylist1);
																startActivity(ii);
																overridePendingTransition(
																		R.anim.push_left_in,
																		R.anim.push_left_out);
																finish();
															}
														}, 0);
											}
										});
							}
						});

						cancel = (Button) popUpView1.findViewById(R.id.cancel);
						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								mpopup.dismiss();

							}
						});

						TextView txtqueue = (TextView) popUpView1
								.findViewById(R.id.txtqueue);
						// size is this click's count of queued contacts.
						txtqueue.setText("You have " + size
								+ "Song(s) in Player Queue");

					}

				}
			});

			LinearLayout btn_shuffle = (LinearLayout) findViewById(R.id.shuffle_lin);
			btn_shuffle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					final ImageView img_shuffle = (ImageView)findViewById(R.id.img_shuffle);
					img_shuffle.startAnimation(animationFadeIn);

					List<Contact> contacts = baseHandler.getAllContacts();
					for (Contact cn : contacts) {

						imageArry.add(cn);
						idList.add(cn.getID());
					}

					size = contacts.size();

					if (size == 0) {
						btnnowplay.setVisibility(View.VISIBLE);
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater
								.inflate(
										R.layout.custom_toast,
										(ViewGroup) findViewById(R.id.custom_toast_layout));
						Toast toast = new Toast(getApplicationContext());
						TextView text = (TextView) layout
								.findViewById(R.id.textToShow);
						text.setText("Song(s) added \nto player queue.");
						toast.setGravity(Gravity.CENTER, 0, 150);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

						// listsize must not exceed arraylist.size(), or arraylist.get(pos) throws
						// for a drawn index. With listsize 0 the loop does not run.
						NoRepeatRandom myRandom = new NoRepeatRandom(listsize);

						Intent intent = new Intent(MytuneHome.this,
								MyPlayer.class);
						// songurl and pos are activity fields here, not values from the shuffled
						// loop.
						intent.putExtra("playurl", songurl);
						intent.putExtra("list", arraylist.get(pos));
						startService(intent);
						 new proceedNewSong().execute();
						
						// Exactly getMax() draws, so next() never returns -1 inside the loop.
						for (int i = 0; i < myRandom.getMax(); i++)

						{

							// Shadows the field pos for this pass only.
							int pos = myRandom.next();
							String songimg = arraylist.get(pos).get("song_image");
							String songname = arraylist.get(pos).get("name");
							String rate = arraylist.get(pos).get("rate");
							String cast = arraylist.get(pos).get("cast");
							String vote = arraylist.get(pos).get("vote");
							String music = arraylist.get(pos).get("music");
							String singer = arraylist.get(pos).get("singer");
							String songurl = arraylist.get(pos)
									.get("song_url");

							String albumname = arraylist.get(pos).get(
									"albumname");
							String songid = arraylist.get(pos).get("songid");

							arraylist1 = new ArrayList<HashMap<String, String>>();
							final int songids = Integer.parseInt(songid);

							// Reorders arraylist in place after each draw, so the next index
							// points into a new order. The same song can be drawn again; the exist
							// check below skips it.
							Collections.shuffle(arraylist);

							arrayList = getAllIDs();

							boolean exist = false;
							for (int ii = 0; ii < arrayList.size(); ii++) {

								if (arrayList.get(ii).intValue() == songids) {

									exist = true;
									break;
								}
							}

							// Each new song is inserted into singleSong and rewrites the
							// preferences, so the last new song drawn wins.
							if (!exist) {

								SQLiteDatabase db1 = baseHandler
										.getWritableDatabase();

								ContentValues values = new ContentValues();

								values.put("_id", songid);

								db1.insert("singleSong", null, values);
								db1.close();
								try{
									if (MyPlayer.mMediaPlayer != null) {
										MyPlayer.mMediaPlayer.pause();
										MyPlayer.mMediaPlayer.release();
									}
								}
								catch(Exception e){
									
								}
								SharedPreferences.Editor editor = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext())
										.edit();
								editor.putString("playurl",songurl);
								editor.putString("album_id", albumid);
								editor.putString("playingWith", "blank");

								// Stored as a string because the other paths store "0".
								editor.putString("pos", ""+ pos);
								editor.commit();

								baseHandler.addContact(new Contact(songids,
										songname, singer, songurl, songimg,
										albumname, rate, vote, cast, music,albumid));

							}

						}

						btnnowplay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										Intent i = new Intent(MytuneHome.this,
												PlayerActivity.class);
										// Passes arraylist in its final shuffled order, without a
										// "pos" extra.
										i.putExtra("list", arraylist);
										startActivity(i);
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
										finish();
									}
								}, 0);
							}
						});
					} else {
						View popUpView1 = getLayoutInflater().inflate(
								R.layout.playallpopup, null);

						mpopup = new PopupWindow(popUpView1,
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, true);
						mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
						mpopup.showAtLocation(popUpView1, Gravity.CENTER, 0, 0);

						addsong = (Button) popUpView1.findViewById(R.id.addsong);
						addsong.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Shuffle append: the queue is kept and new songs are added in
								// random order.
								btnnowplay.setVisibility(View.VISIBLE);
								addsong.setBackgroundResource(R.drawable.selectionblue);
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.custom_toast,
												(ViewGroup) findViewById(R.id.custom_toast_layout));
								Toast toast = new Toast(getApplicationContext());
								TextView text = (TextView) layout
										.findViewById(R.id.textToShow);
								text.setText("Song(s) added \nto player queue.");
								toast.setGravity(Gravity.CENTER, 0, 150);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();

								mpopup.dismiss();

								 baseHandler.getReadableDatabase();
								NoRepeatRandom myRandom = new NoRepeatRandom(
										listsize);

								for (int i = 0; i < myRandom.getMax(); i++)

								{
									int pos = myRandom.next();
									String songimg = arraylist.get(pos).get(
											"song_image");
									String songname = arraylist.get(pos).get("name");
									String rate = arraylist.get(pos)
											.get("rate");
									String cast = arraylist.get(pos).get("cast");
									String vote = arraylist.get(pos).get("vote");
									String music = arraylist.get(pos).get(
											"music");
									String singer = arraylist.get(pos).get(
											"singer");
									String songurl = arraylist.get(pos).get(
											"song_url");

									String albumname = arraylist.get(pos).get(
											"albumname");
									String songid = arraylist.get(pos).get(
											"songid");
									
										arraylist1 = new ArrayList<HashMap<String, String>>();
										final int songids = Integer
												.parseInt(songid);

										// Shuffles arraylist in place, so later indices map to
										// different songs. Already queued IDs are skipped below.
										Collections.shuffle(arraylist);

										arrayList = getAllIDs();

										boolean exist = false;
										for (int ii = 0; ii < arrayList.size(); ii++) {

											if (arrayList.get(ii).intValue() == songids) {

												exist = true;
												break;
											}
										}

										if (!exist) {

											baseHandler
													.addContact(new Contact(
															songids, songname,
															singer, songurl,
															songimg,
															albumname, rate,
															vote, cast, music,albumid));

										}
							

								}

							}
						});
						repsong = (Button) popUpView1
								.findViewById(R.id.repsong);
						repsong.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Shuffle replace: the queue and singleSong are cleared, then
								// every favorite is re-added.
								DataBaseHandler db = new DataBaseHandler(
										MytuneHome.this);
								db.deleteContactmul();

								btnnowplay.setVisibility(View.VISIBLE);
								repsong.setBackgroundResource(R.drawable.selectionblue);

								mpopup.dismiss();
								SQLiteDatabase db1 = baseHandler
										.getReadableDatabase();
								db1.delete("singleSong", null, null);

								NoRepeatRandom myRandom = new NoRepeatRandom(
										listsize);

								Intent intent = new Intent(MytuneHome.this,
										MyPlayer.class);
								// Playback starts with arraylist's first entry, before the random
								// order is built.
								intent.putExtra("playurl", arraylist.get(0).get(
										"song_url"));
								intent.putExtra("list", arraylist.get(0));
								startService(intent);
											new proceedNewSong().execute();
								
								for (int i = 0; i < myRandom.getMax(); i++)

								{
									int pos = myRandom.next();
									String songimg = arraylist.get(pos).get(
											"song_image");
									songname = arraylist.get(pos).get("name");
									String rate = arraylist.get(pos)
											.get("rate");
									String cast = arraylist.get(pos).get("cast");
									String vote = arraylist.get(pos).get("vote");
									String music = arraylist.get(pos).get(
											"music");
									String singer = arraylist.get(pos).get(
											"singer");
									String songurl = arraylist.get(pos).get(
											"song_url");

									String albumname = arraylist.get(pos).get(
											"albumname");
									String songid = arraylist.get(pos).get(
											"songid");

									arraylist1 = new ArrayList<HashMap<String, String>>();
									final int songids = Integer
											.parseInt(songid);
									// The copy is shuffled, not arraylist, so each drawn pos keeps
									// pointing at a fixed song. arraylist1 ends as the last of
									// these independent shuffles.
									arraylist1.addAll(arraylist);

									Collections.shuffle(arraylist1);

									SQLiteDatabase db2 = baseHandler
											.getWritableDatabase();

									ContentValues values = new ContentValues();

									values.put("_id", songid);

									// Every song goes into singleSong, unlike the play-all paths,
									// which insert only the first.
									db2.insert("singleSong", null, values);
									db2.close();
									try{
										if (MyPlayer.mMediaPlayer != null) {
											MyPlayer.mMediaPlayer.pause();
											MyPlayer.mMediaPlayer.release();
										}
									}
									catch(Exception e){
										
									}
									SharedPreferences.Editor editor = PreferenceManager
											.getDefaultSharedPreferences(getApplicationContext())
											.edit();
									editor.putString("playurl", arraylist.get(0).get(
											"song_url"));
									editor.putString("album_id", albumid);
									editor.putString("playingWith", "blank");

									editor.putString("pos", "0");
									editor.commit();
									baseHandler.addContact(new Contact(songids,
											songname, singer, songurl,
											songimg, albumname, rate, vote,
											cast, music,albumid));

								}

								btnnowplay.setVisibility(View.VISIBLE);
								btnnowplay
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												handler.postDelayed(
														new Runnable() {

															@Override
															public void run() {
																Intent ii = new Intent(
																		MytuneHome.this,
																		PlayerActivity.class);
																// The player gets arraylist1, whose order is
																// unrelated to the order in which songs were queued
																// above.
																ii.putExtra(
																		"list",
																		arraylist1);
																startActivity(ii);
																overridePendingTransition(
																		R.anim.push_left_in,
																		R.anim.push_left_out);
																finish();
															}
														}, 0);
											}
										});

							}
						});

						cancel = (Button) popUpView1.findViewById(R.id.cancel);
						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								mpopup.dismiss();

							}
						});

						TextView txtqueue = (TextView) popUpView1
								.findViewById(R.id.txtqueue);
						// size comes from this click's contact query.
						txtqueue.setText("You have " + size
								+ "songs in player queue");
					}

				}
			});

			// Called without the null check used at the top of this method.
			mProgressDialog.dismiss();

		}

	}
	
}
