/*
 * Turns the current WifiInfo into a WifiData and cleans up the SSID the system reports.
 */
package com.belvelor.phonepe.hal.parts.monitor;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belvelor.phonepe.hal.parts.data.WifiData;

/** Reads the wifi connection. */
public class WifiMonitor {
    private final WifiManager wifi;

    public WifiMonitor(Context context) {
        wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The connection now; null when wifi is off. Not connected gives an empty SSID and IP 0. */
    public WifiData getWifiData() {
        if (wifi == null || !wifi.isWifiEnabled()) {
            return null;
        }
        WifiInfo info = wifi.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
        // The system's placeholder for an unknown network becomes "".
        if (ssid.equals(WifiManager.UNKNOWN_SSID)) {
            ssid = "";
        } else if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // Null info gives IP 0, the same as the not-connected case.
        return new WifiData(ssid, info == null ? 0 : info.getIpAddress());
    }
}
