/*
 * Feeds a ViewPager from TestActivity's pageViews list and titles array, reading both on every
 * call rather than copying them. Each page's View is also its key object, so instantiateItem
 * returns the view and isViewFromObject compares by identity.
 */
package com.belvelor.phonepe.ui.local;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows TestActivity's page views, titled by its tab titles.
 */
final class TestPagerAdapter extends PagerAdapter {
	final TestActivity activity;

	TestPagerAdapter(TestActivity outer) {
		activity = outer;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = activity.pageViews.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view. pageViews keeps it, so instantiateItem can add the same instance
		// back later.
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs an entry for every index of pageViews, or this throws.
		return activity.titles[position];
	}
}
