/*
 * Runs a timed hardware-key check that asks for Volume Up, Volume Down, Back, Menu and Home in
 * turn, skipping Back and Menu when HalData reports the device lacks them. The start button calls
 * nextStep, which moves stepIndex from -1 through 0 to 4: step 0 shows its prompt directly, and
 * later steps play a key animation and post stepTask. Meanwhile onKeyDown records which key was
 * pressed and how many ticks were left. After step 4, nextStep stores the PartResultKey in HalData
 * under "KEY", fills the score panel and slides it in. The result flags and tick times survive
 * recreation through the saved-instance Bundle.
 */
package com.belvelor.phonepe.ui.local;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.parts.result.PartResultKey;
import com.belvelor.phonepe.media.BitmapLoader;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.overlay.AnimationUtils2;
import com.belvelor.phonepe.ui.overlay.CountdownTimer;
import com.belvelor.phonepe.ui.view.Header;
import com.umeng.analytics.MobclickAgent;

public class TestKeyActivity extends BaseActivity implements View.OnClickListener {
	private View startPanel = null;
	private Header header = null;
	private Button startButton = null;
	View instructionPanel = null;
	private ImageView keyImage = null;
	private AnimationDrawable currentAnim = null;
	private TextView instructionText = null;
	private TextView stepCounter = null;

	private CountdownTimer countdown = null;

	View resultPanel = null;
	private TextView homeScore = null;
	private TextView homeLabel = null;
	private TextView volumeUpScore = null;
	private TextView volumeUpLabel = null;
	private TextView volumeDownScore = null;
	private TextView volumeDownLabel = null;
	private TextView backScore = null;
	private TextView backLabel = null;
	private TextView menuScore = null;
	private TextView menuLabel = null;

	/**
	 * Ticks left in the current step; nextStep resets it to 5, and it is copied into keyTimes when
	 * the right key is pressed, so it drives the score.
	 */
	int tickCount = 5;
	/**
	 * -1 means no step is running (before start, after the last step, or after a restored
	 * instance); 0 to 4 select the key, in the same order as keyLabelIds and keyTimes.
	 */
	int stepIndex = -1;

	/**
	 * Prompt strings indexed by stepIndex, one per key.
	 */
	private int[] keyLabelIds = new int[] { 2131230868, 2131230869,
			2131230870, 2131230871, 2131230872 };
	/**
	 * Ticks left when each key was pressed, indexed like keyLabelIds; a key never pressed keeps 0,
	 * and the whole array is replaced by the saved one on restore.
	 */
	private int[] keyTimes = new int[keyLabelIds.length];

	private Handler handler = new Handler();
	/**
	 * Pass or fail per key, written by onKeyDown and onStop and published to HalData when the run
	 * ends or the activity is restored.
	 */
	private PartResultKey keyResult = new PartResultKey();
	boolean backPressed = false;
	/**
	 * Both defaults are overwritten in onCreate from HalData before any step can run.
	 */
	private boolean hasMenuKey = true;
	private boolean hasBackKey = true;
	AlertDialog exitDialog = null;

	/**
	 * Frame resources for the animations built in code on modern devices; other devices use a
	 * single drawable resource per key instead.
	 */
	private int[] volumeUpFrameIds = new int[] { 2130837513, 2130837514, 2130837515, 2130837516,
			2130837517 };
	private int[] homeFrameIds = new int[] { 2130837525, 2130837526 };
	private int[] backFrameIds = new int[] { 2130837518, 2130837519, 2130837520, 2130837521,
			2130837522 };
	private int[] menuFrameIds = new int[] { 2130837522, 2130837523, 2130837524 };
	private AnimationDrawable homeAnim;
	private AnimationDrawable volumeUpAnim;
	private AnimationDrawable menuAnim;
	private AnimationDrawable backAnim;

	/**
	 * Posted by nextStep for steps 1 to 4 after the current animation's duration, and removed in
	 * nextStep and onDestroy, so at most one is pending.
	 */
	private Runnable stepTask = new TestKeyStepTask(this);

	// Faster presses (more ticks left) give a higher score
	private int calcScore(int index) {
		// Example: 5 ticks left gives 50 + (6 / 6 * 50) = 100, 3 ticks gives 50 + 33 = 83, and 0
		// ticks gives 50 + 8 = 58; the cast truncates, and only keys marked good are scored at
		// all.
		return 50 + (int) ((keyTimes[index] + 1) / 6.0F * 50.0F);
	}

	/**
	 * Builds a one-shot animation with each resource as a 50 ms frame in array order, so a 5-frame
	 * array plays once over 250 ms and stays on its last frame.
	 */
	private AnimationDrawable buildFrameAnimation(int[] ids) {
		AnimationDrawable anim = new AnimationDrawable();
		for (int i = 0; i < ids.length; ++i) {
			Bitmap bitmap = BitmapLoader.load(this, ids[i]);
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			anim.addFrame(drawable, 50);
		}
		anim.setOneShot(true);
		return anim;
	}

