/*
 * Stores the seal percentage and sets the state from it in the same call.
 */
package com.belvelor.phonepe.hal.parts.result;

/** Result of the seal test: the seal percentage; under 90 marks the seal broken. */
public class PartResultSeal extends PartResult {
    private int sealPercent;

    public PartResultSeal() { super("SEAL", "SEAL", 0); }

    public int getSealPercent() { return sealPercent; }
    /**
     * Example: 89 gives 1, and 90 gives 0.
     */
    public void setSealPercent(int p) { sealPercent = p; setPartState(p < 90 ? 1 : 0); }
}
