package com.belvelor.phonepe.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belvelor.phonepe.ForegroundTracker;
import com.belvelor.phonepe.ui.receiver.MyReceiver;
import com.belvelor.phonepe.ui.view.SplashAnimView;
import com.umeng.analytics.MobclickAgent;

/**
 * Base class of all activity classes in the application.
 */
public class BaseActivity extends Activity {
  /**
   * Global counter of visible activities.
   */
  private static int startCount = 0;
  /**
   * Whether the activity is currently active.
   */
  protected boolean active = false;
  /**
   * The parent view.
   */
  protected FrameLayout rootLayout = null;
  /**
   * The splash screen view.
   */
  protected SplashAnimView splashView = null;
  /**
   * Whether the activity is currently in foreground.
   */
  protected boolean inForeground = false;
  /**
   * the Push Receiver Instance
   */
  private MyReceiver pushReceiver = new MyReceiver();
  
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The push receiver listens only for the "push.finish.Action" broadcast. It is registered once
    // here and unregistered in onDestroy, so a stopped activity still finishes on it.
    IntentFilter aFilter = new IntentFilter();
    aFilter.addAction("push.finish.Action");
    registerReceiver(pushReceiver, aFilter);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(pushReceiver);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // inForeground is true only between onStart and onPause; it is cleared before the analytics
    // pause is reported.
    inForeground = false;
    MobclickAgent.onPause(this);
  }
  
  /**
   * MobclickAgent pause and resume are paired across onPause and onResume, so every subclass
   * reports its session time without extra code.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Every resume is reported to the shared ForegroundTracker; stops are reported from onStop.
    ForegroundTracker.getInstance().onActivityResumed();
    MobclickAgent.onResume(this);
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    inForeground = true;
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    startCount--;
  
    ForegroundTracker.onActivityStopped();
  }
  
}
