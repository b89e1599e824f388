/*
 * Reads system RAM from ActivityManager.MemoryInfo, using a fresh info object on each call.
 */
package com.belvelor.phonepe.hal.parts;

import android.app.ActivityManager;
import android.content.Context;

/** System RAM through ActivityManager. */
public class RamStats {
    private final Context context;

    public RamStats(Context context) {
        this.context = context;
    }

    /** {free, total} in bytes. */
    public long[] readMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // Same {free, total} order as StorageStats.readStats, so reportMemory treats the two
        // arrays alike.
        return new long[] { mi.availMem, mi.totalMem };
    }
}
