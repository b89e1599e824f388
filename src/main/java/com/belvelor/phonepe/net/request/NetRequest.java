/*
 * Wraps a Volley POST. The constructor turns alternating name/value arguments into an ordered form
 * map, which Volley reads through getParams. The raw body passes through parseNetworkResponse
 * unchanged to the callback. Error responses reach the same callback, so a caller tells success
 * from failure only by the body's content.
 */
package com.belvelor.phonepe.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvelor.phonepe.net.callback.ResponseCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts name/value pairs as form fields to the server's base address plus a path. The callback
 * gets the body on the main thread, also for an error status; null when nothing came back.
 */
public class NetRequest extends Request<byte[]> {
  /** The server's base address; the system property phonepe.server points it elsewhere. */
  static final String BASE = "https://api.service.example:8090/DeliverProductInfo/";
  /**
   * Insertion order keeps the fields in argument order, and package access lets KeyedRequest add
   * to them.
   */
  final Map<String, String> params = new LinkedHashMap<String, String>();
  private final ResponseCallback callback;

  public NetRequest(ResponseCallback callback, String path, String... namesAndValues) {
    super(Method.POST, System.getProperty("phonepe.server", BASE) + path, null);
    this.callback = callback;
    // An odd trailing name has no value and is dropped: ("a","1","b") posts only a=1.
    for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
      String value = namesAndValues[i + 1];
      params.put(namesAndValues[i], value == null ? "" : value);
    }
    setShouldCache(false);
  }

  @Override
  protected Map<String, String> getParams() {
    return params;
  }

  @Override
  protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
    // No cache entry is built, matching the caching turned off in the constructor.
    return Response.success(response.data, null);
  }

  @Override
  protected void deliverResponse(byte[] data) {
    callback.onResponse(data);
  }

  @Override
  public void deliverError(VolleyError error) {
    callback.onResponse(error.networkResponse == null ? null : error.networkResponse.data);
  }
}
