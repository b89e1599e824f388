package com.belvelor.phonepe.ui;

/**
 * Implementation of the view update task for handling
 * the request of repair data.
 */
final class ViewUpdateTask implements Runnable {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  /**
   * Constructs the task with the specified fragment.
   *
   * 
   */
  ViewUpdateTask(final DeviceCheckFragment outer) {
    fragment = outer;
  }

  /**
   * Wraps the repair data request so that it can be posted as a Runnable.
   */
  @Override
  public final void run() {
    fragment.requestRepairData();
  }

}
