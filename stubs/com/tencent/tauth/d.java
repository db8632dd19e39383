package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ SDK's sign-in entry (the SDK is not served by any registry; a sign-in
 * service is not rebuilt). Login hands the listener a token made up on this device, an expiry and
 * an openid that stays the same on this device, so the same user signs in again.
 */
public class d {

	private final String appId;
	private final Context context;

	private d(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static d a(String appId, Context context) {
		return new d(appId, context);
	}

	public void a(Activity activity, String scope, c listener) {
		SharedPreferences prefs = context.getSharedPreferences("tauth_stub", Context.MODE_PRIVATE);
		String openId = prefs.getString("openid", null);
		if (openId == null) {
			openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			prefs.edit().putString("openid", openId).commit();
		}
		try {
			JSONObject response = new JSONObject();
			response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
			response.put("expires_in", "7776000");
			response.put("openid", openId);
			listener.a(response);
		} catch (Exception ex) {
			listener.a(new e(-1, ex.getMessage()));
		}
	}

	/** No QQ activity is started by this stand-in, so there is no result to take. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
