/*
 * Creates the genuine check request, posting the device id as DeviceID and machineType to
 * getGenuineResult.action, answered through the given callback.
 */
package com.belvelor.phonepe.net.request;

import com.belvelor.phonepe.net.callback.ResponseCallback;

/** Builds the main screen's genuine check: the server's last appraisal of this device. */
public final class GenuineRequestFactory {
  public static NetRequest create(ResponseCallback callback, String machineType, String deviceId) {
    return new NetRequest(callback, "getGenuineResult.action", "DeviceID", deviceId,
        "machineType", machineType);
  }
}
