package com.prinero.app.activity;

/**
 * Posted as a task; run() refreshes RightActivity's unread count and message item.
 */
final class RightActivityUpdater implements Runnable {

	final RightActivity rightActivity;
	
	RightActivityUpdater(RightActivity rightActivity) {
		this.rightActivity = rightActivity;
	}
	
	@Override
	public final void run() {
		RightActivity.refresh(rightActivity);
	}

}
