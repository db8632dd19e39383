package com.prinero.app.yaxim.client;

import com.prinero.app.yaxim.client.service.YaximServiceStub;

/**
 * Wraps the XMPP service interface handed to a bound activity. Both fields hold the same stub.
 */
public class XmppServiceBinder {

	public final YaximServiceStub xmppService;
	public final YaximServiceStub service;

	public XmppServiceBinder(YaximServiceStub service) {
		this.xmppService = service;
		this.service = service;
	}

	/**
	 * True only in state 2. A login in progress counts as not connected.
	 */
	public boolean isConnected() {
		return service.isConnected();
	}

	public String getConnectionError() {
		return service.getConnectionError();
	}

	/**
	 * 0 offline, 1 connecting, 2 online.
	 */
	public int getConnectionState() {
		return service.getConnectionState();
	}
}