	/**
	 * Moves to the next step and resets the tick budget. Steps 1 to 4 start an animation and post
	 * stepTask to run when the animation ends; a stepTask still pending from the step before is
	 * dropped first.
	 */
	final void nextStep() {
		// Removing first keeps an earlier step's callback from advancing the run a second time
		// after a key press has already moved it on.
		handler.removeCallbacks(stepTask);
		// Every step starts with the full budget, whether it was reached by a press, a timeout or
		// a skip.
		tickCount = 5;
		stepIndex++;
		if (stepIndex == 0) {
			showStep();
		} else if (stepIndex == 1) {
			// Older devices hold the drawable that onCreate set from a resource; modern ones
			// already have volumeUpAnim in currentAnim, so step 1 plays the image shown since
			// start.
			if (!DeviceUtils.isModernDevice()) {
				currentAnim = (AnimationDrawable) keyImage.getDrawable();
			}
			handler.postDelayed(stepTask, AnimationUtils2.getDuration(currentAnim));
			currentAnim.start();
		} else if (stepIndex == 2) {
			if (hasBackKey) {
				stopAnimation();
				showKeyAnimation(backAnim, 2130968583);
				handler.postDelayed(stepTask, AnimationUtils2.getDuration(currentAnim));
				currentAnim.start();
			} else {
				// No Back key: recursing moves straight on to step 3 without waiting, and step 3
				// does the same for Menu, so a device lacking both reaches step 4 in one call.
				nextStep();
			}
		} else if (stepIndex == 3) {
			if (hasMenuKey) {
				stopAnimation();
				showKeyAnimation(menuAnim, 2130968585);

				handler.postDelayed(stepTask, AnimationUtils2.getDuration(currentAnim));
				currentAnim.start();
			} else {
				nextStep();
			}
		} else if (stepIndex == 4) {
			stopAnimation();
			showKeyAnimation(homeAnim, 2130968584);
			handler.postDelayed(stepTask, AnimationUtils2.getDuration(currentAnim));
			// The home step also reveals homePanel, which stays hidden for the other keys.
			homePanel.setVisibility(View.VISIBLE);
			currentAnim.start();
		} else {
			// Past the last step, the reset to -1 stops onKeyDown from consuming keys and stops
			// onStop from treating leaving as a Home press.
			stepIndex = -1;

			DataManager.getInstance().getHalData().setPartResult("KEY", keyResult);
			updateResults();

			// Height is read before the panel is shown, so the slide starts one panel height below
			// its final place and rises to 0 over 500 ms.
			int height = resultPanel.getHeight();
			resultPanel.setVisibility(View.VISIBLE);
			TranslateAnimation anim = new TranslateAnimation(0, 0, height, 0);
			anim.setDuration(500);
			anim.setAnimationListener(new TestKeyAnimationListener(this));
			resultPanel.startAnimation(anim);
		}
	}

	private void setScoreColor(int score, TextView scoreView, TextView labelView) {
		// Scores of 90 or more use the first color; with calcScore that means 4 or 5 ticks left
		// (91 and 100), while an unpressed key's 0 uses the second.
		if (score >= 90) {
			scoreView.setTextColor(getResources().getColor(2131296376));
			labelView.setTextColor(getResources().getColor(2131296376));
		} else {
			scoreView.setTextColor(getResources().getColor(2131296377));
			labelView.setTextColor(getResources().getColor(2131296377));
		}
	}

	/**
	 * Modern devices reuse the prebuilt animation, while older ones load the resource and take
	 * currentAnim back from the ImageView, so either way currentAnim is the drawable now shown.
	 */
	private void showKeyAnimation(AnimationDrawable anim, int drawableResId) {
		if (DeviceUtils.isModernDevice()) {
			currentAnim = anim;
			keyImage.setImageDrawable(currentAnim);
		} else {
			keyImage.setImageResource(drawableResId);
			currentAnim = (AnimationDrawable) keyImage.getDrawable();
		}
	}

	private View homePanel;

	final void showStep() {
		// A negative tick count ends the step with no press recorded, leaving that key's flag and
		// keyTimes entry as they were.
		if (tickCount < 0) {
			nextStep();
		} else {
			// Called before the run has started: nextStep moves to step 0, which calls back here.
			if (stepIndex < 0) {
				nextStep();
			} else {
				// Only the first call of a step, with the full budget, makes the prompt visible.
				if (tickCount == 5) {
					instructionText.setVisibility(View.VISIBLE);
				}

				instructionText.setText(getString(keyLabelIds[stepIndex]));
				// The counter shows one more than tickCount, so the full budget of 5 reads 6 and
				// the last tick, 0, reads 1.
				stepCounter.setText((tickCount + 1) + "");
				// A fresh timer is made on each call; onKeyDown cancels the latest one when the
				// right key arrives.
				countdown = new CountdownTimer(stepCounter);
				countdown.start(new TestKeyCountdownListener(this));
			}
		}
	}

