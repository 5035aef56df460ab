/*
 * Shows details for one song (album, singers, music, cast, rating and cover image) and sends the
 * user back to a player screen. The "playingWith" value in default shared preferences picks the
 * data source: "playingWithRadio" reads the first entry of the "list" extra, while "blank" reads
 * separate string extras. The same value decides where the back button, the now-playing button and
 * the back key lead. The non-radio routes reopen PlayerActivity with the original "list" and "pos"
 * extras.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.DesiMusicApp;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.views.SearchViewPopup;
import com.it.media.PlayerActivity;
import com.it.media.PlayeradActivity;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SongInfo extends Activity {

	private TextView mAlbum = null;
	private TextView mSinger = null;
	private TextView mMusic = null;
	private TextView mCast = null;
	private TextView mRate = null;
	private TextView mTitle = null;
	private TextView mHeader = null;
	private TextView mHeader1 = null;
	private TextView mHeader2 = null;
	private ImageView mImage = null;
	private Button mBack = null;
	private Button mPlayer = null;
	RelativeLayout topbarfirst;
	int pos;
	ArrayList<HashMap<String, String>> arl;
	String getTagValue;
	private LogoutReceiver logoutReceiver;
	private static final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// As on the other screens, this replaces the process-wide default handler with one bound
		// to this activity.
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.songinfo);

		// From API 11 on, the platform can reject network access on the main thread. permitAll
		// lifts every thread-policy check for the thread running onCreate.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			ThreadPolicy policy = new ThreadPolicy.Builder().permitAll()
					.build();
			StrictMode.setThreadPolicy(policy);
		}
		logoutReceiver = new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");

		// Radio mode reads arl.get(0), so the caller must send a non-empty list whenever
		// playingWith is playingWithRadio. "pos" defaults to 0 when absent.
		arl = (ArrayList<HashMap<String, String>>) getIntent()
				.getSerializableExtra("list");
		pos = getIntent().getIntExtra("pos", 0);

		setFont();
		topbarfirst = (RelativeLayout) findViewById(R.id.topbarfirst);
		ImageView searchbtn = (ImageView) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchViewPopup.getSearchViewPopup(SongInfo.this, topbarfirst);

			}
		});

		LinearLayout mFooter = (LinearLayout) findViewById(R.id.tablerow1);
		// Only layouts that contain tablerow1 get the task bar view built by
		// Utils.initTaskBarButtons.
		if (mFooter != null) {
			mFooter.addView(Utils.initTaskBarButtons(this, R.id.latest1,
					topbarfirst));
		}
		mAlbum = (TextView) findViewById(R.id.album);
		mSinger = (TextView) findViewById(R.id.singer);
		mMusic = (TextView) findViewById(R.id.music);
		mCast = (TextView) findViewById(R.id.cast);
		mRate = (TextView) findViewById(R.id.rating);
		mImage = (ImageView) findViewById(R.id.imageviewfilm);
		mTitle = (TextView) findViewById(R.id.textviewfilmtitle);
		mHeader = (TextView) findViewById(R.id.textselected);
		mHeader1 = (TextView) findViewById(R.id.textselected1);
		mHeader2 = (TextView) findViewById(R.id.textselected2);
		mBack = (Button) findViewById(R.id.btnBack);
		mPlayer = (Button) findViewById(R.id.btnnowplay);

		// Must run after every findViewById above, because it writes into those views.
		setValuesToItems();

		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				String playingWith = "";
				playingWith = pref.getString("playingWith", playingWith);

				// Radio playback returns to PlayeradActivity with a slide transition. Every other
				// value returns to PlayerActivity, handing back the same list and position this
				// screen was opened with.
				if (playingWith.equals("playingWithRadio")) {

					Intent i = new Intent(SongInfo.this, PlayeradActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();

				} else {
					Intent intent = new Intent(SongInfo.this,
							PlayerActivity.class);
					intent.putExtra("list", arl);
					intent.putExtra("pos", pos);
					startActivity(intent);
					finish();
				}

			}
		});

		mPlayer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				String playingWith = "";
				playingWith = pref.getString("playingWith", playingWith);

				// In radio mode this button only closes the screen, returning to the activity
				// beneath it.
				if (playingWith.equals("playingWithRadio")) {
					finish();
				} else {
					Intent intent = new Intent(SongInfo.this,
							PlayerActivity.class);
					intent.putExtra("list", arl);
					intent.putExtra("pos", pos);
					startActivity(intent);
					finish();
				}

			}
		});

	}

	private void setFont() {

		TextView album_title, singer_title, music_title, cast_title, rate_title;

		album_title = (TextView) findViewById(R.id.album_title);
		singer_title = (TextView) findViewById(R.id.singer_title);
		music_title = (TextView) findViewById(R.id.music_title);
		cast_title = (TextView) findViewById(R.id.cast_title);
		rate_title = (TextView) findViewById(R.id.rate_title);

		// Loads the bold face from the app's assets and applies it to the five label views. The
		// value views filled by setValuesToItems keep their layout font.
		Typeface face = Typeface.createFromAsset(getAssets(),
				"furtura_bold.ttf");

		album_title.setTypeface(face);
		singer_title.setTypeface(face);
		music_title.setTypeface(face);
		cast_title.setTypeface(face);
		rate_title.setTypeface(face);

	}

	private void setValuesToItems() {

		DesiMusicApp.invokeGC();
		String songname = "";
		String album = "";
		String rate = "";
		String cast = "";
		String music = "";
		String singer = "";
		String songimg = "";

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String playingWith = "";
		playingWith = pref.getString("playingWith", playingWith);

		// Any playingWith value other than these two leaves every field with its layout text.
		if (playingWith.equals("playingWithRadio")) {

			songname = arl.get(0).get("name");
			album = arl.get(0).get("albumname");
			rate = arl.get(0).get("rate");
			cast = arl.get(0).get("cast");
			music = arl.get(0).get("music");
			singer = arl.get(0).get("singer");
			songimg = arl.get(0).get("song_image");

			// The rating is rounded to one decimal with DecimalFormat's default half-even rule and
			// shown as a double: "3.46" becomes 3.5, and "4" formats as "4" and shows as 4.0.
			// Locale.US keeps the separator a dot, so Double.valueOf can parse the formatted text
			// whatever the device locale.
			double d = Double.parseDouble(rate);
			DecimalFormat twoDForm = new DecimalFormat("#.#",
					new DecimalFormatSymbols(Locale.US));
			Double.valueOf(twoDForm.format(d));

			mAlbum.setText(album);
			mSinger.setText(singer);
			mMusic.setText(music);
			mCast.setText(cast);
			mRate.setText("" + Double.valueOf(twoDForm.format(d)));
			mHeader.setText(album);
			mHeader1.setText(songname);
			mHeader2.setText(singer);
			mTitle.setText(album);

			UrlImageViewHelper.setUrlDrawable(mImage, songimg.toString(),
					R.drawable.iconnn);

		} else if (playingWith.equals("blank")) {

			// Unlike the radio branch, this parse is guarded, so a missing rating does not stop
			// the other fields from being filled.
			try {

				rate = getIntent().getStringExtra("rate");
				double d = Double.parseDouble(rate);
				DecimalFormat twoDForm = new DecimalFormat("#.#",
						new DecimalFormatSymbols(Locale.US));
				Double.valueOf(twoDForm.format(d));
				mRate.setText("" + Double.valueOf(twoDForm.format(d)));

			} catch (Exception e) {
				// a missing or malformed rating leaves the field unset
			}

			songname = getIntent().getStringExtra("songname");
			album = getIntent().getStringExtra("album");
			cast = getIntent().getStringExtra("cast");
			music = getIntent().getStringExtra("music");
			singer = getIntent().getStringExtra("singer");
			songimg = getIntent().getStringExtra("songimg");

			mAlbum.setText(album);
			mSinger.setText(singer);
			mMusic.setText(music);
			mCast.setText(cast);
			mHeader.setText(album);
			mHeader1.setText(songname);
			mHeader2.setText(singer);
			mTitle.setText(album);

			Log.e("PLIMG", "::>" + songimg.toString());
			UrlImageViewHelper.setUrlDrawable(mImage, songimg.toString(),
					R.drawable.iconnn);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true, so the back and menu keys are both reported as handled, and other keys
		// defer to the superclass. Back follows the same two routes as the on-screen back button.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			String playingWith = "";
			playingWith = pref.getString("playingWith", playingWith);

			if (playingWith.equals("playingWithRadio")) {
				Intent i = new Intent(SongInfo.this, PlayeradActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			} else {
				Intent intent = new Intent(SongInfo.this, PlayerActivity.class);
				intent.putExtra("list", arl);
				intent.putExtra("pos", pos);
				startActivity(intent);
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// menu key is consumed without action
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
