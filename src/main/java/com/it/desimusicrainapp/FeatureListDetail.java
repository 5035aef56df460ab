package com.it.desimusicrainapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Shows one featured playlist. Everything is SearchPlayListDetails; only the names the player and
 * MytuneFacebook come back by, the comment callback and Back (to FeaturedList) differ. The mini
 * player statics are the inherited ones, which initMiniplayer points at the screen last resumed.
 */
public class FeatureListDetail extends SearchPlayListDetails {

	{
		proceedValue = "featurelistdetail";
		getTagValue = "featurelistdetail";
		commentCallback = Utils.Comment.FEATURE_PLAYLIST;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FeaturedList saves the playlist_id preference only after starting this screen, so the
		// extra wins when given. The list itself is loaded in onResume.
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
		Intent i = new Intent(FeatureListDetail.this, FeaturedList.class);
		startActivity(i);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}
}
