package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's error (the SDK is not served by any registry).
 */
public class l extends Exception {

	public l(String message) {
		super(message);
	}
}
