package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's API handle (the SDK is not served by any registry; a share
 * service is not rebuilt). There is no WeChat app on this device: registering is kept, a send
 * request is not delivered and answers false.
 */
public class b {

	private String appId;

	public boolean a(String appId) {
		this.appId = appId;
		return true;
	}

	public boolean a(d request) {
		return false;
	}
}
