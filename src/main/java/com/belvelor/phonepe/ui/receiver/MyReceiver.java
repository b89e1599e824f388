/*
 * Finishes the activity whose context received the broadcast.
 */
package com.belvelor.phonepe.ui.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Registered by each activity for push.finish.Action: finishes that activity. */
public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A context that is not an Activity, such as an application context, makes the receiver do
		// nothing.
		if (context instanceof Activity)
			((Activity) context).finish();
	}
}
