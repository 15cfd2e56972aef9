/*
 * Gives every test a fresh host: before each test, setUpHost clears the plug-ins' statics and
 * builds a new game activity. Recorder collects every host callback as a string, in order. create
 * performs the host's init and activity-create pair with that recorder. events, logged and find
 * read what the plug-ins left in the log and the view tree, which the tests compare against
 * expected lists and counts.
 */
package com.ec.union;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.AppLog;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.IECInitListener;
import com.ec.union.miad.FullVideo;
import com.ec.union.miad.Splash;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: a game activity, the host's listener, the AppLog events recorded and taps
 * on the stand-in ads.
 */
public abstract class TestSupport {
    /**
     * One Recorder serves as both init and ad listener, so init results and ad events share one
     * ordered list. Tests index into it, as with subList(3, 5).
     */
    protected final Recorder host = new Recorder();
    protected Activity game;

    @Before
    public void setUpHost() throws Exception {
        // Must run before the activity is built. Otherwise statics left by an earlier test, such
        // as isAdInited, would make adInit skip the SDK start.
        resetStatics();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host's join: hands the Entry its context, params and listener, then creates the game. */
    protected <T extends BaseEntry> T create(T entry, JSONObject params) {
        // init must come first because the mediation Entry's onActivityCreate reads mInitParams
        // and mInitListener.
        entry.init(game.getApplicationContext(), params, host);
        entry.onActivityCreate(game);
        return entry;
    }

    /** Records the host's callbacks, for init and for ads. */
    public static class Recorder implements IECInitListener, IECAdListener {
        public final List<String> calls = new ArrayList<>();

        public String last() {
            // Throws IndexOutOfBoundsException when nothing has been recorded yet.
            return calls.get(calls.size() - 1);
        }

        public void onSuccess() {
            calls.add("init success");
        }

        public void onFail(ECAdError error) {
            calls.add("init failed " + error);
        }

        public void onAdReady() {
            calls.add("ready");
        }

        public void onAdFailed(ECAdError error) {
            calls.add("failed " + error);
        }

        public void onAdShow() {
            calls.add("show");
        }

        public void onAdClick() {
            calls.add("click");
        }

        public void onAdDismissed() {
            calls.add("dismissed");
        }

        public void onAdReward() {
            calls.add("reward");
        }
    }

    /**
     * Robolectric keeps one class loader for all tests, so the plug-ins' static state is put back
     * as a new process has it; the handler and the timer that it posts stay.
     */
    public static void resetStatics() throws Exception {
        // Only the statics of these classes are reset; those of any other class keep their values
        // across tests.
        for (Class<?> cls : new Class<?>[] {com.ec.union.toutiaorangersapplog.Entry.class, AppLog.class,
                com.ec.union.miad.Entry.class, FullVideo.class, Splash.class}) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final constants and synthetic fields are skipped, so only mutable static state
                // is changed.
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                // Each field gets the value a new process would start with: false, 0 or null.
                // Lists are cleared in place instead of nulled, so Entry.adFeeds keeps the list
                // its initializer gave it.
                if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (field.getType().isPrimitive()) {
                    field.setInt(null, 0);
                } else if (value instanceof List) {
                    ((List<?>) value).clear();
                } else if (!(value instanceof Handler || value instanceof Runnable)) {
                    field.set(null, null);
                }
            }
        }
    }

    /** The names of the events that reached AppLog, in order, or of those that contain part. */
    public static List<String> events(String... part) {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            // Only messages beginning with "event " count, and the name is the second
            // space-separated word; for example, event boss {"id":3} gives boss. With no part,
            // contains("") lets every event through.
            if (item.msg.startsWith("event ") && item.msg.contains(part.length > 0 ? part[0] : "")) {
                names.add(item.msg.split(" ")[1]);
            }
        }
        return names;
    }

    /**
     * Counts each message under the tag that contains part anywhere. Tests use it to assert that
     * something happened exactly once, or never.
     */
    public static int logged(String tag, String part) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                count++;
            }
        }
        return count;
    }

    /** The stand-in ad on screen that shows the word, or null. */
    public static View find(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match in view-tree order, unlike HostExample's tap, which takes the
        // last.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the stand-in ad that shows the word, or with close its Close button. */
    public static void tap(Activity activity, String word, boolean close) {
        View ad = find(activity, word);
        (close ? ((ViewGroup) ad.getParent()).getChildAt(1) : ad).performClick();
        // Runs the click's queued callbacks before the test asserts.
        ShadowLooper.idleMainLooper();
    }
}
