/*
 * Counts one tick, not a whole countdown. start posts this Runnable one second ahead on the view's
 * queue, and run decrements the number in the view's text and then calls the listener. To keep
 * counting, the listener calls start again. cancel drops a pending tick, so neither the decrement
 * nor the listener runs.
 */
package com.belvelor.phonepe.ui.overlay;

import android.widget.TextView;

/**
 * One second of a countdown on a TextView: when the second is over a number shown there goes down
 * by one and the listener is told.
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
		view.postDelayed(this, 1000);
	}

	public void cancel() {
		view.removeCallbacks(this);
	}

	@Override
	public void run() {
		try {
			// "5" becomes "4". Text that is not an integer stays as it is, but the listener below
			// is still told.
			view.setText(String.valueOf(Integer.parseInt(view.getText().toString()) - 1));
		} catch (NumberFormatException e) {
			// not a number: nothing to count
		}
		if (listener != null) {
			listener.onFinish();
		}
	}
}
