package com.belvelor.phonepe.benchmark;

import android.content.Context;

import com.belvelor.phonepe.data.DataManager;

public final class IntBenchmark extends Benchmark {

    private Context appContext;

    public IntBenchmark(Context context, String name) {
        appContext = context;

        // A stored CPU integer result becomes this test's data. Otherwise the default data only
        // gets the name.
        BenchmarkData cachedData = DataManager.getInstance().getHalData().getCpuInt();
        if(null != cachedData) {
            data = cachedData;
        } else {
            data.setName(name);
        }
    }

    long elapsed = 0;
    int frames = 0;

    @Override
    protected void runTest() {
        // Both counters are reset, so a rerun does not add to the last result.
        elapsed = 0L;
        frames = 0;

        worker.run(new IntTask(this));

        // Score = elapsed * 0.0178 * 5; for example, elapsed 1000 gives 89.0.
        float total = elapsed * 0.0178f * 5.0f;

        data.setScore(total);
        data.setSpeed(elapsed);

        DataManager.getInstance().getHalData().setCpuInt(data);
    }
}
