/*
 * Runs as a task posted by DisplayNextView to swap which of two layouts is shown and start a
 * Flip3dAnimation on the one now visible. When mIsFirstView is true it hides relout1 and shows
 * relout2; when false it does the reverse.
 */
package com.it.rotate;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * This class is responsible for swapping the views and start the second half of
 * the animation.
 *
 */
public final class SwapViews implements Runnable {
	
    private boolean mIsFirstView;
    RelativeLayout relout1,relout2;
    public SwapViews(boolean isFirstView,RelativeLayout rl1, RelativeLayout rl2) {
        mIsFirstView = isFirstView;
        relout1 = rl1;
        relout2 = rl2;
    }

    public void run() {
        // The pivot is half of relout1's width and half of relout2's height, so a 480 by 800
        // layout gives 240, 400.
        final float centerX = relout1.getWidth() / 2.0f;
        final float centerY = relout2.getHeight() / 2.0f;
        Flip3dAnimation rotation;

        if (mIsFirstView) {
        	relout1.setVisibility(View.GONE);
        	relout2.setVisibility(View.VISIBLE);
        	relout2.requestFocus();

            rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
        } else {
        	relout2.setVisibility(View.GONE);
        	relout1.setVisibility(View.VISIBLE);
        	relout1.requestFocus();

            rotation = new Flip3dAnimation(90, 0, centerX, centerY);
        }

        // The animation runs for 500 ms and slows toward its end. Fill-after keeps the view in the
        // animation's final state instead of snapping back.
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());

        if (mIsFirstView) {
        	relout2.startAnimation(rotation);
        } else {
        	relout1.startAnimation(rotation);
        }
    }
}
