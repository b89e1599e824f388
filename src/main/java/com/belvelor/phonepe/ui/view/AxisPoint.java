package com.belvelor.phonepe.ui.view;

import android.view.View;

/** A dot's place on the repair timeline. */
final class AxisPoint {
	final View view;
	final float x, y;

	AxisPoint(View outer, float x, float y) {
		view = outer;
		this.x = x;
		this.y = y;
	}
}
