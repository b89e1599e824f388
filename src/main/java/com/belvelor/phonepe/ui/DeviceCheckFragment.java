/*
 * Shows a device check screen built from the shared HalData in DataManager: model, OS, CPU, memory
 * and storage rings, battery state, genuineness, level, benchmark score and a collapsible list of
 * hardware details. onCreateView fills every view once, registers a HAL listener, starts the HAL
 * manager and queues network requests for genuineness and, when nothing is cached, repair data.
 * The package-private static helpers take the fragment as an argument and write straight into its
 * package-private view fields, so any of them may only run after onCreateView has assigned those
 * views. onResume posts a battery refresh, onStop stops the battery animation and the HAL manager,
 * and onDestroy releases the manager and drops the lists and indicator views.
 */
package com.belvelor.phonepe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.benchmark.BenchmarkData;
import com.belvelor.phonepe.benchmark.BenchmarkRunner;
import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.core.NetClient;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.HalListener;
import com.belvelor.phonepe.hal.StorageStats;
import com.belvelor.phonepe.hal.parts.RamStats;
import com.belvelor.phonepe.hal.parts.data.BatteryData;
import com.belvelor.phonepe.hal.parts.data.BatteryStandbyData;
import com.belvelor.phonepe.hal.parts.monitor.DeviceMonitor;
import com.belvelor.phonepe.hal.parts.result.PartResult;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.net.request.KeyedRequest;
import com.belvelor.phonepe.net.request.GenuineRequestFactory;
import com.belvelor.phonepe.net.request.NetRequest;
import com.belvelor.phonepe.net.response.hal.vo.DataGenuineAppraisal;
import com.belvelor.phonepe.net.response.hal.vo.DataRepair;
import com.belvelor.phonepe.statistics.StatisticsAgent;
import com.belvelor.phonepe.ui.local.DetectActivity;
import com.belvelor.phonepe.ui.local.MaintenanceAddressActivity;
import com.belvelor.phonepe.ui.local.RadioDetectiveActivity;
import com.belvelor.phonepe.ui.local.TestActivity;
import com.belvelor.phonepe.ui.view.ArcPercentView;
import com.belvelor.phonepe.ui.view.BatteryUsageView;
import com.belvelor.phonepe.ui.view.Header;
import com.belvelor.phonepe.ui.view.MyScrollView;
import com.belvelor.phonepe.ui.view.RoundPercentView;
import com.belvelor.phonepe.ui.view.TimeAxisView_New;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * One onClick serves every view this fragment registers itself on: the header back button, the
 * detect layout, the radio test button, the score test view and the view with id 2131099837.
 */
