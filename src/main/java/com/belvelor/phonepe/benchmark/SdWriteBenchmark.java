/*
 * SD-card write test. It reuses saved hal data when present, asks the worker for a measured speed,
 * scores ten points per unit of speed capped at 500, and saves the result to DataManager.
 */
package com.belvelor.phonepe.benchmark;

import android.content.Context;

import com.belvelor.phonepe.data.DataManager;

public final class SdWriteBenchmark extends Benchmark {

    private Context appContext;

    public SdWriteBenchmark(Context context, String name) {
        appContext = context;

        BenchmarkData cachedData = DataManager.getInstance().getHalData().getSdWrite();
        if(null != cachedData) {
            data = cachedData;
        } else {
            data.setName(name);
        }
    }

    @Override
    protected void runTest() {
        float speed = worker.measureSpeed();
        float total = 10.0f * speed;
        // For example, speed 62.0 gives 620, which is clipped to 500, so any speed above 50 scores
        // the same.
        if(total > 500.0f) total = 500.0f;

        data.setSpeed(speed);
        data.setScore(total);

        DataManager.getInstance().getHalData().setSdWrite(data);
    }
}
