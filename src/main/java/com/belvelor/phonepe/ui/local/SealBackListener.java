/*
 * Back button of the seal test. It calls stopRunning before finish; SealTimeoutTask returns at
 * once when activity.running is false.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

/** Leaves; a pending timeout then gives no result. */
final class SealBackListener implements View.OnClickListener {
	final TestSealActivity activity;

	SealBackListener(TestSealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TestSealActivity.stopRunning(activity);
		activity.finish();
	}
}
