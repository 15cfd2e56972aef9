/*
 * Wraps one MMViewAd per instance and turns its load and interaction callbacks into IECAdListener
 * calls. Every load first goes through Entry.adInit, then creates the MMViewAd tagged with the
 * subclass's simple name. Only a successful load sets mAd, which show and isReady test. showAd
 * records the parent and runs the subclass hooks onAdShown and onAdClosed before telling the
 * listener, so Entry's statics are current by the time the host hears of an event.
 */
package com.ec.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMViewAd;

import org.json.JSONObject;

/**
 * What Splash, Banner and Feed share: one mediation view ad, loaded by posID once the SDK has
 * started, and shown in the parent that the host hands in. setVisibility hides or shows that
 * parent.
 */
abstract class ViewAd implements IECAd {
    /**
     * Set true by onShown, false by onClosed, and to either value by setVisibility.
     */
    public boolean mVisibility;
    private MMViewAd mAd;
    /**
     * The parent from the last showAd. It stays null until then, so setVisibility before any show
     * only updates the flag.
     */
    private ViewGroup mParent;

    public void load(Activity activity, ViewGroup parent, String posID, JSONObject showParam, IECAdListener adListener) {
        loadAd(activity, parent, posID, adListener, false);
    }

    /**
     * Nothing here clears mAd after a close, so a later show reuses the same loaded ad and isReady
     * stays true.
     */
    public void show(Activity activity, ViewGroup parent, String posID, JSONObject showParam, IECAdListener adListener) {
        if (null != mAd) {
            showAd(parent, adListener);
        } else if (null != adListener) {
            adListener.onAdFailed(new ECAdError("广告没加载。"));
        }
    }

    /**
     * Loads the ad, and with showOnLoad shows it in parent as soon as it is loaded instead of
     * answering onAdReady.
     */
    void loadAd(final Activity activity, final ViewGroup parent, final String posID, final IECAdListener adListener, final boolean showOnLoad) {
        Entry.adInit(activity, new Entry.IAdInitListener() {
            public void onSuccess() {
                // The third argument is the subclass's simple name, for example "Banner" for a
                // Banner.
                final MMViewAd ad = new MMViewAd(activity, posID, ViewAd.this.getClass().getSimpleName());
                ad.load(new MMViewAd.LoadListener() {
                    public void onLoaded() {
                        // mAd is assigned before the branch because showAd dereferences it, and
                        // isReady must report true from here on.
                        mAd = ad;
                        if (showOnLoad) {
                            showAd(parent, adListener);
                        } else if (null != adListener) {
                            adListener.onAdReady();
                        }
                    }

                    // A failed load leaves any earlier mAd in place.
                    public void onLoadError(MMAdError error) {
                        if (null != adListener) {
                            adListener.onAdFailed(new ECAdError(error.errorCode, error.toString()));
                        }
                    }
                });
            }

            // SDK start failures reach the host as onAdFailed carrying the start error text, the
            // same route as load errors.
            public void onFailed(String msg) {
                if (null != adListener) {
                    adListener.onAdFailed(new ECAdError(msg));
                }
            }
        });
    }

    private void showAd(ViewGroup parent, final IECAdListener adListener) {
        // The parent is stored before the SDK show call, so setVisibility can hide this container
        // as soon as show has been asked for.
        mParent = parent;
        mAd.show(parent, new MMViewAd.InteractionListener() {
            public void onShown() {
                // The flag and the subclass hook run before onAdShow. A host reacting to onAdShow
                // already finds the Banner or Feed in Entry's statics.
                mVisibility = true;
                onAdShown();
                if (null != adListener) {
                    adListener.onAdShow();
                }
            }

            public void onClicked() {
                if (null != adListener) {
                    adListener.onAdClick();
                }
            }

            public void onClosed() {
                mVisibility = false;
                onAdClosed();
                if (null != adListener) {
                    adListener.onAdDismissed();
                }
            }

            // A show error touches neither mVisibility nor the hooks, so a feed that fails to show
            // never enters Entry.adFeeds.
            public void onShowError(MMAdError error) {
                if (null != adListener) {
                    adListener.onAdFailed(new ECAdError(error.errorCode, error.toString()));
                }
            }
        });
    }

    /**
     * Called when the ad is on screen, and when it is closed.
     */
    void onAdShown() {
    }

    void onAdClosed() {
    }

    public void setVisibility(boolean visibility) {
        if (null != mParent) {
            // GONE also frees the container's layout space. FullVideoTest checks for GONE on the
            // banner and feed parents.
            mParent.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        mVisibility = visibility;
    }

    public boolean isReady() {
        return null != mAd;
    }

    /**
     * These IECAd hooks need no work for these ad types.
     */
    public void entryAdScenario(String ascene) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
