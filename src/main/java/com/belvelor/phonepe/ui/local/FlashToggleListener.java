/*
 * Flips the torch in the flash test, then updates the screen from the state the part reports
 * afterwards rather than from the state it asked for.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

import com.belvelor.phonepe.hal.parts.FlashPart;

/** Turns the torch on or off, then asks whether it lit. */
final class FlashToggleListener implements View.OnClickListener {
	final TestFlashActivity activity;
	private final View button;

	FlashToggleListener(TestFlashActivity activity, View button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		FlashPart part = activity.flashPart;
		if (part == null) {
			return;
		}
		if (part.isOn()) {
			part.turnOff();
		} else {
			part.turnOn();
		}
		// Because isOn is read again after the switch, a turnOn that fails leaves the button
		// unselected and the off view showing. The question view becomes visible either way.
		boolean on = part.isOn();
		button.setSelected(on);
		activity.flashOnView.setVisibility(on ? View.VISIBLE : View.GONE);
		activity.flashOffView.setVisibility(on ? View.GONE : View.VISIBLE);
		activity.flashTestView.setVisibility(View.VISIBLE);
	}
}
