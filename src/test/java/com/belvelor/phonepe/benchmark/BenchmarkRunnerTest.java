/*
 * Runs the main screen's benchmark under Robolectric with the server set to a closed loopback
 * port, so no network call can succeed. One test waits for the score to leave 0000, then checks
 * that all seven part scores are positive and that the text shows their sum. The other test leaves
 * and destroys the screen mid-run and checks that the run still finishes.
 */
package com.belvelor.phonepe.benchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BenchmarkRunnerTest {

    @Test
    public void scorePanelRunsSevenTestsAndShowsTheirSum() throws Exception {
        System.setProperty("phonepe.server", "http://127.0.0.1:9/"); // closed loopback port
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView score = activity.findViewById(R.id.scoreText);
        assertEquals("0000", score.getText().toString());

        activity.findViewById(R.id.score_test).performClick();
        // Polls up to 600 times at 50 ms each, 30 s in all, idling the main looper each time so
        // that results posted from benchmark threads are delivered.
        for (int i = 0; i < 600 && "0000".equals(score.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        HalData d = DataManager.getInstance().getHalData();
        int sum = 0;
        for (BenchmarkData b : new BenchmarkData[] { d.getCpuInt(), d.getCpuFloat(), d.getMemory(), d.getDb(), d.getSdWrite(), d.getT2d(), d.getT3d() }) {
            assertTrue(b.getName(), b.getScore() > 0);
            sum += b.getScore();
        }
        assertEquals(String.valueOf(sum), score.getText().toString());
        // the storage score is ten times its MB/s, capped at 500
        assertEquals(Math.min(500f, 10 * d.getSdWrite().getSpeed()), d.getSdWrite().getScore(), 0.01f);
    }

    @Test
    public void leavingTheMainScreenDuringARunDoesNotCrash() throws Exception {
        System.setProperty("phonepe.server", "http://127.0.0.1:9/");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.score_test).performClick();
        for (int i = 0; i < 2; i++) { // Back, Back
            main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        main.pause().stop().destroy();
        // BenchmarkTask is a Thread, so this loop waits, for up to 30 s, until none of them is
        // alive.
        for (int i = 0; i < 600 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof BenchmarkTask); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle(); // the run's reports reach the gone screen
        }
        // One last idle delivers reports posted just before the final thread ended.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataManager.getInstance().getHalData().getT3d().getScore() > 0);
    }
}
