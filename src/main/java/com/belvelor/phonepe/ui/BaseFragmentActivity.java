/*
 * Ties each fragment activity to the analytics session and to a receiver for "push.finish.Action"
 * broadcasts. The receiver is registered in onCreate and unregistered in onDestroy, so it never
 * outlives the activity.
 */
package com.belvelor.phonepe.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belvelor.phonepe.ui.receiver.MyReceiver;
import com.umeng.analytics.MobclickAgent;

/** Base of the activities holding fragments, as BaseActivity is of the others. */
public class BaseFragmentActivity extends FragmentActivity {
	private MyReceiver pushReceiver = new MyReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(pushReceiver, new IntentFilter("push.finish.Action"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(pushReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below: each resume needs its matching pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
