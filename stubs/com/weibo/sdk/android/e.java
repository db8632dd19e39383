package com.weibo.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's app entry and web authorization (the SDK is not served by any
 * registry; a sign-in service is not rebuilt). Authorizing makes the redirect the web page would
 * give, with a token made up on this device, an expiry and a uid that stays the same on this
 * device, and hands its values to the listener.
 */
public class e {

	/** App key and redirect URL. */
	public static String b;
	public static String c;

	private static e instance;

	public static synchronized e a(String appKey, String redirectUrl) {
		b = appKey;
		c = redirectUrl;
		if (instance == null) {
			instance = new e();
		}
		return instance;
	}

	public void a(Context context, g listener) {
		SharedPreferences prefs = context.getSharedPreferences("weibo_stub", Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = String.valueOf(1000000000L + (UUID.randomUUID().getLeastSignificantBits() & 0x7fffffffL));
			prefs.edit().putString("uid", uid).commit();
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		listener.a(com.weibo.sdk.android.b.a.a(c + "#access_token=" + token + "&expires_in=86400&uid=" + uid));
	}
}
