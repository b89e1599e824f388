/*
 * Measures microphone loudness: start opens a mono 16-bit recording at 8000 Hz and a worker
 * thread. The worker reads buffers and adds each buffer's summed absolute amplitudes and sample
 * count under the object's lock, and getAverage divides the two. The AudioRecord is kept across
 * runs and freed only by release. start and release both call stop first, so a running worker is
 * ended before the totals reset or the recorder is freed.
 */
package com.belvelor.phonepe.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/** Samples the microphone level (mean absolute 16-bit amplitude) on its own thread. */
public final class SealSampler {
    private static final int RATE = 8000;
    private AudioRecord record;
    private Thread thread;
    /**
     * Volatile so the worker sees stop's false on its next loop check.
     */
    private volatile boolean running;
    private double sum;
    private long count;

    /** Starts a new run; the average covers this run only. */
    public void start() {
        stop();
        // At least 1024 bytes, even when the platform minimum is smaller or a negative error code.
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1024);
        if (record == null) {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        }
        sum = 0;
        count = 0;
        // Bytes halved into 16-bit samples: 1024 bytes give 512 shorts per read.
        final short[] buf = new short[size / 2];
        record.startRecording();
        running = true;
        thread = new Thread() {
            @Override
            public void run() {
                while (running) {
                    int n = record.read(buf, 0, buf.length);
                    long s = 0;
                    for (int i = 0; i < n; i++) {
                        s += Math.abs(buf[i]);
                    }
                    // A read of zero or a negative error code adds nothing, so count holds only
                    // samples actually read.
                    if (n > 0) {
                        add(s, n);
                    }
                }
            }
        };
        thread.start();
    }

    private synchronized void add(long total, int n) {
        sum += total;
        count += n;
    }

    public void stop() {
        Thread t = thread;
        if (t == null) {
            return;
        }
        running = false;
        try {
            // Waits at most one second for the worker's current read to end before the recorder is
            // stopped.
            t.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
        record.stop();
    }

    /** The mean level of the last run, 0 before any sample. */
    public synchronized float getAverage() {
        return count == 0 ? 0f : (float) (sum / count);
    }

    public void release() {
        stop();
        if (record != null) {
            record.release();
            record = null;
        }
    }
}
