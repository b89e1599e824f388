/*
 * Immutable pair built by WifiMonitor; an empty SSID with IP 0 means wifi is on but not connected.
 */
package com.belvelor.phonepe.hal.parts.data;

/** The connected wifi network: SSID and IPv4 address as an int (Formatter.formatIpAddress). */
public class WifiData {
    private final String ssid;
    private final int ipAddress;

    public WifiData(String ssid, int ipAddress) {
        this.ssid = ssid;
        this.ipAddress = ipAddress;
    }

    public String getSsid() { return ssid; }
    public int getIpAddress() { return ipAddress; }
}
