package com.belvelor.phonepe.ui.local;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.phonepe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceMethodActivityTest {
	private static String text(ViewGroup g, int i) {
		return ((TextView) g.getChildAt(i)).getText().toString();
	}

	@Test
	public void eachWhichShowsItsTitleAndPairs() {
		int[][] cases = {
				{ 21, R.string.maintenance_software_title, R.array.maintenance_software_name, R.array.maintenance_software_value },
				{ 22, R.string.maintenance_hardware_title, R.array.maintenance_hardware_name, R.array.maintenance_hardware_value },
				{ 23, R.string.maintenance_repair_title, R.array.maintenance_repair_name, R.array.maintenance_repair_value },
				{ 24, R.string.maintenance_support_title, R.array.maintenance_support_name, R.array.maintenance_support_value } };
		for (int[] c : cases) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceMethodActivity.class)
					.putExtra("which", c[0]);
			MaintenanceMethodActivity a = Robolectric.buildActivity(MaintenanceMethodActivity.class, intent).setup().get();
			assertEquals(a.getString(c[1]), ((TextView) a.findViewById(R.id.maintenance_title)).getText().toString());
			ViewGroup box = (ViewGroup) a.findViewById(R.id.maintenance_container);
			String[] names = a.getResources().getStringArray(c[2]);
			String[] values = a.getResources().getStringArray(c[3]);
			assertEquals(names.length, box.getChildCount());
			for (int i = 0; i < names.length; i++) {
				ViewGroup item = (ViewGroup) box.getChildAt(i);
				assertEquals(names[i], text(item, 0));
				assertEquals(values[i], text(item, 1));
			}
		}
	}
}
