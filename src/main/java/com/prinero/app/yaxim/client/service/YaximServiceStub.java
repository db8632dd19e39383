package com.prinero.app.yaxim.client.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.prinero.app.yaxim.client.ConnectionListener;

/**
 * The connection side of the binder that XMPPService returns from onBind.
 */
public interface YaximServiceStub {

	void registerConnectionListener(ConnectionListener listener) throws RemoteException;

	void unregisterConnectionListener(ConnectionListener listener) throws RemoteException;

	boolean isConnected();

	String getConnectionError();

	int getConnectionState();

	/**
	 * A plain cast works only when the binder is the service's own local object; a remote proxy
	 * throws ClassCastException.
	 */
	static YaximServiceStub asInterface(IBinder binder) {
		return (YaximServiceStub) binder;
	}
}