	final void stopAnimation() {
		// Clearing the field means a later start only targets the animation of the new step.
		if (currentAnim != null) {
			currentAnim.stop();
			currentAnim = null;
		}
	}

	static void showExitDialog(TestKeyActivity activity) {
		// The dialog is built once and reused, and show is skipped while it is already up, so
		// repeated calls never stack dialogs.
		if (activity.exitDialog == null) {
			activity.exitDialog = new AlertDialog.Builder(activity).setMessage(activity.getString(2131230885))
					.setPositiveButton(activity.getString(2131230782), new TestKeyDialogConfirmListener(activity))
					.setNegativeButton(activity.getString(2131230783), new TestKeyDialogCancelListener(activity)).create();
			activity.exitDialog.setOnKeyListener(new TestKeyDialogKeyListener(activity));
		}
		if (!activity.exitDialog.isShowing()) {
			activity.exitDialog.show();
		}
	}

	private void updateResults() {
		int score = 0;
		// Each key scores 0 unless it is marked good; the calcScore index matches the key's step:
		// 0 Volume Up, 1 Volume Down, 2 Back, 3 Menu, 4 Home.
		if (keyResult.isHomeGood()) {
			score = calcScore(4);

		}
		homeScore.setText(score + "");
		setScoreColor(score, homeScore, homeLabel);

		score = 0;
		if (keyResult.isVolumeUpGood()) {
			score = calcScore(0);

		}
		volumeUpScore.setText(score + "");
		setScoreColor(score, volumeUpScore, volumeUpLabel);

		score = 0;
		if (keyResult.isVolumeDownGood()) {
			score = calcScore(1);
		}
		volumeDownScore.setText(score + "");
		setScoreColor(score, volumeDownScore, volumeDownLabel);

		score = 0;
		if (keyResult.isBackGood()) {
			score = calcScore(2);
		}
		backScore.setText(score + "");
		setScoreColor(score, backScore, backLabel);

		score = 0;
		if (keyResult.isMenuGood()) {
			score = calcScore(3);
		}
		menuScore.setText(score + "");
		setScoreColor(score, menuScore, menuLabel);
	}

	@Override
	public void onAttachedToWindow() {
		// On older devices the window gets the keyguard type, which on those platform versions
		// lets the Home key reach onKeyDown for step 4; newer devices rely on onStop for that
		// step.
		if (!DeviceUtils.isModernDevice()) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		// Starting logs an analytics event, swaps the start panel for the instructions and enters
		// step 0.
		case R.id.test_key_start_button:
			MobclickAgent.onEvent(this,"CountDetectKey");
			startPanel.setVisibility(View.INVISIBLE);
			
			instructionPanel.setVisibility(View.VISIBLE);

			nextStep();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903079);

		HalData halData = DataManager.getInstance().getHalData();
		// Key availability is read first because the panel hiding below and the step skipping in
		// nextStep depend on it.
		hasBackKey = halData.isHasBackKey();
		hasMenuKey = halData.isHasMenuKey();

		startPanel = findViewById(R.id.test_key_start_panel);
		header = (Header) findViewById(R.id.header);
		header.setBackClickListener(this);
		startButton = (Button) findViewById(R.id.test_key_start_button);
		startButton.setOnClickListener(this);
		instructionPanel = findViewById(R.id.test_key_instruction_panel);
		keyImage = (ImageView) findViewById(R.id.test_key_image);
		instructionText = (TextView) findViewById(R.id.test_key_instruction);
		stepCounter = (TextView) findViewById(R.id.test_key_counter);
		homePanel = findViewById(R.id.test_key_home_panel);

		resultPanel = findViewById(R.id.test_key_result_panel);
		homeScore = (TextView) findViewById(R.id.test_key_home_score);
		homeLabel = (TextView) findViewById(R.id.test_key_home_label);
		volumeUpScore = (TextView) findViewById(R.id.test_key_volume_up_score);
		volumeUpLabel = (TextView) findViewById(R.id.test_key_volume_up_label);
		volumeDownScore = (TextView) findViewById(R.id.test_key_volume_down_score);
		volumeDownLabel = (TextView) findViewById(R.id.test_key_volume_down_label);
		backScore = (TextView) findViewById(R.id.test_key_back_score);
		backLabel = (TextView) findViewById(R.id.test_key_back_label);
		menuScore = (TextView) findViewById(R.id.test_key_menu_score);
		menuLabel = (TextView) findViewById(R.id.test_key_menu_label);

