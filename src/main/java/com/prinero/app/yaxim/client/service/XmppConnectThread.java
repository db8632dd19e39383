package com.prinero.app.yaxim.client.service;

import com.prinero.app.yaxim.client.data.AccountData;

/**
 * Connects and logs in off the main thread.
 */
final class XmppConnectThread extends Thread {

	final XMPPService service;
	final AccountData account;

	XmppConnectThread(XMPPService service, AccountData account) {
		this.service = service;
		this.account = account;
	}

	/**
	 * Runs on this thread, so a slow or blocking login never stalls the main thread.
	 */
	public final void run() {
		service.login(account.getJid(), account.getPassword(), account.getServer());
	}
}
