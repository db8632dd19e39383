/*
 * Animation listener that clears the card container's animation when it ends and then calls
 * HomeActivity.finishLoading. Start and repeat events are ignored.
 */
package com.prinero.app.activity;

import android.view.animation.Animation;

final class HomeCardAnimationEndListener implements android.view.animation.Animation.AnimationListener {
	public void onAnimationEnd(Animation animation)
	{
		activity.cardContainer.clearAnimation();
		HomeActivity.finishLoading(activity);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

	HomeCardAnimationEndListener(HomeActivity activity1) {
		activity = activity1;
	}

	final HomeActivity activity;
}
