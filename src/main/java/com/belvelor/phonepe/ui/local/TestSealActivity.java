/*
 * Runs a seal test. After the start button it plays a sound at full media volume while a
 * SealSampler records, animates a seal image, and later compares the sampled average with the
 * stored reference to show a seal percentage. The accelerometer is registered only between
 * onResume and onPause and is dropped for good once a test starts. Helper listener and task
 * classes receive the activity and share state through its package-visible fields. showResult
 * reads avgValue, which only releaseResources sets, so the sampler must be stopped there first for
 * the result to reflect the latest run.
 */
package com.belvelor.phonepe.ui.local;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.parts.result.PartResultSeal;
import com.belvelor.phonepe.media.BitmapLoader;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.media.SealSampler;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;

public class TestSealActivity extends BaseActivity {
	View startView = null;
	private Header header = null;
	private Button button = null;
	View animView = null;
	private ImageView sealImage = null;
	AnimationDrawable sealAnimation = null;

	View resultView = null;
	TextView percentText = null;
	TextView percentLabel = null;

	/**
	 * Set true when a test starts or the retry dialog opens, and false by stopRunning.
	 */
	boolean running = true;

	MediaPlayer mediaPlayer = null;
	SealSampler sampler = null;

	/**
	 * Filled from the sampler average when releaseResources stops sampling; showResult compares it
	 * with the stored reference.
	 */
	float avgValue = 0;
	Handler handler = new Handler();
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorEventListener listener = new SealSensorListener(this);

	/**
	 * Posted with a 10 s delay by each startTest.
	 */
	Runnable timeoutTask = new SealTimeoutTask(this);

