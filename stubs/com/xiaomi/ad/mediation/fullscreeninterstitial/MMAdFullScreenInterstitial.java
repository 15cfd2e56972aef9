/*
 * Stand-in for the mediation ad SDK's full-screen interstitial loader (the SDK is an ad service,
 * not rebuilt here): a load answers one ad, or an MMAdError for an empty ad id.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError mmAdError);
    }

    private final String mAdId;

    public MMAdFullScreenInterstitial(Context context, String adId) {
        this.mAdId = adId;
    }

    /** Nothing to set up in this stand-in. */
    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        StandInAd.load(mAdId, new StandInAd.LoadListener() {
            public void onLoaded() {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
            }

            public void onLoadError(MMAdError error) {
                listener.onFullScreenInterstitialAdLoadError(error);
            }
        });
    }
}
