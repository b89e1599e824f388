/*
 * Reads one string from the application's manifest meta-data and returns null when the package,
 * the meta-data bundle or the key is missing.
 */
package com.belvelor.phonepe.baidupush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Push settings kept as meta-data in the manifest. */
public class PushConfig {
	/** The application's meta-data value for key, or null when absent. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all, so it is checked
			// before the lookup.
			return ai.metaData == null ? null : ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
