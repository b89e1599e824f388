/*
 * Immutable x, y pair, tied to the TimeAxisView_New that created it.
 */
package com.belvelor.phonepe.ui.view;

/** A dot's place on the repair timeline. */
final class AxisPoint {
	final TimeAxisView_New view;
	final float x, y;

	AxisPoint(TimeAxisView_New outer, float x, float y) {
		view = outer;
		this.x = x;
		this.y = y;
	}
}
