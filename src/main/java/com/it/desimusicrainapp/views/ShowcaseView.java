package com.it.desimusicrainapp.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

/**
 * A coach mark: a full-screen overlay that dims the screen except a circle around a target view and
 * shows a title and a detail text beside it. Touches inside the circle always reach the target.
 */
public class ShowcaseView extends View {

	/**
	 * hideOnClickOutside: a touch outside the circle hides the overlay. block: touches outside the
	 * circle stop at the overlay; when false they pass through to the views beneath.
	 */
	public static class ConfigOptions {
		public boolean hideOnClickOutside = false;
		public boolean block = true;
	}

	private ConfigOptions options = new ConfigOptions();
	private View target;
	private String title = "";
	private String detail = "";
	// Only show() makes it true, so an overlay that was never inserted counts as hidden
	private boolean isShowing = false;

	private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint detailPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	// Where the circle is, worked out on each draw from the target's place in the window
	private float circleX, circleY, circleRadius = 0;

	public ShowcaseView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextSize(22 * density);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
		detailPaint.setColor(Color.WHITE);
		detailPaint.setTextSize(16 * density);
	}

	/**
	 * Adds an overlay pointing at target to the activity's window, hidden until show() is called.
	 */
	public static ShowcaseView insertShowcaseView(View target, Activity activity, String title, String detail,
			ConfigOptions options) {
		ShowcaseView showcaseView = new ShowcaseView(activity);
		if (options != null)
			showcaseView.options = options;
		showcaseView.target = target;
		showcaseView.title = title == null ? "" : title;
		showcaseView.detail = detail == null ? "" : detail;
		showcaseView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(showcaseView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return showcaseView;
	}

	public void show() {
		isShowing = true;
		setVisibility(View.VISIBLE);
		startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
	}

	public void hide() {
		if (isShowing && getParent() != null)
			startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
		isShowing = false;
		setVisibility(View.GONE);
	}

	public boolean isShowCaseHidden() {
		return !isShowing;
	}

	private void locateTarget() {
		circleRadius = 0;
		if (target == null || target.getWidth() == 0 || target.getHeight() == 0)
			return;
		int[] targetPos = new int[2];
		int[] ownPos = new int[2];
		target.getLocationInWindow(targetPos);
		getLocationInWindow(ownPos);
		circleX = targetPos[0] - ownPos[0] + target.getWidth() / 2f;
		circleY = targetPos[1] - ownPos[1] + target.getHeight() / 2f;
		circleRadius = Math.max(target.getWidth(), target.getHeight()) / 2f + 16 * density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		locateTarget();
		int width = getWidth();
		int height = getHeight();

		// Dim everything, then clear the circle, in a layer of its own so the clearing shows
		int saved = canvas.saveLayer(0, 0, width, height, null);
		canvas.drawColor(Color.argb(190, 0, 0, 0));
		if (circleRadius > 0)
			canvas.drawCircle(circleX, circleY, circleRadius, eraser);
		canvas.restoreToCount(saved);

		// The texts go below the circle when it is in the upper half, otherwise above it
		int margin = (int) (24 * density);
		int textWidth = Math.max(1, width - 2 * margin);
		StaticLayout titleLayout = new StaticLayout(title, titlePaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f,
				false);
		StaticLayout detailLayout = new StaticLayout(detail, detailPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1f,
				0f, false);
		int textHeight = titleLayout.getHeight() + margin / 2 + detailLayout.getHeight();
		float top;
		if (circleRadius <= 0)
			top = (height - textHeight) / 2f;
		else if (circleY < height / 2f)
			top = circleY + circleRadius + margin;
		else
			top = circleY - circleRadius - margin - textHeight;

		canvas.save();
		canvas.translate(margin, top);
		titleLayout.draw(canvas);
		canvas.translate(0, titleLayout.getHeight() + margin / 2);
		detailLayout.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - circleX;
		float dy = event.getY() - circleY;
		boolean insideCircle = circleRadius > 0 && dx * dx + dy * dy <= circleRadius * circleRadius;
		if (insideCircle)
			return false;
		if (options.hideOnClickOutside && event.getAction() == MotionEvent.ACTION_DOWN)
			hide();
		return options.block;
	}
}
