/*
 * Stand-in for the mediation ad SDK's interstitial loader (the SDK is an ad service, not rebuilt
 * here): a load answers a list of one interstitial, or an MMAdError for an empty ad id.
 */
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdInterstitial {
    public interface InsertAdListener {
        void onInsertAdLoadError(MMAdError mmAdError);

        void onInsertAdLoaded(List<MMInterstitialAd> list);
    }

    private final String mAdId;

    public MMAdInterstitial(Context context, String adId) {
        this.mAdId = adId;
    }

    /** Nothing to set up in this stand-in. */
    public void onCreate() {
    }

    public void load(final MMAdConfig config, final InsertAdListener listener) {
        StandInAd.load(mAdId, new StandInAd.LoadListener() {
            public void onLoaded() {
                listener.onInsertAdLoaded(Collections.singletonList(new MMInterstitialAd(config)));
            }

            public void onLoadError(MMAdError error) {
                listener.onInsertAdLoadError(error);
            }
        });
    }
}
