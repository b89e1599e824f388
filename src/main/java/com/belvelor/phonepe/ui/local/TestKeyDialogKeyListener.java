/*
 * Key listener of the key test's exit dialog.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the dialog answers it as cancel would, so the test goes on. */
final class TestKeyDialogKeyListener implements DialogInterface.OnKeyListener {
	final TestKeyActivity activity;

	TestKeyDialogKeyListener(TestKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Back is consumed on both down and up, so the dialog's own back handling does not run. It
		// is acted on only at ACTION_UP, once per press. Other keys return false.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.showStep();
		}
		return true;
	}
}
