/*
 * A single fixed delay of 1000 ms, read anew by each caller on every use.
 */
package com.belvelor.phonepe.hal;

/** Timing of the HAL's readings. */
public class HalSettings {
    /** Milliseconds between two readings (memory polling, auto test steps). */
    public static long getRefreshDelay() {
        return 1000L;
    }
}
