/*
 * Shows a titled list of name and value text pairs for one of four maintenance topics, picked by
 * the "which" extra (21 to 24). onCreate wires the header back button, finds the title and the
 * container, and calls showItems with the matching string and array resources; any other value
 * leaves the list empty.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;

public class MaintenanceMethodActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private LinearLayout contentLayout;

	/**
	 * Pairs names[i] with values[i] by index, so the values array must be at least as long as the
	 * names array; extra values are ignored.
	 */
	private void showItems(int titleId, int namesId, int valuesId) {
		this.titleText.setText(getString(titleId));
		Resources resources = getResources();
		String[] names = resources.getStringArray(namesId);
		String[] values = resources.getStringArray(valuesId);
		for (int i = 0; i < names.length; i++) {
			LinearLayout itemLayout = new LinearLayout(this);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			TextView nameView = new TextView(this);
			nameView.setText(names[i]);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimension(R.dimen.maintenance_title));
			nameView.setTextColor(resources
					.getColor(R.color.maintenance_title));
			nameView.getPaint().setFakeBoldText(true);
			TextView valueView = new TextView(this);
			LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Leaves a 10 px gap between a name and its value.
			valueParams.topMargin = 10;
			valueView.setLayoutParams(valueParams);
			valueView.setText(values[i]);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimension(R.dimen.maintenance_content));
			valueView.setTextColor(resources
					.getColor(R.color.maintenance_content));
			itemLayout.addView(nameView);
			itemLayout.addView(valueView);
			// The first item keeps default layout params; each later item gets MATCH_PARENT width
			// and a 40 px top gap.
			if (i > 0) {
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				itemParams.topMargin = 40;
				itemLayout.setLayoutParams(itemParams);
			}
			this.contentLayout.addView(itemLayout);
		}
	}

	public void onClick(View view) {
		// Only the back button reaches finish; every other id returns first.
		switch (view.getId()) {
		default:
			return;
		case R.id.back:
		}
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_method_activity);
		((Header) findViewById(R.id.maintenance_method_header)).setBackClickListener(this);
		this.titleText = ((TextView) findViewById(R.id.maintenance_title));
		this.contentLayout = ((LinearLayout) findViewById(R.id.maintenance_container));
		Intent intent = getIntent();
		int which = intent.getIntExtra("which", -1);
		// Values outside 21 to 24 return before showItems, so the title and container keep what
		// the layout gives them.
		switch (which) {
		default:
			return;
		case 21:
			showItems(R.string.maintenance_software_title,
					R.array.maintenance_software_name,
					R.array.maintenance_software_value);
			return;
		case 22:
			showItems(R.string.maintenance_hardware_title,
					R.array.maintenance_hardware_name,
					R.array.maintenance_hardware_value);
			return;
		case 23:
			showItems(R.string.maintenance_repair_title,
					R.array.maintenance_repair_name,
					R.array.maintenance_repair_value);
			return;
		// Case 24 falls out of the switch to the support topic below it.
		case 24:
		}
		showItems(R.string.maintenance_support_title,
				R.array.maintenance_support_name,
				R.array.maintenance_support_value);
	}
}
