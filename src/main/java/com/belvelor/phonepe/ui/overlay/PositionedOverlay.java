/*
 * Works out where the scene's views go from the holder's sizes and hands those positions to an
 * OverlayPlacer. The place step is posted to the phone view. notifyPlaced is what lets the
 * controller begin, by calling onPlaced. The static helpers take what they need as arguments, and
 * the controller and holder are reached through the instance.
 */
package com.belvelor.phonepe.ui.overlay;

import android.view.View;

/**
 * Lays the automatic test's scene out around the phone image at the screen's center, then hands
 * over to the controller.
 */
final class PositionedOverlay {
	final TestViewHolder holder;
	final TestController controller;
	int centerX;
	int centerY;

	PositionedOverlay(TestController controller, TestViewHolder holder) {
		this.controller = controller;
		this.holder = holder;
	}

	void show() {
		TestViewHolder h = holder;
		centerX = h.screenWidth / 2;
		// The center sits two fifths of the way down. A 1080x1920 screen gives (540, 768), and a
		// 400x800 phone image then starts at left 340, top 368.
		centerY = h.screenHeight * 2 / 5;
		int left = centerX - h.phoneWidth / 2;
		int top = centerY - h.phoneHeight / 2;
		// scan line on the phone's top edge, the large light frame around it, arrow below it and
		// the progress frame below the light frame
		OverlayStep step = new OverlayPlacer(this, left, top, centerX - h.largeFrameWidth / 2,
				centerY - h.largeFrameHeight / 2, centerX - h.pointWidth / 2, top + h.phoneHeight,
				centerX - h.frameWidth / 2, centerY + h.largeFrameHeight / 2);
		step.prepare(h.getCenterView());
		// Posted to the phone view, so place runs on a later turn of the UI thread, after show has
		// returned.
		h.getCenterView().post(step::place);
	}

	// hidden until placed
	static void hide(View view) {
		view.setVisibility(View.INVISIBLE);
	}

	static void moveTo(View view, int x, int y) {
		view.setX(x);
		view.setY(y);
	}

	static void notifyPlaced(PositionedOverlay overlay) {
		overlay.controller.onPlaced();
	}
}
