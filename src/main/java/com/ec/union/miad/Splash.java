/*
 * Overrides show so a splash never needs load: it stores posID and showParam in statics, then
 * loads with showOnLoad true. The listener therefore gets onAdShow instead of onAdReady.
 */
package com.ec.union.miad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

/**
 * Splash ad: show loads it and shows it in parent at once. The posID and showParam of the last
 * show stay in mPosId and mShowParam, for FullVideo to show a splash before a full video.
 */
public class Splash extends ViewAd {
    public static String mPosId;
    public static JSONObject mShowParam;

    @Override
    public void show(Activity activity, ViewGroup parent, String posID, JSONObject showParam, IECAdListener adListener) {
        mPosId = posID;
        mShowParam = showParam;
        loadAd(activity, parent, posID, adListener, true);
    }
}
