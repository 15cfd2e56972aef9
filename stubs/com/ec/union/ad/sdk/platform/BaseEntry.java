/*
 * Stand-in for the union ad SDK's BaseEntry, the base of each plug-in's Entry. The host creates the
 * Entry, hands it a context, its init parameters and an init listener through init(), then calls
 * the lifecycle methods below, which do nothing unless the plug-in overrides them.
 */
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

public abstract class BaseEntry {
	public String sdkNm;
	public String sdkVer;
	public String[] sdkPermission;

	protected Context mContext;
	protected JSONObject mInitParams;
	protected IECInitListener mInitListener;

	public void init(Context context, JSONObject initParams, IECInitListener initListener) {
		mContext = context;
		mInitParams = initParams;
		mInitListener = initListener;
	}

	public void onApplicationCreate() {
	}

	public void onApplicationConfigurationChanged(Context context, Configuration newConfig) {
	}

	public void onApplicationTerminate(Context context) {
	}

	public void onApplicationLowMemory(Context context) {
	}

	public void onActivityCreate(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
	}
}
