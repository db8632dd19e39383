package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's media message (the SDK is not served by any registry).
 */
public class WXMediaMessage {

	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
