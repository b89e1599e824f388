/*
 * Holds one vertical LinearLayout as the ScrollView's single child, with views stored in pairs:
 * even indexes are titles, odd indexes their details. Every title's click comes to this view's
 * onClick, which toggles the child right after it. The bulk methods walk the odd indexes.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling list of items, each a title row over a detail view; a click on a title shows or
 * hides its detail.
 */
public class ExpandScrollView extends ScrollView implements View.OnClickListener {
	private final LinearLayout items;

	public ExpandScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes one direct child, so all items go into this layout.
		addView(items);
	}

	/** Adds an item, its detail hidden. */
	public void addItem(View title, View detail) {
		title.setOnClickListener(this);
		detail.setVisibility(GONE);
		// Title before detail, always added together, which keeps the even/odd pairing.
		items.addView(title);
		items.addView(detail);
	}

	public void clearItems() {
		items.removeAllViews();
	}

	/** Shows the list from its top with every detail hidden. */
	public void initLayout() {
		showDetails(GONE);
		refresh();
	}

	public void expandAll() {
		showDetails(VISIBLE);
	}

	/** Lays the items out again and shows them from the top. */
	public void refresh() {
		items.requestLayout();
		scrollTo(0, 0);
	}

	public void refreshLayout() {
		refresh();
	}

	private void showDetails(int visibility) {
		// Starting at 1 and stepping by 2 touches only details, for example children 1, 3 and 5 of
		// six.
		for (int i = 1; i < items.getChildCount(); i += 2) {
			items.getChildAt(i).setVisibility(visibility);
		}
	}

	@Override
	public void onClick(View title) {
		// Relies on the pairing: a title at index 4 toggles the detail at 5.
		View detail = items.getChildAt(items.indexOfChild(title) + 1);
		detail.setVisibility(detail.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
