/*
 * Holds the last repair data set, in memory only; DataManager keeps one instance per store, and
 * nothing here writes it to storage.
 */
package com.belvelor.phonepe.cache;

import com.belvelor.phonepe.net.response.hal.vo.DataRepair;

/** Repair data from the service center, cached for the app's run. */
public class ServiceCenterData {
    private DataRepair dataRepair;

    public DataRepair getDataRepair() { return dataRepair; }
    public void setDataRepair(DataRepair dataRepair) { this.dataRepair = dataRepair; }
}
