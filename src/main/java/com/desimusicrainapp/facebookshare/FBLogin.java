package com.desimusicrainapp.facebookshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The share login, opened when a user who did not log in to the app with Facebook shares to
 * Facebook: it opens a Facebook session (Facebook SDK 3) allowed to post, records that in
 * fb_share_pref "isfbshare" (Utils.isTypeFBShare) and finishes, so the next share posts through
 * FBPost. It shows no layout of its own; the SDK shows its login dialog.
 */
public class FBLogin extends Activity {

	private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

	private UiLifecycleHelper uiHelper;
	// A session that opened without the publish permission is asked for it once more, no further.
	private boolean publishRequested = false;
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			authorize();
		}
	}

	private void authorize() {
		Session session = Session.getActiveSession();
		try {
			if (session != null && session.isOpened()) {
				onSessionStateChange(session, session.getState(), null);
			} else {
				// Only a new session, or one holding a saved token, can be opened.
				if (session == null || !(SessionState.CREATED.equals(session.getState())
						|| SessionState.CREATED_TOKEN_LOADED.equals(session.getState()))) {
					session = new Session(this);
					Session.setActiveSession(session);
				}
				session.openForPublish(new Session.OpenRequest(this)
						.setPermissions(PUBLISH_PERMISSIONS).setCallback(callback));
			}
		} catch (FacebookException e) {
			Log.e("FBSHARE", "" + e.getMessage());
			Toast.makeText(this, "Facebook login failed", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (session != Session.getActiveSession() || isFinishing()) {
			return;
		}
		if (state.isOpened()) {
			if (session.getPermissions().containsAll(PUBLISH_PERMISSIONS)) {
				getSharedPreferences("fb_share_pref", MODE_PRIVATE).edit()
						.putBoolean("isfbshare", true).commit();
				Toast.makeText(this, "Logged in to Facebook. Share again to post.", Toast.LENGTH_LONG).show();
				finish();
			} else if (!publishRequested) {
				publishRequested = true;
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this,
						PUBLISH_PERMISSIONS).setCallback(callback));
			} else {
				Toast.makeText(this, "Facebook sharing was not allowed", Toast.LENGTH_LONG).show();
				finish();
			}
		} else if (state.isClosed()) {
			if (!(exception instanceof FacebookOperationCanceledException)) {
				Log.e("FBSHARE", "" + exception);
				Toast.makeText(this, "Facebook login failed", Toast.LENGTH_LONG).show();
			}
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}
}
