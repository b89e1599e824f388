/*
 * Runs a timed radio scan screen. A looping radar frame animation and three ring animators play
 * during the scan, then a result panel shows a level icon and a list of found items. onCreate
 * builds the animations, posts scanStartTask after 150 ms and finishScanTask after 5000 ms on the
 * main handler, and takes the HAL manager as detector. The static helpers receive the activity as
 * a parameter and use its package-private fields; showResults reads the radio status from
 * detector, and stopAll ends every animation and the player. onDestroy cancels the pending tasks
 * before it clears fields.
 */
package com.belvelor.phonepe.ui.local;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.core.AppServices;
import com.belvelor.phonepe.hal.RadioStatus;
import com.belvelor.phonepe.hal.StorageStats;
import com.belvelor.phonepe.media.AudioHelper;
import com.belvelor.phonepe.media.BitmapLoader;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.overlay.RingAnimator;
import com.belvelor.phonepe.ui.view.ConfirmDialog;
import com.belvelor.phonepe.ui.view.ExpandScrollView;
import com.belvelor.phonepe.ui.view.Header;
import com.belvelor.phonepe.ui.view.SlipButton;
import com.belvelor.phonepe.ui.view.SwitchChangeListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 无线检测
 */
public class RadioDetectiveActivity extends BaseActivity{

	/**
	 * 主线程Handler
	 */
	private Handler handler = new Handler();

	/**
	 * 主容器
	 */
	View contentView = null;

	/**
	 * 扫描图片
	 */
	private ImageView signalImage = null;

	/**
	 * 扫描帧动画
	 */
	AnimationDrawable frameAnimation = null;

	/**
	 * 扩散动画1
	 */
	private ImageView ringImage1 = null;

	/**
	 * 扩散动画2
	 */
	private ImageView ringImage2 = null;

	/**
	 * 扩散动画3
	 */
	private ImageView ringImage3 = null;

	/**
	 * 扩散动画数组
	 */
	RingAnimator[] ringAnimators = new RingAnimator[3];

	/**
	 * 结果容器
	 */
	View resultPanel = null;

	/**
	 * 扫描结果图标
	 */
	private ImageView statusIcon = null;

	/**
	 * 扫描结果标题
	 */
	private TextView statusTitle = null;

	/**
	 * 扫描结果副标题
	 */
	private TextView statusSubtitle = null;

	/**
	 * 无结果时的提示
	 */
	TextView emptyView;

	/**
	 * 扫描选项容器
	 */
	ExpandScrollView optionsScrollView = null;

	/**
	 * 第三项的开关
	 */
	SlipButton locationSwitch = null;

	/**
	 * 第四项的开关
	 */
	SlipButton mobileDataSwitch = null;

	/**
	 * 硬件服务类
	 */
	StorageStats detector = null;

	/**
	 * stopAll releases it through AudioHelper only while it is playing, then sets it to null.
	 */
	MediaPlayer player = null;

	/**
	 * 帧动画的图片
	 */
	private int[] frameIds = new int[] { R.drawable.real_time_frame_1,
			R.drawable.real_time_frame_2, R.drawable.real_time_frame_3,
			R.drawable.real_time_frame_4, R.drawable.real_time_frame_5,
			R.drawable.real_time_frame_6, R.drawable.real_time_frame_7,
			R.drawable.real_time_frame_8, R.drawable.real_time_frame_9,
			R.drawable.real_time_frame_10, R.drawable.real_time_frame_11,
			R.drawable.real_time_frame_12, R.drawable.real_time_frame_13,
			R.drawable.real_time_frame_14, R.drawable.real_time_frame_15,
			R.drawable.real_time_frame_16, R.drawable.real_time_frame_17,
			R.drawable.real_time_frame_18, R.drawable.real_time_frame_19,
			R.drawable.real_time_frame_20, R.drawable.real_time_frame_21,
			R.drawable.real_time_frame_22, R.drawable.real_time_frame_23,
			R.drawable.real_time_frame_24, R.drawable.real_time_frame_25,
			R.drawable.real_time_frame_26, R.drawable.real_time_frame_27,
			R.drawable.real_time_frame_28, R.drawable.real_time_frame_29,
			R.drawable.real_time_frame_30, R.drawable.real_time_frame_31,
			R.drawable.real_time_frame_32, R.drawable.real_time_frame_33,
			R.drawable.real_time_frame_34, R.drawable.real_time_frame_35,
			R.drawable.real_time_frame_36, R.drawable.real_time_frame_37,
			R.drawable.real_time_frame_38, R.drawable.real_time_frame_39,
			R.drawable.real_time_frame_40, R.drawable.real_time_frame_41,
			R.drawable.real_time_frame_42, R.drawable.real_time_frame_43,
			R.drawable.real_time_frame_44, R.drawable.real_time_frame_45,
			R.drawable.real_time_frame_46, R.drawable.real_time_frame_47,
			R.drawable.real_time_frame_48, R.drawable.real_time_frame_49,
			R.drawable.real_time_frame_50 };

