/*
 * Wraps one inflated list row that shows a title plus one of three optional parts: a detail list
 * of key and value rows, a two-button row, or a single-button row. The ChildType given to the
 * constructor fixes which part is visible, and setListeners and setButtonTexts act only on the
 * buttons that type shows. setDetails rebuilds the detail list from a map, and hideDetails hides
 * it.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.media.DeviceUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * 子项目
 */
public final class PageChildItem {

	/**
	 * DESC hides all three parts; HAS_DATA hides both button rows and leaves the detail list as
	 * the layout sets it; HAS_TWO and HAS_ONE each show their own button row.
	 */
	enum ChildType { DESC, HAS_DATA, HAS_TWO, HAS_ONE }

	private View view = null;

	private ChildType type = null;

	private TextView titleText = null;

	private TextView detailText = null;

	private LinearLayout detailContainer = null;

	private View twoButtonRow = null;

	private Button firstButton = null;

	private Button secondButton = null;

	private View oneRow = null;

	private Button singleButton = null;

	/**
	 * The view must contain every id looked up here, because the switch below sets visibility on
	 * the views found for the chosen type.
	 */
	public PageChildItem(View view, ChildType type) {
		this.type = type;
		this.view = view;
		titleText = (TextView) view.findViewById(R.id.title);
		detailText = (TextView) view.findViewById(R.id.text);
		detailContainer = (LinearLayout) view.findViewById(R.id.p_detail);
		twoButtonRow = view.findViewById(R.id.two_rows);
		firstButton = (Button) view.findViewById(R.id.bt_1);
		secondButton = (Button) view.findViewById(R.id.bt_2);
		oneRow = view.findViewById(R.id.one_row);
		singleButton = (Button) view.findViewById(R.id.single);
		switch (type) {
		case DESC:
			detailContainer.setVisibility(View.GONE);
			twoButtonRow.setVisibility(View.GONE);
			oneRow.setVisibility(View.GONE);
			break;
		case HAS_DATA:
			twoButtonRow.setVisibility(View.GONE);
			oneRow.setVisibility(View.GONE);
			break;
		case HAS_TWO:
			detailContainer.setVisibility(View.GONE);
			twoButtonRow.setVisibility(View.VISIBLE);
			oneRow.setVisibility(View.GONE);
			break;
		case HAS_ONE:
			detailContainer.setVisibility(View.GONE);
			twoButtonRow.setVisibility(View.GONE);
			oneRow.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void showDetailText() {
		detailText.setVisibility(View.VISIBLE);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setDetails(Map<String, String> details) {
		// An empty map only hides the container; rows from an earlier call stay inside it.
		if (details.size() <= 0) {
			detailContainer.setVisibility(View.GONE);
			return;
		}
		// Clearing the old rows keeps repeated calls from stacking rows.
		detailContainer.removeAllViews();
		detailContainer.setVisibility(View.VISIBLE);
		Iterator<Map.Entry<String, String>> iter = details.entrySet().iterator();
		Context ctx = titleText.getContext();
		String country = ctx.getResources().getConfiguration().locale
				.getCountry();
		int padding = (int) ctx.getResources().getDimension(
				R.dimen.item_text_padding);
		boolean isFirstItem = true;
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			LinearLayout ll = new LinearLayout(ctx);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			// 只有第一行有上边距
			if (isFirstItem) {
				// With padding p, consecutive rows end up p apart instead of 2p.
				ll.setPadding(padding, padding, padding, padding);
				isFirstItem = false;
			} else {
				ll.setPadding(padding, 0, padding, padding);
			}
			ll.setLayoutParams(llParams);
			TextView key = new TextView(ctx);
			key.setTextColor(ctx.getResources()
					.getColor(R.color.blue_gray_50_dark));
			final float textSize = ctx.getResources().getDimension(
					R.dimen.item_text_size);
			key.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			key.setText(entry.getKey());
			ll.addView(key);
			TextView value = new TextView(ctx);
			value.setTextColor(ctx.getResources().getColor(
					R.color.blue_gray_50_dark));
			value.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			String valueText = entry.getValue();
			// Only values, not keys, go through DeviceUtils.convertForLocale, and only when the
			// locale country is not "CN".
			if (!country.equals("CN"))
				valueText = DeviceUtils.convertForLocale(valueText);
			value.setText(valueText);
			ll.addView(value);
			detailContainer.addView(ll);
		}
	}

	/**
	 * HAS_TWO reads listeners[0] and listeners[1], HAS_ONE reads only listeners[0], and other
	 * types ignore the array.
	 */
	public void setListeners(View.OnClickListener[] listeners) {
		switch (type) {
		case HAS_TWO:
			firstButton.setOnClickListener(listeners[0]);
			secondButton.setOnClickListener(listeners[1]);
			break;
		case HAS_ONE:
			singleButton.setOnClickListener(listeners[0]);
			break;
		default:
			break;
		}
	}

	/**
	 * Follows the same index rule as setListeners: two texts for HAS_TWO and one for HAS_ONE.
	 */
	public void setButtonTexts(String[] texts) {
		switch (type) {
		case HAS_TWO:
			firstButton.setText(texts[0]);
			secondButton.setText(texts[1]);
			break;
		case HAS_ONE:
			singleButton.setText(texts[0]);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the rows without removing them; the next non-empty setDetails rebuilds them.
	 */
	public void hideDetails() {
		detailContainer.setVisibility(View.GONE);
	}
}
