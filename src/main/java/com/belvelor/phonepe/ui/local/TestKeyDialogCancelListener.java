/*
 * Cancel button of the key test's exit dialog. It dismisses the dialog and calls showStep, the
 * same path the back key takes on that dialog.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/** Goes on with the test: the step whose time is up gives way to the next. */
final class TestKeyDialogCancelListener implements DialogInterface.OnClickListener {
	final TestKeyActivity activity;

	TestKeyDialogCancelListener(TestKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showStep();
	}
}
