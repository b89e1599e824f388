/*
 * Reads the battery on demand, without keeping any receiver registered.
 */
package com.belvelor.phonepe.hal.parts.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvelor.phonepe.hal.parts.data.BatteryData;

/** Reads the battery from the sticky ACTION_BATTERY_CHANGED broadcast. */
public class BatteryMonitor {
    private final Context context;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    /** The latest reading; level 0 of 100 before the system has sent one. */
    public BatteryData getBatteryData() {
        // A null receiver only returns the current sticky intent and registers nothing, so there
        // is nothing to unregister.
        Intent i = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With no sticky intent, an empty Intent makes BatteryData fall back to its default
        // values.
        return new BatteryData(i == null ? new Intent() : i);
    }
}
