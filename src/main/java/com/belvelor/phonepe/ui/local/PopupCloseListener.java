/*
 * Dismisses the activity's dust-cleaning popup without starting anything. The popup field must be
 * set before a click arrives.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

/** Close button of the dust prompt. */
final class PopupCloseListener implements View.OnClickListener {
	final CleanDustActivity activity;

	PopupCloseListener(CleanDustActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popup.dismiss();
	}
}
