/*
 * Delayed end of the seal test. It is skipped when running is false; otherwise it releases the
 * activity's resources before judging avgValue.
 */
package com.belvelor.phonepe.ui.local;

/** The sound is over: scores the average, or offers a retry when nothing was heard. */
final class SealTimeoutTask implements Runnable {
	final TestSealActivity activity;

	SealTimeoutTask(TestSealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.running) {
			return;
		}
		activity.releaseResources();
		// An average of exactly 0 also goes to the retry dialog.
		if (activity.avgValue <= 0) {
			TestSealActivity.showRetryDialog(activity);
		} else {
			TestSealActivity.showResult(activity);
		}
	}
}
