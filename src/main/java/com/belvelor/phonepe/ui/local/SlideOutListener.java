/*
 * End of the result panel's exit animation on the detect screen. The panel becomes GONE before
 * slideBack, and ShrinkAnimListener skips the scan while the panel is VISIBLE.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.Animation;

/**
 * The result panel is gone: the scene slides back for another run.
 */
final class SlideOutListener implements Animation.AnimationListener {
	final DetectActivity activity;

	SlideOutListener(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomPanel.setVisibility(View.GONE);
		DetectActivity.slideBack(activity);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
