package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's UI error (the SDK is not served by any registry): code and message.
 */
public class e {

	public final int a;
	public final String b;

	public e(int code, String message) {
		this.a = code;
		this.b = message;
	}
}
