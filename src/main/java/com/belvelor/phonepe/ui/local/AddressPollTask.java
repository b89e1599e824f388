/*
 * Checks MonitorUtils.isLocationEnabled and, when location is off, shows the activity's prompt
 * dialog; with location on it does nothing.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.hal.parts.monitor.MonitorUtils;

/** Shortly after start: with location off, ask to switch it on. */
final class AddressPollTask implements Runnable {
	final MaintenanceAddressActivity activity;

	AddressPollTask(MaintenanceAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!MonitorUtils.isLocationEnabled(activity)) {
			MaintenanceAddressActivity.showPromptDialog(activity);
		}
	}
}
