/*
 * Covers the comments screen for an album and for a playlist against the server, on a 360 by 800
 * dp screen. hint finds the ShowcaseView coach mark in a screen's decor view. post types a comment
 * into the dialog opened by "+" and posts it. back finishes the comments screen, then passes its
 * result code and intent to the calling screen through receiveResult. The tests make a fresh user
 * with MyTunesTest helpers and log in, so each starts from no comments. The reload flags are
 * cleared before Back, so a true value afterwards shows that this return set them.
 */
package com.it.desimusicrainapp;

import static com.it.desimusicrainapp.MyTunesTest.api;
import static com.it.desimusicrainapp.MyTunesTest.click;
import static com.it.desimusicrainapp.MyTunesTest.row;
import static com.it.desimusicrainapp.MyTunesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.it.desimusicrainapp.system.MyTunePref;
import com.it.desimusicrainapp.views.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The comments of an album or a playlist. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CommentsTest {

	/**
	 * The scan starts at the decor view's last child, so the most recently inserted overlay is
	 * found; null means the screen inserted none.
	 */
	static ShowcaseView hint(Activity a) {
		ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
		for (int i = decor.getChildCount() - 1; i >= 0; i--) {
			if (decor.getChildAt(i) instanceof ShowcaseView) {
				return (ShowcaseView) decor.getChildAt(i);
			}
		}
		return null;
	}

	/** Opens the comment dialog with "+" and posts the text. */
	static void post(CommentActivity comments, String text) {
		comments.findViewById(R.id.comment_add).performClick();
		// The latest dialog is the one "+" just opened, holding the text field and the post
		// button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ed)).setText(text);
		dialog.findViewById(R.id.dialogcommpost).performClick();
		Host.settle();
	}

	/** Back on the comments, and their result handed to the screen that asked for it, as the host does. */
	static void back(CommentActivity comments, Activity caller) {
		comments.findViewById(R.id.back_btn).performClick();
		// The screen must be finishing before its result is handed to the caller, since the result
		// is read from its shadow.
		assertTrue(comments.isFinishing());
		// receiveResult delivers the request intent, result code and result intent to the caller
		// as its activity result.
		shadowOf(caller).receiveResult(comments.getIntent(), shadowOf(comments).getResultCode(),
				shadowOf(comments).getResultIntent());
	}

	// From the start: an album's comments, posted and shown newest first, and the count on Back
	@Test
	public void albumCommentsNewestFirstAndTheCountOnBack() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = MyTunesTest.newUser();
		// Marking album 22 as a favourite for the new user makes it appear in the My Tunes album
		// list.
		api("request_type", "favorite_album", "user_id", uid, "album_id", "22");
		MytuneHome tunes = MyTunesTest.myTunes(MyTunesTest.logIn(home));
		click(tunes, R.id.album_info);
		row(rows(tunes, R.id.mytunehomelistView3), "Onam Nilavu").performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		album.findViewById(R.id.img_comments).performClick();
		CommentActivity comments = Host.follow(CommentActivity.class);
		assertEquals("Onam Nilavu", ((TextView) comments.findViewById(R.id.albumNameTxt)).getText().toString());

		// no comments yet: the hint points at "+"
		ShowcaseView hint = hint(comments);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// The title field is private, so it is read by reflection.
		assertEquals("No Comments!", ReflectionHelpers.getField(hint, "title"));

		// an empty comment is refused
		post(comments, "  ");
		// A comment of only spaces is refused with a toast, and the hint is hidden by then.
		assertEquals("Please type you opinion!!", ShadowToast.getTextOfLatestToast());
		assertTrue(hint.isShowCaseHidden());

		post(comments, "Lovely songs");
		post(comments, "Best of Onam");
		String shown = Host.visibleText(rows(comments, R.id.commentlist));
		// The second comment shows above the first, and both are on screen.
		assertTrue(shown.indexOf("Best of Onam") < shown.indexOf("Lovely songs"));
		assertTrue(shown.indexOf("Lovely songs") >= 0);

		// The flag is cleared first, so the true value after Back shows that returning from
		// comments set it.
		MyTunePref.setLatestDetailsAlbumReload(comments, false);
		back(comments, album);
		assertTrue(MyTunePref.doReloadLatestAlbumDetails(album));
		// The album's comment count shows the two posts.
		assertEquals("2", ((TextView) album.findViewById(R.id.commenttxt)).getText().toString());

		// opened again, the comments come from the cache and the count stays
		album.findViewById(R.id.img_comments).performClick();
		comments = Host.follow(CommentActivity.class);
		// Opened a second time, the list still shows the earlier comment, and Back keeps the count
		// at 2.
		assertTrue(Host.visibleText(rows(comments, R.id.commentlist)).contains("Lovely songs"));
		back(comments, album);
		assertEquals("2", ((TextView) album.findViewById(R.id.commenttxt)).getText().toString());
	}

	@Test
	public void playlistCommentsSetTheMyPlaylistReloadFlag() throws Exception {
		LatestHomeNew home = Host.launch();
		String uid = MyTunesTest.newUser();
		SelectPlaylistTest.playlist(uid, "Road trip");
		MytuneHome tunes = MyTunesTest.myTunes(MyTunesTest.logIn(home));
		row(rows(tunes, R.id.mytunehomelistView1), "Road trip").performClick();
		MyTuneSongDetails details = Host.follow(MyTuneSongDetails.class);
		details.findViewById(R.id.myTuneSongDetailimg_comments).performClick();
		Host.settle();
		CommentActivity comments = Host.follow(CommentActivity.class);
		// The playlist path starts the same comments screen, told apart by the "flag" extra.
		assertEquals("playlistComments", comments.getIntent().getStringExtra("flag"));
		post(comments, "Good for driving");
		assertTrue(Host.visibleText(rows(comments, R.id.commentlist)).contains("Good for driving"));

		// As with albums, the playlist reload flag is cleared first so Back alone must set it.
		MyTunePref.setMyPlayListReload(comments, false);
		back(comments, details);
		assertTrue(MyTunePref.doReloadMyPlayList(details));
		// The playlist details screen shows one comment.
		assertEquals("1", ((TextView) details.findViewById(R.id.myTuneSongDetailcommenttxt)).getText().toString());
	}

	@Test
	public void loggedOutThePlusOpensTheLoginGate() {
		LatestFilmDescriptionActivity album = SelectPlaylistTest.album(Host.launch());
		album.findViewById(R.id.img_comments).performClick();
		CommentActivity comments = Host.follow(CommentActivity.class);
		// Without a login, "+" starts the login gate and finishes the comments screen.
		comments.findViewById(R.id.comment_add).performClick();
		Host.follow(MytuneFacebook.class);
		assertTrue(comments.isFinishing());
	}
}
