/*
 * Builds one AnimationSet for an ImageView. It combines a scale from 20% to full size about the
 * view's centre, repeating forever, with a fade loaded from the given anim resource. start shows
 * the ring and runs the set; stop clears it and hides the ring.
 */
package com.belvelor.phonepe.ui.overlay;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * A ring that spreads from its centre and fades (the fade from an anim resource), over and over.
 */
public class RingAnimator {
	private final ImageView ring;
	private final AnimationSet set = new AnimationSet(true);

	public RingAnimator(ImageView ring, int fadeRes) {
		this.ring = ring;
		ScaleAnimation spread = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Only the spread is set to repeat here. The fade repeats only if its resource says so.
		spread.setRepeatCount(Animation.INFINITE);
		set.addAnimation(spread);
		set.addAnimation(AnimationUtils.loadAnimation(ring.getContext(), fadeRes));
	}

	/**
	 * The set passes this duration down to both animations.
	 */
	public void setDuration(long ms) {
		set.setDuration(ms);
	}

	public void start() {
		ring.setVisibility(View.VISIBLE);
		ring.startAnimation(set);
	}

	public void stop() {
		ring.clearAnimation();
		// INVISIBLE keeps the ring's layout space, so views around it do not shift.
		ring.setVisibility(View.INVISIBLE);
	}
}
