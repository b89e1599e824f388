/*
 * Runnable that only calls sendAppraisal on the detect activity.
 */
package com.belvelor.phonepe.ui.local;

/**
 * Sends the appraisal once the scan has run a while.
 */
final class ScanTask implements Runnable {
	final DetectActivity activity;

	ScanTask(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		DetectActivity.sendAppraisal(activity);
	}
}
