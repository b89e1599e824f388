/*
 * Runs at the end of the detect screen's shrink animation and starts one scan. It shows the top
 * and bottom images, loops the scan sound, starts the detector view's scan, registers the HAL
 * listener and posts scanTask.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.animation.Animation;

import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.media.AudioHelper;

/**
 * When the scene has shrunk onto the phone, the scan starts with its sound, the HAL manager is
 * heard for a GPS fix and the appraisal is sent a second later. Not while a result is still shown (continue slides the scene back).
 */
final class ShrinkAnimListener implements Animation.AnimationListener {
	final DetectActivity activity;

	ShrinkAnimListener(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// When the screen is stopped or the result panel is up, nothing starts. This keeps a
		// second looping sound and a duplicate HAL listener from being added.
		if (activity.stopped || activity.bottomPanel.getVisibility() == View.VISIBLE) {
			return;
		}
		activity.topImage.setVisibility(View.VISIBLE);
		activity.bottomImage.setVisibility(View.VISIBLE);
		activity.soundStreamId = AudioHelper.playSound(activity.soundPool, activity.soundId, true);
		activity.detectorView.scan();
		AppServices.getInstance().getHalManager().addListener(activity.halListener);
		// scanTask runs 1000 ms after this point on the UI handler.
		activity.uiHandler.postDelayed(activity.scanTask, 1000);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
