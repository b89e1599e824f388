/*
 * Closes TestProxActivity through finish when clicked, touching no other state.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

final class TestProxBackListener implements View.OnClickListener {
	final TestProxActivity activity;

	TestProxBackListener(TestProxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
