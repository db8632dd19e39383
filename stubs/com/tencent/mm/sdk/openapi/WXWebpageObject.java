package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's web page object (the SDK is not served by any registry).
 */
public class WXWebpageObject {

	public String webpageUrl;

	public WXWebpageObject(String url) {
		this.webpageUrl = url;
	}
}
