/*
 * Confirm button of the key test's exit dialog. Finishing the activity is its whole action; no
 * result is set here.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/** Stops the test and leaves. */
final class TestKeyDialogConfirmListener implements DialogInterface.OnClickListener {
	final TestKeyActivity activity;

	TestKeyDialogConfirmListener(TestKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
