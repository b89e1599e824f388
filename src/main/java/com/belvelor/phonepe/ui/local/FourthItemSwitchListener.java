/*
 * Sends each flip of the mobile data switch to a confirmation dialog on the activity. That
 * dialog's buttons then either open settings or put the switch back.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.ui.view.SwitchChangeListener;

/**
 * The fourth option's switch asks before anything changes: "turn off" when flipped off, "open
 * the settings" when flipped back on.
 */
final class FourthItemSwitchListener implements SwitchChangeListener {
	final RadioDetectiveActivity activity;

	FourthItemSwitchListener(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void onSwitchChanged(boolean on) {
		// Turning the switch on uses the fourth dialog; turning it off uses the second.
		if (on) {
			RadioDetectiveActivity.showFourthConfirmDialog(activity);
		} else {
			RadioDetectiveActivity.showSecondConfirmDialog(activity);
		}
	}
}
