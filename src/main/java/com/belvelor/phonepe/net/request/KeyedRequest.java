/*
 * Adds one form field to NetRequest: the key bytes decoded as UTF-8 text, put after the pairs, so
 * it replaces any earlier "key" pair.
 */
package com.belvelor.phonepe.net.request;

import com.belvelor.phonepe.net.callback.ResponseCallback;

import java.nio.charset.StandardCharsets;

/** A request that also carries key bytes, sent as the form field "key" when not null. */
public class KeyedRequest extends NetRequest {
  public KeyedRequest(ResponseCallback callback, byte[] key, String path, String... namesAndValues) {
    super(callback, path, namesAndValues);
    if (key != null) {
      params.put("key", new String(key, StandardCharsets.UTF_8));
    }
  }
}
