/*
 * Start button of the seal test. It calls the same startTest used by the face-down sensor and the
 * retry dialog.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

final class SealStartClick implements View.OnClickListener {
	final TestSealActivity activity;

	SealStartClick(TestSealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TestSealActivity.startTest(activity);
	}
}
