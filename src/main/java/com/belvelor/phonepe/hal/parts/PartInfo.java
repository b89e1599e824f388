/*
 * Immutable pair of the hardware name and the shown name; parts that have no hardware name pass
 * the same value for both.
 */
package com.belvelor.phonepe.hal.parts;

/** A part's hardware name and the name shown for it. */
public class PartInfo {
    private final String name, descName;

    public PartInfo(String name, String descName) {
        this.name = name;
        this.descName = descName;
    }

    public String getName() { return name; }
    public String getDescName() { return descName; }
}
