/*
 * Looks up the default proximity sensor once and reports its key, type and names, falling back to
 * the part name when the device has none.
 */
package com.belvelor.phonepe.hal.parts.monitor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.belvelor.phonepe.hal.parts.ArrayHolder;
import com.belvelor.phonepe.hal.parts.PartInfo;

/** The proximity sensor, if the device has one. */
public class ProximitySensor {
    private static final String KEY = "android.hardware.sensor.proximity";
    /**
     * Null when the device has no proximity sensor; every getter checks for that.
     */
    private final Sensor sensor;

    public ProximitySensor(Context context) {
        sensor = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * Returns the key, not the shown name.
     */
    public String getPartName() { return KEY; }

    /** The sensor type, -1 when the device has no proximity sensor. */
    public int getSensorType() { return sensor == null ? -1 : sensor.getType(); }

    public PartInfo getSensorInfo() {
        String name = ArrayHolder.nameOf(KEY);
        // The sensor's own name goes first when it exists; with no sensor, both fields carry the
        // shown name.
        return new PartInfo(sensor == null ? name : sensor.getName(), name);
    }
}
