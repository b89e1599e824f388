/*
 * Runs Volley requests through one shared, cache-free queue whose network is this class: each
 * request opens an HttpURLConnection, sends any body, reads the whole reply into memory and turns
 * any status outside 2xx into an error.
 */
package com.belvelor.phonepe.core;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * The app's one request queue. Requests go out over HttpURLConnection (Volley's own stacks need
 * the Apache HTTP classes, which the platform no longer has).
 */
public final class NetClient implements Network {
  private static NetClient instance;
  private final RequestQueue queue = new RequestQueue(new NoCache(), this);

  public static synchronized NetClient getInstance() {
    if (instance == null) {
      instance = new NetClient();
      // The queue is started once, when the instance is made.
      instance.queue.start();
    }
    return instance;
  }

  public RequestQueue getRequestQueue() {
    return queue;
  }

  /** Stops the queue; the next getInstance() starts a new one. */
  public void close() {
    queue.stop();
    // Clears the shared instance only if it is still this one, so closing an old client leaves a
    // newer one in place.
    synchronized (NetClient.class) {
      if (instance == this) {
        instance = null;
      }
    }
  }

  @Override
  public NetworkResponse performRequest(Request<?> request) throws VolleyError {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
      // The request's single timeout limits both connecting and each read.
      c.setConnectTimeout(request.getTimeoutMs());
      c.setReadTimeout(request.getTimeoutMs());
      byte[] body = request.getBody();
      if (body != null) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", request.getBodyContentType());
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
      }
      int code = c.getResponseCode();
      // Codes of 400 and up put the body on the error stream, which may be null; the reply body is
      // then empty.
      InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      if (in != null) {
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
          data.write(b, 0, n);
        }
        in.close();
      }
      NetworkResponse response = new NetworkResponse(code, data.toByteArray(),
          Collections.<String, String>emptyMap(), false);
      // Any code outside 200..299 throws ServerError carrying the status and body, for example a
      // 404 with its error page.
      if (code / 100 != 2) {
        throw new ServerError(response);
      }
      return response;
    } catch (IOException e) {
      // Any I/O failure, a timeout included, is reported as no connection.
      throw new NoConnectionError(e);
    }
  }
}
