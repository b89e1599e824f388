/*
 * Drives the HAL manager from AppServices through Robolectric shadows. Once started, it must
 * report battery, memory and Wi-Fi to a listener, and it must go silent once stopped. Its radio
 * status must follow the radio settings at the time of the call. The RAM and storage readers must
 * return {free, total} pairs in bytes.
 */
package com.belvelor.phonepe.hal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.hal.parts.RamStats;
import com.belvelor.phonepe.hal.parts.data.BatteryData;
import com.belvelor.phonepe.hal.parts.data.WifiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StorageStatsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due, so
     * timed reports fire without real waiting.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void startedManagerReportsUntilStopped() {
        final List<String> heard = new ArrayList<String>();
        StorageStats hal = AppServices.getInstance().getHalManager();
        // Each callback records a short string so the asserts can check what arrived and, for
        // Wi-Fi, which network; a null WifiData is logged as wifi null.
        hal.addListener(new HalCallback() {
            @Override
            public void onBatteryChanged(BatteryData b) { heard.add("battery " + b.getLevel()); }
            @Override
            public void onMemoryUsage(double arc, double ram, double storage) { heard.add("memory"); }
            @Override
            public void onWifiChanged(WifiData w) { heard.add("wifi " + (w == null ? null : w.getSsid())); }
        });
        // Started before the Wi-Fi and battery broadcasts, so its receivers must already be
        // registered to hear them.
        hal.start();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(wm).setConnectionInfo(info);
        // Tells the manager that the network changed; it must then read the SSID home from the
        // connection info set above.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // Sticky, so level 57 is also what a later registration for battery changes would receive.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        // One second is enough for the first memory report, so it is sent at start or within a
        // second of it.
        idle(1);
        assertTrue(heard.toString(), heard.contains("battery 57"));
        assertTrue(heard.toString(), heard.contains("memory"));
        assertTrue(heard.toString(), heard.contains("wifi home"));

        // After stop, a new battery level and five seconds of due tasks must produce nothing, so
        // both the receivers and the timed reports end.
        hal.stop();
        heard.clear();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50));
        idle(5);
        assertTrue(heard.toString(), heard.isEmpty());
    }

    @Test
    public void radioScanFollowsTheRadios() {
        StorageStats hal = AppServices.getInstance().getHalManager();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        BluetoothAdapter bt = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(tm).setIsNetworkRoaming(true);
        shadowOf(tm).setDataEnabled(true);
        shadowOf(bt).setEnabled(true);
        shadowOf(bt).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        // The status is read from the settings above, with roaming, data, Wi-Fi and discoverable
        // Bluetooth on and GPS off.
        RadioStatus s = hal.getRadioStatus();
        assertEquals(2, s.mode);
        assertTrue(s.hasFirstRisk && s.hasSecondRisk && s.hasFourthRisk);
        assertFalse(s.hasThirdRisk);
        assertEquals(6, hal.getLevel());

        // Airplane mode is on, Bluetooth is no longer discoverable, Wi-Fi and data are off and GPS
        // is on; the second call must reflect all of it, so nothing from the first call is reused.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        shadowOf(bt).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE);
        wm.setWifiEnabled(false);
        shadowOf(tm).setDataEnabled(false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        s = hal.getRadioStatus();
        assertEquals(1, s.mode);
        assertEquals(2, hal.getLevel());
    }

    @Test
    public void ramAndStorageAreFreeAndTotal() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 1 GiB free of 3 GiB; 1L << 30 is 1073741824 bytes.
        mi.availMem = 1L << 30;
        mi.totalMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // 1000 blocks in all, 400 free and 300 available; the expected result uses 300, so the
        // available count is the one reported as free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);

        long[] ram = new RamStats(app).readMemory();
        long[] rom = StorageStats.readStats();
        assertArrayEquals(new long[] { 1L << 30, 3L << 30 }, ram);
        assertArrayEquals(new long[] { 300L * ShadowStatFs.BLOCK_SIZE, 1000L * ShadowStatFs.BLOCK_SIZE }, rom);
        // Both arrays are ordered {free, total}, and free is not above total for these inputs.
        assertTrue(ram[0] <= ram[1] && rom[0] <= rom[1]);
    }
}
