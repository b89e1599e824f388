/*
 * Shows a multi-touch test surface. onCreate reads the expected touch count from HalData and fills
 * the container with a TouchDrawView built with this activity. onTouchEvent copies each pointer's
 * state into parallel slot arrays and then asks that view to redraw. The arrays are indexed by the
 * pointer's index within the event, not by pointer id.
 */
package com.belvelor.phonepe.ui.local;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.data.DataManager;
import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.ui.BaseActivity;
import com.belvelor.phonepe.ui.view.Header;

public class TestMultiTouchActivity extends BaseActivity{
	private LinearLayout container = null;

	private TouchDrawView touchView;
	TextView pointerCountText;
	View resultPanel;
	View doneButtonPanel;
	View skipPanel;
	TextView hintText;
	ImageView pointerImage;
	View touchPanel;
	int multiTouchCount;
	/**
	 * Up to 15 slots; pointers at index 15 or higher are ignored.
	 */
	float[] touchX = new float[15];
	float[] touchY = new float[15];
	boolean[] touchDown = new boolean[15];
	/**
	 * The pointer id held in each slot, or -1 when the slot is empty.
	 */
	private int[] pointerIds = new int[15];
	int[] pointColors = new int[] { 2131296455, 2131296456, 2131296457,
			2131296458, 2131296459 };
	int touchCount = 0;
	/**
	 * Cleared only through deactivate.
	 */
	boolean counting = true;

	static void deactivate(TestMultiTouchActivity activity) {
		activity.counting = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		// The index of the pointer that went down or up in a POINTER_DOWN or POINTER_UP event; it
		// is 0 for plain DOWN, UP and MOVE.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < 15; ++i) {
			// Slots at or past the current pointer count are emptied, so a finger that left in an
			// earlier event frees its slot here.
			if (i >= pointerCount) {
				touchDown[i] = false;
				pointerIds[i] = -1;
				continue;
			}
			// Example: a second finger landing gives POINTER_DOWN with pointerIndex 1, so slot 0
			// is left as it was and only slot 1 is marked down; a MOVE refreshes every live slot.
			if (event.getAction() != MotionEvent.ACTION_MOVE && i != pointerIndex) {
				continue;
			}

			int pointerId = event.getPointerId(i);
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				touchDown[i] = true;
				pointerIds[i] = pointerId;
				// Coordinates are truncated to whole pixels before being stored as floats.
				touchX[i] = (int) event.getX(i);
				touchY[i] = (int) event.getY(i);

				break;
			case MotionEvent.ACTION_MOVE:
				touchDown[i] = true;
				pointerIds[i] = pointerId;
				touchX[i] = (int) event.getX(i);
				touchY[i] = (int) event.getY(i);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_POINTER_UP:
				// A lifted pointer keeps its last position but is marked up, with id -1.
				touchDown[i] = false;
				pointerIds[i] = -1;
				touchX[i] = (int) event.getX(i);
				touchY[i] = (int) event.getY(i);
				break;
			}
		}

		touchView.invalidate();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903050);

		HalData halData = DataManager.getInstance().getHalData();
		multiTouchCount = halData.getMultiTouchCount();

		Header header = (Header) findViewById(R.id.header);
		header.setTitleIcon(2130838066);
		header.setBackClickListener(new TestMultiTouchBackListener(this));

		pointerCountText = (TextView) findViewById(R.id.multi_touch_pointer_count);
		container = (LinearLayout) findViewById(R.id.multi_touch_container);
		// The view is built with this activity and stretched over the whole container.
		touchView = new TouchDrawView(this, this);
		touchView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(touchView);

		touchPanel = findViewById(R.id.multi_touch_draw_panel);
		resultPanel = findViewById(R.id.multi_touch_result_panel);
		View doneButton = findViewById(R.id.multi_touch_done_btn);
		doneButton.setOnClickListener(new TestMultiTouchClickListener(this));
		hintText = (TextView) findViewById(R.id.multi_touch_hint);
		pointerImage = (ImageView) findViewById(R.id.multi_touch_pointer_image);
		doneButtonPanel = findViewById(R.id.multi_touch_done_btn_panel);

		skipPanel = findViewById(R.id.multi_touch_skip_panel);

	}
}
