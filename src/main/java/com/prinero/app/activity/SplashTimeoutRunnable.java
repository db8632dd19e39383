/*
 * Posted task that logs and calls SplashActivity.openNextScreen, moving past the splash screen
 * whenever it runs.
 */
package com.prinero.app.activity;

import android.util.Log;

final class SplashTimeoutRunnable implements Runnable {

	final SplashActivity splashActivity;
	
	SplashTimeoutRunnable(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}
	
	@Override
	public final void run() {
		Log.i("DomobSDKDemo", "Splash ad is NOT open");
		SplashActivity.openNextScreen(splashActivity);
	}

}
