/*
 * Cycles its background through five colours every 100 ms while running; start begins the loop
 * that reposts itself and stop cancels it.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Fills itself with red, green, blue, white and black in turn to work stuck pixels loose. */
public class RepairView extends View implements Runnable {
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.WHITE,
			Color.BLACK };
	private int index;

	public RepairView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		removeCallbacks(this);
		post(this);
	}

	public void stop() {
		removeCallbacks(this);
	}

	@Override
	public void run() {
		// The index advances before painting, so the first frame is green rather than red.
		index = (index + 1) % COLORS.length;
		setBackgroundColor(COLORS[index]);
		postDelayed(this, 100);
	}
}
