/*
 * Mutable holder for one rate value, which reads 0 until setConsumeLevel is called.
 */
package com.belvelor.phonepe.hal.parts.data;

/** Battery use while discharging, kept by the hardware service: level used per minute. */
public class BatteryStandbyData {
    private float consumeLevel;

    public float getConsumeLevel() { return consumeLevel; }
    public void setConsumeLevel(float consumeLevel) { this.consumeLevel = consumeLevel; }
}
