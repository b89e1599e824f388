/*
 * Posts a forum thread lookup through NetRequest unchanged, passing its path and alternating
 * name/value pairs straight on.
 */
package com.belvelor.phonepe.net.request;

import com.belvelor.phonepe.net.callback.ResponseCallback;

/** Asks the forum (path mobile.do) for a thread; the reply's data holds its title and content. */
public final class ForumDetailRequest extends NetRequest {
  public ForumDetailRequest(ResponseCallback callback, String path, String... namesAndValues) {
    super(callback, path, namesAndValues);
  }
}
