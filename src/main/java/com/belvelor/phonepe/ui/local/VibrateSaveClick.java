/*
 * Click handler that stops the vibration, sets vibrateResult to 0 and swaps stopView for doneView.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

/** The phone vibrated: stops it and records 0. */
final class VibrateSaveClick implements View.OnClickListener {
	final TestVibrateActivity activity;

	VibrateSaveClick(TestVibrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
		// Vibration is cancelled through the system Vibrator service, not through the VibratePart
		// that started it.
		activity.vibrateResult = 0;
		// stopView holds both answers, so hiding it removes them together.
		activity.stopView.setVisibility(View.GONE);
		activity.doneView.setVisibility(View.VISIBLE);
	}
}
