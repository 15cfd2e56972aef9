/*
 * Stand-in for the AppLog analytics SDK (not served by any registry): a small working
 * replacement. init starts it and makes the device ids; each event and page report after that is
 * recorded to the log under the tag "AppLog", and to the config's logger where one is set. Nothing
 * is sent anywhere.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class AppLog {
	private static final String TAG = "AppLog";
	private static InitConfig sConfig;
	private static String sDid, sIid, sSsid, sOpenUdid;
	private static IOaidObserver.Oaid sOaid;
	private static IOaidObserver sOaidObserver;

	public static void init(Context context, InitConfig config) {
		sConfig = config;
		// This stub draws fresh random ids on every init, so they change with each launch, unlike
		// the real SDK, which keeps a device's ids across launches.
		sDid = UUID.randomUUID().toString();
		sIid = UUID.randomUUID().toString();
		sSsid = UUID.randomUUID().toString();
		sOpenUdid = UUID.randomUUID().toString();
		sOaid = new IOaidObserver.Oaid(UUID.randomUUID().toString());
		log("init " + config + " in " + context.getPackageName());
		if (sOaidObserver != null) {
			sOaidObserver.onOaidLoaded(sOaid);
		}
	}

	/** Answers the observer with the OAID now if the SDK has started, else when it starts. */
	public static void setOaidObserver(IOaidObserver observer) {
		sOaidObserver = observer;
		if (sConfig != null && observer != null) {
			observer.onOaidLoaded(sOaid);
		}
	}

	public static String getDid() {
		return sDid;
	}

	public static String getIid() {
		return sIid;
	}

	public static String getSsid() {
		return sSsid;
	}

	public static String getOpenUdid() {
		return sOpenUdid;
	}

	public static void onEventV3(String event) {
		onEventV3(event, null);
	}

	/** Records the event with its params. */
	public static void onEventV3(String event, JSONObject params) {
		log("event " + event + " " + params);
	}

	public static void onResume(Context context) {
		log("page resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		log("page pause " + context.getClass().getName());
	}

	/** Records msg once the SDK has started; before init it is dropped. */
	private static void log(String msg) {
		if (sConfig == null) {
			return;
		}
		Log.i(TAG, msg);
		if (sConfig.logger != null) {
			sConfig.logger.log(msg, null);
		}
	}
}
