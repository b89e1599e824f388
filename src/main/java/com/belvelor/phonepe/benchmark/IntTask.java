/*
 * Each run does 4095 steps of integer mixing, carries the value into the next call through result,
 * and adds one to the benchmark's runs.
 */
package com.belvelor.phonepe.benchmark;

/**
 * One unit of integer arithmetic for IntBenchmark.
 */
final class IntTask implements Runnable {
    final IntBenchmark benchmark;
    // Kept so the work is not optimised away.
    int result = 1;

    IntTask(IntBenchmark outer) {
        benchmark = outer;
    }

    @Override
    public void run() {
        int r = result;
        // i starts at 1, so the division and the remainder by i never divide by zero; int overflow
        // simply wraps.
        for (int i = 1; i < 4096; i++) {
            r = r * 31 + (r ^ i) / i - (r >>> 3) % i;
        }
        result = r;
        benchmark.runs++;
    }
}
