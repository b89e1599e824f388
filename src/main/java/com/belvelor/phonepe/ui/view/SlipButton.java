/*
 * Draws a pill-shaped on/off switch that starts in the on state. A released touch counts as a
 * click, and the click flips the state and tells the listener only when switchable is set; setOn
 * changes the state silently.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slide switch. It starts on: the options it sits on are radios found on.
 */
public class SlipButton extends View {
	/** Only a switchable button flips on touch. */
	public boolean switchable = false;
	private boolean on = true;
	private SwitchChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangedListener(SwitchChangeListener l) {
		listener = l;
	}

	public boolean isOn() {
		return on;
	}

	/** Sets the state without telling the listener. */
	public void setOn(boolean value) {
		on = value;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every action returns true so the gesture stays with this view and the release arrives;
		// only ACTION_UP leads to a click.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		// The base click runs first, so any OnClickListener hears the tap even when the switch
		// does not flip.
		super.performClick();
		if (switchable) {
			setOn(!on);
			if (listener != null) {
				listener.onSwitchChanged(on);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		paint.setColor(on ? 0xFF4CAF50 : Color.LTGRAY);
		canvas.drawRoundRect(0, 0, w, h, r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob radius is r-2 so it sits inside the track; on puts it at the right end, off at
		// the left.
		canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
	}
}
