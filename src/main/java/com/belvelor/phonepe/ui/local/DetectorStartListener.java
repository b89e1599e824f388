/*
 * Each finished sweep starts another through scan, so sweeping repeats until the activity's
 * stopped flag is set.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.ui.view.DetectorView;

/**
 * Keeps the scan sweeping while the appraisal is awaited.
 */
final class DetectorStartListener implements DetectorView.Listener {
	final DetectActivity activity;

	DetectorStartListener(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void onSweepEnd(DetectorView view) {
		if (!activity.stopped) {
			view.scan();
		}
	}
}
