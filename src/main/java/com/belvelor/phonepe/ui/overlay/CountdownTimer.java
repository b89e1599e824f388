package com.belvelor.phonepe.ui.overlay;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * One second of a countdown on a TextView: the shown number pops, and the listener is told when
 * the second is over.
 */
public class CountdownTimer implements Runnable {
	public interface OnFinishListener {
		void onFinish();
	}

	private final TextView view;
	private OnFinishListener listener;

	public CountdownTimer(TextView view) {
		this.view = view;
	}

	/** The listener may be null. */
	public void start(OnFinishListener listener) {
		this.listener = listener;
		ScaleAnimation anim = new ScaleAnimation(1.5f, 1f, 1.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		view.startAnimation(anim);
		view.postDelayed(this, 1000);
	}

	public void cancel() {
		view.removeCallbacks(this);
		view.clearAnimation();
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onFinish();
		}
	}
}
