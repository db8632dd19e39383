package com.sina.sso;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Weibo app's remote sign-on service interface (not served by any registry).
 */
public interface RemoteSSO extends IInterface {

	String getUserId() throws RemoteException;

	String getToken() throws RemoteException;
}
