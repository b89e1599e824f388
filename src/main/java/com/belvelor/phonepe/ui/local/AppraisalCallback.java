/*
 * Receives the appraisal reply for DetectActivity and drops it once the activity has stopped. A
 * successful parse goes to showAppraisal. Any failure, including no body or bad JSON, resets the
 * detector view, stops the scan sound by its stream id and slides the scene back.
 */
package com.belvelor.phonepe.ui.local;

import com.belvelor.phonepe.media.AudioHelper;
import com.belvelor.phonepe.net.callback.ResponseCallback;
import com.belvelor.phonepe.net.response.hal.GenuineAppraisalResponse;

/**
 * Hands the server's appraisal to the screen; without one the scan stops and the scene slides
 * back for another try.
 */
final class AppraisalCallback implements ResponseCallback {
	final DetectActivity activity;

	AppraisalCallback(DetectActivity outer) {
		activity = outer;
	}

	@Override
	public void onResponse(byte[] data) {
		if (activity.stopped) {
			return;
		}
		GenuineAppraisalResponse response = new GenuineAppraisalResponse();
		response.parse(data);
		if (response.isSuccess()) {
			DetectActivity.showAppraisal(activity, response.getAppraisal());
		} else {
			activity.detectorView.prepare();
			AudioHelper.stopSound(activity.soundPool, activity.soundStreamId);
			DetectActivity.slideBack(activity);
		}
	}
}
