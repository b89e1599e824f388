package com.belvelor.phonepe.ui;

import android.widget.Toast;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.ui.view.ActionCallback;

/**
 * Implementation of the genuine scan listener.
 */
final class GenuineScanCallback implements ActionCallback {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * Constructs the callback with the specified fragment.
   *
   * 
   */
  GenuineScanCallback(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  @Override
  public final void onAction() {
    fragment.storageCleaning = true;
    long the_time = System.currentTimeMillis();
    // A press within 60 000 ms of the last sample is refused with a toast, and storageCleaning goes
    // back to false. storageCleanTime changes only when a sample is taken, so refused presses do not
    // extend the wait.
    if (the_time - fragment.storageCleanTime < 60*1000) {
      fragment.storageCleaning = false;
      Toast.makeText(fragment.context, R.string.ram_pressing_cancel, Toast.LENGTH_LONG).show();
    } else {
      long[] danger=DeviceCheckFragment.readStorageStats();
      fragment.storageBeforeClean = danger[0];
      fragment.storageCleanTime = the_time;
      fragment.ramPercentView.startAnimation();
      com.belvelor.phonepe.media.ActivityHelper.start(fragment.getActivity());
    }
  }

}
