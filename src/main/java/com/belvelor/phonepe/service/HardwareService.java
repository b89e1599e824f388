/*
 * Estimates battery drain from battery-changed broadcasts. A receiver registered in onCreate and
 * removed in onDestroy feeds onBattery, which keeps a starting level and time. On each lower
 * reading it stores the levels lost per minute since that start in HalData and saves it through
 * DataManager. onStartCommand returns START_STICKY and binding returns null.
 */
package com.belvelor.phonepe.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.SystemClock;

import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;

/**
 * Watches the battery while it discharges and keeps the level used per minute in HalData's
 * BatteryStandbyData. Charging starts the measurement over.
 */
public class HardwareService extends Service {
    /**
     * -1 means no baseline: any real level is above it, so the next reading becomes the start.
     */
    private int startLevel = -1;
    private long startTime;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBattery(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void onBattery(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        long now = SystemClock.elapsedRealtime();
        // A level above the baseline means charging happened between broadcasts, so measuring
        // restarts from there as well.
        if (level < 0 || status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL || level > startLevel) {
            // charging, or the first reading: measure from here
            startLevel = status == BatteryManager.BATTERY_STATUS_CHARGING ? -1 : level;
            startTime = now;
            return;
        }
        // Example: a drop from 80 to 77 over 30 minutes stores 3 / 30 = 0.1 per minute.
        float minutes = (now - startTime) / 60000f;
        // An unchanged level, or no elapsed time, writes nothing.
        if (level < startLevel && minutes > 0) {
            DataManager dm = DataManager.getInstance();
            HalData data = dm.getHalData();
            data.getStandbyData().setConsumeLevel((startLevel - level) / minutes);
            dm.saveHalData(data);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
