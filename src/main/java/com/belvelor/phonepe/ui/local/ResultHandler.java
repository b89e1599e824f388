/*
 * Handler that ignores the message's content: any message it receives ends the automatic test
 * screen through finishWithResult.
 */
package com.belvelor.phonepe.ui.local;

import android.os.Handler;
import android.os.Message;

/**
 * Returns the automatic test's result when a message arrives.
 */
final class ResultHandler extends Handler {
	final TestAutoActivity activity;

	ResultHandler(TestAutoActivity outer) {
		activity = outer;
	}

	@Override
	public final void handleMessage(Message msg) {
		TestAutoActivity.finishWithResult(activity);
	}
}
