package com.it.rotate;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * This class listens for the end of the first half of the animation. It then
 * posts a new action that swaps the views.
 *
 */
public final class DisplayNextView implements Animation.AnimationListener {
	
    private boolean mCurrentView;
    RelativeLayout relout1,relout2;
    
    public DisplayNextView(boolean currentView,RelativeLayout rl1, RelativeLayout rl2) {
        mCurrentView = currentView;
        relout1 = rl1;
        relout2 = rl2;
    }

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		relout1.post(new SwapViews(mCurrentView,relout1,relout2));
	}

	public void onAnimationRepeat(Animation animation) {
	
	}
}
