/*
 * A plain holder shared by PositionedOverlay and TestController. The caller fills it through
 * setters, and the overlay classes read the package-private fields directly. Nothing is checked:
 * any view, size or sound id not set before TestController.start stays null or 0. The context
 * argument is not kept.
 */
package com.belvelor.phonepe.ui.overlay;

import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import com.belvelor.phonepe.ui.view.CircuitView;
import com.belvelor.phonepe.ui.view.PartsStateView;

/**
 * The automatic test's views, image sizes and sounds. The scene's four placed views are the scan
 * line, the light frame, the arrow and the progress image; its center is the phone.
 */
public final class TestViewHolder {
	CircuitView circuitView;
	ImageView phone, scan, light, wrong, right, arrow, progress;
	PartsStateView partsStateView;
	/**
	 * All sizes use the same units as the screen coordinates, because PositionedOverlay subtracts
	 * halves of them from screen-based centers before calling setX and setY.
	 */
	int screenWidth, screenHeight, phoneWidth, phoneHeight, frameWidth, frameHeight;
	int largeFrameWidth, largeFrameHeight;
	/**
	 * scanLineHeight bounds the sweep, since TestController moves the line by phoneHeight minus
	 * this value. pointWidth centres the arrow horizontally.
	 */
	int scanLineHeight, pointWidth;
	private SoundPool soundPool;
	private int startSoundId, rightSoundId, wrongSoundId;
	// stream of the sound playing while a part is checked, 0 for none
	private int soundStreamId;

	// built by the activity that shows the views
	public TestViewHolder(Context context) {
	}

	public void setCircuitView(CircuitView v) { circuitView = v; }
	public void setPhoneImage(ImageView v) { phone = v; }
	public void setScanImage(ImageView v) { scan = v; }
	public void setLightImage(ImageView v) { light = v; }
	public void setWrongImage(ImageView v) { wrong = v; }
	public void setRightImage(ImageView v) { right = v; }
	public void setArrowImage(ImageView v) { arrow = v; }
	public void setProgressImage(ImageView v) { progress = v; }
	public void setPartsStateView(PartsStateView v) { partsStateView = v; }
	public void setScreenWidth(int w) { screenWidth = w; }
	public void setScreenHeight(int h) { screenHeight = h; }
	public void setPhoneWidth(int w) { phoneWidth = w; }
	public void setPhoneHeight(int h) { phoneHeight = h; }
	public void setFrameWidth(int w) { frameWidth = w; }
	public void setFrameHeight(int h) { frameHeight = h; }
	public void setLargeFrameWidth(int w) { largeFrameWidth = w; }
	public void setLargeFrameHeight(int h) { largeFrameHeight = h; }
	public void setScanLineHeight(int h) { scanLineHeight = h; }
	public void setPointWidth(int w) { pointWidth = w; }
	public void setSoundPool(SoundPool pool) { soundPool = pool; }
	public void setStartSoundId(int id) { startSoundId = id; }
	public void setRightSoundId(int id) { rightSoundId = id; }
	public void setWrongSoundId(int id) { wrongSoundId = id; }
	/**
	 * Only stored. Nothing here plays or stops a stream.
	 */
	public void setSoundStreamId(int id) { soundStreamId = id; }

	public SoundPool getSoundPool() { return soundPool; }
	public int getStartSoundId() { return startSoundId; }
	/**
	 * The success and fail getters are backed by rightSoundId and wrongSoundId.
	 */
	public int getSuccessSoundId() { return rightSoundId; }
	public int getFailSoundId() { return wrongSoundId; }
	public int getSoundStreamId() { return soundStreamId; }

	View getFirstView() { return scan; }
	View getSecondView() { return light; }
	View getThirdView() { return arrow; }
	View getFourthView() { return progress; }
	View getCenterView() { return phone; }
	/**
	 * Return the same phone sizes that PositionedOverlay reads as phoneWidth and phoneHeight.
	 */
	int getCenterWidth() { return phoneWidth; }
	int getCenterHeight() { return phoneHeight; }
}
