/*
 * Posted task that sets SlidingNewActivity.exitPending back to false when it runs.
 */
package com.prinero.app.activity;

final class SlidingFlagResetRunnable implements Runnable {

	final SlidingNewActivity slidingNewActivity;
	
	SlidingFlagResetRunnable(SlidingNewActivity slidingNewActivity) {
		this.slidingNewActivity = slidingNewActivity;
	}
	
	@Override
	public final void run() {
		slidingNewActivity.exitPending = false;
	}

}
