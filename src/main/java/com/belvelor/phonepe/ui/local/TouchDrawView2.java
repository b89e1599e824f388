package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Paints a wide stroke into a screen-sized bitmap wherever it is touched. The result is checked 2 s
 * after the finger lifts, unless it comes down again first.
 */
final class TouchDrawView2 extends View {
	final TestTouchScreenActivity activity;
	final Bitmap bitmap;
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private float lastX;
	private float lastY;

	TouchDrawView2(Context context, TestTouchScreenActivity activity) {
		super(context);
		this.activity = activity;
		bitmap = Bitmap.createBitmap(activity.screenWidth, activity.screenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(activity.screenWidth / 10f);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			TestTouchScreenActivity.cancelHide(activity);
			canvas.drawPoint(x, y, paint);
			break;
		case MotionEvent.ACTION_UP:
			TestTouchScreenActivity.scheduleHide(activity);
			// fall through: the last stretch is painted too
		case MotionEvent.ACTION_MOVE:
			canvas.drawLine(lastX, lastY, x, y, paint);
			break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	@Override
	protected final void onDraw(Canvas c) {
		c.drawBitmap(bitmap, 0, 0, null);
	}
}
