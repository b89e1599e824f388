package com.belvelor.phonepe.ui;

import android.os.Bundle;
import android.os.Handler;

import com.belvelor.phonepe.R;

/**
 * Implementation of the splash screen activity.
 */
public class SplashActivity extends BaseActivity {
  /**
   * The delay for waiting to launch main activity after screen shown.
   */
  private static final long SHOW_DELAY = 1800;
  /**
   * The delay for starting the hardware service.
   */
  private static final long SERVICE_START_DELAY = 200;
  /**
   * The task handler.
   */
  private Handler handler = new Handler();

  /**
   * The service starter runnable.
   */
  private Runnable serviceStarter = new ServiceStartTask(this);

  /**
   * The main launcher runnable.
   */
  private Runnable mainLauncher = new MainLaunchTask(this);

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_splash);

    // The service task runs at 200 ms, well before the main screen is launched at 1800 ms.
    handler.postDelayed(mainLauncher, SHOW_DELAY);
    handler.postDelayed(serviceStarter, SERVICE_START_DELAY);
  }

  @Override
  protected void onDestroy() {
    // Pending tasks are removed so that a splash destroyed early neither starts MainActivity nor
    // uses the finished activity.
    handler.removeCallbacks(mainLauncher);
    handler.removeCallbacks(serviceStarter);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

}
