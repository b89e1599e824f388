/*
 * Collects device readings and pushes them to the registered HalListener objects on the main
 * thread. start registers one receiver for battery and wifi broadcasts, posts a memory task that
 * repeats itself, sends the current radio level and asks for GPS updates; stop undoes each of
 * these. The started flag keeps that setup and teardown from running twice. Radio scans are cached
 * in radioStatus, so getLevel reuses the last scan, and only getRadioStatus refreshes it and
 * announces a changed level. The listener list is copy-on-write, so each report loop runs over a
 * snapshot and a listener may remove itself during a callback.
 */
package com.belvelor.phonepe.hal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belvelor.phonepe.hal.parts.RamStats;
import com.belvelor.phonepe.hal.parts.data.BatteryData;
import com.belvelor.phonepe.hal.parts.data.GpsData;
import com.belvelor.phonepe.hal.parts.data.WifiData;
import com.belvelor.phonepe.hal.parts.monitor.BatteryMonitor;
import com.belvelor.phonepe.hal.parts.monitor.MonitorUtils;
import com.belvelor.phonepe.hal.parts.monitor.WifiMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The HAL manager. While started (start, or the first addListener) it tells its listeners the
 * battery, memory use (every HalSettings.getRefreshDelay() ms), wifi, GPS and the radio level;
 * stop (or removing the last listener) ends that, unless another screen's listener is still
 * registered beside the caller's own.
 */
