/*
 * Reacts only to the end of an animation by clearing it from MeActivity's audio button and hiding
 * that button; start and repeat events do nothing.
 */
package com.prinero.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class AvatarAnimationListener implements Animation.AnimationListener {
	final MeActivity activity;

	AvatarAnimationListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.audioButton.clearAnimation();
		// INVISIBLE rather than GONE, so the button keeps its space in the layout.
		this.activity.audioButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
