/*
 * A single check on the GPS provider's switch, used both as a radio risk and as the enabled flag
 * of GpsData.
 */
package com.belvelor.phonepe.hal.parts.monitor;

import android.content.Context;
import android.location.LocationManager;

/** Checks on the device's settings. */
public class MonitorUtils {
    /** Whether GPS location is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a device with network-only location reads as off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
