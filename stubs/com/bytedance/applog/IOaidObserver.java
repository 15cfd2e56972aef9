/*
 * Stand-in for the AppLog analytics SDK's OAID observer: answered once the SDK has started.
 */
package com.bytedance.applog;

public interface IOaidObserver {
	void onOaidLoaded(Oaid oaid);

	class Oaid {
		public final String id;

		public Oaid(String id) {
			this.id = id;
		}
	}
}
