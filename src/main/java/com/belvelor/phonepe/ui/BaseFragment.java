/*
 * active is true only between onResume and onPause, so posted tasks can skip work once the
 * fragment is paused.
 */
package com.belvelor.phonepe.ui;

import android.support.v4.app.Fragment;

/** Base of the app's fragments: active while resumed, for late callbacks to check. */
public class BaseFragment extends Fragment {
	protected boolean active = false;

	@Override
	public void onResume() {
		super.onResume();
		active = true;
	}

	@Override
	public void onPause() {
		active = false;
		super.onPause();
	}
}
