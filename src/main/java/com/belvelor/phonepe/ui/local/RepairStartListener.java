/*
 * Swaps the content view for the repair view, starts the repair, and schedules the activity's
 * hideRunnable on its handler.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;
import android.view.View;

/** OK of the repair prompt: hides the content and runs the repair for five minutes. */
final class RepairStartListener implements DialogInterface.OnClickListener {
	final ScreenRepairActivity activity;

	RepairStartListener(ScreenRepairActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.contentView.setVisibility(View.INVISIBLE);
		activity.repairView.setVisibility(View.VISIBLE);
		activity.repairView.start();
		// 5 * 60 * 1000 = 300000 ms, which is five minutes until hideRunnable runs.
		activity.handler.postDelayed(activity.hideRunnable, 5 * 60 * 1000);
	}
}
