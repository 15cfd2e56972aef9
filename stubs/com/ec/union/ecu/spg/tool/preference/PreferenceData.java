/*
 * Stand-in for the union SDK's PreferenceData: strings kept in the app's SharedPreferences, so
 * they outlive a restart.
 */
package com.ec.union.ecu.spg.tool.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {
	private static final String NAME = "ec_union_preference";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return preferences(context).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).apply();
	}
}
