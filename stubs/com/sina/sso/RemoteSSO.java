package com.sina.sso;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Weibo app's remote sign-on service interface (not served by any registry).
 */
public interface RemoteSSO extends IInterface {

	String getPackageName() throws RemoteException;

	String getActivityName() throws RemoteException;

	/**
	 * Stand-in for the Weibo app's remote sign-on service stub (not served by any registry): only a
	 * binder that holds the interface in this process answers.
	 */
	public static abstract class Stub {

		public static RemoteSSO asInterface(IBinder binder) {
			// A binder from another process gives null here, unlike an AIDL-generated stub, which
			// wraps it in a proxy.
			return binder == null ? null : (RemoteSSO) binder.queryLocalInterface(RemoteSSO.class.getName());
		}
	}
}
