/*
 * Copies each GPS fix with a non-empty status into the activity's latitude and longitude as
 * floats, replacing the previous fix. Updates with an empty status leave the last values.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.hal.HalCallback;
import com.belvelor.phonepe.hal.parts.data.GpsData;

/**
 * Takes the GPS fix heard during the scan into the appraisal's position.
 */
final class DetectHalListener extends HalCallback {
	final DetectActivity activity;

	DetectHalListener(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void onGpsChanged(GpsData gps) {
		if (gps.getStatus().length() > 0) {
			activity.latitude = (float) gps.getLatitude();
			activity.longitude = (float) gps.getLongitude();
		}
	}
}
