/*
 * Binds a list of YoutubeItems to list rows. getView inflates R.layout.item only when it gets no
 * recycled row, keeps the row's three views in a ViewHolder set as the row's tag, and fills them
 * from the item at that position. The list is kept by reference, not copied, so a change to it
 * shows only after the owner calls notifyDataSetChanged.
 */
package com.it.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.it.desimusicrainapp.ImageLoader1;
import com.it.desimusicrainapp.R;
import com.it.desimusicrainapp.YoutubeItems;

/**
 * Rows of a YouTube search result: thumbnail, title, and uploader with date. Row i is video i of
 * the list, in the order YoutubeListingPage keeps its ids and titles.
 */
public class YouTubeAdapter extends BaseAdapter {

	private ArrayList<YoutubeItems> items;
	private LayoutInflater inflater;
	private ImageLoader1 imageLoader;

	public YouTubeAdapter(Activity activity, ArrayList<YoutubeItems> items) {
		this.items = items;
		inflater = activity.getLayoutInflater();
		imageLoader = ImageLoader1.getInstance(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows a row's place and changes whenever the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item, parent, false);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.uploaded = (TextView) convertView.findViewById(R.id.textsub);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		YoutubeItems item = items.get(position);
		holder.title.setText(item.getTitle());
		// Author and date are joined with ", " only when both have text. Author "abc" and date "3
		// weeks ago" give "abc, 3 weeks ago". A null author gives the date alone, and a null or
		// empty date gives the author alone. Neither gives "", which also clears the old text of a
		// recycled row.
		StringBuilder uploaded = new StringBuilder();
		if (item.getAuthor() != null)
			uploaded.append(item.getAuthor());
		if (item.getDate() != null && item.getDate().length() > 0)
			uploaded.append(uploaded.length() > 0 ? ", " : "").append(item.getDate());
		holder.uploaded.setText(uploaded.toString());
		imageLoader.DisplayImage(item.getThumbnailUrl(), holder.thumbnail);
		return convertView;
	}

	private static class ViewHolder {
		ImageView thumbnail;
		TextView title;
		TextView uploaded;
	}
}
