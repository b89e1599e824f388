/*
 * Pushes the latest battery reading and the stored standby data into the fragment's battery views,
 * then asks the hardware manager to refresh. The views are updated first and the refresh is
 * requested after.
 */
package com.belvelor.phonepe.ui;

import com.belvelor.phonepe.hal.parts.data.BatteryStandbyData;
import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.data.DataManager;

/**
 * The task for refreshing the battery status.
 */
final class BatteryRefreshTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * Constructs the task with the specified fragment.
   *
   * 
   */
  BatteryRefreshTask(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  @Override
  public final void run() {
    // An inactive fragment gets neither a view update nor a refresh request.
    if (!fragment.active) {
      return;
    }
    
    BatteryStandbyData standbyData = DataManager.getInstance().
        getHalData().getStandbyData();    
    DeviceCheckFragment.updateBatteryViews(fragment,
        AppServices.getInstance().getHalManager().getBattery().getBatteryData(),
        standbyData);
    AppServices.getInstance().getHalManager().refresh();
  }

}
