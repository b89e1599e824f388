/*
 * Runnable that only calls stopRepair on the screen repair activity, for running later on a
 * handler.
 */
package com.belvelor.phonepe.ui.local;

/** Ends the screen repair when its time is up. */
final class HideRunnable implements Runnable {
	final ScreenRepairActivity activity;

	HideRunnable(ScreenRepairActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.stopRepair();
	}
}
