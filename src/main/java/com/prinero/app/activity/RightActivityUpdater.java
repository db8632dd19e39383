package com.prinero.app.activity;

/**
 * Posted as a task; run() delegates to a synthetic accessor on RightActivity whose effect is not
 * visible here.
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
