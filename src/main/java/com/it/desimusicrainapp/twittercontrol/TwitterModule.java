package com.it.desimusicrainapp.twittercontrol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.it.desimusicrainapp.ConnectionDetector;
import com.it.desimusicrainapp.LatestHomeNew;
import com.it.desimusicrainapp.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterModule extends Activity {

	// Constants
	public static String TWITTER_CONSUMER_KEY = Const.CONSUMER_KEY;
	public static String TWITTER_CONSUMER_SECRET = Const.CONSUMER_SECRET;

	// Preference Constants
	public static String PREFERENCE_NAME = "twitter_oauth";
	public static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	public static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	public static final String PREF_KEY_TWITTER_LOGIN = "isTwitterLoggedIn";
	

	// Twitter oauth urls
	public static final String URL_TWITTER_AUTH = "auth_url";
	public static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
	public static final String URL_TWITTER_OAUTH_TOKEN = "oauth_token";

	// Login button
	private Button login_btn;

	// Update status button
	private Button posting_btn;
	private Button cancel_login_btn;
	private Button cancel_posting_btn;
	private View login_layout;
	private View posting_layout;
	private EditText tweet_box;
	private String status_msg = null;

	private static SharedPreferences mSharedPreferences;
	private ConnectionDetector cd;
	/**
	 * Static so the client and request token made in loginToTwitter are still there when the
	 * callback starts a new instance of this activity.
	 */
	private static Twitter twitter;
	private static RequestToken requestToken;

	ProgressDialog pDialog;
	public static TwitterModule activity;
	
	public static final int ACTION_LOGIN = 0;
	public static final int ACTION_POST = 1;
	public static final int ACTION_LOGOUT = 2;

	// Callback URL
	public static final String TWITTER_CALLBACK_URL = "twitterapp://connect";

	public static TwitterModule getInstance() {
		return activity;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_twitter_dialog);

		// Lifts StrictMode's network check because the callback branch below and loginToTwitter
		// make network calls on the UI thread.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The token, the token secret and the login flag are all read and written in this file;
		// mode 0 makes it private to the app.
		mSharedPreferences = getApplicationContext().getSharedPreferences("twitter_pref", 0);

		// the OAuth callback intent may carry no extras
		Bundle extras = getIntent().getExtras();
		status_msg = extras != null ? extras.getString("status") : null;

		login_layout = (View) findViewById(R.id.tweet_login_layout);
		posting_layout = (View) findViewById(R.id.tweet_posting_layout);
		tweet_box = (EditText) posting_layout.findViewById(R.id.tweet_message);

		// The login flag alone decides which layout shows. The posting layout is prefilled with
		// the "status" extra, which may be null.
		if (!isTwitterLoggedInAlready()) {
			login_layout.setVisibility(View.VISIBLE);
			posting_layout.setVisibility(View.INVISIBLE);
		} else {
			login_layout.setVisibility(View.INVISIBLE);
			posting_layout.setVisibility(View.VISIBLE);
			tweet_box.setText(status_msg);
		}

		// All UI elements
		login_btn = (Button) login_layout.findViewById(R.id.login_tweet_btn);
		cancel_login_btn = (Button) login_layout.findViewById(R.id.cancellogin_tweet_btn);
		posting_btn = (Button) posting_layout.findViewById(R.id.tweet_btn);
		cancel_posting_btn = (Button) posting_layout.findViewById(R.id.cancel_tweet_btn);

		cancel_login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Cancel posting button click event
		cancel_posting_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Login button click event
		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Call login twitter function
				loginToTwitter();

			}
		});

		// Posting text click event
		posting_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// post only non-empty text
				if (tweet_box.getText().toString().trim().length() > 0) {
					sendTweet(tweet_box.getText().toString());
				}
			}
		});

		// Only the OAuth redirect carries this URI. Its oauth_verifier is exchanged with the
		// static requestToken. If the process restarted since loginToTwitter, those statics are
		// null and the exception is caught below.
		if (!isTwitterLoggedInAlready()) {
			Uri uri = getIntent().getData();
			// If came from twitter auth Screen, initalize constants, if set
			if (uri != null && uri.toString().startsWith(TWITTER_CALLBACK_URL)) {
				String oauthVerifier = uri.getQueryParameter(URL_TWITTER_OAUTH_VERIFIER);

				try {
					// Get the access token
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, oauthVerifier);

					// Shared Preferences
					SharedPreferences.Editor e = mSharedPreferences.edit();

					// After getting access token, access token secret
					// store them in application preferences
					e.putString(PREF_KEY_OAUTH_TOKEN, accessToken.getToken());
					// Credentials and the flag are committed before showUser, so a failure while
					// fetching the name still leaves the user logged in.
					e.putString(PREF_KEY_OAUTH_SECRET, accessToken.getTokenSecret());
					// Store login status - true
					e.putBoolean(PREF_KEY_TWITTER_LOGIN, true);
					e.commit(); // save changes

					Log.e("Twitter OAuth Token", "> received");
					long userID = accessToken.getUserId();
					User user = twitter.showUser(userID);
					String username = user.getName();
					// A duration of 1 equals Toast.LENGTH_LONG.
					Toast.makeText(this, "Welcome " + username, 1).show();

				} catch (Exception e) {
					// Check log for login errors
					Log.e("Twitter Login Error", "> " + e.getMessage());
				} finally {

					// Runs whether the exchange succeeded or threw: it always returns to
					// LatestHomeNew with getTagValue "1" and closes this screen.
					String getTagValue = "1";
					Intent i = new Intent(TwitterModule.this, LatestHomeNew.class);
					i.putExtra("getTagValue", getTagValue);
					startActivity(i);
					finish();

				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Function to login twitter
	 * */
	public void loginToTwitter() {
		// Builds a fresh client from the consumer key and secret and opens the authentication URL
		// in the browser. The answer comes back through the callback branch of onCreate. On
		// TwitterException only a stack trace is printed and the screen stays open.
		Log.e("TWITTER", "LOGIN STAGE");
		// Check if already logged in
		if (!isTwitterLoggedInAlready()) {
			ConfigurationBuilder builder = new ConfigurationBuilder();
			builder.setOAuthConsumerKey(TWITTER_CONSUMER_KEY);
			builder.setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET);
			Configuration configuration = builder.build();

			TwitterFactory factory = new TwitterFactory(configuration);
			twitter = factory.getInstance();
			try {
				requestToken = twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL())));
			} catch (TwitterException e1) {
				e1.printStackTrace();
			}
		} else {
			// A duration of 1 equals Toast.LENGTH_LONG.
			Toast.makeText(this, "Already Logged into twitter", 1).show();
			finish();
		}
	}

	/**
	 * Check user already logged in your application using twitter Login flag is
	 * fetched from Shared Preferences
	 * */
	public boolean isTwitterLoggedInAlready() {
		// return twitter login status from Shared Preferences
		return mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false);
	}

	/**
	 * Function to update status
	 * */
	public void sendTweet(String status) {
		// check if status is not null
		if (status != null)
			// Call Async Task to post to twitter
			new updateTwitterStatus().execute(status);
		else {
			// Only a null status gets here; the posting button never passes null.
			Toast.makeText(this, "Nothing to tweet!!", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Clears the stored twitter tokens and login flag
	 * */
	public void logoutFromTwitter(Context context) {
		// Removes all three keys. commit is synchronous, so isTwitterLoggedInAlready reads false
		// right after.
		SharedPreferences.Editor e = context.getSharedPreferences("twitter_pref", 0).edit();
		e.remove(PREF_KEY_OAUTH_TOKEN);
		e.remove(PREF_KEY_OAUTH_SECRET);
		e.remove(PREF_KEY_TWITTER_LOGIN);
		e.commit();
	}

	/**
	 * Posting mesage to twitter
	 * */
	public class updateTwitterStatus extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user stays on this screen until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(TwitterModule.this);
			pDialog.setMessage("Updating to twitter...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Posts the status text
		 * */
		@Override
		protected String doInBackground(String... args) {
			Log.d("Tweet Text", "> " + args[0]);
			String status = args[0];
			try {
				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setOAuthConsumerKey(TWITTER_CONSUMER_KEY);
				builder.setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET);

				// Access Token
				String access_token = mSharedPreferences.getString(PREF_KEY_OAUTH_TOKEN, "");
				// Access Token Secret
				String access_token_secret = mSharedPreferences.getString(PREF_KEY_OAUTH_SECRET, "");

				AccessToken accessToken = new AccessToken(access_token, access_token_secret);
				// A new client is built from the stored token on every post. It shadows the static
				// field, so posting does not depend on the login-time client.
				Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);

				// Update status
				twitter4j.Status response = twitter.updateStatus(status);

				Log.d("Status", "> " + response.getText());
			} catch (TwitterException e) {
				// Error in updating status
				Log.d("Twitter Update Error", e.getMessage());
			}
			// The result is always null; onPostExecute ignores its argument.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// Reached whether or not updateStatus threw, because doInBackground catches the
			// TwitterException.
			pDialog.dismiss();
			Toast.makeText(TwitterModule.this, "Status tweeted successfully", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	

	
	}
