/*
 * Stand-in for the union ad SDK's init listener, through which a plug-in's Entry answers the host.
 */
package com.ec.union.ad.sdk.platform;

public interface IECInitListener {
	void onSuccess();

	void onFail(ECAdError error);
}
