package com.belvelor.phonepe.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.ui.local.ForumDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Before
  public void noServer() {
    System.setProperty("phonepe.server", "http://127.0.0.1:9/"); // closed loopback port
  }

  private static ActivityController<MainActivity> start(Intent intent) {
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  private static void back(MainActivity a) {
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void backTwiceWithinFiveSecondsLeaves() {
    MainActivity a = start(null).get();
    back(a);
    assertEquals(a.getString(R.string.exit_action), ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());
    back(a);
    assertTrue(a.isFinishing());
  }

  @Test
  public void bbsNewsPushOpensForumThread() {
    MainActivity a = start(new Intent().putExtra("jsonString", "{\"notifyID\":\"bbsNews\",\"tid\":\"7\"}")).get();
    Intent forum = shadowOf(a).getNextStartedActivity();
    assertEquals(ForumDetailActivity.class.getName(), forum.getComponent().getClassName());
    assertEquals(7, forum.getIntExtra("tid", 0));

    a = start(new Intent().putExtra("jsonString", "{\"notifyID\":\"bbsNews\",\"tid\":\"7\",\"url\":\"x?arg=ct\"}")).get();
    assertNull(shadowOf(a).getNextStartedActivity());
  }

  @Test
  public void pushIntentsBindShowMessageAndFinish() {
    ActivityController<MainActivity> c = start(null);
    MainActivity a = c.get();
    c.newIntent(new Intent("bccsclient.action.RESPONSE").putExtra("method", "method_bind").putExtra("content",
        "{\"response_params\":{\"appid\":\"1\",\"channel_id\":\"2\",\"user_id\":\"3\"}}"));
    assertEquals("2", PreferenceManager.getDefaultSharedPreferences(a).getString("channel_id", null));

    c.newIntent(new Intent("com.baiud.pushdemo.action.MESSAGE").putExtra("message", "{\"a\":1}"));
    assertEquals("Receive message from server:\n\t{\n    \"a\": 1\n}",
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

    // Android hands a receiver the activity that registered it; Robolectric would hand its ContextImpl
    Intent finish = new Intent("push.finish.Action");
    for (BroadcastReceiver r : shadowOf(a.getApplication()).getReceiversForIntent(finish)) {
      r.onReceive(a, finish);
    }
    assertTrue(a.isFinishing());
  }
}
