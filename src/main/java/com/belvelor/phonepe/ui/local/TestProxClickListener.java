/*
 * Start-button handler for TestProxActivity: swaps the pressed button for the waiting panel.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

/** Start: the screen waits for a near reading. */
final class TestProxClickListener implements View.OnClickListener {
	final TestProxActivity activity;

	TestProxClickListener(TestProxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Hiding the button is also what stops TestProxStartTask from clicking it a second time.
		v.setVisibility(View.GONE);
		activity.waitingPanel.setVisibility(View.VISIBLE);
	}
}
