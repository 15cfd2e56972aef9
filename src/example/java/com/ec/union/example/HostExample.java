/*
 * Drives both plug-ins through a whole host session under Robolectric and prints every callback,
 * so the run can be followed on standard output. run builds a splash activity and a game activity,
 * inits the AppLog and mediation entries with one params object, and plays the splash-then-game
 * lifecycle on each. It then puts a splash, banner, feed and full video on screen through show,
 * presses their views through tap, and calls FullVideo.showAd as the back-press path. Finally it
 * idles the main looper for six minutes so timed work fires. show and tap both drain the main
 * looper after acting, so each step sees the previous one finished.
 */
package com.ec.union.example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.IECInitListener;
import com.ec.union.miad.Banner;
import com.ec.union.miad.Feed;
import com.ec.union.miad.FullVideo;
import com.ec.union.miad.Splash;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the union SDK host's part for both plug-ins under Robolectric, the Android host.
 * Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured log lines to standard output, so the plug-ins' own logging
        // interleaves with the [host] lines in order.
        ShadowLog.stream = System.out;
        // setup() takes each activity through create, start and resume. The splash activity is
        // needed because the entries are handed it before the game activity.
        Activity splashActivity = Robolectric.buildActivity(ECSplashActivity.class).setup().get();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // The same params go to both entries, and each reads the keys it uses. For example, the
        // mediation Entry reads appId only in onActivityCreate.
        JSONObject params = new JSONObject().put("appId", "example-app").put("isDebug", true)
                .put("isTestPay", true).put("onlineDuration", 5);
        BaseEntry applog = start(new com.ec.union.toutiaorangersapplog.Entry(), game, params);
        BaseEntry miad = start(new com.ec.union.miad.Entry(), game, params);
        // Each entry sees the splash created, resumed and paused before the game resumes, as in a
        // launch through the splash screen. EntryTest asserts that AppLog starts only on the first
        // resume of a non-splash activity.
        for (BaseEntry entry : new BaseEntry[] {applog, miad}) {
            entry.onActivityCreate(splashActivity);
            entry.onResume(splashActivity);
            entry.onPause(splashActivity);
            entry.onResume(game);
        }

        // Splash needs no load step. Its show loads and displays in one go, and its Close button
        // is pressed before the banner is placed.
        show(new Splash(), game, "splash-pos", new JSONObject());
        tap(game, "Splash ad", "Close");
        show(new Banner(), game, "banner-pos", new JSONObject());
        tap(game, "Banner ad");
        show(new Feed(), game, "feed-pos", new JSONObject());
        // These params ask for a splash before the full video and a second slot, back-pos, for the
        // back press. The taps that follow close that splash, click the full video once, then
        // close it.
        show(new FullVideo(), game, "full-video-pos", new JSONObject().put("isShowSplashBeforeFullVideo", true)
                .put("isShowFullVideoBeforeBack", true).put("fullVideoAdIdBeforeBack", "back-pos"));
        tap(game, "Splash ad", "Close");
        tap(game, "FullScreenInterstitial ad");
        tap(game, "FullScreenInterstitial ad", "Close");
        System.out.println("[host] the player presses back: FullVideo.showAd()");
        // showAd takes no ad instance. The tap after it expects a full video on screen to close.
        FullVideo.showAd();
        tap(game, "FullScreenInterstitial ad", "Close");

        System.out.println("[host] letting the main looper run for 6 minutes");
        // Idling six minutes runs every message posted for that span, such as the AppLog plug-in's
        // timed events that EntryTest drives. onPause then reports the game page's pause.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        applog.onPause(game);
        System.out.println("[host] done");
    }

    /**
     * init may answer later rather than at once; the mediation Entry, for instance, calls the
     * listener only in onActivityCreate. The entry is therefore returned for the lifecycle calls
     * that follow.
     */
    private static BaseEntry start(final BaseEntry entry, Activity activity, JSONObject params) {
        entry.init(activity.getApplicationContext(), params, new IECInitListener() {
            public void onSuccess() {
                System.out.println("[host] " + entry.getClass().getName() + " init success");
            }

            public void onFail(ECAdError error) {
                System.out.println("[host] " + entry.getClass().getName() + " init failed " + error);
            }
        });
        return entry;
    }

    /** Loads the ad into a new container of the game's screen, then shows it when it is ready. */
    private static void show(final IECAd ad, final Activity activity, final String posID, final JSONObject showParam) {
        // The simple class name, for example "Banner", tags each printed callback so the ads can
        // be told apart in the output.
        final String name = ad.getClass().getSimpleName();
        // A new 600x200 container per ad keeps each ad's views apart. As a result, setVisibility
        // on one ad's parent leaves the others as they are.
        final FrameLayout parent = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(parent, 600, 200);
        // onAdReady answers by calling show with this same listener. A loaded ad therefore goes on
        // screen in the same looper pass, and its later show, click and dismiss events reach the
        // same prints.
        IECAdListener listener = new IECAdListener() {
            public void onAdReady() {
                System.out.println("[host] " + name + " onAdReady");
                ad.show(activity, parent, posID, showParam, this);
            }

            public void onAdFailed(ECAdError error) {
                System.out.println("[host] " + name + " onAdFailed " + error);
            }

            public void onAdShow() {
                System.out.println("[host] " + name + " onAdShow");
            }

            public void onAdClick() {
                System.out.println("[host] " + name + " onAdClick");
            }

            public void onAdDismissed() {
                System.out.println("[host] " + name + " onAdDismissed");
            }

            public void onAdReward() {
                System.out.println("[host] " + name + " onAdReward");
            }
        };
        // Only Splash displays through show without a prior load. For the other types, ViewAd.show
        // on an unloaded ad just reports onAdFailed, so they must go through load and wait for
        // onAdReady.
        if (ad instanceof Splash) {
            ad.show(activity, parent, posID, showParam, listener);
        } else {
            ad.load(activity, parent, posID, showParam, listener);
        }
        // Runs the work queued on the main looper, so init, load and show callbacks posted there
        // finish before show returns.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the stand-in ad that shows the word, or its button with the given text. */
    private static void tap(Activity activity, String word, String... button) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // The last match in view-tree order is taken, which for containers appended to content is
        // the newest. With no match, get throws IndexOutOfBoundsException.
        View target = found.get(found.size() - 1);
        // With a button text, the search narrows to the matched view's parent, so only the button
        // beside that ad is found, and its first match is pressed.
        if (button.length > 0) {
            found.clear();
            ((View) target.getParent()).findViewsWithText(found, button[0], View.FIND_VIEWS_WITH_TEXT);
            target = found.get(0);
        }
        System.out.println("[host] tap " + word + (button.length > 0 ? " " + button[0] : ""));
        target.performClick();
        // Lets the click's callbacks, such as a dismiss, run before the next step.
        ShadowLooper.idleMainLooper();
    }
}
