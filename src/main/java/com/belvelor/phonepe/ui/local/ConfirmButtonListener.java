/*
 * Dismisses the activity's dialog and commits isTested as true to its preferences. It then starts
 * TestAutoActivity with request code 1, which comes back through onActivityResult.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Intent;
import android.view.View;

/**
 * The confirm popup's button: remembers that the user has seen it and starts the automatic test.
 */
final class ConfirmButtonListener implements View.OnClickListener {
	final TestActivity activity;

	ConfirmButtonListener(TestActivity outer) {
		activity = outer;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.prefs.edit().putBoolean("isTested", true).commit();
		activity.startActivityForResult(new Intent(activity, TestAutoActivity.class), 1);
	}
}
