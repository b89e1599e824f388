/*
 * Makes the activity's centre image visible as the fade-in begins, so the animation shows from its
 * first frame. The end and repeat callbacks do nothing.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.Animation;

/**
 * The scanner's centre shows as it fades in.
 */
final class FadeInListener implements Animation.AnimationListener {
	final DetectActivity activity;

	FadeInListener(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.centerImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
