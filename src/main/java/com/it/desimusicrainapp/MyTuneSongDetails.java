package com.it.desimusicrainapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Shows one of the user's own playlists. Everything is SearchPlayListDetails; only the names the
 * player and MytuneFacebook come back by, the comment callback and Back (to MytuneHome, which
 * reopens the tab it last showed) differ. The mini player statics are the inherited ones.
 */
public class MyTuneSongDetails extends SearchPlayListDetails {

	{
		proceedValue = "mytunesongdetail";
		getTagValue = "mytunesongdetail";
		commentCallback = Utils.Comment.MYTUNE_SONG_DETAIL;
	}

	// The screen Back opens
	Class<?> backTo = MytuneHome.class;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra, when given, wins over the playlist_id preference. The list itself is loaded
		// in onResume.
		String extraId = getIntent().getStringExtra("playlist_id");
		if (extraId != null) playlist_Id = extraId;
		myTuneSongDetailbackbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		Intent i = new Intent(this, backTo);
		startActivity(i);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}
}
