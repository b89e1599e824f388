/*
 * Runs a timed dust-cleaning screen: a progress arc is shown while a cleaning sound plays on the
 * music stream at maximum volume. The `cleaning` flag guards both `startCleaning` and
 * `stopCleaning`, so a call in the wrong state does nothing. An idle click on the clean button
 * does not start a run; it logs an analytics event and shows a prompt popup, whose buttons get
 * their listeners in `onCreate`. `stopCleaning` puts back the volume saved at start, cancels
 * `progressTask`, releases the player and resets the arc to 0. `onDestroy` calls it, so a run
 * still going when the screen closes is undone too.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.media.AudioHelper;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.ArcPercentView;
import com.belvelor.phonepe.ui.view.Header;
import com.belvelor.phonepe.ui.view.PopupHelper;
import com.umeng.analytics.MobclickAgent;

public class CleanDustActivity extends BaseActivity implements View.OnClickListener {
	PopupHelper popup;
	private ArcPercentView arcView;
	/**
	 * True only between `startCleaning` and `stopCleaning`. Each method sets it as its last step.
	 */
	boolean cleaning = false;
	AudioManager audioManager = null;
	/**
	 * The music-stream volume read just before `startCleaning` raised it to the maximum.
	 * `stopCleaning` writes it back.
	 */
	int savedVolume = 0;
	MediaPlayer player = null;
	/**
	 * The value the arc shows. `refreshArc` pushes it to the view, and `stopCleaning` resets it to
	 * 0.
	 */
	int progress = 0;
	Handler handler = new Handler();
	Button cleanButton;
	TextView statusText;
	private View popupAnchor;

	/**
	 * `startCleaning` posts this on `handler` and `stopCleaning` removes it, so it is only queued
	 * during a run.
	 */
	Runnable progressTask = new DustCleanTask(this);

	final void stopCleaning() {
		if (cleaning) {
			cleanButton.setText(getString(R.string.start_clean));
			progress = 0;
			this.refreshArc();
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					savedVolume, 0);
			// Removes any pending run of `progressTask`, so it cannot advance the arc after
			// progress has been reset to 0.
			handler.removeCallbacks(progressTask);
			AudioHelper.releaseMusic(player);
			cleaning = false;
		}
	}

	final void refreshArc() {
		// `setProgress` is followed by `invalidate`, which makes the arc redraw with the new
		// value.
		arcView.setProgress(progress);
		arcView.invalidate();
	}

	/**
	 * Static; the activity is passed in. The `cleaning` guard matters here: a second call during a
	 * run would otherwise overwrite `savedVolume` with the raised maximum, and the user's volume
	 * would be lost.
	 */
	static void startCleaning(CleanDustActivity activity) {
		if (!activity.cleaning) {
			activity.cleanButton.setText(activity.getString(R.string.stop_clean));
			// Remember the user's volume and play the cleaning sound at full volume
			activity.savedVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
			activity.handler.post(activity.progressTask);
			// The player is kept so that `stopCleaning` can release it.
			activity.player = AudioHelper.startMusic(activity, R.raw.dust_clean, null);
			activity.cleaning = true;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_left:
			finish();
			break;

		case R.id.action_right:
			Intent intent = new Intent(this, MaintenanceMethodActivity.class);
			intent.putExtra("which", 21);
			startActivity(intent);
			break;

		case R.id.clean_button:
			// Only stopping happens directly here. An idle click records the event and shows the
			// popup centered on the status panel instead.
			if (cleaning) {
				this.stopCleaning();
			}else{				
				MobclickAgent.onEvent(this, "CountCleanDust");
				popup.showAtCenter(popupAnchor);
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_clean);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		popupAnchor = findViewById(R.id.status_panel);
		Header header = (Header) findViewById(R.id.header);
		header.setClickListener(this);

		cleanButton = (Button) findViewById(R.id.clean_button);
		Button button = (Button) findViewById(R.id.action_right);
		statusText = (TextView) findViewById(R.id.status_text);
		cleanButton.setOnClickListener(this);
		button.setOnClickListener(this);
		arcView = (ArcPercentView) findViewById(R.id.arc_view);

		View view = getLayoutInflater().inflate(R.layout.popup_dust_start, null);
		// The popup is built once and reused for every idle click.
		popup = new PopupHelper(view, false, false);
		TextView promptText = (TextView) view.findViewById(R.id.prompt_text);
		promptText.setText(R.string.dust_prompt);
		Button closeButton = (Button)view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new PopupCloseListener(this));
		Button startButton = (Button)view.findViewById(R.id.start_button);
		startButton.setOnClickListener(new PopupStartListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Runs before `super.onDestroy()`, so the volume, the queued task and the player are
		// cleaned up if the screen closes mid-run. When idle this does nothing.
		stopCleaning();
		super.onDestroy();
	}	
}
