/*
 * Implements v with three callbacks, each of which logs a line. Only b_ also calls
 * SplashActivity.openNextScreen, so a_ and c_ do not move past the splash screen through this
 * listener.
 */
package com.prinero.app.activity;

import android.util.Log;

import cn.domob.android.ads.v;

final class SplashAdListener implements v {

	final SplashActivity splashActivity;
	
	SplashAdListener(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}
	
	@Override
	public final void a_() {
		Log.i("DomobSDKDemo", "onSplashStart");
	}

	@Override
	public final void b_() {
		Log.i("DomobSDKDemo", "onSplashClosed");
		SplashActivity.openNextScreen(splashActivity);
	}

	@Override
	public final void c_() {
		Log.i("DomobSDKDemo", "onSplashLoadFailed");
	}

}
