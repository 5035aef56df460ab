// Stand-in for the YouTube Android Player API's YouTubePlayerView: an empty view whose player keeps the video id it is given; nothing plays.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	private String videoId;

	/** The app finds this view in its layout. */
	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Answers the listener at once with a fresh (not restored) player; the key is not used. */
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			public void loadVideo(String id) {
				videoId = id;
			}
		}, false);
	}

	/** The id last given to loadVideo, or null; the app does not call this. */
	public String getVideoId() {
		return videoId;
	}
}
