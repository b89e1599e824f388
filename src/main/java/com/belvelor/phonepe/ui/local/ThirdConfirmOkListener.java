/*
 * Positive-button handler for a RadioDetectiveActivity dialog: opens the system location-source
 * settings screen.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Apps can't switch this radio themselves: OK opens the location settings.
 */
final class ThirdConfirmOkListener implements DialogInterface.OnClickListener {
	final RadioDetectiveActivity activity;

	ThirdConfirmOkListener(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The switch is not touched here. Only the settings screen is started, from the activity's
		// own context.
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
