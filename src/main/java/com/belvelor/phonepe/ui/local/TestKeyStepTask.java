/*
 * Runnable that only calls showStep on the key test activity, the same call the countdown and
 * dialog handlers make.
 */
package com.belvelor.phonepe.ui.local;

/** Runs when a step's key animation has played: the step's countdown starts. */
final class TestKeyStepTask implements Runnable {
	final TestKeyActivity activity;

	TestKeyStepTask(TestKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showStep();
	}
}