	/**
	 * 定时
	 */
	private Runnable scanStartTask = new ScanStartTask(this);

	/**
	 * 定时
	 */
	private Runnable finishScanTask = new ScanFinishTask(this);

	/**
	 * showResults attaches this to the third result item's switch.
	 */
	SwitchChangeListener locationSwitchListener = new ThirdItemSwitchListener(this);

	/**
	 * showResults attaches this to the fourth result item's switch.
	 */
	SwitchChangeListener mobileDataSwitchListener = new FourthItemSwitchListener(this);

	final void stopAll() {
		// stopAll dereferences frameAnimation and ringAnimators, so it must run before onDestroy
		// sets them to null.
		frameAnimation.stop();
		for (int i = 0; i < ringAnimators.length; i++) {
			final RingAnimator animator = ringAnimators[i];
			if (animator != null) {
				animator.stop();
			}
		}
		// A player that exists but is not playing is kept as it is.
		if (player != null && player.isPlaying()) {
			AudioHelper.releaseMusic(player);
			player = null;
		}
	}

	final void updateStatus(RadioStatus status) {
		// level is 1-based and must be 1 to 7: level 3 picks privacy_3, privacy_text_3 and entry 2
		// of both string arrays, so each of those arrays needs seven entries.
		int level = StorageStats.getLevel(status);
		int[] statusIcons = { R.drawable.privacy_1, R.drawable.privacy_2,
				R.drawable.privacy_3, R.drawable.privacy_4, R.drawable.privacy_5,
				R.drawable.privacy_6, R.drawable.privacy_7 };
		statusIcon.setImageResource(statusIcons[level - 1]);
		Resources res = getResources();
		String[] titles = res.getStringArray(R.array.privacy_levels);
		statusTitle.setText(titles[level - 1]);
		int[] textColors = { R.color.privacy_text_1, R.color.privacy_text_2,
				R.color.privacy_text_3, R.color.privacy_text_4,
				R.color.privacy_text_5, R.color.privacy_text_6,
				R.color.privacy_text_7 };
		statusTitle.setTextColor(res.getColor(textColors[level - 1]));
		String[] subtitles = res.getStringArray(R.array.privacy_levels_summery);
		statusSubtitle.setText(subtitles[level - 1]);
	}

	static void startAnimations(RadioDetectiveActivity activity) {
		// Needs all three ring animators, which onCreate creates.
		activity.frameAnimation.start();
		for (int i = 0; i < activity.ringAnimators.length; i++) {
			activity.ringAnimators[i].start();
		}
	}

