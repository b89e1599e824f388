package com.belvelor.phonepe.ui;

import android.widget.Toast;

import com.belvelor.phonepe.R;

/**
 * The Toast task for holding retry count information.
 */
final class StatusToastTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * The retry count.
   */
  private final int times;

  /**
   * Constructs the task with the specified count.
   *
   * @param missed the count shown in the message
   */
  StatusToastTask(final DeviceCheckFragment outer, final int missed) {
    fragment = outer;
    times = missed;
  }

  /**
   * Shows the heath_update_retry text with the count filled in. Nothing is shown once the fragment
   * is inactive.
   */
  @Override
  public final void run() {
    if (!fragment.active) {
      return;
    }

    Toast.makeText(fragment.context,
        String.format(fragment.getString(R.string.heath_update_retry), times),
        Toast.LENGTH_LONG).show();
  }
}
