/*
 * Stand-in for the mediation ad SDK's start (the SDK is an ad service, not rebuilt here): it starts
 * for any non-empty app id and answers at once.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class MMAdSdk {
    public interface InitListener {
        void onSuccess();

        void onFailed(MMAdError error);
    }

    public static void init(Context context, String appId, InitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(new MMAdError(-102, "app id is empty"));
            return;
        }
        Log.i("MMAdSdk", "started for " + context.getPackageName() + " with app id " + appId);
        listener.onSuccess();
    }
}
