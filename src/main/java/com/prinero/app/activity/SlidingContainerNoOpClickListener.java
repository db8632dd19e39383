/*
 * Click listener with an empty body; attaching it to a view makes that view clickable, so taps
 * stop there.
 */
package com.prinero.app.activity;

import android.view.View;

final class SlidingContainerNoOpClickListener implements View.OnClickListener {

	final SlidingNewActivity slidingNewActivity;
	
	SlidingContainerNoOpClickListener(SlidingNewActivity slidingNewActivity) {
		this.slidingNewActivity = slidingNewActivity;
	}
	
	@Override
	public final void onClick(View view) {		
	}

}
