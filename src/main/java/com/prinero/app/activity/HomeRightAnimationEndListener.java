/*
 * Animation listener that clears the animation from the activity's dislikeButton when it ends.
 * Start and repeat events do nothing.
 */
package com.prinero.app.activity;

import android.view.animation.Animation;

final class HomeRightAnimationEndListener implements android.view.animation.Animation.AnimationListener {

	public void onAnimationEnd(Animation animation)
	{
		activity.dislikeButton.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

	HomeRightAnimationEndListener(HomeActivity activity1) {
		activity = activity1;
	}

	final HomeActivity activity;
}
