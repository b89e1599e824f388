/*
 * Back button of the multi-touch test. It finishes without deactivating and without storing the
 * touch count.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

final class TestMultiTouchBackListener implements View.OnClickListener {
	final TestMultiTouchActivity activity;

	TestMultiTouchBackListener(TestMultiTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
