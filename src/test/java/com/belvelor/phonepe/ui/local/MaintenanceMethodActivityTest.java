/*
 * Builds the maintenance-method screen for each which from 21 to 24 and checks that it shows the
 * matching title. It also checks one row per name, each row holding the name and its value from
 * two parallel string arrays.
 */
package com.belvelor.phonepe.ui.local;

import static org.junit.Assert.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import com.belvelor.phonepe.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceMethodActivityTest {
	private static String text(ViewGroup g, int i) {
		return ((TextView) g.getChildAt(i)).getText().toString();
	}

	@Test
	public void eachWhichShowsItsTitleAndPairs() {
		// There are three resources per which, in the order title, names, values; which 21 + w
		// reads r[3w], r[3w+1] and r[3w+2], so w = 2 (which 23) uses the repair entries.
		int[] r = { R.string.maintenance_software_title, R.array.maintenance_software_name, R.array.maintenance_software_value,
				R.string.maintenance_hardware_title, R.array.maintenance_hardware_name, R.array.maintenance_hardware_value,
				R.string.maintenance_repair_title, R.array.maintenance_repair_name, R.array.maintenance_repair_value,
				R.string.maintenance_support_title, R.array.maintenance_support_name, R.array.maintenance_support_value };
		for (int w = 0; w < 4; w++) {
			MaintenanceMethodActivity a = Robolectric.buildActivity(MaintenanceMethodActivity.class, new Intent(
					RuntimeEnvironment.getApplication(), MaintenanceMethodActivity.class).putExtra("which", 21 + w))
					.setup().get();
			ViewGroup box = (ViewGroup) a.findViewById(R.id.maintenance_container);
			// The title is child 0 of the container's parent, not part of the container itself.
			assertEquals(a.getString(r[3 * w]), text((ViewGroup) box.getParent(), 0));
			String[] names = a.getResources().getStringArray(r[3 * w + 1]);
			String[] values = a.getResources().getStringArray(r[3 * w + 2]);
			// The container must hold exactly one row per name, with no header or extra rows.
			assertEquals(names.length, box.getChildCount());
			for (int i = 0; i < names.length; i++) {
				assertEquals(names[i], text((ViewGroup) box.getChildAt(i), 0));
				assertEquals(values[i], text((ViewGroup) box.getChildAt(i), 1));
			}
		}
	}
}
