/*
 * Receives hardware callbacks and forwards memory usage, level and battery readings to the
 * fragment while it is active. Battery changes also start or stop the fragment's charging
 * animation. That animation is a shared Timer that runs an AnimationTask once a second, which
 * steps the fragment's battery progress.
 */
package com.belvelor.phonepe.ui;

import android.os.BatteryManager;

import com.belvelor.phonepe.hal.HalCallback;
import com.belvelor.phonepe.hal.parts.data.BatteryData;
import com.belvelor.phonepe.hal.parts.data.BatteryStandbyData;
import com.belvelor.phonepe.data.DataManager;

import java.util.Timer;

/**
 * The listener to inform the current hardware data.
 */
final class HalDataListener extends HalCallback {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;

  /**
   * Constructs the listener with the specified fragment.
   *
   */
  HalDataListener(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  @Override
  public final void onMemoryUsage(final double arcPercent, final double ramUsage,
                                 final double storageUsage) {
    // Memory, level and battery callbacks are all dropped while the fragment is inactive.
    if (!fragment.active) {
      return;
    }

    DeviceCheckFragment.updateMemoryViews(fragment, arcPercent, ramUsage, storageUsage);
  }

  @Override
  public final void onLevelChanged(final int level) {
    if (!fragment.active) {
      return;
    }

    fragment.showLevel(level);
  }

  @Override
  public final void onBatteryChanged(final BatteryData battery) {
    if (!fragment.active) {
      // Even while inactive, a battery callback stops the battery animation before returning.
      fragment.stopBatteryAnimation();
      return;
    }
    BatteryStandbyData standbyData = DataManager.getInstance().
        getHalData().getStandbyData();
    DeviceCheckFragment.updateBatteryViews(fragment, battery, standbyData);
    int status = battery.getStatus();
    // Any other status, such as discharging or full, stops the animation. Only unknown, charging
    // and not-charging go on.
    if (status != BatteryManager.BATTERY_STATUS_UNKNOWN
            && status != BatteryManager.BATTERY_STATUS_CHARGING
            && status != BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
      fragment.stopBatteryAnimation();
      return;
    }

    // The cast to float avoids integer division. For example, level 50 and scale 100 give 0.5,
    // which is below 1 and lets the timer start. Level 100 and scale 100 give 1, which does not.
    if (((float) battery.getLevel() / battery.getScale()) < 1) {
      // The null check keeps repeated callbacks from scheduling a second timer.
      if (fragment.batteryAnimationTimer == null) {
        fragment.batteryAnimationTimer = new Timer();
        AnimationTask aTimerTask = new AnimationTask(fragment);
        fragment.batteryAnimationTimer.schedule(aTimerTask, 0, 1000);
      }
    }
    
    fragment.batteryUsageView.setAnimating(true);
    fragment.batteryUsageView.setProgress(1);
  }

}
