/*
 * Animation listener that clears the animation from the activity's likeButton when it ends. Start
 * and repeat events do nothing.
 */
package com.prinero.app.activity;

import android.view.animation.Animation;

final class HomeLeftAnimationEndListener implements android.view.animation.Animation.AnimationListener {
	public void onAnimationEnd(Animation animation)
	{
		activity.likeButton.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

	HomeLeftAnimationEndListener(HomeActivity activity1) {
		activity = activity1;
	}

	final HomeActivity activity;
}
