package com.belvelor.phonepe.ui;

import com.belvelor.phonepe.statistics.StatisticsAgent;

/**
 * Implementation of the Task for statistics of Nearby section.
 */
final class NearbyStatsTask implements Runnable {
	
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;
  

  /**
   * Constructs the task by specified fragment.
   *
   * 
   */
  NearbyStatsTask(final DeviceCheckFragment outer) {
    super();

    fragment = outer;
  }
/**
 * Records one NearBySP statistics event with an empty extra value.
 */
@Override
public final void run() {
	StatisticsAgent.getInstance()
    .recordEvent("NearBySP", "");
}
}
