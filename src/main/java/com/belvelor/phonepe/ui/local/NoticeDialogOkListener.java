/*
 * OK button of the notice dialog on the shops screen. Finishing the activity is its only action,
 * so the dialog offers no retry.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/** The shops page could not load: leave. */
final class NoticeDialogOkListener implements DialogInterface.OnClickListener {
	final MaintenanceAddressActivity activity;

	NoticeDialogOkListener(MaintenanceAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
