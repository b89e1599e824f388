/*
 * Drives the automatic test as a Runnable that is re-entered after each step. start builds a
 * PositionedOverlay, and its notifyPlaced calls onPlaced, which starts the scan sweep and the
 * first run. Each run files the last part's result, advances index and hands the next part to
 * partsStateView.check with this as the Runnable to resume. After the tenth part, run shows right
 * or wrong and, one refresh delay later, calls the listener. stop sets a flag that makes any later
 * run return.
 */
package com.belvelor.phonepe.ui.overlay;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalSettings;
import com.belvelor.phonepe.hal.parts.ArrayHolder;
import com.belvelor.phonepe.hal.parts.result.PartResult;

import java.util.ArrayList;

/**
 * Runs the automatic test: lays the scene out, checks the parts one after another on the parts
 * state view (each check ends by running this again), then shows the overall result and tells the
 * listener.
 */
public final class TestController implements Runnable {
	// the parts the hardware page lists, the first of ArrayHolder.KEYS
	private static final int COUNT = 10;
	private final TestViewHolder holder;
	private final ControllerStateListener listener;
	private final ArrayList<String> noneParts = new ArrayList<String>();
	private final ArrayList<String> noTestParts = new ArrayList<String>();
	// part being checked, -1 before the first
	private int index = -1;
	private boolean stopped;

	public TestController(TestViewHolder holder, ControllerStateListener listener) {
		this.holder = holder;
		this.listener = listener;
	}

	public void start() {
		new PositionedOverlay(this, holder).show();
	}

	// the scene is laid out: the scan line sweeps the phone while parts are checked
	void onPlaced() {
		// The line moves phoneHeight minus its own height, so it stays on the phone image. REVERSE
		// makes it go down and back up, one second each way.
		Animation sweep = new TranslateAnimation(0, 0, 0, holder.phoneHeight - holder.scanLineHeight);
		sweep.setDuration(1000);
		sweep.setRepeatCount(Animation.INFINITE);
		sweep.setRepeatMode(Animation.REVERSE);
		holder.scan.startAnimation(sweep);
		run();
	}

	@Override
	public void run() {
		if (stopped) {
			return;
		}
		// index is -1 on the first run and COUNT on the run after the verdict, so results are read
		// only for parts 0 to 9.
		if (index >= 0 && index < COUNT) {
			sortResult(index);
		}
		index++;
		// Capped at 1: the run that checks part 3 shows 0.3, and the final run, with index 11,
		// still shows 1.
		holder.circuitView.setProgress(Math.min(index, COUNT) / (float) COUNT);
		if (index < COUNT) {
			// step 5 ends the run: the results are saved after the last part
			holder.partsStateView.check(holder, index == COUNT - 1 ? 5 : 0, index,
					ArrayHolder.moduleNames[index], this);
		} else if (index == COUNT) {
			holder.scan.clearAnimation();
			(noTestParts.isEmpty() ? holder.right : holder.wrong).setVisibility(View.VISIBLE);
			// Posts itself once more. That last run skips the result step and reaches the
			// listener.
			holder.phone.postDelayed(this, HalSettings.getRefreshDelay());
		} else {
			listener.onFinished();
		}
	}

	// a part found missing is hidden from the list, one that could not be tested is marked so
	private void sortResult(int id) {
		PartResult result = DataManager.getInstance().getHalData().getPartResult(ArrayHolder.KEYS[id]);
		// A missing result counts the same as state 4. noTestParts gets the module name, while
		// noneParts gets the part's own descriptive name.
		if (result == null || result.getPartState() == 4) {
			noTestParts.add(ArrayHolder.moduleNames[id]);
		} else if (result.getPartState() == -1) {
			noneParts.add(result.getPartDescName());
		}
	}

	public void stop() {
		// Runs still pending from partsStateView or the delay can arrive later, but this flag
		// makes them return at once.
		stopped = true;
		holder.partsStateView.stop();
		holder.scan.clearAnimation();
	}

	public ArrayList<String> getNoneParts() {
		return noneParts;
	}

	public ArrayList<String> getNoTestParts() {
		return noTestParts;
	}
}
