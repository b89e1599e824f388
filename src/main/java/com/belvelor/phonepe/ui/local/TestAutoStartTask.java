/*
 * Builds a TestController from a view holder over circuitView's root view and the activity's
 * controllerListener. It stores the controller on the activity, then starts it.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.ui.overlay.TestController;

/**
 * Starts the automatic test once the screen has settled.
 */
final class TestAutoStartTask implements Runnable {
	final TestAutoActivity activity;

	TestAutoStartTask(TestAutoActivity outer) {
		activity = outer;
	}

	@Override
	public final void run() {
		activity.testController = new TestController(TestAutoActivity.createViewHolder(activity,
				activity.circuitView.getRootView()), activity.controllerListener);
		activity.testController.start();
	}
}
