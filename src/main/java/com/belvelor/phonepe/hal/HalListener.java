/*
 * Lists the events a HAL listener receives: memory use, radio level, battery, wifi and GPS
 * updates; HalCallback gives empty versions of all five.
 */
package com.belvelor.phonepe.hal;

import com.belvelor.phonepe.hal.parts.data.BatteryData;
import com.belvelor.phonepe.hal.parts.data.GpsData;
import com.belvelor.phonepe.hal.parts.data.WifiData;

/** What the HAL manager (StorageStats) tells its listeners, on the main thread. */
public interface HalListener {
    /** Memory use: arc percent (mean of the two uses), RAM and storage use (0..1). */
    void onMemoryUsage(double arcPercent, double ramUsage, double storageUsage);

    /** The radio level 1..7 (StorageStats.getLevel). */
    void onLevelChanged(int level);

    /**
     * Each battery update passes a BatteryData object with the new reading.
     */
    void onBatteryChanged(BatteryData battery);

    /** The connected network, null when wifi is off or not connected. */
    void onWifiChanged(WifiData wifi);

    /** Location on/off, and each new GPS fix. */
    void onGpsChanged(GpsData gps);
}
