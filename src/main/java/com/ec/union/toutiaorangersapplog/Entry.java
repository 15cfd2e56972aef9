/*
 * Connects the ad-union platform lifecycle to the AppLog analytics library. onActivityCreate reads
 * appId, channel and flags into static fields and reports success to the init listener, but AppLog
 * itself is only set up when the first non-splash activity resumes, which calls sdkInit. sdkInit
 * starts a 3-second main-thread loop that reports online-duration milestones, and it schedules a
 * register event and a test purchase event that are each sent once per stored preference flag. The
 * static ad callbacks count clicks and shows per ad type and send an extra event when a count
 * reaches a fixed value. Each of these callbacks, and onEventPoint, does nothing until isInited is
 * set.
 */
package com.ec.union.toutiaorangersapplog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ecu.spg.tool.preference.PreferenceData;

import org.json.JSONObject;

public class Entry extends BaseEntry {

	private static String appId;
	private static String channel;
	private static boolean isDebug;
	private static Context mAppContext;
	private static boolean isInited;
	/**
	 * Starts as true and is replaced in onActivityCreate from the isTestPay init parameter, which
	 * also defaults to true.
	 */
	private static boolean mIsTestPay = true;

	/**
	 * Per-process counters that are never reset. Each callback increments only its own counter, so
	 * every threshold event fires at most once per process.
	 */
	public static int onRewardVideoClickNum, onRewardVideoShowNum;
	public static int onInterClickNum, onInterShowNum;
	public static int onFeedClickNum, onFeedShowNum;
	public static int onFullVideoClickNum, onFullVideoShowNum;

	private static int onlineDuration; // 在线时长
	/**
	 * One flag per online-duration milestone, so the timer loop sends each milestone event only
	 * once per process.
	 */
	private static boolean isReach3MinuteOnlineDuration, isReach6MinuteOnlineDuration,
			isReach10MinuteOnlineDuration, isReach15MinuteOnlineDuration, isReach20MinuteOnlineDuration,
			isReach25MinuteOnlineDuration, isReach30MinuteOnlineDuration, isReachCustomMinuteOnlineDuration;
	/**
	 * Zero means there is no start time; while it is zero the timer loop neither reports nor
	 * reschedules itself.
	 */
	private static long startTimeMs;

	/**
	 * Fills the identity fields inherited from BaseEntry with the adapter's name, version and
	 * required permissions.
	 */
	public Entry() {
		sdkNm = Config.PLATFORM_NAME;
		sdkVer = Config.PLATFORM_VER;
		sdkPermission = Config.PLATFORM_PERMISSION;
	}

	@Override
	public void onApplicationCreate() {

	}

	@Override
	public void onApplicationConfigurationChanged(Context context, Configuration newConfig) {

	}

	@Override
	public void onApplicationTerminate(Context context) {

	}

	@Override
	public void onApplicationLowMemory(Context context) {

	}

