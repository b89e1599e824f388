package com.belvelor.phonepe.ui.local;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.belvelor.phonepe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreenRepairActivityTest {
	private static void confirm(ScreenRepairActivity a) {
		a.findViewById(R.id.start_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper(150, MILLISECONDS);
	}

	private static int color(ScreenRepairActivity a) {
		return ((ColorDrawable) a.repairView.getBackground()).getColor();
	}

	@Test
	public void confirmRepairsUntilTimeUpOrBack() {
		ActivityController<ScreenRepairActivity> c = Robolectric.buildActivity(ScreenRepairActivity.class).setup();
		ScreenRepairActivity a = c.get();
		confirm(a);
		assertEquals(View.INVISIBLE, a.contentView.getVisibility());
		assertEquals(View.VISIBLE, a.repairView.getVisibility());
		int first = color(a);
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertNotEquals(first, color(a));

		ShadowLooper.idleMainLooper(5, MINUTES);
		assertEquals(View.VISIBLE, a.contentView.getVisibility());
		assertEquals(View.INVISIBLE, a.repairView.getVisibility());
		first = color(a);
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertEquals(first, color(a));

		confirm(a);
		a.onBackPressed();
		c.pause().stop().destroy();
		assertEquals(View.VISIBLE, a.contentView.getVisibility());
		assertEquals(View.INVISIBLE, a.repairView.getVisibility());
	}
}
