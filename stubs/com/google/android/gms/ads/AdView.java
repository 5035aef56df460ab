// Stand-in for Google Mobile Ads' AdView: a plain placeholder banner (a thin grey bar); loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private static final int BAR_HEIGHT_DP = 4;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	/** For a layout that names this view. */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdUnitId(String adUnitId) {
		// no ad service: the unit id is not used
	}

	public void setAdSize(AdSize adSize) {
		// the placeholder has one size whatever is asked
	}

	public void loadAd(AdRequest adRequest) {
		// no ad service: nothing is loaded
	}

	public void destroy() {
		// nothing was loaded, so nothing is released
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Full width, a few dp high; a plain View would fill its whole parent.
		int height = (int) (BAR_HEIGHT_DP * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}
}
