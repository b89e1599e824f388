/*
 * Cancel button of the dialog shown when the mobile data switch is turned off. Setting the switch
 * on again undoes the flip on screen.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/**
 * Cancel puts the switch back.
 */
final class SecondConfirmCancelListener implements DialogInterface.OnClickListener {
	final RadioDetectiveActivity activity;

	SecondConfirmCancelListener(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mobileDataSwitch.setOn(true);
	}
}
