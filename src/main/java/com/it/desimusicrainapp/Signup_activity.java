/*
 * Runs a screen for signing up with email, or for editing an existing email profile, and sends the
 * form as JSON to Common.commonurl. onCreate inflates the form panel, adds it to the activity
 * layout, and fills it from default SharedPreferences in edit mode. The picture is chosen through
 * a context menu (gallery or camera), passed to a crop intent, and kept as a Base64 PNG in
 * base64Img; the ImageView's tag decides whether the picture is sent. The done button validates
 * the fields, then posts either a registration or an update payload. A successful reply is parsed
 * and written to SharedPreferences before the activity finishes.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.it.commonclass.Common;
import com.it.desimusicrainapp.system.LogoutReceiver;
import com.it.desimusicrainapp.system.MyTunePref;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Signup_activity  extends Activity{
	
	private LogoutReceiver logoutReceiver;
	private RelativeLayout parent;
	/**
	 * Form panel inflated from signup_ui_components; the EditTexts and the picture are looked up
	 * inside it, not in the activity layout.
	 */
	private View view;
	private ImageView signup_user_pic;
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them, so the four
	 * values must stay distinct.
	 */
	private static final int PICK_GALLERY=66;
    private static final int PICK_CAMERA=68;
    private static final int CAMERA_CROP=69;
    private static final int GALLERY_CROP=70;
    private Button signup_done_btn;
    private Uri picUri;
    /**
     * Base64 text of the cropped PNG, sent as "image"; it starts empty and is set to null on every
     * activity result until a crop result refills it.
     */
    private String base64Img="";
    /**
     * MediaStore row created just before the camera starts; the camera writes the photo there and
     * the crop step then reads it, so it must hold until the PICK_CAMERA result arrives.
     */
    Uri fileUri_1;
    private EditText signup_fname_txt,signup_lname_txt,signup_email_txt,signup_password_txt,signup_conf_password_txt;
    private ProgressDialog dialog;
    /**
     * Read from the starting intent; chooses between the update request and the registration
     * request when done is pressed.
     */
    private boolean isEditMode=false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While this screen is in front, the volume keys change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signup_layout);
		
		// On API 11 and above the thread policy is set to permitAll, so main-thread disk or
		// network calls raise no StrictMode penalty.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		logoutReceiver = new LogoutReceiver(Signup_activity.this);

		Log.e("LOGOUT BROADCAST","DISABLED");
		
		LayoutInflater layoutInflater = LayoutInflater.from(Signup_activity.this);
		// Inflated with no parent, so its layout params are built by hand below before it is added
		// to parent.
		view = layoutInflater.inflate(R.layout.signup_ui_components, null);
		
		// The done button is found in the activity layout, unlike the form fields, which live in
		// the inflated view.
		signup_done_btn=(Button)findViewById(R.id.signup_done_btn);
		dialog=new ProgressDialog(Signup_activity.this);
		
		signup_user_pic=(ImageView)view.findViewById(R.id.signup_user_pic);
		
		signup_fname_txt=(EditText)view.findViewById(R.id.signup_fname_txt);
		signup_lname_txt=(EditText)view.findViewById(R.id.signup_lname_txt);
		signup_email_txt=(EditText)view.findViewById(R.id.signup_email_txt);
		signup_password_txt=(EditText)view.findViewById(R.id.signup_password_txt);
		signup_conf_password_txt=(EditText)view.findViewById(R.id.signup_conf_password_txt);

		android.view.Display dim = getWindowManager().getDefaultDisplay(); 
	    int height = dim.getHeight();
	    // The panel's top margin is a quarter of the screen height minus 16 px; for example, a
	    // height of 1280 gives 320 - 16 = 304.
	    int margin=(height/4)-16;
	    Log.e("Margin",""+margin);
	    parent=(RelativeLayout)findViewById(R.id.signup_parent_holder);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, margin, 0, 0);
		view.setLayoutParams(layoutParams);
		parent.addView(view);
 
		// Registering makes a long press open the gallery/camera menu; the click listener below
		// opens the same menu on a tap.
		registerForContextMenu(signup_user_pic);
		
		// The starting intent must carry extras, because getExtras() is used directly; a missing
		// key reads as false.
		isEditMode=getIntent().getExtras().getBoolean("isEditMode");
		// The form is prefilled only for an email account in edit mode, and the email is made
		// non-focusable so it cannot be changed. The password fields stay blank, so the user has
		// to type a password again to pass validation.
		if (isEditMode && Utils.isTypeEmail(Signup_activity.this)) {
			
			signup_email_txt.setFocusable(false);
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			String f_name=pref.getString("first_name",null);
			String l_name=pref.getString("last_name",null);
			String profile_thumb=pref.getString("profile_image",null);
			String u_email=pref.getString("email",null);
			
			if (f_name!=null) {
				signup_fname_txt.setText(f_name);
			}
			
			if (l_name!=null) {
				signup_lname_txt.setText(l_name);
			}

			// An empty profile_image shows the bundled img_thumb drawable in place of a downloaded
			// one.
			if (profile_thumb.length()>0) {
				UrlImageViewHelper.setUrlDrawable(signup_user_pic, profile_thumb);
			}else
			{
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.img_thumb);
				signup_user_pic.setImageBitmap(bm);
			}
			if (u_email!=null) {
				signup_email_txt.setText(u_email);
			}
			
		}else
		{
			// Outside edit mode the email field stays editable.
			signup_email_txt.setFocusableInTouchMode(true);
		}

		signup_user_pic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.showContextMenu();
			}
		});
		
		// The checks run in this order: first name, email, password, password match, email format.
		// Only the first failure is shown; for example, a blank first name with a bad email shows
		// only "First name cannot be empty!!". The last name is optional.
		signup_done_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				String fname=signup_fname_txt.getText().toString();
				String lname=signup_lname_txt.getText().toString();
				String email=signup_email_txt.getText().toString();
				String password=signup_password_txt.getText().toString();
				String confpwd=signup_conf_password_txt.getText().toString();
				
				if (fname.length()==0) 
				{
					Toast.makeText(Signup_activity.this,"First name cannot be empty!!", Toast.LENGTH_SHORT).show();
				}else if (email.length()==0) 
				{
					Toast.makeText(Signup_activity.this,"Email cannot be empty!!", Toast.LENGTH_SHORT).show();
				}else if (password.length()==0) 
				{
					Toast.makeText(Signup_activity.this,"Password cannot be empty!!", Toast.LENGTH_SHORT).show();
				}else if (!password.equals(confpwd)) 
				{
					Toast.makeText(Signup_activity.this,"Passwords mismatch!!", Toast.LENGTH_SHORT).show();	
				}else if (!Utils.validateEmail(email)) 
				{
					Toast.makeText(Signup_activity.this,"Please provide a valid email address!!", Toast.LENGTH_SHORT).show();		
				}else
				{
					// The field base64Img is passed in, so it holds whatever the latest crop
					// result left.
					if (!isEditMode) {
						startRegistrationTask(fname,lname,email,password,base64Img);
					}else
					{
						startUpdatingProfile(fname,lname,password,base64Img,email);
					}
				}
			}
		});
}
    
    /**
     * Posts an update_profile payload. onStart shows the progress dialog; onFailure, onSuccess and
     * onFinish each dismiss it if it is showing. On a 200 reply the body goes to
     * saveUpdatedDetails, which finishes the activity only when the server reports status true.
     */
    protected void startUpdatingProfile(final String fname,final String lname,final String password,final String encodedImage,final String email) {
    	
    	String payload="";
		StringEntity entity = null;
		try {
			// If building the payload throws, payload stays "" and the finally block still wraps
			// it, so an empty body is posted.
			payload=generateEditPayload(fname,lname,password,base64Img);
		} catch (JSONException e) {
			e.printStackTrace();
		}finally
		{
			try {
				entity = new StringEntity(payload, "UTF-8");
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		
		AsyncHttpClient client=new AsyncHttpClient();
		client.post(Signup_activity.this, Common.commonurl ,entity, "application/json",new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(int statuscode, Header[] headers,byte[] result, Throwable throwable)
			{
				super.onFailure(statuscode, headers, result, throwable);
				// Stays null when the failure carries no body, and is logged as "null".
				String error = null;
					
					try {
						// no body is delivered when the request fails without a server reply
						if (result != null) {
							error = new String(result,"UTF-8");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					finally
					{
						if(dialog.isShowing())
							dialog.dismiss();
						 // A failed request is only logged; the user just sees the dialog close.
						 Log.e("UPDATE ERROR","ERROR CODE:"+statuscode+" REASON:"+error);	
					}
			}
			
			@Override
			public void onFinish()
			{
				super.onFinish();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			
			@Override
			public void onStart()
			{
				super.onStart();
				dialog.setMessage("Updating profile info.Please wait..");
				dialog.show();
			}
			@Override
			public void onSuccess(int statuscode, Header[] headers, byte[] data)
			{
				super.onSuccess(statuscode, headers, data);

				// sigup_flag turns false only if UTF-8 decoding is unsupported.
				String response=null;boolean sigup_flag=true;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					response=new String(data,"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					sigup_flag=false;
				}finally
				{
					if (sigup_flag) {
						// Only exactly 200 counts as success; any other status, including other
						// 2xx codes, shows "Failed".
						if (statuscode==200) {
							if (response!=null) {
								try {
									Log.e("UPDATE RESPONSE",response);
									// Any parse or key error is reported with a toast. The activity
									// then stays open.
									saveUpdatedDetails(response,email);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(Signup_activity.this, "Profile updation failed", Toast.LENGTH_LONG).show();
								}
							}else
							{
								Toast.makeText(Signup_activity.this, "No response from server! Status code:"+statuscode, Toast.LENGTH_LONG).show();
							}
						}else
						{
							Toast.makeText(Signup_activity.this, "Failed. Status code:"+statuscode, Toast.LENGTH_LONG).show();
						}
					}else
					{
						Toast.makeText(Signup_activity.this, "Profile updation failed", Toast.LENGTH_LONG).show();
					}
				}
			}

		});
	}

	/**
	 * Builds the update_profile JSON, with user_id from Utils and no email field. An empty last
	 * name is sent as JSON null, and is_login is always "0". The image is sent only when the
	 * picture's tag is not "img_thumb" (ignoring case), otherwise it is null. The picture view
	 * must have a tag, because getTag().toString() is called on it.
	 */
	private String generateEditPayload(String fname, String lname, String password, String encodedImage) throws JSONException {

		JSONObject jsonObject=new JSONObject();
		jsonObject.put("request_type", "update_profile");
		jsonObject.put("user_id",Utils.getUserID(Signup_activity.this));
		jsonObject.put("first_name", fname);
		if (lname.length()!=0) {
			jsonObject.put("last_name", lname);
		}else
		{
			jsonObject.put("last_name", JSONObject.NULL);
		}
		jsonObject.put("device_id", Utils.getUUID());
		jsonObject.put("password", password);
		jsonObject.put("is_login", "0");
		if (!signup_user_pic.getTag().toString().equalsIgnoreCase("img_thumb")) {
			jsonObject.put("image", encodedImage);
		}else
		{
			jsonObject.put("image", JSONObject.NULL);
		}
		// the password is masked in the logged copy
		JSONObject logObject=new JSONObject(jsonObject.toString());
		logObject.put("password", "****");
		Log.e("UPDATE USER", logObject.toString());
		System.out.println(logObject.toString());
	
		return jsonObject.toString();
	}

	/**
	 * Same request flow as startUpdatingProfile, but it posts a login_email payload and hands a
	 * 200 reply to saveDetails.
	 */
	protected void startRegistrationTask(final String fname,final String lname,final String user_email,final String password,final String encodedImage) {
		
		String payload="";
		StringEntity entity = null;
		try {
			payload=generatePayload(fname,lname,user_email,password,base64Img);
		} catch (JSONException e) {
			e.printStackTrace();
		}finally
		{
			try {
				entity = new StringEntity(payload, "UTF-8");
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		
		AsyncHttpClient client=new AsyncHttpClient();
		client.post(Signup_activity.this, Common.commonurl ,entity, "application/json",new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(int statuscode, Header[] headers,byte[] result, Throwable throwable)
			{
				super.onFailure(statuscode, headers, result, throwable);
				String error = null;
					
					try {
						// no body is delivered when the request fails without a server reply
						if (result != null) {
							error = new String(result,"UTF-8");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					finally
					{
						if(dialog.isShowing())
							dialog.dismiss();
							Log.e("SIGNUP","ERROR CODE:"+statuscode+" REASON:"+error);			
					}
			}
			
			@Override
			public void onFinish()
			{
				super.onFinish();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			
			@Override
			public void onStart()
			{
				super.onStart();
				dialog.setMessage("Signup in progress.Please wait..");
				dialog.show();
			}
			@Override
			public void onSuccess(int statuscode, Header[] headers, byte[] data)
			{
				super.onSuccess(statuscode, headers, data);

				String response=null;boolean sigup_flag=true;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					response=new String(data,"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					sigup_flag=false;
				}finally
				{
					if (sigup_flag) {
						if (statuscode==200) {
							if (response!=null) {
								try {
									// Only JSONException is caught here, so other exceptions from
									// saveDetails are not turned into the failure toast.
									saveDetails(response,user_email);
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(Signup_activity.this, "Registration failed", Toast.LENGTH_LONG).show();
								}
							}else
							{
								Toast.makeText(Signup_activity.this, "No response from server! Status code:"+statuscode, Toast.LENGTH_LONG).show();
							}
						}else
						{
								Toast.makeText(Signup_activity.this, "Failed. Status code:"+statuscode, Toast.LENGTH_LONG).show();
						}
					}else
					{
						Toast.makeText(Signup_activity.this, "Registration failed", Toast.LENGTH_LONG).show();
					}
				}
			}

		});
	
	}
	
	/**
	 * getBoolean and getString throw JSONException when a key is missing, so a reply with status
	 * true must also carry message, user_id, profile_url, first_name and last_name. Nothing is
	 * written unless all of them parse.
	 */
	protected void saveUpdatedDetails(String decoded,String email) throws JSONException {
		JSONObject jsonObject=new JSONObject(decoded);
		boolean status=jsonObject.getBoolean("status");
		
		if (status) {
			String message=jsonObject.getString("message");
			String user_id=jsonObject.getString("user_id");
			String profile_url=jsonObject.getString("profile_url");
			String f_name=jsonObject.getString("first_name");
			String l_name=jsonObject.getString("last_name");
			
			SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			Editor editor=pref.edit();
			
			// The server's user_id is stored under facebook_uid and facebook_id is cleared;
			// together with isFacebook false and isEmail true below, this marks the session as an
			// email login.
			editor.putString("facebook_uid", user_id);
			
			editor.putString("facebook_id", "");
			
			// The display name joins first and last name with a space; for example, "Sam" and
			// "Lee" give "Sam Lee".
			editor.putString("logged_in_as", f_name+" "+l_name);
			
			editor.putString("fbUserName", f_name);
			
			String imgurl=Utils.formatURL(profile_url);
			
			editor.putString("profile_image", imgurl);
			Log.e("FORMATTED", imgurl);
			
			editor.putString("first_name", f_name);
			 
			editor.putString("last_name", l_name);
			 
			editor.putString("email",email);
			 
			editor.putBoolean("isLoggedIn", true);
			
			editor.putBoolean("isFacebook", false);
			
			editor.putBoolean("isEmail", true);
			// commit writes synchronously, so the values are already stored when finish() hands
			// control back.
			editor.commit();
			Toast.makeText(Signup_activity.this, "Profile updated successfully", Toast.LENGTH_LONG).show();
			finish();
		}else
		{
			Toast.makeText(Signup_activity.this, "Profile updation failed. Ensure the details are correct!", Toast.LENGTH_LONG).show();
		}
	}
  
	/**
	 * Parses the registration reply and, on status true, writes the same preference keys as
	 * saveUpdatedDetails. It also calls MyTunePref.enableAll, greets the user and sends a
	 * broadcast before finishing. A false status only shows a toast and keeps the activity open.
	 */
	protected void saveDetails(String decoded,String email) throws JSONException {

		JSONObject jsonObject=new JSONObject(decoded);
		boolean status=jsonObject.getBoolean("status");
		
		if (status) {
			String message=jsonObject.getString("message");
			String user_id=jsonObject.getString("user_id");
			String profile_url=jsonObject.getString("profile_url");
			String f_name=jsonObject.getString("first_name");
			String l_name=jsonObject.getString("last_name");
			
			SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			Editor editor=pref.edit();
			
			editor.putString("facebook_uid", user_id);
			
			editor.putString("facebook_id", "");
			
			editor.putString("logged_in_as", f_name+" "+l_name);
			
			editor.putString("fbUserName", f_name);
			
			String imgurl=Utils.formatURL(profile_url);
			
			editor.putString("profile_image", imgurl);
			Log.e("FORMATTED", imgurl);
			
			editor.putString("first_name", f_name);
			 
			editor.putString("last_name", l_name);
			 
			editor.putString("email", email);
			 
			editor.putBoolean("isLoggedIn", true);
			
			editor.putBoolean("isFacebook", false);
			
			editor.putBoolean("isEmail", true);

			editor.commit();
			MyTunePref.enableAll(Signup_activity.this);
			Toast.makeText(Signup_activity.this, "Welcome "+f_name+"!", Toast.LENGTH_LONG).show();
			
			// The broadcast carries only the Utils.EMAIL_ACTION action, so any receiver listening
			// for it learns that an email login just completed.
			Intent intent=new Intent();
			intent.setAction(Utils.EMAIL_ACTION);
			sendBroadcast(intent);
			
			finish();
			
		}else
		{
			Toast.makeText(Signup_activity.this, "Registration failed. Ensure the details are correct!", Toast.LENGTH_LONG).show();
		}
	}

	
	/**
	 * Builds the login_email registration JSON with email_id. It uses the same last-name and image
	 * rules as generateEditPayload, and is_login is "0".
	 */
	protected String generatePayload(String fname, String lname,String email,String password,String encodedImage) throws JSONException {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("request_type", "login_email");
		jsonObject.put("email_id", email);
		jsonObject.put("first_name", fname);
		if (lname.length()!=0) {
			jsonObject.put("last_name", lname);
		}else
		{
			jsonObject.put("last_name", JSONObject.NULL);
		}
		jsonObject.put("device_id", Utils.getUUID());
		jsonObject.put("password", password);
		jsonObject.put("is_login", "0");
		if (!signup_user_pic.getTag().toString().equalsIgnoreCase("img_thumb")) {
			jsonObject.put("image", encodedImage);
		}else
		{
			jsonObject.put("image", JSONObject.NULL);
		}
		// the password is masked in the logged copy
		JSONObject logObject=new JSONObject(jsonObject.toString());
		logObject.put("password", "****");
		Log.e("NEWUSER", logObject.toString());
		System.out.println(logObject.toString());
	
		return jsonObject.toString();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		// Inflates the menu that offers the gallery and camera entries for the picture.
		inflater.inflate(R.menu.context_menu_items, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	  
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	  
	  switch (item.getItemId()) {
	  case R.id.gallery_picker:
		  
		// The chooser wraps ACTION_GET_CONTENT and lists ACTION_PICK on the external images store
		// as an extra choice, so both kinds of app are offered; both return with PICK_GALLERY.
		Intent photo=new Intent(Intent.ACTION_GET_CONTENT); 
		photo.setType("image/*");
		Intent chooserIntent;
		
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
		pickIntent.setType("image/*");

		chooserIntent = Intent.createChooser(photo, "Select Image");  
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });  
		startActivityForResult(chooserIntent, PICK_GALLERY);

		break;
	  case R.id.camera_picker:
      // Inserts a MediaStore row titled profile.jpg and passes its Uri as EXTRA_OUTPUT, so the
      // camera writes the full image to that row for the crop step.
      String fileName = "profile"  +".jpg";
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, fileName);
      values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
      fileUri_1 = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , values);
		 
      Intent picturecaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      picturecaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri_1);
    	  startActivityForResult(picturecaptureIntent, PICK_CAMERA);
		  break;

	  default:
	    break;
	  }
	  return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // Any result, including a cancelled one, sets base64Img to null first; only a successful
	  // crop branch sets it again.
	  base64Img=null;
	  // The gallery branch does not check resultCode; it relies on data and its Uri being
	  // non-null.
	  if (requestCode ==PICK_GALLERY && data != null && data.getData() != null) {
		  
		  Uri _uri = data.getData();
		  // Gallery flow: pick, then crop into GALLERY_CROP. Camera flow: capture into fileUri_1,
		  // then crop into CAMERA_CROP.
		  performGalleryCrop(_uri);
		
	}else if (requestCode==PICK_CAMERA && resultCode==RESULT_OK) {

		try {
			// The camera wrote the photo to fileUri_1, which goes straight to the crop step.
			performCrop(fileUri_1);
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
        
	}else if (requestCode==CAMERA_CROP && resultCode==RESULT_OK && data != null) {
		
		// Because the crop intent sets return-data, the 256×256 bitmap comes back in the "data"
		// extra. It is stored as Base64 PNG and shown, and the tag moves off "img_thumb" so the
		// payload includes it.
		Bitmap bmp1 = (Bitmap)data.getExtras().getParcelable("data");
		base64Img = Base64.encodeToString(Utils.generatePNGByteArrayFromBitmap(bmp1), Base64.DEFAULT);
		signup_user_pic.setImageBitmap(bmp1);
		signup_user_pic.setTag("camera_image");
		
	}else if (requestCode==GALLERY_CROP && resultCode==RESULT_OK && data != null) {
		
		// The gallery crop result is handled like the camera one; only the tag text differs.
		Bitmap bmp1 = (Bitmap)data.getExtras().getParcelable("data");
		base64Img = Base64.encodeToString(Utils.generatePNGByteArrayFromBitmap(bmp1), Base64.DEFAULT);
		signup_user_pic.setImageBitmap(bmp1);
		signup_user_pic.setTag("gallery_image");
		
	}else
	{
		// Reached for cancelled or unknown results; only a debug line is printed.
		System.out.println("sdsdsd");
	}
		
	}
	
	/**
	 * Starts the crop activity on a picked image with the GALLERY_CROP code. A null Uri, or a
	 * device with no crop activity, gives a toast instead.
	 */
	private void performGalleryCrop(Uri _uri) {
		if (_uri != null) {
               
			try { 
		        Intent cropIntent = new Intent("com.android.camera.action.CROP"); 
		        //indicate image type and Uri 
		        cropIntent.setDataAndType(_uri, "image/*"); 
		        //set crop properties 
		        cropIntent.putExtra("crop", "true"); 
		        //indicate aspect of desired crop 
		        cropIntent.putExtra("aspectX", 1); 
		        // The 1:1 aspect ratio and the 256×256 output fix the size of the bitmap returned
		        // in "data".
		        cropIntent.putExtra("aspectY", 1); 
		        //indicate output X and Y 
		        cropIntent.putExtra("outputX", 256); 
		        cropIntent.putExtra("outputY", 256); 
		        //retrieve data on return 
		        cropIntent.putExtra("return-data", true); 
		        //start the activity - we handle returning in onActivityResult 
                startActivityForResult(cropIntent, GALLERY_CROP); 
		    } 
			catch(ActivityNotFoundException anfe){
		        //display an error message 
		        String errorMessage = "Sorry your device doesn't support the crop action!";
		        Toast toast = Toast.makeText(Signup_activity.this, errorMessage, Toast.LENGTH_SHORT);
		        toast.show();
		    }
		}else{
			Toast toast = Toast.makeText(Signup_activity.this, "Sorry,Invalid Image.Please choose from right path", Toast.LENGTH_SHORT);
			toast.show();
		}
	
	}
	
	/**
	 * Starts the crop activity on the camera photo with the CAMERA_CROP code, using the same 1:1,
	 * 256×256 settings as performGalleryCrop.
	 */
	private void performCrop(Uri uri) {
		try {
	        //call the standard crop action intent (the user device may not support it)
	        Intent cropIntent = new Intent("com.android.camera.action.CROP"); 
	        //indicate image type and Uri 
	        cropIntent.setDataAndType(uri, "image/*"); 
	        //set crop properties 
	        cropIntent.putExtra("crop", "true"); 
	        //indicate aspect of desired crop 
	        cropIntent.putExtra("aspectX", 1); 
	        cropIntent.putExtra("aspectY", 1); 
	        //indicate output X and Y 
	        cropIntent.putExtra("outputX", 256); 
	        cropIntent.putExtra("outputY", 256); 
	        //retrieve data on return 
	        cropIntent.putExtra("return-data", true); 
	        //start the activity - we handle returning in onActivityResult 
            startActivityForResult(cropIntent, CAMERA_CROP); 
	    } 
		catch(ActivityNotFoundException anfe){
	        //display an error message 
	        String errorMessage = "Sorry your device doesn't support the crop action!";
	        Toast toast = Toast.makeText(Signup_activity.this, errorMessage, Toast.LENGTH_SHORT);
	        toast.show();
	    }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Returns external storage's desi/profile.jpg after deleting any old file and creating an
	 * empty one. If the desi folder is absent, createNewFile throws IOException, which is printed,
	 * and the File is still returned.
	 */
	public static File getOutputMediaFile(Context context){

        File mediaStorageDir = new File(  
                Environment.getExternalStorageDirectory().getPath()  
                + "/" + "desi");
        File f = new File(mediaStorageDir.getPath(), "profile"+".jpg");
	      if (f.exists()) {
	          f.delete();
	      }
	  
	      try {
	          f.createNewFile();
	  
	      } catch (IOException e) {
	          e.printStackTrace();
	      }
	      return f;
	}
    public static Uri getOutputFileUri(Context context){
		   return Uri.fromFile(getOutputMediaFile(context));
    }
    
    /**
     * insertImage stores the bitmap in MediaStore under the title "Title" and returns its content
     * Uri as a string, which is parsed here.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	    String path = Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	    return Uri.parse(path);
	}
    
	/**
	 * Reads the DATA column from the first row of the query, so the Uri must resolve to at least
	 * one row that has that column.
	 */
	public String getRealPathFromURI(Uri uri) {
	    Cursor cursor = getContentResolver().query(uri, null, null, null, null); 
	    cursor.moveToFirst(); 
	    int idx = cursor.getColumnIndex(ImageColumns.DATA); 
	    return cursor.getString(idx); 
	}

}
