/*
 * Copies level, scale, status, health and temperature out of a battery intent once, so the object
 * stays fixed after the broadcast.
 */
package com.belvelor.phonepe.hal.parts.data;

import android.content.Intent;
import android.os.BatteryManager;

/** One battery reading from an ACTION_BATTERY_CHANGED intent. */
public class BatteryData {
    private final int level, scale, status, health, temperature;

    public BatteryData(Intent i) {
        // Missing extras give level 0 and scale 100, so level / scale reads 0 rather than dividing
        // by zero.
        level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        status = i.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        health = i.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        // Example: 315 means 31.5 °C; a missing extra reads 0.
        temperature = i.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    public int getLevel() { return level; }
    public int getScale() { return scale; }
    public int getStatus() { return status; }
    public int getHealth() { return health; }
    /** In tenths of a degree Celsius. */
    public int getTemperature() { return temperature; }
}
