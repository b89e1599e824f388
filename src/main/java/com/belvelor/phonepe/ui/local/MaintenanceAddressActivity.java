/*
 * Shows a web page chosen by the integer "which" extra and, in the GPS modes, builds the request
 * from the device position. onCreate reads the mode and sets the header and popup menu. It then
 * either registers halListener and posts pollTask after 200 ms (modes 31, 32 and 34) or loads a
 * fixed page at once (mode 33). loadShops and updateWifiItem are static, take the activity as a
 * parameter and read its package-private fields such as screenWidth, addressType and wifiItems.
 * The popup menu switches between modes 32 and 33 by relaunching this activity, and onDestroy
 * removes the listener and resets GPS.
 */
package com.belvelor.phonepe.ui.local;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.hal.HalListener;
import com.belvelor.phonepe.hal.parts.data.GpsData;
import com.belvelor.phonepe.hal.parts.data.WifiData;
import com.belvelor.phonepe.hal.parts.monitor.DeviceMonitor;
import com.belvelor.phonepe.hal.parts.monitor.MonitorUtils;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;
import com.belvelor.phonepe.ui.view.PopupHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MaintenanceAddressActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 初始化时间定时器
	 */
	Handler handler = new Handler();

	private Header header;
	private WebView webView;

	ProgressBar progressBar;
	private View anchorView;
	private PopupHelper popupMenu;
	/**
	 * Mode from the "which" extra, or -1 when the extra is absent; only the values 31 to 34 set up
	 * a page.
	 */
	private int which;
	/**
	 * Holds the last URL built for loadUrl.
	 */
	String shopsUrl = null;
	/**
	 * Keyed by the string "android.hardware.wifi"; updateWifiItem changes nothing while that key
	 * is missing.
	 */
	Map<String, PageChildItem> wifiItems = new HashMap<String, PageChildItem>();
	//屏幕宽度
	int screenWidth;
	//屏幕高度
	int screenHeight;
	/**
	 * Stays 0 except in mode 34, which sets it to 1; it is sent as the addressType query value.
	 */
	int addressType = 0;

	Runnable pollTask = new AddressPollTask(this);

	//取消注册的硬件监听.
	final void unregisterListeners() {
		AppServices.getInstance().getHalManager().removeListener(halListener);
		AppServices.getInstance().getHalManager().resetGps();
	}

	@Override
	protected void onDestroy() {
		unregisterListeners();
		super.onDestroy();
	}

	// 根据定位结果加载附近商家页面
	static void loadShops(MaintenanceAddressActivity activity, GpsData gpsInfo) {
		// A null fix loads nothing, and the current page stays.
		if (gpsInfo != null) {
			// Locale.US keeps a decimal point in %f, so a latitude of 31.230416 is sent as
			// "31.230416" and never with a comma under other locales; screen size, addressType and
			// machine type are appended too.
			activity.shopsUrl = "https://api.service.example:8090"
					+ String
							.format(Locale.US, "/DeliverProductInfo/getshops.action?Lat=%1$f&Lng=%2$f&width=%3$d&height=%4$d&addressType=%5$d&machineType=%6$s",
									gpsInfo.getLatitude(), gpsInfo.getLongitude(),
									activity.screenWidth, activity.screenHeight,
									activity.addressType,
									DeviceMonitor.getMachineType());
			activity.loadUrl(activity.shopsUrl);
		}
	}

	// 更新wifi项的详细信息
	static void updateWifiItem(MaintenanceAddressActivity activity, WifiData wifiInfo) {
		if (activity.wifiItems.containsKey("android.hardware.wifi")) {
			if (wifiInfo == null) {
				activity.wifiItems.get("android.hardware.wifi").hideDetails();
			} else {
				String name = wifiInfo.getSsid();
				String ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
				// A HashMap, so setDetails shows the rows in its iteration order, not in the order
				// they were put.
				Map<String, String> details = new HashMap<String, String>();
				if (ip != null && ip.length() > 0) {
					if (ip.equals("0.0.0.0")) {
						details.put(activity.getString(2131230923),
								activity.getString(2131230925));
					} else {
						details.put(activity.getString(2131230923),
								activity.getString(2131230924, ip));
					}
				}
				if (name != null && name.length() > 0) {
					details.put(activity.getString(2131230922), name);
				}
				// An empty map (no IP text and no SSID) makes setDetails hide the detail area.
				activity.wifiItems.get("android.hardware.wifi").setDetails(details);
			}
		}
	}

	/**
	 * 加载URL
	 */
	final void loadUrl(String url) {
		webView.loadUrl(url);
		webView.setWebViewClient(new AddressWebViewClient(this));

	}

	static void showPromptDialog(MaintenanceAddressActivity activity) {
		new AlertDialog.Builder(activity).setTitle(2131230929).setMessage(2131230930)
				.setPositiveButton(2131230933, new PromptDialogOkListener(activity))
				.setNegativeButton(android.R.string.cancel, new PromptDialogCancelListener(activity))
				.create().show();
	}

	static void showNoticeDialog(MaintenanceAddressActivity activity) {
		new AlertDialog.Builder(activity).setTitle(2131230931).setMessage(2131230932)
				.setPositiveButton(2131230782, new NoticeDialogOkListener(activity))
				.create().show();
	}

	private HalListener halListener = new AddressHalListener(this);

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		// For request code 2, GPS is reset and restarted only when location is enabled, so it
		// stays off while location is off.
		if (request == 2) {
			AppServices.getInstance().getHalManager().resetGps();
			if (MonitorUtils.isLocationEnabled(this)) {
				AppServices.getInstance().getHalManager().startGps();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.location_setting:
				// Mode 34 hides the right button in onCreate and builds no menu; a menu that is
				// already showing is left as it is.
				if (which != 34) {
					if (popupMenu.isShowing()) {
						break;
					}
					Rect rect = new Rect();
					header.getWindowVisibleDisplayFrame(rect);
					View popMenuView = null;
					if (which == 31 || which == 32) {
						popMenuView = popupMenu.findView(2131099899);
					} else if (which == 33) {
						popMenuView = popupMenu.findView(2131099901);
					}
					int location[] = new int[2];
					anchorView.getLocationInWindow(location);
					// UNSPECIFIED specs let getMeasuredWidth report the menu's natural width
					// before it is placed.
					popMenuView.measure(View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popMenuView
							.getLayoutParams();
					// The top margin puts the menu directly under the header inside the visible
					// frame.
					lp.topMargin = rect.top + header.getHeight();

					// Right-aligns the menu with the anchor button plus 21 px: with frame left 0,
					// anchor x 980, anchor width 100 and menu width 400, the margin is 0 + 980 +
					// 100 - 400 + 21 = 701.
					lp.leftMargin = rect.left + location[0]
							+ anchorView.getMeasuredWidth() - popMenuView.getMeasuredWidth() + 21;
					popMenuView.setLayoutParams(lp);
					popupMenu.showBelow(header);
				}
				break;
			case R.id.wifi_upload_location_manual_setting:// 位置手动上传
				popupMenu.dismiss();
				Intent locManualSetting = new Intent(
						MaintenanceAddressActivity.this,
						MaintenanceAddressActivity.class);
				// Relaunches in mode 32 and finishes this instance, so only the new one remains.
				locManualSetting.putExtra("which", 32);
				MaintenanceAddressActivity.this.startActivity(locManualSetting);
				finish();
				break;
			case R.id.shop_upload_location_manual_setting:// 位置手动上传
				popupMenu.dismiss();
				Intent shopLocManualSetting = new Intent(
						MaintenanceAddressActivity.this,
						MaintenanceAddressActivity.class);
				// The same relaunch, this time in mode 33.
				shopLocManualSetting.putExtra("which", 33);
				MaintenanceAddressActivity.this
						.startActivity(shopLocManualSetting);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_address_activity);

		screenWidth = DeviceUtils.getScreenWidth(this);
		screenHeight = DeviceUtils.getScreenHeight(this);

		which = getIntent().getIntExtra("which", -1);

		LayoutInflater lf = this.getLayoutInflater();
		View view = null;
		header = (Header) findViewById(R.id.address_header);
		anchorView = header.getRightButton();
		header.setBackClickListener(this);
		header.showRightButton();
		header.setRightClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		//初始化顶部
		if (which == 31 || which == 32) {
			header.setTitle(getString(R.string.wifi_locations));
			view = lf.inflate(R.layout.location_upload_menu, null);
			view.findViewById(R.id.shop_upload_location_manual_setting)
					.setOnClickListener(this);
			popupMenu = new PopupHelper(view);
		} else if (which == 33) {
			header.setTitle(getString(R.string.shop_locations_upload));
			view = lf
					.inflate(R.layout.shop_location_upload_manual, null);
			view.findViewById(R.id.wifi_upload_location_manual_setting)
					.setOnClickListener(this);
			popupMenu = new PopupHelper(view);
		} else if (which == 34) {
			header.setTitle(getString(R.string.add_location));
			header.hideRightButton();
			addressType = 1;
		}

		if (which == 31 || which == 32 || which == 34) {
			AppServices.getInstance().getHalManager()
					.addListener(halListener);
			// The first poll runs 200 ms after the listener is added.
			handler.postDelayed(pollTask, 200);
		} else if (which == 33) {
			// Mode 33 needs no position, so its page loads at once with only the screen size and
			// machine type.
			shopsUrl = "https://api.service.example:8090"
					+ String
							.format(Locale.US, "/DeliverProductInfo/partsprice.action?width=%1$d&height=%2$d&DevicePlatform=%3$s",
									screenWidth, screenHeight,
									DeviceMonitor.getMachineType());
			loadUrl(shopsUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a showing menu, then steps back in web history, and only then falls to
		// the default handling; both handled cases return true.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && popupMenu != null
				&& popupMenu.isShowing()) {
			popupMenu.dismiss();
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
