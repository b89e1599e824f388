/*
 * Gives benchmarks two timings: a busy loop that repeats one unit of work until a fixed wall-clock
 * span ends, and a storage round trip through a temporary file.
 */
package com.belvelor.phonepe.benchmark;

import com.belvelor.phonepe.HardwareApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs a benchmark's work for a fixed time, or times the storage.
 */
public final class BenchmarkWorker {

    // How long each timed test runs, in ms.
    static final long RUN_TIME = 250L;

    /**
     * Runs the task over and over for RUN_TIME; each run counts one unit of work in its
     * benchmark. Wall time (nanoTime), since this runs off the main thread.
     */
    public void run(Runnable task) {
        // The deadline is in nanoseconds: 250 ms is 250,000,000 ns.
        long end = System.nanoTime() + RUN_TIME * 1000000L;
        // The time is checked only before each call, so the last unit may run past the deadline.
        while (System.nanoTime() < end) {
            task.run();
        }
    }

    /**
     * Writes 4 MB to a file in the app's storage, syncs it, reads it back and returns the MB moved
     * (8) per second; 0 when the file can't be written.
     */
    public float measureSpeed() {
        File file = new File(HardwareApp.getInstance().getFilesDir(), "benchmark.tmp");
        byte[] buffer = new byte[65536];
        long start = System.nanoTime();
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                for (int i = 0; i < 64; i++) {
                    out.write(buffer);
                }
                out.getFD().sync();
            }
            try (FileInputStream in = new FileInputStream(file)) {
                while (in.read(buffer) > 0) {
                }
            }
        } catch (IOException e) {
            return 0f;
        } finally {
            // Runs on success and on failure, so the temporary file is removed whether or not the
            // transfer worked.
            file.delete();
        }
        // 8e9 divided by the elapsed nanoseconds is 8 MB per second: a round trip of 100,000,000
        // ns gives 80.
        return 8e9f / (System.nanoTime() - start);
    }
}
