/*
 * Immutable value holder: a highlight flag and four strings, plus the TimeAxisView_New that
 * created it.
 */
package com.belvelor.phonepe.ui.view;

/** One row of the repair timeline. */
final class AxisEntry {
	final TimeAxisView_New view;
	final boolean highlighted;
	final String date, value, title, label;

	AxisEntry(TimeAxisView_New outer, boolean highlighted, String date, String value, String title, String label) {
		view = outer;
		this.highlighted = highlighted;
		this.date = date;
		this.value = value;
		this.title = title;
		this.label = label;
	}
}
