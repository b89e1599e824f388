/*
 * One placement step for a `PositionedOverlay`. It moves four views of the host's holder to fixed
 * coordinates given at construction. It then centers the center view on the host's center point,
 * makes it visible and notifies the host. `prepare` only hides the view it is given.
 */
package com.belvelor.phonepe.ui.overlay;

import android.view.View;

final class OverlayPlacer implements OverlayStep {
    final PositionedOverlay host;
    private final int x1;
    private final int y1;
    private final int x2;
    private final int y2;
    private final int x3;
    private final int y3;
    private final int x4;
    private final int y4;

    /**
     * The coordinate pairs go in order to the first, second, third and fourth views.
     */
    OverlayPlacer(PositionedOverlay overlay, int x1In, int y1In, int x2In, int y2In, int x3In, int y3In, int x4In, int y4In) {
        host = overlay;
        x1 = x1In;
        y1 = y1In;
        x2 = x2In;
        y2 = y2In;
        x3 = x3In;
        y3 = y3In;
        x4 = x4In;
        y4 = y4In;
    }

    @Override
    public final void place() {
        PositionedOverlay.moveTo(this.host.holder.getFirstView(), this.x1, this.y1);
        PositionedOverlay.moveTo(this.host.holder.getSecondView(), this.x2, this.y2);
        PositionedOverlay.moveTo(this.host.holder.getThirdView(), this.x3, this.y3);
        PositionedOverlay.moveTo(this.host.holder.getFourthView(), this.x4, this.y4);
        // Center the middle view on the overlay's center point
        int left = this.host.centerX - this.host.holder.getCenterWidth() / 2;
        int top = this.host.centerY - this.host.holder.getCenterHeight() / 2;
        PositionedOverlay.moveTo(this.host.holder.getCenterView(), left, top);
        // The center view is only shown once it has been positioned.
        this.host.holder.getCenterView().setVisibility(View.VISIBLE);
        // The host is notified only after all five views are placed and the center view is
        // visible.
        PositionedOverlay.notifyPlaced(this.host);
    }

    @Override
    public final void prepare(View view) {
        PositionedOverlay.hide(view);
    }
}
