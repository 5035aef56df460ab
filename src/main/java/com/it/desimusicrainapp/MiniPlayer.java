package com.it.desimusicrainapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it.media.PlayerActivity;

import java.util.HashMap;

/**
 * The mini player of ToptenHome and SearchHome: each screen keeps one in a static field, so that
 * Utils.notifyAll and Utils.setMideaplayerIcon reach it without an instance. It holds the views of
 * the screen's latest init() call, and does nothing until then.
 */
class MiniPlayer {

	/** The bound player service of the screen that shows the mini player, or null. */
	interface ServiceSource {
		MyPlayer service();
	}

	private ImageView mini_play;
	private ImageView mini_pause;
	private TextView textMiniPlayerSong;
	private TextView textMiniPlayerAlbum;
	private RelativeLayout mini_player;
	private ImageView txtMore;
	private Button gotoPlayer;

	void init(final Activity screen, View app, final ServiceSource source) {
		mini_play = (ImageView) app.findViewById(R.id.mini_play);
		mini_pause = (ImageView) app.findViewById(R.id.mini_pause);
		textMiniPlayerAlbum = (TextView) app.findViewById(R.id.txtminiAlbum);
		textMiniPlayerSong = (TextView) app.findViewById(R.id.txtminiAlbumSong);
		mini_player = (RelativeLayout) app.findViewById(R.id.mini_player_layout);
		txtMore = (ImageView) app.findViewById(R.id.txtmore);
		gotoPlayer = (Button) app.findViewById(R.id.buttonPress);
		// The mini player is shown only while the player queue has songs.
		if (Utils.getPlayerQueueSize(screen) > 0) {
			mini_player.setVisibility(View.VISIBLE);
		} else {
			mini_player.setVisibility(View.GONE);
		}

		mini_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
				StaticCommonClass.setPauseStatus(false);
				// With no player yet, the track at the saved index is loaded; otherwise the
				// existing player resumes.
				if (MyPlayer.mMediaPlayer == null) {
					Utils.fetchData(PlayerActivity.getCurrentIndex(screen.getApplicationContext()),
							screen.getApplicationContext());
				} else {
					MyPlayer.mMediaPlayer.start();
					if (source.service() != null) {
						source.service().showNotification_back();
					}
				}
			}
		});
		mini_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
				if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
					StaticCommonClass.setPauseStatus(true);
					MyPlayer.mMediaPlayer.pause();
					if (source.service() != null) {
						source.service().cancelNotification();
					}
				}
			}
		});
	}

	/**
	 * A null map hides the mini player; otherwise its buttons act on this map.
	 */
	void fill(final HashMap<String, String> arraylist2, final Context ctx) {
		if (mini_player != null) {
			if (arraylist2 == null) {
				mini_player.setVisibility(View.GONE);
			} else {
				mini_player.setVisibility(View.VISIBLE);
				textMiniPlayerAlbum.setText(arraylist2.get("albumname"));
				textMiniPlayerSong.setText(arraylist2.get("name"));
				gotoPlayer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.GotoPlayer(arraylist2);
					}
				});
				txtMore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.getMiniplayerPopup(ctx, arraylist2, mini_player);
					}
				});
			}
		}
	}

	/**
	 * Shows pause while the shared player is playing, play otherwise.
	 */
	void setIcon() {
		if (mini_player != null) {
			if (MyPlayer.mMediaPlayer != null && MyPlayer.mMediaPlayer.isPlaying()) {
				mini_pause.setVisibility(View.VISIBLE);
				mini_play.setVisibility(View.GONE);
			} else {
				mini_play.setVisibility(View.VISIBLE);
				mini_pause.setVisibility(View.GONE);
			}
		}
	}
}
