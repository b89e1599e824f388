/*
 * Negative button of the location prompt on the shops screen. It finishes the activity instead of
 * carrying on without a location.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/** Location stays off: no shops can be found, so leave. */
final class PromptDialogCancelListener implements DialogInterface.OnClickListener {
	final MaintenanceAddressActivity activity;

	PromptDialogCancelListener(MaintenanceAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
