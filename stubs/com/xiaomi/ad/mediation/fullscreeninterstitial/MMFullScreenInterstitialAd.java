/*
 * Stand-in for the mediation ad SDK's loaded full-screen interstitial: shown over the whole of
 * the given activity, answering the interaction listener set last.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandInAd;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String msg);
    }

    private FullScreenInterstitialAdInteractionListener mListener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.mListener = listener;
    }

    public void showAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only shown, clicked and closed ever reach the listener here; this stub never calls
        // onAdVideoComplete, onAdVideoSkipped or onAdRenderFail, which the real SDK reports.
        StandInAd.show(activity, content, "FullScreenInterstitial", ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, new StandInAd.Listener() {
                    public void onShown() {
                        mListener.onAdShown(MMFullScreenInterstitialAd.this);
                    }

                    public void onClicked() {
                        mListener.onAdClicked(MMFullScreenInterstitialAd.this);
                    }

                    public void onClosed() {
                        mListener.onAdClosed(MMFullScreenInterstitialAd.this);
                    }
                });
    }
}
