/*
 * Holds the constants the adapter reads: the platform name and version it reports, the AppLog
 * class it probes for, the init-parameter keys it looks up, and the permission it declares.
 */
package com.ec.union.toutiaorangersapplog;

public class Config {
	
	// 平台名称
	public static final String PLATFORM_NAME = "toutiaorangersapplog";
	public static final String PLATFORM_VER = "6.7.0.two";

	public static final String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类...";
	
	/**
	 * Entry.onActivityCreate loads this class by name and reports an init failure if it cannot be
	 * found.
	 */
	public static final String CLS_NM = "com.bytedance.applog.AppLog";
	
	public static final String APP_ID = "appId";
	public static final String IS_TEST_PAY = "isTestPay";
	public static final String IS_DEBUG = "isDebug";

	public static final String ONLINE_DURATION = "onlineDuration"; // 在线时长，单位分钟，例如配置5是5分钟，到时上报自定义事件

    public static final String[] PLATFORM_PERMISSION = {
            "android.permission.READ_PHONE_STATE"
    };

}
