/*
 * Runs on its own thread: every primary test, then every secondary test, is run and reported in
 * turn, and HalData is then saved once with all results.
 */
package com.belvelor.phonepe.benchmark;

import com.belvelor.phonepe.data.DataManager;

/**
 * Runs the runner's primary then secondary tests one at a time off the main thread, then saves
 * HalData.
 */
final class BenchmarkTask extends Thread {
    final BenchmarkRunner runner;

    BenchmarkTask(BenchmarkRunner outer) {
        runner = outer;
    }

    @Override
    public void run() {
        for (Benchmark test : runner.primaryTests) {
            test.runTest();
            runner.report(test);
        }
        for (Benchmark test : runner.secondaryTests) {
            test.runTest();
            runner.report(test);
        }
        DataManager.getInstance().saveHalData(DataManager.getInstance().getHalData());
        BenchmarkRunner.releaseCurrent(runner);
        // The null report comes last, after every test has reported, the data is saved and the
        // runner is released.
        runner.report(null);
    }
}
