/*
 * Starts cleaning first and dismisses the popup after. The popup field must be non-null, or the
 * dismiss call throws after cleaning has already begun.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;

/** Start button of the dust prompt: starts cleaning and closes the prompt. */
final class PopupStartListener implements View.OnClickListener {
	final CleanDustActivity activity;

	PopupStartListener(CleanDustActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CleanDustActivity.startCleaning(activity);
		activity.popup.dismiss();
	}
}
