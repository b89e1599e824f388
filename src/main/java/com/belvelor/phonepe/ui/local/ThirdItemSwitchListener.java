/*
 * Sends a flip of RadioDetectiveActivity's third switch to one of the activity's static dialog
 * helpers, chosen by the switch's new state.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.ui.view.SwitchChangeListener;

/**
 * The third option's switch asks before anything changes: "turn off" when flipped off, "open
 * the settings" when flipped back on.
 */
final class ThirdItemSwitchListener implements SwitchChangeListener {
	final RadioDetectiveActivity activity;

	ThirdItemSwitchListener(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void onSwitchChanged(boolean on) {
		// Both branches only open a dialog. Any real change waits for the user's answer there.
		if (on) {
			RadioDetectiveActivity.showThirdConfirmDialog(activity);
		} else {
			RadioDetectiveActivity.showFirstConfirmDialog(activity);
		}
	}
}
