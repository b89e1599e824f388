/*
 * Runs the automatic hardware test screen. onCreate sets the default result to RESULT_CANCELED,
 * loads three sounds into a SoundPool, posts startTask 500 ms later and acquires a dim-screen wake
 * lock. startTask and controllerListener are both built with this activity, and the static helpers
 * createViewHolder and finishWithResult read its package-visible fields: soundPool, the sound ids
 * and testController. Teardown is split between onPause and onStop by the screenOn flag, so
 * release of the wake lock, the sounds, the pending start task and the controller happens once,
 * followed by finish.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.parts.ScreenPart;
import com.belvelor.phonepe.media.AudioHelper;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.overlay.ControllerStateListener;
import com.belvelor.phonepe.ui.overlay.TestController;
import com.belvelor.phonepe.ui.overlay.TestViewHolder;
import com.belvelor.phonepe.ui.view.CircuitView;
import com.belvelor.phonepe.ui.view.PartsStateView;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * Automatic test machine function.
 * 
 */
public class TestAutoActivity extends BaseActivity {

	/**
	 * Assigned outside the methods here; onPause and onStop check it for null, but
	 * finishWithResult dereferences it, so it must be set before that call.
	 */
	TestController testController = null;

	View circuitView = null;

	Handler handler = new Handler();

	SoundPool soundPool = null;

	/**
	 * Each sound id stays 0 until onCreate loads its file.
	 */
	int startSoundId = 0;

	int rightSoundId = 0;

	int wrongSoundId = 0;

	PowerManager powerManager = null;

	/**
	 * Set back to null after release, so a teardown path never releases the same lock twice.
	 */
	PowerManager.WakeLock wakeLock = null;

	Runnable startTask = new TestAutoStartTask(this);

	private ResultHandler resultHandler = null;

	private SurfaceView surfaceView;

	SurfaceHolder surfaceHolder;
	ControllerStateListener controllerListener = new ControllerListener(this);

	/**
	 * Collects the test views, image sizes and sounds used by the automatic
	 * test.
	 */
	static TestViewHolder createViewHolder(TestAutoActivity activity, View view) {
		TestViewHolder holder = new TestViewHolder(activity);
		holder.setCircuitView((CircuitView) view.findViewById(R.id.test_view_circuit));
		holder.setPhoneImage((ImageView) view.findViewById(R.id.test_view_phone));
		holder.setScanImage((ImageView) view.findViewById(R.id.test_view_scan));
		holder.setLightImage((ImageView) view.findViewById(R.id.test_view_light));
		holder.setWrongImage((ImageView) view.findViewById(R.id.test_view_wrong));
		holder.setRightImage((ImageView) view.findViewById(R.id.test_view_right));
		holder.setArrowImage((ImageView) view.findViewById(R.id.test_view_arrow));
		holder.setProgressImage((ImageView) view.findViewById(R.id.test_view_progress));
		holder.setPartsStateView((PartsStateView) view.findViewById(R.id.test_view_parts_state));
		// Index 0 is used as the screen width and index 1 as the height.
		int[] screenSize = ScreenPart.getScreenSize(activity);
		holder.setScreenWidth(screenSize[0]);
		holder.setScreenHeight(screenSize[1]);
		Bitmap phoneBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.test_auto_phone);
		holder.setPhoneWidth(phoneBitmap.getWidth());
		holder.setPhoneHeight(phoneBitmap.getHeight());
		Bitmap frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.test_auto_frame);
		holder.setFrameWidth(frameBitmap.getWidth());
		holder.setFrameHeight(frameBitmap.getHeight());
		holder.setScanLineHeight(BitmapFactory.decodeResource(activity.getResources(), R.drawable.test_auto_scan_line).getHeight());
		holder.setPointWidth(BitmapFactory.decodeResource(activity.getResources(), R.drawable.test_auto_point).getWidth());
		Bitmap largeFrameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.test_auto_frame_large);
		holder.setLargeFrameWidth(largeFrameBitmap.getWidth());
		holder.setLargeFrameHeight(largeFrameBitmap.getHeight());
		holder.setSoundPool(activity.soundPool);
		holder.setRightSoundId(activity.rightSoundId);
		holder.setStartSoundId(activity.startSoundId);
		holder.setWrongSoundId(activity.wrongSoundId);
		if (largeFrameBitmap != null && !largeFrameBitmap.isRecycled()) {
			// Only the large frame's size is kept, so its pixels are freed at once.
			largeFrameBitmap.recycle();
		}
		return holder;
	}

	/**
	 * Unloads each sound, then releases the pool; neither the pool nor the ids are usable
	 * afterwards.
	 */
	private void releaseSounds() {
		AudioHelper.unloadSound(soundPool, startSoundId);
		AudioHelper.unloadSound(soundPool, rightSoundId);
		AudioHelper.unloadSound(soundPool, wrongSoundId);
		soundPool.release();
	}

	/**
	 * Returns the missing and untested parts to the caller and stores the
	 * test time.
	 */
	static void finishWithResult(TestAutoActivity activity) {
		Intent intent = new Intent();
		// Both lists come from the controller and go back to TestActivity's onActivityResult under
		// these two keys.
		intent.putStringArrayListExtra("noneParts", activity.testController.getNoneParts());
		intent.putStringArrayListExtra("noTestParts", activity.testController.getNoTestParts());
		activity.setResult(RESULT_OK, intent);
		// Stores the test time, in epoch milliseconds, before the activity closes.
		DataManager.getInstance().getHalData().setPrevTestTime(System.currentTimeMillis());
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_auto);

		surfaceView = (SurfaceView) findViewById(R.id.test_surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置surfaceview不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
		circuitView = findViewById(R.id.test_view_circuit);
		// Count detection times
		MobclickAgent.onEvent(this, "CountDetectTestAuto");
		// Any exit other than finishWithResult therefore returns RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		soundPool = AudioHelper.createSoundPool();
		AssetManager am = getAssets();
		startSoundId = AudioHelper.loadSound(soundPool, am, "test_auto.wav");
		rightSoundId = AudioHelper
				.loadSound(soundPool, am, "test_auto_right.mp3");
		wrongSoundId = AudioHelper
				.loadSound(soundPool, am, "test_auto_wrong.mp3");
		// The test starts half a second after creation; teardown removes this task if it has not
		// run yet.
		handler.postDelayed(startTask, 500);
		if (wakeLock == null) {
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");// 要保持亮屏
		}
		// Acquired with no timeout, so it stays held until onPause or onStop releases it.
		wakeLock.acquire();
	}

	@Override
	public void onDestroy() {
		// Only drops the reference; stopping the controller is done during teardown in onPause or
		// onStop.
		testController = null;
		super.onDestroy();
	}

	/**
	 * Written in onPause and read in onStop, so together they pick which of the two methods tears
	 * down.
	 */
	private boolean screenOn = false;

	@Override
	protected void onPause() {
		super.onPause();
		screenOn = powerManager.isScreenOn();
		// The screen is off, for example after the power button, so teardown happens now and
		// onStop later sees screenOn false and skips it.
		if (!screenOn) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
			releaseSounds();
			handler.removeCallbacks(startTask);
			if (testController != null) {
				testController.stop();
			}
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The pause happened with the screen on, as when pressing Home: onPause did nothing, so
		// teardown and finish happen here instead.
		if (screenOn) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
			releaseSounds();
			handler.removeCallbacks(startTask);
			if (testController != null) {
				testController.stop();
			}
			finish();
		}
	}

}
