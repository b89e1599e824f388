/*
 * After the fade-out ends, sets the centre image to INVISIBLE, which keeps its layout space, and
 * shows the detect button again. Nothing happens at the start, so the image stays visible for the
 * whole fade.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.Animation;

import com.belvelor.phonepe.R;

/**
 * The scanner's centre has faded out: the detect button is back for another run.
 */
final class FadeOutListener implements Animation.AnimationListener {
	final DetectActivity activity;

	FadeOutListener(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.centerImage.setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.detect_button).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
