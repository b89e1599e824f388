/*
 * Fills the forum detail screen from the reply, unless the activity is no longer alive. It stops
 * the loading view and reads the body as UTF-8 JSON. On success it sets the title and renders the
 * content through a new RichTextRenderer kept on the activity. Every other outcome ends in one
 * long toast.
 */
package com.belvelor.phonepe.ui.local;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.media.RichTextRenderer;
import com.belvelor.phonepe.net.callback.ResponseCallback;
import com.belvelor.phonepe.ui.view.LoadingView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** The thread's reply: its title, then its content rendered into the list panel. */
final class DetailCallback implements ResponseCallback {
	final ForumDetailActivity activity;
	private final LoadingView loading;
	private final TextView titleText;
	private final LinearLayout listPanel;

	DetailCallback(ForumDetailActivity activity, LoadingView loading, TextView titleText,
			LinearLayout listPanel) {
		this.activity = activity;
		this.loading = loading;
		this.titleText = titleText;
		this.listPanel = listPanel;
	}

	@Override
	public final void onResponse(byte[] data) {
		if (!activity.alive) {
			return;
		}
		loading.stopLoading();
		// Fallback text for no body, bad JSON, or a reply without its own message.
		String message = activity.getString(R.string.label_default_error_title);
		if (data != null) {
			try {
				JSONObject reply = new JSONObject(new String(data, StandardCharsets.UTF_8));
				JSONObject thread = reply.optJSONObject("data");
				// Both success true and a data object are needed; success without data falls
				// through to the toast.
				if (reply.optBoolean("success") && thread != null) {
					titleText.setText(thread.optString("title"));
					activity.loader = new RichTextRenderer();
					// Passes null, not an empty string, when content is missing.
					activity.loader.render(activity, listPanel, thread.optString("content", null));
					return;
				}
				message = reply.optString("message", message);
			} catch (JSONException e) {
				// not the server's reply: the default message
			}
		}
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
