/*
 * Hosts a touch screen test: an intro with a start button, then a fullscreen container holding a
 * TouchDrawView2 surface, plus views for the result status. The screen size read at creation
 * bounds the scan in hasBlankPixel. initTask runs 500 ms after creation, and hideTask is posted on
 * the touch view through scheduleHide and cancelHide; onDestroy removes both.
 */
package com.belvelor.phonepe.ui.local;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;

public class TestTouchScreenActivity extends BaseActivity implements View.OnClickListener {
	// layouts
	TextView titleText;
	private Header header;
	private Button startButton;
	ImageView previewImage;
	LinearLayout container;
	TouchDrawView2 touchView;
	// result views
	View contentView;
	ImageView statusImage;
	TextView statusText;

	private View introView;

	private Handler handler = new Handler();

	AlertDialog dialog = null;

	Runnable initTask = new ScreenInitTask(this);
	Runnable hideTask = new ScreenHideTask(this);

	// true if any pixel of the screen area is still untouched (transparent)
	static boolean hasBlankPixel(TestTouchScreenActivity activity, Bitmap bitmap) {
		// Scans column by column and stops at the first pixel equal to 0, which is fully
		// transparent. A fully drawn bitmap costs width × height reads, for example 1080 × 1920 =
		// 2,073,600.
		for (int x = 0; x < activity.screenWidth; x++) {
			for (int y = 0; y < activity.screenHeight; y++) {
				if (bitmap.getPixel(x, y) == 0) {
					return true;
				}
			}
		}
		return false;
	}

	static void scheduleHide(TestTouchScreenActivity activity) {
		// Removing first means repeated calls restart the 2 s delay instead of queueing several
		// hides.
		activity.touchView.removeCallbacks(activity.hideTask);
		activity.touchView.postDelayed(activity.hideTask, 2000);
	}

	static void cancelHide(TestTouchScreenActivity activity) {
		activity.touchView.removeCallbacks(activity.hideTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startButton:
			// Start hides the intro, switches the window to fullscreen and shows the drawing area.
			introView.setVisibility(View.GONE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			container.setVisibility(View.VISIBLE);
			break;
		case R.id.backButton:
			// Header back clicks arrive in this method too, because onCreate makes this activity
			// the header's listener.
			this.finish();
			break;
		default:
			break;
		}
	}

	// screen
	int screenWidth;
	int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_screen);

		this.screenWidth = DeviceUtils.getScreenWidth(this);
		this.screenHeight = DeviceUtils.getScreenHeight(this);

		this.header = (Header) this.findViewById(R.id.header);
		this.header.setBackClickListener(this);

		this.introView = this.findViewById(R.id.test_screen_layout);
		this.startButton = (Button) this.findViewById(R.id.startButton);
		this.startButton.setOnClickListener(this);
		this.previewImage = (ImageView) this.findViewById(R.id.preview);

		// Although posted before the remaining views are looked up, the task runs 500 ms later,
		// after onCreate has returned.
		handler.postDelayed(initTask, 500);

		this.container = (LinearLayout) this.findViewById(R.id.canvasLayout);

		this.touchView = new TouchDrawView2(this, this);
		this.container.addView(touchView);

		this.titleText = (TextView) this.findViewById(R.id.screenTitle);

		// results
		this.contentView = this.findViewById(R.id.testResult);
		this.statusImage = (ImageView) this.findViewById(R.id.resultStatusIcon);
		this.statusText = (TextView) this.findViewById(R.id.resultText);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending initTask and hideTask so neither runs after the activity is gone.
		handler.removeCallbacks(initTask);
		this.touchView.removeCallbacks(hideTask);
	}
}
