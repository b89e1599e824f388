/*
 * A ViewPager whose only addition is a setter for how many pages stay attached.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of TestActivity's tabs; every page is kept alive.
 */
public class MyViewPager extends ViewPager {
	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * ViewPager keeps this many pages attached on each side of the current one.
	 */
	public void setPageCount(int count) {
		setOffscreenPageLimit(count);
	}
}
