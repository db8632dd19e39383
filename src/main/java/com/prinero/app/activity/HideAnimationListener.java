/*
 * Completes a card's exit animation on the home screen. When the animation ends, it clears the
 * text animations, sends a vote for Like, and removes the animated view from the card container.
 * It then either rebuilds the remaining stack and fades the name, description and counter back in,
 * or hides those texts and reports the swipe finished. FadeOutAnimationListener, attached to the
 * counter fade, marks the swipe Finished once that fade ends.
 */
package com.prinero.app.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.prinero.app.PlayState;
import com.prinero.app.util.AppUtils;
import com.prinero.app.view.VoteOption;

final class HideAnimationListener implements Animation.AnimationListener {
    final HomeActivity activity;
    /**
     * The vote the swipe stands for; only Like causes a vote in this listener.
     */
    final VoteOption animationType;
    final View view;
    /**
     * When true, the texts are hidden and the swipe finishes at once, even if cards remain.
     */
    final boolean keepVisible;
    
    HideAnimationListener(HomeActivity activity, VoteOption animationType, View view, boolean keepVisible) {
        this.activity = activity;
        this.animationType = animationType;
        this.view = view;
        this.keepVisible = keepVisible;
    }
  
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.nameView.clearAnimation();
        activity.descView.clearAnimation();
        activity.counterLayout.clearAnimation();

        // Only Like votes are sent here, and they go against topCard.
        if (animationType == VoteOption.Like) {
            HomeActivity.voteFromCard(activity, animationType, this.activity.topCard);
        }
        
        // remove view from card container
        view.clearAnimation();
        // The view is removed before hasNoCards is checked, so the check sees the stack without
        // this card.
        activity.cardContainer.removeView(view);
        
        // Example: with two cards and keepVisible false, one card remains after removal, so the
        // stack is rebuilt and the texts fade in.
        if (!activity.hasNoCards() && !keepVisible) {
            HomeActivity.updateCardStack(activity);

            // fade in animation for name, desc and counter
            final AlphaAnimation counterAnim = new AlphaAnimation(0.0f, 1.0f);
            // All three fades go from 0 to full opacity over 400 ms and start together.
            counterAnim.setDuration(400);
            final AlphaAnimation nameAnim = new AlphaAnimation(0.0f, 1.0f);
            nameAnim.setDuration(400);
            final AlphaAnimation descAnim = new AlphaAnimation(0.0f, 1.0f);
            descAnim.setDuration(400);
            
            // Only the counter fade has a listener; its end stands for all three because they
            // share a duration.
            counterAnim.setAnimationListener(new FadeOutAnimationListener(this));
            activity.counterLayout.startAnimation(counterAnim);
            activity.nameView.startAnimation(nameAnim);
            activity.descView.startAnimation(descAnim);
        } else {
            // No card is left or keepVisible is set, so the swipe ends immediately without a fade.
            activity.swipeState = PlayState.Finished;

            activity.nameView.setVisibility(View.INVISIBLE);
            activity.descView.setVisibility(View.INVISIBLE);
            activity.counterLayout.setVisibility(View.INVISIBLE);

            HomeActivity.onSwipeFinished(activity);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        AppUtils.logInfo("onAnimationRepeat");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        AppUtils.logInfo("onAnimationStart");
    }
}
