/*
 * Each click creates a fresh MediaPlayer, so fast taps can overlap and several copies of the tune
 * can play at once.
 */
package com.belvelor.phonepe.ui.local;

import android.media.MediaPlayer;
import android.view.View;

import com.belvelor.phonepe.R;

/**
 * The speaker row's test button: plays a tune once through the speaker.
 */
final class HardwareItemClick implements View.OnClickListener {
	final HardwareCheckPage page;

	HardwareItemClick(HardwareCheckPage outer) {
		page = outer;
	}

	@Override
	public final void onClick(View v) {
		MediaPlayer mp = MediaPlayer.create(page.context, R.raw.music_floating);
		// null when the player cannot be made
		if (mp != null) {
			// Each player releases itself when playback ends, so no reference has to be kept.
			mp.setOnCompletionListener(MediaPlayer::release);
			mp.start();
		}
	}
}
