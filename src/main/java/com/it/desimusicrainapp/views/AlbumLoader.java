package com.it.desimusicrainapp.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it.desimusicrainapp.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * Loading overlay of the album screen, shown while an album's songs load for the first time: the
 * album art and name (the album overlay's layout, without its footer and close button) with a
 * spinning progress indicator. The caller adds it to and removes it from its layout.
 */
public class AlbumLoader extends RelativeLayout {

	private Activity context;
	private String albumImageUrl;
	private String albumName;
	private Animation in, out;

	public AlbumLoader(Activity context, String albumImageUrl, String albumName) {
		super(context);
		this.context = context;
		this.albumImageUrl = albumImageUrl;
		this.albumName = albumName;
		initView();
	}

	private void initView() {
		in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

		View view = LayoutInflater.from(context).inflate(R.layout.album_imageviewer, null);
		addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Nothing to go to or close while loading
		view.findViewById(R.id.bottom_footer).setVisibility(View.GONE);
		view.findViewById(R.id.closeAlbumImageView).setVisibility(View.GONE);

		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progress, params);

		// Takes the taps while shown, so the half-built screen beneath gets none
		setClickable(true);

		UrlImageViewHelper.setUrlDrawable((ImageView) view.findViewById(R.id.albumLargeImg), albumImageUrl,
				R.drawable.noimageavailable);
		((TextView) view.findViewById(R.id.albumTitleText)).setText(albumName);
	}

	public void show() {
		startAnimation(in);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		startAnimation(out);
		setVisibility(View.GONE);
	}
}
