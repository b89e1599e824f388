/*
 * Opens the system storage screen; only when no activity handles it are this app's internal and
 * external cache directories emptied instead.
 */
package com.belvelor.phonepe.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.storage.StorageManager;

import java.io.File;

/** Frees storage: the system's free-up-space screen, else this app's cache is emptied. */
public final class ActivityHelper {
    public static void start(Activity activity) {
        try {
            activity.startActivity(new Intent(StorageManager.ACTION_MANAGE_STORAGE));
        } catch (ActivityNotFoundException e) {
            // Runs only when the system screen is missing; a screen that does launch frees nothing
            // here.
            clear(activity.getCacheDir());
            clear(activity.getExternalCacheDir());
        }
    }

    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        // Recurses into each entry before deleting it, so folders are emptied first; the cache
        // directories themselves are kept.
        for (int i = 0; files != null && i < files.length; i++) {
            clear(files[i]);
            files[i].delete();
        }
    }
}
