package com.prinero.app.yaxim.client.service;

import android.os.Binder;

import com.prinero.app.model.ChatMessage;
import com.prinero.app.yaxim.client.ConnectionListener;

/**
 * The one binder XMPPService hands to every bound client: the chat screen and PostService use it
 * as ChatServiceStub, the main screen as YaximServiceStub.
 */
final class ServiceBinder extends Binder implements ChatServiceStub, YaximServiceStub {

	final XMPPService service;

	ServiceBinder(XMPPService service) {
		this.service = service;
	}

	public void openChat(String jid) {
		// Opening a chat while offline starts a new connection attempt.
		service.connect();
	}

	public void sendMessage(ChatMessage message) {
		// Only the local id crosses over, and the service re-reads the stored row.
		service.sendMessage(message.getLocalId());
	}

	public boolean isConnected() {
		// Connecting (1) counts as not connected.
		return service.connectionState == 2;
	}

	// A new listener is told the current state at once, as it would have been on each change.
	public void registerConnectionListener(ConnectionListener listener) {
		// The list is copy-on-write, so a listener added during setState's loop misses that call.
		// The call below then reports the current state anyway.
		service.listeners.add(listener);
		listener.connectionStatusChanged(service.connectionState == 2, service.connectionState == 1);
	}

	public void unregisterConnectionListener(ConnectionListener listener) {
		service.listeners.remove(listener);
	}

	public String getConnectionError() {
		return service.connectionError;
	}

	public int getConnectionState() {
		return service.connectionState;
	}
}
