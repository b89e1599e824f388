package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;

/**
 * Offers the automatic test once the page is shown, while no test has ever been run.
 */
final class PrevTestTimeTask implements Runnable {
	final HardwareCheckPage page;

	PrevTestTimeTask(HardwareCheckPage outer) {
		page = outer;
	}

	@Override
	public final void run() {
		if (DataManager.getInstance().getHalData().getPrevTestTime() == 0) {
			page.rootView.findViewById(R.id.hardware_autotest_btn).performClick();
		}
	}
}
