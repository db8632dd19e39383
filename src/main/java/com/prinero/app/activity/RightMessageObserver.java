/*
 * Content observer on RightActivity's handler that refreshes the message item on each change
 * notification and logs the selfChange flag.
 */
package com.prinero.app.activity;

import android.database.ContentObserver;
import android.util.Log;

final class RightMessageObserver extends ContentObserver {

	final RightActivity rightActivity;
	
	public RightMessageObserver(RightActivity rightActivity) {
		// Passing the activity's handler makes onChange arrive on that handler's thread.
		super(rightActivity.handler);
		this.rightActivity = rightActivity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		Log.d("yijian.activity.RightActivity", "MessageObserver.onChange: " + selfChange);
		rightActivity.updateMessageItem();
	}

}
