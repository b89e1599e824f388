/*
 * Screen repair page. The start button logs a "CountScreenRepair" analytics event and opens a
 * confirm dialog whose start and cancel listeners are built with this activity. The method button
 * opens MaintenanceMethodActivity, and a result with request code 300 and RESULT_OK closes this
 * page. stopRepair shows the content view again, hides repairView, drops any pending hideRunnable
 * from the shared handler and stops the view; onDestroy always calls it.
 */
package com.belvelor.phonepe.ui.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.DialogUtils;
import com.belvelor.phonepe.ui.view.Header;
import com.belvelor.phonepe.ui.view.RepairView;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * The screen repair page.
 * 
 */
public class ScreenRepairActivity extends BaseActivity implements
		View.OnClickListener {

	RepairView repairView;
	View contentView;

	/**
	 * The handler and hideRunnable form a pair: stopRepair removes exactly this runnable from this
	 * handler, so both fields have to remain the same instances.
	 */
	Handler handler = new Handler();
	Runnable hideRunnable = new HideRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_repair);

		Header header = (Header) findViewById(R.id.screen_repair_header);
		header.setBackClickListener(this);

		// Binding click listener
		Button viewMethodButton = (Button) findViewById(R.id.view_method_button);
		Button startButton = (Button) findViewById(R.id.start_button);

		repairView = (RepairView) findViewById(R.id.repair_view);
		contentView = findViewById(R.id.content_view);

		startButton.setOnClickListener(this);
		viewMethodButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_button:
			MobclickAgent.onEvent(this, "CountScreenRepair");
			DialogUtils.showConfirmDialog(this, getString(R.string.screen_repair_confirm_title), getString(R.string.screen_repair_confirm), new RepairStartListener(this), getString(R.string.button_label_cancel), new CancelListener(this));
			
			break;
		case R.id.view_method_button:
			Intent intent = new Intent(this, MaintenanceMethodActivity.class);
			// The "which" extra tells MaintenanceMethodActivity which content to show; 22 is the
			// value used for this page.
			intent.putExtra("which", 22);
			startActivity(intent);
			break;
		case R.id.main_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
		// Any other request code, or request 300 with a result other than RESULT_OK, leaves this
		// page open.
		if (req == 300) {
			if (res == Activity.RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * Package-visible and final, so other classes in this package can call it; each step can be
	 * repeated, so calling it more than once is harmless.
	 */
	final void stopRepair() {
		contentView.setVisibility(View.VISIBLE);
		repairView.setVisibility(View.INVISIBLE);
		handler.removeCallbacks(hideRunnable);
		repairView.stop();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so that the pending hide callback is removed and the repair
		// view stopped before the activity goes away.
		stopRepair();
		super.onDestroy();
	}
}
