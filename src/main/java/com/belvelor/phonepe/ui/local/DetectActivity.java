/*
 * Drives a device-authenticity check screen. A click on the detect button shrinks and shifts the
 * whole scene toward the detector view and fades in the center icon. `sendAppraisal` sends device,
 * location and hardware details as a keyed network request. `showAppraisal` stores the reply in
 * the shared `HalData`, shows a genuine or fake result and schedules a follow-up task one second
 * later. `slideBack` plays the reverse of the shrink using the same measured distance. Several
 * listener objects are built with the activity and share its fields, such as `firstRun`,
 * `slideDistance` and the animations. `onStop` unregisters the HAL listener, frees sound and
 * bitmaps and finishes the activity.
 */
package com.belvelor.phonepe.ui.local;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.core.NetClient;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.HalListener;
import com.belvelor.phonepe.hal.parts.monitor.DeviceMonitor;
import com.belvelor.phonepe.media.AudioHelper;
import com.belvelor.phonepe.media.BitmapLoader;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.net.request.KeyedRequest;
import com.belvelor.phonepe.net.response.hal.vo.DataGenuineAppraisal;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.DetectorView;
import com.belvelor.phonepe.ui.view.Header;

import java.io.UnsupportedEncodingException;

public class DetectActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The layout animated as a whole by `shrinkSet` and `slideSet`.
	 */
	RelativeLayout scene;
	ImageView bottomImage;
	ImageView topImage;
	ImageView centerImage;
	LinearLayout bottomPanel;
	DetectorView detectorView;
	private Button startButton;
	TextView resultText;
	ImageView resultIcon;
	/**
	 * Carries the delayed result tasks posted by `showAppraisal`.
	 */
	Handler handler = new Handler();
	/**
	 * 999 is outside any real latitude or longitude. If it is never replaced, sendAppraisal sends it
	 * as "999.0".
	 */
	float latitude = 999; // 纬度
	float longitude = 999; // 经度
	String country = ""; // 国家
	String province = ""; // 省
	String city = ""; // 市
	/**
	 * `scanTask` is removed from this handler in `onStop`.
	 */
	Handler uiHandler = new Handler();
	/**
	 * Set to true in `onStop`.
	 */
	boolean stopped = false;
	SoundPool soundPool = null;
	int soundId = 0;
	int soundStreamId;
	/**
	 * The vertical shift measured on a detect click. `slideBack` uses it to reverse the move
	 * exactly.
	 */
	int slideDistance;
	/**
	 * Null until the first detect click builds it. `resetAnimation` does nothing while it is null.
	 */
	private AnimationSet shrinkSet;
	AnimationSet slideSet;
	private Bitmap topBitmap;
	Bitmap bottomBitmap;
	boolean firstRun = true;
	AlphaAnimation fadeIn;
	AlphaAnimation fadeOut;
	/**
	 * Removed from `uiHandler` in `onStop` and set to null in `onDestroy`.
	 */
	Runnable scanTask = new ScanTask(this);
	/**
	 * Registered with the HAL manager's listeners; `onStop` removes it and stops the manager.
	 */
	HalListener halListener = new DetectHalListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_left:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.detect_button:
			// An INVISIBLE view takes no clicks, so the button cannot restart the animation while
			// it runs.
			startButton.setVisibility(View.INVISIBLE);
			// firstRun stays true until slideBack runs. Until then, every click rebuilds
			// shrinkSet from the current on-screen positions.
			if (firstRun) {
				Resources r = getResources();
				int detectBottomMargin = r.getDimensionPixelSize(R.dimen.detect_button_margin_bottom);
				// `getLocationInWindow` writes x into index 0 and y into index 1. Only the y
				// values feed the distance below.
				int[] startLoc = new int[2];
				centerImage.getLocationInWindow(startLoc);
				int centerHeight = centerImage.getHeight();
				int[] endLoc = new int[2];
				detectorView.getLocationInWindow(endLoc);
				int topHeight = topBitmap.getHeight() * 4 / 5;
				int centerBottomMargin = centerHeight * 2 / 3;
				// Example: margin 40, startLoc[1] 600, center height 90 (so 60), endLoc[1] 300,
				// top bitmap height 100 (so 80) gives 40 + 600 + 60 - 300 - 80 = 320. slideBack
				// reuses this value to slide back, so both animations must agree.
				slideDistance = detectBottomMargin + startLoc[1] + centerBottomMargin - endLoc[1] - topHeight;
				shrinkSet = new AnimationSet(false);
				ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f);
				// The horizontal shift is 20% of the shadow bitmap width. slideBack reverses the
				// same expression, so change both together.
				TranslateAnimation translateAnim = new TranslateAnimation(0, bottomBitmap.getWidth() * 2 / 10, 0, slideDistance);
				shrinkSet.addAnimation(scaleAnim);
				shrinkSet.addAnimation(translateAnim);
				// With fill-after the scene stays scaled and shifted once the 500 ms end.
				// `slideBack` later animates it back.
				shrinkSet.setDuration(500);
				shrinkSet.setFillEnabled(true);
				shrinkSet.setFillAfter(true);
				shrinkSet.setAnimationListener(new ShrinkAnimListener(this));
			}
			// This runs on every detect click. Once `firstRun` is false, the `shrinkSet` built
			// earlier is reused.
			resetAnimation();
			break;

		case R.id.continue_button:
			// Moves the bottom panel down by its own height, taking it off its place. It then
			// restarts the shrink for a new check.
			TranslateAnimation slideOutAnim = new TranslateAnimation(0, 0, 0,
					bottomPanel.getHeight());
			slideOutAnim.setDuration(500);
			slideOutAnim.setAnimationListener(new SlideOutListener(this));
			bottomPanel.startAnimation(slideOutAnim);
			resetAnimation();
			break;
		}
	}

	/**
	 * Resets the detector view, fades in the center icon and plays the shrink together. Before the
	 * first detect click there is no `shrinkSet`, so nothing happens.
	 */
	private void resetAnimation() {
		if (shrinkSet != null) {
			detectorView.prepare();
			centerImage.startAnimation(fadeIn);
			scene.startAnimation(shrinkSet);
		}
	}

	static void sendAppraisal(DetectActivity activity) {
		byte[] keyBytes = null;
		try {
			// Every Java platform must support UTF-8, so the catch branch is not expected to run.
			keyBytes = DeviceUtils.getRequestKey().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		AppraisalCallback callback = new AppraisalCallback(activity);
		String deviceId = DeviceUtils.getDeviceId(activity);
		String machineType = DeviceMonitor.getMachineType();
		float latitude = activity.latitude;
		float longitude = activity.longitude;
		String country = activity.country;
		String province = activity.province;
		String city = activity.city;
		// Precondition: `getHalData` must return non-null, because the request below reads many
		// fields from it.
		HalData data = DataManager.getInstance().getHalData();
		boolean rooted = DeviceMonitor.isRooted();
		// Parameters are alternating name/value strings. Booleans are sent as "1" or "0" and
		// numbers through string concatenation. `screen_ppi` is cast to int first, so its fraction
		// is dropped. `buyDate` is always empty.
		KeyedRequest request = new KeyedRequest(callback, keyBytes, "genuineAppraisal.action",
				"DeviceID", deviceId,
				"machineType", machineType,
				"buyDate", "",
				"lat", latitude + "",
				"lng", longitude + "",
				"country", country,
				"province", province,
				"city", city,
				"root_flag", (rooted ? 1 : 0) + "",
				"cpu_model", data.getCpuName(),
				"cpu_freq", data.getCpuFreq() + "",
				"cpu_core", data.getCpuCore() + "",
				"cpu_count", data.getCpuCount() + "",
				"ram", data.getRam() + "",
				"rom", data.getRom() + "",
				"screen_pixel_w", data.getScreenPixelW() + "",
				"screen_pixel_h", data.getScreenPixelH() + "",
				"screen_ppi", (int) data.getScreenPpi() + "",
				"camera_pic_w", data.getCameraPicW() + "",
				"camera_pic_h", data.getCameraPicH() + "",
				"flash", (data.isHasFlash() ? 1 : 0) + "",
				"auto_focus", (data.isHasAutoFocus() ? 1 : 0) + "",
				"front_camera_pic_w", data.getFrontCameraPicW() + "",
				"front_camera_pic_h", data.getFrontCameraPicH() + "",
				"has_gps", (data.isHasGps() ? 1 : 0) + "",
				"has_light", (data.isHasLight() ? 1 : 0) + "",
				"has_acceleometer", (data.isHasAcceleometer() ? 1 : 0) + "",
				"has_orientation", (data.isHasOrientation() ? 1 : 0) + "",
				"has_proximity", (data.isHasProximity() ? 1 : 0) + "",
				"has_gyroscope", (data.isHasGyroscope() ? 1 : 0) + "",
				"has_gravity", (data.isHasGravity() ? 1 : 0) + "",
				"has_ambient_temperature", (data.isHasAmbientTemperature() ? 1 : 0) + "",
				"has_linear_acceleration", (data.isHasLinearAcceleration() ? 1 : 0) + "",
				"has_magnetic", (data.isHasMagnetic() ? 1 : 0) + "",
				"has_pressure", (data.isHasPressure() ? 1 : 0) + "",
				"has_relative_humidity", (data.isHasRelativeHumidity() ? 1 : 0) + "",
				"has_rotation_vector", (data.isHasRotationVector() ? 1 : 0) + "",
				"ClientVersion", "HW_Android_talk");
		// The request is only queued and this returns at once. The reply arrives through
		// `AppraisalCallback`.
		NetClient.getInstance().getRequestQueue().add(request);
	}

	static void showAppraisal(DetectActivity activity, DataGenuineAppraisal appraisal) {
		// The appraisal is saved into `HalData` and stored before the UI changes, so it persists
		// whatever happens to the screen.
		DataManager store = DataManager.getInstance();
		HalData data = store.getHalData();
		data.setGenuineData(appraisal);
		store.saveHalData(data);
		// Only `isGenuine == 1` counts as genuine; any other value takes the fake branch.
		if (appraisal.getIsGenuine() == 1) {
			activity.resultText.setText(activity.getString(R.string.genuine_result));
			activity.resultIcon.setImageResource(R.drawable.genuine_icon);
			activity.handler.postDelayed(new GenuineResultTask(activity), 1000);
		} else {
			activity.resultText.setText(activity.getString(R.string.fake_result));
			activity.resultIcon.setImageResource(R.drawable.fake_icon);
			activity.handler.postDelayed(new FakeResultTask(activity), 1000);
		}
		// Replaces the `DetectorStartListener` set in `onCreate` with the result listener.
		activity.detectorView.setListener(new DetectorResultListener(activity));
	}

	static void slideBack(DetectActivity activity) {
		// The slide-back animation is built once, reversing the shrink animation
		if (activity.firstRun) {
			activity.firstRun = false;
			activity.slideSet = new AnimationSet(false);
			ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f);
			TranslateAnimation translateAnim = new TranslateAnimation(activity.bottomBitmap.getWidth() * 2 / 10, 0,
					activity.slideDistance, 0);
			activity.slideSet.addAnimation(scaleAnim);
			activity.slideSet.addAnimation(translateAnim);
			activity.slideSet.setDuration(500);
		}
		// The top and bottom images are hidden before the scene slides back.
		activity.bottomImage.setVisibility(View.INVISIBLE);
		activity.topImage.setVisibility(View.INVISIBLE);
		// `slideSet` depends on `slideDistance`, which the detect click measures. The shrink must
		// therefore have run before the first `slideBack`.
		activity.scene.startAnimation(activity.slideSet);
		activity.centerImage.startAnimation(activity.fadeOut);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_detect);

		Header header = (Header) findViewById(R.id.detect_header);
		header.setClickListener(this);
		detectorView = (DetectorView) findViewById(R.id.detector_view);
		// The detector's first listener; `showAppraisal` swaps it for a result listener.
		detectorView.setListener(new DetectorStartListener(this));
		scene = (RelativeLayout) findViewById(R.id.scene);
		centerImage = (ImageView) findViewById(R.id.central_icon);
		startButton = (Button) findViewById(R.id.detect_button);
		startButton.setOnClickListener(this);
		topImage = (ImageView) findViewById(R.id.top_image);
		bottomImage = (ImageView) findViewById(R.id.bottom_image);

		Bitmap topImageBitmap = BitmapLoader.load(this, R.drawable.scanner_top);
		Bitmap centralBitmap = BitmapLoader.load(this, R.drawable.scanner_center);
		Bitmap bottomImageBitmap = BitmapLoader.load(this, R.drawable.scanner_bottom);
		topImage.setImageBitmap(topImageBitmap);
		centerImage.setImageBitmap(centralBitmap);
		bottomImage.setImageBitmap(bottomImageBitmap);
		resultText = (TextView) findViewById(R.id.result_text);
		resultIcon = (ImageView) findViewById(R.id.result_icon);
		Button continueButton = (Button) findViewById(R.id.continue_button);
		continueButton.setOnClickListener(this);
		bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);

		// These two bitmaps are not set on any view here. Only their sizes feed the animation
		// math, and `onStop` recycles them.
		topBitmap = BitmapLoader.load(this, R.drawable.bottom_light);
		bottomBitmap = BitmapLoader.load(this, R.drawable.shadow);
		// The fades last 500 ms, the same as the shrink and slide, so the icon and the scene
		// animate in step.
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setAnimationListener(new FadeInListener(this));
		fadeIn.setDuration(500);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setAnimationListener(new FadeOutListener(this));
		fadeOut.setDuration(500);
		soundPool = AudioHelper.createSoundPool();
		AssetManager assetManager = this.getAssets();
		// The id returned from loading the asset is kept so that `onStop` can unload it.
		soundId = AudioHelper.loadSound(soundPool, assetManager,
				"test_auto.wav");
		soundStreamId = soundId;
	}

	@Override
	protected void onDestroy() {
		// Drops references to the animations and the task when the activity is destroyed.
		shrinkSet = null;
		slideSet = null;
		fadeIn = null;
		fadeOut = null;
		scanTask = null;

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		// `finish()` runs whenever the screen stops, so leaving it ends this instance instead of
		// keeping it on the back stack.
		stopped = true;
		AppServices.getInstance().getHalManager().removeListener(halListener);
		AppServices.getInstance().getHalManager().stop();
		uiHandler.removeCallbacks(scanTask);
		AudioHelper.unloadSound(soundPool, soundId);
		soundPool.release();
		BitmapLoader.recycle(bottomBitmap);
		BitmapLoader.recycle(topBitmap);
		finish();
		super.onStop();
	}
}
