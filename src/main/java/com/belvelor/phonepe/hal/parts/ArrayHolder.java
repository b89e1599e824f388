/*
 * Fixed list of part keys whose positions index the loaded name arrays, with lookups from a key to
 * its position and to its shown name.
 */
package com.belvelor.phonepe.hal.parts;

/**
 * Part names and descriptions, loaded from string resources by HardwareApp at startup. Entries
 * follow KEYS.
 */
public class ArrayHolder {
  /**
   * A key's position is its part id (PartResult.getPartId) and its index into moduleNames, so this
   * order must match the loaded resources.
   */
  public static final String[] KEYS = { "android.hardware.location.gps", "android.hardware.wifi",
      "SPEAKER", "android.hardware.bluetooth", "android.hardware.microphone",
      "android.hardware.sensor.gyroscope", "android.hardware.sensor.compass",
      "android.hardware.sensor.accelerometer", "android.hardware.camera",
      "android.hardware.camera.front", "android.hardware.camera.flash", "VIBRATE",
      "android.hardware.sensor.proximity" };
  /**
   * Null until the names are loaded; nameOf falls back to the key while it is null.
   */
  public static String[] moduleNames;
  public static String[] resultDetailItemNames;

  /** Index of a part key in KEYS, -1 for an unknown key. */
  public static int indexOf(String key) {
    for (int i = 0; i < KEYS.length; i++) {
      if (KEYS[i].equals(key)) {
        return i;
      }
    }
    return -1;
  }

  /** The part's name, or the key itself before the names are loaded or for an unknown key. */
  public static String nameOf(String key) {
    int i = indexOf(key);
    return i < 0 || moduleNames == null ? key : moduleNames[i];
  }
}
