/*
 * Derives the screen state from two pixel flags and recomputes it after each setter.
 */
package com.belvelor.phonepe.hal.parts.result;

/** Result of the screen test; a dead or stuck pixel marks the screen broken. */
public class PartResultScreen extends PartResult {
    private boolean hasDeadPixel, hasStayPixel;

    public PartResultScreen() { super("SCREEN", "SCREEN", 0); }

    public void setHasDeadPixel(boolean b) { hasDeadPixel = b; update(); }
    public void setHasStayPixel(boolean b) { hasStayPixel = b; update(); }

    /**
     * Clearing both flags brings the state back to 0.
     */
    private void update() { setPartState(hasDeadPixel || hasStayPixel ? 1 : 0); }
}
