/*
 * Presses TestProxActivity's start button from code through performClick, so the same listener
 * runs as for a tap.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

/** Starts the test by itself if the start button was not pressed first. */
final class TestProxStartTask implements Runnable {
	final TestProxActivity activity;

	TestProxStartTask(TestProxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The start listener hides the button, so its visibility tells whether the test has
		// already begun.
		if (activity.startButton.getVisibility() == View.VISIBLE) {
			activity.startButton.performClick();
		}
	}
}
