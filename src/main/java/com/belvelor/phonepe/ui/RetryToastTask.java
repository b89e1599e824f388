package com.belvelor.phonepe.ui;

import android.widget.Toast;

import com.belvelor.phonepe.R;

/**
 * The toast task showing the retry count.
 */
final class RetryToastTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * The retry count.
   */
  private final int attempts;

  /**
   * Constructs the task with the specified count.
   *
   * @param missed the count shown in the message
   */
  RetryToastTask(final DeviceCheckFragment outer, final int missed) {
    fragment = outer;
    attempts = missed;
  }

  /**
   * Shows the heath_retry_fail text with the attempt count filled in. Nothing is shown once the
   * fragment is inactive.
   */
  @Override
  public final void run() {
    if (!fragment.active) {
      return;
    }
    
    Toast.makeText(fragment.context, 
        String.format(fragment.getString(R.string.heath_retry_fail), attempts),
        Toast.LENGTH_LONG).show();
  }
}
