/*
 * Posted with the freed amount and run later. It returns silently once the fragment is paused;
 * otherwise it fills the heath_retry_fail format with the KB figure and shows it as a long toast.
 */
package com.belvelor.phonepe.ui;

import android.widget.Toast;

import com.belvelor.phonepe.R;

/**
 * Shows how much storage a clean freed, in KB.
 */
final class StorageFreedKbTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * The storage freed, in KB.
   */
  private final int freedKb;

  /**
   * Constructs the task with the amount to show.
   *
   * @param freed the KB shown in the message
   */
  StorageFreedKbTask(final DeviceCheckFragment outer, final int freed) {
    fragment = outer;
    freedKb = freed;
  }

  /**
   * Shows the heath_retry_fail text with the freed KB filled in. Nothing is shown once the
   * fragment is inactive.
   */
  @Override
  public final void run() {
    if (!fragment.active) {
      return;
    }
    
    // The format's placeholder must accept an int; a %f, for example, would throw at run time.
    Toast.makeText(fragment.context, 
        String.format(fragment.getString(R.string.heath_retry_fail), freedKb),
        Toast.LENGTH_LONG).show();
  }
}
