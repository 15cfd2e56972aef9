/*
 * Loads and shows full-screen video ads through the mediation SDK behind the IECAd interface. It
 * can also show an optional splash ad first, and can load a second ad slot that is shown from
 * outside through the static showAd. load waits for Entry.adInit, then fills either an
 * interstitial (mmInterstitialAd) or a full-screen ad (mMMFullScreenInterstitialAd). When
 * fullVideoAdIdBeforeBack is set, it also fills mMMFullScreenInterstitialAd2, and the matching
 * isReady or isReady2 flag is raised on success. show reads that state, attaches interaction
 * listeners and hides the banner and visible feeds while the ad is up. Closing or failing clears
 * the ready flag and the static show/click report guards, so load must run again before the next
 * show.
 */
package com.ec.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

import org.json.JSONObject;

public class FullVideo implements IECAd {
    /**
     * True once the primary slot has produced an ad object; cleared on load error, empty result,
     * close or render failure.
     */
    private boolean isReady;
    /**
     * Ready flag for the second slot named by fullVideoAdIdBeforeBack; it is set and cleared only
     * by the second slot's load callbacks and its close or render failure.
     */
    private boolean isReady2;
    /**
     * Guards against starting a second splash while one is being requested; set before Splash.show
     * and cleared when the splash shows, fails or is dismissed.
     */
    private boolean isShowingSplash;
    /**
     * Static so the once-per-display guard in onFullVideoShow holds across instances; it is reset
     * to false when an ad closes or fails to render.
     */
    public static boolean isShowed;
    /**
     * Static guard so onFullVideoClick reports at most once per display, even if the SDK fires
     * several click callbacks.
     */
    public static boolean isClicked;
    /**
     * Read from showParam in both load and show; showAd does nothing unless this is true on the
     * instance stored in mFullVideo.
     */
    private boolean isShowFullVideoBeforeBack;
    /**
     * Slot id for the second full-screen ad; an empty string (optString's default) means no second
     * slot is loaded and showAd falls back to the primary ad.
     */
    private String fullVideoAdIdBeforeBack;
    /**
     * When true, and Splash has a static position id and show params, the full-screen path shows a
     * splash first and plays the video after it.
     */
    private boolean isShowSplashBeforeFullVideo;
    /**
     * Chooses between the interstitial loader and the full-screen loader in load, and between the
     * matching show branches in show.
     */
    private boolean isUseInterstitial;
    private String mPosId;
    /**
     * Kept together with mActivity, mPosId and mIECAdListener from the last load so
     * showFullVideoAd can replay show without a caller; show itself does not update the first
     * three.
     */
    private JSONObject mShowParam;
    private IECAdListener mIECAdListener;
    private Activity mActivity;

    /**
     * Created lazily on the first splash-before-video request and reused after that.
     */
    private Splash mSplash;


    private MMAdInterstitial mInterstitial;
    /**
     * First ad of the list returned by the interstitial loader; only used when isUseInterstitial
     * is true.
     */
    private MMInterstitialAd mmInterstitialAd;
    private MMFullScreenInterstitialAd mMMFullScreenInterstitialAd;
    /**
     * Ad loaded for the second slot; it is only shown when show is called with
     * showSpecialFullVideo true.
     */
    private MMFullScreenInterstitialAd mMMFullScreenInterstitialAd2;

    private MMAdFullScreenInterstitial adFullScreenInterstitial;
    private MMAdFullScreenInterstitial adFullScreenInterstitial2;

    /**
     * Instance that called load most recently; the static showAd acts on it and does nothing while
     * it is null.
     */
    private static FullVideo mFullVideo;

    /**
     * Entry point for callers with no instance. It shows the second-slot ad when
     * fullVideoAdIdBeforeBack is set, and the primary ad otherwise. If the chosen ad is not ready,
     * it only logs and no listener callback fires.
     */
    public static void showAd() {
        Ut.logI("外部调用了全屏视频");
        if (null != mFullVideo) {
            if (mFullVideo.isShowFullVideoBeforeBack) {
                Ut.logI("外部调用了全屏视频并且广告加载了");
                // An empty id means no second slot was configured, so the ready check moves to the
                // primary ad's isReady().
                if (!TextUtils.isEmpty(mFullVideo.fullVideoAdIdBeforeBack)) {
                    if (mFullVideo.isReady2) {
                        Ut.logI("外部调用了全屏视频并且广告准备好了 isReady2");
                        mFullVideo.showFullVideoAd(true);
                    }
                } else {
                    if (mFullVideo.isReady()) {
                        Ut.logI("外部调用了全屏视频并且广告准备好了");
                        mFullVideo.showFullVideoAd(false);
                    }
                }
            } else {
                Ut.logI("外部调用了全屏视频但功能没打开");
            }
        } else {
            Ut.logI("外部调用了全屏视频但mFullVideo为空");
        }
    }

