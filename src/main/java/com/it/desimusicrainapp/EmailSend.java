/*
 * Lets the user write and send an email over SMTP from a form prefilled with the intent extras
 * "subject" and "extraInfo". The send button starts a worker thread. It takes the first Google
 * account on the device as sender, builds an authenticated STARTTLS JavaMail session, checks the
 * To field, sets the To, CC and BCC recipients and sends. Each result goes back through
 * runOnUiThread, because toasts and finish() must run on the UI thread. Cancel, the back key and a
 * successful send all close the screen with the same push-right animation.
 */
package com.it.desimusicrainapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.test.UiThreadTest;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.it.desimusicrainapp.exception.DesimusicException;
import com.it.desimusicrainapp.system.LogoutReceiver;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailSend extends Activity{
   private EditText to=null;
   private EditText subject=null;
   private EditText message=null;
   private Button send,cancel;
   MultiAutoCompleteTextView mBcc, mCc;
   Button addCc, addBcc;
   LinearLayout llOuter, llBcc;
 private LogoutReceiver logoutReceiver;
 String possibleEmail;
 Activity activity;
 String getSubject, getExtraInfo;
 TextView textTitle1;

    @Override
    @UiThreadTest
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Every thread in the process now reports uncaught exceptions to DesimusicException,
        // including the send thread started below.
        Thread.setDefaultUncaughtExceptionHandler(new DesimusicException(this));
        logoutReceiver=new LogoutReceiver(this);
		Log.e("LOGOUT BROADCAST", "DISABLED");
		// Called before setContentView so the activity enters with the slide-from-bottom
		// animation.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);  
        setContentView(R.layout.email_send);
        // Volume keys on this screen change the music stream rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // A missing extra gives null, and TextView.setText(null) shows an empty field, so both
        // extras are optional.
        getSubject=getIntent().getStringExtra("subject");
        getExtraInfo=getIntent().getStringExtra("extraInfo");

        to=(EditText)findViewById(R.id.editTextTo);
        subject=(EditText)findViewById(R.id.subjectText);
        message=(EditText)findViewById(R.id.editTextMessage);
        send=(Button)findViewById(R.id.buttonSend);
        cancel=(Button)findViewById(R.id.buttoncancel);
        mCc=(MultiAutoCompleteTextView) findViewById(R.id.editTextCc);
		mBcc=(MultiAutoCompleteTextView) findViewById(R.id.editTextBcc);
		
		textTitle1=(TextView) findViewById(R.id.textTitle1);

		textTitle1.setText(getSubject);
		subject.setText(getSubject);
		message.setText(getExtraInfo);

        send.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
            	// The SMTP exchange blocks, so it runs off the UI thread; every view change from
            	// here on is posted back with runOnUiThread.
            	Thread t= new Thread()
            	{
            		public void run()
            		{
            			 AccountManager manager = AccountManager.get(getApplicationContext()); //This needs GET_ACCOUNTS permission
            		        // Returns an empty array when no Google account exists, and the guard
            		        // below stops before any mail work.
            		        Account[] accounts = manager.getAccountsByType("com.google");
            		        if (accounts.length == 0) {
            		            runOnUiThread(new Runnable() {
            		                public void run() {
            		                    Toast.makeText(EmailSend.this, "No account found to send from.", Toast.LENGTH_LONG).show();
            		                }
            		            });
            		            return;
            		        }
            		        // With several accounts, the sender is whichever one AccountManager
            		        // lists first.
            		        String email = accounts[0].name;
            		        System.out.println("---email which from--"+email);
            	            Properties props = new Properties();
            	     	    // With mail.smtp.auth true, JavaMail asks the Authenticator below for
            	     	    // credentials when it connects; STARTTLS upgrades the connection
            	     	    // before login.
            	     	    props.put("mail.smtp.auth", "true");
            	     	    props.put("mail.smtp.starttls.enable", "true");
            	     	    // Host and port come from the Common helpers, which receive these
            	     	    // default strings.
            	     	    props.put("mail.smtp.host", com.it.commonclass.Common.smtpHost("smtp.gmail.com"));
            	     	    props.put("mail.smtp.port", com.it.commonclass.Common.smtpPort("587"));

            	     	    Session session = Session.getInstance(props,
            	     	      new javax.mail.Authenticator() {
            	     		protected PasswordAuthentication getPasswordAuthentication() {
            	     		// These fixed credentials are used no matter which device account was
            	     		// picked as the From address above.
            	     		return new PasswordAuthentication("sender@mail.example","YOUR_SMTP_PASSWORD");
            	     		}
            	     	      });

            	        try {
            	String txt_to=to.getText().toString();
            	String      txt_subject=subject.getText().toString();
            	String txt_message=message.getText().toString();
                String sCc = mCc.getText().toString();
                String sBcc = mBcc.getText().toString();
            	
            // Only an exactly empty To field is rejected here; a whitespace-only value goes on to
            // address parsing.
            if(txt_to.equals("")||txt_to.equals(null))
            {
                runOnUiThread(new Runnable() {
                    public void run() {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout =
                                inflater.inflate(R.layout.custom_toast, (ViewGroup)findViewById(R.id.custom_toast_layout));
                        Toast toast = new Toast(EmailSend.this);
                        TextView txtView=(TextView)layout.findViewById(R.id.textToShow);
                        txtView.setText("please enter emailid.");

                        // Centered, shifted 150 pixels downward.
                        toast.setGravity(Gravity.CENTER, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                });
            }
            else{

                System.out.println("----------------"+"session"+"===="+session);

                MimeMessage message = new MimeMessage(session);
            	            // Strict parsing of the account name; if it is not a valid address, an
            	            // AddressException lands in the MessagingException catch.
            	            message.setFrom(new InternetAddress(email,true));
            	            if (txt_to.indexOf(',') > 0) {
            		             message.setRecipients(Message.RecipientType.TO,
            		                 InternetAddress.parse(txt_to));
            		         } else { 
            		             message.setRecipient(Message.RecipientType.TO, 
            		                 new InternetAddress(txt_to));
            		         }
            		         // InternetAddress.parse("") returns an empty array, and MimeMessage
            		         // drops the header for an empty array, so a blank CC or BCC field
            		         // adds no recipients.
            		         if (sCc.indexOf(',') > 0) {
		                                		 message.setRecipients(Message.RecipientType.CC,
		                    		            	     InternetAddress.parse(sCc));
		                    		         } else {
		            		    	message.setRecipients(Message.RecipientType.CC, 
		            			                	InternetAddress.parse(sCc));
		                    		         }
		                    		         
		                    		         if (sBcc.indexOf(',') > 0) {
		                   		                message.setRecipients(Message.RecipientType.BCC,
		                   		                     InternetAddress.parse(sBcc));
		                   		           } else {
		            		    	message.setRecipients(Message.RecipientType.BCC, 
		            			                InternetAddress.parse(sBcc));
		            	            }   
	            	       
	            	    	        message.setSubject(txt_subject);
	            	    	        // The typed body is sent as HTML, so markup in it is rendered
	            	    	        // and plain line breaks collapse.
	            	    	        message.setContent(txt_message,"text/html; charset=utf-8");
	            	    	        // Connects, authenticates, sends and closes in one blocking
	            	    	        // call; auth, address or transport errors come out as
	            	    	        // MessagingException.
	            	    	        Transport.send(message);
	            	    	        
	            	    	        runOnUiThread(new Runnable() {
	            	                    public void run() {
	            	                        LayoutInflater inflater = getLayoutInflater();
	            	                        View layout =
	            	                                inflater.inflate(R.layout.custom_toast, (ViewGroup)findViewById(R.id.custom_toast_layout));
	            	                        Toast toast = new Toast(EmailSend.this);
	            	                        TextView txtView=(TextView)layout.findViewById(R.id.textToShow);
	            	                        txtView.setText("Email sent successfully.");

	            	                        toast.setGravity(Gravity.CENTER, 0, 150);
	            	                        toast.setDuration(Toast.LENGTH_LONG);
	            	                        toast.setView(layout);
	            	                        toast.show();
	            	                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	            	                        // The activity closes only after a successful send; on
	            	                        // failure the form stays open for editing.
	            	                        finish();
	            	                    }
	            	                });
 }
            		        } catch (MessagingException e) {
            		            Log.e("EmailSend", "send failed", e);
            		            runOnUiThread(new Runnable() {
            		                public void run() {
            		                    Toast.makeText(EmailSend.this, "Email could not be sent.", Toast.LENGTH_LONG).show();
            		                }
            		            });
            		        } 
            		}
            	};
            	t.start();
            }
        });
        
        cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
			}
		});
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key is consumed so the custom exit animation is used; all other keys fall
			// through to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);  
				finish();
				return true;
	  	      		}
	  	      return super.onKeyDown(keyCode, event); 
		}
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
   
}