	// 根据检测结果填充选项列表
	static void showResults(RadioDetectiveActivity activity) {
		RadioStatus status = activity.detector.getRadioStatus();
		activity.updateStatus(status);
		LayoutInflater inflater = LayoutInflater.from(activity);
		String modeText = "";
		// Modes 2 and 3 each give a fifth-item title; any other mode except 1 shows the fifth item
		// with an empty title.
		if (status.mode == 2) {
			modeText = activity.getString(2131230747);
		} else if (status.mode == 3) {
			modeText = activity.getString(2131230746);
		}
		String[] titles = { activity.getString(2131230745),
				activity.getString(2131230748), activity.getString(2131230750),
				activity.getString(2131230749), modeText };
		String[] descriptions = { activity.getString(2131230740),
				activity.getString(2131230742), activity.getString(2131230744),
				activity.getString(2131230743), activity.getString(2131230741) };
		// Items 0 to 3 show when their risk flag is set, and item 4 shows whenever mode is not 1.
		boolean[] shown = { status.hasFirstRisk, status.hasSecondRisk,
				status.hasThirdRisk, status.hasFourthRisk, status.mode != 1 };
		// Only items 2 and 3 get a switch; the other items keep their SlipButton as inflated.
		SwitchChangeListener[] listeners = new SwitchChangeListener[5];
		listeners[2] = activity.locationSwitchListener;
		listeners[3] = activity.mobileDataSwitchListener;
		int count = 0;
		for (int index = 0; index < 5; index++) {
			if (shown[index]) {
				View titleView = inflater.inflate(2130903061, null);
				if (listeners[index] != null) {
					SlipButton button = (SlipButton) titleView.findViewById(2131099867);
					button.setOnChangedListener(listeners[index]);
					button.switchable = true;
					button.setVisibility(View.VISIBLE);
					// The button is stored in locationSwitch or mobileDataSwitch; when item 2 or 3
					// is not shown, that field keeps its earlier value.
					if (index == 2) {
						activity.locationSwitch = button;
					} else if (index == 3) {
						activity.mobileDataSwitch = button;
					}
				}
				((TextView) titleView.findViewById(2131099868)).setText(titles[index]);
				View detailView = inflater.inflate(2130903060, null);
				((TextView) detailView.findViewById(2131099866)).setText(descriptions[index]);
				activity.optionsScrollView.addItem(titleView, detailView);
				count++;
			}
		}
		// With hasFirstRisk and hasFourthRisk set and mode 1, count is 2, so items 0 and 3 are
		// listed and expanded; with no flags and mode 1, count is 0 and the empty text shows
		// instead.
		if (count > 0) {
			activity.emptyView.setVisibility(View.GONE);
			activity.optionsScrollView.setVisibility(View.VISIBLE);
			activity.optionsScrollView.refresh();
			activity.optionsScrollView.expandAll();
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setText(activity.getString(2131230755));
			activity.optionsScrollView.setVisibility(View.GONE);
		}
	}

	// 结果窗从底部滑入
	static void showResultPanel(RadioDetectiveActivity activity) {
		int height = activity.resultPanel.getHeight();
		int top = activity.resultPanel.getTop();
		activity.resultPanel.setVisibility(View.VISIBLE);
		// Offsets are in pixels from the panel's laid-out position: with height 600 and top 400,
		// the panel moves from 600 px down to 400 px down over 500 ms, and
		// ResultPanelAnimationListener receives the animation's end.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, height, top);
		animation.setDuration(500L);
		animation.setAnimationListener(new ResultPanelAnimationListener(activity));
		activity.resultPanel.startAnimation(animation);
	}

	/**
	 * Each confirm dialog pairs its message with its own OK and cancel listeners, while the two
	 * button labels are the same for all four.
	 */
	static void showFirstConfirmDialog(RadioDetectiveActivity activity) {
		ConfirmDialog.show(activity, activity.getString(2131230887),
				activity.getString(2131230782), new FirstConfirmOkListener(activity),
				activity.getString(2131230783), new FirstConfirmCancelListener(activity));
	}

	static void showSecondConfirmDialog(RadioDetectiveActivity activity) {
		ConfirmDialog.show(activity, activity.getString(2131230888),
				activity.getString(2131230782), new SecondConfirmOkListener(activity),
				activity.getString(2131230783), new SecondConfirmCancelListener(activity));
	}

