/*
 * Shows one row per hardware part with its last stored check result. Each row's detail panel is
 * kept in childItems, keyed by part key, so later Wi-Fi and GPS updates can fill it. The
 * constructor builds the rows, fills the Wi-Fi details from the current monitor data and registers
 * a HAL listener, which release removes again. onActivityResult either rebuilds all rows from the
 * part lists returned by a finished hardware check (request 1), or resets GPS after the user comes
 * back from location settings (request 2).
 */
package com.belvelor.phonepe.ui.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.HalListener;
import com.belvelor.phonepe.hal.parts.ArrayHolder;
import com.belvelor.phonepe.hal.parts.data.GpsData;
import com.belvelor.phonepe.hal.parts.data.WifiData;
import com.belvelor.phonepe.hal.parts.monitor.MonitorUtils;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.ui.view.ExpandScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class HardwareCheckPage extends BasePage {
	ExpandScrollView scrollView = null;
	private TextView prevTestView = null;

	// storage for part check data
	Map<String, PageChildItem> childItems = new HashMap<String, PageChildItem>();

	// parts response to the result
	private ArrayList<String> ignoredParts;
	/**
	 * Both lists stay null until a hardware check returns its result, and buildItems treats null
	 * as matching nothing.
	 */
	private ArrayList<String> noTestParts;

	// handler
	private Handler handler = new Handler();
	/**
	 * Shared result store; buildItems reads each part's result from it and writes back any part it
	 * forces to the untested state 4.
	 */
	private HalData halData = null;

	// click listener
	private View.OnClickListener itemClickListener = new HardwareItemClick(this);
	private View.OnClickListener helpClickListener = new HardwareHelpClick(this);
	// hal listener
	private HalListener halListener = new HardwareStateListener(this);

	public HardwareCheckPage(Context context, View rootView) {
		super(context, rootView);

		// Must be set before showPrevTestTime and buildItems, which both read it.
		this.halData = DataManager.getInstance().getHalData();

		this.scrollView = (ExpandScrollView) this.rootView.findViewById(R.id.scroll);
		this.prevTestView = (TextView) this.rootView.findViewById(R.id.prevTest);

		this.showPrevTestTime();
		// Rows must exist before initLayout lays out the scroll view and before updateWifiInfo,
		// which does nothing while the Wi-Fi row is absent.
		this.buildItems();
		this.scrollView.initLayout();
		this.updateWifiInfo(AppServices.getInstance().getHalManager().getWifiMonitor().getWifiData());
		AppServices.getInstance().getHalManager().addListener(this.halListener);
		this.handler.postDelayed(new PrevTestTimeTask(this), 200);
	}

	/**
	 * Detail keys are the localized label strings, so each label appears at most once in the map.
	 */
	final void updateWifiInfo(WifiData wifiData) {
		if (this.childItems.containsKey("android.hardware.wifi")) {
			if (wifiData == null) {
				this.childItems.get("android.hardware.wifi").hideDetails();
			} else {
				String ssid = wifiData.getSsid();
				String ip = Formatter.formatIpAddress(wifiData.getIpAddress());
				Map<String, String> detailsMap = new HashMap<String, String>();
				if (ip != null && ip.length() > 0) {
					if (ip.equals("0.0.0.0")) {
						detailsMap.put(this.context.getString(R.string.label_ip), this.context
								.getString(R.string.label_no_ip));
					} else {
						String ipText = this.context.getString(R.string.label_ip_format, ip);
						detailsMap.put(this.context.getString(R.string.label_ip), ipText);
					}
				}
				if (ssid != null && ssid.length() > 0) {
					detailsMap.put(this.context.getString(R.string.label_ssid), ssid);
				}
				// If neither an IP nor an SSID qualifies, an empty map is passed.
				this.childItems.get("android.hardware.wifi").setDetails(detailsMap);
			}
		}
	}

	/**
	 * Details are shown only while GPS data exists and reports enabled. Accuracy is formatted into
	 * a string resource, and the status is added only when non-empty; otherwise the row's details
	 * are hidden.
	 */
	static void updateGpsInfo(HardwareCheckPage page, GpsData gpsData) {
		if (page.childItems.containsKey("android.hardware.location.gps")) {
			if (gpsData != null && gpsData.isEnabled()) {
				Map<String, String> detailsMap = new HashMap<String, String>();
				double accuracy = gpsData.getAccuracy();
				detailsMap.put(page.context.getString(2131230927), page.context.getString(2131230928, accuracy));
				String status = gpsData.getStatus();
				if (status != null && status.length() > 0) {
					detailsMap.put(page.context.getString(2131230926), status);
				}
				page.childItems.get("android.hardware.location.gps").setDetails(detailsMap);
			} else {
				page.childItems.get("android.hardware.location.gps").hideDetails();
			}
		}
	}

	void showPrevTestTime() {
		// Stored time of the last test in milliseconds; zero marks that no test has run.
		long time = this.halData.getPrevTestTime();
		if (time == 0) {
			// no test has been taken yet
			this.prevTestView.setVisibility(View.INVISIBLE);
		} else {
			this.prevTestView.setVisibility(View.VISIBLE);
			String dateFormat = this.context.getString(R.string.dateTime);
			// The pattern comes from resources and is applied in the default locale.
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			// The long is boxed, and DateFormat reads a Number as milliseconds since the epoch.
			String dateStr = format.format(time);

			String prevTestStr = this.context.getString(R.string.label_prev_test, dateStr);

			this.prevTestView.setText(prevTestStr);
		}
	}

	// asks the user to open the location settings
	static void showGpsDialog(HardwareCheckPage page) {
		// The settings button hands off to GpsSettingsListener, whose launch comes back through
		// onActivityResult with request code 2.
		new AlertDialog.Builder(page.context).setTitle(2131230929).setMessage(2131230930)
				.setPositiveButton(2131230933, new GpsSettingsListener(page))
				.setNegativeButton(android.R.string.cancel, new GpsCancelListener(page)).create().show();
	}

	/**
	 * build default items and show in the correspond view
	 */
	private void buildItems() {
		Resources res = this.context.getResources();
		Configuration configuration = res.getConfiguration();
		// Only the country code "CN" keeps the untranslated titles and the built-in detail names;
		// any other country gets translated titles and the localDescs texts.
		String currentCountry = configuration.locale.getCountry();
		// part descriptions used outside China
		String[] localDescs = res.getStringArray(2131558420);

		// default hardware check keys
		String[] testKeys = { "android.hardware.location.gps", "android.hardware.wifi", "SPEAKER",
				"android.hardware.bluetooth", "android.hardware.microphone", "android.hardware.sensor.gyroscope",
				"android.hardware.sensor.compass", "android.hardware.sensor.accelerometer", "android.hardware.camera",
				"android.hardware.camera.front" };
		// childTypes, buttonTexts and listeners are read by the same index as testKeys, so their
		// entries must stay in key order.
		PageChildItem.ChildType[] childTypes = { PageChildItem.ChildType.HAS_DATA, PageChildItem.ChildType.HAS_DATA,
				PageChildItem.ChildType.HAS_TWO, PageChildItem.ChildType.DESC, PageChildItem.ChildType.DESC,
				PageChildItem.ChildType.DESC, PageChildItem.ChildType.DESC, PageChildItem.ChildType.DESC,
				PageChildItem.ChildType.DESC, PageChildItem.ChildType.DESC, PageChildItem.ChildType.DESC };
		// only the speaker item has buttons
		String[][] buttonTexts = new String[11][];
		buttonTexts[2] = this.context.getResources().getStringArray(R.array.speakerOption);
		View.OnClickListener[][] listeners = new View.OnClickListener[11][];
		listeners[2] = new View.OnClickListener[] { this.itemClickListener, this.helpClickListener };

		// get layout inflater
		LayoutInflater inflater = LayoutInflater.from(this.context);
		for (int index = 0; index < testKeys.length; ++index) {
			String partKey = testKeys[index];
			// A part with no stored result gets a default result with state 0, which the status
			// step below renders as passed.
			PartResult result = this.halData.getPartResult(partKey);
			if (result == null) {
				// default value
				String partName = ArrayHolder.moduleNames[ArrayHolder.indexOf(partKey)];
				result = new PartResult(partKey, partName, 0);
			}
			// State -1 creates neither a row nor a childItems entry, so later Wi-Fi or GPS updates
			// skip that part.
			if (result.getPartState() == -1) {
				// no this part, so doesn't build this part into the
				// interface
				continue;
			}

			// get the part title text
			String partTitle = result.getPartDescName();

			// skip parts the last check reported as missing
			if (this.ignoredParts != null && this.ignoredParts.contains(partTitle)) {
				continue;
			}
			// translate
			if (!currentCountry.equals("CN")) {
				// ignoredParts above is matched against the untranslated title, while noTestParts
				// below is matched against the title after this step.
				partTitle = DeviceUtils.translate(partTitle);
			}
			// main layout
			View partView = inflater.inflate(R.layout.hardware_part_item, null);

			PartItemHolder holder = new PartItemHolder(partView);
			holder.setTitle(partTitle);

			// The icon is chosen by part name, while the title uses the description name.
			holder.setIconResource(AppServices.getPartIcon(result.getPartName()));

			View childView = inflater.inflate(R.layout.page_detail_layout, null);
			PageChildItem childItem = new PageChildItem(childView, childTypes[index]);

			// Indexed by part id, so localDescs needs an entry for every id used by
			// ArrayHolder.resultDetailItemNames.
			String testContent = ArrayHolder.resultDetailItemNames[result.getPartId()];
			if (!currentCountry.equals("CN")) {
				testContent = localDescs[result.getPartId()];
			}

			// On a CN locale this is the built-in detail name looked up just above.
			childItem.setTitle(testContent);
			childItem.setButtonTexts(buttonTexts[index]);
			// For every row except the speaker, both the button texts and the listeners are null.
			childItem.setListeners(listeners[index]);

			// Keyed by part key, so a rebuild replaces the earlier entry for the same part.
			this.childItems.put(partKey, childItem);
			// State 0 gets the passed icon, and state 4 opens the detail text with its own icon;
			// any other state uses a third icon.
			if (result.getPartState() == 0) {
				holder.setStatusIcon(R.drawable.ic_state_passed);
			} else if (result.getPartState() == 4) {
				childItem.showDetailText();
				holder.setStatusIcon(2130837919);
			} else {
				holder.setStatusIcon(2130837913);
			}
			// Listing in noTestParts overrides the icon chosen above. For example, a part stored
			// with state 0 is shown with the state-4 icon and detail text, and state 4 is saved so
			// the stored result matches the row.
			if (this.noTestParts != null && this.noTestParts.contains(partTitle)) {
				holder.setStatusIcon(2130837919);
				childItem.showDetailText();
				result.setPartState(4);
				this.halData.setPartResult(partKey, result);
			}

			// add view to scroll view and show
			this.scrollView.addItem(partView, childView);
		}
	}

	/**
	 * Pairs with the addListener call in the constructor.
	 */
	@Override
	public final void release() {
		// remove listener to know hal state
		AppServices.getInstance().getHalManager().removeListener(this.halListener);
		// stop all tests
		AppServices.getInstance().getHalManager().stopAllTests();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with RESULT_OK is a completed hardware check; other result codes for request 1
		// leave the rows as they are.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// hardware check result
			this.scrollView.clearItems();

			this.showPrevTestTime();
			// A missing extra yields null, so nothing is skipped or overridden for that list.
			this.ignoredParts = data.getStringArrayListExtra("noneParts");
			this.noTestParts = data.getStringArrayListExtra("noTestParts");
			this.buildItems();

			this.scrollView.refreshLayout();

		} else if (requestCode == 2) {
			// back from the location settings
			AppServices.getInstance().getHalManager().resetGps();

			// GPS is reset whatever the user did in settings, and is started again only if
			// location is now on; the result code is not checked.
			if (MonitorUtils.isLocationEnabled(this.context)) {
				AppServices.getInstance().getHalManager().startGps();
			}
		}
	}
}
