/*
 * Does not call scan again, so the current sweep ends the loop, and its end stops the scan sound
 * by the activity's stream id.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.media.AudioHelper;
import com.belvelor.phonepe.ui.view.DetectorView;

/**
 * Once a result is in, the sweep under way is the last: its end stops the scan sound.
 */
final class DetectorResultListener implements DetectorView.Listener {
	final DetectActivity activity;

	DetectorResultListener(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void onSweepEnd(DetectorView view) {
		AudioHelper.stopSound(activity.soundPool, activity.soundStreamId);
	}
}
