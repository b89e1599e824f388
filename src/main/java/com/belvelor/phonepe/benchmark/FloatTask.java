/*
 * Each run does 4095 steps of multiply, divide and square root, carries the value into the next
 * call through result, and adds one to the benchmark's runs.
 */
package com.belvelor.phonepe.benchmark;

/**
 * One unit of floating point arithmetic for FloatBenchmark.
 */
final class FloatTask implements Runnable {
    final FloatBenchmark benchmark;
    // Kept so the work is not optimised away.
    double result = 1.0;

    FloatTask(FloatBenchmark outer) {
        benchmark = outer;
    }

    @Override
    public void run() {
        double r = result;
        for (int i = 1; i < 4096; i++) {
            r = r * 0.999 + i / (r + 1.5) - Math.sqrt(i);
        }
        result = r;
        benchmark.runs++;
    }
}