	/**
	 * The appId, channel and isDebug parameters shadow the static fields of the same names. The
	 * preference reads in the delayed tasks use mAppContext, not the context passed here.
	 */
	public static void sdkInit(Context context, String appId, String channel, final boolean isDebug){
		@SuppressWarnings("ConstantConditions") InitConfig initConfig = new InitConfig(appId, channel);
		initConfig.setUriConfig(0);
		// AppLog output is routed to Ut.logI only in debug mode; otherwise no logger is installed.
		if (isDebug) {
			initConfig.setLogger(new ILogger() {
				@Override
				public void log(String s, Throwable throwable) {
					Ut.logI(Config.PLATFORM_NAME + ": " + s);
					if (throwable != null) {
						throwable.printStackTrace();
						Ut.logI(Config.PLATFORM_NAME + " throwable msg：" + throwable.getMessage());
					}
				}
			});
		}
		initConfig.setEnablePlay(true);
		//开启ab拉取。
		initConfig.setAbEnable(true);
		//初始化之后自动启动。
		initConfig.setAutoStart(true);

		// The application context is passed so that AppLog does not hold on to an activity.
		AppLog.init(context.getApplicationContext(), initConfig);

		AppLog.setOaidObserver(new IOaidObserver() {
			@Override
			public void onOaidLoaded(@NonNull Oaid oaid) {
				Ut.logI(Config.PLATFORM_NAME + " onOaidLoaded=" + oaid.id);
			}
		});
		// Set only after AppLog.init; every reporting method and the onResume/onPause forwarding
		// check this flag.
		isInited = true;
		Ut.logI(Config.PLATFORM_NAME + " sdkInit...........");

		// Starts the online-duration loop. Its first run happens on the next main-looper pass, and
		// it then re-posts itself every 3 seconds.
		mHandler.post(mTimeCounterRunnable);

		// 加10秒延时，注册事件
		// The delays order the tasks after init: register at 10 s, ID logging at 12 s, test
		// purchase at 13 s.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The stored "true" flag makes later launches skip this, so the register event is
				// sent once for as long as the preference survives.
				if (!"true".equals(PreferenceData.getString(mAppContext, "ec_rangersapplog_register", ""))) {
					GameReportHelper.onEventRegister("wechat", true);
					Ut.logI("AppLog onEventRegister....");
					PreferenceData.setString(mAppContext, "ec_rangersapplog_register", "true");
				}
			}
		}, 10000);

		// 加12秒延时，获取Id
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// These IDs are only logged here, not stored.
				String ssid = AppLog.getSsid();
				String deviceId = AppLog.getDid();
				String installId = AppLog.getIid();
				String openUdid = AppLog.getOpenUdid();
				Ut.logI(Config.PLATFORM_NAME + " ssid=" + ssid);
				Ut.logI(Config.PLATFORM_NAME + " device ID=" + deviceId);
				Ut.logI(Config.PLATFORM_NAME + " install ID=" + installId);
				Ut.logI(Config.PLATFORM_NAME + " openUdid=" + openUdid);
			}
		}, 12000);

		// 加13秒延时，测试购买事件
		if (mIsTestPay) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!"true".equals(PreferenceData.getString(mAppContext, "ec_rangersapplog_test_pay", ""))) {
                        GameReportHelper.onEventPurchase("gift",
                                "flower_test",
                                "008",
                                1,
                                "wechat",
                                "¥",
                                true,
                                1);
                        Ut.logI("AppLog TestPay....");
                        PreferenceData.setString(mAppContext, "ec_rangersapplog_test_pay", "true");
                    }
                }
            }, 13000);
        }

	}

	/**
	 * 购买事件 充值上报事件
	 * @param context				上下文
	 * @param eventId				事件的key值
	 * @param productType			商品类型，属性key
	 * @param productName  			商品名称，属性key
	 * @param productId				商品ID，属性key
	 * @param productAmount			商品个数，属性key
	 * @param payChannel			支付方式，属性key
	 * @param currency				币种，属性key
	 * @param success				是否支付成功，属性key
	 * @param money					支付金额，属性key
	 */
	public static void onEventPurchase(Context context, String eventId,
									   String productType, String productName,
									   String productId,
									   int productAmount,
									   String payChannel, String currency,
									   boolean success,
									   int money) {
		// Calls made before init are dropped. The context is not used, and eventId only appears in
		// the log; the remaining arguments go to GameReportHelper.onEventPurchase in the same
		// order.
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		Ut.logI("onEventPurchase eventId=" + eventId + ", productType=" + productType + " " +
				",productName=" + productName + " " +
				",productId=" + productId + " " +
				",productAmount=" + productAmount + " " +
				",payChannel=" + payChannel + " " +
				",currency=" + currency + " " +
				",success=" + success + " " +
				",money=" + money);
		GameReportHelper.onEventPurchase(productType, productName, productId, productAmount, payChannel, currency,success, money);
	}
	
	/**
	 * 激励视频点击
	 */
	public static void onRewardVideoClick() {
		// Returning before the increment means clicks made before init are not counted toward the
		// thresholds.
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		onRewardVideoClickNum++;
		Ut.logD("AppLog.onEventV3 reward_video_click " + onRewardVideoClickNum);
		AppLog.onEventV3("reward_video_click");
		
		// The equality test fires once: the 2nd click sends both events, and the 3rd and later
		// clicks send only reward_video_click.
		if (onRewardVideoClickNum == 2) {
			Ut.logD("AppLog.onEventV3 reward_video_click_2_count 激励视频点击第2次时上报");
			AppLog.onEventV3("reward_video_click_2_count");
		}
	}
	
	/**
	 *  激励视频展示
	 */
	public static void onRewardVideoShow() {
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		// As with clicks, only shows after init are counted.
		onRewardVideoShowNum++;
		Ut.logD("AppLog.onEventV3 reward_video_show 激励视频展示 " + onRewardVideoShowNum);
		AppLog.onEventV3("reward_video_show");
		
		if (onRewardVideoShowNum == 2) {
			Ut.logD("AppLog.onEventV3 reward_video_show_2_count 激励视频展示第2次时上报");
			AppLog.onEventV3("reward_video_show_2_count");
		}
	}
	
	/**
	 * 全屏视频点击 
	 */
	public static void onFullVideoClick() {
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		onFullVideoClickNum++;
		Ut.logD("AppLog.onEventV3 full_video_click 全屏视频被点击 " + onFullVideoClickNum);
		AppLog.onEventV3("full_video_click");
		
		// The extra event is sent on exactly the 2nd full-screen click.
		if (onFullVideoClickNum == 2) {
			Ut.logD("AppLog.onEventV3 full_video_click_2_count 全屏视频点击第2次时上报");
			AppLog.onEventV3("full_video_click_2_count");
		}
	}
	
	/**
	 *  全屏视频展示
	 */
	public static void onFullVideoShow() {
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		onFullVideoShowNum++;
		Ut.logD("AppLog.onEventV3 full_video_show 全屏视频展示 " + onFullVideoShowNum);
		AppLog.onEventV3("full_video_show");
		
		// The extra event is sent on exactly the 2nd full-screen show.
		if (onFullVideoShowNum == 2) {
			Ut.logD("AppLog.onEventV3 full_video_show_2_count 全屏视频展示第2次时上报");
			AppLog.onEventV3("full_video_show_2_count");
		}
	}
	
	/**
	 *  插屏点击
	 */
	public static void onInterstitialClick() {
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		onInterClickNum++;
		Ut.logD("AppLog.onEventV3 interstitial_click " + onInterClickNum);
		AppLog.onEventV3("interstitial_click");
		
		// Independent ifs at the 3rd and 6th click, so each extra event goes out once; a 7th click
		// sends only interstitial_click.
		if (onInterClickNum == 3) {
			Ut.logD("AppLog.onEventV3 interstitial_click_3_count 插屏点击第3次时上报");
			AppLog.onEventV3("interstitial_click_3_count");
		}
		
		if (onInterClickNum == 6) {
			Ut.logD("AppLog.onEventV3 interstitial_click_6_count 插屏点击第6次时上报");
			AppLog.onEventV3("interstitial_click_6_count");
		}
	}
	
	
	/**
	 *  插屏展示
	 */
	public static void onInterstitialShow() {
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		onInterShowNum++;
		Ut.logD("AppLog.onEventV3 interstitial_show " + onInterShowNum);
		AppLog.onEventV3("interstitial_show");
		
		// Extra events fire at exactly 8, 10, 15, 20 and 25 shows. From the 26th show on, only the
		// base event is sent.
		if (onInterShowNum == 8) {
			Ut.logD("AppLog.onEventV3 interstitial_show_8_count 插屏展示第8次时上报");
			AppLog.onEventV3("interstitial_show_8_count");
		}
		
		if (onInterShowNum == 10) {
			Ut.logD("AppLog.onEventV3 interstitial_show_10_count 插屏展示第10次时上报");
			AppLog.onEventV3("interstitial_show_10_count");
		}
		
		if (onInterShowNum == 15) {
			Ut.logD("AppLog.onEventV3 interstitial_show_15_count 插屏展示第15次时上报");
			AppLog.onEventV3("interstitial_show_15_count");
		}
		
		if (onInterShowNum == 20) {
			Ut.logD("AppLog.onEventV3 interstitial_show_20_count 插屏展示第20次时上报");
			AppLog.onEventV3("interstitial_show_20_count");
		}
		
		if (onInterShowNum == 25) {
			Ut.logD("AppLog.onEventV3 interstitial_show_25_count 插屏展示第25次时上报");
			AppLog.onEventV3("interstitial_show_25_count");
		}
	}
	
	
	/**
	 * 信息流点击
	 */
	public static void onFeedClick() {
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		onFeedClickNum++;
		Ut.logD("AppLog.onEventV3 feed_click " + onFeedClickNum);
		AppLog.onEventV3("feed_click");
		
		// Same pattern as interstitial clicks, with extra events at the 3rd and 6th feed click.
		if (onFeedClickNum == 3) {
			Ut.logD("AppLog.onEventV3 feed_click_3_count 信息流点击第3次时上报");
			AppLog.onEventV3("feed_click_3_count");
		}
		
		if (onFeedClickNum == 6) {
			Ut.logD("AppLog.onEventV3 feed_click_6_count 信息流点击第6次时上报");
			AppLog.onEventV3("feed_click_6_count");
		}
	}
	
	
	/**
	 *  信息流展示 
	 */
	public static void onFeedShow() {
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		onFeedShowNum++;
		Ut.logD("AppLog.onEventV3 feed_show " + onFeedShowNum);
		AppLog.onEventV3("feed_show");
		
		// Same thresholds as interstitial shows: 8, 10, 15, 20 and 25.
		if (onFeedShowNum == 8) {
			Ut.logD("AppLog.onEventV3 feed_show_8_count 信息流展示第8次时上报");
			AppLog.onEventV3("feed_show_8_count");
		}
		
		if (onFeedShowNum == 10) {
			Ut.logD("AppLog.onEventV3 feed_show_10_count 信息流展示第10次时上报");
			AppLog.onEventV3("feed_show_10_count");
		}
		
		if (onFeedShowNum == 15) {
			Ut.logD("AppLog.onEventV3 feed_show_15_count 信息流展示第15次时上报");
			AppLog.onEventV3("feed_show_15_count");
		}
		
		if (onFeedShowNum == 20) {
			Ut.logD("AppLog.onEventV3 feed_show_20_count 信息流展示第20次时上报");
			AppLog.onEventV3("feed_show_20_count");
		}
		
		if (onFeedShowNum == 25) {
			Ut.logD("AppLog.onEventV3 feed_show_25_count 信息流展示第25次时上报");
			AppLog.onEventV3("feed_show_25_count");
		}
	}
	
	/**
	 * 火山事件打点
	 * @param eventName				火山事件名称 
	 */
	public static void onEventPoint(String eventName) { 
		// Delegates with a null context and null event data, so only the event name is sent.
		onEventPoint(null, eventName, null);
	}
	
	/**
	 * 火山事件打点
	 * @param context				上下文
	 * @param eventId				事件的key值
	 * @param jsonObject            事件的详细数据
	 */
	public static void onEventPoint(Context context, String eventId, JSONObject jsonObject) {
		if (!isInited) {
			Ut.logI("还没初始化。");
			return;
		}
		Ut.logI("onEventPoint eventId=" + eventId + " ,jsonObject=" + jsonObject);
		// A null or empty eventId is still logged but nothing is sent to AppLog.
		if (!TextUtils.isEmpty(eventId)) {
			AppLog.onEventV3(eventId, jsonObject);
		}
	}

	@Override
	public void onActivityCreate(Activity activity) {
		// mContext, mInitParams and mInitListener are inherited from BaseEntry. The AppLog class
		// must be loadable before any parameters are read.
		Class<?> cls = Ut.getCls(mContext.getClassLoader(), Config.CLS_NM);
		if (cls == null) {
			if (mInitListener != null) {
				mInitListener.onFail(new ECAdError(112,Config.AD_MAIN_CLS_NOT_EXIST));
			}
			return;
		}
		// optString gives an empty string when the key is missing, and that case is caught by the
		// empty check below.
		appId = mInitParams.optString(Config.APP_ID);
		Ut.logI("appId: " + appId);

		if (Ut.isStringEmpty(appId)) {
			if (mInitListener != null) {
				mInitListener.onFail(new ECAdError(111,"appId is null!!"));
			}
			return;
		}

		// The channel comes from the UMENG_CHANNEL manifest meta-data and falls back to "default",
		// so it is never empty for the check in onResume.
		channel = Ut.getMetaDataFromApplication(mContext, "UMENG_CHANNEL", "default");
		Ut.logI("channel: " + channel);

		mAppContext = mContext;
		mIsTestPay = mInitParams.optBoolean(Config.IS_TEST_PAY, true);
		isDebug = mInitParams.optBoolean(Config.IS_DEBUG, false);
		// optInt gives 0 when the key is absent, and 0 disables the custom online-duration
		// milestone.
		onlineDuration = mInitParams.optInt(Config.ONLINE_DURATION);
		// Online time is measured from here, not from sdkInit, so the time spent on a splash
		// screen counts.
		startTimeMs = System.currentTimeMillis();
		Ut.logI("isDebug: " + isDebug);
		Ut.logI("onlineDuration: " + onlineDuration);
		Ut.logI("startTimeMs: " + startTimeMs);
		// Success is reported before AppLog is initialized; that happens later, in onResume.
		if (mInitListener != null) {
			mInitListener.onSuccess();
		}
	}

	@Override
	public void onDestroy(Activity activity) {

		
	}

	@Override
	public void onStart(Activity activity) {
		
		
	}

	@Override
	public void onRestart(Activity activity) {
		
		
	}

	@Override
	public void onResume(Activity activity) {
		// A splash activity never triggers init, so AppLog starts on the first later activity.
		// isInited then stops sdkInit from running a second time.
		if (!(activity instanceof ECSplashActivity)) {
			if (!isInited) {
				// The appId and channel are non-empty only after onActivityCreate has passed its
				// checks, so this ties init to a successful onActivityCreate.
				if (mContext != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channel)) {
					sdkInit(mContext, appId, channel, isDebug);
				}
			}
		}
		// This also runs for the activity that just triggered init, so its resume is reported to
		// AppLog.
		if (isInited) {
			AppLog.onResume(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		// Pause is forwarded only after init, which keeps AppLog's resume and pause calls paired.
		if (isInited) {
			AppLog.onPause(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
		
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
		
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
		
		
	}

	/**
	 * Bound to the main looper, so the timer and the delayed tasks run on the UI thread one after
	 * another with the activity callbacks, which is why the static fields are not synchronized.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	private static Runnable mTimeCounterRunnable = new Runnable() {
		@Override
		public void run() {

			if (startTimeMs > 0) {
				long currentTimeMillis = System.currentTimeMillis();

				// 每次最多上报一个达到的在线时长事件
				if (!isReach3MinuteOnlineDuration && currentTimeMillis - startTimeMs > 3 * 60 * 1000) {
					Ut.logI("自定义事件在线时长达到3分钟");
					isReach3MinuteOnlineDuration = true;
					AppLog.onEventV3("onlineDuration3Minute");
				} else if (!isReach6MinuteOnlineDuration && currentTimeMillis - startTimeMs > 6 * 60 * 1000) {
					Ut.logI("自定义事件在线时长达到6分钟");
					isReach6MinuteOnlineDuration = true;
					AppLog.onEventV3("onlineDuration6Minute");
				} else if (!isReach10MinuteOnlineDuration && currentTimeMillis - startTimeMs > 10 * 60 * 1000) {
					Ut.logI("自定义事件在线时长达到10分钟");
					isReach10MinuteOnlineDuration = true;
					AppLog.onEventV3("onlineDuration10Minute");
				} else if (!isReach15MinuteOnlineDuration && currentTimeMillis - startTimeMs > 15 * 60 * 1000) {
					Ut.logI("自定义事件在线时长达到15分钟");
					isReach15MinuteOnlineDuration = true;
					AppLog.onEventV3("onlineDuration15Minute");
				} else if (!isReach20MinuteOnlineDuration && currentTimeMillis - startTimeMs > 20 * 60 * 1000) {
					Ut.logI("自定义事件在线时长达到20分钟");
					isReach20MinuteOnlineDuration = true;
					AppLog.onEventV3("onlineDuration20Minute");
				} else if (!isReach25MinuteOnlineDuration && currentTimeMillis - startTimeMs > 25 * 60 * 1000) {
					Ut.logI("自定义事件在线时长达到25分钟");
					isReach25MinuteOnlineDuration = true;
					AppLog.onEventV3("onlineDuration25Minute");
				} else if (!isReach30MinuteOnlineDuration && currentTimeMillis - startTimeMs > 30 * 60 * 1000) {
					Ut.logI("自定义事件在线时长达到30分钟");
					isReach30MinuteOnlineDuration = true;
					AppLog.onEventV3("onlineDuration30Minute");
				} else if (!isReachCustomMinuteOnlineDuration && onlineDuration > 0
						&& currentTimeMillis - startTimeMs > onlineDuration * 60 * 1000L) {
					Ut.logI("自定义事件在线时长达到onlineDuration=" + onlineDuration + "分钟");
					isReachCustomMinuteOnlineDuration = true;
					AppLog.onEventV3("customOnlineDuration" + onlineDuration + "Minute");
				}

				// 循环调用自身
				mHandler.postDelayed(this, 3000);
			}
		}
	};
}
