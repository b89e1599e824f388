/*
 * Negative button of the GPS prompt on the hardware check page. It closes the dialog first, then
 * passes null to updateGpsInfo in place of a reading.
 */
package com.belvelor.phonepe.ui.local;

import android.content.DialogInterface;

/**
 * Negative button of the GPS dialog: location stays off and the GPS row keeps no details.
 */
final class GpsCancelListener implements DialogInterface.OnClickListener {
	final HardwareCheckPage page;

	GpsCancelListener(HardwareCheckPage outer) {
		page = outer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		HardwareCheckPage.updateGpsInfo(page, null);
	}
}
