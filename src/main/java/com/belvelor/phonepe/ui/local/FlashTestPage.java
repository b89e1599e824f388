/*
 * Builds one clickable row per entry of TESTS, starts the matching test activity for a result, and
 * repaints each row's status icon from the part results stored in the HAL data. TESTS, KEYS and
 * the single_tests string array are read by the same index, so they must stay in one order, and
 * the string array needs at least as many entries as TESTS. The row tag carries that index from
 * the constructor to onClick. Request code 3 links the launch to onActivityResult, which refreshes
 * the icons.
 */
package com.belvelor.phonepe.ui.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.parts.result.PartResult;

/**
 * The single tests' tab: a row per test screen, which it starts, with the test's stored result.
 */
public final class FlashTestPage extends BasePage implements View.OnClickListener {
	/**
	 * Position i here must match KEYS[i], titles[i] and the tag of row i; swapping two entries
	 * here alone would start the wrong test from a row.
	 */
	private static final Class<?>[] TESTS = { TestFlashActivity.class, TestKeyActivity.class,
			TestMultiTouchActivity.class, TestProxActivity.class, TestScreenActivity.class,
			TestSealActivity.class, TestTouchScreenActivity.class, TestVibrateActivity.class };
	// where each test keeps its result in HalData; null: it keeps none
	private static final String[] KEYS = { PackageManager.FEATURE_CAMERA_FLASH, "KEY", null,
			PackageManager.FEATURE_SENSOR_PROXIMITY, "SCREEN", "SEAL", null, "VIBRATE" };
	private final PartItemHolder[] holders = new PartItemHolder[TESTS.length];

	public FlashTestPage(Context context, View rootView) {
		super(context, rootView);
		ViewGroup list = (ViewGroup) rootView.findViewById(R.id.list_panel);
		String[] titles = context.getResources().getStringArray(R.array.single_tests);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < TESTS.length; i++) {
			View row = inflater.inflate(R.layout.hardware_part_item, list, false);
			holders[i] = new PartItemHolder(row);
			holders[i].setTitle(titles[i]);
			holders[i].setIconResource(R.drawable.test_title_icon);
			holders[i].setClickListener(this);
			// onClick casts this tag to Integer and uses it as the TESTS index, so the click has
			// to arrive from this view.
			row.findViewById(R.id.partMainArea).setTag(i);
			list.addView(row);
		}
		showResults();
	}

	final void showResults() {
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i] != null) {
				PartResult r = DataManager.getInstance().getHalData().getPartResult(KEYS[i]);
				// A null result shows untested, part state 0 shows passed, and any other state
				// shows failed. Rows whose key is null (entries 2 and 6) keep the icon the holder
				// started with.
				holders[i].setStatusIcon(r == null ? R.drawable.part_state_untested
						: r.getPartState() == 0 ? R.drawable.ic_state_passed : R.drawable.part_state_failed);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		((Activity) context).startActivityForResult(new Intent(context, TESTS[(Integer) v.getTag()]), 3);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3) {
			showResults();
		}
	}
}
