package com.prinero.app.yaxim.client;

/**
 * Told by XMPPService whenever the chat connection goes online, starts connecting or drops.
 */
public abstract class ConnectionListener {

	/**
	 * Both values are false when offline. isConnecting is true only while a login runs.
	 */
	public abstract void connectionStatusChanged(boolean isConnected, boolean isConnecting);
}
