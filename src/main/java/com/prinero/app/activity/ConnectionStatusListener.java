/*
 * Connection listener that posts each status change to SlidingNewActivity's handler as a
 * ConnectionStatusChangedRunnable, so the update runs on the handler's thread rather than the
 * caller's.
 */
package com.prinero.app.activity;

import com.prinero.app.yaxim.client.ConnectionListener;

final class ConnectionStatusListener extends ConnectionListener {

	final SlidingNewActivity slidingNewActivity;
    
	ConnectionStatusListener(SlidingNewActivity slidingNewActivity) {
		this.slidingNewActivity = slidingNewActivity;
	}
	
	@Override
	public final void connectionStatusChanged(boolean isConnected, boolean isConnecting) {
		slidingNewActivity.handler.post(new ConnectionStatusChangedRunnable(this, isConnected, isConnecting));
	}

}
