package com.it.desimusicrainapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Feedback from the slide menu. Send opens the app's email form, EmailSend, with the feedback as
 * its message; the address is entered there. The menu finishes its screen, so Back opens home.
 */
public class FeedbackActivity extends Activity {

	EditText message;
	Button send;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);

		message = (EditText) findViewById(R.id.feedback_message);
		send = (Button) findViewById(R.id.feedback_send);

		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = message.getText().toString().trim();
				if (text.equals("")) {
					Toast.makeText(FeedbackActivity.this, "Please enter your feedback", Toast.LENGTH_SHORT).show();
					return;
				}
				// EmailSend reads "subject" and "extraInfo" (the message)
				Intent intent = new Intent(FeedbackActivity.this, EmailSend.class);
				intent.putExtra("subject", "Desi Music feedback");
				intent.putExtra("extraInfo", text);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.gotoHomeActivity(this);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
