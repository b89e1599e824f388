package com.belvelor.phonepe.benchmark;

import android.content.Context;
import android.os.Handler;

public final class BenchmarkRunner {

    // 基础测试项目
    Benchmark[] primaryTests = null;

    // 扩展测试项目
    Benchmark[] secondaryTests = null;

    private boolean running = false;

    private Context context = null;
    /**
     * Created with the runner, so it binds to the constructing thread's looper; a thread without
     * one throws.
     */
    private Handler handler = new Handler();
    private RunnerCallback callback = null;

    BenchmarkTask current = null;

    /**
     * The name array needs at least seven entries. Entries 0-4 name the primary tests, and 5 and 6
     * name the 2D and 3D tests.
     */
    public BenchmarkRunner(Context context) {
        this.context = context;
        String[] itemNames = this.context.getResources().getStringArray(
                2131558414);
        primaryTests = new Benchmark[] {
                new IntBenchmark(this.context, itemNames[0]),
                new FloatBenchmark(this.context, itemNames[1]),
                new MemoryBenchmark(this.context, itemNames[2]),
                new SdWriteBenchmark(this.context, itemNames[3]),
                new ExtraBenchmark(this.context, itemNames[4])
                };
        secondaryTests = new Benchmark[] {
                new com.belvelor.phonepe.benchmark.t2d.Benchmark2D(this.context, itemNames[5]),
                new com.belvelor.phonepe.benchmark.t3d.Benchmark3D(this.context, itemNames[6])};
    }

    // Runs every test once on a BenchmarkTask; a call while a run is going is ignored.
    public void start(RunnerCallback callback) {
        if (running) {
            return;
        }
        running = true;
        this.callback = callback;
        current = new BenchmarkTask(this);
        current.start();
    }

    // From the task: a finished test, or the end when test is null, told on the handler.
    void report(final Benchmark test) {
        handler.post(() -> {
            if (test != null) {
                callback.onTestFinished(test);
            } else {
                running = false;
                callback.onFinished();
            }
        });
    }

    // Drops the task that is currently held.
    static void releaseCurrent(BenchmarkRunner runner) {
        runner.current = null;
    }

}
