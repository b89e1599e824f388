/*
 * Runs stopAll, then showResults, then showResultPanel, so the panel is filled in before it
 * appears.
 */
package com.belvelor.phonepe.ui.local;

/**
 * Ends the scan: stops it, fills in what was found and slides the result panel in.
 */
final class ScanFinishTask implements Runnable {
	final RadioDetectiveActivity activity;

	ScanFinishTask(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.stopAll();
		RadioDetectiveActivity.showResults(activity);
		RadioDetectiveActivity.showResultPanel(activity);
	}
}