	/**
	 * Clears both fields together, so a second call does nothing and later onPause and onResume
	 * calls skip the sensor.
	 */
	final void stopSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(listener, sensor);
			sensorManager = null;
			sensor = null;
		}
	}

	/**
	 * Stops the sound and the sampler but keeps the sampler object, so a later startTest reuses
	 * it; onDestroy releases the sampler fully.
	 */
	final void releaseResources() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (sampler != null) {
			sampler.stop();
			avgValue = sampler.getAverage();
		}
	}

	/**
	 * Fifty frame drawables, used only when DeviceUtils asks for bitmap frames; at 50 ms each, one
	 * loop lasts 2.5 s.
	 */
	private int frameIds[] = { 2130837852, 2130837853, 2130837854, 2130837855, 2130837856, 2130837857, 2130837858,
			2130837859, 2130837860, 2130837861, 2130837862, 2130837863, 2130837864, 2130837865, 2130837866, 2130837867,
			2130837868, 2130837869, 2130837870, 2130837871, 2130837872, 2130837873, 2130837874, 2130837875, 2130837876,
			2130837877, 2130837878, 2130837879, 2130837880, 2130837881, 2130837882, 2130837883, 2130837884, 2130837885,
			2130837886, 2130837887, 2130837888, 2130837889, 2130837890, 2130837891, 2130837892, 2130837893, 2130837894,
			2130837895, 2130837896, 2130837897, 2130837898, 2130837899, 2130837900, 2130837901 };

	// shows the animation, plays the test sound at full volume and starts sampling
	static void startTest(TestSealActivity activity) {
		// The accelerometer is not used once the test runs.
		activity.stopSensor();
		activity.startView.setVisibility(View.INVISIBLE);
		activity.animView.setVisibility(View.VISIBLE);
		activity.animView.startAnimation(AnimationUtils.loadAnimation(activity, 2130968577));
		activity.sealAnimation.start();
		activity.running = true;
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Flag 0 sets the volume without showing the system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		// Any player from an earlier run is released before a new one is created, so only one
		// exists at a time.
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
		}
		activity.mediaPlayer = MediaPlayer.create(activity, 2131034114);
		activity.mediaPlayer.start();
		if (activity.sampler == null) {
			activity.sampler = new SealSampler();
		}
		activity.sampler.start();
		activity.handler.postDelayed(activity.timeoutTask, 10000);
	}

	static void showRetryDialog(TestSealActivity activity) {
		activity.running = true;
		String message = activity.getString(2131230799);
		String buttonText = activity.getString(2131230784);
		SealDialogClick dialogClick = new SealDialogClick(activity);
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(buttonText, dialogClick).show();
	}

	// compares the sampled average with the reference and shows the seal percentage
	static void showResult(TestSealActivity activity) {
		HalData data = DataManager.getInstance().getHalData();
		PartResultSeal result = (PartResultSeal) data.getPartResult("SEAL");
		// A missing stored result starts from a new PartResultSeal; the cast expects any stored
		// "SEAL" result to be of that type.
		if (result == null) {
			result = new PartResultSeal();
		}
		float sampleAvg = data.getSealSampleAvg();
		float sampleLimit = data.getSealSampleLimit();
		// An average within the limit of the reference counts as 100. Otherwise the percent is the
		// reference minus the distance, as a share of the reference, rounded up and clamped to
		// 0..100. With reference 40 and limit 5: sample 30 gives ceil(30 / 40 * 100) = 75, sample
		// 37 gives 100, and sample 90 gives -25 and so 0.
		if (Math.abs(activity.avgValue - sampleAvg) <= sampleLimit) {
			result.setSealPercent(100);
		} else {
			int percent = (int) Math.ceil((sampleAvg - Math.abs(sampleAvg - activity.avgValue)) / sampleAvg * 100.0F);
			result.setSealPercent(percent < 0 ? 0 : percent > 100 ? 100 : percent);
		}
		int sealPercent = result.getSealPercent();
		activity.percentText.setText(String.valueOf(sealPercent));
		// At 90 or more both texts use the first colour; anything lower uses the second.
		if (sealPercent >= 90) {
			activity.percentText.setTextColor(activity.getResources().getColor(2131296376));
			activity.percentLabel.setTextColor(activity.getResources().getColor(2131296376));
		} else {
			activity.percentText.setTextColor(activity.getResources().getColor(2131296377));
			activity.percentLabel.setTextColor(activity.getResources().getColor(2131296377));
		}
		result.setSealPercent(sealPercent);
		// Replaces whatever result was stored under the "SEAL" key.
		data.setPartResult("SEAL", result);
		activity.animView.setVisibility(View.GONE);
		activity.sealAnimation.stop();
		activity.resultView.setVisibility(View.VISIBLE);
		activity.resultView.startAnimation(AnimationUtils.loadAnimation(activity, 2130968577));
		// Slides the result panel up into place from one panel height below, over 1000 ms.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, activity.resultView.getHeight(), 0.0F);
		animation.setAnimationListener(new SealResultAnimListener(activity));
		animation.setDuration(1000);
		activity.resultView.startAnimation(animation);
	}

	static void stopRunning(TestSealActivity activity) {
		activity.running = false;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_seal);

		this.header = (Header) this.findViewById(R.id.header);

		this.startView = this.findViewById(R.id.startView);
		this.button = (Button) this.findViewById(R.id.bigButton);
		this.button.setOnClickListener(new SealStartClick(this));
		this.header.setBackClickListener(new SealBackListener(this));

		this.animView = this.findViewById(R.id.animationView);
		this.sealImage = (ImageView) this.findViewById(R.id.seal);

		// Here the animation is built frame by frame from decoded bitmaps, 50 ms per frame and
		// looping; the other branch uses the animation resource directly.
		if (DeviceUtils.needsBitmapFrames()) {
			this.sealAnimation = new AnimationDrawable();

			for (int i = 0; i < frameIds.length; ++i) {
				Bitmap bmp = BitmapLoader.decodeResource(this, frameIds[i]);
				Drawable d = new BitmapDrawable(this.getResources(), bmp);
				this.sealAnimation.addFrame(d, 50);
			}

			this.sealAnimation.setOneShot(false);
			this.sealImage.setImageDrawable(this.sealAnimation);
		} else {
			this.sealImage.setImageResource(R.anim.sealanim);
			this.sealAnimation = (AnimationDrawable) this.sealImage.getDrawable();
		}

		this.resultView = this.findViewById(R.id.resultView);
		this.percentText = (TextView) this.findViewById(R.id.precentText);
		this.percentLabel = (TextView) this.findViewById(R.id.percentLabel);

		// The accelerometer is looked up here but registered only in onResume.
		this.sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	@Override
	protected void onDestroy() {
		// The sensor is dropped first, then releaseResources stops the player and sampler, and
		// only then is the sampler released and cleared.
		stopSensor();
		this.releaseResources();
		if (this.sampler != null) {
			this.sampler.release();
			this.sampler = null;
		}
		this.frameIds = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// stopSensor nulls sensor and sensorManager together, so once a test has started neither
		// pause nor resume touches the sensor.
		if (this.sensor != null) {
			this.sensorManager.unregisterListener(this.listener, this.sensor);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (this.sensor != null) {
			this.sensorManager.registerListener(this.listener, this.sensor, SensorManager.SENSOR_DELAY_UI);
		}
		super.onResume();
	}
}
