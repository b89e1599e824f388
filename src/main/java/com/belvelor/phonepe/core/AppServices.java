/*
 * Gives the app one set of services bound to the current application: a lazily built StorageStats,
 * icons for part keys, and device checks for the automatic test, whose results go into
 * DataManager's HalData and are saved by reset.
 */
package com.belvelor.phonepe.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.belvelor.phonepe.HardwareApp;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.StorageStats;
import com.belvelor.phonepe.hal.parts.ArrayHolder;
import com.belvelor.phonepe.hal.parts.result.PartResult;

/** The app's services: the HAL manager and the automatic part checks. */
public class AppServices {
    private static AppServices instance;
    private final Context context;
    private StorageStats halManager;

    private AppServices(Context context) {
        this.context = context;
    }

    public static synchronized AppServices getInstance() {
        // a new application (as in tests) gets new services
        if (instance == null || instance.context != HardwareApp.getInstance()) {
            instance = new AppServices(HardwareApp.getInstance());
        }
        return instance;
    }

    public synchronized StorageStats getHalManager() {
        // Built on first request and then shared for as long as this AppServices lives; a new
        // application gets a new one.
        if (halManager == null) {
            halManager = new StorageStats(context);
        }
        return halManager;
    }

    /** The icon shown for a part key. */
    public static int getPartIcon(String partName) {
        // Indices 8, 9 and 10 share the camera icon; any index outside 0..10 gets the info icon.
        switch (ArrayHolder.indexOf(partName)) {
        case 0: return android.R.drawable.ic_menu_mylocation;
        case 1: return android.R.drawable.stat_sys_upload;
        case 2: return android.R.drawable.ic_lock_silent_mode_off;
        case 3: return android.R.drawable.stat_sys_data_bluetooth;
        case 4: return android.R.drawable.ic_btn_speak_now;
        case 5: return android.R.drawable.ic_menu_rotate;
        case 6: return android.R.drawable.ic_menu_compass;
        case 7: return android.R.drawable.ic_menu_directions;
        case 8: case 9: case 10: return android.R.drawable.ic_menu_camera;
        default: return android.R.drawable.ic_menu_info_details;
        }
    }

    /**
     * Checks part partId (an index of ArrayHolder.KEYS) of the automatic test: state 0 when the
     * device has it, -1 when not. The result is kept in HalData. partType is the test's step.
     */
    public PartResult getPartResult(int partType, int partId) {
        // An out-of-range id gives null, so callers must handle a missing result.
        if (partId < 0 || partId >= ArrayHolder.KEYS.length) {
            return null;
        }
        String key = ArrayHolder.KEYS[partId];
        PackageManager pm = context.getPackageManager();
        // SPEAKER and VIBRATE have their own checks; every other key is passed as a system feature
        // name, so any new key must be a valid feature string.
        boolean has = key.equals("SPEAKER") ? pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT)
                : key.equals("VIBRATE") ? ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator()
                : pm.hasSystemFeature(key);
        PartResult r = new PartResult(key, ArrayHolder.nameOf(key), has ? 0 : -1);
        // Replaces any earlier result for this key in memory; it reaches storage only when reset
        // or another save runs.
        DataManager.getInstance().getHalData().setPartResult(key, r);
        return r;
    }

    /** Ends an automatic test run: its results are saved. */
    public void reset() {
        DataManager dm = DataManager.getInstance();
        dm.saveHalData(dm.getHalData());
    }
}
