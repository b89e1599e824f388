/*
 * Listens to the slide-in animation of TestScreenActivity. At its start it gives firstScreenView
 * the activity's listener as its callback, and at its end it hides the intro panel.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.Animation;

/** The colour walk starts as its view slides in over the intro, which goes once it is covered. */
final class TestScreenAnimationListener implements Animation.AnimationListener {
	final TestScreenActivity activity;

	TestScreenAnimationListener(TestScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// The callback is attached again each time the animation starts, not once at setup.
		activity.firstScreenView.setCallback(activity.listener);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.introPanel.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
