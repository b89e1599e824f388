package com.belvelor.phonepe.ui.local;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static org.junit.Assert.*;
import android.app.*;
import android.graphics.drawable.*;
import android.view.*;
import com.belvelor.phonepe.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ScreenRepairActivityTest {
	private static void confirm(ScreenRepairActivity a) {
		a.findViewById(R.id.start_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper(150, MILLISECONDS);
		assertEquals(View.INVISIBLE, a.contentView.getVisibility());
		assertEquals(View.VISIBLE, a.repairView.getVisibility());
	}

	private static void assertRestored(ScreenRepairActivity a) {
		assertEquals(View.VISIBLE, a.contentView.getVisibility());
		assertEquals(View.INVISIBLE, a.repairView.getVisibility());
	}

	private static int color(ScreenRepairActivity a) {
		return ((ColorDrawable) a.repairView.getBackground()).getColor();
	}

	@Test
	public void confirmRepairsUntilTimeUpOrBack() {
		ActivityController<ScreenRepairActivity> c = Robolectric.buildActivity(ScreenRepairActivity.class).setup();
		ScreenRepairActivity a = c.get();
		confirm(a);
		int first = color(a);
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertNotEquals(first, color(a));
		ShadowLooper.idleMainLooper(5, MINUTES);
		assertRestored(a);
		first = color(a);
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertEquals(first, color(a));

		confirm(a);
		a.onBackPressed();
		c.pause().stop().destroy();
		assertRestored(a);
	}
}
