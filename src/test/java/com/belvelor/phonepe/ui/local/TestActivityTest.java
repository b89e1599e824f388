package com.belvelor.phonepe.ui.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.hal.parts.result.PartResultSeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    // the parts list's title row of a part, null when the part is not listed
    private static View row(Activity a, String title) {
        ViewGroup items = (ViewGroup) ((ViewGroup) a.findViewById(R.id.scroll)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i += 2) {
            View r = items.getChildAt(i);
            if (((TextView) r.findViewById(R.id.partItemTitle)).getText().toString().equals(title)) {
                return r;
            }
        }
        return null;
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.partItemStatus)).getDrawable()).getCreatedFromResId();
    }

    // the detail lines under a part's row
    private static String details(View row) {
        ViewGroup lines = (ViewGroup) ((ViewGroup) row.getParent()).getChildAt(
                ((ViewGroup) row.getParent()).indexOfChild(row) + 1).findViewById(R.id.p_detail);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) lines.getChildAt(i);
            b.append(((TextView) line.getChildAt(0)).getText())
                    .append(((TextView) line.getChildAt(1)).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void partsListShowsStatesWifiAndGps() throws Exception {
        HalData data = DataManager.getInstance().getHalData();
        data.setPartResult("android.hardware.bluetooth", new PartResult("android.hardware.bluetooth", "Bluetooth", -1));
        data.setPartResult("android.hardware.camera", new PartResult("android.hardware.camera", "Camera", 1));
        data.setPartResult("android.hardware.microphone", new PartResult("android.hardware.microphone", "Microphone", 4));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.7"));
        shadowOf(wm).setConnectionInfo(info);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNull(row(a, "Bluetooth"));
        assertEquals(R.drawable.ic_state_passed, icon(row(a, "Speaker")));
        assertEquals(R.drawable.part_state_failed, icon(row(a, "Camera")));
        assertEquals(R.drawable.part_state_untested, icon(row(a, "Microphone")));
        String wifi = details(row(a, "Wi-Fi"));
        assertTrue(wifi, wifi.contains("IP: 192.168.1.7;") && wifi.contains("SSID: home;"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setAccuracy(12.5f);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(info).setInetAddress(InetAddress.getByName("0.0.0.0"));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idle(1);
        String gps = details(row(a, "GPS"));
        assertTrue(gps, gps.contains("Accuracy: 12.5 m;") && gps.contains("Status: gps;"));
        assertTrue(details(row(a, "Wi-Fi")).contains("IP: No IP;"));
    }

    @Test
    public void automaticTestRunsToItsEndAndTheListIsRebuilt() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, false);
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(row(a, "Bluetooth") != null);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.prevTest).getVisibility());
        a.findViewById(R.id.hardware_autotest_btn).performClick();
        // the first time, the confirm popup comes first
        assertTrue(a.dialog.isShowing());
        a.dialog.findView(R.id.test_confirm_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(TestAutoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);

        Activity auto = Robolectric.buildActivity(TestAutoActivity.class, started.intent).setup().get();
        idle(30);
        assertTrue(auto.isFinishing());
        // the progress frame is centred on the phone by its own width, not the light frame's
        ImageView phone = (ImageView) auto.findViewById(R.id.test_view_phone);
        ImageView progress = (ImageView) auto.findViewById(R.id.test_view_progress);
        assertEquals(phone.getX() + phone.getDrawable().getIntrinsicWidth() / 2,
                progress.getX() + progress.getDrawable().getIntrinsicWidth() / 2, 1);
        assertEquals(View.VISIBLE, auto.findViewById(R.id.test_view_right).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(auto).getResultCode());
        Intent result = shadowOf(auto).getResultIntent();
        ArrayList<String> none = result.getStringArrayListExtra("noneParts");
        assertTrue(none.toString(), none.contains("Bluetooth") && !none.contains("Front camera"));
        assertTrue(result.getStringArrayListExtra("noTestParts").isEmpty());

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertNull(row(a, "Bluetooth"));
        assertEquals(R.drawable.ic_state_passed, icon(row(a, "Front camera")));
        TextView prev = (TextView) a.findViewById(R.id.prevTest);
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertTrue(prev.getText().toString(), prev.getText().toString().startsWith("Last test: 20"));
    }

    @Test
    public void partTheRunCouldNotTestIsStoredUnderItsKey() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        a.findViewById(R.id.hardware_autotest_btn).performClick();
        a.dialog.findView(R.id.test_confirm_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<String> noTest = new ArrayList<String>(Arrays.asList("Camera"));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("noTestParts", noTest));
        assertEquals(R.drawable.part_state_untested, icon(row(a, "Camera")));
        assertEquals(4, DataManager.getInstance().getHalData().getPartResult("android.hardware.camera").getPartState());
    }

    @Test
    public void secondTabOpensEachSingleTest() {
        HalData data = DataManager.getInstance().getHalData();
        PartResultSeal seal = new PartResultSeal();
        seal.setSealPercent(95);
        Activity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        data.setPartResult("SEAL", seal);
        data.setPartResult("SCREEN", new PartResult("SCREEN", "SCREEN", 1));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.list_panel);
        assertEquals(R.drawable.ic_state_passed, icon(rows.getChildAt(5)));
        assertEquals(R.drawable.part_state_failed, icon(rows.getChildAt(4)));
        assertEquals(R.drawable.part_state_untested, icon(rows.getChildAt(0)));
        Class<?>[] tests = { TestFlashActivity.class, TestKeyActivity.class, TestMultiTouchActivity.class,
                TestProxActivity.class, TestScreenActivity.class, TestSealActivity.class,
                TestTouchScreenActivity.class, TestVibrateActivity.class };
        assertEquals(tests.length, rows.getChildCount());
        for (int i = 0; i < tests.length; i++) {
            rows.getChildAt(i).findViewById(R.id.partMainArea).performClick();
            assertEquals(tests[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void locationOffAsksForTheSettingsAndGpsRestartsAfter() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(2, started.requestCode);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(details(row(a, "GPS")).contains("Accuracy: 0.0 m;"));
    }
}
