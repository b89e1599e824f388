/*
 * A single callback method receiving a request's raw response bytes.
 */
package com.belvelor.phonepe.net.callback;

/** Gets a request's response body on the main thread; null when no body came back. */
public interface ResponseCallback {
  void onResponse(byte[] data);
}
