/*
 * Button handler that dismisses its dialog and does nothing more. The listener passed to the
 * constructor is kept in a field.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/**
 * Closes the error dialog shown when the location settings could not be opened.
 */
final class SettingsFailCancel implements DialogInterface.OnClickListener {
	final GpsSettingsListener listener;

	SettingsFailCancel(GpsSettingsListener outer) {
		listener = outer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
