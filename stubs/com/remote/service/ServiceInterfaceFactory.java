package com.remote.service;

import android.os.IBinder;

/**
 * Stand-in for the Weibo app's remote sign-on service stub (not served by any registry): only a
 * binder that holds the interface in this process answers.
 */
public class ServiceInterfaceFactory {

	public static ServiceInterface asInterface(IBinder binder) {
		return binder == null ? null : (ServiceInterface) binder.queryLocalInterface(ServiceInterface.class.getName());
	}
}
