// Stand-in for the old Facebook SDK's Facebook class: sign-in is not rebuilt, so no session is ever authorised.
package com.it.facebook;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken = null;
	private long accessExpires = 0;

	public Facebook(String appId) {
	}

	/** Opens no dialog: the listener is told at once that sign-in failed. */
	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		listener.onFacebookError(new FacebookError("No Facebook session can be authorised."));
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/** A token is held and has not expired (0 means it does not expire). */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/** Reaches no server: always fails. */
	public String request(String graphPath) throws IOException {
		throw new IOException("No Facebook session is authorised: " + graphPath);
	}

	/** Reaches no server: always fails. */
	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		throw new IOException("No Facebook session is authorised: " + httpMethod + " " + graphPath);
	}
}
