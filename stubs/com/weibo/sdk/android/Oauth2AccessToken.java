package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's access token (the SDK is not served by any registry): the token and
 * when it expires.
 */
public class Oauth2AccessToken {

	protected String token = "";
	protected long expiresTime;

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
