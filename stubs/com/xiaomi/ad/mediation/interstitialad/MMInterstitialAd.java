/*
 * Stand-in for the mediation ad SDK's loaded interstitial: shown over the config's insert activity
 * at the config's view size.
 */
package com.xiaomi.ad.mediation.interstitialad;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMInterstitialAd {
    public interface AdInsertActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int errorCode, String msg);
    }

    private final MMAdConfig mConfig;

    MMInterstitialAd(MMAdConfig config) {
        this.mConfig = config;
    }

    public void show(final AdInsertActionListener listener) {
        ViewGroup content = mConfig.insertActivity.findViewById(android.R.id.content);
        // This stub passes only show, click and dismiss to the listener and never calls
        // onAdRenderFail, whereas the real SDK also reports a failed render.
        StandInAd.show(mConfig.insertActivity, content, "Interstitial", mConfig.viewWidth, mConfig.viewHeight,
                new StandInAd.Listener() {
                    public void onShown() {
                        listener.onAdShow();
                    }

                    public void onClicked() {
                        listener.onAdClicked();
                    }

                    public void onClosed() {
                        listener.onAdDismissed();
                    }
                });
    }
}
