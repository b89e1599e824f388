/*
 * TestController calls onFinished once, a refresh delay after showing its verdict.
 */
package com.belvelor.phonepe.ui.overlay;

/**
 * Told when the test controller has checked every part.
 */
public interface ControllerStateListener {
	void onFinished();
}
