/*
 * Holds one part's name, shown name, state and id; the id is looked up once, from the name, in
 * ArrayHolder.KEYS.
 */
package com.belvelor.phonepe.hal.parts.result;

import com.belvelor.phonepe.hal.parts.ArrayHolder;

/**
 * A part's test result. State: -1 absent, 0 passed, 1 broken, 3 passed (auto test), 4 not tested.
 * kind names the class so the store can bring subclasses back.
 */
public class PartResult {
    /**
     * Takes getSimpleName of the runtime class, so a PartResultSeal stores "PartResultSeal".
     */
    private final String kind = getClass().getSimpleName();
    private String partName;
    private String partDescName;
    private int partState;
    private int partId;

    public PartResult(String partName, String partDescName, int partState) {
        this.partName = partName;
        this.partDescName = partDescName;
        this.partState = partState;
        // Names that are not in KEYS, such as "KEY", "SCREEN" and "SEAL", get id -1.
        this.partId = ArrayHolder.indexOf(partName);
    }

    public String getPartName() { return partName; }
    public String getPartDescName() { return partDescName; }
    public int getPartId() { return partId; }
    public int getPartState() { return partState; }
    /**
     * Subclasses may compute the state themselves, so the value setPartState stores is not always
     * what getPartState returns.
     */
    public void setPartState(int partState) { this.partState = partState; }
}
