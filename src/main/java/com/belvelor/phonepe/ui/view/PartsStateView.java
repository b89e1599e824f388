/*
 * Lays out a part's name, a status icon and a result icon in a centred row. check stores the sound
 * holder, part ids and follow-up runnable in fields, starts the loading animation and the start
 * sound, and then posts a PartsStateRefresher after the configured delay. stop cancels every
 * pending post and, once check has run, also stops the animation and the sound stream. Because
 * loading and sound are set together in check, a stop before any check only clears the handler.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.hal.HalSettings;
import com.belvelor.phonepe.media.AudioHelper;
import com.belvelor.phonepe.ui.overlay.TestViewHolder;

/**
 * Shows the part under check: its name, a loading animation with the start sound, then (by
 * PartsStateRefresher) success or failure.
 */
public class PartsStateView extends LinearLayout {
	/**
	 * Built without a looper argument, so it posts to the thread that created the view.
	 */
	final Handler handler = new Handler();
	final TextView nameView;
	final ImageView statusIcon;
	final ImageView stateIcon;
	AnimationDrawable loading;
	TestViewHolder sound;
	int partType;
	int partId;
	// what follows the shown result
	Runnable refreshTask;

	public PartsStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		nameView = new TextView(context);
		statusIcon = new ImageView(context);
		stateIcon = new ImageView(context);
		addView(nameView);
		addView(statusIcon);
		addView(stateIcon);
	}

	public void check(TestViewHolder sound, int partType, int partId, String name, Runnable next) {
		this.sound = sound;
		this.partType = partType;
		this.partId = partId;
		this.refreshTask = next;
		nameView.setText(name);
		stateIcon.setVisibility(View.INVISIBLE);
		statusIcon.setVisibility(View.VISIBLE);
		loading = (AnimationDrawable) getResources().getDrawable(R.anim.real_time__animation);
		statusIcon.setImageDrawable(loading);
		loading.start();
		// The returned stream id is kept so that stop can end this sound later.
		sound.setSoundStreamId(AudioHelper.playSound(sound.getSoundPool(), sound.getStartSoundId(), true));
		handler.postDelayed(new PartsStateRefresher(this), HalSettings.getRefreshDelay());
	}

	public void stop() {
		// A null token clears every pending post on this handler, including refreshers left over
		// from earlier checks.
		handler.removeCallbacksAndMessages(null);
		if (loading != null) {
			loading.stop();
			AudioHelper.stopSound(sound.getSoundPool(), sound.getSoundStreamId());
		}
	}
}
