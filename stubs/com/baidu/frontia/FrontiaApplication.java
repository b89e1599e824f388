package com.baidu.frontia;

import android.content.Context;

/**
 * Stand-in for the push service's application hook: the service can't be had here, so there is
 * nothing to set up.
 */
public class FrontiaApplication {

  public static void initFrontiaApplication(Context context) {
  }
}
