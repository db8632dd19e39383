/*
 * Posted task that opens a panel by showWhich: 1 calls showLeft, 2 calls showRight, and any other
 * value leaves the panels unchanged.
 */
package com.prinero.app.activity;

final class SlidingStateRunnable implements Runnable {

	final SlidingNewActivity slidingNewActivity;
	
	SlidingStateRunnable(SlidingNewActivity slidingNewActivity) {
		this.slidingNewActivity = slidingNewActivity;
	}
	
	@Override
	public final void run() {
		if (1L == slidingNewActivity.showWhich) {
					
			slidingNewActivity.showLeft();			
		} else if (2L == slidingNewActivity.showWhich) {			
					
			slidingNewActivity.showRight();						
		}
	}

}
