/*
 * Two-phase layout contract driven by PositionedOverlay: prepare gets the center view at once, and
 * place is posted to run later.
 */
package com.belvelor.phonepe.ui.overlay;

import android.view.View;

/**
 * One layout step of the automatic test's scene: prepare a view, then place the views.
 */
interface OverlayStep {
	void place();

	void prepare(View view);
}
