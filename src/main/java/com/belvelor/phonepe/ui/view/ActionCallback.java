/*
 * A listener with no arguments; onAction reports a tap.
 */
package com.belvelor.phonepe.ui.view;

/** Told when the user taps a view that acts (RoundPercentView). */
public interface ActionCallback {
	void onAction();
}
