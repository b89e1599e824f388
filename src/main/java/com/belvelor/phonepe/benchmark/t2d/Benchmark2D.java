/*
 * Draws frames into an off-screen 320x240 bitmap as fast as the worker's fixed span allows, then
 * stores the frame count as both score and speed in HalData.
 */
package com.belvelor.phonepe.benchmark.t2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belvelor.phonepe.benchmark.Benchmark;
import com.belvelor.phonepe.data.DataManager;

/**
 * The 2D test: counts frames drawn on a Bitmap Canvas in a fixed time.
 */
public final class Benchmark2D extends Benchmark implements Runnable {

    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int frames = 0;

    public Benchmark2D(Context context, String name) {
        data.setName(name);
    }

    @Override
    protected void runTest() {
        frames = 0;
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        worker.run(this);
        // Freed as soon as timing ends; run draws through canvas into this bitmap, so run belongs
        // inside runTest only.
        bitmap.recycle();

        // Score = frames drawn in the fixed time.
        data.setScore(frames);
        data.setSpeed(frames);

        DataManager.getInstance().getHalData().setT2d(data);
    }

    // One frame: a clear and 16 moving rectangles, circles and lines.
    @Override
    public void run() {
        canvas.drawColor(0xff000000);
        for (int i = 0; i < 16; i++) {
            // Each shape slides 3 px per frame and wraps at 320: frame 100, shape 2 gives x = (300
            // + 40) % 320 = 20; the rows are 15 px apart.
            float x = (frames * 3 + i * 20) % 320, y = i * 15;
            // ORing in 0xff000000 keeps the colour fully opaque while its other bits change with
            // the shape and the frame.
            paint.setColor(0xff000000 | (i * 0x100f0f + frames));
            canvas.drawRect(x, y, x + 30, y + 20, paint);
            canvas.drawCircle(320 - x, y, 12, paint);
            canvas.drawLine(x, 0, 320 - x, 240, paint);
        }
        frames++;
    }
}
