/*
 * Receives the new state after a switchable button flips on a click.
 */
package com.belvelor.phonepe.ui.view;

/**
 * Told when the user flips a SlipButton.
 */
public interface SwitchChangeListener {
	void onSwitchChanged(boolean on);
}
