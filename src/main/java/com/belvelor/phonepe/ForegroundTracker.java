/*
 * One static counter serves every caller: onActivityResumed is reached through getInstance,
 * onActivityStopped directly on the class, and both change the same count.
 */
package com.belvelor.phonepe;

/** Counts the app's activities between resume and stop: the app is in front while any is. */
public class ForegroundTracker {
    private static final ForegroundTracker INSTANCE = new ForegroundTracker();
    private static int visible;

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    public void onActivityResumed() {
        visible++;
    }

    public static void onActivityStopped() {
        // A stop with no resume left is ignored, so the count never drops below zero.
        if (visible > 0) {
            visible--;
        }
    }
}
