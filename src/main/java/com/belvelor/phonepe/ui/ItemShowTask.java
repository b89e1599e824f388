package com.belvelor.phonepe.ui;

import android.view.View;
import android.widget.ScrollView;

/**
 * The task to show details item.
 */
final class ItemShowTask implements Runnable {
  /**
   * The view to show.
   */
  private final View item;
  /**
   * The parent task.
   */
  final ScrollTask parentTask;
  /**
   * Constructs the task by specified item view.
   *
   * @param view the pending view
   */
  ItemShowTask(final ScrollTask outer, final View view) {
    parentTask = outer;
    item = view;
  }

  @Override
  public final void run() {
    // Scrolls to the bottom after each reveal so that the newly shown item stays in view.
    item.setVisibility(View.VISIBLE);
    parentTask.fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
  }

}
