/*
 * Runs the proximity test of TestProxActivity. start registers for the default proximity sensor,
 * and each reading is shown as text. Panels step from waiting to far to result. On the final step
 * the tester marks the test done, unregisters itself and has the activity drop its reference, so
 * no further readings arrive.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

/**
 * Follows the proximity sensor: once started, a near reading moves on to the far panel, and a far
 * one after it passes the test.
 */
final class ProximityTester implements SensorEventListener {
	final TestProxActivity activity;
	private final SensorManager manager;

	ProximityTester(TestProxActivity activity) {
		this.activity = activity;
		manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	final void start() {
		manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
				SensorManager.SENSOR_DELAY_UI);
	}

	final void stop() {
		manager.unregisterListener(this);
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Readings that arrive after the activity stops running are ignored.
		if (!activity.running) {
			return;
		}
		float value = event.values[0];
		activity.proxValueText.setText(String.valueOf(value));
		// "Near" means below the sensor's maximum range. On a sensor that reports only 0 or 5 with
		// a maximum of 5, a reading of 0 counts as near and 5 counts as far.
		boolean near = value < event.sensor.getMaximumRange();
		if (near && activity.waitingPanel.getVisibility() == View.VISIBLE) {
			activity.waitingPanel.setVisibility(View.GONE);
			activity.farPanel.setVisibility(View.VISIBLE);
		} else if (!near && activity.farPanel.getVisibility() == View.VISIBLE) {
			activity.farPanel.setVisibility(View.GONE);
			activity.resultPanel.setVisibility(View.VISIBLE);
			activity.proxValue = 0;
			TestProxActivity.stopRunning(activity);
			stop();
			TestProxActivity.clearProximityMonitor(activity);
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
