/*
 * Listens to HAL updates for the shop screen. A GPS fix with a provider calls loadShops only while
 * the activity's shopsUrl is still null. Every wifi update is passed on to updateWifiItem.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.hal.HalCallback;
import com.belvelor.phonepe.hal.parts.data.GpsData;
import com.belvelor.phonepe.hal.parts.data.WifiData;

/** The first GPS fix loads the shops around it; wifi changes update the wifi item. */
final class AddressHalListener extends HalCallback {
	final MaintenanceAddressActivity activity;

	AddressHalListener(MaintenanceAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGpsChanged(GpsData gps) {
		// status is the fix's provider, empty before the first fix
		if (activity.shopsUrl == null && gps.getStatus().length() > 0) {
			MaintenanceAddressActivity.loadShops(activity, gps);
		}
	}

	@Override
	public void onWifiChanged(WifiData wifi) {
		// Unlike GPS, every wifi change is forwarded without a once-only check.
		MaintenanceAddressActivity.updateWifiItem(activity, wifi);
	}
}
