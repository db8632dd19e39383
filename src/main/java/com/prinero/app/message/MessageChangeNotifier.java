/*
 * Runnable that calls notifyChange on MessageProvider.CONTENT_URI, so observers and cursors
 * registered for messages are told of a change.
 */
package com.prinero.app.message;

import android.util.Log;

final class MessageChangeNotifier implements Runnable {

	final MessageProvider provider;

	MessageChangeNotifier(MessageProvider provider) {
		this.provider = provider;
	}

	public final void run() {
		Log.d("message.MessageProvider", "notifying change");
		provider.getContext()
				.getContentResolver()
				.notifyChange(MessageProvider.CONTENT_URI,
						null);
	}
}
