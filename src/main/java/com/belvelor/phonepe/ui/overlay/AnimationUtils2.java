/*
 * Sums the frame durations of an AnimationDrawable: frames of 100, 100 and 200 ms give 400, and no
 * frames give 0.
 */
package com.belvelor.phonepe.ui.overlay;

import android.graphics.drawable.AnimationDrawable;

public class AnimationUtils2 {
	/** Total time of one pass through the frames, in ms. */
	public static int getDuration(AnimationDrawable anim) {
		int total = 0;
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			total += anim.getDuration(i);
		}
		return total;
	}
}
