package com.belvelor.phonepe.ui;

import android.view.View;

/**
 * The task to hide details item.
 */
final class ItemHideTask implements Runnable {
  /**
   * The view to hide.
   */
  private final View view;
  /**
   * The parent task.
   */
  final ScrollTask parentTask;
  /**
   * Constructs the task by specified view object.
   *
   * @param item the view to hide
   */
  ItemHideTask(final ScrollTask outer, final View item) {
    parentTask = outer;
    view = item;
  }

  @Override
  public final void run() {
    // GONE rather than INVISIBLE, so that hidden items take no space in the list.
    view.setVisibility(View.GONE);
  }

}
