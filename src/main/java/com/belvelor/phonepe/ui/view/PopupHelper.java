/*
 * Wraps a full-screen, non-focusable PopupWindow whose content is the given anchor view. When
 * outside is true, a click on that content view dismisses the popup. When transparent is false, a
 * translucent dark background is added. The show methods place the popup on the parent's window
 * and do nothing while it is already showing.
 */
package com.belvelor.phonepe.ui.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.belvelor.phonepe.R;

public final class PopupHelper {
	private PopupWindow popupWindow = null;
	private View anchorView = null;

	public PopupHelper(View anchor) {
		this(anchor, true, true);
	}
	public PopupHelper(View anchor, boolean transparent, boolean outside) {
		anchorView = anchor;
		if (outside) {
			anchorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		// The anchor itself becomes the popup's content, so the popup fills the window with that
		// view.
		popupWindow = new PopupWindow(anchor, LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT, false);
		popupWindow.setAnimationStyle(R.style.Animation);
		if (!transparent) popupWindow.setBackgroundDrawable(
				new ColorDrawable(0xB0000000));
	}

	/**
	 * Searches the popup's content view, so the id must belong to the anchor's layout.
	 */
	public View findView(int id) {
		return anchorView.findViewById(id);
	}
	public void dismiss() {
		popupWindow.dismiss();
	}
	public void showAtCenter(View parent) {
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
	public void showAtTopLeft(View parent) {
		if (!popupWindow.isShowing()) {
			// The 20 px x offset shifts the popup right from the window's left edge.
			popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 20, 0);
		}
	}
	/** At the window's top left: the caller's margins place the menu below the view. */
	public void showBelow(View parent) {
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
		}
	}
	public boolean isShowing() {
		return popupWindow.isShowing();
	}
}
