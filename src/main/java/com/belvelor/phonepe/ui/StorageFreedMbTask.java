/*
 * Posted with the freed amount and run later. It returns silently once the fragment is paused;
 * otherwise it fills the heath_update_retry format with the MB figure and shows it as a long
 * toast.
 */
package com.belvelor.phonepe.ui;

import android.widget.Toast;

import com.belvelor.phonepe.R;

/**
 * Shows how much storage a clean freed, in MB.
 */
final class StorageFreedMbTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * The storage freed, in MB.
   */
  private final int freedMb;

  /**
   * Constructs the task with the amount to show.
   *
   * @param freed the MB shown in the message
   */
  StorageFreedMbTask(final DeviceCheckFragment outer, final int freed) {
    fragment = outer;
    freedMb = freed;
  }

  /**
   * Shows the heath_update_retry text with the freed MB filled in. Nothing is shown once the fragment
   * is inactive.
   */
  @Override
  public final void run() {
    if (!fragment.active) {
      return;
    }

    // The format's placeholder must accept an int; a %f, for example, would throw at run time.
    Toast.makeText(fragment.context,
        String.format(fragment.getString(R.string.heath_update_retry), freedMb),
        Toast.LENGTH_LONG).show();
  }
}
