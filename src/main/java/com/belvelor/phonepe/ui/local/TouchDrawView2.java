/*
 * Stamps a square green brush into an offscreen bitmap the size of the activity's screen, and
 * onDraw copies that bitmap to the canvas. Every touch event also updates lastX/lastY, where the
 * next painted stretch starts. A down event cancels the activity's pending hide, and an up event
 * schedules it.
 */
package com.belvelor.phonepe.ui.local;

import java.util.Arrays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Paints a wide brush into a screen-sized bitmap wherever it is touched. The result is checked 2 s
 * after the finger lifts, unless it comes down again first.
 */
final class TouchDrawView2 extends View {
	final TestTouchScreenActivity activity;
	final Bitmap bitmap;
	/** Half the brush's side. */
	private final int radius;
	private final int[] brush;
	private float lastX;
	private float lastY;

	TouchDrawView2(Context context, TestTouchScreenActivity activity) {
		super(context);
		this.activity = activity;
		bitmap = Bitmap.createBitmap(activity.screenWidth, activity.screenHeight, Bitmap.Config.ARGB_8888);
		// One twentieth of the screen width, at least 1, so the step division below never divides
		// by zero. A width of 540 gives radius 27 and a 54-pixel brush.
		radius = Math.max(activity.screenWidth / 20, 1);
		// A full (2 * radius)² square of one colour, so any clipped piece can be read from its
		// start.
		brush = new int[4 * radius * radius];
		Arrays.fill(brush, Color.GREEN);
	}

	/** Stamps the brush along the stretch, at most half a brush apart so no gap is left. */
	private void paint(float x0, float y0, float x1, float y1) {
		// Stamps are at most radius apart. From (0,0) to (100,30) with radius 27, steps = 100/27 +
		// 1 = 4, stamping at x 0, 25, 50, 75 and 100. A single point gives steps 1 and stamps the
		// same spot twice.
		int steps = (int) (Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / radius) + 1;
		for (int i = 0; i <= steps; i++) {
			int x = (int) (x0 + (x1 - x0) * i / steps);
			int y = (int) (y0 + (y1 - y0) * i / steps);
			// Near an edge the square is clipped to the bitmap. If nothing is left, w or h is not
			// positive and the stamp is skipped.
			int left = Math.max(x - radius, 0);
			int top = Math.max(y - radius, 0);
			int w = Math.min(x + radius, bitmap.getWidth()) - left;
			int h = Math.min(y + radius, bitmap.getHeight()) - top;
			if (w > 0 && h > 0) {
				bitmap.setPixels(brush, 0, w, left, top, w, h);
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			TestTouchScreenActivity.cancelHide(activity);
			paint(x, y, x, y);
			break;
		case MotionEvent.ACTION_UP:
			TestTouchScreenActivity.scheduleHide(activity);
			// fall through: the last stretch is painted too
		case MotionEvent.ACTION_MOVE:
			// Joins the previous event's point to this one, so fast moves leave no gaps.
			paint(lastX, lastY, x, y);
			break;
		}
		// Saved for every action, so the next move or lift continues from here.
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}
}
