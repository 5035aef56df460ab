package com.desimusicrainapp.facebookshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

/**
 * Posts a share straight to the user's Facebook wall, without a dialog, with the session FBLogin
 * opened (Facebook SDK 3). Used when the user shares to Facebook without a Facebook login.
 */
public class FBPost {

	private final Context context;

	public FBPost(Context context) {
		this.context = context;
	}

	/**
	 * Posts params (name, caption, description, picture, link) to me/feed. The SDK sends it off the
	 * main thread and the result shows as a toast. Without a session allowed to post (e.g. its token
	 * was cleared), the share flag is dropped and the share login opens again.
	 */
	public void postToWall(Bundle params) {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			// opens the saved token, if any, without asking the user
			Session cached = Session.openActiveSessionFromCache(context);
			if (cached != null) {
				session = cached;
			}
		}
		if (session == null || !session.isOpened()
				|| !session.getPermissions().contains("publish_actions")) {
			context.getSharedPreferences("fb_share_pref", Context.MODE_PRIVATE).edit()
					.putBoolean("isfbshare", false).commit();
			Toast.makeText(context, "Please log in to Facebook to share", Toast.LENGTH_LONG).show();
			context.startActivity(new Intent(context, FBLogin.class));
			return;
		}
		new Request(session, "me/feed", params, HttpMethod.POST, new Request.Callback() {

			@Override
			public void onCompleted(Response response) {
				if (response.getError() == null) {
					Toast.makeText(context, "Sharing Successfully", Toast.LENGTH_SHORT).show();
				} else {
					Log.e("FBSHARE", "" + response.getError());
					Toast.makeText(context, "Error posting story", Toast.LENGTH_SHORT).show();
				}
			}
		}).executeAsync();
	}
}
