/*
 * Holds the plug-in's process-wide state in statics. onActivityCreate checks the appId from the
 * init params and answers the host. adInit later reuses that appId for the single SDK start that
 * all ad types share.
 */
package com.ec.union.miad;

import android.app.Activity;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the mediation ad plug-in. onActivityCreate reads the appId; the ads start the mediation
 * SDK through adInit, once for the process. adBanner and adFeeds are the ads on screen, which
 * FullVideo hides while it shows.
 */
public class Entry extends BaseEntry {

    /**
     * Banner.onAdShown writes adBanner, and Feed's hooks add and remove feeds. A banner stays here
     * after it closes, while a feed leaves adFeeds when it closes.
     */
    public static Banner adBanner;
    public static List<Feed> adFeeds = new ArrayList<>();

    /**
     * appId is set only by onActivityCreate, so adInit before it passes null to MMAdSdk.init.
     * isAdInited turns true only in the success callback.
     */
    private static String appId;
    private static boolean isAdInited;

    public interface IAdInitListener {
        void onSuccess();

        void onFailed(String msg);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // optString gives an empty string when appId is absent, which the emptiness check turns
        // into error 111.
        appId = mInitParams.optString("appId");
        Ut.logI("miad appId: " + appId);
        if (Ut.isStringEmpty(appId)) {
            if (mInitListener != null) {
                mInitListener.onFail(new ECAdError(111, "appId is null!!"));
            }
            return;
        }
        if (mInitListener != null) {
            mInitListener.onSuccess();
        }
    }

    /**
     * Starts the mediation SDK with the appId from onActivityCreate; once it has started, later
     * calls answer at once.
     */
    public static void adInit(Activity activity, final IAdInitListener listener) {
        // Once the flag is set, later loads skip MMAdSdk.init; FullVideoTest asserts that two
        // loads log the SDK start once.
        if (isAdInited) {
            listener.onSuccess();
            return;
        }
        MMAdSdk.init(activity.getApplicationContext(), appId, new MMAdSdk.InitListener() {
            public void onSuccess() {
                isAdInited = true;
                Ut.logI("miad sdk init success");
                listener.onSuccess();
            }

            // A failure leaves isAdInited false, so the next load tries the start again. The error
            // text reaches the host as onAdFailed.
            public void onFailed(MMAdError error) {
                Ut.logI("miad sdk init failed " + error);
                listener.onFailed(error.toString());
            }
        });
    }
}
