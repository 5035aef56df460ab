/*
 * Base screen for the app's sliding side menu, built on the Facebook login activity. onCreate
 * loads the saved language, login details and tag value from default shared preferences and picks
 * a horizontal menu offset from the screen size. The static flag menuOut, the static offset left
 * and the static preferences are shared by this activity's click handler and by the two inner
 * helper classes. Menu rows either open another screen and finish this one, switch the content
 * language and clear cached tables, or show rating, upgrade and invite prompts.
 */
package com.it.desimusicrainapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.it.commonclass.Common;

/**
 * Implements both click and touch listeners so one instance can be registered on every menu row;
 * the touch handler never consumes events.
 */
public class CommonSlide extends FacebookLogin implements OnClickListener,OnTouchListener
{
	LinearLayout home,feature,cate,devo,utube,movie,settings,rate,upgrade,invite,feedback,fb;
	View menu;
	View app;
    Button btnSlide,signIn;
    ImageView fb_img;
    TextView fb_txt;
    ProgressDialog dialog;
    ProgressDialog mProgress;
    AlertDialog.Builder alert;
    ImageView arrow1,arrow2;
    int btnWidth;
    int menuWidth;
    String id;
    String test;
    WebView webView;
    boolean isScan = false;
    boolean loadingFinished = true;
    boolean redirect = false;
    boolean isWebHistory = false;
    LinearLayout hindi,tamil,telugu,malayalam;
   /**
    * Static, so the open or closed state of the menu is shared by every screen built on this class
    * and outlives each one; the navigation cases flip it just before finishing, so its value
    * carries into the next screen.
    */
   static boolean menuOut = false; 
   int flag1=0,flag2=0;
   /**
    * Static scroll x used when revealing the menu; it is set once per onCreate and read by
    * ClickListenerForScrolling, so a later onCreate on another screen overwrites it for all.
    */
   static int left;
    Handler handler = new Handler();
    final Handler handler1 = new Handler();
    /**
     * Assigned in onCreate; ClickListenerForScrolling reads it directly, so it must not be clicked
     * before some onCreate has run.
     */
    static SharedPreferences preferences;
    /**
     * Stored values are "hindi" in lower case and "Tamil", "Telugu", "Malayalam" capitalised; the
     * highlight code compares with equals against exactly these spellings.
     */
    static String lang = "hindi";
    /**
     * Passed as an extra to the featured, movie, category and devotional listing screens, and
     * refreshed from preferences each time the menu slides open.
     */
    static String getTagValue = "";
    static String getFacebook_id = null;
TextView hindiFont,mDropdownTitle;
 FacebookSlideView scrollView;
 /**
  * Reads saved user state before measuring the display, so a screen recreated after a language
  * switch sees the new language. For example, a 1280 by 800 display matches an exact-resolution
  * branch and gets left = 370, while an unlisted normal-size phone falls through to left = 100.
  */
 @SuppressLint("NewApi")
 @Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    hindi=(LinearLayout) findViewById(R.id.m11);
	 tamil=(LinearLayout) findViewById(R.id.m12);
	 telugu=(LinearLayout) findViewById(R.id.m13);
	 malayalam=(LinearLayout) findViewById(R.id.m14);

	 
	 
   // The existing static value serves as default, so without a saved "lang" entry the language
   // stays "hindi".
   preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		lang=preferences.getString("lang", lang);
		
		getFacebook_id = preferences.getString("facebook_id", null);
	

			// Each of these uses its own current field value as the default, which is null unless
			// a superclass or earlier code has set it.
			logged_in_as = preferences.getString("logged_in_as",logged_in_as);
			fbUserName = preferences.getString("fbUserName",fbUserName);
	 
	 
   // heightPixels and widthPixels describe the usable display area, so the same device can report
   // different heights, which is why several 800-wide heights are listed separately.
   DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	
	int	height=dm.heightPixels;
	int width=dm.widthPixels;
	 System.out.println("----------a----height--------"+height);
	 System.out.println("----------a----width--------"+width);
	 
	 // Horizontal offset of the slide menu, chosen per known device resolution or screen size class
	 if(height==1216&&width==800){
		 System.out.println("----------a-------------");
			  left=210;
			  }
	 else if(height==1232&&width==800){
		 System.out.println("----------ab-------------");
			  left=370;
			  }
	 else if(height==1280&&width==800){
		 System.out.println("----------ac-------------");
			  left=370;
			  }
	 else if(height==1184&&width==800){
		 System.out.println("----------ac-------------");
			  left=370;
			  }else if(height==480&&width==320){
					 System.out.println("----------ad-------------");
						  left=55;
						  }
	 else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL ){
		 left=10;
		
			
	}else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL ){
		
		 left=100;
		 
	}else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ){
		
		 left=160;
		
	}else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ){
		left=370;		 
		
	}

}






