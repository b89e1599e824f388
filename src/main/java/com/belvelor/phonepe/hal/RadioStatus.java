/*
 * Plain holder that StorageStats.getRadioStatus fills and StorageStats.getLevel scores; the risk
 * flags start false and mode starts at 1, so an unfilled status scores as flight mode on.
 */
package com.belvelor.phonepe.hal;

/**
 * One radio scan. mode: 1 flight mode on, 2 roaming, 3 flight mode off. Risks: bluetooth visible,
 * wifi on, location on, mobile data on.
 */
public class RadioStatus {
    public int mode = 1;
    public boolean hasFirstRisk, hasSecondRisk, hasThirdRisk, hasFourthRisk;
}
