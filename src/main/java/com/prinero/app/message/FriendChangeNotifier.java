/*
 * Runnable that calls notifyChange on FriendProvider.CONTENT_URI through the provider's context,
 * so observers registered for the friend list are told.
 */
package com.prinero.app.message;

import android.util.Log;

final class FriendChangeNotifier implements Runnable {

	final FriendProvider provider;

	FriendChangeNotifier(FriendProvider provider) {
		this.provider = provider;
	}

	public final void run() {
		Log.d("message.FriendProvider", "notifying change");
		provider.getContext()
				.getContentResolver()
				.notifyChange(FriendProvider.CONTENT_URI,
						null);
	}
}
