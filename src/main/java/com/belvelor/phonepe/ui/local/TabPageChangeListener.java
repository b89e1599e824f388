/*
 * Pager listener of the test screen. Only selecting page 1 does anything, and it casts
 * pageHandlers.get(1) to FlashTestPage, so that page must stay at index 1.
 */
package com.belvelor.phonepe.ui.local;

import android.support.v4.view.ViewPager;

/**
 * The single tests store their results when they stop, after TestActivity came back: selecting
 * their tab shows the stored results again.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TestActivity activity;

	TabPageChangeListener(TestActivity outer) {
		activity = outer;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			((FlashTestPage) activity.pageHandlers.get(1)).showResults();
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
