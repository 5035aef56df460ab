/*
 * Declares an Activity with two public final string fields, whose onCreate only runs the base
 * Activity setup.
 */
package com.it.desimusicrainapp;

import android.app.Activity;
import android.os.Bundle;

public class TwitterActivity extends Activity{
	
	public final String consumer_key = "YOUR_CONSUMER_KEY";
	public final String secret_key = "YOUR_CONSUMER_SECRET";
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
		

}
