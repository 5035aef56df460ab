// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer: every returned result says the player is not available.
package com.google.android.youtube.player;

import android.content.Intent;

public final class YouTubeStandalonePlayer {

	private YouTubeStandalonePlayer() {
	}

	public static YouTubeInitializationResult getReturnedInitializationResult(Intent resultIntent) {
		return new YouTubeInitializationResult();
	}
}
