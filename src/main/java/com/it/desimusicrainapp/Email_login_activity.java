/*
 * Signs a user in with email and password against the app's JSON endpoint and saves the returned
 * profile in the default SharedPreferences. onCreate inflates the form a quarter of the screen
 * down and wires the buttons. Proceed checks the input locally and shakes the form on any failure;
 * otherwise performLogin posts the request with AsyncHttpClient. The response handler shows a
 * progress dialog while the request runs and hands a 200 body to saveDetails. saveDetails stores
 * the profile, calls MyTunePref.enableAll, broadcasts Utils.EMAIL_ACTION and closes the screen.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Email_login_activity extends Activity{
	private View components; 
	private EditText username;
	private EditText password; 
	private Button proceed;
	private Button cancel;
	private RelativeLayout parent;
	private ProgressDialog progressDialog;
	private Animation animation;
 private LogoutReceiver logoutReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_layout); 
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		logoutReceiver=new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		if (Build.VERSION.SDK_INT > 10) {
			  // Lifts thread checks for the process, so disk and network calls on the main thread
			  // are no longer reported or blocked.
			  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			  StrictMode.setThreadPolicy(policy); 
			}
		// Inflated without a root, so its layout params are set by hand below.
		components = LayoutInflater.from(this).inflate(R.layout.login_ui_components, null);
		animation =AnimationUtils.loadAnimation(this, R.anim.shake);
		Display display = getWindowManager().getDefaultDisplay(); 
		int screen_height=display.getHeight();
		// Places the form about a quarter of the way down; for example, a 1920-pixel-high display
		// gives 480 - 16 = 464 pixels of top margin.
		int margin=(screen_height/4)-16;
		Log.e("Margin", ""+margin); 
		parent=(RelativeLayout) findViewById(R.id.login_parent_holder);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, margin, 0, 0);
		components.setLayoutParams(lp); 
		parent.addView(components);
		// A single dialog is reused by every login attempt.
		progressDialog= new ProgressDialog(this); 
		username=(EditText) components.findViewById(R.id.login_usernameTxt);
		password=(EditText) components.findViewById(R.id.login_passwordTxt); 
		proceed=(Button)components.findViewById(R.id.proceedLoginBtn);
		cancel=(Button)components.findViewById(R.id.cancelLoginBtn);
		proceed.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				String uname=username.getText().toString();
				String pwd=password.getText().toString();
				// Checks run in order and stop at the first failure. Trimming treats
				// whitespace-only input as empty, but the untrimmed values are what get sent.
				if(uname.trim().length()==0)
				{ 
					Toast.makeText(Email_login_activity.this, "Username cannot be empty", Toast.LENGTH_SHORT).show(); 
					components.startAnimation(animation);
				}
				else if(pwd.trim().length()==0)
				{ 
					Toast.makeText(Email_login_activity.this, "Password cannot be empty", Toast.LENGTH_SHORT).show(); 
					components.startAnimation(animation);
				}
				else if(!Utils.validateEmail(uname))
				{
					Toast.makeText(Email_login_activity.this, "Invalid username!!", Toast.LENGTH_LONG).show();
					components.startAnimation(animation);
				}
				else
				{
					// Encoding or JSON errors from building the request are only printed; the user
					// gets no message.
					try {
						performLogin(uname,pwd);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				finish();
				overridePendingTransition(0, R.anim.slide_out_to_bottom);
			}
		});
	} 

	/**
	 * Builds the JSON body, wraps it in a UTF-8 entity and posts it as application/json. The
	 * method returns at once, and the outcome arrives through the handler's callbacks on the UI
	 * thread.
	 */
	protected void performLogin(final String uname, String pwd) throws UnsupportedEncodingException, JSONException {
		JSONObject jsonParams= new JSONObject();
		jsonParams.put("request_type", "login_email");
		jsonParams.put("email_id", uname);
		jsonParams.put("password", pwd); 
		jsonParams.put("device_id", Utils.getUUID());
		jsonParams.put("is_login", "1");
		StringEntity entity = new StringEntity(jsonParams.toString(), "UTF-8");
		AsyncHttpClient client= new AsyncHttpClient();
		client.post(this, Common.commonurl,entity, "application/json",new AsyncHttpResponseHandler(){ 
			
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				Log.e("Failed:","->"+content); 
				Toast.makeText(Email_login_activity.this, "Login failed", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onFinish() { 
				super.onFinish();
				if(progressDialog.isShowing())
					progressDialog.dismiss();
			}
			@Override
			public void onStart() { 
				super.onStart();
				progressDialog.setMessage("Logging in..Please wait..");
				progressDialog.show();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String decoded=null;
				// UTF-8 is a charset every JVM must support, so status stays true in practice; the
				// finally block always runs the branching below.
				boolean status=true; 
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				try {
					decoded = new String(responseBody, "UTF-8");
					Log.e("Response", decoded);
					Log.e("Status Code", ""+statusCode);
				} catch (UnsupportedEncodingException e) {
					status=false;
				}
				finally
				{
					if(status)
					{
						// Any status other than 200 that reaches onSuccess gets the status-code
						// toast and a shake instead of being parsed.
						if(statusCode==200)
						{
							if(decoded!=null)
							{
								try {
									// Malformed JSON or a missing field shows "Login failed".
									saveDetails(decoded, uname);
								} catch (JSONException e) { 
									e.printStackTrace();
									Toast.makeText(Email_login_activity.this, "Login failed", Toast.LENGTH_LONG).show();
								}
							}
							else
							{
								Toast.makeText(Email_login_activity.this, "No response from server! Status code:"+statusCode, Toast.LENGTH_LONG).show(); 
							}
						}
						else
						{
							Toast.makeText(Email_login_activity.this, "Failed. Status code:"+statusCode, Toast.LENGTH_LONG).show(); 
							components.startAnimation(animation);
						}
					}
					else
					{
						Toast.makeText(Email_login_activity.this, "Login failed", Toast.LENGTH_LONG).show(); 
						components.startAnimation(animation);
					}
				}
			}  
		});
	}
	/**
	 * Parses the login response. getBoolean throws if "status" is absent or not boolean. All five
	 * getString calls run before the editor opens, so a missing field throws before any preference
	 * is written.
	 */
	protected void saveDetails(String response, String uname) throws JSONException {
		JSONObject jsonObject= new JSONObject(response); 
		boolean status=jsonObject.getBoolean("status");
		if(status)
		{
			// Read only to require that "message" is present; its value is discarded.
			jsonObject.getString("message");
			String user_id=jsonObject.getString("user_id");
			String profile_url=jsonObject.getString("profile_url");
			String f_name=jsonObject.getString("first_name");
			String l_name=jsonObject.getString("last_name"); 
			SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
			Editor prefEdit=pref.edit(); 
			// Email login fills the facebook_* keys too: the server user id goes under
			// facebook_uid, and facebook_id is cleared.
			prefEdit.putString("facebook_uid", user_id);
			prefEdit.putString("facebook_id", "");
			prefEdit.putString("first_name", f_name);
			prefEdit.putString("last_name", l_name); 
			prefEdit.putString("email", uname);
			// Joined with one space, e.g. first "A" and last "B" give "A B".
			prefEdit.putString("logged_in_as", f_name+" "+l_name); 
			prefEdit.putString("fbUserName", f_name);
			prefEdit.putString("profile_image", profile_url); 
			prefEdit.putBoolean("isLoggedIn", true); 
			prefEdit.putBoolean("isFacebook", false); 
			prefEdit.putBoolean("isEmail", true);
			// commit writes synchronously, so receivers of the broadcast below read the new
			// values.
			prefEdit.commit();
			MyTunePref.enableAll(this);
			Toast.makeText(this, "Welcome "+f_name+"!", Toast.LENGTH_LONG).show(); 
			Intent intent= new Intent(); 
			intent.setAction(Utils.EMAIL_ACTION);
			sendBroadcast(intent);
			finish(); 
		}
		else
		{
			// Unlike the local checks, a rejected login does not shake the form; the screen stays
			// open for another try.
			Toast.makeText(this, "Login failed. Ensure username/password are correct!", Toast.LENGTH_LONG).show(); 
		}
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
