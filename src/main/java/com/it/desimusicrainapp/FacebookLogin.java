package com.it.desimusicrainapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;
import com.facebook.widget.PlacePickerFragment;
import com.facebook.widget.ProfilePictureView;
import com.facebook.widget.WebDialog;
import com.it.commonclass.Common;
import com.it.desimusicrainapp.models.FBUserModel;
import com.it.desimusicrainapp.system.MyTunePref;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Facebook session plumbing (Facebook SDK 3, after its HelloFacebook sample) shared by CommonSlide
 * and every slide-menu screen, CommentActivity, LatestFilmDescriptionActivity, PlaylistQueuePage1
 * and SelectPlaylist. Started on its own it is the Facebook login screen: it signs in with
 * Facebook, logs that user in to the app's server, stores the login as Email_login_activity does
 * and finishes. It shows no layout of its own; the SDK shows its login dialog.
 */
public class FacebookLogin extends FragmentActivity {

	// Subclasses restore the pending action from this key whenever they are re-created.
	private static final String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebook:PendingAction";
	// request_type of the Facebook login, after the email login's "login_email"
	private static final String FB_LOGIN_REQUEST = "login_facebook";
	private static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "email", "user_birthday");

	/**
	 * What waits for the session to open: SEND_REQUEST is the invite asked for while the session
	 * was still closed.
	 */
	enum PendingAction {
		NONE, SEND_REQUEST
	}

	PendingAction pendingAction = PendingAction.NONE;
	UiLifecycleHelper uiHelper;
	// Set here, not in onCreate: subclasses pass it to their own UiLifecycleHelper.
	Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	// The slide menu's user views, found by the subclasses; null on screens without the menu.
	ProfilePictureView profilePictureView;
	TextView greeting;
	ImageView userImageView;
	ViewGroup controlsContainer;

	String first_name;
	String jsonString;
	JSONObject jObj;

	// The login screen asks Facebook for its user once, though OPENED and OPENED_TOKEN_UPDATED both come.
	private boolean userRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
			if (name != null) {
				pendingAction = PendingAction.valueOf(name);
			}
		}
		first_name = Utils.getFirstName(this);

		// Only the login screen itself signs in; as a base class it just shares the session.
		if (getClass() == FacebookLogin.class && savedInstanceState == null) {
			openSession();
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
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (pendingAction != PendingAction.NONE
				&& (exception instanceof FacebookOperationCanceledException
						|| exception instanceof FacebookAuthorizationException)) {
			pendingAction = PendingAction.NONE;
			Toast.makeText(this, "Facebook permission not granted", Toast.LENGTH_LONG).show();
		} else if (state.isOpened()) {
			handlePendingAction();
		}
		updateUserViews(session);

		// The login screen follows its own session only: a replaced one reports its closing too.
		if (getClass() == FacebookLogin.class && session == Session.getActiveSession()) {
			if (state.isOpened()) {
				requestUser(session);
			} else if (state.isClosed() && !isFinishing()) {
				if (!(exception instanceof FacebookOperationCanceledException)) {
					Log.e("FBLOGIN", "" + exception);
					Toast.makeText(this, "Facebook login failed", Toast.LENGTH_LONG).show();
				}
				finish();
			}
		}
	}

	/**
	 * Shows the Facebook user in the slide menu while the session is open for a Facebook login.
	 */
	private void updateUserViews(Session session) {
		boolean fbUser = session.isOpened() && Utils.isTypeFB(this);
		if (profilePictureView != null) {
			profilePictureView.setProfileId(fbUser ? Utils.getFBUserID(this) : null);
		}
		if (fbUser && greeting != null) {
			greeting.setText(Utils.getFBUser(this));
		}
		if (fbUser && userImageView != null && Utils.getProfileURL(this).length() > 0) {
			UrlImageViewHelper.setUrlDrawable(userImageView, Utils.getProfileURL(this));
		}
	}

	private void handlePendingAction() {
		PendingAction previous = pendingAction;
		// Cleared first, so an action that fails is not run again on the next state change.
		pendingAction = PendingAction.NONE;
		if (previous == PendingAction.SEND_REQUEST) {
			sendRequestDialog();
		}
	}

	/**
	 * The menu's invite: Facebook's app-request dialog for the user's friends. A session with a
	 * saved token is opened first (the dialog follows in the callback); with no token the login
	 * screen opens.
	 */
	void sendRequestDialog() {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			if (session != null && SessionState.CREATED_TOKEN_LOADED.equals(session.getState())) {
				pendingAction = PendingAction.SEND_REQUEST;
				session.openForRead(new Session.OpenRequest(this).setCallback(callback));
			} else {
				startActivity(new Intent(this, FacebookLogin.class));
			}
			return;
		}
		Bundle params = new Bundle();
		params.putString("message", "Listen to your favourite songs with me on Desi Music! " + Utils.APP_LINK);
		WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(this, session, params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								Toast.makeText(FacebookLogin.this, "Request cancelled", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(FacebookLogin.this, "Network Error", Toast.LENGTH_SHORT).show();
							}
						} else if (values.getString("request") != null) {
							Toast.makeText(FacebookLogin.this, "Request sent", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(FacebookLogin.this, "Request cancelled", Toast.LENGTH_SHORT).show();
						}
					}
				}).build();
		requestsDialog.show();
	}

	/**
	 * Re-attaches the listeners of a friend picker found in fragment_container after re-creation:
	 * done or error closes it and shows the pick or the error.
	 */
	void setFriendPickerListeners(final FriendPickerFragment fragment) {
		fragment.setOnDoneButtonClickedListener(new PickerFragment.OnDoneButtonClickedListener() {

			@Override
			public void onDoneButtonClicked(PickerFragment<?> pickerFragment) {
				getSupportFragmentManager().popBackStack();
				List<GraphUser> selection = fragment.getSelection();
				ArrayList<String> names = new ArrayList<String>();
				if (selection != null) {
					for (GraphUser user : selection) {
						names.add(user.getName());
					}
				}
				showPickerResult("You picked", names.isEmpty() ? "No friends selected."
						: TextUtils.join(", ", names));
			}
		});
		fragment.setOnErrorListener(pickerErrorListener);
	}

	/**
	 * As setFriendPickerListeners, for a place picker.
	 */
	void setPlacePickerListeners(final PlacePickerFragment fragment) {
		fragment.setOnDoneButtonClickedListener(new PickerFragment.OnDoneButtonClickedListener() {

			@Override
			public void onDoneButtonClicked(PickerFragment<?> pickerFragment) {
				getSupportFragmentManager().popBackStack();
				GraphPlace selection = fragment.getSelection();
				showPickerResult("You picked", selection != null ? selection.getName() : "No place selected.");
			}
		});
		fragment.setOnErrorListener(pickerErrorListener);
	}

	private final PickerFragment.OnErrorListener pickerErrorListener = new PickerFragment.OnErrorListener() {

		@Override
		public void onError(PickerFragment<?> fragment, FacebookException error) {
			getSupportFragmentManager().popBackStack();
			showPickerResult("Error", error.getMessage());
		}
	};

	private void showPickerResult(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Ends the Facebook session and clears its saved token (Utils.clearPrefs calls this last). The
	 * share login (FBLogin) keeps its token in the same place, so its flag goes too.
	 */
	public static void logoutFB(Context ctx) {
		Session session = Session.getActiveSession();
		if (session == null) {
			// A token saved by an earlier run is opened from the cache so it can be cleared.
			session = Session.openActiveSessionFromCache(ctx);
		}
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		ctx.getSharedPreferences("fb_share_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isfbshare", false).commit();
	}

	// ******************** the login screen ********************

	/**
	 * Opens a Facebook session with read permissions; the SDK asks the user (its LoginActivity)
	 * unless a saved token opens it. The state callback follows.
	 */
	private void openSession() {
		Session session = Session.getActiveSession();
		try {
			if (session != null && session.isOpened()) {
				requestUser(session);
			} else {
				Session.openActiveSession(this, true, READ_PERMISSIONS, callback);
			}
		} catch (FacebookException e) {
			Log.e("FBLOGIN", "" + e.getMessage());
			Toast.makeText(this, "Facebook login failed", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void requestUser(Session session) {
		if (userRequested) {
			return;
		}
		userRequested = true;
		Request.newMeRequest(session, new Request.GraphUserCallback() {

			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user == null) {
					Log.e("FBLOGIN", "" + response.getError());
					loginFailed("Could not read your Facebook profile");
				} else {
					new ServerLogin(user).execute();
				}
			}
		}).executeAsync();
	}

	/**
	 * Looks up the user's profile picture address off the main thread (Utils.getFacebookProfileImage
	 * does network I/O), then logs the user in to the server.
	 */
	private class ServerLogin extends AsyncTask<Void, Void, String> {
		private final GraphUser user;

		ServerLogin(GraphUser user) {
			this.user = user;
		}

		@Override
		protected String doInBackground(Void... params) {
			return Utils.getFacebookProfileImage(user.getId(), Utils.FB_TYPE_LARGE);
		}

		@Override
		protected void onPostExecute(String profileUrl) {
			FBUserModel model = new FBUserModel(user.getId(), FB_LOGIN_REQUEST, user.getFirstName(),
					user.getLastName(), user.getBirthday(), property(user, "email"),
					property(user, "gender"), profileUrl);
			try {
				performLogin(model);
			} catch (Exception e) {
				e.printStackTrace();
				loginFailed("Login failed");
			}
		}
	}

	private static String property(GraphUser user, String name) {
		Object value = user.getProperty(name);
		return value == null ? null : value.toString();
	}

	private void performLogin(final FBUserModel model) throws Exception {
		StringEntity entity = new StringEntity(Utils.generateFBLoginPayload(model), "UTF-8");
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(this, Common.commonurl, entity, "application/json", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					saveDetails(new String(responseBody, "UTF-8"), model);
				} catch (Exception e) {
					e.printStackTrace();
					loginFailed("Login failed");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				loginFailed("Login failed. Status code:" + statusCode);
			}
		});
	}

	/**
	 * Stores the login as Email_login_activity.saveDetails does, as a Facebook login: the server's
	 * user id, the Facebook id and the names Facebook gave.
	 */
	private void saveDetails(String response, FBUserModel model) throws Exception {
		JSONObject jsonObject = new JSONObject(response);
		if (!jsonObject.getBoolean("status")) {
			loginFailed("Facebook login failed!");
			return;
		}
		String user_id = jsonObject.getString("user_id");
		String f_name = model.getFirst_name();
		String l_name = model.getLast_name();
		Editor prefEdit = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		prefEdit.putString("facebook_uid", user_id);
		prefEdit.putString("facebook_id", model.getFb_id());
		prefEdit.putString("first_name", f_name);
		prefEdit.putString("last_name", l_name);
		prefEdit.putString("email", model.getEmail());
		prefEdit.putString("logged_in_as", f_name + " " + l_name);
		prefEdit.putString("fbUserName", f_name);
		prefEdit.putString("profile_image", model.getProfile_url());
		prefEdit.putBoolean("isLoggedIn", true);
		prefEdit.putBoolean("isFacebook", true);
		prefEdit.putBoolean("isEmail", false);
		prefEdit.commit();
		first_name = f_name;
		MyTunePref.enableAll(this);
		Toast.makeText(this, "Welcome " + f_name + "!", Toast.LENGTH_LONG).show();
		sendBroadcast(new Intent(Utils.FB_ACTION));
		finish();
	}

	/**
	 * A Facebook session without an app login is not kept: it is closed and its token cleared.
	 */
	private void loginFailed(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		logoutFB(this);
		finish();
	}
}
