package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the push service's client: the service can't be had here, so registering and the
 * activity callbacks do nothing and no push ever arrives.
 */
public class PushManager {

  public static void startWork(Context context, int loginType, String apiKey) {
  }

  public static void activityStarted(Context context) {
  }

  public static void activityStoped(Context context) {
  }
}
