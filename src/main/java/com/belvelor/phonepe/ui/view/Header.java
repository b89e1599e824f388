/*
 * Finds or builds its back button, right button and title when inflation ends, then lets screens
 * set listeners, images, visibility and title text. Every setter checks for null or type before
 * acting, so a layout with no right button or no TextView title silently ignores calls for it.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;

/**
 * Title bar. With child views in XML the first child is the left (back) button, the last the
 * right one (each layout gives them the ids its screen expects) and the first TextView the
 * title; empty, it builds action_left, a title and action_right (hidden).
 */
public class Header extends LinearLayout {
	private View left;
	private View right;
	private TextView title;

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Empty in XML: it builds its own children, with the title taking all spare width through
		// weight 1.
		if (getChildCount() == 0) {
			Context c = getContext();
			left = new ImageView(c);
			left.setId(R.id.action_left);
			title = new TextView(c);
			title.setGravity(Gravity.CENTER);
			right = new ImageView(c);
			right.setId(R.id.action_right);
			right.setVisibility(GONE);
			addView(left);
			addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			addView(right);
			return;
		}
		left = getChildAt(0);
		// With a single child there is no right button, and its helpers then do nothing.
		right = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
		// Skips left and right, so a TextView used as a button is never taken as the title. For
		// children [Button, TextView, ImageView], the title is the middle TextView.
		for (int i = 0; i < getChildCount() && title == null; i++)
			if (getChildAt(i) instanceof TextView && getChildAt(i) != left && getChildAt(i) != right)
				title = (TextView) getChildAt(i);
	}

	private static void image(View v, int resId) {
		// An ImageView gets the image itself, while a TextView gets it as a left compound
		// drawable. Any other view, or null, is left alone.
		if (v instanceof ImageView)
			((ImageView) v).setImageResource(resId);
		else if (v instanceof TextView)
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	private static void show(View v, boolean shown) {
		if (v != null)
			v.setVisibility(shown ? VISIBLE : GONE);
	}

	private static void listen(View v, OnClickListener l) {
		if (v != null)
			v.setOnClickListener(l);
	}

	/** Both buttons to one listener (its onClick tells them apart by id). */
	public void setClickListener(OnClickListener l) {
		listen(left, l);
		listen(right, l);
	}

	public void setBackClickListener(OnClickListener l) {
		listen(left, l);
	}

	public void setRightClickListener(OnClickListener l) {
		listen(right, l);
	}

	public void showBackButton() {
		show(left, true);
	}

	public void showRightButton() {
		show(right, true);
	}

	public void hideRightButton() {
		show(right, false);
	}

	public void setBackImage(int resId) {
		image(left, resId);
	}

	public void setRightImage(int resId) {
		image(right, resId);
	}

	/** Icon beside the title. */
	public void setTitleIcon(int resId) {
		// Placed left of the title text, and only when a title exists.
		image(title, resId);
	}

	public void setTitle(CharSequence text) {
		if (title != null)
			title.setText(text);
	}

	public View getRightButton() {
		return right;
	}
}
