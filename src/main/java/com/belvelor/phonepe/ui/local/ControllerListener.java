/*
 * When the controller finishes, the activity closes with its result and the current HalData is
 * written back through DataManager, storing what the run recorded.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.ui.overlay.ControllerStateListener;

/**
 * Returns the automatic test's result once every part has been checked, and keeps its time.
 */
final class ControllerListener implements ControllerStateListener {
	final TestAutoActivity activity;

	ControllerListener(TestAutoActivity outer) {
		activity = outer;
	}

	@Override
	public final void onFinished() {
		TestAutoActivity.finishWithResult(activity);
		DataManager.getInstance().saveHalData(DataManager.getInstance().getHalData());
	}
}
