/*
 * Handles the storage clean action for DeviceCheckFragment. It flags a clean in progress and
 * allows one sample per minute. For each sample it records the storage before cleaning and the
 * time, starts the RAM view's animation and calls ActivityHelper.start with the fragment's
 * activity.
 */
package com.belvelor.phonepe.ui;

import android.widget.Toast;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.ui.view.ActionCallback;

/**
 * Implementation of the genuine scan listener.
 */
final class StorageCleanCallback implements ActionCallback {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * Constructs the callback with the specified fragment.
   *
   * 
   */
  StorageCleanCallback(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  @Override
  public final void onAction() {
    // Set before the time check so the flag is up in either branch; the refused branch clears it
    // at once.
    fragment.storageCleaning = true;
    long now = System.currentTimeMillis();
    // A press within 60 000 ms of the last sample is refused with a toast, and storageCleaning goes
    // back to false. storageCleanTime changes only when a sample is taken, so refused presses do not
    // extend the wait.
    if (now - fragment.storageCleanTime < 60*1000) {
      fragment.storageCleaning = false;
      Toast.makeText(fragment.context, R.string.ram_pressing_cancel, Toast.LENGTH_LONG).show();
    } else {
      // Only index 0 of the stats is kept, as storageBeforeClean.
      long[] stats=DeviceCheckFragment.readStorageStats();
      fragment.storageBeforeClean = stats[0];
      fragment.storageCleanTime = now;
      fragment.ramPercentView.startAnimation();
      com.belvelor.phonepe.media.ActivityHelper.start(fragment.getActivity());
    }
  }

}
