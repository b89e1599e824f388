/*
 * Click handler that starts the vibration through the given VibratePart and swaps startView for
 * stopView, which holds the answer buttons.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

import com.belvelor.phonepe.hal.parts.VibratePart;

/** Starts vibrating and offers the two answers. */
final class VibrateStartClick implements View.OnClickListener {
	final TestVibrateActivity activity;
	private final VibratePart part;

	VibrateStartClick(TestVibrateActivity activity, VibratePart part) {
		this.activity = activity;
		this.part = part;
	}

	@Override
	public final void onClick(View v) {
		// Vibration starts before the answers appear. VibrateSaveClick and VibrateStopClick cancel
		// it through the Vibrator service.
		part.start();
		activity.startView.setVisibility(View.GONE);
		activity.stopView.setVisibility(View.VISIBLE);
	}
}
