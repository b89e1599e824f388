/*
 * Each run copies 64 KB from source to target and back, then adds one to the benchmark's runs.
 */
package com.belvelor.phonepe.benchmark;

/**
 * One unit of memory copying for MemoryBenchmark: 64 KB copied one way and back.
 */
final class MemoryTask implements Runnable {
    final MemoryBenchmark benchmark;
    private final byte[] source = new byte[65536], target = new byte[65536];

    MemoryTask(MemoryBenchmark outer) {
        benchmark = outer;
    }

    @Override
    public void run() {
        System.arraycopy(source, 0, target, 0, source.length);
        // Changes one byte, chosen by the low 16 bits of runs (65537 picks 1), so each copy moves
        // changed data; the mask keeps the index inside the 65536-byte array.
        target[(int) benchmark.runs & 0xffff]++;
        System.arraycopy(target, 0, source, 0, target.length);
        benchmark.runs++;
    }
}
