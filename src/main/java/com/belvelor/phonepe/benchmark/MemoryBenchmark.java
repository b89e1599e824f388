package com.belvelor.phonepe.benchmark;

import android.content.Context;

import com.belvelor.phonepe.data.DataManager;

public final class MemoryBenchmark extends Benchmark {

    private Context appContext;

    public MemoryBenchmark(Context context, String name) {
        appContext = context;

        // A stored memory result becomes this test's data. Otherwise the default data only gets
        // the name.
        BenchmarkData cachedData = DataManager.getInstance().getHalData().getMemory();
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

        worker.run(new MemoryTask(this));

        // Score = elapsed * 0.0041 * 5; for example, elapsed 1000 gives 20.5.
        float total = elapsed * 0.0041f * 5.0f;

        data.setScore(total);
        data.setSpeed(elapsed);

        DataManager.getInstance().getHalData().setMemory(data);
    }
}
