/*
 * Runs on the thread of SlidingNewActivity's handler after a connection change, logs both flags
 * and asks the activity to update its connection status.
 */
package com.prinero.app.activity;

import android.util.Log;

final class ConnectionStatusChangedRunnable implements Runnable {

	final ConnectionStatusListener listener;
	final boolean isConnected;
	final boolean isConnecting;
	
	ConnectionStatusChangedRunnable(ConnectionStatusListener listener, boolean isConnected, boolean isConnecting) {
		this.listener = listener;
		this.isConnected = isConnected;
		this.isConnecting = isConnecting;
	}
	
	@Override
	public final void run() {
		Log.d("yijian.activity.SlidingActivity", "connectionStatusChanged: " + isConnected + "/" + isConnecting);
		
		SlidingNewActivity slidingActivity = listener.slidingNewActivity;
		// The flags are only logged; updateConnectionStatus receives just the activity.
		SlidingNewActivity.updateConnectionStatus(slidingActivity);
	}

}
