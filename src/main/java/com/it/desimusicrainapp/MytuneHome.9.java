package com.it.desimusicrainapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the fields and the AsyncTask classes that load and display the user's
 * playlists, favourite playlists and favourite albums, and attach scroll
 * listeners to their lists.
 */
public class MytuneHome extends CommonSlide {

	private PullToRefreshListView list1, list2, list3, list4;
	int page;
	ArrayList<HashMap<String, String>> arraylist;
	MyPlayListAdapter myPlayListAdapter;
	MyFavoritePlayListAdapter myFavoritePlayListAdapter;
	MyFavoriteAlbumAdapter myFavoriteAlbumAdapter;
	ProgressDialog mProgressDialog;
	int size;
	// load more
	private boolean doLoadMyPlaylist, doLoadMyFavPlaylist, doLoadMyFavAlbums;
	// scrolling
	private boolean doScrollMyPlaylist, doScrollMyFavPlaylist, doScrollMyFavAlbums;

	private class MyPlayList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clears the old rows before the new load starts.
			list1.setAdapter(null);
			// page is shared by all three loaders, so each one restarts from the first page.
			page = 1;
			mProgressDialog = new ProgressDialog(MytuneHome.this);
			mProgressDialog.setMessage("Loading my playlist..");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Repeats the fetch for as long as doLoadMyPlaylist stays true, so the loop ends only
			// once that flag becomes false.
			while (doLoadMyPlaylist) {
				fetchCacheData_myPlaylist();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);

			// Only one of the four lists is shown at a time, and list4 is hidden after every load.
			list1.setVisibility(View.VISIBLE);
			list2.setVisibility(View.GONE);
			list3.setVisibility(View.GONE);
			list4.setVisibility(View.GONE);
			if (mProgressDialog != null || mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			// arraylist is shared by the three loaders and holds whatever the last fetch left in
			// it.
			if (arraylist.size() == 0) {
				Utils.showNoFavorites(MytuneHome.this);
			} else {
				myPlayListAdapter = new MyPlayListAdapter(MytuneHome.this,
						arraylist);
				list1.setAdapter(myPlayListAdapter);
				// Pull-to-refresh is turned off; more rows come from the scroll listener instead.
				list1.setMode(PullToRefreshBase.Mode.DISABLED);

				list1.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						// When every row already fits on screen there is nothing to page, so no
						// load starts. Otherwise loading fires when exactly four rows remain below
						// the visible ones, e.g. first 10 + visible 6 = 16 = total 20 - 4.
						if (visibleItemCount == totalItemCount) {

							System.out
									.println("too little items to use a ScrollView!");

						} else if (firstVisibleItem + visibleItemCount == totalItemCount - 4) {

							// load more when four items are left below the visible ones
							System.out.println("end of the line reached!");

							// The flag is set before the paging task starts so that task sees it.
							doScrollMyPlaylist = true;
							new myPlaylistScrolling().execute();
						}

					}

				});
			}
		}

	}

	/**
	 * Same flow as MyPlayList, for the favourite playlists in list2.
	 */
	private class MyFavouratePlayList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			list2.setAdapter(null);
			page = 1;
			mProgressDialog = new ProgressDialog(MytuneHome.this);
			mProgressDialog.setMessage("Loading my favourite playlist..");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Repeats the fetch until doLoadMyFavPlaylist becomes false.
			while (doLoadMyFavPlaylist) {
				fetchCacheData_myfavoritePlaylist();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);

			list1.setVisibility(View.GONE);
			list2.setVisibility(View.VISIBLE);
			list3.setVisibility(View.GONE);
			list4.setVisibility(View.GONE);

			if (mProgressDialog != null || mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			if (arraylist.size() == 0) {
				Utils.showNoFavorites(MytuneHome.this);

			} else {
				myFavoritePlayListAdapter = new MyFavoritePlayListAdapter(
						MytuneHome.this, arraylist);
				list2.setAdapter(myFavoritePlayListAdapter);
				list2.setMode(PullToRefreshBase.Mode.DISABLED);

				list2.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						if (visibleItemCount == totalItemCount) {

							System.out
									.println("too little items to use a ScrollView!");

						} else if (firstVisibleItem + visibleItemCount == totalItemCount - 4) {

							// load more when four items are left below the visible ones
							System.out.println("end of the line reached!");

							doScrollMyFavPlaylist = true;
							new favPlaylistScrolling().execute();
						}

					}

				});
			}
		}

	}

	/**
	 * Same flow as MyPlayList, for the favourite albums in list3.
	 */
	private class MyFavourateAlbum extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			list3.setAdapter(null);

			page = 1;
			mProgressDialog = new ProgressDialog(MytuneHome.this);
			mProgressDialog.setMessage("Loading albums..");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Repeats the fetch until doLoadMyFavAlbums becomes false.
			while (doLoadMyFavAlbums) {
				fetchCacheData_myFaoriteAlbum();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);

			if (mProgressDialog != null || mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			list1.setVisibility(View.GONE);
			list2.setVisibility(View.GONE);
			list3.setVisibility(View.VISIBLE);
			list4.setVisibility(View.GONE);

			if (arraylist.size() == 0) {
				Utils.showNoFavorites(MytuneHome.this);

			} else {
				myFavoriteAlbumAdapter = new MyFavoriteAlbumAdapter(
						MytuneHome.this, arraylist);
				list3.setAdapter(myFavoriteAlbumAdapter);
				list3.setMode(PullToRefreshBase.Mode.DISABLED);

				list3.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						if (visibleItemCount == totalItemCount) {

							System.out
									.println("too little items to use a ScrollView!");

						} else if (firstVisibleItem + visibleItemCount == totalItemCount - 4) {

							// load more when four items are left below the visible ones
							System.out.println("end of the line reached!");

							doScrollMyFavAlbums = true;
							new myFavoriteAlbumScrolling().execute();
						}

					}

				});
			}
		}

	}

}
