package com.belvelor.phonepe.ui;

import android.content.Intent;

import com.belvelor.phonepe.R;

/**
 * The task for launching the main activity.
 */
final class MainLaunchTask implements Runnable {

  /**
   * The parent activity.
   */
  final SplashActivity activity;

  /**
   * Constructs this task with the specified activity.
   *
   */
  MainLaunchTask(final SplashActivity outer) {
    activity = outer;
  }

  @Override
  public final void run() {
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    // The fade transition has to follow startActivity. finish then removes the splash so that Back
    // does not return to it.
    activity.overridePendingTransition(R.anim.splash_fade_in,
        R.anim.splash_fade_out);
    activity.finish();
  }

}
