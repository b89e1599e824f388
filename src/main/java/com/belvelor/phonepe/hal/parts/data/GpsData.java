/*
 * Immutable snapshot built from the location switch and the last fix; without a fix every number
 * is 0 and the status is empty.
 */
package com.belvelor.phonepe.hal.parts.data;

import android.location.Location;

/** A GPS reading: whether location is on and, once fixed, the position and its accuracy. */
public class GpsData {
    private final boolean enabled;
    private final double latitude, longitude, accuracy;
    private final String status;

    public GpsData(boolean enabled, Location fix) {
        this.enabled = enabled;
        latitude = fix == null ? 0 : fix.getLatitude();
        longitude = fix == null ? 0 : fix.getLongitude();
        // Accuracy is the radius of the fix in meters.
        accuracy = fix == null ? 0 : fix.getAccuracy();
        // Holds the provider name of the fix, such as "gps" when it came from
        // LocationManager.GPS_PROVIDER.
        status = fix == null ? "" : fix.getProvider();
    }

    public boolean isEnabled() { return enabled; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAccuracy() { return accuracy; }
    public String getStatus() { return status; }
}
