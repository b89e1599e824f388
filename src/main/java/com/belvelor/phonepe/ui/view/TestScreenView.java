/*
 * Paints the whole view in one colour at a time and records long-press positions as marks, each
 * tagged with the colour index it was made on. setCallback resets the walk and starts it; touches
 * are ignored until then. After the fifth short tap, the callback is cleared and told once. The
 * marks stay drawn as grey rings and back getResult, setResult and the two pixel checks.
 */
package com.belvelor.phonepe.ui.view;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Walks the screen through full colours: a tap shows the next one, a long press marks a faulty
 * pixel there. A mark on black is a stuck (stay) pixel, on any other colour a dead one.
 */
public class TestScreenView extends View {
	private static final int[] COLORS = { Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE };
	/** Each mark is {x, y, colour index}. */
	private ArrayList<float[]> marks = new ArrayList<float[]>();
	private int colorIndex = 0;
	private ScreenCallback callback;
	private final Paint paint = new Paint();

	public TestScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.GRAY);
	}

	/** Starts the walk; the callback is told after the last colour. */
	public void setCallback(ScreenCallback callback) {
		this.callback = callback;
		colorIndex = 0;
		marks.clear();
		invalidate();
	}

	public ArrayList<float[]> getResult() {
		return marks;
	}

	public void setResult(ArrayList<float[]> result) {
		// Keeps the given list itself rather than a copy, so a later setCallback clears that same
		// list.
		marks = result;
		invalidate();
	}

	public boolean hasDeadPixel() {
		return hasMark(false);
	}

	public boolean hasStayPixel() {
		return hasMark(true);
	}

	private boolean hasMark(boolean onBlack) {
		for (float[] m : marks) {
			// Index 0 is black: a mark with m[2]=0 counts as a stay pixel, and one with 2 (red)
			// counts as a dead pixel.
			if ((m[2] == 0) == onBlack) {
				return true;
			}
		}
		return false;
	}

	public void release() {
		callback = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (callback == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Press length is measured at release, so a hold of at least the long-press timeout
			// adds a mark instead of advancing.
			if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
				marks.add(new float[] { event.getX(), event.getY(), colorIndex });
			} else if (++colorIndex == COLORS.length) {
				ScreenCallback cb = callback;
				callback = null;
				cb.onFinish();
			}
			invalidate();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Transparent until the walk starts; the result view has its own background.
		if (callback != null) {
			// Drawing the colour only while a callback is set also keeps colorIndex at 5 after the
			// last tap from indexing past the array.
			canvas.drawColor(COLORS[colorIndex]);
		}
		for (float[] m : marks) {
			canvas.drawCircle(m[0], m[1], 20, paint);
		}
	}
}
