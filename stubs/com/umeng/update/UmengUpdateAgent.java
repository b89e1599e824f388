/*
 * Empty bodies, unlike Umeng, whose update checks for versions.
 */
package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the update-check service's client: the service can't be had here, so no update is
 * ever found and nothing is shown.
 */
public class UmengUpdateAgent {

  public static void update(Context context) {
  }

  public static void setUpdateAutoPopup(boolean autoPopup) {
  }

  public static void setUpdateOnlyWifi(boolean onlyWifi) {
  }
}
