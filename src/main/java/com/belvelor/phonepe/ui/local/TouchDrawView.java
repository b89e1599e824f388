/*
 * Reads pointer state that TestMultiTouchActivity keeps in parallel arrays. It paints a 60-pixel
 * circle for every pointer marked down and, while counting, keeps the activity's record of
 * pointers seen at once.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Draws each pointer held down in its colour and shows the most pointers seen at once. */
final class TouchDrawView extends View {
	final TestMultiTouchActivity activity;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	TouchDrawView(Context context, TestMultiTouchActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		int count = 0;
		for (int i = 0; i < activity.touchDown.length; i++) {
			if (activity.touchDown[i]) {
				count++;
				// Colours repeat when pointers outnumber them: with 5 colours, pointer 7 takes
				// colour 2.
				paint.setColor(getResources().getColor(activity.pointColors[i % activity.pointColors.length]));
				canvas.drawCircle(activity.touchX[i], activity.touchY[i], 60, paint);
			}
		}
		// The record and its text change only while counting is on and only for a new maximum, so
		// the shown number never drops on a redraw.
		if (activity.counting && count > activity.touchCount) {
			activity.touchCount = count;
			activity.pointerCountText.setText(String.valueOf(count));
		}
	}
}
