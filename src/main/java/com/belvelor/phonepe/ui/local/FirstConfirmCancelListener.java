/*
 * On cancel, turns the activity's location switch back on, whichever button index arrives; the
 * dialog's own button handling closes it.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/**
 * Cancel puts the switch back.
 */
final class FirstConfirmCancelListener implements DialogInterface.OnClickListener {
	final RadioDetectiveActivity activity;

	FirstConfirmCancelListener(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.locationSwitch.setOn(true);
	}
}
