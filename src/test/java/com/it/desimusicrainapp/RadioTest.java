package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;
import com.it.media.PlayeradActivity;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

/** The radio channels of RadioHome, from the footer tab radio1. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	@After
	public void languageBackToTheDefault() {
		// a screen opened in Tamil leaves CommonSlide's shared language (the fallback of a fresh start)
		CommonSlide.lang = "hindi";
	}

	/** From the start, the footer's radio tab: RadioHome with the Hindi channels of the server. */
	static RadioHome openRadio() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("lang", "hindi").commit();
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.radio1).performClick();
		return Host.follow(RadioHome.class);
	}

	/** Taps the channel at index (the list's row 0 is the pull-to-refresh header). */
	static void tapChannel(RadioHome radio, int index) {
		ListView list = ((PullToRefreshListView) radio.findViewById(R.id.list)).getRefreshableView();
		list.performItemClick(list.getChildAt(index + 1), index + 1, index + 1);
		Host.settle();
	}

	/** From the start, the first song of the Hindi "Bollywood Hits" channel in the radio player. */
	static PlayeradActivity openRadioPlayer() {
		RadioHome radio = openRadio();
		tapChannel(radio, 0);
		return Host.follow(PlayeradActivity.class);
	}

	/** Back to the home screen and its radio tab again. */
	static RadioHome again(RadioHome radio) {
		radio.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.follow(LatestHomeNew.class).findViewById(R.id.radio1).performClick();
		return Host.follow(RadioHome.class);
	}

	@Test
	public void channelPlaysItsFirstSongInTheRadioPlayer() {
		RadioHome radio = openRadio();
		assertEquals(1, Host.footersShown(radio));
		String channels = Host.visibleText(radio.getWindow().getDecorView());
		assertTrue(channels, channels.contains("Live Radio\nHindi"));
		assertTrue(channels, channels.contains("Bollywood Hits\nEnjoy Latest Bollywood Hits,Non-Stop!\nLove Songs"));
		assertTrue(channels, channels.contains("Evergreen Classics"));
		assertTrue(channels, !channels.contains("Tamil Hits"));

		// "Love Songs": 102, 202, 1202, 401
		tapChannel(radio, 1);
		assertEquals("playingWithRadio", PreferenceManager.getDefaultSharedPreferences(radio)
				.getString("playingWith", ""));
		assertEquals(DataSource.toDataSource(Common.url("http://x/songs/102.wav")), shadowOf(MyPlayer.mMediaPlayer).getDataSource());

		PlayeradActivity player = Host.follow(PlayeradActivity.class);
		assertTrue(radio.isFinishing());
		String shown = Host.visibleText(player.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Dil Ki Baatein\nDil Ki Baatein\nRohan Das"));
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
	}

	@Test
	public void emptyChannelNetworkErrorAndAnotherLanguage() throws Exception {
		RadioHome radio = openRadio();
		tapChannel(radio, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" Comming Soon\nEnjoy Other Channels", shadowOf(dialog).getMessage().toString());
		assertTrue(shadowOf(radio).getNextStartedActivity() == null);

		String server = Common.SERVER;
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		Common.SERVER = "http://127.0.0.1:" + closed;
		try {
			tapChannel(radio, 1);
		} finally {
			Common.SERVER = server;
		}
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Oops, can't connect. Please check network connection and restart the app.",
				shadowOf(dialog).getMessage().toString());
		assertTrue(shadowOf(radio).getNextStartedActivity() == null);
		// neither tap made radio the playing source, so the home screen opens cleanly below
		assertFalse("playingWithRadio".equals(PreferenceManager.getDefaultSharedPreferences(radio)
				.getString("playingWith", "")));

		// the language set to Tamil (as the menu's language rows store it) while the server is out of
		// reach: the error; on the next visit the channels are fetched again
		PreferenceManager.getDefaultSharedPreferences(radio).edit().putString("lang", "Tamil").commit();
		Common.SERVER = "http://127.0.0.1:" + closed;
		try {
			radio = again(radio);
		} finally {
			Common.SERVER = server;
		}
		assertEquals("Oops, can't connect. Please check network connection and restart the app.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		String channels = Host.visibleText(again(radio).getWindow().getDecorView());
		assertTrue(channels, channels.contains("Live Radio\nTamil"));
		assertTrue(channels, channels.contains("Tamil Hits\nEnjoy  Latest Tamil Hits,Non-Stop!\nTamil Bhakti"));
		assertTrue(channels, !channels.contains("Bollywood Hits"));
	}
}
