/*
 * Runnable that finishes one part check on screen. It stops the loading indicator, hides the
 * status icon and stops any playing sound. It then shows a success or fail icon with the matching
 * sound, based on the PartResult for the view's part type and id. Last, it reposts the view's
 * refreshTask after the HalSettings delay.
 */
package com.belvelor.phonepe.ui.view;

import android.view.View;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.hal.HalSettings;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.media.AudioHelper;
import com.belvelor.phonepe.media.DeviceUtils;

final class PartsStateRefresher implements Runnable {
	final PartsStateView view;

	PartsStateRefresher(PartsStateView view) {
		this.view = view;
	}
	@Override
	public void run() {
		view.loading.stop();
		view.statusIcon.setVisibility(View.INVISIBLE);
		if (!DeviceUtils.isAvailable()) {
			// The tip image is only set while the status icon is invisible, so it shows only if
			// other code makes the icon visible again.
			view.statusIcon.setImageResource(R.drawable.connect_tip);
		}
		view.stateIcon.setVisibility(View.VISIBLE);
		// Stream id 0 means nothing is playing. It is reset so the stop runs once.
		if (view.sound.getSoundStreamId() != 0) {
			AudioHelper.stopSound(view.sound.getSoundPool(), view.sound.getSoundStreamId());
			view.sound.setSoundStreamId(0);
		}
		PartResult result = AppServices.getInstance().getPartResult(view.partType, view.partId);
		// Part type 5 resets the shared services only after its result has been read, so this line
		// must stay after the lookup.
		if (view.partType == 5) AppServices.getInstance().reset();
		// A missing result counts as failure; only states 0 and 3 count as success.
		if (result != null && (result.getPartState() == 0 
				|| result.getPartState() == 3)) {
			AudioHelper.playSound(view.sound.getSoundPool(), view.sound.getSuccessSoundId(), false);
			view.stateIcon.setImageResource(R.drawable.state_success);
		} else {
			AudioHelper.playSound(view.sound.getSoundPool(), view.sound.getFailSoundId(), false);
			view.stateIcon.setImageResource(R.drawable.state_fail);
		}
		view.handler.postDelayed(view.refreshTask, HalSettings.getRefreshDelay());
	}
}
