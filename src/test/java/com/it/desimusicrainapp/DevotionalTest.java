/*
 * Walks the devotional flow: the home screen's devotional entry, then the god list, a god's
 * albums, and an album's description screen. It also covers the error path, where an unreachable
 * server leads to the no-connection screen.
 */
package com.it.desimusicrainapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.it.commonclass.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gods from the menu, a god's albums, the album screen. */
@RunWith(RobolectricTestRunner.class)
public class DevotionalTest {

	/**
	 * Launches home, taps the devotional entry and returns the god list screen it opened. The
	 * other tests start from here.
	 */
	static MoreDevotionalGodListActivity gods() {
		LatestHomeNew home = Host.launch();
		home.findViewById(R.id.devo_lin).performClick();
		return Host.follow(MoreDevotionalGodListActivity.class);
	}

	/**
	 * The lists sit inside pull-to-refresh wrappers, so the inner ListView is unwrapped for row
	 * lookups and item clicks.
	 */
	static ListView list(android.app.Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	@Test
	public void godThenItsAlbumsThenAlbumScreen() {
		Browse.tap(list(gods(), R.id.list), "Ganesh");
		// The tapped god is the one asked for, with its album count
		assertEquals("Ganesh", StaticCommonClass.getMoreDevotionalSelectedGod());
		assertEquals(1, StaticCommonClass.getTotSizeMoreDevotionalResult());
		GodAlbum albums = Host.follow(GodAlbum.class);
		// The album screen for Ganesh must show exactly one footer.
		assertEquals(1, Host.footersShown(albums));
		assertEquals("Ganesh", ((TextView) albums.findViewById(R.id.textselected)).getText().toString());
		Browse.row(list(albums, R.id.catagoryAlbumlist), "Ganpati Vandana").performClick();
		LatestFilmDescriptionActivity album = Host.follow(LatestFilmDescriptionActivity.class);
		// The album screen is told which album to show and who opened it through the "album_id"
		// and "type" extras.
		assertEquals("7", album.getIntent().getStringExtra("album_id"));
		assertEquals(Utils.INVOKE_GODALBUM, album.getIntent().getStringExtra("type"));
		// a key select on the row opens the album too
		ListView rows = list(albums, R.id.catagoryAlbumlist);
		View row = Browse.row(rows, "Ganpati Vandana");
		// Goes through the list's item-click path instead of the row's own click handler, and must
		// land on the same album.
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		assertEquals("7", Host.follow(LatestFilmDescriptionActivity.class).getIntent().getStringExtra("album_id"));
	}

	@Test
	public void lastGodOfTheListOpensToo() {
		MoreDevotionalGodListActivity gods = gods();
		Browse.tap(list(gods, R.id.list), "Krishna");
		assertEquals("Krishna", StaticCommonClass.getMoreDevotionalSelectedGod());
		// Krishna reports zero albums, yet the album screen still opens.
		assertEquals(0, StaticCommonClass.getTotSizeMoreDevotionalResult());
		Host.follow(GodAlbum.class);
	}

	@Test
	public void unreachableServerOpensTheNoConnectionScreen() {
		LatestHomeNew home = Host.launch();
		String server = Common.SERVER;
		// Port 1 on loopback refuses connections, so the god list's request fails at once. The
		// finally block puts the shared static back so that later tests reach the real server.
		Common.SERVER = "http://127.0.0.1:1";
		try {
			home.findViewById(R.id.devo_lin).performClick();
			Host.follow(MoreDevotionalGodListActivity.class);
			Host.follow(InternetActivity.class);
		} finally {
			Common.SERVER = server;
		}
	}
}
