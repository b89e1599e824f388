/*
 * The click only dismisses the dialog and leaves the repair screen as it was.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/** Cancel of the repair prompt. */
final class CancelListener implements DialogInterface.OnClickListener {
	final ScreenRepairActivity activity;

	CancelListener(ScreenRepairActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
