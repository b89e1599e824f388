package com.belvelor.phonepe.ui;

/**
 * Task to update the animation progress value on ui thread.
 */
final class ProgressUpdateTask implements Runnable {

  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * The current progress value.
   */
  private final double progress;

  /**
   * Constructs the task with the specified progress value.
   *
   * @param value the current progress value
   */
  ProgressUpdateTask(final DeviceCheckFragment outer, final double value) {
    fragment = outer;
    progress = value;
  }

  @Override
  public final void run() {
    if (!fragment.active) {
      return;
    }

    // The progress value is multiplied into a percent and floored at 1. Example: 0.456 gives 45,
    // and 0 or any negative value gives 1.
    int rawPercent = (int) (progress * 100);
    int percent = rawPercent <= 0 ? 1 : rawPercent;

    fragment.arcView.setProgress(percent);
  }
}
