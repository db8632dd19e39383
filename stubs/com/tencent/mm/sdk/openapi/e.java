package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's API factory (the SDK is not served by any registry).
 */
public class e {

	public static b a(Context context, String appId) {
		return new b();
	}
}
