/*
 * Runnable on the detect screen that shows the genuine verdict and brings the bottom panel up from
 * below.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Shows the genuine verdict and slides the result panel in.
 */
final class GenuineResultTask implements Runnable {
	final DetectActivity activity;

	GenuineResultTask(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.detectorView.showResult(true);
		activity.bottomPanel.setVisibility(View.VISIBLE);
		// The animation starts one panel height below the panel's place and ends at 0 after 500
		// ms. For a 300 px panel, the y offset runs from 300 to 0.
		TranslateAnimation slideIn = new TranslateAnimation(0, 0, activity.bottomPanel.getHeight(), 0);
		slideIn.setDuration(500);
		activity.bottomPanel.startAnimation(slideIn);
	}
}
