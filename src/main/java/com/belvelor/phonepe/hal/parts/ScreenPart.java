/*
 * Reads pixel width and height from the given context's display metrics, so the values follow that
 * context's current configuration.
 */
package com.belvelor.phonepe.hal.parts;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public class ScreenPart {
    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] { dm.widthPixels, dm.heightPixels };
    }
}
