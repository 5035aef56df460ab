/*
 * Reacts to each broadcast by first calling NetworkUtil.getConnectivityStatusString, then, when
 * audio is about to become noisy, as on headphone unplug, pausing MyPlayer's shared player and
 * marking it isPausedInCall.
 */
package com.it.desimusicrainapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {

		NetworkUtil.getConnectivityStatusString(context);

		// ====================== Handling headphones being unplugged ===========================
		if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {

			// Any exception is dropped so the receiver returns normally.
			try {
				 if (MyPlayer.mMediaPlayer != null) {
					MyPlayer.mMediaPlayer.setWakeMode(context,
							PowerManager.PARTIAL_WAKE_LOCK);
					
	                 if (MyPlayer.mMediaPlayer != null) {
	                	 MyPlayer.pauseMedia();
	                	 MyPlayer.isPausedInCall = true;
	 				}
				
				}
			} catch (Exception e) {}
		}
	}
}
