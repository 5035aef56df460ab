package com.it.desimusicrainapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The slide-out menu holder: a HorizontalScrollView whose one child is a horizontal row of the
 * given views (the menu, then the screen). It is moved only by smoothScrollTo from the slide
 * button, never by finger drags, so CommonSlide's menuOut flag always matches what shows.
 */
public class FacebookSlideView extends HorizontalScrollView {

	/**
	 * Asked once, on the first layout, for the size of each child; see CommonSlide.SizeCallbackForMenu.
	 */
	public interface SizeCallback {
		void onGlobalLayout();

		void getViewSize(int idx, int w, int h, int[] dims);
	}

	private OnGlobalLayoutListener layoutListener;

	public FacebookSlideView(Context context) {
		super(context);
		init();
	}

	public FacebookSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * Puts the children side by side at once (so their views can be found straight away), then on
	 * the first layout sizes child i to the dims the callback gives and, once laid out at that size,
	 * scrolls to the left edge of children[scrollToViewIdx].
	 */
	public void initViews(final View[] children, final int scrollToViewIdx,
			final SizeCallback sizeCallback) {
		final ViewGroup row;
		if (getChildCount() > 0) {
			row = (ViewGroup) getChildAt(0);
		} else {
			LinearLayout linear = new LinearLayout(getContext());
			linear.setOrientation(LinearLayout.HORIZONTAL);
			addView(linear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			row = linear;
		}
		for (int i = 0; i < children.length; i++) {
			// hidden until sized, so the screen does not show at its unsized width first
			children[i].setVisibility(View.INVISIBLE);
			row.addView(children[i]);
		}

		removeCallback();
		layoutListener = new OnGlobalLayoutListener() {
			boolean sized = false;
			int scrollToX = 0;

			@Override
			public void onGlobalLayout() {
				if (!sized) {
					sized = true;
					sizeCallback.onGlobalLayout();
					int w = getMeasuredWidth();
					int h = getMeasuredHeight();
					int[] dims = new int[2];
					for (int i = 0; i < children.length; i++) {
						sizeCallback.getViewSize(i, w, h, dims);
						children[i].setLayoutParams(new LinearLayout.LayoutParams(dims[0], dims[1]));
						children[i].setVisibility(View.VISIBLE);
						if (i < scrollToViewIdx) {
							scrollToX += dims[0];
						}
					}
					// the scroll waits for the layout at the new sizes: scrollTo is clamped
					// to the laid-out width
					row.requestLayout();
				} else {
					removeCallback();
					scrollTo(scrollToX, 0);
				}
			}
		};
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * Drops the pending layout listener, so nothing touches the views of a destroyed screen.
	 */
	public void removeCallback() {
		if (layoutListener != null) {
			getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			layoutListener = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
