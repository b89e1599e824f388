package com.belvelor.phonepe.ui;

import android.view.View;

/**
 * Implementation of the loading animation task.
 */
final class LoadingAnimTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * Constructs the task by specified fragment.
   *
   * 
   */
  LoadingAnimTask(final DeviceCheckFragment outer) {
    super();

    fragment = outer;
  }

  @Override
  public final void run() {
    // If either view is missing, the task stops and does not post itself again.
    if (fragment.timeAxis == null || fragment.indicatorLayout == null) {
      return;
    }

    if (fragment.repairLoaded) {
      fragment.timeAxis.setVisibility(View.VISIBLE);
      fragment.indicatorLayout.setVisibility(View.GONE);
    } else {
      // The highlighted indicator is indicatorTicks mod 3. Reposting stops once indicatorTicks
      // passes 60, which is about 30 s at 500 ms per tick starting from zero.
      fragment.indicatorTicks++;
      if (fragment.indicatorTicks <= 60) {
        fragment.highlightIndicator(fragment.indicatorTicks % 3);
        fragment.indicatorLayout.postDelayed(fragment.loadingTask,
            500);
      }
    }
  }

}
