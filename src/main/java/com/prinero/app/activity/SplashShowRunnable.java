/*
 * Posted task that calls splashAd.a with the activity and the R.id.splash view when splashAd.a()
 * returns true. Otherwise it logs and calls openNextScreen so startup continues.
 */
package com.prinero.app.activity;

import android.util.Log;

import com.prinero.app.R;

final class SplashShowRunnable implements Runnable {

	final SplashActivity splashActivity;
	
	SplashShowRunnable(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}
	
	@Override
	public final void run() {		
		if (splashActivity.splashAd.a()) {			
			splashActivity.splashAd.a(splashActivity, splashActivity.findViewById(R.id.splash));
		} else {
	        Log.i("DomobSDKDemo", "Splash ad is NOT ready");
	        SplashActivity.openNextScreen(splashActivity);
		}
	}

}