/**
 * Returning false lets the touched view go on to its normal click handling.
 */
@Override
public boolean onTouch(View v, MotionEvent event) {
	return false;
}
	LinearLayout lenguagemenu=null,sublenguage=null,desimenu=null,subdesi=null,topMenu=null;
	ImageView lenguageUp=null,lenguageDown=null,desiUp=null,desiDown=null,latest=null,topten=null,mytune=null,radio=null,search=null;
	boolean openURL = false;
	String logged_in_as = null;
	String fbUserName = null;
	/**
	 * Dispatches on the clicked view's id; most cases flip menuOut, start a screen with the
	 * left-push animation and finish this one, so only one menu screen stays on the back stack.
	 */
	@Override
	public void onClick(View v) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Editor editor = preferences.edit();
		// This local shadows the field and is measured at click time, so it is 0 if the menu view
		// has not been laid out yet.
		int menuWidth = menu.getMeasuredWidth();
		switch (v.getId()) {
		
		// Scroll x 20 shows the menu and x equal to the menu width hides it; the flag is flipped
		// after scrolling so it records the new state.
		case R.id.menu:
					if(!menuOut)
					{
						
						 
						int left = 20;
						scrollView.smoothScrollTo(left, 0);
					}
					else
					{
						int left = menuWidth;
						scrollView.smoothScrollTo(left, 0);
					}
					menuOut = !menuOut;
					
					break;
			// Behaves exactly like the home row: marks the app as entered through "outfromapps"
			// and returns to the latest home screen.
			case R.id.fb_lin:
				menuOut = !menuOut;
				menu.setVisibility(View.VISIBLE);
				SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor editor3 = preferences3.edit();
				editor3.putString("outfromapps", "insideapps");
				editor3.commit();
				startActivity(new Intent(CommonSlide.this, LatestHomeNew.class));
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
				
				break;
			case R.id.signIn:
				menuOut = !menuOut;
				startActivity(new Intent(CommonSlide.this, MytuneFacebook.class));
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
				break;
		case R.id.home_lin:
				menuOut = !menuOut;
				SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor editor1 = preferences1.edit();
				editor1.putString("outfromapps", "insideapps");
				editor1.commit();
				startActivity(new Intent(CommonSlide.this, LatestHomeNew.class));
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
				break;
		// The four listing rows differ only in target class; the youtube row sends no tag value.
		case R.id.feature_lin:
				menuOut = !menuOut;
				Intent i2=new Intent(CommonSlide.this,FeaturedList.class);
				i2.putExtra("getTagValue",getTagValue);
				startActivity(i2);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
				break;
		case R.id.m4:
			menuOut = !menuOut;
			Intent i1=new Intent(CommonSlide.this,MoreMovieIndexAlpabetActivity.class);
			i1.putExtra("getTagValue",getTagValue);
			startActivity(i1);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			finish();
				break;
		case R.id.cate_lin:
			menuOut = !menuOut;
			Intent i=new Intent(CommonSlide.this,MoreCategoryListingActivity.class);
			i.putExtra("getTagValue",getTagValue);
			startActivity(i);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			finish();
				break;
		case R.id.devo_lin:
			menuOut = !menuOut;
			Intent i3=new Intent(CommonSlide.this,MoreDevotionalGodListActivity.class);
			i3.putExtra("getTagValue",getTagValue);
			startActivity(i3);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			finish();
				break;
		case R.id.utube_lin:
			menuOut = !menuOut;
			Intent in=new Intent(CommonSlide.this,YoutubeListingPage.class);
			startActivity(in);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			finish();
				break;
		// Language rows highlight the chosen bar with the dark drawable and grey out the other
		// three before saving the choice.
		case R.id.m11:
			
			hindi.setBackgroundResource(R.drawable.black_bar);
			tamil.setBackgroundResource(R.drawable.gre_bar);
			telugu.setBackgroundResource(R.drawable.gre_bar);
			malayalam.setBackgroundResource(R.drawable.gre_bar);
			menu.setVisibility(View.VISIBLE);
			
			
			if(!menuOut)
			{
			
				int left = 10;
				scrollView.smoothScrollTo(left, 0);
			}
			else
			{
				int left = menuWidth;
				scrollView.smoothScrollTo(left, 0);
				// Only when the menu was open is the screen restarted, 10 ms after the hide scroll
				// starts; the new instance's onCreate rereads "lang" from preferences, while the
				// static lang field is not changed here.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						startActivity(getIntent());
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						finish();
					}
				}, 10);
				
			}
			menuOut = !menuOut;
			
			
			// commit writes synchronously, so the value is stored before any delayed restart reads
			// it.
			editor.putString("lang","hindi");
           editor.commit();
           // Cached listings belong to the old language, so all cached tables are cleared after
           // every language choice.
           emptyAll();
           
            
            break;
		case R.id.m12:
			hindi.setBackgroundResource(R.drawable.gre_bar);
			tamil.setBackgroundResource(R.drawable.black_bar);
			telugu.setBackgroundResource(R.drawable.gre_bar);
			malayalam.setBackgroundResource(R.drawable.gre_bar);
			menu.setVisibility(View.VISIBLE);
			
			if(!menuOut)
			{
				int left = 10;
				scrollView.smoothScrollTo(left, 0);
			}
			else
			{
				int left = menuWidth;
				scrollView.smoothScrollTo(left, 0);
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						startActivity(getIntent());
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						finish();
					}
				}, 10);
				
			}
			menuOut = !menuOut;
			
			// Capitalised to match the comparisons in ClickListenerForScrolling; a different
			// spelling would leave no bar highlighted.
			editor.putString("lang","Tamil");
	           editor.commit();
	           emptyAll();
	           
			
			
			break;
		case R.id.m13:
			hindi.setBackgroundResource(R.drawable.gre_bar);
			tamil.setBackgroundResource(R.drawable.gre_bar);
			telugu.setBackgroundResource(R.drawable.black_bar);
			malayalam.setBackgroundResource(R.drawable.gre_bar);
			menu.setVisibility(View.VISIBLE);
			
			if(!menuOut)
			{
				int left = 10;
				scrollView.smoothScrollTo(left, 0);
			}
			else
			{
				int left = menuWidth;
				scrollView.smoothScrollTo(left, 0);
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						startActivity(getIntent());
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						finish();
					}
				}, 10);
			}
			menuOut = !menuOut;
			editor.putString("lang","Telugu");
	           editor.commit();
	           emptyAll();
	           
			
			
			break;
		case R.id.m14:
			hindi.setBackgroundResource(R.drawable.gre_bar);
			tamil.setBackgroundResource(R.drawable.gre_bar);
			telugu.setBackgroundResource(R.drawable.gre_bar);
			malayalam.setBackgroundResource(R.drawable.black_bar);
			menu.setVisibility(View.VISIBLE);
			
			if(!menuOut)
			{
				int left = 10;
				scrollView.smoothScrollTo(left, 0);
			}
			else
			{
				int left = menuWidth;
				scrollView.smoothScrollTo(left, 0);
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						startActivity(getIntent());
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						finish();
					}
				}, 10);
			}
			menuOut = !menuOut;
			
			
			editor.putString("lang","Malayalam");
	           editor.commit();
	           emptyAll();
	           
			
			break;	
		// The rate and upgrade rows leave menuOut and the current screen untouched; each only
		// shows a dialog.
		case R.id.rate_lin:
			 AlertForReview();
			break;
		case R.id.upgrade_lin:
			AlertForAddFree();
			break;
		// Three outcomes: logged in through Facebook opens the request dialog, logged in another
		// way shows a toast, and not logged in opens the login screen without finishing this one.
		case R.id.invite_lin:
			if(Utils.isLoggedIn(CommonSlide.this)){
				if(Utils.isTypeFB(CommonSlide.this)){
					Log.e("FBSTATUS"," ON");
					sendRequestDialog();
				}
				else{
					Log.e("FBSTATUS"," OFF");
					Toast.makeText(CommonSlide.this, "Invite feature is available only on Facebook Login!",Toast.LENGTH_LONG).show();
				}
				
			}
			else{
				Log.e("FBSTATUS","STEP2 OFF");
				Intent intent = new Intent(CommonSlide.this,FacebookLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.feedback:
			menuOut = !menuOut;
			 startActivity(new Intent(CommonSlide.this, FeedbackActivity.class));
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
			break;
		case R.id.setting_lin:
			menuOut = !menuOut;
			   menu.setVisibility(View.VISIBLE);
			   startActivity(new Intent(CommonSlide.this, SettingsActivity.class));
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
			break;
		
		// These bottom-bar shortcuts start their screen after one second and never finish this
		// one, so repeated taps can stack copies.
		case R.id.latest1:
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startActivity(new Intent(CommonSlide.this, LatestHomeNew.class));
				}
			}, 1000);
			
			break;
	    case R.id.topten1:
	    	handler.postDelayed(new Runnable() {
	    		
				@Override
				public void run() {
					startActivity(new Intent(CommonSlide.this, ToptenHome.class));
				}
			}, 1000);
	    	break;
	    case R.id.more1:
	    	handler.postDelayed(new Runnable() {
	    		
				@Override
				public void run() {
					startActivity(new Intent(CommonSlide.this, MytuneHome.class));
				}
			}, 1000);
	    	break;
	    case R.id.radio1:
	    	handler.postDelayed(new Runnable() {
	    		
				@Override
				public void run() {
					startActivity(new Intent(CommonSlide.this, RadioHome.class));
				}
			}, 1000);
	    	break;
	    case R.id.search1:
	    	handler.postDelayed(new Runnable() {
	    		
				@Override
				public void run() {
					startActivity(new Intent(CommonSlide.this, SearchHome.class));
				}
			}, 1000);
	    	break;	
	    	
	    	
		}		
		
	}
	
	
	// Shows a dialog offering the ad-free upgrade through in-app purchase
	public void AlertForAddFree() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CommonSlide.this);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("InAppPurchasing");
		builder.setMessage("Get Desi Music 100% Ad-Free \n\n Love Desi Music, not the ads? Remove all ads by upgrading to Desi Music Platinum - Just, pure music! We heared you and have removed all ads from Desi Music Platinum and now there will be"
				+ "nothing between you and your Desi Music ! Enjoy music the way you like it - un-interrupted! Why wait? Go ahead and upgrade now!")
				
				.setCancelable(false)
				.setPositiveButton("Buy Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							
			 // Starts the store purchase through the shared helper with request code 10001; the
			 // result goes to the shared purchase listener.
			 Common.mHelper.launchPurchaseFlow(CommonSlide.this,"com.it.desimusicrainapp",10001, Common.mPurchaseFinishedListener,"");
							}
						})
				.setNegativeButton("No, Thanks",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openURL = false;
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	// Shows a dialog asking the user to rate the app on Google Play
	public void AlertForReview() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CommonSlide.this);
		builder.setMessage( "Thank you for using Desi Music \n\n Please take a moment to rate this application."
				+"Simply click the rate button below and you will be takento the Google Play."
				+"You may rate this application in the reviews section.")
				
				.setCancelable(false)
				.setPositiveButton("Rate Desi Music",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openURL = false;
								 // Opened with ACTION_VIEW, so any app that handles this Play
								 // Store address can take it.
								 String url = "https://play.google.com/store/apps/details?id=com.it.desimusicrainapp";
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse(url));
									startActivity(i);
								
							}
						})
				.setNegativeButton("Remind Me Later",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openURL = false;
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
	



	/**
	 * Adds nothing beyond the superclass behaviour.
	 */
	@Override
protected void onResume() {
	super.onResume();

}

/**
 * Reports child sizes to the slide view, giving the first child (the menu) the full width minus
 * the slide button width so the button stays visible beside it.
 */
class SizeCallbackForMenu implements FacebookSlideView.SizeCallback{
    int btnWidth;
    View btnSlide;

    public SizeCallbackForMenu(View btnSlide) {
       super();
       this.btnSlide = btnSlide;
    }

    /**
     * Must run after the button is measured and before getViewSize; until then btnWidth is 0 and
     * the menu gets the full width.
     */
    public void onGlobalLayout() {
        btnWidth = btnSlide.getMeasuredWidth();
    }

    /**
     * Example: w = 480, h = 800, btnWidth = 80 gives dims {400, 800} for idx 0 and {480, 800} for
     * any other index.
     */
    public void getViewSize(int idx, int w, int h, int[] dims) {
	    dims[0] = w;
	    dims[1] = h;
	    if (idx == 0) {
	        dims[0] = w - btnWidth;         
	    }
	}
}

/**
 * Handler for the slide button: it toggles the menu using the shared menuOut flag and the static
 * offset chosen in onCreate.
 */
class ClickListenerForScrolling implements OnClickListener {
	FacebookSlideView scrollView;
    View menu;
    public ClickListenerForScrolling(FacebookSlideView scrollView, View menu) {
	    super();
	    this.scrollView = scrollView;
	    this.menu = menu;
    }

    /** Shows or hides the overlay of every screen opened so far; one not opened yet (null) is skipped. */
    static void setOverlays(int visibility) {
    	for (View upon : new View[] { LatestHomeNew.imageviewupon, ToptenHome.imageviewupon,
    			MytuneHome.imageviewupon, RadioHome.imageviewupon, SearchHome.imageviewupon,
    			FeaturedList.imageviewupon, MoreMovieIndexAlpabetActivity.imageviewupon,
    			MoreCategoryListingActivity.imageviewupon, MoreDevotionalGodListActivity.imageviewupon,
    			YoutubeListingPage.imageviewupon }) {
    		if (upon != null) upon.setVisibility(visibility);
    	}
    }



	@Override
    public void onClick(View v) {
		// Writes the outer activity's menuWidth field, since this class declares none of its own.
		menuWidth = menu.getMeasuredWidth();
		
	    // Ensure menu is visible
	    menu.setVisibility(View.VISIBLE);
	    if (!menuOut) {
	        // Scroll to the menu offset to reveal menu
	    	try {
	    		// Overlays cover the screens behind while the menu is open; any exception here is
	    		// printed and the slide goes on.
	    		setOverlays(View.VISIBLE);
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
            // Reads the static offset explicitly to avoid the local name shadowing it.
            int left = CommonSlide.left;         
            scrollView.smoothScrollTo(left, 0);
            
            // Falls back to the value already held when no "getTagValue" entry exists.
            getTagValue=preferences.getString("getTagValue", getTagValue);
            
            // Re-highlights from the static lang loaded at onCreate; an unknown value leaves all
            // four bars as they were.
            if(lang.equals("hindi")){
            	hindi.setBackgroundResource(R.drawable.black_bar);
            	tamil.setBackgroundResource(R.drawable.gre_bar);
            	telugu.setBackgroundResource(R.drawable.gre_bar);
            	malayalam.setBackgroundResource(R.drawable.gre_bar);
            	
            }else if(lang.equals("Tamil")){
            	hindi.setBackgroundResource(R.drawable.gre_bar);
            	tamil.setBackgroundResource(R.drawable.black_bar);
            	telugu.setBackgroundResource(R.drawable.gre_bar);
            	malayalam.setBackgroundResource(R.drawable.gre_bar);
            	
            }else if(lang.equals("Telugu")){
            	hindi.setBackgroundResource(R.drawable.gre_bar);
            	tamil.setBackgroundResource(R.drawable.gre_bar);
            	telugu.setBackgroundResource(R.drawable.black_bar);
            	malayalam.setBackgroundResource(R.drawable.gre_bar);
            	
            }else if(lang.equals("Malayalam")){
            	hindi.setBackgroundResource(R.drawable.gre_bar);
            	tamil.setBackgroundResource(R.drawable.gre_bar);
            	telugu.setBackgroundResource(R.drawable.gre_bar);
            	malayalam.setBackgroundResource(R.drawable.black_bar);
            	
            	
            }
	    // Scroll to menuWidth so menu isn't on screen.
        } else {
        	
        	// Unlike the opening path, this call is not wrapped in try.
        	setOverlays(View.GONE);
	        int left = menuWidth;
	        scrollView.smoothScrollTo(menuWidth, 0);
	        
	        
	       
        }
        // Flipped once after either branch, so each tap alternates between open and closed.
        menuOut = !menuOut;
    }
}

// Clears all cached listing tables
public void emptyAll()
{
	// Deletes every row from the ten cached listing tables and keeps their structure.
	DataBaseHelper myDbHelper = new DataBaseHelper(CommonSlide.this);
	SQLiteDatabase db = myDbHelper.getReadableDatabase();
	
		 String sql1="DELETE FROM Albums";
		 String sql2="DELETE FROM TopTen";
		 String sql3="DELETE FROM AlbumList";
		 String sql4="DELETE FROM Comment";
		 String sql5="DELETE FROM DevotionalAlbumList";
		 String sql6="DELETE FROM FeaturedPlaylist";
		 String sql7="DELETE FROM MovieAlbumList";
		 String sql8="DELETE FROM SearchAlbum";
		 String sql9="DELETE FROM SearchPlaylist";
		 String sql10="DELETE FROM SearchSong";
		 
		 
	     // Each statement runs on its own with no transaction; if one throws, the later deletes
	     // and both closes are skipped.
	     db.execSQL(sql1);
	     db.execSQL(sql2);
	     db.execSQL(sql3);
	     db.execSQL(sql4);
	     db.execSQL(sql5);
	     db.execSQL(sql6);
	     db.execSQL(sql7);
	     db.execSQL(sql8);
	     db.execSQL(sql9);
	     db.execSQL(sql10);
	    db.close();
	    
	    myDbHelper.close();
}
/**
 * Removes the slide view's callback when the screen is destroyed; scrollView must already be set
 * by then.
 */
@Override
public void onDestroy() {
super.onDestroy();
scrollView.removeCallback();
}
}
