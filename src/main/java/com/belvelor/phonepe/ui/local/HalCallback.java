package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.hal.parts.data.GpsData;

/**
 * Takes the GPS fix heard during the scan into the appraisal's position.
 */
final class HalCallback extends com.belvelor.phonepe.hal.HalCallback {
	final DetectActivity activity;

	HalCallback(DetectActivity outer) {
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
