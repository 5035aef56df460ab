package com.it.desimusicrainapp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of an image, a title and a description (radio channels, devotional gods). Row i shows
 * element i of the three arrays, so positions match the listing the arrays were built from.
 */
public class LazyAdapterNew extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private String[] title;
	private String[] description;
	private LayoutInflater inflater;
	public ImageLoader imageLoader;

	public LazyAdapterNew(Activity a, String[] d, String[] t, String[] desc) {
		activity = a;
		data = d;
		title = t;
		description = desc;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.item, parent, false);

		TextView text = (TextView) vi.findViewById(R.id.text);
		TextView textsub = (TextView) vi.findViewById(R.id.textsub);
		ImageView image = (ImageView) vi.findViewById(R.id.image);

		text.setText(textAt(title, position));
		textsub.setText(textAt(description, position));
		imageLoader.DisplayImage(data[position], image);
		return vi;
	}

	// The description arrays are fixed per language and may be shorter than the listing
	private String textAt(String[] texts, int position) {
		if (texts == null || position >= texts.length || texts[position] == null)
			return "";
		return texts[position];
	}
}
