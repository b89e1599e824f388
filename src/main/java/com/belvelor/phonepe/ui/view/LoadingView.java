/*
 * Animates three dots by lighting one of them green every 300 ms. startLoading shows the view and
 * starts a run loop that reposts itself; stopLoading ends the loop and hides the view.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three dots lit in turn while something loads. */
public class LoadingView extends View implements Runnable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int step;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startLoading() {
		setVisibility(VISIBLE);
		// Any pending run is dropped first, so repeated starts never drive two loops at once.
		removeCallbacks(this);
		post(this);
	}

	public void stopLoading() {
		removeCallbacks(this);
		setVisibility(GONE);
	}

	@Override
	public void run() {
		step = (step + 1) % 3;
		invalidate();
		postDelayed(this, 300);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is a quarter of the height, so each dot spans half of it and centres sit 3r apart; a
		// height of 40 puts centres at w/2-30, w/2 and w/2+30.
		float r = getHeight() / 4f;
		for (int i = 0; i < 3; i++) {
			paint.setColor(i == step ? 0xFF4CAF50 : 0xFFBDBDBD);
			canvas.drawCircle(getWidth() / 2f + (i - 1) * 3 * r, getHeight() / 2f, r, paint);
		}
	}
}
