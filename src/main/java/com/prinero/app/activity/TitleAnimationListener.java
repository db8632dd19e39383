/*
 * When a title animation ends, shows the audio control only if the activity has an audio URL. The
 * control pops in by scaling up from zero while sliding in from a center offset, with an
 * overshoot.
 */
package com.prinero.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

final class TitleAnimationListener implements Animation.AnimationListener {
    final HomeActivity activity;
    
    TitleAnimationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The previous animation is cleared first so the new set starts fresh.
        activity.audioView.clearAnimation();
        if (TextUtils.isEmpty(activity.audioUrl)) {
            activity.audioView.setVisibility(View.INVISIBLE);
        } else {
            final AnimationSet animSet = new AnimationSet(true);
            final ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f,
                    0.0f, 1.0f);
            // Each axis moves from half the view's size (0.5) to 0; together with the scale from
            // 0, the view grows out from its center rather than its top-left corner.
            final TranslateAnimation transAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            
            // A tension of 2.5 carries the pop past full size before it settles; the whole set
            // lasts 400 ms.
            animSet.setInterpolator(new OvershootInterpolator(2.5f));
            animSet.addAnimation(scaleAnim);
            animSet.addAnimation(transAnim);
            animSet.setDuration(400);
            activity.audioView.startAnimation(animSet);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
