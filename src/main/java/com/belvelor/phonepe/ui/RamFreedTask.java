/*
 * Posted with the freed amount and run later. It checks the fragment's active flag so that no
 * toast appears after a pause, then fills the heath_update_fail format with the number and shows
 * it long.
 */
package com.belvelor.phonepe.ui;

import android.widget.Toast;

import com.belvelor.phonepe.R;

/**
 * Shows how much RAM a clean freed.
 */
final class RamFreedTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * The RAM freed, in MB.
   */
  private final int freedMb;

  /**
   * Constructs the task with the amount to show.
   *
   * @param freed the MB shown in the message
   */
  RamFreedTask(final DeviceCheckFragment outer, final int freed) {
    fragment = outer;
    freedMb = freed;
  }

  /**
   * Shows the heath_update_fail text with the freed MB filled in. Nothing is shown once the
   * fragment is inactive.
   */
  @Override
  public final void run() {
    if (!fragment.active) {
      return;
    }

    // The format's placeholder must accept an int; a %f, for example, would throw at run time.
    String text = String.format(fragment.getString(R.string.heath_update_fail),
        freedMb);
    Toast.makeText(fragment.context, text, Toast.LENGTH_LONG).show();
  }
}
