/*
 * Click handler that stops the vibration, sets vibrateResult to 1 and swaps stopView for doneView.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

/** The phone did not vibrate: stops it and records 1. */
final class VibrateStopClick implements View.OnClickListener {
	final TestVibrateActivity activity;

	VibrateStopClick(TestVibrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
		// The only difference from VibrateSaveClick is this value: 1 here, 0 there.
		activity.vibrateResult = 1;
		activity.stopView.setVisibility(View.GONE);
		activity.doneView.setVisibility(View.VISIBLE);
	}
}
