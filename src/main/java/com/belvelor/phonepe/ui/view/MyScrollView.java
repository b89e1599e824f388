/*
 * A ScrollView with nothing added, built only through layout inflation with its attributes.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The main screen's scroll view. */
public class MyScrollView extends ScrollView {
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
