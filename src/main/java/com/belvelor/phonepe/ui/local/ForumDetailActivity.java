/*
 * Shows one forum thread. The thread id is read from the intent's "tid" extra, a loading view
 * starts, and a detail request with that id and the device id is queued. `DetailCallback` receives
 * the title view, the list panel and the loading view to fill in. `onDestroy` clears `alive` and
 * releases the renderer if one was set.
 */
package com.belvelor.phonepe.ui.local;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.core.NetClient;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.media.RichTextRenderer;
import com.belvelor.phonepe.net.request.ForumDetailRequest;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;
import com.belvelor.phonepe.ui.view.LoadingView;

public class ForumDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set to false in `onDestroy`.
	 */
	boolean alive = true;
	RichTextRenderer loader;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.action_left:
			finish();
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.activity_forum_detail);
		
		Intent intent = this.getIntent();	
		// Defaults to 0 when the extra is missing.
		int tid = intent.getIntExtra("tid", 0);
		
		//标题
		Header header = (Header) findViewById(R.id.forum_header);
		header.setClickListener(this);
			
		TextView titleText = (TextView)findViewById(R.id.title_text);		
		LinearLayout listPanel = (LinearLayout) findViewById(R.id.list_panel);
		LoadingView loading = (LoadingView)findViewById(R.id.loading_view);
		loading.startLoading();
		DetailCallback callback = new DetailCallback(this, loading, titleText, listPanel);
		String id = DeviceUtils.getDeviceId(this);
		// Name/value pairs follow the action name. `authId` is always sent empty.
		ForumDetailRequest request = new ForumDetailRequest(callback, "mobile.do","action","details", "tid", tid+"", "DeviceID", id,  "authId", "");
		NetClient.getInstance().getRequestQueue().add(request);
	}
	
	@Override
	protected void onDestroy(){
		alive = false;
		if(loader!=null){
			loader.clear();
			loader = null;
		}
		super.onDestroy();
	}	
}
