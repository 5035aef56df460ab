/*
 * Drives the album share popup in one test: its message choice must start an SMS view intent
 * carrying the share text, and its email choice opens EmailSend, whose send button is checked
 * against a GreenMail SMTP server on a free local port. The sends go in order: first with no
 * Google account, then with one added but an empty To box, then with To, Cc and Bcc filled. Each
 * send's toast is checked, and so are the messages the server received. The server address reaches
 * the app through a system property copied into Common.SMTP, and the finally block stops the
 * server even when an assertion fails.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.FacebookShareTest.await;
import static com.it.desimusicrainapp.FacebookShareTest.openAlbum;
import static com.it.desimusicrainapp.FacebookShareTest.sharePopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.it.commonclass.Common;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share popup's SMS intent, and EmailSend through JavaMail to a local SMTP server (GreenMail). */
@RunWith(RobolectricTestRunner.class)
public class SmsEmailShareTest {

	@Test
	public void albumShareSendsSmsIntentAndEmail() throws Exception {
		// dynamicPort lets the server take any free port, so the address is read back from
		// getSmtp() below instead of being fixed.
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		try {
			smtp.setUser("sender@mail.example", "YOUR_SMTP_PASSWORD");
			Host.start();
			System.setProperty("desimusic.smtp", "127.0.0.1:" + smtp.getSmtp().getPort());
			// Common reads the setting once, when first used: an earlier test may have loaded it
			Common.SMTP = System.getProperty("desimusic.smtp");
			LatestFilmDescriptionActivity album = openAlbum();

			sharePopup(album, R.id.share_lin).findViewById(R.id.message).performClick();
			Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, sms.getAction());
			assertEquals("vnd.android-dir/mms-sms", sms.getType());
			assertTrue(sms.getStringExtra("sms_body").startsWith("I am listening to album Dil Ki Baatein via Desi Music"));

			sharePopup(album, R.id.share_lin).findViewById(R.id.email).performClick();
			EmailSend form = Host.follow(EmailSend.class);
			form.findViewById(R.id.buttonSend).performClick(); // a device without a Google account
			// The toast arrives after the click returns, so await polls for it instead of
			// asserting at once.
			await(() -> "No account found to send from.".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset(); // a text toast has no view for the custom toast checks below
			// The account is added only after the failed send, so the From address of the later
			// message must be this account's name.
			shadowOf(AccountManager.get(album)).addAccount(new Account("listener@gmail.example", "com.google"));
			// The subject field keeps a leading space; the received subject is compared after
			// trim() below.
			assertEquals(" I am listening to album Dil Ki Baatein", text(form, R.id.subjectText));
			String body = text(form, R.id.editTextMessage);
			assertTrue(body.startsWith("I am listening to album Dil Ki Baatein via Desi Music"));

			send(form, "please enter emailid.");
			// With an empty To box nothing reaches the server.
			assertEquals(0, smtp.getReceivedMessages().length);

			((TextView) form.findViewById(R.id.editTextTo)).setText("friend@mail.example");
			((TextView) form.findViewById(R.id.editTextCc)).setText("cc1@mail.example,cc2@mail.example");
			((TextView) form.findViewById(R.id.editTextBcc)).setText("bcc@mail.example");
			send(form, "Email sent successfully.");
			assertTrue(form.isFinishing());
			MimeMessage[] got = smtp.getReceivedMessages();
			// GreenMail keeps one copy per recipient: one To, two Cc and one Bcc address give 1 +
			// 2 + 1 = 4.
			assertEquals(4, got.length);
			assertEquals("listener@gmail.example", got[0].getFrom()[0].toString());
			assertEquals("friend@mail.example", got[0].getRecipients(Message.RecipientType.TO)[0].toString());
			assertEquals(2, got[0].getRecipients(Message.RecipientType.CC).length);
			// Bcc recipients get a copy, but their addresses are not written into the headers, so
			// this header reads as null.
			assertEquals(null, got[0].getRecipients(Message.RecipientType.BCC));
			assertEquals("I am listening to album Dil Ki Baatein", got[0].getSubject().trim());
			// SMTP delivers the body with CRLF line ends, which are turned into \n before
			// comparing with the text read from the form.
			assertEquals(body, got[0].getContent().toString().replace("\r\n", "\n"));
		} finally {
			smtp.stop();
		}
	}

	/**
	 * Reads the current text of a field; the id must name a TextView in EmailSend's layout.
	 */
	static String text(EmailSend form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	/** Send runs on its own thread and reports on the main one: settles until its toast shows. */
	static void send(EmailSend form, String toast) {
		form.findViewById(R.id.buttonSend).performClick();
		// Matches only a custom toast showing this text in its textToShow view.
		await(() -> ShadowToast.showedCustomToast(toast, R.id.textToShow));
	}
}
