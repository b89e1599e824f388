/*
 * Bound to the key test's result animation. When it ends, the instruction panel is set to GONE so
 * it no longer takes space under the results; start and repeat do nothing.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.Animation;

/** The results have slid in: the instructions go. */
final class TestKeyAnimationListener implements Animation.AnimationListener {
	final TestKeyActivity activity;

	TestKeyAnimationListener(TestKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.instructionPanel.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
