/*
 * Stand-in for the union ad SDK's ad listener: the host's callbacks for one ad.
 */
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
	void onAdReady();

	void onAdFailed(ECAdError error);

	void onAdShow();

	void onAdClick();

	void onAdDismissed();

	void onAdReward();
}
