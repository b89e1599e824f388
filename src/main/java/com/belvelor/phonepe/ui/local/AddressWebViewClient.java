/*
 * Drives the shop WebView: every link loads in the same view instead of another app. The
 * activity's progress bar shows from page start until finish or error, and an error also opens the
 * notice dialog.
 */
package com.belvelor.phonepe.ui.local;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the shop pages in the WebView; the progress bar shows while a page loads. */
final class AddressWebViewClient extends WebViewClient {
	final MaintenanceAddressActivity activity;

	AddressWebViewClient(MaintenanceAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading tells the WebView the app handled the link itself.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}

	/** Without a connection the shops can't be shown: say so. */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		MaintenanceAddressActivity.showNoticeDialog(activity);
	}
}
