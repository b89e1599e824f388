/*
 * Closes TestVibrateActivity through finish when clicked.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

final class VibrateBackListener implements View.OnClickListener {
	final TestVibrateActivity activity;

	VibrateBackListener(TestVibrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
