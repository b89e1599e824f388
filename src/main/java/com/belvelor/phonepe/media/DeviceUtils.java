/*
 * Static helpers for the device id, the local address, network and RAM state, screen metrics, and
 * formatting of text and numbers. Methods without a Context argument go through
 * HardwareApp.getInstance(), so the app object must exist before they are called. Several methods
 * are plain aliases of another one.
 */
package com.belvelor.phonepe.media;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.belvelor.phonepe.HardwareApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** Small device helpers shared by the screens. */
public final class DeviceUtils {
    /** The device's id (Settings.Secure.ANDROID_ID), "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The first non-loopback IPv4 address, null when there is none. */
    public static String getLocalIp() {
        try {
            // Interfaces and addresses are taken in the order the system lists them; IPv6
            // addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        // Also null when listing the interfaces failed.
        return null;
    }

    /** The key sent with a request, as DeviceCheckFragment sends it: the local IP, or "". */
    public static String getRequestKey() {
        String ip = getLocalIp();
        return ip == null ? "" : ip;
    }

    /** Whether a network connection is up. */
    public static boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) HardwareApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is listed but not connected counts as unavailable.
        return ni != null && ni.isConnected();
    }

    /** From Android 4.0 (API 14) on, the home key can't be caught by the keyguard window type. */
    public static boolean isModernDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** Low-RAM devices decode animation frames one by one instead of loading the whole list. */
    public static boolean useBitmapFrames() {
        ActivityManager am = (ActivityManager) HardwareApp.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager this answers false, so frames load as a list.
        return am != null && am.isLowRamDevice();
    }

    public static boolean needsBitmapFrames() {
        // Same answer as useBitmapFrames.
        return useBitmapFrames();
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getPath();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float pxToSp(Context context, float px) {
        // Example: 30 px with a scaledDensity of 2.0 gives 15 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** A count in units of ten thousand, rounded: 12000000 gives 1200. */
    public static int toTenThousands(int n) {
        // Float division, then rounding: 15000 gives 2, and 14999 gives 1.
        return Math.round(n / 10000f);
    }

    /** yyyy-MM-dd. */
    public static String formatDate(long millis) {
        // Uses the default locale and time zone, with a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** Text for locales outside CN: full-width letters, digits and signs become their ASCII forms. */
    public static String localize(String s) {
        if (s == null) {
            // Null input stays null.
            return null;
        }
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            // Full-width forms U+FF01..U+FF5E move down by 0xFEE0 onto ASCII 0x21..0x7E, so U+FF21
            // becomes 'A' (U+0041); the ideographic space becomes a plain space, and every other
            // character is kept.
            b.append(c == '\u3000' ? ' ' : c >= '\uFF01' && c <= '\uFF5E' ? (char) (c - 0xFEE0) : c);
        }
        return b.toString();
    }

    public static String translate(String s) {
        // Same result as localize.
        return localize(s);
    }

    public static String convertForLocale(String s) {
        return localize(s);
    }
}
