/*
 * Starts a 700 ms horizontal slide that ends at the view's own position, overshooting slightly
 * before it settles. Both methods take their start offset from AppConfig.screenWidth, so that
 * value must already be set.
 */
package com.prinero.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.prinero.app.AppConfig;

public final class SlideAnimationUtils {

	public static void slideIn(View view) {

		// Starts half a screen to the right: on a 720 px screen the view begins 360 px right of
		// its place.
		final Animation translateAnimation = new TranslateAnimation(AppConfig.screenWidth / 2, 0, 0, 0);

		translateAnimation.setDuration(700);
		translateAnimation.setInterpolator(new OvershootInterpolator(1.5f));

		view.startAnimation(translateAnimation);
	}

	public static void slideInWithListener(View view,
			Animation.AnimationListener _animationListener) {

		// The negated offset makes this slide enter from the left.
		final Animation translateAnimation = new TranslateAnimation(-AppConfig.screenWidth / 2, 0, 0, 0);

		translateAnimation.setDuration(700);
		translateAnimation.setInterpolator(new OvershootInterpolator(1.5f));

		if (_animationListener != null) {
			translateAnimation.setAnimationListener(_animationListener);
		}

		view.startAnimation(translateAnimation);
	}

}
