/*
 * Lets the user run a vibration test and mark its outcome. The start, stop and save buttons are
 * wired to helper listeners that receive this activity, and onStop stores the outcome as the
 * vibrate part's result once a value other than 100 has been set.
 */
package com.belvelor.phonepe.ui.local;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.parts.VibratePart;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;

public class TestVibrateActivity extends BaseActivity {
	// views
	View startView;
	View stopView;
	View frameView;
	ImageView vibrateIcon;
	TextView vibrateLabel;
	View doneView;

	private String partKey;
	private String partName;

	// 100 means no result has been chosen yet
	int vibrateResult = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.test_vibrate);

		Header header = (Header) this.findViewById(R.id.header);
		header.setTitleIcon(R.drawable.vibrate);
		header.setBackClickListener(new VibrateBackListener(this));

		// The part supplies the key and description name under which the result is stored.
		VibratePart vibratePart = new VibratePart(this);
		this.partKey = vibratePart.getPartKey();
		this.partName = vibratePart.getPartInfo().getDescName();

		this.findViewById(2131099779).setOnClickListener(new VibrateStartClick(this, vibratePart));
		this.startView = this.findViewById(2131099776);
		this.stopView = this.findViewById(R.id.vibrateStop);
		this.vibrateIcon = (ImageView) this.findViewById(R.id.vibrateIcon);
		this.frameView = this.findViewById(R.id.vibrateFrame);
		this.vibrateLabel = (TextView) this.findViewById(R.id.vibrateText);

		this.findViewById(R.id.vibrateBottomStop).setOnClickListener(new VibrateStopClick(this));
		this.findViewById(R.id.vibrateBottomSave).setOnClickListener(new VibrateSaveClick(this));
		this.doneView = this.findViewById(R.id.vibrateDone);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Writes on every stop once a result is set, replacing the stored result under the same
		// key; while the value is still 100, nothing is saved.
		if (this.vibrateResult != 100) {
			HalData data = DataManager.getInstance().getHalData();
			data.setPartResult(this.partKey, new PartResult(this.partKey, this.partName, this.vibrateResult));
		}
	}
}
