/*
 * Advances the cleaning progress by one per tick and redraws the arc. It reposts itself every 300
 * ms until progress reaches 101, then stops cleaning and starts a countdown on the status text.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.ui.overlay.CountdownTimer;

final class DustCleanTask implements Runnable {
	final CleanDustActivity activity;

	DustCleanTask(CleanDustActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.progress++;
		this.activity.refreshArc();
		if (this.activity.progress == 101) {
			this.activity.stopCleaning();
			new CountdownTimer(this.activity.statusText).start(null);
		} else {
			this.activity.handler.postDelayed(this.activity.progressTask, 300);
		}
	}
}
