package com.belvelor.phonepe.ui;

import android.widget.Toast;

import com.belvelor.phonepe.R;

/**
 * Implementation of the countdown toast task.
 */
final class CountdownToastTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * The remaining count.
   */
  private final int remaining;

  /**
   * Constructs the task with the count to show.
   *
   * @param count the count shown in the message
   */
  CountdownToastTask(final DeviceCheckFragment outer, final int count) {
    fragment = outer;
    remaining = count;
  }

  /**
   * Shows the heath_update_fail text with the remaining count filled in. Nothing is shown once the
   * fragment is inactive.
   */
  @Override
  public final void run() {
    if (!fragment.active) {
      return;
    }

    String text = String.format(fragment.getString(R.string.heath_update_fail),
        remaining);
    Toast.makeText(fragment.context, text, Toast.LENGTH_LONG).show();
  }
}
