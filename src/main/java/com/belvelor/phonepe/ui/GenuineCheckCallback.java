/*
 * Parses a genuineness-appraisal reply and merges it into the stored hardware data, which is then
 * saved. A failed reply only marks the fragment's genuine state as unknown and leaves the stored
 * data alone.
 */
package com.belvelor.phonepe.ui;

import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.net.callback.ResponseCallback;
import com.belvelor.phonepe.net.response.hal.GenuineAppraisalResponse;
import com.belvelor.phonepe.net.response.hal.vo.DataGenuineAppraisal;

/**
 * The callback handler for listening genuine response.
 */
final class GenuineCheckCallback implements ResponseCallback {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;

  /**
   * Constructs the callback with the specified fragment.
   *
   */
  GenuineCheckCallback(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  @Override
  public final void onResponse(final byte[] data) {
    // A reply arriving while the fragment is inactive is discarded and is not stored either.
    if (!fragment.active) {
      return;
    }

    GenuineAppraisalResponse response = new GenuineAppraisalResponse();
    response.parse(data);

    if (response.isSuccess()) {
      DataGenuineAppraisal appraisal = response.getAppraisal();
      DataManager dm = DataManager.getInstance();
      HalData halData = dm.getHalData();
      DataGenuineAppraisal storedAppraisal = halData.getGenuineData();
      // With an existing appraisal, only its genuine percent is replaced and its other fields are
      // kept. Without one, the whole new appraisal is stored.
      if (storedAppraisal != null) {
        storedAppraisal.setGenuinePercent(appraisal.getGenuinePercent());
      } else {
        halData.setGenuineData(appraisal);
      }
      dm.saveHalData(halData);
    } else {
      DeviceCheckFragment.showGenuineUnknown(fragment);
    }
  }
}
