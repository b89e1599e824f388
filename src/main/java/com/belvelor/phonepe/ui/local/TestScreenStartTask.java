/*
 * Reveals TestScreenActivity's intro panel and runs the seal_fade animation on its screen image.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.belvelor.phonepe.R;

/** Fades the intro in. */
final class TestScreenStartTask implements Runnable {
	final TestScreenActivity activity;

	TestScreenStartTask(TestScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.introPanel.setVisibility(View.VISIBLE);
		// The animation is loaded from the resource on every run, so repeated runs never share one
		// Animation object.
		activity.screenImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.seal_fade));
	}
}
