/*
 * Draws a ring gauge: a grey full circle, a coloured arc for the shown percent, and, under it, the
 * percent and the used size worked out from total. setPercent sets both the target and the shown
 * value. startAnimation only moves the shown value. Any mode other than 2 is drawn in blue. The
 * view is made clickable so that a tap reaches performClick and the callback.
 */
package com.belvelor.phonepe.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge of a used fraction of a total (bytes): the ring, the percent and the used size.
 * Mode 1 draws storage in blue, mode 2 RAM in orange. A tap tells the callback.
 */
public class RoundPercentView extends View implements ValueAnimator.AnimatorUpdateListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int mode, percent, shown;
	private long total;
	private ActionCallback callback;

	public RoundPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setMode(int mode) {
		this.mode = mode;
		invalidate();
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	public void setTotal(long total) {
		this.total = total;
		invalidate();
	}

	public void setPercent(int percent) {
		this.percent = shown = percent;
		invalidate();
	}

	/** The ring empties and fills again to the percent, as the clean runs. */
	public void startAnimation() {
		// The value runs from percent down to 0 and back over 1200 ms, for example 70 to 0 to 70;
		// percent itself stays the target.
		ValueAnimator a = ValueAnimator.ofInt(percent, 0, percent);
		a.setDuration(1200);
		a.addUpdateListener(this);
		a.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator a) {
		shown = (Integer) a.getAnimatedValue();
		invalidate();
	}

	@Override
	public boolean performClick() {
		if (callback != null)
			callback.onAction();
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 10;
		// The oval is a square of side h, centred horizontally and inset by the ring width s. For
		// w=300 and h=200, s=20 and the oval spans 70..230 by 20..180.
		oval.set((w - h) / 2 + s, s, (w + h) / 2 - s, h - s);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(s);
		paint.setColor(0xFFE0E0E0);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(mode == 2 ? 0xFFFB8C00 : 0xFF1E88E5);
		// The arc starts at the top (-90°) and sweeps 3.6° per percent, so 100 draws a full
		// circle.
		canvas.drawArc(oval, -90, 3.6f * shown, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(h / 5);
		canvas.drawText(shown + "%", w / 2, h / 2, paint);
		// Used size in MiB: total is cut to hundredths, multiplied by shown, then shifted right by
		// 20 bits. For example, 10000 MiB at 50% gives 5000, drawn as 4.9G, while 300 is drawn as
		// 300M.
		long used = total / 100 * shown >> 20;
		paint.setTextSize(h / 9);
		canvas.drawText(used >= 1024 ? String.format("%.1fG", used / 1024f) : used + "M", w / 2, h * 0.68f, paint);
	}
}
