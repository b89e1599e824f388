package com.belvelor.phonepe.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.ui.view.ActionCallback;

import java.util.List;

/**
 * Implementation of clean storage click listener.
 */
final class RamCleanCallback implements ActionCallback {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * Constructs the callback with the specified fragment.
   *
   * 
   */
  
  RamCleanCallback(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  @Override
  public final void onAction() {
    fragment.ramCleaning = true;
    long now = System.currentTimeMillis();
    // Same 60 000 ms throttle as the storage clean callback, keyed on ramCleanTime; a refused press does
    // not move the window.
    if (now - fragment.ramCleanTime < 60 * 1000) {
      fragment.ramCleaning = false;
      Toast.makeText(fragment.context, R.string.ram_pressing_cancel, Toast.LENGTH_LONG).show();
    } else {
      long[] stats =fragment.readRamStats();
      fragment.ramBeforeClean = stats[0];
      fragment.ramCleanTime = now;
      fragment.romPercentView.startAnimation();
      ActivityManager activityManager = (ActivityManager) fragment.context
          .getSystemService(Context.ACTIVITY_SERVICE);  
      List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
      // getRunningAppProcesses may return null. Android importance values grow as a process
      // matters less, so only processes above 170 are passed on, each of their packages in turn.
      // Killing needs the KILL_BACKGROUND_PROCESSES permission.
      if (null != procList) {
        for (int i = 0; i < procList.size(); ++i) {
          ActivityManager.RunningAppProcessInfo procInfo = procList.get(i);
          String packageNames[] = procInfo.pkgList;
          // only processes with an importance value above 170 are killed
          if (procInfo.importance > 170) {
            for (int j=0;j<packageNames.length;j++) {
              activityManager.killBackgroundProcesses(packageNames[j]);

            }
          }
        }
      }
      // The CleanRam event is recorded 500 ms later, posted on the scroll view.
      fragment.scrollView.postDelayed(new RamCleanStatsTask(this), 500);
    }
  }

}
