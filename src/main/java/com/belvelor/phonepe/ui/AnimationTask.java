package com.belvelor.phonepe.ui;

import java.util.TimerTask;

/**
 * Implementation of the animation timer task for processing battery animation.
 */
final class AnimationTask extends TimerTask {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;

  /**
   * Constructs the task with the specified fragment.
   *
   * 
   */
  AnimationTask(final DeviceCheckFragment outer) {
    super();
    fragment = outer;
  }

  @Override
  public final void run() {
    // Each tick adds 0.1. Starting from 0, the bar steps from 0.1 up to about 1.0; the next step
    // passes 1.05 and resets the bar to 0.
    fragment.batteryProgress = fragment.batteryProgress + 0.1f;
    if (fragment.batteryProgress > 1.05f) {
      fragment.batteryProgress = 0f;
    }

    fragment.batteryUsageView.setAnimating(true);
    fragment.batteryUsageView.setProgress(fragment.batteryProgress);
  }

}
