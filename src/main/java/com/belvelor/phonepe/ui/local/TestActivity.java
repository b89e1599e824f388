/*
 * Hardware test screen with two tabbed pages, a hardware check page and a flash test page. Each
 * inflated page view goes into pageViews, and a matching BasePage handler goes into pageHandlers.
 * The pager, its tab indicator and a confirm popup are wired up in onCreate. Activity results are
 * passed to every handler, and onDestroy releases them. The auto-test button starts
 * TestAutoActivity only when the "isTested" flag in the "hardwareTest" preferences is true;
 * otherwise it shows the confirm popup. Back returns RESULT_CANCELED.
 */
package com.belvelor.phonepe.ui.local;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;
import com.belvelor.phonepe.ui.view.MyViewPager;
import com.belvelor.phonepe.ui.view.PopupHelper;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Test all items.
 * 
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

	String[] titles = null;

	private Header header = null;

	private TabPageIndicator tabIndicator = null;

	MyViewPager viewPager;

	private View popupAnchor;

	PopupHelper dialog;
	
	SharedPreferences prefs;

	/**
	 * A handler is added only for the two known layouts, so with the current layout list both
	 * lists have two entries, in the same order.
	 */
	List<View> pageViews = new ArrayList<View>();

	List<BasePage> pageHandlers = new ArrayList<BasePage>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every page handler sees every result; each handler must check the request code itself.
		// TestAutoActivity's result comes back here with request code 1.
		for (int i = 0; i < pageHandlers.size(); i++) {
			pageHandlers.get(i).onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hardware_test);

		popupAnchor = findViewById(R.id.hardware_test_layout);

		titles = getResources().getStringArray(R.array.hardware_test_tabs);
		header = (Header) findViewById(R.id.title);
		header.showBackButton();
		header.setBackClickListener(this);
		header.showRightButton();
		header.setRightImage(R.drawable.hardware_three_ic);
		header.setRightClickListener(this);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (MyViewPager) findViewById(R.id.test_view_pager);

		// Order here sets tab order, and it matters: the auto-test button is looked up on
		// pageViews.get(0), so the hardware page must stay first.
		int[] layoutResIds = { R.layout.hardware_page_hardware,
				R.layout.hardware_page_flash };

		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < layoutResIds.length; i++) {
			// Inflated without a parent; the views are attached later by the pager through the
			// adapter.
			View v = inflater.inflate(layoutResIds[i], null);
			pageViews.add(v);
			switch (layoutResIds[i]) {
			case R.layout.hardware_page_hardware: {
				pageHandlers.add(new HardwareCheckPage(this, v));
				break;
			}
			case R.layout.hardware_page_flash: {
				pageHandlers.add(new FlashTestPage(this, v));
				break;
			}
			default:
				break;
			}
		}

		TestPagerAdapter adapter = new TestPagerAdapter(this);
		viewPager.setAdapter(adapter);
		// The pager is told the page count, 2 with the current list, before the indicator is bound
		// to it.
		viewPager.setPageCount(pageViews.size());
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
		// This lookup returns null, and the call throws, if the first page layout lacks
		// hardware_autotest_btn.
		pageViews.get(0).findViewById(R.id.hardware_autotest_btn)
				.setOnClickListener(this);
		
		View dialogView = getLayoutInflater().inflate(R.layout.item_testconfirm, null);
		// The popup is built once here and reused on every click that needs it.
		dialog = new PopupHelper(dialogView, false, false);
		
		TextView textview = (TextView)dialogView.findViewById(R.id.test_confirm_text);
		textview.setText(R.string.test_confirm);
		Button button = (Button)dialogView.findViewById(R.id.test_confirm_button);
		button.setOnClickListener(new ConfirmButtonListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_back_btn: {
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		case R.id.hardware_autotest_btn: 
			// Read on each click, so the flag's current stored value decides; a missing key counts
			// as false, and the popup is shown.
			prefs = getSharedPreferences("hardwareTest", Activity.MODE_PRIVATE);
			if (prefs.getBoolean("isTested", false)) {
				Intent intent = new Intent(this, TestAutoActivity.class);
				// Request code 1; the result is sent on to the page handlers through
				// onActivityResult.
				startActivityForResult(intent, 1);
			}
			else
				dialog.showAtTopLeft(popupAnchor);
			break;
		case R.id.test_repair_btn:
			Intent i = new Intent(this, ForumDetailActivity.class);
			// Opens ForumDetailActivity with a fixed "tid" extra.
			i.putExtra("tid", 21816);
			startActivity(i);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Each page handler gets release before the activity is torn down by super.onDestroy.
		for (int i = 0; i < pageHandlers.size(); i++) {
			pageHandlers.get(i).release();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