	static void showThirdConfirmDialog(RadioDetectiveActivity activity) {
		ConfirmDialog.show(activity, activity.getString(2131230889),
				activity.getString(2131230782), new ThirdConfirmOkListener(activity),
				activity.getString(2131230783), new ThirdConfirmCancelListener(activity));
	}

	static void showFourthConfirmDialog(RadioDetectiveActivity activity) {
		// Reuses the third dialog's message but with the fourth step's own listeners.
		ConfirmDialog.show(activity, activity.getString(2131230889),
				activity.getString(2131230782), new FourthConfirmOkListener(activity),
				activity.getString(2131230783), new FourthConfirmCancelListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio_detective);
		((Header) findViewById(R.id.location_header))
				.setBackClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

		contentView = findViewById(R.id.content);

		// 扫描雷达
		signalImage = (ImageView) findViewById(R.id.location_signal);
		// The bitmap path decodes every frame into a new looping AnimationDrawable, 50 frames at
		// 50 ms each for a 2.5 second cycle; the other path uses the animation resource and casts
		// the drawable the ImageView builds from it.
		if (DeviceUtils.useBitmapFrames()) {
			frameAnimation = new AnimationDrawable();
			for (int i = 0; i < frameIds.length; i++) {
				Bitmap frame = BitmapLoader.decode(this,
						frameIds[i]);
				frameAnimation
						.addFrame(new BitmapDrawable(getResources(), frame), 50);
			}
			frameAnimation.setOneShot(false);
			signalImage.setImageDrawable(frameAnimation);
		} else {
			signalImage.setImageResource(R.anim.real_time__animation);
			frameAnimation = (AnimationDrawable) signalImage.getDrawable();
		}

		ringImage1 = (ImageView) findViewById(R.id.location_ring_1);
		// Rings 1 and 3 share the alpha__1 animation but run for 5000 ms and 3000 ms; ring 2 runs
		// alpha__2 for 3000 ms.
		ringAnimators[0] = new RingAnimator(ringImage1, R.anim.alpha__1);
		ringAnimators[0].setDuration(5000);

		ringImage2 = (ImageView) findViewById(R.id.location_ring_2);
		ringAnimators[1] = new RingAnimator(ringImage2, R.anim.alpha__2);
		ringAnimators[1].setDuration(3000);

		ringImage3 = (ImageView) findViewById(R.id.location_ring_3);
		ringAnimators[2] = new RingAnimator(ringImage3, R.anim.alpha__1);
		ringAnimators[2].setDuration(3000);

		// 扫描结果窗
		resultPanel = findViewById(R.id.scan_result_panel);

		// 扫描结果图标
		statusIcon = (ImageView) findViewById(R.id.scan_status_icon);

		// 扫描状态
		statusTitle = (TextView) findViewById(R.id.scan_status_title);

		// 扫描状态副标题
		statusSubtitle = (TextView) findViewById(R.id.scan_status_subtitle);

		// 空视图显示
		emptyView = (TextView) findViewById(R.id.empty);

		// 选项容器
		optionsScrollView = (ExpandScrollView) findViewById(R.id.scan_options);

		// 与硬件服务交互
		handler.postDelayed(scanStartTask, 150);
		// Both tasks run on the main thread only after onCreate returns, so detector, set below,
		// is ready before either of them runs.
		handler.postDelayed(finishScanTask, 5000);
		detector = AppServices.getInstance().getHalManager();
		// Records one analytics event each time the scan screen is created.
		MobclickAgent.onEvent(this, "CountDetectRadio");
	}

	@Override
	protected void onDestroy() {
		// Pending tasks are removed first so that neither runs after the fields below are cleared.
		handler.removeCallbacks(scanStartTask);
		handler.removeCallbacks(finishScanTask);
		// stopAll must come before the null assignments because it uses frameAnimation,
		// ringAnimators and player.
		stopAll();
		scanStartTask = null;
		finishScanTask = null;
		ringAnimators = null;
		detector = null;
		handler = null;
		locationSwitchListener = null;
		mobileDataSwitchListener = null;
		frameAnimation = null;
		signalImage = null;
		frameIds = null;
		super.onDestroy();
	}

}
