package com.prinero.app.yaxim.client.chat;

import com.prinero.app.model.ChatMessage;
import com.prinero.app.yaxim.client.service.ChatServiceStub;

/**
 * Sends the chat messages of one bound client through XMPPService.
 */
public class MessageSender {

	/**
	 * This is the binder XMPPService returns. The service reads the message back by its local id,
	 * so an unsaved message is never sent.
	 */
	public final ChatServiceStub service;

	public MessageSender(ChatServiceStub service) {
		this.service = service;
	}

	/**
	 * The message must already be a ChatProvider row; it is sent now, or kept queued (read 0)
	 * until the connection is back.
	 */
	public void sendMessage(ChatMessage message) {
		service.sendMessage(message);
	}

	public boolean isConnected() {
		return service.isConnected();
	}
}
