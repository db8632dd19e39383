/*
 * Click listener that hides a home banner and marks the activity's swipe state as Finished. It
 * also re-enables touch on the sliding menu when the shared instance and its menu both exist.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.PlayState;

final class HomeBannerDismissListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
		banner.setVisibility(View.GONE);
		activity.swipeState = PlayState.Finished;
        if( SlidingNewActivity.instance != null &&  SlidingNewActivity.instance.slidingMenu != null )
            SlidingNewActivity.instance.slidingMenu.touchDisabled = false;
	}

	HomeBannerDismissListener(HomeActivity activity1, View view) {
		activity = activity1;
		banner = view;
	}

	final HomeActivity activity;
	final View banner;
}
