package com.belvelor.phonepe.ui;

import android.view.View;

/**
 * Implementation of the click listener of toggle button.
 */
final class ToggleClickListener implements View.OnClickListener {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * Constructs the listener with the specified fragment.
   *
   * 
   */
  ToggleClickListener(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  @Override
  public final void onClick(final View v) {
    // Every click starts the toggle animation, with no debounce.
    DeviceCheckFragment.startAnimationTimer(fragment);
  }

}
