/*
 * Positive button of the location prompt. It launches the system location source settings for a
 * result with request code 2, which must match the code the activity checks in onActivityResult.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the location settings; onActivityResult (request 2) starts the scan on return. */
final class PromptDialogOkListener implements DialogInterface.OnClickListener {
	final MaintenanceAddressActivity activity;

	PromptDialogOkListener(MaintenanceAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2);
	}
}
