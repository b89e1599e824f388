/*
 * Shows a ranking list in a WebView, loading a remote page whose query string carries this
 * device's id from DeviceUtils.getDeviceId. The header's back button routes to onClick, which
 * closes the activity; JavaScript is enabled and a RankingWebViewClient, built with this activity,
 * is attached once the load has been requested.
 */
package com.belvelor.phonepe.ui.local;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;

public class RankingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		// Only the header back button is handled; other ids fall through to default and do
		// nothing.
		switch (view.getId()) {
		case R.id.main_back_btn: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);
		Header header = (Header) findViewById(R.id.head);
		header.setBackClickListener(this);
		WebView rankingView = (WebView) findViewById(R.id.ranking_wv);

		String url = "https://ranking.example:8090/DeliverProductInfo/rankingList.action?obj=xn&DeviceId="
				+ DeviceUtils.getDeviceId(this);
		rankingView.loadUrl(url);

		// These settings are applied after loadUrl has been called, not before it.
		rankingView.getSettings().setJavaScriptEnabled(true);
		rankingView.setWebViewClient(new RankingWebViewClient(this));
	}
}
