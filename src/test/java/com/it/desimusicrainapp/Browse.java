package com.it.desimusicrainapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** What the browse tests share: finding a list's row by its text, tapping it, reading messages. */
final class Browse {

	private Browse() {
	}

	/** The shown row of list whose text holds text, scrolling the list to it. */
	static View row(ListView list, String text) {
		for (int p = 0; p < list.getCount(); p++) {
			list.setSelection(p);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (int c = 0; c < list.getChildCount(); c++) {
				View child = list.getChildAt(c);
				if (Host.visibleText(child).contains(text)) {
					return child;
				}
			}
		}
		throw new AssertionError("no row \"" + text + "\" in the list");
	}

	/** Taps the row holding text as a touch does: the list's item click with its list position. */
	static void tap(ListView list, String text) {
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Host.settle();
	}

	/** The id of the current song, once MyPlayer plays its stream (else an AssertionError). */
	static String playing() {
		HashMap<String, String> song = Utils.getSingleData(RuntimeEnvironment.getApplication()).get(0);
		if (MyPlayer.mMediaPlayer == null || !MyPlayer.mMediaPlayer.isPlaying()
				|| !DataSource.toDataSource(song.get("song_url")).equals(shadowOf(MyPlayer.mMediaPlayer).getDataSource())) {
			throw new AssertionError("MyPlayer does not play " + song);
		}
		return song.get("songid");
	}

	/** The message of the alert dialog shown last. */
	static String dialog() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The text of the app's custom toast (custom_toast) shown last. */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToShow))
				.getText().toString();
	}
}
