package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's auth dialog error (the SDK is not served by any registry).
 */
public class k extends Exception {

	public k(String message) {
		super(message);
	}
}
