/*
 * Projects a fixed sphere of 1024 points in software: the constructor places the points once, and
 * each run rotates all of them by an angle that grows with the frame count and projects them to
 * screen coordinates. runTest counts the frames done in the worker's span and stores them in
 * HalData.
 */
package com.belvelor.phonepe.benchmark.t3d;

import android.content.Context;

import com.belvelor.phonepe.benchmark.Benchmark;
import com.belvelor.phonepe.data.DataManager;

/**
 * The 3D test: counts frames of a sphere's vertices rotated and projected in software, in a fixed
 * time.
 */
public final class Benchmark3D extends Benchmark implements Runnable {

    private static final int VERTICES = 1024;

    private final float[] model = new float[VERTICES * 3];
    private final float[] screen = new float[VERTICES * 2];
    int frames = 0;

    public Benchmark3D(Context context, String name) {
        data.setName(name);
        // Points on a unit sphere, 32 rings of 32.
        for (int i = 0; i < VERTICES; i++) {
            // i / 32 is integer division and gives the ring 0..31; the +0.5 keeps every ring off
            // the poles. Vertex 33 is ring 1, point 1: lat = 1.5π/32, lng = 2π/32.
            double lat = Math.PI * (i / 32 + 0.5) / 32, lng = 2 * Math.PI * (i % 32) / 32;
            model[i * 3] = (float) (Math.sin(lat) * Math.cos(lng));
            model[i * 3 + 1] = (float) Math.cos(lat);
            model[i * 3 + 2] = (float) (Math.sin(lat) * Math.sin(lng));
        }
    }

    @Override
    protected void runTest() {
        frames = 0;
        worker.run(this);

        // Score = frames in the fixed time * 0.02; for example, 10000 frames give 200.
        data.setScore(frames * 0.02f);
        data.setSpeed(frames);

        DataManager.getInstance().getHalData().setT3d(data);
    }

    // One frame: rotate every vertex about Y then X and project it onto a 320x240 screen.
    @Override
    public void run() {
        float a = frames * 0.02f, sa = (float) Math.sin(a), ca = (float) Math.cos(a);
        for (int i = 0; i < VERTICES; i++) {
            float x = model[i * 3], y = model[i * 3 + 1], z = model[i * 3 + 2];
            float x1 = x * ca + z * sa, z1 = z * ca - x * sa;
            // Both rotations keep the unit length, so after the +3 shift z2 stays between 2 and 4
            // and the divisions below never hit zero.
            float y1 = y * ca - z1 * sa, z2 = y * sa + z1 * ca + 3f;
            // Perspective with scale 200 around the centre (160, 120), with y flipped: x1 = 1, z2
            // = 3 maps to about 226.7.
            screen[i * 2] = 160f + 200f * x1 / z2;
            screen[i * 2 + 1] = 120f - 200f * y1 / z2;
        }
        frames++;
    }
}
