/*
 * Draws a grey 270° track, a green arc covering progress/100 of it, and the number in green below
 * the middle. setProgress redraws.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A 270° gauge of a percent (0..100) with its number in the middle. */
public class ArcPercentView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public ArcPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int percent) {
		progress = percent;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 12;
		// A square of side h - 2s, centred horizontally. For 300x240, s = 20 and the oval spans x
		// 50..250, y 20..220.
		oval.set((w - h) / 2 + s, s, (w + h) / 2 - s, h - s);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(s);
		paint.setColor(0xFFE0E0E0);
		// Runs clockwise from 135° to 405°, leaving the gap at the bottom. A progress of 50 sweeps
		// 135° of it.
		canvas.drawArc(oval, 135, 270, false, paint);
		paint.setColor(0xFF43A047);
		// Not clamped here, so callers keep progress within 0..100.
		canvas.drawArc(oval, 135, 2.7f * progress, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(h / 4);
		canvas.drawText(String.valueOf(progress), w / 2, h * 0.6f, paint);
	}
}
