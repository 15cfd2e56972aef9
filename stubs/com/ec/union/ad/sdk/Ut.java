/*
 * Stand-in for the union ad SDK's Ut, the host's helper class that loads these plug-ins. The union
 * SDK is not served by any registry; this keeps only the members that the plug-ins call.
 */
package com.ec.union.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

public class Ut {
	private static final String TAG = "ECUnion";

	public static void logI(String msg) {
		Log.i(TAG, msg);
	}

	public static void logD(String msg) {
		Log.d(TAG, msg);
	}

	public static boolean isStringEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	/** The class of that name through the given class loader, or null when it is absent. */
	public static Class<?> getCls(ClassLoader classLoader, String clsName) {
		try {
			return Class.forName(clsName, false, classLoader);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** The application's meta-data under key, or def when the manifest gives none. */
	public static String getMetaDataFromApplication(Context context, String key, String def) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			if (value != null) {
				return String.valueOf(value);
			}
		} catch (PackageManager.NameNotFoundException e) {
			logD("getMetaDataFromApplication: " + e.getMessage());
		}
		return def;
	}

	public static boolean isScreenOriatationLandscape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] paramTypes, Object... args)
			throws Exception {
		return cls.getMethod(methodName, paramTypes).invoke(null, args);
	}
}
