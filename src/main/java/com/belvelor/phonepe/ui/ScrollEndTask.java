package com.belvelor.phonepe.ui;

import android.graphics.drawable.Drawable;
import android.widget.ScrollView;

import com.belvelor.phonepe.R;

/**
 * Implement of the scroll end task.
 */
final class ScrollEndTask implements Runnable {
  /**
   * The parent task.
   */
  final ScrollTask parentTask;
  /**
   * Constructs the task by specified parent task.
   *
   * 
   */
  ScrollEndTask(final ScrollTask outer) {
    super();

    parentTask = outer;
  }

  @Override
  public final void run() {
    // When detailsExpanded is set, the key text is cleared and the value shows the collapse label and
    // icon. Otherwise the key shows "..." with the expand label and icon.
    if (parentTask.fragment.detailsExpanded) {
      parentTask.fragment.detailKeyText.setText("");
      parentTask.fragment.detailValueText.setText(
          parentTask.fragment.collapseLabel);
      // Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds variant,
      // draws nothing without them.
      Drawable drawable =
          parentTask.fragment.getResources().getDrawable(R.drawable.collapse);
      drawable.setBounds(0, 0,
          drawable.getMinimumWidth(),
          drawable.getMinimumHeight());
      parentTask.fragment.detailValueText.setCompoundDrawables(null, null,
          drawable, null);
      parentTask.fragment.detailValueText.setCompoundDrawablePadding(10);
    } else {
      parentTask.fragment.detailKeyText.setText("...");
      parentTask.fragment.detailValueText.setText(
          parentTask.fragment.expandLabel);
      Drawable drawable =
          parentTask.fragment.getResources().getDrawable(R.drawable.expand);
      drawable.setBounds(0,
          0, drawable.getMinimumWidth(),
          drawable.getMinimumHeight());
      parentTask.fragment.detailValueText.setCompoundDrawables(null, null,
          drawable, null);
      parentTask.fragment.detailValueText.setCompoundDrawablePadding(10);
    }
    // Scrolls to the bottom again after the label changes.
    parentTask.fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
  }

}
