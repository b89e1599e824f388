/*
 * A bare View subclass with only the layout constructor; it adds no drawing or behaviour of its
 * own.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The splash screen view BaseActivity keeps a field of. */
public class SplashAnimView extends View {
	public SplashAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
