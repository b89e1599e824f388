/*
 * Drives the main screen and its device check fragment under Robolectric, checking the overview
 * panel, battery readings, RAM and storage gauges, repair timeline, child screens, push intents
 * and back handling. Each test gets a fresh loopback server on a free port plus shadowed memory
 * and storage figures. A test must call start or start(Intent) first, because that builds the
 * activity and caches the fragment in f for the helpers that read or tap views. Work that crosses
 * threads is awaited with waitFor, while timer-driven steps are driven by idling the main looper
 * for exact spans.
 */
package com.belvelor.phonepe.ui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.*;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.preference.PreferenceManager;
import android.content.*;
import android.graphics.*;
import android.location.*;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.benchmark.BenchmarkData;
import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.StorageStats;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.net.response.hal.vo.DataGenuineAppraisal;
import com.belvelor.phonepe.server.AppServer;
import com.belvelor.phonepe.ui.local.MaintenanceAddressActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * The application context; its ActivityManager is shadowed so tests can set memory figures and
   * the process list.
   */
  private final Context app = RuntimeEnvironment.getApplication();
  private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
  private HttpServer server;
  /**
   * Set by start and reused by tests that pause, stop, resume or recreate the same activity.
   */
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  /**
   * Looked up by R.id.dev_check in start; tests read and change its package-visible fields
   * directly.
   */
  private DeviceCheckFragment f;

  @Before
  public void serve() throws Exception {
    server = AppServer.start(0);
    // Port 0 lets the system pick a free port, and this must be set before start builds the
    // activity so that the screen's requests reach this server.
    System.setProperty("phonepe.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/DeliverProductInfo/");
    storageFreeBlocks(4096); // of 8192 blocks of 4 KB
    // 512 MB free of 2048 MB total is the baseline that the RAM gauge test later raises to 632 MB.
    ramFreeMb(512);
  }

  @After
  public void stop() {
    server.stop(0);
  }

  private void ramFreeMb(long mb) {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    // Shifting left by 20 turns megabytes into bytes: 512 << 20 is 536870912.
    mi.availMem = mb << 20;
    mi.totalMem = 2048L << 20;
    shadowOf(am).setMemoryInfo(mi);
  }

  private static void storageFreeBlocks(int n) {
    // Free and available blocks are both set to n, so the app sees the same space whichever of the
    // two figures it reads.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 8192, n, n);
  }

  private void start() {
    start(null);
  }

  private void start(Intent intent) {
    controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    activity = controller.get();
    // The fragment must already be attached after setup; otherwise f is null and every later use
    // of it fails.
    f = (DeviceCheckFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dev_check);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private View click(int id) {
    View v = activity.findViewById(id);
    v.performClick();
    return v;
  }

  /** Idles the main looper while timer and network threads work, until c holds. */
  private static void waitFor(BooleanSupplier c) throws InterruptedException {
    // This loop runs at most 300 rounds, each sleeping 10 ms of real time so other threads can run
    // and then advancing the main looper by 20 ms so posted work and timers fire, which comes to
    // about 3 s real and 6 s looper time.
    for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
      Thread.sleep(10);
      idleMainLooper(20, MILLISECONDS);
    }
    // The condition is checked once more after the loop, so one that never held fails the test
    // instead of passing silently.
    assertTrue(c.getAsBoolean());
  }

  private static int shown(ViewGroup list) {
    int n = 0;
    // Only VISIBLE children count; GONE and INVISIBLE rows are both left out.
    for (int i = 0; i < list.getChildCount(); i++) {
      n += list.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
    }
    return n;
  }

  @Test
  public void overviewFromHalDataAndDetailToggle() throws Exception {
    HalData d = DataManager.getInstance().getHalData();
    d.setModel("MI 2S");
    d.setSystemVersion("4.1");
    d.setCpuCore(4);
    // 1572864 is 1.5 × 1024 × 1024, which the CPU line shows as 1.50GHz after the entry at index 3
    // of cpu_core_names for four cores.
    d.setCpuFreq(1572864);
    BenchmarkData b = new BenchmarkData();
    b.setScore(1234);
    d.setT3d(b);
    // This single recorded part is the one the broken-parts line counts as 1.
    d.setPartResult("GPS", new PartResult("GPS", "GPS", 1));
    d.setPrevTestTime(1700000000000L);
    start();
    assertEquals("MI 2S", text(R.id.info_model));
    assertEquals("Android4.1", text(R.id.osVersionText));
    assertEquals(app.getResources().getStringArray(R.array.cpu_core_names)[3] + "\n1.50GHz", text(R.id.cpuText));
    // romText carries the RAM total, 2048 MB from ramFreeMb, and ramText carries the storage
    // total, 8192 blocks of 4 KB or 32 MB.
    assertEquals("RAM 2048 MB", text(R.id.romText));
    assertEquals("Storage 32 MB", text(R.id.ramText));
    // No genuine data has been set, so the line prompts for an appraisal.
    assertEquals("Not appraised yet. Tap to appraise", text(R.id.genuineTextView));
    assertEquals("1234", text(R.id.scoreText));
    assertEquals("1 broken parts found", text(R.id.badText));
    assertEquals("Last test 2023-11-14", text(R.id.lastTestText));

    ViewGroup list = activity.findViewById(R.id.detailPanel);
    int rows = list.getChildCount();
    // Collapsed, only four children are visible, while rows keeps the full child count for the
    // expanded check.
    assertEquals(4, shown(list)); // header, two rows, toggle
    f.detailValueText.performClick();
    // The change is polled rather than checked at once, until every child is visible and the label
    // reads Fewer details.
    waitFor(() -> shown(list) == rows && "Fewer details".equals(f.detailValueText.getText().toString()));
    f.detailValueText.performClick();
    waitFor(() -> shown(list) == 4 && "More details".equals(f.detailValueText.getText().toString()));
  }

  private void battery(int level, int status) {
    // The broadcast is sticky, so it also reaches receivers registered later, and 357 is tenths of
    // a degree, which shows as 35.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_TEMPERATURE, 357)
        .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
  }

  @Test
  public void batteryFollowsReadingsAndResume() {
    battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
    start();
    idleMainLooper(300, MILLISECONDS);
    assertEquals("20", text(R.id.hoursText)); // 80 / 0.064 = 1250 min
    // 1250 minutes is 20 h 50 min, split across the two text views.
    assertEquals("50", text(R.id.minutesText));
    assertEquals("35", text(R.id.temperatureText));
    assertEquals(app.getResources().getStringArray(R.array.battery_status_labels)[0], text(R.id.batteryStateText));
    assertNull(f.batteryAnimationTimer);

    // Charging starts the animation timer, and 50 / 0.064 ≈ 781 min puts 13 in the hours view.
    battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
    idleMainLooper();
    assertNotNull(f.batteryAnimationTimer); // charging animates

    // Stopping cancels and clears the timer, and the 32% reading then arrives while the screen is
    // stopped.
    controller.pause().stop();
    assertNull(f.batteryAnimationTimer);
    battery(32, BatteryManager.BATTERY_STATUS_DISCHARGING);
    controller.restart().resume();
    // Until 300 ms after resume, the screen still shows the 13 hours from the 50% reading.
    idleMainLooper(299, MILLISECONDS);
    assertEquals("13", text(R.id.hoursText));
    // At exactly 300 ms it takes the 32% reading: 32 / 0.064 = 500 min, which is 8 h 20 min.
    idleMainLooper(1, MILLISECONDS);
    assertEquals("8", text(R.id.hoursText));
  }

  @Test
  public void ramGaugeTapKillsBackgroundAndToastsFreed() {
    // A cached-importance process of another package is the one the tap should pass to
    // killBackgroundProcesses, which the shadow records as the background package.
    RunningAppProcessInfo p = new RunningAppProcessInfo("other", 9, new String[] {"com.other"});
    p.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf(am).setProcesses(List.of(p));
    start();
    click(R.id.romPercentView);
    assertEquals("com.other", shadowOf(am).getBackgroundPackage());
    // Raising free memory from 512 to 632 MB before the next reading makes the freed amount 632 −
    // 512 = 120 MB.
    ramFreeMb(632);
    idleMainLooper(1000, MILLISECONDS); // the next memory reading
    assertEquals("120 MB of RAM freed", getTextOfLatestToast());

    // A second tap soon after the first is refused with the ram_pressing_cancel toast.
    click(R.id.romPercentView);
    assertEquals(app.getString(R.string.ram_pressing_cancel), getTextOfLatestToast());
  }

  @Test
  public void storageGaugeTapFreesStorageAndToastsMbOrKb() {
    start();
    click(R.id.ramPercentView);
    // The storage tap opens the system storage manager rather than deleting anything itself.
    assertEquals("android.os.storage.action.MANAGE_STORAGE", shadowOf(activity).getNextStartedActivity().getAction());
    // 1280 more free blocks of 4 KB make 5120 KB, which is reported as 5 MB.
    storageFreeBlocks(4096 + 1280);
    idleMainLooper(1000, MILLISECONDS);
    assertEquals("5 MB of storage freed", getTextOfLatestToast());

    click(R.id.ramPercentView);
    assertEquals(app.getString(R.string.ram_pressing_cancel), getTextOfLatestToast());
    // Moving the stored clean time back by 60 s lets the next tap pass the throttle without
    // waiting.
    f.storageCleanTime -= 60000; // a minute later (the throttle reads the wall clock)
    click(R.id.ramPercentView);
    // 100 more blocks make 400 KB, which is under 1 MB, so the toast switches to KB.
    storageFreeBlocks(5376 + 100);
    idleMainLooper(1000, MILLISECONDS);
    assertEquals("400 KB of storage freed", getTextOfLatestToast());
  }

  @Test
  public void repairTimelineAfterLoadingDots() throws Exception {
    start();
    ViewGroup dots = activity.findViewById(R.id.indicatorLayout);
    View axis = activity.findViewById(R.id.timeAxisView);
    // Three loading dots show while the repair data loads, and the timeline stays GONE until then.
    assertEquals(3, dots.getChildCount());
    assertEquals(View.GONE, axis.getVisibility());
    waitFor(() -> axis.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, dots.getVisibility());
    // Drawing onto a bitmap-backed canvas lets ShadowCanvas record every drawText call, which is
    // how the timeline labels are read back.
    Canvas c = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
    axis.draw(c);
    ShadowCanvas s = shadowOf(c);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < s.getTextHistoryCount(); i++) {
      texts.add(s.getDrawnTextEvent(i).text);
    }
    assertTrue(texts.toString(), texts.containsAll(List.of("Made in", "2024-01-15", "Sold", "Guangzhou", "2024-03-01", "Today")));
  }

  @Test
  public void repairFailureShowsServerMessageOrError() throws Exception {
    ShadowBuild.setModel("X1"); // the server has no repair data for it
    start();
    TextView label = activity.findViewById(R.id.timeAxisTitle);
    waitFor(() -> label.getVisibility() == View.VISIBLE);
    // The server's own message is shown in the title label instead of a timeline.
    assertEquals("No repair data for this device", label.getText().toString());

    // With the server stopped, a fresh request cannot connect and the label falls back to
    // repair_loading_error.
    server.stop(0);
    f.requestRepairData();
    waitFor(() -> app.getString(R.string.repair_loading_error).equals(label.getText().toString()));
  }

  /** Opens a child screen, which changes data while the main screen is paused, then returns. */
  private void returnFrom(String screen, int button, Runnable meanwhile) {
    // The clicked button must start a screen in the ui.local package with the class name given by
    // screen.
    click(button);
    Intent i = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.belvelor.phonepe.ui.local." + screen, i.getComponent().getClassName());
    controller.pause();
    meanwhile.run();
    // The result code is RESULT_CANCELED, so any refresh the caller sees cannot depend on an OK
    // result.
    shadowOf(activity).receiveResult(i, Activity.RESULT_CANCELED, null);
    controller.resume();
  }

  @Test
  public void childScreensOpenAndTheirReturnRefreshes() {
    start();
    HalData d = DataManager.getInstance().getHalData();
    // An empty DataGenuineAppraisal reads as not genuine on the main line.
    returnFrom("DetectActivity", R.id.layout_back, () -> d.setGenuineData(new DataGenuineAppraisal()));
    assertEquals("Not genuine", text(R.id.genuineTextView));

    // 0000 is what the score line shows before any benchmark is stored.
    assertEquals("0000", text(R.id.scoreText));
    BenchmarkData b = new BenchmarkData();
    b.setScore(700);
    returnFrom("TestActivity", R.id.score_test, () -> d.setCpuInt(b));
    assertEquals("700", text(R.id.scoreText));

    // The level text is captured before the scan so the assertion below proves that the line
    // changed on return.
    String before = text(R.id.levelText);
    StorageStats hal = AppServices.getInstance().getHalManager();
    returnFrom("RadioDetectiveActivity", R.id.btn_radio_detctive, () -> {
      Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
      hal.getRadioStatus(); // the radio screen's scan
    });
    assertNotEquals(before, text(R.id.levelText));
    // The array index is getLevel() − 1, so levels start at 1.
    assertEquals(app.getResources().getStringArray(R.array.level)[hal.getLevel() - 1], text(R.id.levelText));

    click(R.id.locationAddressTextView);
    // The location line opens the address screen with which 31, the shop search mode.
    assertEquals(31, shadowOf(activity).getNextStartedActivity().getIntExtra("which", 0));
  }

  @Test
  public void shopsOpenedFromHereStillGetTheirFixWhenThisScreenStops() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    start();
    click(R.id.locationAddressTextView);
    Intent i = shadowOf(activity).getNextStartedActivity();
    // Pausing, building the shop screen and only then stopping this one follows the platform's
    // order, and the fix sent after this screen stops must still reach the shop screen.
    controller.pause(); // Android creates the new screen, then stops this one
    Activity shops = Robolectric.buildActivity(MaintenanceAddressActivity.class, i).setup().get();
    controller.stop();
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(31.2);
    fix.setLongitude(121.5);
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    idleMainLooper(1000, MILLISECONDS);
    String url = shadowOf((WebView) shops.findViewById(R.id.webView)).getLastLoadedUrl();
    // The coordinates go into the URL with six decimals each.
    assertTrue(url, url != null && url.contains("Lat=31.200000&Lng=121.500000&"));
  }

  private void back() {
    // A full back press is a down event followed by an up event.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void recreatedScreenKeepsOneDeviceCheck() {
    start();
    controller.recreate();
    // After recreate the container holds exactly one child, so the restored fragment is not added
    // a second time.
    assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.dev_check)).getChildCount());
  }

  @Test
  public void backTwiceWithinFiveSecondsLeaves() {
    start();
    back();
    // The first press only warns with the exit_action toast.
    assertEquals(app.getString(R.string.exit_action), getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    back();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void bbsNewsPushOpensForumThread() {
    // The tid arrives as a JSON string and comes out as the int extra 7.
    start(new Intent().putExtra("jsonString", "{\"notifyID\":\"bbsNews\",\"tid\":\"7\"}"));
    Intent forum = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.belvelor.phonepe.ui.local.ForumDetailActivity", forum.getComponent().getClassName());
    assertEquals(7, forum.getIntExtra("tid", 0));

    // start builds a fresh activity, so a null next activity means this push opened nothing; a url
    // holding arg=ct keeps the forum screen from opening.
    start(new Intent().putExtra("jsonString", "{\"notifyID\":\"bbsNews\",\"tid\":\"7\",\"url\":\"x?arg=ct\"}"));
    assertNull(shadowOf(activity).getNextStartedActivity());

    start(new Intent().putExtra("jsonString", "{\"notifyID\":\"bbsNews\"}")); // no thread id
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void pushIntentsBindShowMessageAndFinish() {
    start();
    // A bind response stores its channel_id in the default shared preferences.
    controller.newIntent(new Intent("bccsclient.action.RESPONSE").putExtra("method", "method_bind").putExtra("content",
        "{\"response_params\":{\"appid\":\"1\",\"channel_id\":\"2\",\"user_id\":\"3\"}}"));
    assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("channel_id", null));

    controller.newIntent(new Intent("com.baiud.pushdemo.action.MESSAGE").putExtra("message", "{\"a\":1}"));
    // The message is shown under a fixed heading, with the JSON re-indented by four spaces.
    assertEquals("Receive message from server:\n\t{\n    \"a\": 1\n}",
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

    // Android hands a receiver the activity that registered it; Robolectric would hand its ContextImpl
    Intent finish = new Intent("push.finish.Action");
    // Each receiver the application holds for the finish action is invoked by hand.
    for (BroadcastReceiver r : shadowOf(activity.getApplication()).getReceiversForIntent(finish)) {
      r.onReceive(activity, finish);
    }
    assertTrue(activity.isFinishing());
  }
}
