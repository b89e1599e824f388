/*
 * Handles the positive button of the location dialog by opening the system location settings for a
 * result. If the launch throws, it dismisses the dialog and shows a generic error dialog instead.
 */
package com.belvelor.phonepe.ui.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvelor.phonepe.R;

final class GpsSettingsListener implements DialogInterface.OnClickListener {
	final HardwareCheckPage owner;

	GpsSettingsListener(HardwareCheckPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Request code 2 is the value HardwareCheckPage.onActivityResult matches to reset GPS
			// when the user returns.
			Intent gpsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			((Activity) this.owner.context).startActivityForResult(gpsIntent, 2);
		} catch (Exception ex) {
			// The catch also covers the Activity cast failing when the page context is not an
			// Activity, besides the settings screen failing to start.
			dialog.dismiss();
			// show a fail dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setTitle(R.string.label_default_error_title).setMessage(R.string.message_default_error)
					.setNegativeButton(R.string.label_cancel, new SettingsFailCancel(this)).create().show();
		}
	}
}
