/*
 * Gson fills this holder from the repair reply. The field names, underscores included, must match
 * the JSON keys, so renaming a field stops it being filled.
 */
package com.belvelor.phonepe.net.response.hal.vo;

/** The device's repair timeline from the server; dates are epoch milliseconds. */
public class DataRepair {
    private long activation_date;
    private String make_in;
    private long product_date;
    private long repairs_service_date;
    private String sale_in;

    public long getActivation_date() { return activation_date; }
    public String getMake_in() { return make_in; }
    public long getProduct_date() { return product_date; }
    public long getRepairs_service_date() { return repairs_service_date; }
    public String getSale_in() { return sale_in; }
}
