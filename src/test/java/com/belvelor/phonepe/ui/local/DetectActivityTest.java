/*
 * Runs the genuineness appraisal screen against the loopback server held by ServerRule. appraise
 * taps detect, waits for the result panel, and checks its text, its icon and the genuine flag
 * stored in the shared HalData. One test starts the screen from the main screen for a result and
 * shows that the main screen's genuine line changes only once the result is delivered. The other
 * test runs at xhdpi, where the appraisal comes back fake, and then starts the scan over.
 */
package com.belvelor.phonepe.ui.local;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.ui.MainActivity;
import com.belvelor.phonepe.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The appraisal against the server stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class DetectActivityTest {
  @Rule
  public final ServerRule server = new ServerRule();

  /** Taps detect and lets the scan run until the result panel is in. */
  private DetectActivity appraise(Intent intent, int isGenuine, int text, int icon) throws Exception {
    DetectActivity a = Robolectric.buildActivity(DetectActivity.class, intent).setup().get();
    a.findViewById(R.id.detect_button).performClick();
    // Up to 2000 rounds of 20 ms looper time and 2 ms of real sleep give the network thread time
    // to answer.
    for (int i = 0; i < 2000 && a.bottomPanel.getVisibility() != View.VISIBLE; i++) {
      ShadowLooper.idleMainLooper(20, MILLISECONDS);
      Thread.sleep(2);
    }
    // A further 600 ms of looper time runs before the panel's content is checked.
    ShadowLooper.idleMainLooper(600, MILLISECONDS);
    assertEquals(View.VISIBLE, a.bottomPanel.getVisibility());
    assertEquals(a.getString(text), a.resultText.getText().toString());
    assertEquals(icon, shadowOf(a.resultIcon.getDrawable()).getCreatedFromResId());
    assertEquals(isGenuine, DataManager.getInstance().getHalData().getGenuineData().getIsGenuine());
    return a;
  }

  @Test
  public void matchingSpecsEndGenuineShownOnTheMainScreen() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.layout_back).performClick();
    Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
    DetectActivity a = appraise(started, 1, R.string.genuine_result, R.drawable.genuine_icon);
    a.findViewById(R.id.action_left).performClick();
    assertTrue(a.isFinishing());
    TextView line = main.findViewById(R.id.genuineTextView);
    // Before the result reaches the main screen, its line does not yet say genuine.
    assertNotEquals(main.getString(R.string.genuine), line.getText().toString());
    shadowOf(main).receiveResult(started, shadowOf(a).getResultCode(), null);
    // The screen finishes with RESULT_CANCELED, and the main screen still refreshes to genuine.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    assertEquals(main.getString(R.string.genuine), line.getText().toString());
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void otherScreenEndsFakeAndContinueStartsOver() throws Exception {
    DetectActivity a = appraise(null, 0, R.string.fake_result, R.drawable.fake_icon);
    a.findViewById(R.id.continue_button).performClick();
    ShadowLooper.idleMainLooper(1500, MILLISECONDS);
    // Continue hides the result panel and brings back the detect button within 1500 ms.
    assertEquals(View.GONE, a.bottomPanel.getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.detect_button).getVisibility());
    assertEquals(View.INVISIBLE, a.topImage.getVisibility());
  }
}