    /**
     * Replays show with the activity, position, params and listener saved by load, passing null as
     * the parent view. isSpecial selects the second-slot ad.
     */
    public void showFullVideoAd(boolean isSpecial) {
        // All four are set only in load, so a call before load ends in the log branch.
        if (null != mActivity && !TextUtils.isEmpty(mPosId) && null != mShowParam && null != mIECAdListener) {
            Ut.logI("外部调用了全屏视频并展示");
            show(mActivity, null, mPosId, mShowParam, mIECAdListener, isSpecial);
        } else {
            Ut.logI("外部调用了全屏视频当参数出错");
        }
    }

    /**
     * Shows an ad that load has already filled. The flags are re-read from showParam first, so a
     * call can switch between interstitial and full-screen branches or turn the splash option on
     * or off without reloading. Every path that has no ready ad reports onAdFailed to adListener,
     * with a message naming the missing piece. posID is not used here.
     */
    public void show(final Activity activity, ViewGroup parent, String posID, JSONObject showParam, final IECAdListener adListener, boolean showSpecialFullVideo) {
        this.mIECAdListener = adListener;
        // optBoolean returns false for missing keys, so an empty showParam turns off the splash,
        // interstitial and back-screen options.
        this.isShowSplashBeforeFullVideo = showParam.optBoolean("isShowSplashBeforeFullVideo");
        this.isUseInterstitial = showParam.optBoolean("isUseInterstitial");
        this.isShowFullVideoBeforeBack = showParam.optBoolean("isShowFullVideoBeforeBack");
        this.fullVideoAdIdBeforeBack = showParam.optString("fullVideoAdIdBeforeBack");
        Ut.logI("cp 展示全屏视频，开始判断SpecialFullVideo");
        // This branch ignores isUseInterstitial and isShowSplashBeforeFullVideo and always shows
        // the full-screen ad of the second slot.
        if (showSpecialFullVideo) {
            Ut.logI("showSpecialFullVideo 为 true");
            if (this.isReady2) {
                Ut.logI("isReady2 为 true");
                if (null != this.mMMFullScreenInterstitialAd2) {
                    Ut.logI("mMMFullScreenInterstitialAd2 不为null");
                    // The listener is set before showAd so that the first onAdShown is caught; it
                    // reports to adListener and to the static reporting hooks.
                    this.mMMFullScreenInterstitialAd2.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            FullVideo.onFullVideoShow();
                            if (null != adListener) {
                                adListener.onAdShow();
                            }
                            // Callbacks may arrive off the UI thread, so view changes are posted
                            // to the activity. Visible feeds are flagged with isHiddenFeedExternal
                            // so that onAdClosed restores only the feeds hidden here.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (null != Entry.adBanner && Entry.adBanner.mVisibility) {
                                        Entry.adBanner.setVisibility(false);
                                    }
                                    if (Entry.adFeeds.size() > 0) {
                                        for (Feed item : Entry.adFeeds) {
                                            if (item.mVisibility) {
                                                item.isHiddenFeedExternal = true;
                                                item.setVisibility(false);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            // Clearing isReady2 means a later showAd skips this consumed ad until
                            // a new load refills the slot. Clearing the static guards lets the
                            // next display report show and click again.
                            FullVideo.this.isReady2 = isShowed = isClicked = false;
                            if (null != adListener) {
                                adListener.onAdDismissed();
                            }
                            // Only feeds flagged when the ad was shown are made visible again; the
                            // banner is not re-shown here.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (Entry.adFeeds.size() > 0) {
                                        for (Feed item : Entry.adFeeds) {
                                            if (item.isHiddenFeedExternal) {
                                                item.isHiddenFeedExternal = false;
                                                item.setVisibility(true);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            FullVideo.onFullVideoClick();
                            if (null != adListener) {
                                adListener.onAdClick();
                            }
                        }

                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String msg) {
                            FullVideo.this.isReady2 = isShowed = isClicked = false;
                            if (null != adListener) {
                                adListener.onAdFailed(new ECAdError(errorCode, msg));
                            }
                        }
                    });
                    // The activity passed in is used for display, not mActivity, so show can
                    // target a different activity than load.
                    this.mMMFullScreenInterstitialAd2.showAd(activity);
                } else {
                    Ut.logI("mMMFullScreenInterstitialAd2 为null");
                    if (null != adListener) {
                        adListener.onAdFailed(new ECAdError("广告没加载 null == mMMFullScreenInterstitialAd2。"));
                    }
                }
            } else {
                Ut.logI("isReady2 为 false");
                if (null != adListener) {
                    adListener.onAdFailed(new ECAdError("广告没准备好或没加载。isReady2"));
                }
            }
        } else {
            Ut.logI("showSpecialFullVideo 为 false");
            // The primary path needs isReady and also the ad object for the chosen mode. For
            // example, isReady true with isUseInterstitial true but a null mmInterstitialAd still
            // ends in onAdFailed.
            if (this.isReady) {
                Ut.logI("isReady 为 true");
                // The interstitial mode has no splash-before-video option; it passes its listener
                // straight to show.
                if (this.isUseInterstitial) {
                    if (null != this.mmInterstitialAd) {
                        Ut.logI("mmInterstitialAd 不为null");
                        // The interstitial listener mirrors the full-screen one. Show hides the
                        // banner and feeds, dismiss restores the flagged feeds, and dismiss or
                        // render failure clears isReady and the static report guards.
                        this.mmInterstitialAd.show(new MMInterstitialAd.AdInsertActionListener() {
                            public void onAdShow() {
                                FullVideo.onFullVideoShow();
                                if (null != adListener) {
                                    adListener.onAdShow();
                                }
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (null != Entry.adBanner && Entry.adBanner.mVisibility) {
                                            Entry.adBanner.setVisibility(false);
                                        }
                                        if (Entry.adFeeds.size() > 0) {
                                            for (Feed item : Entry.adFeeds) {
                                                if (item.mVisibility) {
                                                    item.isHiddenFeedExternal = true;
                                                    item.setVisibility(false);
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                            public void onAdDismissed() {
                                // Resetting isReady here stops a second show call from reusing the
                                // interstitial that was just consumed.
                                FullVideo.this.isReady = isShowed = isClicked = false;
                                if (null != adListener) {
                                    adListener.onAdDismissed();
                                }
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (Entry.adFeeds.size() > 0) {
                                            for (Feed item : Entry.adFeeds) {
                                                if (item.isHiddenFeedExternal) {
                                                    item.isHiddenFeedExternal = false;
                                                    item.setVisibility(true);
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                            public void onAdClicked() {
                                FullVideo.onFullVideoClick();
                                if (null != adListener) {
                                    adListener.onAdClick();
                                }
                            }

                            public void onAdRenderFail(int errorCode, String msg) {
                                FullVideo.this.isReady = isShowed = isClicked = false;
                                if (null != adListener) {
                                    adListener.onAdFailed(new ECAdError(errorCode, msg));
                                }
                            }
                        });
                    } else {
                        Ut.logI("mmInterstitialAd 为null");
                        if (null != adListener) {
                            adListener.onAdFailed(new ECAdError("广告没加载 null == mmInterstitialAd。"));
                        }
                    }
                } else if (null != this.mMMFullScreenInterstitialAd) {
                    Ut.logI("mMMFullScreenInterstitialAd 不为null");
                    this.mMMFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            FullVideo.onFullVideoShow();
                            if (null != adListener) {
                                adListener.onAdShow();
                            }
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (null != Entry.adBanner && Entry.adBanner.mVisibility) {
                                        Entry.adBanner.setVisibility(false);
                                    }
                                    if (Entry.adFeeds.size() > 0) {
                                        for (Feed item : Entry.adFeeds) {
                                            if (item.mVisibility) {
                                                item.isHiddenFeedExternal = true;
                                                item.setVisibility(false);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            // Same reset as the second-slot path, but for the primary ready flag.
                            FullVideo.this.isReady = isShowed = isClicked = false;
                            if (null != adListener) {
                                adListener.onAdDismissed();
                            }
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (Entry.adFeeds.size() > 0) {
                                        for (Feed item : Entry.adFeeds) {
                                            if (item.isHiddenFeedExternal) {
                                                item.isHiddenFeedExternal = false;
                                                item.setVisibility(true);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            FullVideo.onFullVideoClick();
                            if (null != adListener) {
                                adListener.onAdClick();
                            }
                        }

                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String msg) {
                            FullVideo.this.isReady = isShowed = isClicked = false;
                            if (null != adListener) {
                                adListener.onAdFailed(new ECAdError(errorCode, msg));
                            }
                        }
                    });
                    // Optionally show a splash first; the full video follows once the splash ends or fails
                    if (!this.isShowSplashBeforeFullVideo || TextUtils.isEmpty(Splash.mPosId) || null == Splash.mShowParam) {
                        this.mMMFullScreenInterstitialAd.showAd(activity);
                    } else if (isShowingSplash) {
                        Ut.logI("RewardVideo 正在展示开屏中。");
                    } else {
                        // Set before Splash.show so that a repeat call made before the splash
                        // callbacks arrive takes the branch above.
                        isShowingSplash = true;
                        if (null == mSplash) {
                            mSplash = new Splash();
                        }
                        // Drives the video from the splash outcome. A failed or dismissed splash
                        // both start mMMFullScreenInterstitialAd, while a splash being shown only
                        // clears the guard. Ready and reward events are ignored.
                        IECAdListener splashListener = new IECAdListener() {
                            public void onAdReady() {
                            }

                            // A failed splash still plays the video, so the user sees the
                            // full-screen ad either way.
                            public void onAdFailed(ECAdError ecAdError) {
                                Ut.logI("RewardVideo splash failed msg=" + ecAdError.toString());
                                if (null != mMMFullScreenInterstitialAd) {
                                    mMMFullScreenInterstitialAd.showAd(activity);
                                }
                                isShowingSplash = false;
                            }

                            // The guard is cleared as soon as the splash appears, not when it
                            // ends.
                            public void onAdShow() {
                                isShowingSplash = false;
                            }

                            public void onAdClick() {
                            }

                            // The field is read again at callback time, so the video shown is
                            // whatever ad the primary slot holds when the splash closes.
                            public void onAdDismissed() {
                                if (null != mMMFullScreenInterstitialAd) {
                                    mMMFullScreenInterstitialAd.showAd(activity);
                                }
                                isShowingSplash = false;
                            }

                            public void onAdReward() {
                            }
                        };
                        // Uses Splash's static position id and params, not the posID and showParam
                        // given to this method.
                        this.mSplash.show(activity, parent, Splash.mPosId, Splash.mShowParam, splashListener);
                    }
                } else {
                    Ut.logI("mMMFullScreenInterstitialAd 为null");
                    if (null != adListener) {
                        adListener.onAdFailed(new ECAdError("广告没加载 null == mMMFullScreenInterstitialAd。"));
                    }
                }
            } else {
                Ut.logI("isReady 为 false");
                if (null != adListener) {
                    adListener.onAdFailed(new ECAdError("广告没准备好或没加载。"));
                }
            }
        }
    }

    /**
     * IECAd form of show; it always takes the primary-slot path (showSpecialFullVideo false).
     */
    public void show(final Activity activity, ViewGroup parent, String posID, JSONObject showParam, final IECAdListener adListener) {
        Ut.logI("cp 展示全屏视频。");
        show(activity, parent, posID, showParam, adListener, false);
    }

    /**
     * Saves the call's arguments for showFullVideoAd, registers this instance for showAd, then
     * loads once Entry.adInit succeeds. The primary result reaches adListener as onAdReady or
     * onAdFailed. The second slot's result is only logged. If adInit fails, its message is passed
     * on as onAdFailed.
     */
    public void load(final Activity activity, ViewGroup parent, final String posID, JSONObject showParam, final IECAdListener adListener) {
        this.mActivity = activity;
        this.mIECAdListener = adListener;
        this.mPosId = posID;
        this.mShowParam = showParam;
        // The same keys are read in show; values read here decide which loader runs and whether
        // the second slot is loaded.
        this.isShowSplashBeforeFullVideo = showParam.optBoolean("isShowSplashBeforeFullVideo");
        this.isUseInterstitial = showParam.optBoolean("isUseInterstitial");
        this.isShowFullVideoBeforeBack = showParam.optBoolean("isShowFullVideoBeforeBack");
        this.fullVideoAdIdBeforeBack = showParam.optString("fullVideoAdIdBeforeBack");
        // Any later load from another instance replaces this one as the target of showAd.
        mFullVideo = this;
        // SDK objects are created only after init succeeds, so until onSuccess runs, isReady stays
        // as it was.
        Entry.adInit(activity, new Entry.IAdInitListener() {
            public void onSuccess() {
                // Only one primary loader is built per load call, chosen by the isUseInterstitial
                // value read just above.
                if (isUseInterstitial) {
                    mInterstitial = new MMAdInterstitial(activity, posID);
                    mInterstitial.onCreate();
                    MMAdConfig mmAdConfig = new MMAdConfig();
                    mmAdConfig.supportDeeplink = true;
                    // Sizes follow orientation. Landscape asks for a 1920 wide by 1080 high image
                    // in a 450 by 300 view with horizontal video, and portrait swaps each pair to
                    // 1080 by 1920 and 300 by 450 with vertical video.
                    if (Ut.isScreenOriatationLandscape(activity)) {
                        mmAdConfig.imageWidth = 1920;
                        mmAdConfig.imageHeight = 1080;
                        mmAdConfig.viewWidth = 450;
                        mmAdConfig.viewHeight = 300;
                        mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                    } else {
                        mmAdConfig.imageHeight = 1920;
                        mmAdConfig.imageWidth = 1080;
                        mmAdConfig.viewWidth = 300;
                        mmAdConfig.viewHeight = 450;
                        mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                    }
                    // Ties the loaded ad to this activity; the same setup is repeated for each
                    // loader below.
                    mmAdConfig.setInsertActivity(activity);
                    mInterstitial.load(mmAdConfig, new MMAdInterstitial.InsertAdListener() {
                        public void onInsertAdLoadError(MMAdError mmAdError) {
                            isReady = false;
                            if (null != adListener) {
                                adListener.onAdFailed(new ECAdError(mmAdError.toString()));
                            }
                        }

                        public void onInsertAdLoaded(List<MMInterstitialAd> list) {
                            // A null or empty list counts as a failure, so isReady is only true
                            // when list.get(0) exists.
                            if (null == list || list.size() <= 0) {
                                isReady = false;
                                if (null != adListener) {
                                    adListener.onAdFailed(new ECAdError("List<MMInterstitialAd>为空"));
                                }
                                return;
                            }
                            // Only the first ad is kept; any others in the list are ignored.
                            mmInterstitialAd = list.get(0);
                            isReady = true;
                            if (null != adListener) {
                                adListener.onAdReady();
                            }
                        }
                    });
                } else {
                    adFullScreenInterstitial = new MMAdFullScreenInterstitial(activity, posID);
                    adFullScreenInterstitial.onCreate();
                    MMAdConfig mmAdConfig = new MMAdConfig();
                    mmAdConfig.supportDeeplink = true;
                    if (Ut.isScreenOriatationLandscape(activity)) {
                        mmAdConfig.imageWidth = 1920;
                        mmAdConfig.imageHeight = 1080;
                        mmAdConfig.viewWidth = 450;
                        mmAdConfig.viewHeight = 300;
                        mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                    } else {
                        mmAdConfig.imageHeight = 1920;
                        mmAdConfig.imageWidth = 1080;
                        mmAdConfig.viewWidth = 300;
                        mmAdConfig.viewHeight = 450;
                        mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                    }
                    mmAdConfig.setInsertActivity(activity);
                    adFullScreenInterstitial.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            // A success callback with a null ad is treated as a load failure and
                            // reported through onAdFailed.
                            if (null != mmFullScreenInterstitialAd) {
                                mMMFullScreenInterstitialAd = mmFullScreenInterstitialAd;
                                isReady = true;
                                if (null != adListener) {
                                    adListener.onAdReady();
                                }
                                return;
                            }
                            isReady = false;
                            if (null != adListener) {
                                adListener.onAdFailed(new ECAdError("null == mmFullScreenInterstitialAd"));
                            }
                        }

                        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                            isReady = false;
                            if (null != adListener) {
                                adListener.onAdFailed(new ECAdError(mmAdError.errorCode, mmAdError.toString()));
                            }
                        }
                    });
                }
                // Runs right after the primary load has started, not after it finishes, so both
                // slots load at the same time.
                if (!TextUtils.isEmpty(fullVideoAdIdBeforeBack)) {
                    // A ready second-slot ad is kept across repeated load calls instead of being
                    // reloaded; this return only leaves onSuccess, after the primary load has
                    // already started.
                    if (isReady2) {
                        Ut.logI("isReady2为true。已经加载好了");
                        return;
                    }
                    // Uses the slot id from showParam instead of posID, but the same activity and
                    // size rules as the primary loader.
                    adFullScreenInterstitial2 = new MMAdFullScreenInterstitial(activity, fullVideoAdIdBeforeBack);
                    adFullScreenInterstitial2.onCreate();
                    MMAdConfig mmAdConfig = new MMAdConfig();
                    mmAdConfig.supportDeeplink = true;
                    if (Ut.isScreenOriatationLandscape(activity)) {
                        mmAdConfig.imageWidth = 1920;
                        mmAdConfig.imageHeight = 1080;
                        mmAdConfig.viewWidth = 450;
                        mmAdConfig.viewHeight = 300;
                        mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                    } else {
                        mmAdConfig.imageHeight = 1920;
                        mmAdConfig.imageWidth = 1080;
                        mmAdConfig.viewWidth = 300;
                        mmAdConfig.viewHeight = 450;
                        mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                    }
                    mmAdConfig.setInsertActivity(activity);
                    adFullScreenInterstitial2.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                        // The second slot never calls adListener, so a caller learns of its result
                        // only through isReady2 via showAd.
                        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            if (null != mmFullScreenInterstitialAd) {
                                mMMFullScreenInterstitialAd2 = mmFullScreenInterstitialAd;
                                isReady2 = true;
                                Ut.logI("退出框专用全屏视频广告位加载成功");
                                return;
                            }
                            Ut.logI("退出框专用全屏视频广告位加载结果null == mmFullScreenInterstitialAd");
                            isReady2 = false;
                        }

                        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                            isReady2 = false;
                            Ut.logI("退出框专用全屏视频广告位加载失败。" + mmAdError.toString());
                        }
                    });
                }
            }

            // Init failure skips both loaders and leaves the ready flags unchanged.
            public void onFailed(String msg) {
                if (null != adListener) {
                    adListener.onAdFailed(new ECAdError(msg));
                }
            }
        });
    }

    /**
     * Only reports the primary slot; the second slot's readiness is isReady2, read directly by
     * showAd.
     */
    public boolean isReady() {
        return this.isReady;
    }

    /**
     * These IECAd hooks do no work here. The ad's visibility and life cycle are driven by the SDK
     * and the listeners set in show.
     */
    public void entryAdScenario(String ascene) {
    }

    public void setVisibility(boolean visibility) {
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

    /**
     * Reports the first click of a display to two optional analytics Entry classes found by
     * reflection. When a class is missing or its call throws, the error is only logged, so a
     * missing class never breaks the ad flow.
     */
    public static void onFullVideoClick() {
        // The guard is set before the calls, so even when both calls fail, later clicks in the
        // same display are not reported again.
        if (!isClicked) {
            isClicked = true;
            try {
                // Each class is tried in its own try block, so a failure of the first does not
                // stop the second.
                Class<?> cls = Class.forName("com.ec.union.rangersapplogcn.Entry");
                Ut.invokeStaticMethod(cls, "onFullVideoClick", new Class[0]);
            } catch (Exception e) {
                e.printStackTrace();
                Ut.logD("巨量 onFullVideoClick fail." + e.getMessage());
            }
            try {
                Class<?> cls = Class.forName("com.ec.union.toutiaorangersapplog.Entry");
                Ut.invokeStaticMethod(cls, "onFullVideoClick", new Class[0]);
            } catch (Exception e) {
                e.printStackTrace();
                Ut.logD("火山 onFullVideoClick fail." + e.getMessage());
            }
        }
    }

    /**
     * Show counterpart of onFullVideoClick: it reports the first show of a display to the same two
     * reflective hooks, and isShowed stops repeats until a close or render failure clears it.
     */
    public static void onFullVideoShow() {
        if (!isShowed) {
            isShowed = true;
            try {
                Class<?> cls = Class.forName("com.ec.union.rangersapplogcn.Entry");
                Ut.invokeStaticMethod(cls, "onFullVideoShow", new Class[0]);
            } catch (Exception e) {
                e.printStackTrace();
                Ut.logD("巨量 onFullVideoShow fail." + e.getMessage());
            }
            try {
                Class<?> cls = Class.forName("com.ec.union.toutiaorangersapplog.Entry");
                Ut.invokeStaticMethod(cls, "onFullVideoShow", new Class[0]);
            } catch (Exception e) {
                e.printStackTrace();
                Ut.logD("火山 onFullVideoShow fail." + e.getMessage());
            }
        }
    }
}
