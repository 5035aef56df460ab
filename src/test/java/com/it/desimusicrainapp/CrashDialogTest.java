/*
 * Checks the crash path from an uncaught exception to the crash report dialog. The first test
 * makes a named worker thread throw while the app's handler is installed. It then reads the report
 * the dialog received, and follows the send button to a chooser that wraps an email carrying that
 * same report. The second test covers the other exits: cancel, the countdown closing the dialog on
 * its own, and a send with no report.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.it.desimusicrainapp.exception.ANRDialog;
import com.it.desimusicrainapp.exception.DesimusicException;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** An uncaught exception goes through DesimusicException to the crash dialog ANRDialog. */
@RunWith(RobolectricTestRunner.class)
public class CrashDialogTest {

	/**
	 * Builds the dialog with the given intent and runs it through setup, so its views and
	 * countdown exist before the test touches them.
	 */
	private static ANRDialog open(Intent intent) {
		return Robolectric.buildActivity(ANRDialog.class, intent).setup().get();
	}

	@Test
	public void uncaughtExceptionOpensTheCrashDialogWhichSendsTheReport() throws Exception {
		// The rest of the test needs DesimusicException to be the default handler once the radio
		// screen is open, and the next line checks that.
		RadioTest.openRadio();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof DesimusicException);
		// The thread name matters because the report must contain "Thread: radio-worker".
		Thread worker = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("channel list broke");
			}
		}, "radio-worker");
		worker.start();
		// Joining waits until the handler has run on the worker, so the kill and the dialog launch
		// are done before the assertions.
		worker.join();
		// Under Robolectric the handler's kill of its own process is only recorded, so the test
		// goes on running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ANRDialog dialog = Host.follow(ANRDialog.class);
		// The dialog gets its report text from the "data" extra, which is also what the email must
		// carry.
		String report = dialog.getIntent().getStringExtra("data");
		assertTrue(report, report.contains("Thread: radio-worker"));
		assertTrue(report, report.contains("java.lang.IllegalStateException: channel list broke"));
		assertTrue(((TextView) dialog.findViewById(R.id.timerTxt)).getText().toString().startsWith("The popup will close in: "));

		dialog.findViewById(R.id.send_bug).performClick();
		assertTrue(dialog.isFinishing());
		// Send starts a chooser rather than the mail intent itself, and the email is nested in it
		// as EXTRA_INTENT.
		Intent chooser = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("crashreports@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Desimusic crash log", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body must equal the report exactly, not just contain it.
		assertEquals(report, email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void cancelAndTheCountdownClose() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ANRDialog.class).putExtra("data", "trace");
		ANRDialog cancelled = open(intent);
		cancelled.findViewById(R.id.cancel_bug).performClick();
		assertTrue(cancelled.isFinishing());
		// Cancel finishes the dialog without starting any activity.
		assertNull(shadowOf(cancelled).getNextStartedActivity());

		ANRDialog timed = open(intent);
		TextView timer = (TextView) timed.findViewById(R.id.timerTxt);
		String shown = timer.getText().toString();
		// After 3 seconds the timer text has changed but the dialog is still open. Another 7
		// seconds (10 in all) finishes it, so the close falls after 3 and no later than 10
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(shown.equals(timer.getText().toString()));
		assertFalse(timed.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertTrue(timed.isFinishing());

		// no report in the intent: send does nothing
		ANRDialog empty = open(new Intent(RuntimeEnvironment.getApplication(), ANRDialog.class).putExtras(new Bundle()));
		empty.findViewById(R.id.send_bug).performClick();
		assertFalse(empty.isFinishing());
		assertNull(shadowOf(empty).getNextStartedActivity());
	}
}
