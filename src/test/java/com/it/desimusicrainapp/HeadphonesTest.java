package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Headphones unplugged while the radio plays (NetworkChangeReceiver). */
@RunWith(RobolectricTestRunner.class)
public class HeadphonesTest {

	@Test
	public void unpluggingHeadphonesPausesThePlayer() {
		RadioTest.openRadioPlayer();
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		// LatestHomeNew turns the manifest's receiver off on every start, so the test hands the
		// broadcast to it as the system would
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, NetworkChangeReceiver.class)));
		MyPlayer.isPausedInCall = false;

		// a connectivity change leaves the player alone
		new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(MyPlayer.mMediaPlayer.isPlaying());
		assertFalse(MyPlayer.isPausedInCall);

		new NetworkChangeReceiver().onReceive(app, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		assertFalse(MyPlayer.mMediaPlayer.isPlaying());
		assertTrue(MyPlayer.isPausedInCall);

		// no player (nothing played yet): nothing to do
		MyPlayer.isPausedInCall = false;
		MyPlayer.mMediaPlayer = null;
		new NetworkChangeReceiver().onReceive(app, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		assertFalse(MyPlayer.isPausedInCall);
	}
}
