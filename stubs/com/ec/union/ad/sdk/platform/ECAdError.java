/*
 * Stand-in for the union ad SDK's error type, which the plug-ins hand to the host's listeners.
 */
package com.ec.union.ad.sdk.platform;

public class ECAdError {
	private final int code;
	private final String msg;

	public ECAdError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public ECAdError(String msg) {
		this(-1, msg);
	}

	@Override
	public String toString() {
		return "ECAdError{code=" + code + ", msg=" + msg + "}";
	}
}
