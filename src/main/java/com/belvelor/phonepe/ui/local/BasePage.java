/*
 * Base for pager pages, holding the context and root view. release and onActivityResult do nothing
 * here, so subclasses override only the calls they need.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * One page of TestActivity's pager: its root view and the calls the activity forwards to it.
 */
public abstract class BasePage {
	protected Context context;
	protected View rootView;

	public BasePage(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
	}

	public void release() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
