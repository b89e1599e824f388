/*
 * Runnable that starts the seal_fade animation on the touch test's preview image, loading the
 * animation from resources on each run.
 */
package com.belvelor.phonepe.ui.local;

import android.view.animation.AnimationUtils;

import com.belvelor.phonepe.R;

/** Fades the preview of the test in. */
final class ScreenInitTask implements Runnable {
	final TestTouchScreenActivity activity;

	ScreenInitTask(TestTouchScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.previewImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.seal_fade));
	}
}
