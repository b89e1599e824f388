/*
 * Button of the retry dialog. It calls startTest again, the same entry point as the start button
 * and the face-down sensor.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/** Retry. */
final class SealDialogClick implements DialogInterface.OnClickListener {
	final TestSealActivity activity;

	SealDialogClick(TestSealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TestSealActivity.startTest(activity);
	}
}
