/*
 * Back button in the torch test header. It finishes the activity without setting partResultCode
 * and without touching the torch.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

final class HeaderBackListener implements View.OnClickListener {
	final TestFlashActivity activity;

	HeaderBackListener(TestFlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
