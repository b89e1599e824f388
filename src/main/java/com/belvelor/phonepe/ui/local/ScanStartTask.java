/*
 * Runnable for the radar screen. It starts the animations and stores the player returned by
 * AudioHelper.playMusic in the activity's player field.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.media.AudioHelper;

/**
 * Starts the radar and ring animations and the scan music.
 */
final class ScanStartTask implements Runnable {
	final RadioDetectiveActivity activity;

	ScanStartTask(RadioDetectiveActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		RadioDetectiveActivity.startAnimations(activity);
		activity.player = AudioHelper.playMusic(activity);
	}
}
