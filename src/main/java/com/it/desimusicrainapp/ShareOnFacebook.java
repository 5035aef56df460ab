/*
 * Posts a message and a picture to the user's Facebook feed through the bundled Facebook client.
 * onCreate restores a saved access token and reads the "msg" and "img" extras. share posts at once
 * when the session is valid; otherwise it runs login first, and LoginDialogListener saves the new
 * token and then posts. Every post outcome and every failed or cancelled login shows a toast and
 * finishes the activity.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.facebook.DialogError;
import com.it.facebook.Facebook;
import com.it.facebook.Facebook.DialogListener;
import com.it.facebook.FacebookError;

public class ShareOnFacebook extends Activity {
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String[] PERMISSIONS = new String[] { "publish_stream" };

	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-credentials";

	private String messageToPost;
	ImageView  fb_icon;
    String strdata,image;
	Button send_req;
	private Facebook facebook;

	/**
	 * Stores the token and expiry in a private preferences file named by KEY, and returns the
	 * result of commit. restoreCredentials reads the same two entries back.
	 */
	public boolean saveCredentials(Facebook facebook) {
		Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}

	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		// With nothing saved, the token is set to null and the expiry to 0. onCreate does not use
		// the returned check; share asks the client for session validity itself.
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
		facebook = new Facebook(APP_ID);
		restoreCredentials(facebook);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mytune_facebook);
		fb_icon = (ImageView) findViewById(R.id.fb_icon);
		// getExtras() is dereferenced directly, so the starting intent must carry extras. A
		// missing "msg" falls back to a fixed test text, while a missing "img" stays null.
		strdata = getIntent().getExtras().getString("msg");
		image = getIntent().getExtras().getString("img");
		if ( strdata == null ) {
			strdata = "Test wall post";
		}
		messageToPost = strdata;
		
	}
	
	
	public void doNotShare(View button){
		finish();
	}
	
	public void share(View imageview){
		if ( !facebook.isSessionValid()) {
			loginAndPostToWall();
		} else {
			postToWall(strdata,image);
		}
	}

	public void loginAndPostToWall() {
		facebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH,
				new LoginDialogListener());
	}

	class LoginDialogListener implements DialogListener {
		public void onComplete(Bundle values) {
			// The token is saved before posting, so a later share in a new instance can skip
			// login.
			saveCredentials(facebook);
			if (messageToPost != null) {
				postToWall(messageToPost, image);
			}
		}

		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
			finish();
		}

		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
			finish();
		}

		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
			finish();
		}
	}

	public void postToWall(String message, String facebookImage) {
		Bundle parameters = new Bundle();

		parameters.putString("message", message);
		parameters.putString("description", "topic share");
		parameters.putString("picture",facebookImage);

		try {
			// The "me" request runs first and its response is discarded; only the feed POST
			// response decides the toast.
			facebook.request("me");
			String response = facebook.request("me/feed", parameters, "POST");
			
			// A null, empty or "false" response counts as a blank post, and any other text counts
			// as success. The activity finishes either way.
			if (response == null || response.equals("") || response.equals("false")) {
				showToast("Blank response.");
			} else {
				showToast("Message posted to your facebook wall!");
			}
			
			finish();
		} catch (Exception e) {
			// An exception from either request shows a failure toast and also finishes the
			// activity.
			showToast("Failed to post to wall!");
			e.printStackTrace();
			finish();
		}
	}


	private void showToast(String message) {
		Toast toast = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_SHORT);
		toast.show();
	}
}
