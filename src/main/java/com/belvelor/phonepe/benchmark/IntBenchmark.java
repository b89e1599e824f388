/*
 * Integer CPU test. It reuses the result object saved in DataManager's hal data when there is one,
 * or names a fresh one. It then runs IntTask on the worker, scores the run count and saves the
 * result back.
 */
package com.belvelor.phonepe.benchmark;

import android.content.Context;

import com.belvelor.phonepe.data.DataManager;

public final class IntBenchmark extends Benchmark {

    private Context appContext;

    public IntBenchmark(Context context, String name) {
        appContext = context;

        BenchmarkData cachedData = DataManager.getInstance().getHalData().getCpuInt();
        // Saved data keeps its own name, so the name argument is only used the first time.
        if(null != cachedData) {
            data = cachedData;
        } else {
            data.setName(name);
        }
    }

    long runs = 0;
    int frames = 0;

    @Override
    protected void runTest() {
        // Both fields are zeroed before the task runs, so a repeated runTest does not start from
        // the last count.
        runs = 0L;
        frames = 0;

        worker.run(new IntTask(this));

        // Score = runs * 0.0178 * 5; for example, 1000 runs give 89.0.
        float total = runs * 0.0178f * 5.0f;

        data.setScore(total);
        data.setSpeed(runs);

        DataManager.getInstance().getHalData().setCpuInt(data);
    }
}
