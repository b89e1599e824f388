/*
 * Empty bodies, unlike Umeng, which records sessions and events.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's client: the service can't be had here, so every report is
 * accepted and dropped.
 */
public class MobclickAgent {

  public static void onResume(Context context) {
  }

  public static void onPause(Context context) {
  }

  public static void onError(Context context) {
  }

  public static void onEvent(Context context, String eventId) {
  }

  public static void onEvent(Context context, String eventId, String label) {
  }
}
