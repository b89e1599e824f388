/*
 * Countdown callback of the key test. It does nothing once the activity is finishing.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.ui.overlay.CountdownTimer;

/** One second of the step is over; when the time is up the user is asked whether to stop. */
final class TestKeyCountdownListener implements CountdownTimer.OnFinishListener {
	final TestKeyActivity activity;

	TestKeyCountdownListener(TestKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		if (activity.isFinishing()) {
			return;
		}
		// tickCount is decremented before the comparison. Starting from 2, it becomes 1 and then 0
		// (a step is shown each time), and then -1, which opens the exit dialog.
		if (--activity.tickCount < 0) {
			TestKeyActivity.showExitDialog(activity);
		} else {
			activity.showStep();
		}
	}
}
