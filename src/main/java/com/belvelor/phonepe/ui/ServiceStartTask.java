package com.belvelor.phonepe.ui;

import android.content.Intent;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.media.ImageHelper;

/**
 * The task attempting to start the hardware service.
 */
final class ServiceStartTask implements Runnable {

  /**
   * The parent activity.
   */
  final SplashActivity activity;

  /**
   * Constructs this task with the specified activity.
   *
   * 
   */
  ServiceStartTask(final SplashActivity outer) {
    activity = outer;
  }

  @Override
  public final void run() {
    // Starts the hardware service by its action name, then initialises ImageHelper with
    // icon_scaled_size in pixels, truncated to a whole number.
    Intent intent = new Intent("com.belvelor.phonepe.service.hardwareservice");
    intent.setPackage(activity.getPackageName()); // the host starts no service by action alone
    activity.startService(intent);
    int size = (int) activity.getResources().
        getDimension(R.dimen.icon_scaled_size);
    ImageHelper.init(size);    
  }

}
