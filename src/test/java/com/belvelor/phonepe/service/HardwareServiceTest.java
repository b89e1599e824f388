/*
 * Feeds battery broadcasts to HardwareService on a fake clock and checks the standby drain rate it
 * stores, in level per minute.
 */
package com.belvelor.phonepe.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.belvelor.phonepe.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HardwareServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the clock first, then sends a sticky battery broadcast and idles so the service
     * handles it.
     */
    private void battery(int level, int status, int minutesLater) {
        shadowOf(Looper.getMainLooper()).idleFor(minutesLater, TimeUnit.MINUTES);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float rate() {
        return DataManager.getInstance().getHalData().getStandbyData().getConsumeLevel();
    }

    @Test
    public void twoDischargeReadingsGiveLevelPerMinute() {
        Robolectric.buildService(HardwareService.class).create().startCommand(0, 1);
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        battery(78, BatteryManager.BATTERY_STATUS_DISCHARGING, 10);
        assertEquals(0.2f, rate(), 1e-4f);
        // 75 is 3 below 78 but 5 below the first reading, over 20 minutes: 5/20 = 0.25, so the
        // rate counts from the first discharging reading.
        battery(75, BatteryManager.BATTERY_STATUS_DISCHARGING, 10);
        assertEquals(0.25f, rate(), 1e-4f);
    }

    @Test
    public void chargingStartsTheMeasurementOver() {
        // create alone, with no start command, is enough for readings to be handled.
        Robolectric.buildService(HardwareService.class).create();
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // The charging reading drops the earlier start; the rate then runs from 90 at the next
        // discharge, and one level in four minutes is 0.25.
        battery(90, BatteryManager.BATTERY_STATUS_CHARGING, 30);
        battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING, 1);
        battery(89, BatteryManager.BATTERY_STATUS_DISCHARGING, 4);
        assertEquals(0.25f, rate(), 1e-4f);
    }
}
