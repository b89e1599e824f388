/*
 * OK button of the dialog shown when the fourth switch is turned on. It opens the system data
 * roaming settings screen and leaves the switch as flipped.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Apps can't switch this radio themselves: OK opens the mobile network settings.
 */
final class FourthConfirmOkListener implements DialogInterface.OnClickListener {
	final RadioDetectiveActivity activity;

	FourthConfirmOkListener(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
	}
}
