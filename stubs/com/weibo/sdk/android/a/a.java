package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.g;

/**
 * Stand-in for the Weibo SDK's single sign-on handler (the SDK is not served by any registry; a
 * sign-in service is not rebuilt). There is no Weibo app on this device to bind to, so
 * authorizing goes straight to the web authorization of {@link e}.
 */
public class a {

	/** Sign-on request code, and the package and activity names the remote sign-on service gives. */
	int b = 32973;
	static String c;
	static String d;
	g authListener;
	Activity g;
	e h;

	public a(Activity activity, e weibo) {
		g = activity;
		h = weibo;
	}

	public void a(g listener) {
		authListener = listener;
		if (!a(g, e.b, new String[0], b)) {
			h.a(g, authListener);
		}
	}

	/** Starts the sign-on activity the bound service names: no Weibo app is installed here. */
	boolean a(Activity activity, String appKey, String[] permissions, int requestCode) {
		return false;
	}

	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode == b && resultCode == Activity.RESULT_OK && data != null && authListener != null) {
			authListener.a(data.getExtras());
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		a(requestCode, resultCode, data);
	}
}
