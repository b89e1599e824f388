/*
 * Listens to the seal result animation. Only its end matters: there, stopRunning marks the test
 * over, so a later timeout does nothing.
 */
package com.belvelor.phonepe.ui.local;

import android.view.animation.Animation;

/** The result is in place: the test is over. */
final class SealResultAnimListener implements Animation.AnimationListener {
	final TestSealActivity activity;

	SealResultAnimListener(TestSealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		TestSealActivity.stopRunning(activity);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
