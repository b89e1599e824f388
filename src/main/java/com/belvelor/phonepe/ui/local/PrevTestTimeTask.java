/*
 * Runnable whose only step is calling showPrevTestTime on the hardware check page, so the call can
 * be posted to a handler.
 */
package com.belvelor.phonepe.ui.local;

/**
 * Shows the last test time again once the page has settled.
 */
final class PrevTestTimeTask implements Runnable {
	final HardwareCheckPage page;

	PrevTestTimeTask(HardwareCheckPage outer) {
		page = outer;
	}

	@Override
	public final void run() {
		page.showPrevTestTime();
	}
}
