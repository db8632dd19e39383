package com.prinero.app.message;

/**
 * Runs one message fetch of MessageService off the main thread.
 */
final class MessageSyncThread extends Thread {

	final MessageService service;
	final boolean fromAlarm;

	MessageSyncThread(MessageService service, boolean fromAlarm) {
		this.service = service;
		this.fromAlarm = fromAlarm;
	}

	/**
	 * dealMessage runs on this thread, not on the main thread.
	 */
	public final void run() {
		MessageService.dealMessage(service, fromAlarm);
	}
}
