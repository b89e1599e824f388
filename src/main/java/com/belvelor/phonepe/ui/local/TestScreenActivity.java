/*
 * Runs the screen pixel test. 500 ms after onCreate a start task runs, and the start button
 * switches the window to full screen and slides the first TestScreenView in from the right over
 * one second. showResult copies that view's result into the result view and picks one of three
 * outcomes for the icon and texts. It then writes the dead-pixel and stay-pixel flags into the
 * "SCREEN" PartResultScreen in HalData.
 */
package com.belvelor.phonepe.ui.local;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.parts.result.PartResultScreen;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;
import com.belvelor.phonepe.ui.view.ScreenCallback;
import com.belvelor.phonepe.ui.view.TestScreenView;
import com.umeng.analytics.MobclickAgent;

public class TestScreenActivity extends BaseActivity implements
		View.OnClickListener {
	private Handler handler = new Handler();

	private Header header = null;

	View introPanel = null;
	ImageView screenImage = null;
	private Button startButton = null;
	TestScreenView firstScreenView = null;

	View resultPanel = null;
	TestScreenView resultScreenView = null;
	private Header resultHeader = null;
	TextView resultTitle;
	ImageView resultIcon;
	TextView resultDescription;

	ScreenCallback listener = new TestScreenCallback(this);

	static void showResult(TestScreenActivity activity) {
		// Dead pixels take precedence: when both kinds are found, only hasDeadPixel is stored as
		// true, and the no-fault branch clears both.
		boolean hasStayPixel = true;
		activity.resultScreenView.setResult(activity.firstScreenView.getResult());
		boolean hasDeadPixel;
		if (activity.resultScreenView.hasDeadPixel()) {
			activity.resultIcon.setImageResource(2130837914);
			activity.resultTitle.setText(2131230787);
			activity.resultDescription.setText(2131230788);
			hasDeadPixel = true;
			hasStayPixel = false;
		} else if (activity.resultScreenView.hasStayPixel()) {
			activity.resultIcon.setImageResource(2130837914);
			activity.resultTitle.setText(2131230791);
			activity.resultDescription.setText(2131230792);
			hasDeadPixel = false;
		} else {
			activity.resultIcon.setImageResource(2130837918);
			activity.resultTitle.setText(2131230789);
			activity.resultDescription.setText(2131230790);
			hasStayPixel = false;
			hasDeadPixel = false;
		}
		HalData halData = DataManager.getInstance().getHalData();
		// An existing screen result is updated in place so its other fields survive; a new one is
		// made only when none is stored yet.
		PartResultScreen partResult = (PartResultScreen) halData.getPartResult("SCREEN");
		if (partResult == null) {
			partResult = new PartResultScreen();
		}
		partResult.setHasDeadPixel(hasDeadPixel);
		partResult.setHasStayPixel(hasStayPixel);
		halData.setPartResult("SCREEN", partResult);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(2130903088);

		header = (Header) findViewById(R.id.header);
		introPanel = findViewById(R.id.test_screen_intro_panel);
		screenImage = (ImageView) findViewById(R.id.test_screen_image);
		startButton = (Button) findViewById(R.id.test_screen_start_button);
		startButton.setOnClickListener(this);
		firstScreenView = (TestScreenView) findViewById(R.id.test_screen_fisrt_panel);
		resultPanel = findViewById(R.id.test_screen_result_panel);
		resultHeader = (Header) findViewById(R.id.test_screen_result_header);
		resultScreenView = (TestScreenView) findViewById(R.id.test_screen_result_screen_view);
		resultTitle = (TextView) findViewById(R.id.test_screen_result_title);
		resultIcon = (ImageView) findViewById(R.id.test_screen_result_icon);
		resultDescription = (TextView) findViewById(R.id.test_screen_result_description);

		// Both headers pass their back clicks to this activity's onClick.
		header.setBackClickListener(this);
		resultHeader.setBackClickListener(this);
		handler.postDelayed(new TestScreenStartTask(this), 500);
	}

	@Override
	protected void onDestroy() {
		// The first screen view is released before the activity is torn down.
		firstScreenView.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Full screen is cleared before finishing, undoing the flag the start button set.
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			finish();
			break;

		case R.id.test_screen_start_button:
			MobclickAgent.onEvent(this,"CountDetectScreen");
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// Starting one full view width to the right and ending at 0 slides the panel in from
			// the right edge.
			TranslateAnimation anim = new TranslateAnimation(
					firstScreenView.getWidth(), 0, 0, 0);
			anim.setAnimationListener(new TestScreenAnimationListener(this));
			anim.setDuration(1000);
			firstScreenView.startAnimation(anim);

			break;
		}
	}


};
