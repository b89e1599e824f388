/*
 * Checks the address screen's two modes, chosen by the which extra: 31 waits for a location fix
 * and loads a shop search around it, while 33 loads a parts-price page at once. With GPS off, the
 * screen asks to open the location settings. It loads nothing until the settings screen returns
 * with request code 2 and a fix arrives.
 */
package com.belvelor.phonepe.ui.local;

import static android.location.LocationManager.GPS_PROVIDER;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.*;
import android.app.*;
import android.content.*;
import android.location.*;
import android.provider.*;
import android.webkit.*;
import com.belvelor.phonepe.R;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceAddressActivityTest {
	private static String url(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void locationOffAsksForSettingsThenAFixLoadsTheShopsAroundIt() {
		// Location permission is granted up front so the screen can register for updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
		MaintenanceAddressActivity a = Robolectric.buildActivity(MaintenanceAddressActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), MaintenanceAddressActivity.class).putExtra("which", 31)).setup().get();
		ShadowLooper.idleMainLooper(200, MILLISECONDS);
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(a.getString(R.string.location_off_title), shadowOf(prompt).getTitle().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
		// Request code 2 is the value the test later passes back to onActivityResult.
		assertEquals(2, settings.requestCode);
		assertNull(url(a));

		shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
		// With GPS now enabled, returning with code 2 puts the screen into waiting for a fix.
		a.onActivityResult(2, Activity.RESULT_OK, null);
		Locale.setDefault(Locale.GERMANY); // writes 31,200000 unless told otherwise
		Location fix = new Location(GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		shadowOf(lm).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		// Both coordinates carry six decimals with a dot under the German default locale, and the
		// address uses HTTPS.
		assertTrue(url(a), url(a).startsWith("https://")
				&& url(a).contains("/getshops.action?Lat=31.200000&Lng=121.500000&"));
	}

	@Test
	public void partsPricesLoadOverHttps() {
		MaintenanceAddressActivity a = Robolectric.buildActivity(MaintenanceAddressActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), MaintenanceAddressActivity.class).putExtra("which", 33)).setup().get();
		// No location is needed here; the HTTPS address already holds a width parameter right
		// after setup.
		assertTrue(url(a), url(a).startsWith("https://") && url(a).contains("/partsprice.action?width="));
	}
}
