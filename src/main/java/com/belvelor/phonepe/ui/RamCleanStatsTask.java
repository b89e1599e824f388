package com.belvelor.phonepe.ui;

import com.belvelor.phonepe.statistics.StatisticsAgent;

/**
 * Implementation of the Task for RAM clean section.
 */
final class RamCleanStatsTask implements Runnable {
	
  /**
   * The parent callback.
   */
  final RamCleanCallback parentCallback;
  
  /**
   * Constructs the task by specified callback object.
   *
   * @param callback the parent callback object
   */
  RamCleanStatsTask(final RamCleanCallback callback) {
    super();
    
    parentCallback = callback;
  }
/**
 * Records one CleanRam statistics event with an empty extra value.
 */
@Override
public final void run() {
	StatisticsAgent.getInstance()
    .recordEvent("CleanRam", "");
}
}
