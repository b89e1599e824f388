package com.belvelor.phonepe.benchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BenchmarkRunnerTest {

    @Test
    public void fullRunStoresSevenPositiveScores() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] reports = new int[2];
        new BenchmarkRunner(activity).start(new RunnerCallback() {
            public void onTestFinished(Benchmark test) { reports[0]++; }
            public void onFinished() { reports[1]++; }
        });
        for (int i = 0; i < 600 && reports[1] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, reports[0]);
        HalData d = DataManager.getInstance().getHalData();
        for (BenchmarkData b : new BenchmarkData[] { d.getCpuInt(), d.getCpuFloat(), d.getMemory(), d.getDb(), d.getSdWrite(), d.getT2d(), d.getT3d() }) {
            assertTrue(b.getScore() > 0);
        }
    }
}
