/*
 * Content observer that runs on RightActivity's handler and recomputes the unread count on each
 * change notification, logging the selfChange flag.
 */
package com.prinero.app.activity;

import android.database.ContentObserver;
import android.util.Log;

final class RightChatObserver extends ContentObserver {

	final RightActivity rightActivity;
	
	public RightChatObserver(RightActivity rightActivity) {
		// Passing the activity's handler makes onChange arrive on that handler's thread.
		super(rightActivity.handler);
		this.rightActivity = rightActivity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		Log.d("yijian.activity.RightActivity", "ChatObserver.onChange: " + selfChange);
		rightActivity.updateUnreadCount();
	}

}
