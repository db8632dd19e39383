package com.prinero.app.yaxim.client.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.prinero.app.model.ChatMessage;

/**
 * The chat side of the binder that XMPPService returns from onBind.
 */
public interface ChatServiceStub {

	void openChat(String jid) throws RemoteException;

	void sendMessage(ChatMessage message);

	boolean isConnected();

	static ChatServiceStub asInterface(IBinder binder) {
		// This works only in-process, where the binder is the ServiceBinder itself. Any other
		// binder throws ClassCastException.
		return (ChatServiceStub) binder;
	}
}
