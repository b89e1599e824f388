package com.belvelor.phonepe.ui;

import android.view.View;

import java.util.TimerTask;

/**
 * Implementation of the scroll task.
 */
final class ScrollTask extends TimerTask {
  /**
   * The parent fragment.
   */
  final DeviceCheckFragment fragment;

  /**
   * Constructs the task with the specified fragment.
   *
   * 
   */
  ScrollTask(final DeviceCheckFragment outer) {
    super();
    fragment = outer;
  }

  @Override
  public final void run() {
    if (!fragment.active) {
      fragment.pendingIndex = 0;
      fragment.animationTimer.cancel();
      DeviceCheckFragment.clearAnimationTimer(fragment);
      return;
    }

    // Each tick handles one item. When detailsExpanded is set, items are shown from first to last;
    // otherwise they are hidden from last to first, so with 3 items hiding goes 2, 1, 0. View
    // changes are posted because a TimerTask runs off the UI thread.
    int count = fragment.hiddenDetailViews.size();
    if (fragment.pendingIndex < count) {
      if (fragment.detailsExpanded) {
        View item = fragment.hiddenDetailViews.get(fragment.pendingIndex);
        item.post(new ItemShowTask(this, item));
      } else {
        View item = 
            fragment.hiddenDetailViews.get(count - fragment.pendingIndex - 1);
        item.post(new ItemHideTask(this, item));
      }
      fragment.pendingIndex++;
    } else {
      // After the last item, the end task runs 20 ms later to update the toggle label, and the
      // index resets for the next run.
      ScrollEndTask endTask = new ScrollEndTask(this);
      fragment.scrollView.postDelayed(endTask, 20);
      fragment.pendingIndex = 0;
      fragment.animationTimer.cancel();
      DeviceCheckFragment.clearAnimationTimer(fragment);
    }
  }

}
