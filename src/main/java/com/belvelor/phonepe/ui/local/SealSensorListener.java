/*
 * Sensor listener that starts the seal test whenever the third reading falls below a gravity-based
 * threshold.
 */
package com.belvelor.phonepe.ui.local;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Starts the test by itself once the phone lies face down. */
final class SealSensorListener implements SensorEventListener {
	final TestSealActivity activity;

	SealSensorListener(TestSealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// The threshold is -0.8 × GRAVITY_EARTH, about -7.85. A reading of -9.8 passes and 0 does
		// not. Every qualifying event calls startTest, not only the first.
		if (event.values[2] < -0.8f * SensorManager.GRAVITY_EARTH) {
			TestSealActivity.startTest(activity);
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
