/*
 * Only onFinished must be implemented; onTestFinished does nothing unless it is overridden.
 */
package com.belvelor.phonepe.benchmark;

/**
 * Told on the runner's handler when each test finishes and when the whole run has ended.
 */
public interface RunnerCallback {

    default void onTestFinished(Benchmark test) {
    }

    void onFinished();
}
