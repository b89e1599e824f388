/*
 * Attached to the entry animation of the radio screen's result panel. When it ends, contentView is
 * set to GONE, so it takes no space and is no longer drawn behind the panel.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.Animation;

/**
 * The result panel is in: the radar behind it goes.
 */
final class ResultPanelAnimationListener implements Animation.AnimationListener {
	final RadioDetectiveActivity activity;

	ResultPanelAnimationListener(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.contentView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
