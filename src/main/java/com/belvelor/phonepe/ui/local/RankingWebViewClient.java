/*
 * Loads every requested link in the same WebView and returns true, so links are not handed to
 * another app.
 */
package com.belvelor.phonepe.ui.local;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the ranking's links in its WebView. */
final class RankingWebViewClient extends WebViewClient {
	final RankingActivity activity;

	RankingWebViewClient(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
