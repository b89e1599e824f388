/*
 * Done button of the multi-touch test.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

import com.belvelor.phonepe.data.DataManager;

/** Done: stops counting, stores the count and shows it as the result. */
final class TestMultiTouchClickListener implements View.OnClickListener {
	final TestMultiTouchActivity activity;

	TestMultiTouchClickListener(TestMultiTouchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// deactivate runs first, so the stored touchCount is taken after counting stops. The touch
		// and button panels hide before the result panel appears.
		TestMultiTouchActivity.deactivate(activity);
		DataManager.getInstance().getHalData().setMultiTouchCount(activity.touchCount);
		activity.touchPanel.setVisibility(View.GONE);
		activity.doneButtonPanel.setVisibility(View.GONE);
		activity.resultPanel.setVisibility(View.VISIBLE);
	}
}
