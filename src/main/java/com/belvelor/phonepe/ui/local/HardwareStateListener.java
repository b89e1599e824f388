/*
 * HAL callback for the hardware check page. Wifi readings go straight to the page; GPS readings
 * update the GPS row and may prompt once.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.hal.HalCallback;
import com.belvelor.phonepe.hal.parts.data.GpsData;
import com.belvelor.phonepe.hal.parts.data.WifiData;

/**
 * Shows the HAL's wifi and GPS readings on the page; the first reading of location off asks the
 * user to switch it on.
 */
final class HardwareStateListener extends HalCallback {
	final HardwareCheckPage page;
	/**
	 * Set on the first disabled GPS reading and never cleared, so one listener shows the dialog at
	 * most once.
	 */
	private boolean asked;

	HardwareStateListener(HardwareCheckPage outer) {
		page = outer;
	}

	@Override
	public final void onWifiChanged(WifiData wifi) {
		page.updateWifiInfo(wifi);
	}

	@Override
	public final void onGpsChanged(GpsData gps) {
		HardwareCheckPage.updateGpsInfo(page, gps);
		// isEnabled is called on the reading, so gps must not be null.
		if (!gps.isEnabled() && !asked) {
			asked = true;
			HardwareCheckPage.showGpsDialog(page);
		}
	}
}
