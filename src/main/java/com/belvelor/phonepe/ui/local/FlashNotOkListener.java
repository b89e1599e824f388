/*
 * Failure answer of the torch test. It sets the activity's partResultCode, makes sure the torch is
 * off, clears the part and then finishes the activity.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

/** The torch did not light: records 1, turns it off and leaves. */
final class FlashNotOkListener implements View.OnClickListener {
	final TestFlashActivity activity;

	FlashNotOkListener(TestFlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.partResultCode = 1;
		// flashPart may be null when no torch part was obtained, and turnOff is only tried while
		// the part reports being on.
		if (activity.flashPart != null && activity.flashPart.isOn()) {
			activity.flashPart.turnOff();
		}
		TestFlashActivity.clearFlashPart(activity);
		activity.finish();
	}
}
