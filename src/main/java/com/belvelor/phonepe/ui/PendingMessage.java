package com.belvelor.phonepe.ui;

/**
 * The structure for pending messages.
 */
final class PendingMessage {
  /**
   * The message summary.
   */
  String summary;
  /**
   * The message title.
   */
  String title;
  
  /**
   * The fragment that owns this message; it is set once, at construction.
   */
  final DeviceCheckFragment fragment;
  
  PendingMessage(final DeviceCheckFragment outer) {
    fragment = outer;
  }
}
