/*
 * Ends the touch screen test. It hides the drawing container, leaves fullscreen, checks the touch
 * view's bitmap and shows a verdict in the content view.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.view.WindowManager;

import com.belvelor.phonepe.R;

/** No touch for 2 s: hides the canvas and shows whether any pixel was left untouched. */
final class ScreenHideTask implements Runnable {
	final TestTouchScreenActivity activity;

	ScreenHideTask(TestTouchScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.container.setVisibility(View.GONE);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// hasBlankPixel decides the verdict. True shows the bad image with touch_blank; false
		// shows the good image with touch_pass.
		boolean blank = TestTouchScreenActivity.hasBlankPixel(activity, activity.touchView.bitmap);
		activity.statusImage.setImageResource(blank ? R.drawable.screen_result_bad : R.drawable.screen_result_good);
		activity.statusText.setText(blank ? R.string.touch_blank : R.string.touch_pass);
		activity.contentView.setVisibility(View.VISIBLE);
	}
}
