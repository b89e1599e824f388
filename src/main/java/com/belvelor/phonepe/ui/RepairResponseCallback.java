/*
 * Handles the reply to a repair-data request. On success, the repair record is shown on the time
 * axis and cached in the service center data. On failure, the time axis is replaced with an error
 * label and the cached record is cleared. Either way, the fragment is marked as having loaded its
 * repair data.
 */
package com.belvelor.phonepe.ui;

import android.view.View;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.cache.ServiceCenterData;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.net.callback.ResponseCallback;
import com.belvelor.phonepe.net.response.hal.RepairResponse;
import com.belvelor.phonepe.net.response.hal.vo.DataRepair;

/**
 * The implementation of the callback for process repair response.
 */
final class RepairResponseCallback implements ResponseCallback {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;

  /**
   * Constructs the callback with the specified fragment.
   *
   * 
   */
  RepairResponseCallback(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  @Override
  public final void onResponse(final byte[] data) {
    // Replies arriving while the fragment is inactive leave both the views and the cache
    // unchanged.
    if (!fragment.active) {
      return;
    }

    RepairResponse response = new RepairResponse();
    response.parse(data);
    ServiceCenterData serviceCenterData =
        DataManager.getInstance().getServiceCenterData();
    if (response.isSuccess()) {
      DataRepair repair = response.getRepair();
      fragment.timeAxis.setRepairData(repair);
      // The repair data is marked loaded on both paths, so a failed request ends the loading state
      // just as a successful one does.
      DeviceCheckFragment.markRepairLoaded(fragment);
      serviceCenterData.setDataRepair(repair);      
    } else {
      DeviceCheckFragment.markRepairLoaded(fragment);
      fragment.timeAxis.setVisibility(View.GONE);
      fragment.timeAxisLabel.setVisibility(View.VISIBLE);
      String message = response.getMessage();
      // A null or empty server message falls back to the built-in repair loading error text.
      String label = (message == null || message.length() == 0)
          ? fragment.getString(R.string.repair_loading_error) : message;
      fragment.timeAxisLabel.setText(label);
      // Clearing the cache keeps an older repair record from outliving a failed request.
      serviceCenterData.setDataRepair(null);
    }
  }
}
