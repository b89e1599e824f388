/*
 * Manual flash test page. A toggle listener turns the flash on and off, and OK and not-OK
 * listeners, each built with this activity, record the user's verdict in partResultCode. On every
 * onStop after a verdict, the code is saved as a PartResult under the flash part's key and name.
 * Models without a flash show the unsupported view in place of the flash-off view. onDestroy turns
 * the flash off if it is still on, unless clearFlashPart has already set flashPart to null.
 */
package com.belvelor.phonepe.ui.local;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.parts.FlashPart;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;

/**
 * 
 * Flash test activity.
 * 
 */
public class TestFlashActivity extends BaseActivity {

	private View unsupportedView;
	
	View flashOnView;

	View flashOffView;

	ImageView flashImage;

	View flashTestView;

	ImageView flashIcon;
	
	View nextButtonView;
	
	TextView resultText;

	FlashPart flashPart;
	
	/**
	 * Kept apart from flashPart so that onStop can still record a result after clearFlashPart has
	 * dropped the part.
	 */
	private String partKey;
	private String partName;
	
	// 100 means no result has been recorded yet
	int partResultCode = 100;

	/**
	 * After this call, onDestroy skips turnOff because flashPart is null.
	 */
	static void clearFlashPart(TestFlashActivity activity) {
		activity.flashPart = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hardware_test_flash);
		Header header = (Header) findViewById(R.id.title);
		header.setBackImage(R.drawable.login_back_bt);
		header.setBackClickListener(new HeaderBackListener(this));
		
		flashPart = new FlashPart(this);
		// The key and name are read once here, before any listener can clear flashPart.
		partKey = flashPart.getKey();
		partName = flashPart.getInfo().getName();
		
		unsupportedView = findViewById(R.id.test_flash_unsupport_view);
		flashOffView = findViewById(R.id.test_flash_off_view);
		flashOnView = findViewById(R.id.test_flash_on_view);
		flashImage = (ImageView) findViewById(R.id.test_flash_on_bg);
		flashTestView = findViewById(R.id.test_flash_test_view);
		resultText = (TextView) findViewById(R.id.test_flash_result_text);

		flashIcon = (ImageView) findViewById(R.id.test_flash_icon);
		View button = findViewById(R.id.test_flash_button);
		button.setOnClickListener(new FlashToggleListener(this, button));
		
		View successButton = findViewById(R.id.test_flash_ok_button);
		successButton.setOnClickListener(new FlashOkListener(this));
		View notOkButton = findViewById(R.id.test_flash_notok_button);
		notOkButton.setOnClickListener(new FlashNotOkListener(this));
		nextButtonView = findViewById(R.id.test_flash_next_button);
		
		// A model without a flash shows the unsupported view
		if (!FlashPart.hasFlash(this)) {
			unsupportedView.setVisibility(View.VISIBLE);
			flashOffView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The null check covers clearFlashPart; the flash is turned off only while it reports on.
		if (flashPart != null && flashPart.isOn()) {
			flashPart.turnOff();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A verdict is written again on every later stop, always with the most recent code.
		if (partResultCode != 100) {
			DataManager.getInstance().getHalData().setPartResult(partKey, new PartResult(partKey, partName, partResultCode));
		}		
	}
}
