/*
 * Base Service that logs every lifecycle and binding callback under "yijian.service" with the
 * subclass's simple name, then defers to the platform Service. Unlike the activity bases, it logs
 * before calling super.
 */
package com.prinero.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prinero.app.util.AppUtils;

public class BaseService extends Service {

	@Override
	public IBinder onBind(Intent intent) {

		AppUtils.logDebug("yijian.service",
				String.format("%s %s", this.getClass().getSimpleName(),
						"onBind"));

		// A null binder means a client binding to a subclass that does not override this gets no
		// interface.
		return null;
	}

	@Override
	public void onCreate() {

		AppUtils.logDebug("yijian.service",
				String.format("%s %s", this.getClass().getSimpleName(),
						"onCreate"));

		super.onCreate();
	}

	@Override
	public void onDestroy() {

		AppUtils.logDebug("yijian.service",
				String.format("%s %s", this.getClass().getSimpleName(),
						"onDestroy"));

		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {

		AppUtils.logDebug("yijian.service",
				String.format("%s %s", this.getClass().getSimpleName(),
						"onRebind"));

		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {

		AppUtils.logDebug("yijian.service",
				String.format("%s %s", this.getClass().getSimpleName(),
						"onStart"));

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		AppUtils.logDebug("yijian.service",
				String.format("%s %s", this.getClass().getSimpleName(),
						"onStartCommand"));

		// The platform chooses the return value; it is START_STICKY or START_STICKY_COMPATIBILITY
		// depending on the app's target SDK.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {

		AppUtils.logDebug("yijian.service",
				String.format("%s %s", this.getClass().getSimpleName(),
						"onUnbind"));

		return super.onUnbind(intent);
	}

}
