/*
 * ScreenCallback for TestScreenActivity: on finish it fills the result through showResult and
 * swaps the colour view for the result panel.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.WindowManager;

import com.belvelor.phonepe.ui.view.ScreenCallback;

/** All colours seen: leaves full screen and shows what was marked. */
final class TestScreenCallback implements ScreenCallback {
	final TestScreenActivity activity;

	TestScreenCallback(TestScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		// Full screen is dropped first, so the result is shown with the status bar back.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Filled before the panel is made visible.
		TestScreenActivity.showResult(activity);
		activity.firstScreenView.setVisibility(View.GONE);
		activity.resultPanel.setVisibility(View.VISIBLE);
	}
}
