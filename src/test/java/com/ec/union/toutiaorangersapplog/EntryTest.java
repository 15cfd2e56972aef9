/*
 * Tests the AppLog plug-in through its Entry's lifecycle and static event methods, reading what
 * reached AppLog from the AppLog log tag. started creates the entry with the shared recorder and
 * resumes the game so the SDK starts. idle advances the main looper's clock by an exact span, so
 * timed events fire at known points. The tests cover start checks, page reports, the one-time
 * register and test purchase, online-time milestones, purchase and custom events, ad counter
 * milestones, and calls made before the start.
 */
package com.ec.union.toutiaorangersapplog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.ec.union.TestSupport;
import com.ec.union.ad.sdk.api.ECSplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EntryTest extends TestSupport {

	private Entry create(JSONObject params) {
		return create(new Entry(), params);
	}

	/**
	 * Resuming a non-splash activity is what starts AppLog; idling then runs what the start
	 * posted.
	 */
	private Entry started(JSONObject params) {
		Entry entry = create(params);
		entry.onResume(game);
		ShadowLooper.idleMainLooper();
		return entry;
	}

	/**
	 * isTestPay is false here, so no test purchase follows the register.
	 */
	private static JSONObject params(int onlineDuration) throws Exception {
		return new JSONObject().put("appId", "a1").put("isTestPay", false).put("onlineDuration", onlineDuration);
	}

	/**
	 * Moves the clock by the span and runs every message due by then. For example, a 10-second
	 * delay fires at 9999 + 1 ms and not before.
	 */
	private static void idle(Duration duration) {
		ShadowLooper.idleMainLooper(duration.toMillis(), TimeUnit.MILLISECONDS);
	}

	@Test
	public void initNeedsAppIdAndAppLogAndReadsChannel() throws Exception {
		// Params without appId give error 111.
		create(new JSONObject());
		assertTrue(host.last(), host.last().contains("code=111"));

		Entry withoutAppLog = new Entry();
		// A ClassLoader with a null parent cannot load the app's classes. The test expects error
		// 112 from an entry whose context hands it such a loader.
		withoutAppLog.init(new ContextWrapper(game) {
			@Override
			public ClassLoader getClassLoader() {
				return new ClassLoader(null) {
				};
			}
		}, params(0), host);
		withoutAppLog.onActivityCreate(game);
		assertTrue(host.last(), host.last().contains("code=112"));

		// The channel is read from the application's meta-data and appears in AppLog's init line.
		Bundle metaData = new Bundle();
		metaData.putString("UMENG_CHANNEL", "huawei");
		game.getApplicationInfo().metaData = metaData;
		started(params(0));
		assertEquals("init success", host.last());
		assertEquals(1, logged("AppLog", "init appId=a1, channel=huawei"));
	}

	@Test
	public void sdkStartsOnFirstGameResumeThenReportsPages() throws Exception {
		Activity splash = Robolectric.buildActivity(ECSplashActivity.class).setup().get();
		Entry entry = create(new JSONObject().put("appId", "a1").put("isDebug", true));
		// Resuming and pausing the splash activity does not start AppLog.
		entry.onResume(splash);
		entry.onPause(splash);
		assertEquals(0, logged("AppLog", "init"));

		entry.onResume(game);
		entry.onPause(game);
		entry.onResume(game);
		assertEquals(1, logged("AppLog", "init appId=a1, channel=default"));
		// Two game resumes give two page resume lines and the one pause gives one pause line;
		// splash pages never appear.
		assertEquals(2, logged("AppLog", "page resume android.app.Activity"));
		assertEquals(1, logged("AppLog", "page pause android.app.Activity"));
		assertEquals(0, logged("AppLog", "ECSplashActivity"));
		assertEquals(1, logged("ECUnion", "toutiaorangersapplog onOaidLoaded="));
		// isDebug hands AppLog a logger, which gets the SDK's own messages
		assertEquals(1, logged("ECUnion", "toutiaorangersapplog: init appId=a1"));
	}

	@Test
	public void registerAndTestPurchaseOncePerInstall() throws Exception {
		started(params(0));
		// register fires exactly 10 seconds after the start: nothing has arrived at 9999 ms, and
		// register arrives at 10000 ms.
		idle(Duration.ofMillis(9999));
		assertEquals(Collections.emptyList(), events());
		idle(Duration.ofMillis(1));
		assertEquals(asList("register"), events());
		idle(Duration.ofSeconds(2));
		assertEquals(1, logged("ECUnion", "device ID="));
		idle(Duration.ofSeconds(5));
		assertEquals("isTestPay false: no test purchase", asList("register"), events());

		// A restart: PreferenceData keeps what was sent
		resetStatics();
		// With isTestPay absent, the test purchase follows within 14 seconds. The next restart
		// sends neither event again, so the list stays register, purchase.
		started(new JSONObject().put("appId", "a1"));
		idle(Duration.ofSeconds(14));
		assertEquals(asList("register", "purchase"), events());
		assertEquals(1, logged("AppLog", "event purchase {\"productType\":\"gift\",\"productName\":\"flower_test\""));

		resetStatics();
		started(new JSONObject().put("appId", "a1"));
		idle(Duration.ofSeconds(14));
		assertEquals(asList("register", "purchase"), events());
	}

	@Test
	public void onlineMilestonesOneATickInOrder() throws Exception {
		// onlineDuration 4 asks for the extra customOnlineDuration4Minute event.
		Entry entry = create(params(4));
		// Online time counts from onActivityCreate; the timer starts with the SDK
		idle(Duration.ofMinutes(11));
		// The timer starts on this first resume, 11 minutes after onActivityCreate. The first tick
		// delivers only the 3-minute milestone, and each 3-second idle delivers the next: 6, 10,
		// then custom 4.
		entry.onResume(game);
		ShadowLooper.idleMainLooper();
		assertEquals(asList("onlineDuration3Minute"), events("Minute"));
		idle(Duration.ofSeconds(3));
		idle(Duration.ofSeconds(3));
		idle(Duration.ofSeconds(3));
		assertEquals(asList("onlineDuration3Minute", "onlineDuration6Minute", "onlineDuration10Minute",
				"customOnlineDuration4Minute"), events("Minute"));
		// Thirty more minutes add the 15-, 20-, 25- and 30-minute milestones, and the expected
		// list ends at 30.
		idle(Duration.ofMinutes(30));
		assertEquals(asList("onlineDuration3Minute", "onlineDuration6Minute", "onlineDuration10Minute",
				"customOnlineDuration4Minute", "onlineDuration15Minute", "onlineDuration20Minute",
				"onlineDuration25Minute", "onlineDuration30Minute"), events("Minute"));
	}

	@Test
	public void noCustomOnlineEventForZero() throws Exception {
		// With onlineDuration 0, forty minutes give seven milestones, 3 through 30, and no custom
		// event.
		started(params(0));
		idle(Duration.ofMinutes(40));
		assertEquals(7, events("Minute").size());
		assertEquals(0, events("custom").size());
	}

	@Test
	public void purchaseAndCustomEventsReachAppLog() throws Exception {
		started(params(0));
		// The arguments appear in the JSON in the order shown below, from productType to money;
		// the first one is not among the fields.
		Entry.onEventPurchase(game, "pay", "coin", "100 coins", "p100", 2, "alipay", "CNY", true, 6);
		Entry.onEventPoint("level_up");
		Entry.onEventPoint(game, "boss", new JSONObject().put("id", 3));
		// An event with an empty name is dropped, so only three events reach AppLog.
		Entry.onEventPoint(game, "", new JSONObject());
		assertEquals(asList("purchase", "level_up", "boss"), events());
		assertEquals(1, logged("AppLog", "event purchase {\"productType\":\"coin\",\"productName\":\"100 coins\","
				+ "\"productId\":\"p100\",\"productAmount\":2,\"payChannel\":\"alipay\",\"currency\":\"CNY\","
				+ "\"success\":true,\"money\":6}"));
		assertEquals(1, logged("AppLog", "event boss {\"id\":3}"));
	}

	@Test
	public void adCounterMilestonesFireOnce() throws Exception {
		started(params(0));
		// Thirty rounds of eight calls. Reward video and full video hit a milestone at 2.
		// Interstitial and feed clicks hit 3 and 6, and their shows hit 8, 10, 15, 20 and 25. That
		// gives 240 events plus 18 milestones, or 258.
		for (int i = 0; i < 30; i++) {
			Entry.onRewardVideoClick();
			Entry.onRewardVideoShow();
			Entry.onFullVideoClick();
			Entry.onFullVideoShow();
			Entry.onInterstitialClick();
			Entry.onInterstitialShow();
			Entry.onFeedClick();
			Entry.onFeedShow();
		}
		assertEquals(asList("reward_video_click_2_count", "reward_video_show_2_count", "full_video_click_2_count",
				"full_video_show_2_count", "interstitial_click_3_count", "feed_click_3_count",
				"interstitial_click_6_count", "feed_click_6_count", "interstitial_show_8_count", "feed_show_8_count",
				"interstitial_show_10_count", "feed_show_10_count", "interstitial_show_15_count", "feed_show_15_count",
				"interstitial_show_20_count", "feed_show_20_count", "interstitial_show_25_count",
				"feed_show_25_count"), events("_count"));
		assertEquals(30 * 8 + 18, events().size());
	}

	@Test
	public void callsBeforeTheStartAreDropped() throws Exception {
		// create without a resume leaves the SDK unstarted. Both counters stay at 0, and each of
		// the four calls logs the asserted ECUnion line.
		Entry entry = create(params(0));
		Entry.onRewardVideoClick();
		Entry.onInterstitialShow();
		Entry.onEventPoint("early");
		Entry.onEventPurchase(game, "pay", "coin", "c", "p", 1, "alipay", "CNY", true, 1);
		assertEquals(0, Entry.onRewardVideoClickNum + Entry.onInterShowNum);
		assertEquals(4, logged("ECUnion", "还没初始化。"));

		// After the start only the late event appears; the earlier calls were not queued.
		entry.onResume(game);
		Entry.onEventPoint("late");
		assertEquals(asList("late"), events());
	}
}
