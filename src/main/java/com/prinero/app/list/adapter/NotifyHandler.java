/*
 * Handler, bound to the Looper of the thread that builds the adapter, that turns message 1000 into
 * a call to onDataChanged.
 */
package com.prinero.app.list.adapter;

import android.os.Handler;
import android.os.Message;

final class NotifyHandler extends Handler {
	final BaseListAdapter adapter;
	
	NotifyHandler(BaseListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000) {
			adapter.onDataChanged();
		} else {
			super.handleMessage(msg);
		}
	}

}
