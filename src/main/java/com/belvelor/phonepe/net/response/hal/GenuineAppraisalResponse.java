/*
 * Parses the appraisal reply. parse decodes the bytes as UTF-8 JSON with Gson into a second
 * instance and copies its three fields into this one, and the getters expose them. success stays
 * false unless the JSON sets it.
 */
package com.belvelor.phonepe.net.response.hal;

import com.belvelor.phonepe.net.response.hal.vo.DataGenuineAppraisal;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

/** The server's appraisal reply: {"success":…,"message":…,"data":{isGenuine, genuinePercent}}. */
public final class GenuineAppraisalResponse {
  private boolean success;
  private String message;
  private DataGenuineAppraisal data;

  /** A missing or unreadable body leaves a failure without a message. */
  public void parse(byte[] body) {
    if (body == null) {
      return;
    }
    try {
      GenuineAppraisalResponse r = new Gson().fromJson(
          new String(body, StandardCharsets.UTF_8), GenuineAppraisalResponse.class);
      // Gson returns null for an empty body, so the fields keep their defaults.
      if (r != null) {
        success = r.success;
        message = r.message;
        data = r.data;
      }
    } catch (JsonParseException e) {
      success = false;
    }
  }

  public boolean isSuccess() {
    return success;
  }

  public String getMessage() {
    return message;
  }

  public DataGenuineAppraisal getAppraisal() {
    return data;
  }
}
