package com.belvelor.phonepe.net.response.hal.vo;

// Temporary until branch i3's class is merged.
public class DataRepair {
  private long activation_date, product_date, repairs_service_date;
  private String make_in, sale_in;

  public long getActivation_date() {
    return activation_date;
  }

  public long getProduct_date() {
    return product_date;
  }

  public long getRepairs_service_date() {
    return repairs_service_date;
  }

  public String getMake_in() {
    return make_in;
  }

  public String getSale_in() {
    return sale_in;
  }
}
