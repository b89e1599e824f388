/*
 * A single hook that a caller implements to hear that the colour walk has ended.
 */
package com.belvelor.phonepe.ui.view;

/** Told by TestScreenView when the last colour has been shown. */
public interface ScreenCallback {
	void onFinish();
}
