package com.belvelor.phonepe.net.response.hal.vo;

// Temporary until branch i3's class is merged.
public class DataGenuineAppraisal {
  private int isGenuine;
  private int genuinePercent;

  public int getIsGenuine() {
    return isGenuine;
  }

  public int getGenuinePercent() {
    return genuinePercent;
  }

  public void setGenuinePercent(int genuinePercent) {
    this.genuinePercent = genuinePercent;
  }
}
