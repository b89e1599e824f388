/*
 * Runs a one-second ValueAnimator per scan call. Its value moves a line from top to bottom,
 * onAnimationUpdate stores it and redraws, and the animator's end calls the Listener. showResult
 * replaces the line with a green or red ring. prepare cancels any sweep and resets both, ready for
 * another round.
 */
package com.belvelor.phonepe.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner: a line sweeps down the view, one sweep per scan(); then the verdict is drawn.
 */
public class DetectorView extends View implements ValueAnimator.AnimatorUpdateListener {
	/** Told when a sweep ends. */
	public interface Listener {
		void onSweepEnd(DetectorView view);
	}

	private Listener listener;
	private ValueAnimator sweep;
	private float line;
	/** 0 none, 1 genuine, 2 fake. */
	private int verdict;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DetectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(6);
	}

	public void setListener(Listener l) {
		listener = l;
	}

	/** Stops any sweep and clears the verdict. */
	public void prepare() {
		if (sweep != null) {
			// Listeners are removed before cancel because cancelling a ValueAnimator also fires
			// onAnimationEnd, which would report a sweep that never finished.
			sweep.removeAllListeners();
			sweep.cancel();
		}
		line = 0;
		verdict = 0;
		invalidate();
	}

	public void scan() {
		// A new animator for every scan. prepare is what cancels the previous one.
		sweep = ValueAnimator.ofFloat(0, 1).setDuration(1000);
		sweep.addUpdateListener(this);
		sweep.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				// setListener must have been called before a sweep ends.
				listener.onSweepEnd(DetectorView.this);
			}
		});
		sweep.start();
	}

	public void showResult(boolean genuine) {
		verdict = genuine ? 1 : 2;
		invalidate();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator a) {
		// The value runs from 0 to 1, and onDraw multiplies it by the height: 0.5 on a 400-pixel
		// view puts the line at y 200.
		line = (Float) a.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		if (verdict == 0) {
			paint.setColor(0xFF33B5E5);
			canvas.drawLine(0, line * h, w, line * h, paint);
		} else {
			paint.setColor(verdict == 1 ? 0xFF4CAF50 : 0xFFE53935);
			paint.setStyle(Paint.Style.STROKE);
			// The radius is a third of the shorter side. The style goes back to FILL afterwards.
			canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 3, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
