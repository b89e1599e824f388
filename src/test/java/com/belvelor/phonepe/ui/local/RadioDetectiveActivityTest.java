/*
 * Runs the radio privacy scan screen with a chosen set of radios on, and checks the privacy level,
 * the risk list it builds and the confirm dialogs behind its switches. radiosOff turns airplane
 * mode on and Wi-Fi and GPS off before each test, so each test switches on only the radios it
 * wants listed. scan builds the screen and lets 5600 ms of looper time pass, after which the
 * result panel has replaced the content. flip taps a switch, checks the dialog message, presses
 * one of its buttons and then runs the posted work.
 */
package com.belvelor.phonepe.ui.local;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.belvelor.phonepe.R;
import com.belvelor.phonepe.ui.view.SlipButton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The radio scan's level, the risks it lists and the switches' confirm dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RadioDetectiveActivityTest {
  /**
   * The test application, set in radiosOff and shared by the helpers.
   */
  private Application app;

  @Before
  public void radiosOff() {
    app = RuntimeEnvironment.getApplication();
    // Default media info makes the shadow player accept whatever source the screen sets.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    // READ_PHONE_STATE is granted so the scan may read telephony state.
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
    ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
        .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
  }

  private RadioDetectiveActivity scan() {
    RadioDetectiveActivity a = Robolectric.buildActivity(RadioDetectiveActivity.class).setup().get();
    // 5600 ms of looper time covers the scan's timers up to the result.
    ShadowLooper.idleMainLooper(5600, MILLISECONDS);
    assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
    assertEquals(View.GONE, a.contentView.getVisibility());
    return a;
  }

  private void flip(SlipButton s, int message, int button) {
    s.performClick();
    AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(app.getString(message), shadowOf(d).getMessage().toString());
    d.getButton(button).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void noRiskShowsTheEmptyText() {
    // With every radio off, the scan finds no risk.
    RadioDetectiveActivity a = scan();
    assertEquals(View.VISIBLE, a.emptyView.getVisibility());
    assertEquals(a.getString(R.string.radio_no_risk), a.emptyView.getText().toString());
    assertEquals(View.GONE, a.optionsScrollView.getVisibility());
    // No risk gives the first entry of privacy_levels.
    assertEquals(a.getResources().getStringArray(R.array.privacy_levels)[0],
        ((TextView) a.findViewById(R.id.scan_status_title)).getText().toString());
  }

  @Test
  public void locationAndDataOnAreListedAndSwitchesAsk() {
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
        .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    // GPS and mobile data being on are the two risks this test expects.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
    RadioDetectiveActivity a = scan();
    TextView title = a.findViewById(R.id.scan_status_title);
    // Two risks give the third entry of privacy_levels, together with the matching privacy_text_3
    // colour and privacy_3 icon.
    assertEquals(a.getResources().getStringArray(R.array.privacy_levels)[2], title.getText().toString());
    assertEquals(a.getColor(R.color.privacy_text_3), title.getCurrentTextColor());
    assertEquals(R.drawable.privacy_3, shadowOf(((android.widget.ImageView)
        a.findViewById(R.id.scan_status_icon)).getDrawable()).getCreatedFromResId());
    assertEquals(View.GONE, a.emptyView.getVisibility());
    ViewGroup items = (ViewGroup) a.optionsScrollView.getChildAt(0);
    // The list holds four option views: the first carries the radio_title_third title and the last
    // the radio_desc_fourth description.
    assertEquals(4, items.getChildCount());
    assertEquals(a.getString(R.string.radio_title_third),
        ((TextView) items.getChildAt(0).findViewById(R.id.optionTitle)).getText().toString());
    assertEquals(a.getString(R.string.radio_desc_fourth),
        ((TextView) items.getChildAt(3).findViewById(R.id.optionDescription)).getText().toString());
    // Cancelling the confirm dialog leaves the location switch on.
    flip(a.locationSwitch, R.string.radio_confirm_first, DialogInterface.BUTTON_NEGATIVE);
    assertTrue(a.locationSwitch.isOn());
    // Confirming turns the data switch off and opens the data roaming settings screen.
    flip(a.mobileDataSwitch, R.string.radio_confirm_second, DialogInterface.BUTTON_POSITIVE);
    assertFalse(a.mobileDataSwitch.isOn());
    assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
  }
}