		if (!hasMenuKey) {
			findViewById(R.id.test_key_menu_panel).setVisibility(View.GONE);
		}

		if (!hasBackKey) {
			findViewById(R.id.test_key_back_panel).setVisibility(View.GONE);
		}
		// Modern devices get frame animations built in code and start on the Volume Up animation;
		// others get a single drawable resource, which nextStep later reads back from keyImage.
		if (DeviceUtils.isModernDevice()) {
			homeAnim = buildFrameAnimation(homeFrameIds);
			volumeUpAnim = buildFrameAnimation(volumeUpFrameIds);
			menuAnim = buildFrameAnimation(menuFrameIds);
			backAnim = buildFrameAnimation(backFrameIds);
			currentAnim = volumeUpAnim;
			keyImage.setImageDrawable(currentAnim);
		} else {
			keyImage.setImageResource(2130968586);
		}

		// On recreation, the flags and tick times are restored under the keys written by
		// onSaveInstanceState, the result is republished and the score panel is shown at once;
		// stepIndex stays -1, so no step resumes.
		if (savedInstanceState != null) {
			keyTimes = savedInstanceState.getIntArray("mKeyAgile");
			keyResult.setBackGood(savedInstanceState.getBoolean("mKeyResult.bBackGood"));
			keyResult.setHomeGood(savedInstanceState.getBoolean("mKeyResult.bHomeGood"));
			keyResult.setVolumeDownGood(savedInstanceState.getBoolean("mKeyResult.bVolumeDownGood"));
			keyResult.setVolumeUpGood(savedInstanceState.getBoolean("mKeyResult.bVolumeUpGood"));
			keyResult.setMenuGood(savedInstanceState.getBoolean("mKeyResult.bMenuGood"));
			DataManager.getInstance().getHalData().setPartResult("KEY", keyResult);
			updateResults();
			instructionPanel.setVisibility(View.INVISIBLE);
			resultPanel.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		// Stopping the animation and dropping stepTask keeps a pending step from running after
		// destroy; the frame data is then released.
		stopAnimation();
		handler.removeCallbacks(stepTask);

		backAnim = null;
		homeAnim = null;
		menuAnim = null;
		volumeUpAnim = null;
		backFrameIds = null;
		homeFrameIds = null;
		menuFrameIds = null;
		volumeUpFrameIds = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// During a step every key is consumed and returns true, so Back does not close the
		// activity mid-test; while stepIndex is -1, keys get default handling.
		switch (stepIndex) {
		case 0:
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				keyResult.setVolumeUpGood(true);
				keyTimes[0] = tickCount;
				countdown.cancel();
				nextStep();
			} else {
				// A wrong key marks this key failed, but a later right press in the same step sets
				// it good again and still records the ticks left.
				keyResult.setVolumeUpGood(false);
			}
			return true;
		case 1:
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				keyResult.setVolumeDownGood(true);
				keyTimes[1] = tickCount;
				countdown.cancel();
				nextStep();
			} else {
				keyResult.setVolumeDownGood(false);
			}
			return true;
		case 2:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backPressed = true;
				keyResult.setBackGood(true);
				keyTimes[2] = tickCount;
				countdown.cancel();
				nextStep();
			} else {
				keyResult.setBackGood(false);
			}
			return true;
		case 3:
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				keyResult.setMenuGood(true);
				keyTimes[3] = tickCount;
				countdown.cancel();
				nextStep();
			} else {
				keyResult.setMenuGood(false);
			}
			return true;
		case 4:
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				keyResult.setHomeGood(true);
				keyTimes[4] = tickCount;
				countdown.cancel();
				nextStep();
			} else {
				keyResult.setHomeGood(false);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putIntArray("mKeyAgile", keyTimes);

		outState.putBoolean("mKeyResult.bBackGood", keyResult.isBackGood());
		outState.putBoolean("mKeyResult.bHomeGood", keyResult.isHomeGood());
		outState.putBoolean("mKeyResult.bVolumeDownGood", keyResult.isVolumeDownGood());
		outState.putBoolean("mKeyResult.bVolumeUpGood", keyResult.isVolumeUpGood());
		outState.putBoolean("mKeyResult.bMenuGood", keyResult.isMenuGood());
	}

	@Override
	protected void onStop() {
		// The exit dialog is dismissed so it is not left showing once the activity stops.
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
		// Leaving the activity during the home step counts as a home key press
		if (stepIndex == 4) {
			keyResult.setHomeGood(true);
			keyTimes[4] = tickCount;
			countdown.cancel();
			nextStep();
		}
		super.onStop();
	}
}
