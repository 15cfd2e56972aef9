/*
 * Exercises the mediation plug-in end to end as Robolectric runs it. The areas covered are the
 * one-time SDK start, interstitial versus full-screen loading, and the full video hiding the
 * banner and feeds. Also covered are the splash shown before a full video, FullVideo.showAd's
 * choice of slot, and the show, click and close paths of the view ads. Each test starts from
 * TestSupport's reset statics and creates the Entry through createEntry. It loads through load,
 * which idles the looper so onAdReady has already arrived, then checks host.calls, log counts and
 * the view tree.
 */
package com.ec.union.miad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FullVideoTest extends TestSupport {
    /**
     * The text shown by the full video's view; find and tap locate it by this word.
     */
    private static final String FULL = "FullScreenInterstitial ad";

    private void createEntry(String appId) throws Exception {
        // An empty appId makes onActivityCreate answer with error 111 instead of init success.
        create(new Entry(), param("appId", appId));
    }

    /**
     * Each call appends a new container to the game's content, so one ad's visibility can be
     * checked apart from another's.
     */
    private ViewGroup parent() {
        FrameLayout parent = new FrameLayout(game);
        ((ViewGroup) game.findViewById(android.R.id.content)).addView(parent);
        return parent;
    }

    private FullVideo load(String posID, JSONObject showParam) {
        FullVideo fullVideo = new FullVideo();
        // FullVideo is given no parent here; tests locate its view by text through find.
        fullVideo.load(game, null, posID, showParam, host);
        ShadowLooper.idleMainLooper();
        return fullVideo;
    }

    private static JSONObject param(String key, Object value) throws Exception {
        return new JSONObject().put(key, value);
    }

    @Test
    public void adInitStartsTheSdkOnceOrHandsTheFailureToTheAd() throws Exception {
        // With an empty appId, onActivityCreate reports 111 and the load fails with the SDK
        // start's error. Because isAdInited stayed false, the loads after the second createEntry
        // still start the SDK.
        createEntry("");
        assertTrue(host.last(), host.last().contains("code=111"));
        load("pos", new JSONObject());
        assertTrue(host.last(), host.last().startsWith("failed") && host.last().contains("app id is empty"));

        createEntry("app");
        load("pos", new JSONObject());
        load("pos", new JSONObject());
        // calls is: 0 init failed, 1 failed, 2 init success, 3 and 4 the two readys. The single
        // log line shows that adInit's flag skipped the second SDK start.
        assertEquals(asList("ready", "ready"), host.calls.subList(3, 5));
        assertEquals(1, logged("MMAdSdk", "with app id app"));
    }

    @Test
    public void loadsInterstitialOrFullScreenSizedByOrientation() throws Exception {
        createEntry("app");
        load("pos", param("isUseInterstitial", true)).show(game, null, "pos", param("isUseInterstitial", true), host);
        ViewGroup.LayoutParams size = ((View) find(game, "Interstitial ad").getParent()).getLayoutParams();
        // In portrait the interstitial's container is 300 wide by 450 high. After +land and a
        // newly built activity, the same load gives 450 by 300.
        assertEquals(asList(300, 450), asList(size.width, size.height));

        RuntimeEnvironment.setQualifiers("+land");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        load("pos", param("isUseInterstitial", true)).show(game, null, "pos", param("isUseInterstitial", true), host);
        size = ((View) find(game, "Interstitial ad").getParent()).getLayoutParams();
        assertEquals(asList(450, 300), asList(size.width, size.height));

        // fullVideoAdIdBeforeBack also loads the back slot; its success is logged once with the
        // asserted line.
        load("pos", param("fullVideoAdIdBeforeBack", "back"));
        assertEquals("ready", host.last());
        assertEquals(1, logged("ECUnion", "退出框专用全屏视频广告位加载成功"));
        // An empty posID fails for both the full-screen and the interstitial kind.
        load("", new JSONObject());
        assertTrue(host.last(), host.last().contains("ad id is empty"));
        load("", param("isUseInterstitial", true));
        assertTrue(host.last(), host.last().contains("ad id is empty"));
    }

    @Test
    public void showReportsOnceADisplayAndHidesBannerAndFeeds() throws Exception {
        createEntry("app");
        create(new com.ec.union.toutiaorangersapplog.Entry(), param("appId", "a1")).onResume(game);
        ViewGroup bannerParent = parent();
        ViewGroup feedParent = parent();
        Banner banner = new Banner();
        banner.load(game, bannerParent, "banner", null, host);
        Feed feed = new Feed();
        feed.load(game, feedParent, "feed", null, host);
        ShadowLooper.idleMainLooper();
        banner.show(game, bannerParent, "banner", null, host);
        feed.show(game, feedParent, "feed", null, host);
        FullVideo fullVideo = load("pos", new JSONObject());
        // Cleared so the list holds only the full video's own callbacks.
        host.calls.clear();

        // Showing the full video sets both parents to GONE. After the close the feed is visible
        // again, but the banner stays hidden.
        fullVideo.show(game, null, "pos", new JSONObject(), host);
        assertEquals(View.GONE, bannerParent.getVisibility());
        assertEquals(View.GONE, feedParent.getVisibility());
        // Two clicks then Close. The host hears every click, giving show, click, click, dismissed,
        // but AppLog gets full_video_click once, giving full_video_show, full_video_click.
        tap(game, FULL, false);
        tap(game, FULL, false);
        tap(game, FULL, true);
        assertEquals(asList("show", "click", "click", "dismissed"), host.calls);
        assertEquals(asList("full_video_show", "full_video_click"), events("full_video"));
        assertEquals(View.VISIBLE, feedParent.getVisibility());
        assertEquals(View.GONE, bannerParent.getVisibility());

        // A full video already shown is not shown again: the second show fails and nothing
        // appears.
        fullVideo.show(game, null, "pos", new JSONObject(), host);
        assertTrue(host.last(), host.last().startsWith("failed"));
        assertNull(find(game, FULL));
    }

    @Test
    public void splashBeforeTheFullVideoThenTheFullVideo() throws Exception {
        createEntry("app");
        ViewGroup parent = parent();
        // This first splash sets Splash.mPosId and mShowParam for the later full video to reuse.
        // Its own Recorder keeps its calls out of host.
        new Splash().show(game, parent, "splash", new JSONObject(), new Recorder());
        ShadowLooper.idleMainLooper();
        tap(game, "Splash ad", true);
        JSONObject showParam = param("isShowSplashBeforeFullVideo", true).put("isShowFullVideoBeforeBack", true);
        FullVideo fullVideo = load("pos", showParam);
        host.calls.clear();

        // With isShowSplashBeforeFullVideo, the splash comes first and the full video stays off
        // screen until the splash closes. host hears only the full video's show.
        fullVideo.show(game, parent, "pos", showParam, host);
        ShadowLooper.idleMainLooper();
        assertNull(find(game, FULL));
        tap(game, "Splash ad", true);
        assertEquals(asList("show"), host.calls);
        tap(game, FULL, true);

        // showAd gives the splash no parent: it fails, and the full video follows
        load("pos", showParam);
        host.calls.clear();
        FullVideo.showAd();
        ShadowLooper.idleMainLooper();
        assertNull(find(game, "Splash ad"));
        assertEquals(asList("show"), host.calls);
    }

    @Test
    public void showAdShowsTheSecondSlotOrThePrimary() throws Exception {
        createEntry("app");
        // With a back slot id but without isShowFullVideoBeforeBack, showAd shows nothing.
        load("pos", param("fullVideoAdIdBeforeBack", "back"));
        host.calls.clear();
        FullVideo.showAd();
        assertEquals(Collections.emptyList(), host.calls);

        // With both keys, the first showAd uses the back slot and leaves the primary ready. The
        // back slot is not loaded again, so the next showAd finds nothing to show.
        FullVideo fullVideo = load("pos", param("isShowFullVideoBeforeBack", true).put("fullVideoAdIdBeforeBack", "back"));
        host.calls.clear();
        FullVideo.showAd();
        tap(game, FULL, true);
        assertEquals(asList("show", "dismissed"), host.calls);
        assertTrue("the primary is still ready", fullVideo.isReady());
        FullVideo.showAd();
        assertNull("the second slot was shown and is not loaded again", find(game, FULL));

        // Without a back slot id, showAd falls back to the primary, which is no longer ready once
        // closed.
        fullVideo = load("pos", param("isShowFullVideoBeforeBack", true));
        FullVideo.showAd();
        tap(game, FULL, true);
        assertFalse(fullVideo.isReady());
    }

    @Test
    public void splashBannerAndFeedShowThroughTheSdkAndHide() throws Exception {
        createEntry("app");
        ViewGroup parent = parent();
        // host's first entry is createEntry's init success, since the same recorder serves init
        // and ads.
        new Splash().show(game, parent, "splash", param("k", 1), host);
        ShadowLooper.idleMainLooper();
        tap(game, "Splash ad", false);
        tap(game, "Splash ad", true);
        assertEquals(asList("init success", "show", "click", "dismissed"), host.calls);
        assertEquals("splash", Splash.mPosId);
        // An empty posID fails the splash load, though show has already stored it in mPosId.
        new Splash().show(game, parent, "", new JSONObject(), host);
        ShadowLooper.idleMainLooper();
        assertTrue(host.last(), host.last().startsWith("failed"));

        Banner banner = new Banner();
        // show before any load fails at once because mAd is null, so no looper idle is needed.
        banner.show(game, parent, "banner", null, host);
        assertTrue(host.last(), host.last().startsWith("failed"));
        banner.load(game, parent, "banner", null, host);
        ShadowLooper.idleMainLooper();
        banner.show(game, parent, "banner", null, host);
        assertSame(banner, Entry.adBanner);
        // setVisibility acts on the parent given to the last show.
        banner.setVisibility(false);
        assertFalse(banner.mVisibility);
        assertEquals(View.GONE, parent.getVisibility());
        banner.setVisibility(true);
        assertEquals(View.VISIBLE, parent.getVisibility());

        Feed feed = new Feed();
        feed.load(game, parent(), "feed", null, host);
        ShadowLooper.idleMainLooper();
        // The feed is shown in a different new container than the one passed to load; the parent
        // given to show is the one used.
        feed.show(game, parent(), "feed", null, host);
        assertEquals(asList(feed), Entry.adFeeds);
        // Closing removes the feed from adFeeds through Feed.onAdClosed.
        tap(game, "Feed ad", true);
        assertEquals(Collections.emptyList(), Entry.adFeeds);
    }
}