public final class DeviceCheckFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult in onClick and matched in onActivityResult to
	 * decide which part of the screen to refresh.
	 */
	private static final int RC_RADIO_TEST = 3;
	private static final int RC_SCORE_TEST = 2;
	private static final int RC_DETECT = 1;
	private View detectButtonView;
	private TextView cpuText, capacityText;
	private TextView osVersionText;
	private LinearLayout detailLayout;
	LinearLayout indicatorLayout;
	private TextView lastTestText;
	private TextView cityText, modelText;
	private ImageView statusIcon;
	private TextView badText;
	private TextView levelText;
	private ImageView levelIcon;
	private TextView scoreText;
	private Button retestButton;
	/**
	 * Set on a score_test click and cleared by the next refreshScores, which reports the HW_BAD
	 * statistics event exactly once per such click.
	 */
	private boolean testPending = false;
	/**
	 * In onCreateView romPercentView is set up for system memory from readRamStats with mode 2 and
	 * RamCleanCallback, and ramPercentView for internal storage from readStorageStats with mode 1
	 * and StorageCleanCallback.
	 */
	RoundPercentView romPercentView, ramPercentView;
	private TextView ramText, romText;
	ArcPercentView arcView;
	TimeAxisView_New timeAxis;
	TextView timeAxisLabel;
	/**
	 * Read once in onCreateView and sent as the machineType parameter of the repair data request.
	 */
	private String machineType;
	private View rootView;

	/**
	 * Non-null while the scroll animation runs; startAnimationTimer creates it only when this is
	 * null, and clearAnimationTimer sets it back to null.
	 */
	Timer animationTimer;
	int animationStep;
	boolean detailsExpanded = false;
	private TextView appraisalText;
	private ImageView appraisalIcon;

	boolean repairLoaded = false;
	int pendingIndex;
	int indicatorTicks;

	// set when a RAM clean starts; the freed amount is shown on the next memory update
	boolean ramCleaning = false;
	/**
	 * Free-memory baseline in bytes; updateMemoryViews subtracts it from the current
	 * readRamStats()[0] and then resets it to 0.
	 */
	long ramBeforeClean = 0L;
	long ramCleanTime = 0L;
	// set when a storage clean starts; the freed amount is shown on the next memory update
	boolean storageCleaning = false;
	/**
	 * Free-storage baseline in bytes; updateMemoryViews subtracts it from the current
	 * readStorageStats()[0] and then resets it to 0.
	 */
	long storageBeforeClean = 0L;
	long storageCleanTime = 0L;

	/**
	 * Resets all three dots to the plain drawable, then marks the dot at pos; a pos outside 0 to 2
	 * leaves every dot plain. Returns early after onDestroy has nulled the layout or before
	 * buildIndicators has added the dots, because the loop casts exactly three children.
	 */
	public void highlightIndicator(int pos) {
		if (indicatorLayout == null || indicatorLayout.getChildCount() == 0) {
			return;
		}

		for (int i = 0; i < 3; i++) {
			ImageView v = (ImageView) indicatorLayout.getChildAt(i);
			v.setBackgroundResource(R.drawable.main_list_point);

			if (i == pos) {
				v.setBackgroundResource(R.drawable.main_list_point_selected);
			}
		}
	}

	/**
	 * Rows for the detail panel, filled in onCreateView in display order and read by
	 * buildDetailList; set to null in onDestroy.
	 */
	private ArrayList<PendingMessage> detailItems = new ArrayList<PendingMessage>();

	/**
	 * Sends the local IP as UTF-8 bytes to KeyedRequest, or null when no IP is found, along with
	 * key/value pairs for device id, machine type and root flag. The response is handled by a
	 * RepairResponseCallback holding this fragment.
	 */
	final void requestRepairData() {
		byte[] ipBytes = null;
		String ip = DeviceUtils.getLocalIp();
		if (ip != null && ip.length() > 0) {
			try {
				ipBytes = ip.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		RepairResponseCallback callback = new RepairResponseCallback(this);
		// The root flag goes out as the string "1" for a rooted device and "0" otherwise.
		KeyedRequest request = new KeyedRequest(callback, ipBytes, "getRepairData.action", "DeviceID", DeviceUtils.getDeviceId(context), "machineType", machineType, "root_flag", ""
				+ (DeviceMonitor.isRooted() ? 1 : 0));
		NetClient.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Callers here treat index 0 as free bytes and index 1 as total bytes of internal storage.
	 */
	static long[] readStorageStats() {
		AppServices.getInstance().getHalManager();
		return StorageStats.readStats();
	}

	Timer batteryAnimationTimer = null;
	float batteryProgress = 0;
	TextView hoursText, minutesText;
	ImageView batteryStateIcon;
	TextView temperatureText;

	/**
	 * Callers here treat index 0 as free bytes and index 1 as total bytes of system memory.
	 */
	final long[] readRamStats() {
		return new RamStats(context).readMemory();
	}

	/**
	 * Stops the animated fill and snaps the view to the last batteryProgress value; does nothing
	 * before onCreateView has set batteryUsageView.
	 */
	public void stopBatteryAnimation() {
		if (batteryUsageView != null) {
			batteryUsageView.setAnimating(false);
			batteryUsageView.setProgress(batteryProgress);

			if (batteryAnimationTimer != null) {
				batteryAnimationTimer.cancel();
				batteryAnimationTimer = null;
			}
		}
	}

	/**
	 * Lets code outside this class show the tip text through the private showGenuineResult by
	 * passing null.
	 */
	static void showGenuineUnknown(DeviceCheckFragment fragment) {
		fragment.showGenuineResult(null);
	}

	/**
	 * Usage values are fractions: ramUsage goes to romPercentView (system memory) and storageUsage
	 * to ramPercentView (storage), so 0.537 becomes 53 after truncation. A pending clean reports
	 * the growth in free space: RAM baseline 524288000 bytes and now 681574400 gives 157286400 /
	 * 1048576 = 150 MB.
	 */
	static void updateMemoryViews(DeviceCheckFragment fragment, double arcPercent, double ramUsage, double storageUsage) {
		fragment.romPercentView.setPercent((int) (100.0 * ramUsage));
		fragment.ramPercentView.setPercent((int) (100.0 * storageUsage));
		fragment.arcView.post(new ProgressUpdateTask(fragment, arcPercent));
		if (fragment.ramCleaning) {
			fragment.ramCleaning = false;
			int freedMb = (int) ((fragment.readRamStats()[0] - fragment.ramBeforeClean) / 1048576L);
			if (freedMb > 0) {
				fragment.romPercentView.post(new RamFreedTask(fragment, freedMb));
			}
			fragment.ramBeforeClean = 0L;
		}
		// Storage falls back to KB when less than 1 MB was freed: 700000 bytes gives 0 MB, then
		// 700000 / 1024 = 683 KB. A zero or negative difference posts nothing, and the baseline is
		// reset either way.
		if (fragment.storageCleaning) {
			fragment.storageCleaning = false;
			long freed = readStorageStats()[0] - fragment.storageBeforeClean;
			int freedMb = (int) (freed / 1048576L);
			if (freedMb > 0) {
				fragment.ramPercentView.post(new StorageFreedMbTask(fragment, freedMb));
			} else {
				int freedKb = (int) (freed / 1024L);
				if (freedKb > 0) {
					fragment.ramPercentView.post(new StorageFreedKbTask(fragment, freedKb));
				}
			}
			fragment.storageBeforeClean = 0L;
		}
	}

	/**
	 * The bar level is level divided by scale, so 45 of 100 gives 0.45. Remaining minutes use the
	 * raw level divided by the measured consumption per minute.
	 */
	static void updateBatteryViews(DeviceCheckFragment fragment, BatteryData info, BatteryStandbyData standby) {
		fragment.batteryUsageView.setLevel((float) info.getLevel() / info.getScale());
		long minutes;
		// With no positive measured consumption a fixed rate of 0.064 per minute is assumed: level
		// 45 gives 45 / 0.064 = 703 minutes.
		if (standby.getConsumeLevel() > 0.0F) {
			minutes = (long) (info.getLevel() / standby.getConsumeLevel());
		} else {
			minutes = (long) (info.getLevel() / 0.064F);
		}
		// The minutes are split into hours and remainder, so 703 shows as 11 and 43.
		fragment.hoursText.setText(String.valueOf(minutes / 60L));
		fragment.minutesText.setText(String.valueOf(minutes % 60L));
		fragment.temperatureText.setText(String.valueOf(info.getTemperature() / 10));
		// Icon and label indexes differ by case: dead uses icon 3 with label 2, for example.
		// Unknown, overheat and unspecified failure share the same pair. Any other code leaves the
		// previous state on screen.
		// batteryStateLabels needs at least five entries.
		switch (info.getHealth()) {
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			fragment.batteryStateIcon.setImageResource(fragment.batteryStateIcons[1]);
			fragment.batteryStateText.setText(fragment.batteryStateLabels[1]);
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			fragment.batteryStateIcon.setImageResource(fragment.batteryStateIcons[0]);
			fragment.batteryStateText.setText(fragment.batteryStateLabels[0]);
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			fragment.batteryStateIcon.setImageResource(fragment.batteryStateIcons[1]);
			fragment.batteryStateText.setText(fragment.batteryStateLabels[1]);
			break;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			fragment.batteryStateIcon.setImageResource(fragment.batteryStateIcons[3]);
			fragment.batteryStateText.setText(fragment.batteryStateLabels[2]);
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			fragment.batteryStateIcon.setImageResource(fragment.batteryStateIcons[4]);
			fragment.batteryStateText.setText(fragment.batteryStateLabels[3]);
			break;
		case BatteryManager.BATTERY_HEALTH_COLD:
			fragment.batteryStateIcon.setImageResource(fragment.batteryStateIcons[2]);
			fragment.batteryStateText.setText(fragment.batteryStateLabels[4]);
			break;
		default:
			break;
		}
	}

	/**
	 * A timer is created only when none is running, and each new start flips detailsExpanded.
	 * Steps run every 20 ms, about 50 per second.
	 */
	static void startAnimationTimer(DeviceCheckFragment fragment) {
		if (fragment.animationTimer == null) {
			fragment.detailsExpanded = !fragment.detailsExpanded;
			fragment.animationTimer = new Timer();
			ScrollTask task = new ScrollTask(fragment);
			// A delay of 0 runs the first step at once on the Timer's own background thread, not
			// on the UI thread.
			fragment.animationTimer.schedule(task, 0L, 20L);
		}
	}

	/**
	 * Only drops the reference without cancelling the Timer; after this, startAnimationTimer can
	 * create a new one.
	 */
	static void clearAnimationTimer(DeviceCheckFragment fragment) {
		fragment.animationTimer = null;
	}

	/**
	 * Sets the same flag onCreateView sets when cached repair data is found.
	 */
	static void markRepairLoaded(DeviceCheckFragment fragment) {
		fragment.repairLoaded = true;
	}

	/**
	 * Null and an isGenuine of -2 both show the HTML tip text and leave the colour, icon and
	 * genuineUnknown unchanged. Any other value clears genuineUnknown; 1 shows the genuine text
	 * and icon in the good colour, and every other value (0, -1 and so on) shows the unauthorized
	 * text and icon in the bad colour.
	 */
	private void showGenuineResult(DataGenuineAppraisal vo) {
		if (vo == null) {
			appraisalText.setText(Html.fromHtml(getString(R.string.genuine_tip)));
		} else if (vo.getIsGenuine() == -2) {
			appraisalText.setText(Html.fromHtml(getString(R.string.genuine_tip)));
		} else {
			genuineUnknown = false;
			boolean genuine = vo.getIsGenuine() == 1;

			if (genuine) {
				appraisalText.setTextColor(getResources().getColor(R.color.main_level_good));
				appraisalText.setText(getString(R.string.genuine));
				appraisalIcon.setImageResource(R.drawable.main_item_genuine);
			} else {
				appraisalText.setTextColor(getResources().getColor(R.color.main_level_bad));
				appraisalText.setText(getString(R.string.unarthorized));
				appraisalIcon.setImageResource(R.drawable.main_item_no_genuine);
			}
		}
	}

	/**
	 * Loaded in onCreateView from battery_status_labels; updateBatteryViews reads indexes 0 to 4.
	 */
	String[] batteryStateLabels = null;
	BatteryUsageView batteryUsageView = null;
	TextView batteryStateText;
	/**
	 * Five icons, indexes 0 to 4, chosen by battery health in updateBatteryViews.
	 */
	int[] batteryStateIcons = new int[] { R.drawable.battery_status_1, R.drawable.battery_status_2,

	R.drawable.battery_status_3, R.drawable.battery_status_4, R.drawable.battery_status_5, };
	/**
	 * Both are loaded in onCreateView; buildDetailList shows expandLabel as the toggle row's
	 * initial text.
	 */
	String expandLabel = null, collapseLabel = null;

	/**
	 * Rebuilds the panel as a bold header row, one row per detailItems entry, then a toggle row.
	 * Rows from index 2 on are hidden and collected in hiddenDetailViews: onCreateView adds 17 to
	 * 22 items, depending on which optional values are nonzero, so 15 to 20 rows start hidden.
	 */
	private void buildDetailList() {
		detailLayout.removeAllViews();
		LinearLayout v = detailLayout;
		View item;
		String title;
		String value;
		String groupName = getResources().getString(R.string.device_check_details);
		float groupNameSize = getResources().getDimension(R.dimen.device_info_item_name);
		// Inflating with a null parent means the row's root layout attributes are not applied;
		// addView gives it the LinearLayout's default parameters.
		item = inflater.inflate(R.layout.list_item_device_detail, null);
		TextView txtKey = (TextView) item.findViewById(R.id.title);
		TextView txtValue = (TextView) item.findViewById(R.id.value);
		View line = item.findViewById(R.id.line);
		line.setVisibility(View.VISIBLE);
		txtValue.setText("");

		SpannableString sp = new SpannableString(groupName);
		StyleSpan spBold = new StyleSpan(Typeface.BOLD);
		sp.setSpan(spBold, 0, groupName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// setTextSize(float) takes sp, so each pixel dimension is converted to sp first to keep
		// its size.
		txtKey.setTextSize(DeviceUtils.pxToSp(context, groupNameSize));
		txtKey.setText(sp);
		v.addView(item);
		for (int i = 0; i < detailItems.size(); i++) {
			PendingMessage msg = detailItems.get(i);
			v = detailLayout;
			title = msg.title;
			value = msg.summary;

			item = inflater.inflate(R.layout.list_item_device_detail, null);
			txtKey = (TextView) item.findViewById(R.id.title);
			txtValue = (TextView) item.findViewById(R.id.value);

			txtKey.setText(title);
			Resources res = getResources();
			txtKey.setTextSize(DeviceUtils.pxToSp(context, res.getDimension(R.dimen.device_detail_item_title)));

			txtValue.setText(value);
			txtValue.setTextSize(DeviceUtils.pxToSp(context, res.getDimension(R.dimen.device_detail_item_title)));

			v.addView(item);
			// only the first two rows stay visible until the list is expanded
			if (i >= 2) {
				hiddenDetailViews.add(item);
				item.setVisibility(View.GONE);
			}
		}

		// One listener handles the toggle row; its text and icon are kept in fields, unlike the
		// other rows' views.
		ToggleClickListener listener = new ToggleClickListener(this);

		v = detailLayout;
		title = "...";
		// value is expandLabel here, so the pull-up icon branch below is the one taken on this
		// path.
		value = expandLabel;

		item = inflater.inflate(R.layout.list_item_device_detail, null);
		detailKeyText = (TextView) item.findViewById(R.id.title);
		detailValueText = (TextView) item.findViewById(R.id.value);

		Resources res = getResources();
		detailValueText.setTextColor(res.getColor(R.color.index_grey));
		detailValueText.setTextSize(DeviceUtils.pxToSp(context, res.getDimension(R.dimen.device_detail_item_title)));
		if (expandLabel.equals(value)) {
			Drawable drawable = res.getDrawable(R.drawable.icon_pullup);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			detailValueText.setCompoundDrawables(null, null, drawable, null);
			detailValueText.setCompoundDrawablePadding(10);
		} else {
			Drawable drawable = res.getDrawable(R.drawable.icon_pulldown);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			detailValueText.setCompoundDrawables(null, null, drawable, null);
			detailValueText.setCompoundDrawablePadding(10);
		}

		detailValueText.setOnClickListener(listener);

		detailKeyText.setText(title);

		SpannableString sp2 = new SpannableString(value);
		UnderlineSpan usp = new UnderlineSpan(); // ：下划线
		sp2.setSpan(usp, 0, sp2.length(), Spanned.SPAN_COMPOSING);
		detailValueText.setText(sp2);

		v.addView(item);
	}

	private String[] levelLabels = null;

	/**
	 * Seven entries parallel to levelIcons and indexed the same way by showLevel.
	 */
	private int[] levelColors = new int[] { 2131296433, 2131296434, 2131296435, 2131296436, 2131296437, 2131296438, 2131296439 };

	private int[] levelIcons = new int[] { R.drawable.main_level_water, R.drawable.main_level_excellent, R.drawable.main_level_good, R.drawable.main_level_fair, R.drawable.main_level_general,
			R.drawable.main_level_bad, R.drawable.main_level_worry };

	/**
	 * The level is 1-based: level 3 reads entry 2 of the label, colour and icon arrays. With seven
	 * colours and icons, a level below 1 or above 7 throws ArrayIndexOutOfBoundsException.
	 */
	final void showLevel(int index) {
		levelText.setText(levelLabels[index - 1]);
		levelText.setTextColor(getResources().getColor(levelColors[index - 1]));
		levelIcon.setImageResource(levelIcons[index - 1]);
	}

	/**
	 * Created in onCreateView before buildDetailList fills it; cleared and set to null in
	 * onDestroy.
	 */
	ArrayList<View> hiddenDetailViews = null;
	TextView detailKeyText;
	TextView detailValueText;

	/**
	 * Sums whichever of the seven benchmark scores exist, skipping nulls: 1200 + 900 + 800 with
	 * the rest missing gives 2900. Parts with state 1 are counted as bad and their names joined as
	 * "Camera,Speaker," with a trailing comma.
	 */
	private void refreshScores() {
		HalData data = DataManager.getInstance().getHalData();
		List<PartResult> list = data.getListResult();

		int count = 0;
		StringBuilder buffer = new StringBuilder();
		BenchmarkData benchmarks[] = new BenchmarkData[] { data.getCpuInt(), data.getCpuFloat(), data.getMemory(), data.getDb(), data.getSdWrite(), data.getT2d(), data.getT3d() };

		int score = 0;
		if (benchmarks[0] != null) {
			score += benchmarks[0].getScore();
		}
		if (benchmarks[1] != null) {

			score += benchmarks[1].getScore();
		}
		if (benchmarks[2] != null) {

			score += benchmarks[2].getScore();
		}
		if (benchmarks[3] != null) {

			score += benchmarks[3].getScore();
		}
		if (benchmarks[4] != null) {

			score += benchmarks[4].getScore();
		}
		if (benchmarks[5] != null) {

			score += benchmarks[5].getScore();
		}
		if (benchmarks[6] != null) {
			score += benchmarks[6].getScore();
		}

		int partCount = list.size();
		if (partCount > 0) {
			for (int i = 0; i < partCount; i++) {
				PartResult part = list.get(i);
				if (part.getPartState() == 1) {
					buffer.append(part.getPartName() + ",");
					count++;
				}
			}

			// When part results exist the status depends only on the bad count, which is formatted
			// into an HTML string.
			if (count != 0) {
				badText.setTextColor(getResources().getColor(R.color.main_level_bad));
				badText.setText(Html.fromHtml(String.format(getString(R.string.test_bad_break), count)));
				statusIcon.setBackgroundResource(R.drawable.main_sign_break);
			} else {
				badText.setText(R.string.test_no_bad);
				badText.setTextColor(getResources().getColor(R.color.main_level_good));
				statusIcon.setBackgroundResource(R.drawable.main_sign_healthy);
			}
		} else {
			// With no part results the healthy message appears only when some benchmark has scored
			// above 0; otherwise the tip text is shown.
			if (0 >= score) {
				badText.setText(Html.fromHtml(getString(R.string.genuine_tip)));
				statusIcon.setBackgroundResource(2130837583);
			} else {
				badText.setText(R.string.test_no_bad);
				badText.setTextColor(getResources().getColor(R.color.main_level_good));
				statusIcon.setBackgroundResource(R.drawable.main_sign_healthy);
			}
		}

		// After a score_test click both the TestActivity result and the BenchmarkRunner completion
		// call this method; clearing the flag here sends the event only on whichever comes first,
		// with "0" when no part is bad.
		if (testPending) {
			testPending = false;
			String param = "0";
			if (count > 0) {
				param = buffer.toString();
			}
			StatisticsAgent.getInstance().onEvent("HW_BAD", param);
		}

		if (score > 0) {
			String city = data.getCity();
			int cityPercent = data.getBeforePercentInCity();
			int modelPercent = data.getBeforePercentInModel();

			scoreText.setText("" + score);
			cityText.setText(getString(R.string.device_check_contrast_city_model, city, cityPercent, modelPercent));
		} else {
			// A zero score shows "0000" and the no-comparison text instead of city and model
			// percentages.
			scoreText.setText("0000");
			cityText.setText(getString(R.string.device_check_contrast_none));
		}

		long time = data.getPrevTestTime();
		// A previous test time of 0 hides the line.
		if (time == 0) {
			lastTestText.setVisibility(View.GONE);
		} else {
			lastTestText.setVisibility(View.VISIBLE);
			String tpl = context.getString(R.string.last_test_format);

			// DateFormat.format(Object) accepts a Number as milliseconds, so the long time is
			// formatted directly with the pattern from last_test_format.
			String text = new SimpleDateFormat(tpl).format(time);
			lastTestText.setText(context.getString(R.string.last_test, text));
		}
	}

	/**
	 * One instance, added in onCreateView and removed in onDestroy, so removal matches the same
	 * reference.
	 */
	private HalListener halListener = new HalDataListener(this);

	/**
	 * Adds three dots with a 10 px right margin, the first one selected, then posts
	 * LoadingAnimTask after 500 ms; the task is kept in loadingTask so onDestroy can remove it.
	 */
	private void buildIndicators() {
		for (int i = 0; i < 3; i++) {
			ImageView img = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 10;
			img.setLayoutParams(params);

			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (i == 0) {
				img.setBackgroundResource(R.drawable.main_list_point_selected);
			} else {
				img.setBackgroundResource(R.drawable.main_list_point);
			}
			indicatorLayout.addView(img);
		}

		loadingTask = new LoadingAnimTask(this);
		indicatorLayout.postDelayed(loadingTask, 500);
	}

	/**
	 * Stored by onCreateView and used later by buildDetailList.
	 */
	private LayoutInflater inflater;

	Runnable loadingTask;
	MyScrollView scrollView;

	/**
	 * Only RESULT_CANCELED triggers a refresh, and each request code refreshes the part its
	 * activity can change: genuineness from HalData, the score panel, or the level from the HAL
	 * manager.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_DETECT && resultCode == Activity.RESULT_CANCELED) {
			showGenuineResult(DataManager.getInstance().getHalData().getGenuineData());
		} else if (requestCode == RC_SCORE_TEST && resultCode == Activity.RESULT_CANCELED) {
			refreshScores();
		} else if (requestCode == RC_RADIO_TEST && resultCode == Activity.RESULT_CANCELED) {
			showLevel(AppServices.getInstance().getHalManager().getLevel());
		}
	}

	/**
	 * Handler() binds to the Looper of the thread that constructs the fragment.
	 */
	private Handler uiHandler = new Handler();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.locationAddressTextView:
			// NearbyStatsTask runs 800 ms after the click while MaintenanceAddressActivity opens
			// with the extra "which".
			uiHandler.postDelayed(new NearbyStatsTask(this), 800);
			Intent intent = new Intent(getActivity(), MaintenanceAddressActivity.class);
			intent.putExtra("which", 31);
			startActivity(intent);
			break;
		case R.id.layout_back:
			startActivityForResult(new Intent(getActivity(), DetectActivity.class), RC_DETECT);
			break;
		case R.id.btn_radio_detctive: {
			startActivityForResult(new Intent(getActivity(), RadioDetectiveActivity.class), RC_RADIO_TEST);
		}
			break;
		case R.id.score_test:
			// Set before the test starts so the refreshScores calls after it report the HW_BAD
			// event.
			testPending = true;
			startActivityForResult(new Intent(getActivity(), TestActivity.class), RC_SCORE_TEST);
			// The benchmark runs meanwhile; its end refreshes the score while the fragment is attached.
			new BenchmarkRunner(context).start(() -> {
				if (isAdded()) {
					refreshScores();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: inflater, rootView and context are set before buildIndicators, readRamStats
	 * and buildDetailList use them, and every view field is assigned before the score, level and
	 * genuine sections are filled at the end.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.device_check_fragment, null);
		machineType = DeviceMonitor.getMachineType();
		context = getActivity();
		Resources res = getResources();
		levelLabels = res.getStringArray(R.array.level);

		scrollView = (MyScrollView) rootView.findViewById(R.id.scrollView);
		expandLabel = getString(R.string.score_details);
		collapseLabel = getString(R.string.simple_descs);

		batteryStateLabels = res.getStringArray(R.array.battery_status_labels);
		// Must exist before buildDetailList adds the hidden rows.
		hiddenDetailViews = new ArrayList<View>();
		Header header = (Header) rootView.findViewById(R.id.head);
		header.showBackButton();
		header.hideRightButton();
		header.setBackImage(R.drawable.nav_back);
		header.setBackClickListener(this);

		modelText = (TextView) rootView.findViewById(R.id.info_model);
		osVersionText = (TextView) rootView.findViewById(2131099800);
		capacityText = (TextView) rootView.findViewById(2131099799);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.detailPanel);
		timeAxis = (TimeAxisView_New) rootView.findViewById(R.id.timeAxisView);

		timeAxisLabel = (TextView) rootView.findViewById(R.id.timeAxisTitle);

		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicatorLayout);
		// indicatorLayout has to be assigned first because buildIndicators adds the dots to it.
		buildIndicators();
		appraisalText = (TextView) rootView.findViewById(R.id.genuineTextView);
		appraisalIcon = (ImageView) rootView.findViewById(R.id.genuineImageView);

		detectButtonView = rootView.findViewById(R.id.layout_back);
		detectButtonView.setOnClickListener(this);
		rootView.findViewById(2131099837).setOnClickListener(this);
		batteryStateText = (TextView) rootView.findViewById(R.id.batteryStateText);
		batteryUsageView = (BatteryUsageView) rootView.findViewById(R.id.batteryUsageView);
		batteryStateIcon = (ImageView) rootView.findViewById(R.id.batteryStateIcon);
		temperatureText = (TextView) rootView.findViewById(R.id.temperatureText);
		hoursText = (TextView) rootView.findViewById(R.id.hoursText);
		minutesText = (TextView) rootView.findViewById(R.id.minutesText);
		rootView.findViewById(R.id.btn_radio_detctive).setOnClickListener(this);

		cpuText = (TextView) rootView.findViewById(R.id.cpuText);
		romText = (TextView) rootView.findViewById(R.id.romText);
		ramText = (TextView) rootView.findViewById(R.id.ramText);

		levelText = (TextView) rootView.findViewById(R.id.levelText);
		levelIcon = (ImageView) rootView.findViewById(R.id.levelIcon);

		arcView = (ArcPercentView) rootView.findViewById(R.id.arcView);
		ramPercentView = (RoundPercentView) rootView.findViewById(R.id.ramPercentView);
		ramPercentView.setMode(1);
		ramPercentView.setCallback(new StorageCleanCallback(this));
		romPercentView = (RoundPercentView) rootView.findViewById(R.id.romPercentView);
		romPercentView.setMode(2);
		romPercentView.setCallback(new RamCleanCallback(this));

		cityText = (TextView) rootView.findViewById(R.id.cityText);
		badText = (TextView) rootView.findViewById(R.id.badText);
		lastTestText = (TextView) rootView.findViewById(R.id.lastTestText);

		scoreText = (TextView) rootView.findViewById(R.id.scoreText);
		retestButton = (Button) rootView.findViewById(2131099810);
		rootView.findViewById(R.id.score_test).setOnClickListener(this);

		retestButton.setVisibility(View.GONE);

		statusIcon = (ImageView) rootView.findViewById(R.id.statusIcon);
		// A genuineness request is queued on each view creation; GenuineCheckCallback receives the
		// result.
		NetRequest checkRequest = GenuineRequestFactory.create(new GenuineCheckCallback(this), DeviceMonitor.getMachineType(), DeviceUtils.getDeviceId(context));
		NetClient.getInstance().getRequestQueue().add(checkRequest);

		// Cleared so a recreated view does not repeat the rows from the last onCreateView.
		detailItems.clear();
		String[] parameters = getResources().getStringArray(R.array.device_check_detail_labels);

		final HalData data = DataManager.getInstance().getHalData();
		final String yes = getResources().getString(R.string.device_detail_yes);
		final String no = getResources().getString(R.string.device_detail_no);

		String model = data.getModel(); // 机型
		modelText.setText(model);

		String sysVersion = data.getSystemVersion();
		// No space is inserted, so version "9" shows as "Android9".
		sysVersion = "Android" + sysVersion;
		osVersionText.setText(sysVersion);

		long rom = data.getRom();
		long ram = data.getRam();
		final long GB = (1024 * 1024 * 1024);
		// The division is done in long arithmetic before the cast, so the text shows whole
		// gigabytes: 3.5 GB in total formats as "3.0G". The view is hidden right after.
		String strCapacity = String.format("%.1f", (float) ((rom + ram) / GB));
		strCapacity = strCapacity + "G";
		capacityText.setText(strCapacity);
		capacityText.setVisibility(View.GONE);

		int cpuCoreNum = data.getCpuCore();
		// The frequency is divided by 1048576: 1843200 gives 1.7578, shown as "1.76GHz".
		float freqGhz = data.getCpuFreq() / (float) (1024 * 1024);

		String cpuName = data.getCpuName();

		String[] coreNames = getResources().getStringArray(R.array.cpu_core_names);
		// The core count is 1-based against the name array: 4 cores reads index 3, and a count of
		// 0 reads index 0.
		String cpuTxt = coreNames[cpuCoreNum > 0 ? cpuCoreNum - 1 : cpuCoreNum] + "\n" + String.format("%.2f", freqGhz) + "GHz";

		cpuText.setText(cpuTxt);

		final long MB = 1024 * 1024;
		long[] ramStats = readRamStats();
		final long free_system_memory = ramStats[0];
		final long total_system_memory = ramStats[1];
		romText.setText(String.format(getResources().getString(R.string.ram_title), total_system_memory / MB));

		romPercentView.setTotal(total_system_memory);
		final long used_system_memory = total_system_memory - free_system_memory;
		// Used share of system memory: 4 GB total with 1 GB free gives 0.75, shown as 75.
		final float percent = used_system_memory / (float) total_system_memory;
		romPercentView.setPercent((int) (percent * 100));

		long[] details = readStorageStats();
		String title = "";
		// Whole gigabytes of storage; under 1 GB the total is shown in MB with another string, so
		// 800 MB gives 0 GB and then "800".
		int totalStorage = (int) (details[1] / GB);
		if (totalStorage == 0) {
			int m = (int) (details[1] / MB);
			title = String.format(getResources().getString(R.string.internal_storage_minus), m);
		} else {
			title = String.format(getResources().getString(R.string.internal_storage), totalStorage);
		}
		ramText.setText(title);

		ramPercentView.setTotal(details[1]);
		// Used share of storage: 64 GB total with 16 GB free gives 75; a total of 0 makes the
		// float NaN, which casts to 0.
		ramPercentView.setPercent((int) (((details[1] - details[0]) / (float) details[1]) * 100));

		// cpu info
		PendingMessage pmsg = new PendingMessage(this);
		pmsg.title = parameters[0];
		pmsg.summary = cpuName;

		detailItems.add(pmsg);

		int height = data.getMachineH();
		int width = data.getMachineW();
		int length = data.getMachineL();
		// Dimensions are shown only when all three are nonzero, joined with "*" as in "143*70*8".
		if(height != 0 && width != 0 && length != 0){
			pmsg = new PendingMessage(this);
			pmsg.title = parameters[1];
			StringBuilder sb = new StringBuilder();
			sb.append(height);
			sb.append("*");
			sb.append(width);
			sb.append("*");
			sb.append(length);
			pmsg.summary = sb.toString();
			detailItems.add(pmsg);
		}
		
		// Weight, screen size, battery capacity and Bluetooth version each get a row only when
		// nonzero or non-empty.
		int weight = data.getWeight();
		if(weight != 0){
			pmsg = new PendingMessage(this);
			pmsg.title = parameters[2];
			pmsg.summary = String.valueOf(weight);
			detailItems.add(pmsg);
		}

		int screenSize = data.getScreenSize();
		if(screenSize != 0){
			pmsg = new PendingMessage(this);
			pmsg.title = parameters[3];
			pmsg.summary = String.valueOf(screenSize);
			detailItems.add(pmsg);
		}

		// The resolution row is always added, for example "1080*1920".
		int screenPixelW = data.getScreenPixelW();
		int screenPixelH = data.getScreenPixelH();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[4];
		StringBuilder pixelBuilder = new StringBuilder();
		pixelBuilder.append(screenPixelW);
		pixelBuilder.append("*");
		pixelBuilder.append(screenPixelH);
		pmsg.summary = pixelBuilder.toString();
		detailItems.add(pmsg);

		int batteryCap = data.getBatteryCap();
		if(batteryCap != 0){
			pmsg = new PendingMessage(this);
			pmsg.title = parameters[5];
			pmsg.summary = String.valueOf(batteryCap);	
			detailItems.add(pmsg);
		}

		String bluetoothVer = data.getBluetoothVer();
		if(bluetoothVer != null && bluetoothVer.length() > 0){	
			pmsg = new PendingMessage(this);
			pmsg.title = parameters[6];
			pmsg.summary = bluetoothVer;	
			detailItems.add(pmsg);
		}

		// String.valueOf(float) always shows a decimal, so 401 shows as "401.0".
		float ppi = data.getScreenPpi();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[7];
		pmsg.summary = String.valueOf(ppi);	
		detailItems.add(pmsg);

		int cameraPicW = data.getCameraPicW();
		int cameraPicH = data.getCameraPicH();
		// The pixel count is the width times height product, for example 4000 * 3000 = 12000000,
		// passed through DeviceUtils.toTenThousands before being formatted into wan_pix_value.
		int rearPixels = cameraPicW * cameraPicH;
		rearPixels = DeviceUtils.toTenThousands(rearPixels);
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[8];
		pmsg.summary = getString(R.string.wan_pix_value, rearPixels);
		detailItems.add(pmsg);

		int frontCameraPicW = data.getFrontCameraPicW();
		int frontCameraPicH = data.getFrontCameraPicH();
		int frontPixels = frontCameraPicW * frontCameraPicH;
		frontPixels = DeviceUtils.toTenThousands(frontPixels);
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[9];
		pmsg.summary = getString(R.string.wan_pix_value, frontPixels);
		detailItems.add(pmsg);
		
		// Each sensor gets a row; the device_detail_yes or device_detail_no string is chosen from
		// the HalData flag.
		Boolean hasOrientation = data.isHasOrientation();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[10];
		pmsg.summary = hasOrientation ? yes : no;
		detailItems.add(pmsg);

		Boolean hasAccelerometer = data.isHasAcceleometer();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[11];
		pmsg.summary = hasAccelerometer ? yes : no;
		detailItems.add(pmsg);

		Boolean hasGyroscope = data.isHasGyroscope();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[12];
		pmsg.summary = hasGyroscope ? yes : no;
		detailItems.add(pmsg);

		Boolean hasProximity = data.isHasProximity();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[13];
		pmsg.summary = hasProximity ? yes : no;
		detailItems.add(pmsg);

		Boolean hasLight = data.isHasLight();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[14];
		pmsg.summary = hasLight ? yes : no;
		detailItems.add(pmsg);
		
		Boolean hasGravity = data.isHasGravity();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[15];
		pmsg.summary = hasGravity ? yes : no;
		detailItems.add(pmsg);
		
		Boolean hasAmbientTemperature = data.isHasAmbientTemperature();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[16];
		pmsg.summary = hasAmbientTemperature ? yes : no;
		detailItems.add(pmsg);
		
		Boolean hasLinearAcceleration = data.isHasLinearAcceleration();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[17];
		pmsg.summary = hasLinearAcceleration ? yes : no;
		detailItems.add(pmsg);
		
		Boolean hasRotationVector = data.isHasRotationVector();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[18];
		pmsg.summary = hasRotationVector ? yes : no;
		detailItems.add(pmsg);
		
		Boolean hasPressure = data.isHasPressure();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[19];
		pmsg.summary = hasPressure ? yes : no;
		detailItems.add(pmsg);
		
		Boolean hasRelativeHumidity = data.isHasRelativeHumidity();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[20];
		pmsg.summary = hasRelativeHumidity ? yes : no;
		detailItems.add(pmsg);
		
		Boolean hasRotation = data.isHasRotationVector();
		pmsg = new PendingMessage(this);
		pmsg.title = parameters[21];
		pmsg.summary = hasRotation ? yes : no;
		detailItems.add(pmsg);

		// onDestroy undoes both calls with removeListener and release; onStop only calls stop().
		AppServices.getInstance().getHalManager().addListener(halListener);
		AppServices.getInstance().getHalManager().start();

		DataManager manager = DataManager.getInstance();

		// Cached repair data is shown at once and ViewUpdateTask is posted on the time axis after
		// 5 s; without cache the data is requested from the server.
		DataRepair dataRepair = manager.getServiceCenterData().getDataRepair();
		if (dataRepair != null) {
			timeAxis.setRepairData(dataRepair);
			repairLoaded = true;

			ViewUpdateTask task = new ViewUpdateTask(this);
			timeAxis.postDelayed(task, 5000);
		} else {
			requestRepairData();
		}

		// This must follow filling detailItems and setting expandLabel and hiddenDetailViews, all
		// of which buildDetailList reads.
		buildDetailList();

		// These sections come last because they write into views assigned above; refreshScores
		// also reads every score and status view.
		DataGenuineAppraisal appraisal = manager.getHalData().getGenuineData();
		showGenuineResult(appraisal);

		int idx = AppServices.getInstance().getHalManager().getLevel();
		showLevel(idx);

		refreshScores();
		return rootView;
	}

	/**
	 * Set from getActivity() in onCreateView and null before it.
	 */
	Context context;
	/**
	 * Starts true and is cleared only when showGenuineResult receives a definite result.
	 */
	private boolean genuineUnknown = true;

	/**
	 * Releases the HAL manager and its listener, cancels the pending indicator task, and drops the
	 * detail lists; indicatorLayout becomes null, so highlightIndicator returns early after this.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		AppServices.getInstance().getHalManager().release();
		AppServices.getInstance().getHalManager().removeListener(halListener);
		if (loadingTask != null) {
			indicatorLayout.removeCallbacks(loadingTask);
			loadingTask = null;
		}

		hiddenDetailViews.clear();
		hiddenDetailViews = null;
		detailItems.clear();
		detailItems = null;
		if (indicatorLayout != null) {
			indicatorLayout.removeAllViews();
			indicatorLayout = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// BatteryRefreshTask is posted 300 ms after each resume through detectButtonView's message
		// queue.
		detectButtonView.postDelayed(new BatteryRefreshTask(this), 300);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		// The battery animation stops whenever the fragment leaves the screen; the hardware manager
		// too, unless a screen opened from here still listens to it.
		super.onStop();
		stopBatteryAnimation();
		AppServices.getInstance().getHalManager().stop();
	}

}
