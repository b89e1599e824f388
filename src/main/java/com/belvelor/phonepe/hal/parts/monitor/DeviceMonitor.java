/*
 * Gathers fixed facts about the device: its model, a root check, and a full spec sheet written
 * into HalData. describe reads Build fields, /proc/cpuinfo and a sysfs file, RAM and storage
 * totals, display metrics, default sensors, package features, key presence and camera JPEG sizes,
 * each step filling its own setters. Failing reads are caught step by step, so a missing file or
 * service leaves only its own fields at 0 or at their fallback.
 */
package com.belvelor.phonepe.hal.parts.monitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.StorageStats;
import com.belvelor.phonepe.hal.parts.RamStats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** What the device tells about itself. */
public class DeviceMonitor {
    public static String getMachineType() {
        return Build.MODEL;
    }

    /** Whether an su binary is on the device. */
    public static boolean isRooted() {
        // Only these four directories are checked; the method returns true as soon as one of them
        // holds a file named su.
        for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/" }) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** Fills data with this device's specs; what the device can't tell stays 0 or empty. */
    public static void describe(Context c, HalData d) {
        d.setModel(Build.MODEL);
        d.setSystemVersion(Build.VERSION.RELEASE);
        // Counts the cores available to the runtime; this is the fallback for the cpuinfo count
        // below.
        d.setCpuCore(Runtime.getRuntime().availableProcessors());
        int count = 0;
        // The hardware name from Build is kept unless cpuinfo supplies a name.
        String name = Build.HARDWARE;
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = r.readLine()) != null;) {
                // The limit of 2 keeps colons inside the value, so "model name : ARMv8 : rev 1"
                // keeps "ARMv8 : rev 1".
                String[] kv = line.split(":", 2);
                String k = kv[0].trim();
                if (k.equals("processor")) {
                    count++;
                } else if (kv.length == 2 && (k.equals("Hardware") || k.equals("model name"))) {
                    // Either key may appear; the last one read wins.
                    name = kv[1].trim();
                }
            }
        } catch (Exception e) {
            // no cpuinfo: the core count stands for the count
        }
        d.setCpuName(name);
        // Example: four processor lines give 4; a missing or unreadable cpuinfo gives 0, and the
        // core count is used instead.
        d.setCpuCount(count > 0 ? count : d.getCpuCore());
        // The value is in kHz as the kernel writes it, and 0 when the file can't be read.
        d.setCpuFreq(readInt("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
        // Totals only: index 1 of each {free, total} pair.
        d.setRam(new RamStats(c).readMemory()[1]);
        d.setRom(StorageStats.readStats()[1]);
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        d.setScreenPixelW(dm.widthPixels);
        d.setScreenPixelH(dm.heightPixels);
        // densityDpi is the density bucket, not a measured ppi.
        d.setScreenPpi(dm.densityDpi);
        SensorManager sm = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        d.setHasOrientation(sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null);
        d.setHasAcceleometer(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null);
        d.setHasGyroscope(sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null);
        d.setHasProximity(sm.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null);
        d.setHasLight(sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null);
        d.setHasGravity(sm.getDefaultSensor(Sensor.TYPE_GRAVITY) != null);
        d.setHasAmbientTemperature(sm.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null);
        d.setHasLinearAcceleration(sm.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null);
        d.setHasRotationVector(sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null);
        d.setHasPressure(sm.getDefaultSensor(Sensor.TYPE_PRESSURE) != null);
        d.setHasRelativeHumidity(sm.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY) != null);
        d.setHasMagnetic(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null);
        PackageManager pm = c.getPackageManager();
        d.setHasFlash(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
        d.setHasAutoFocus(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS));
        d.setHasGps(pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
        // 5 when the jazzhand feature is present, 2 for plain multitouch, 1 otherwise.
        d.setMultiTouchCount(pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND)
                ? 5 : pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ? 2 : 1);
        d.setHasBackKey(KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK));
        d.setHasMenuKey(ViewConfiguration.get(c).hasPermanentMenuKey());
        try {
            CameraManager cm = (CameraManager) c.getSystemService(Context.CAMERA_SERVICE);
            for (String id : cm.getCameraIdList()) {
                CameraCharacteristics cc = cm.getCameraCharacteristics(id);
                StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.JPEG);
                Size best = null;
                for (int i = 0; sizes != null && i < sizes.length; i++) {
                    // Keeps the size with the largest pixel area; on a tie, the first size listed
                    // stays.
                    if (best == null || sizes[i].getWidth() * sizes[i].getHeight() > best.getWidth() * best.getHeight()) {
                        best = sizes[i];
                    }
                }
                // A camera without JPEG sizes is skipped and sets nothing.
                if (best == null) {
                    continue;
                }
                Integer facing = cc.get(CameraCharacteristics.LENS_FACING);
                // Any facing other than front, including a missing one, fills the main camera
                // size; when several cameras share a facing, the last one listed wins.
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    d.setFrontCameraPicW(best.getWidth());
                    d.setFrontCameraPicH(best.getHeight());
                } else {
                    d.setCameraPicW(best.getWidth());
                    d.setCameraPicH(best.getHeight());
                }
            }
        } catch (Exception e) {
            // no camera service: the camera sizes stay 0
        }
    }

    private static int readInt(String path) {
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            // Any failure returns 0: a missing file, an empty file (a null line) or text that is
            // not a number.
            return Integer.parseInt(r.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
