/*
 * Stand-in for the mediation ad SDK's ads that stand in a view of the app: splash, banner and feed
 * (the SDK is an ad service, not rebuilt here). The ad fills the container that it is shown in;
 * without a container it answers an error.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.view.ViewGroup;

public class MMViewAd {
    public interface LoadListener extends StandInAd.LoadListener {
    }

    public interface InteractionListener extends StandInAd.Listener {
        void onShowError(MMAdError error);
    }

    private final Context mContext;
    private final String mAdId;
    private final String mKind;

    public MMViewAd(Context context, String adId, String kind) {
        this.mContext = context;
        this.mAdId = adId;
        this.mKind = kind;
    }

    public void load(LoadListener listener) {
        StandInAd.load(mAdId, listener);
    }

    public void show(ViewGroup container, InteractionListener listener) {
        if (null == container) {
            listener.onShowError(new MMAdError(-101, "no container for the " + mKind + " ad"));
            return;
        }
        StandInAd.show(mContext, container, mKind, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, listener);
    }
}
