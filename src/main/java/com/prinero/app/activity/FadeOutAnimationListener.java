/*
 * Runs when the counter fade-in started by HideAnimationListener ends. It clears the animations on
 * the name, description and counter views and marks the swipe Finished.
 */
package com.prinero.app.activity;

import android.view.animation.Animation;

import com.prinero.app.PlayState;

final class FadeOutAnimationListener implements Animation.AnimationListener {
    final HideAnimationListener owner;

    FadeOutAnimationListener(HideAnimationListener hideAnimationListener) {
        this.owner = hideAnimationListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.activity.nameView.clearAnimation();
        this.owner.activity.descView.clearAnimation();
        this.owner.activity.counterLayout.clearAnimation();

        // Finished is set only after the fade-in completes, so the swipe does not count as done
        // while the texts are still appearing.
        this.owner.activity.swipeState = PlayState.Finished;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
