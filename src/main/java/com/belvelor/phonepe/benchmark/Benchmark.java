/*
 * Each benchmark object gets one BenchmarkWorker for timing and one BenchmarkData, both created
 * with it and reused on every run.
 */
package com.belvelor.phonepe.benchmark;

/**
 * One test of the runner: runTest fills data and stores it in HalData.
 */
public abstract class Benchmark {

    protected BenchmarkData data = new BenchmarkData();

    protected final BenchmarkWorker worker = new BenchmarkWorker();

    protected abstract void runTest();
}
