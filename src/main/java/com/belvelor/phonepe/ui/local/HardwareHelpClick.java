/*
 * Opens a plain alert with the speaker help text, built on the page's context. The OK button has a
 * null listener, so pressing it only closes the dialog.
 */
package com.belvelor.phonepe.ui.local;

import android.app.AlertDialog;
import android.view.View;

import com.belvelor.phonepe.R;

/**
 * The speaker row's help button: tells how to judge the speaker test.
 */
final class HardwareHelpClick implements View.OnClickListener {
	final HardwareCheckPage page;

	HardwareHelpClick(HardwareCheckPage outer) {
		page = outer;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(page.context).setMessage(R.string.speaker_help)
				.setPositiveButton(R.string.ok, null).show();
	}
}
