/*
 * Wraps the system vibrator and gives the part's key and its shown name.
 */
package com.belvelor.phonepe.hal.parts;

import android.content.Context;
import android.os.Vibrator;

/** The vibrator. */
public class VibratePart {
    private static final String KEY = "VIBRATE";
    private final Vibrator vibrator;

    public VibratePart(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public String getPartKey() { return KEY; }

    public PartInfo getPartInfo() {
        String name = ArrayHolder.nameOf(KEY);
        return new PartInfo(name, name);
    }

    /** Vibrates 1 s on, 0.5 s off until the vibrator is cancelled. */
    public void start() {
        // Pattern: wait 0 ms, on for 1000 ms, off for 500 ms; repeat index 0 loops from the start,
        // and nothing in this class cancels it.
        vibrator.vibrate(new long[] { 0, 1000, 500 }, 0);
    }
}