public class StorageStats {
    private final Context context;
    /**
     * Bound to the main looper, so the memory task and its reports run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<HalListener> listeners = new CopyOnWriteArrayList<HalListener>();
    private final BatteryMonitor battery;
    private final WifiMonitor wifiMonitor;
    /**
     * Latest scan: null before the first getRadioStatus and after release.
     */
    private RadioStatus radioStatus;
    /**
     * started keeps start and stop from registering or unregistering twice; gpsOn tells resetGps
     * whether location updates were requested.
     */
    private boolean started, gpsOn;
    /**
     * Last GPS position, kept until resetGps so that later reports still carry it.
     */
    private Location lastFix;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The filter also carries the two wifi actions, so everything that is not a battery
            // change is treated as a wifi change.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                BatteryData b = new BatteryData(intent);
                for (HalListener l : listeners) {
                    l.onBatteryChanged(b);
                }
            } else {
                // Read fresh from WifiManager on each wifi broadcast; it is null when wifi is off,
                // and listeners get that null as it is.
                WifiData w = wifiMonitor.getWifiData();
                for (HalListener l : listeners) {
                    l.onWifiChanged(w);
                }
            }
        }
    };

    private final Runnable memoryTask = new Runnable() {
        @Override
        public void run() {
            // Reports first and then reschedules itself, so readings repeat every refresh delay
            // until stop removes the pending callback.
            reportMemory();
            handler.postDelayed(this, HalSettings.getRefreshDelay());
        }
    };

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stored before reporting, so reportGps builds the GpsData from this position.
            lastFix = location;
            reportGps();
        }

        @Override
        public void onProviderEnabled(String provider) {
            // A provider switch only changes the enabled flag; the last fix is reported again
            // along with it.
            reportGps();
        }

        @Override
        public void onProviderDisabled(String provider) {
            reportGps();
        }
    };

    public StorageStats(Context context) {
        this.context = context;
        battery = new BatteryMonitor(context);
        wifiMonitor = new WifiMonitor(context);
    }

    /** Internal storage {free, total} in bytes. */
    public static long[] readStats() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return new long[] { fs.getAvailableBytes(), fs.getTotalBytes() };
    }

    /** 1 (safest) .. 7: one step per risk, two for roaming, one for flight mode off. */
    public static int getLevel(RadioStatus s) {
        // Example: flight mode off (+1) with wifi and location on (+2) gives 1 + 2 + 1 = 4;
        // roaming with all four risks gives 1 + 4 + 2 = 7.
        int level = 1 + (s.hasFirstRisk ? 1 : 0) + (s.hasSecondRisk ? 1 : 0) + (s.hasThirdRisk ? 1 : 0)
                + (s.hasFourthRisk ? 1 : 0) + (s.mode == 2 ? 2 : s.mode == 3 ? 1 : 0);
        return Math.min(level, 7);
    }

    /** The level of the latest scan, scanning first if there was none. */
    public int getLevel() {
        // The cached scan survives stop, so a restart reuses it; only release clears it and forces
        // a new scan.
        return getLevel(radioStatus != null ? radioStatus : getRadioStatus());
    }

    /** Scans the radios; listeners hear of a changed level. */
    public RadioStatus getRadioStatus() {
        RadioStatus s = new RadioStatus();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Flight mode wins over roaming: while it is on, roaming is not checked.
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
            s.mode = 1;
        } else {
            // Without a TelephonyManager the phone counts as not roaming, which gives mode 3.
            s.mode = tm != null && tm.isNetworkRoaming() ? 2 : 3;
        }
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bt = bm == null ? null : bm.getAdapter();
        try {
            // Only a discoverable adapter counts; an adapter that is enabled but merely
            // connectable is no risk.
            s.hasFirstRisk = bt != null && bt.isEnabled()
                    && bt.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
        } catch (SecurityException e) {
            // not allowed to ask: taken as no risk
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        s.hasSecondRisk = wm != null && wm.isWifiEnabled();
        s.hasThirdRisk = MonitorUtils.isLocationEnabled(context);
        try {
            s.hasFourthRisk = tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            // not allowed to ask: taken as no risk
        }
        // 0 marks that there was no earlier scan, since real levels start at 1.
        int old = radioStatus == null ? 0 : getLevel(radioStatus);
        // Cached before notifying, so a listener that calls getLevel sees the new scan.
        radioStatus = s;
        // The first scan never notifies; start sends the level itself.
        if (old != 0 && old != getLevel(s)) {
            for (HalListener l : listeners) {
                l.onLevelChanged(getLevel(s));
            }
        }
        return s;
    }

    public BatteryMonitor getBattery() {
        return battery;
    }

    public WifiMonitor getWifiMonitor() {
        return wifiMonitor;
    }

    public void addListener(HalListener l) {
        // Duplicates are skipped, so a listener is never called twice for one report.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        // Called on every add; start returns at once when the manager is already running.
        start();
    }

    public void removeListener(HalListener l) {
        listeners.remove(l);
        if (listeners.isEmpty()) {
            stop();
        }
    }

    public void start() {
        if (started) {
            return;
        }
        // Set first, so a start call made from a listener callback below returns at once.
        started = true;
        IntentFilter f = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        f.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        f.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registering for the sticky battery broadcast delivers the current battery reading
        // straight away.
        context.registerReceiver(receiver, f);
        // Posted without delay, so the first memory report comes on the next turn of the main
        // loop.
        handler.post(memoryTask);
        // Uses the cached scan when there is one and scans otherwise; listeners get the level even
        // when it has not changed.
        int level = getLevel();
        for (HalListener l : listeners) {
            l.onLevelChanged(level);
        }
        startGps();
    }

    /** Reports the battery and memory now; starts the manager if it was stopped. */
    public void refresh() {
        if (!started) {
            // Starting already sends the battery through the sticky broadcast and the memory
            // through the posted task, so nothing more is reported here.
            start();
            return;
        }
        // Queried from the sticky broadcast, because no new battery broadcast may be on its way.
        BatteryData b = battery.getBatteryData();
        for (HalListener l : listeners) {
            l.onBatteryChanged(b);
        }
        reportMemory();
    }

    public void stop() {
        // With two or more listeners registered, stop returns and the readings go on; with one or
        // none it tears everything down.
        if (!started || listeners.size() > 1) {
            return;
        }
        started = false;
        // Reached only while started, so the receiver is registered and unregistering it does not
        // throw.
        context.unregisterReceiver(receiver);
        handler.removeCallbacks(memoryTask);
        // Also clears the last fix, so a restart reports no position until a new fix arrives.
        resetGps();
    }

    public void release() {
        stop();
        radioStatus = null;
    }

    /** Ends the readings that run for tests: GPS. */
    public void stopAllTests() {
        // Leaves the receiver and the memory task running; startGps resumes the location part.
        resetGps();
    }

    /** Stops GPS and forgets the last fix. */
    public void resetGps() {
        if (gpsOn) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
            gpsOn = false;
        }
        lastFix = null;
    }

    /** Listens to GPS (when allowed) and reports whether location is on. */
    public void startGps() {
        if (!gpsOn) {
            try {
                ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener, Looper.getMainLooper());
                // Set only after the request succeeded, so a failed request leaves gpsOn false and
                // a later call tries again.
                gpsOn = true;
            } catch (RuntimeException e) {
                // no GPS provider or no permission: only the on/off state is reported
            }
        }
        // Called even when the request failed, so listeners still learn whether location is on.
        reportGps();
    }

    private void reportGps() {
        GpsData g = new GpsData(MonitorUtils.isLocationEnabled(context), lastFix);
        for (HalListener l : listeners) {
            l.onGpsChanged(g);
        }
    }

    private void reportMemory() {
        long[] ram = new RamStats(context).readMemory();
        long[] rom = readStats();
        // Use is the share that is not free: 1 GB free of 4 GB gives 1 - 0.25 = 0.75; a total of 0
        // gives 0 instead of a division by zero.
        double ramUse = ram[1] > 0 ? 1.0 - (double) ram[0] / ram[1] : 0;
        double romUse = rom[1] > 0 ? 1.0 - (double) rom[0] / rom[1] : 0;
        for (HalListener l : listeners) {
            // The first value is the plain mean: RAM 0.75 and storage 0.5 give 0.625.
            l.onMemoryUsage((ramUse + romUse) / 2, ramUse, romUse);
        }
    }
}
