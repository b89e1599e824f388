/*
 * Checks the launch path end to end against a loopback HTTP server from AppServer: the splash
 * screen starts the hardware service and the image loader shortly after setup, then hands over to
 * the main screen with a fade-in after a fixed delay, and that main screen hosts the device check
 * fragment. The server must be running and the system property set before the splash is built, so
 * that the app's requests reach this server.
 */
package com.belvelor.phonepe.ui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.server.AppServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void splashStartsServiceThenMainScreen() throws Exception {
    HttpServer server = AppServer.start(0); // the app's server, on loopback
    System.setProperty("phonepe.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/DeliverProductInfo/");
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    ShadowActivity s = shadowOf(splash);
    assertNull(s.getNextStartedService());
    // Nothing has started right after setup, and 200 ms of main-looper time is enough for the
    // service start and the image loader setup.
    ShadowLooper.idleMainLooper(200, MILLISECONDS);
    assertEquals("com.belvelor.phonepe.service.hardwareservice", s.getNextStartedService().getAction());
    assertTrue(ImageLoader.getInstance().isInited());

    // Together with the next idle, this pins the hand-over between 1700 and 1800 ms after setup:
    // nothing has started at 1700, and the main screen has started by 1800.
    ShadowLooper.idleMainLooper(1500, MILLISECONDS);
    assertNull(s.peekNextStartedActivity());
    ShadowLooper.idleMainLooper(100, MILLISECONDS);
    Intent main = s.getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertEquals(R.anim.splash_fade_in, s.getPendingTransitionEnterAnimationResourceId());
    assertTrue(splash.isFinishing());

    MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.dev_check) instanceof DeviceCheckFragment);
    server.stop(0);
  }
}
