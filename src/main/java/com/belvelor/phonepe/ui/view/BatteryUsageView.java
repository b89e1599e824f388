/*
 * Draws a battery outline over the left 94% of the width, with a cap in the remaining 6%, and
 * fills the inside by a fraction: progress while animating, otherwise level.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery filled to its level (0..1); while charging is animated the fill runs to the
 * progress instead. Setters may be called off the UI thread (timer tasks).
 */
public class BatteryUsageView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float level, progress;
	private boolean animating;

	public BatteryUsageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLevel(float level) {
		this.level = level;
		// postInvalidate, unlike invalidate, can be called from any thread.
		postInvalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// s is a twelfth of the height. For 200x120, s = 10: the body spans x 5..183 and the cap
		// spans x 188..200, y 40..80.
		float w = getWidth() * 0.94f, h = getHeight(), s = h / 12;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(s);
		paint.setColor(0xFF9E9E9E);
		canvas.drawRect(s / 2, s / 2, w - s / 2, h - s / 2, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(w, h / 3, getWidth(), h * 2 / 3, paint);
		// Capped at 1. With f = 0.5 the fill in the example above runs from x 20 to 94.
		float f = Math.min(1, animating ? progress : level);
		// Below 0.2 the fill is red instead of green.
		paint.setColor(f < 0.2f ? 0xFFE53935 : 0xFF43A047);
		canvas.drawRect(s * 2, s * 2, s * 2 + (w - s * 4) * f, h - s * 2, paint);
	}
}
