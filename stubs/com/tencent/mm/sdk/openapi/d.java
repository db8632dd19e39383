package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's send-message request (the SDK is not served by any registry):
 * a transaction id and the message.
 */
public class d {

	public String a;
	public WXMediaMessage b;
}
