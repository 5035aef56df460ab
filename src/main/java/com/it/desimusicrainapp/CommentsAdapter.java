/*
 * Turns each comment map into a recycled list row, reusing views through a ViewHolder kept as the
 * row's tag. Taps on a row's picture or name go to showOverlay, which fills one overlay view
 * shared by all rows. A key missing from a map comes back null from HashMap.get and is passed on
 * as null to the row's views, and to the overlay for name and profile_url.
 */
package com.it.desimusicrainapp;

import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it.desimusicrainapp.views.CommentOverlayView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * Rows of CommentActivity's list: the commenter's picture and name, the comment and its date, from
 * maps with the keys "name", "comment", "date" and "profile_url". Tapping a picture or name shows
 * the commenter in a CommentOverlayView over the screen's parent layout.
 */
public class CommentsAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * May be null; showOverlay then returns at once, so taps on a picture or name do nothing.
	 */
	private RelativeLayout parent;
	private LayoutInflater inflater;
	// Made on the first tap and reused for later ones
	private CommentOverlayView overlay;

	public CommentsAdapter(Activity activity, ArrayList<HashMap<String, String>> data, RelativeLayout parent) {
		this.activity = activity;
		this.data = data;
		this.parent = parent;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_row, viewGroup, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.comment_user_img);
			holder.name = (TextView) convertView.findViewById(R.id.comment_user_name);
			holder.comment = (TextView) convertView.findViewById(R.id.comment_text);
			holder.date = (TextView) convertView.findViewById(R.id.comment_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, String> map = data.get(position);
		final String name = map.get("name");
		final String profileUrl = map.get("profile_url");
		holder.name.setText(name);
		holder.comment.setText(map.get("comment"));
		holder.date.setText(map.get("date"));
		// R.drawable.noimageavailable shows until the picture loads, or stays if it cannot be
		// loaded.
		UrlImageViewHelper.setUrlDrawable(holder.image, profileUrl, R.drawable.noimageavailable);

		// Built on every bind from this row's name and profileUrl, so a recycled row gets new
		// listeners and a tap never shows the commenter the row held before.
		OnClickListener showCommenter = new OnClickListener() {
			@Override
			public void onClick(View v) {
				showOverlay(name, profileUrl);
			}
		};
		holder.image.setOnClickListener(showCommenter);
		holder.name.setOnClickListener(showCommenter);
		return convertView;
	}

	private void showOverlay(String name, String profileUrl) {
		if (parent == null)
			return;
		// Made and added to parent at full size on the first tap only. Parent therefore holds at
		// most one overlay from this adapter, and later taps just refill it.
		if (overlay == null) {
			overlay = new CommentOverlayView(activity);
			parent.addView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		// Moves the overlay to the end of parent's children, so it is drawn over anything added to
		// parent after it.
		overlay.bringToFront();
		overlay.setUsername(name);
		overlay.setProfile_link(profileUrl);
		overlay.setupOverlay();
	}

	private static class ViewHolder {
		ImageView image;
		TextView name;
		TextView comment;
		TextView date;
	}
}
