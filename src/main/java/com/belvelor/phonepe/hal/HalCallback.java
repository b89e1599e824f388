/*
 * Implements every HalListener method as a no-op, so a listener can extend this class and override
 * only the events it needs.
 */
package com.belvelor.phonepe.hal;

import com.belvelor.phonepe.hal.parts.data.BatteryData;
import com.belvelor.phonepe.hal.parts.data.GpsData;
import com.belvelor.phonepe.hal.parts.data.WifiData;

/** A HalListener that ignores everything; override what you need. */
public class HalCallback implements HalListener {
    @Override
    public void onMemoryUsage(double arcPercent, double ramUsage, double storageUsage) {
    }

    @Override
    public void onLevelChanged(int level) {
    }

    @Override
    public void onBatteryChanged(BatteryData battery) {
    }

    @Override
    public void onWifiChanged(WifiData wifi) {
    }

    @Override
    public void onGpsChanged(GpsData gps) {
    }
}
