/*
 * Gson fills these fields from the appraisal reply, and only genuinePercent has a setter, so
 * callers can change it after parsing.
 */
package com.belvelor.phonepe.net.response.hal.vo;

/** The server's genuineness appraisal: isGenuine 1 genuine, -2 unknown, else not genuine. */
public class DataGenuineAppraisal {
    private int isGenuine;
    private int genuinePercent;

    public int getIsGenuine() { return isGenuine; }
    public int getGenuinePercent() { return genuinePercent; }
    public void setGenuinePercent(int genuinePercent) { this.genuinePercent = genuinePercent; }
}
