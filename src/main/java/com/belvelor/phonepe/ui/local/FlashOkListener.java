/*
 * Pass answer of the torch test. It mirrors the failure handler except that partResultCode becomes
 * 0.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

/** The torch lit: records 0, turns it off and leaves. */
final class FlashOkListener implements View.OnClickListener {
	final TestFlashActivity activity;

	FlashOkListener(TestFlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.partResultCode = 0;
		if (activity.flashPart != null && activity.flashPart.isOn()) {
			activity.flashPart.turnOff();
		}
		// The torch is turned off while the part is still reachable, before clearFlashPart runs.
		TestFlashActivity.clearFlashPart(activity);
		activity.finish();
	}
}
