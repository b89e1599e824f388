/*
 * Draws seven horizontal lines at eighths of the height. Each is dark across the full width and
 * lit blue from the left as far as progress times the width. TestController sets progress as parts
 * done over total.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circuit traces behind the automatic test, lit from the left as far as the test has come.
 */
public class CircuitView extends View {
	private final Paint paint = new Paint();
	private float progress;

	public CircuitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(3);
	}

	// 0..1
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		for (int i = 1; i < 8; i++) {
			float y = getHeight() * i / 8f;
			paint.setColor(0xFF263238);
			canvas.drawLine(0, y, w, y, paint);
			paint.setColor(0xFF4FC3F7);
			// Drawn over the dark line. A progress of 0.3 on a width of 1000 lights x 0..300.
			canvas.drawLine(0, y, w * progress, y, paint);
		}
	}
}
