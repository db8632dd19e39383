package com.weibo.sdk.android;

import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's token built from an auth reply (the SDK is not served by any
 * registry): expires_in is in seconds from now; a() tells whether the session is still valid.
 */
public class a_2 extends Oauth2AccessToken {

	public a_2(String accessToken, String expiresIn) {
		token = accessToken == null ? "" : accessToken;
		if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		}
	}

	public boolean a() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public long c() {
		return expiresTime;
	}
}
