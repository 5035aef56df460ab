/*
 * Finishes the activity passed at construction when a broadcast with LOGOUT_ACTION arrives, so one
 * broadcast can close every screen that registered such a receiver.
 */
package com.it.desimusicrainapp.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LogoutReceiver extends BroadcastReceiver {
    public static final String LOGOUT_ACTION = "com.it.desimusicrainapp.LOGOUT";

    private Activity activity;

    public LogoutReceiver(Activity activity) {
        this.activity = activity;
    }
    public LogoutReceiver() {
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Intents with any other action are ignored.
        if (intent.getAction().equals(LOGOUT_ACTION)) {
            Log.e("onReceive", "RECEIVED-"+activity.getClass().getSimpleName());
            activity.finish();
        }
    }
}
