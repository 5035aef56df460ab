// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the player is not available, and the user cannot mend that.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class YouTubeInitializationResult {

	YouTubeInitializationResult() {
	}

	public boolean isUserRecoverableError() {
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("The YouTube player is not available.").create();
	}
}
