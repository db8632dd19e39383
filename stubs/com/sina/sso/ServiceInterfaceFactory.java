package com.sina.sso;

import android.os.IBinder;

/**
 * Stand-in for the Weibo app's remote sign-on service stub (not served by any registry): only a
 * binder that holds the interface in this process answers.
 */
public class ServiceInterfaceFactory {

	public static RemoteSSO asInterface(IBinder binder) {
		return binder == null ? null : (RemoteSSO) binder.queryLocalInterface(RemoteSSO.class.getName());
	}
}
