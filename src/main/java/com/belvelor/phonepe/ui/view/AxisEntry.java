package com.belvelor.phonepe.ui.view;

/** One row of the repair timeline. */
final class AxisEntry {
	final TimeAxisView_New view;
	final boolean highlighted;
	final String date, label, title, value;

	AxisEntry(TimeAxisView_New outer, boolean highlighted, String date, String label, String title, String value) {
		view = outer;
		this.highlighted = highlighted;
		this.date = date;
		this.label = label;
		this.title = title;
		this.value = value;
	}
}
