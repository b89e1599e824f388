/*
 * Parses like the appraisal reply, but data is a DataRepair: Gson reads the body as UTF-8 JSON
 * into a new instance, whose fields are copied here. On a fresh instance, a missing body or
 * malformed JSON leaves isSuccess false and getRepair null.
 */
package com.belvelor.phonepe.net.response.hal;

import com.belvelor.phonepe.net.response.hal.vo.DataRepair;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

/** The server's repair data reply: {"success":…,"message":…,"data":{the dates, make_in, sale_in}}. */
public final class RepairResponse {
  private boolean success;
  private String message;
  private DataRepair data;

  /** A missing or unreadable body leaves a failure without a message. */
  public void parse(byte[] body) {
    if (body == null) {
      return;
    }
    try {
      RepairResponse r = new Gson().fromJson(
          new String(body, StandardCharsets.UTF_8), RepairResponse.class);
      // An empty body makes Gson return null, leaving the defaults.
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

  public DataRepair getRepair() {
    return data;
  }
}
