/*
 * Stand-in for the AppLog analytics SDK's logger interface: set on InitConfig, it gets the SDK's
 * own messages.
 */
package com.bytedance.applog;

public interface ILogger {
	void log(String s, Throwable throwable);
}
