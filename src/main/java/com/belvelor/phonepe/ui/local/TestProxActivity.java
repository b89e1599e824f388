/*
 * Runs a proximity sensor test. onCreate builds a ProximitySensor and, when it reports a sensor
 * type other than -1, starts a ProximityTester bound to this activity; otherwise it swaps the
 * sensor panel for the unsupported panel. onDestroy stops the tester unless clearProximityMonitor
 * has already set it to null.
 */
package com.belvelor.phonepe.ui.local;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.parts.monitor.sensor.ProximitySensor;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;

public class TestProxActivity extends BaseActivity {

	ProximityTester proximityMonitor;
	ImageView proxImage;
	View sensorPanel;
	View waitingPanel;
	View farPanel;
	View resultPanel;
	private View unsupportedPanel;

	TextView proxValueText;
	/**
	 * Cleared only through stopRunning.
	 */
	boolean running = true;
	View startButton;

	static void stopRunning(TestProxActivity activity) {
		activity.running = false;
	}

	static void clearProximityMonitor(TestProxActivity activity) {
		activity.proximityMonitor = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903051);
		Header header = (Header) findViewById(R.id.header);
		header.setTitleIcon(2130838066);
		header.setBackClickListener(new TestProxBackListener(this));
		startButton = findViewById(R.id.prox_start_btn);
		// Besides its click listener, the start button gets a task posted to run one second later.
		startButton.postDelayed(new TestProxStartTask(this),1000);
		startButton.setOnClickListener(new TestProxClickListener(this));
		sensorPanel = findViewById(R.id.prox_sensor_panel);
		farPanel = findViewById(R.id.prox_far_panel);
		proxImage = (ImageView) findViewById(R.id.prox_imageview);
		waitingPanel = findViewById(R.id.prox_waiting_panel);
		proxValueText = (TextView) findViewById(R.id.prox_value_TextView);
		resultPanel = findViewById(R.id.prox_result_panel);
		unsupportedPanel = findViewById(R.id.prox_unsupported_panel);

		// The part and sensor names are captured here for the result written in onStop.
		ProximitySensor sensor = new ProximitySensor(this);
		partName = sensor.getPartName();
		sensorName = sensor.getSensorInfo().getName();
		if (sensor.getSensorType() != -1) {
			proximityMonitor = new ProximityTester(this);
			proximityMonitor.start();
		} else {
			unsupportedPanel.setVisibility(View.VISIBLE);
			sensorPanel.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (this.proximityMonitor != null) {
			this.proximityMonitor.stop();
		}
	}

	/**
	 * 100 marks that no reading has been kept; once anything changes it, onStop saves it to
	 * HalData as a PartResult under the part name.
	 */
	int proxValue = 100;
	private String partName;
	private String sensorName;

	@Override
	protected void onStop() {
		super.onStop();
		if (proxValue != 100) {
			DataManager.getInstance()
					.getHalData()
					.setPartResult(
							partName,
							new PartResult(partName, sensorName, proxValue));
		}
	}
}
