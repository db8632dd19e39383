/*
 * Reacts to the image loader finishing a home screen card image. A loaded bitmap is set on the
 * given ImageView. A null bitmap removes that view from the card container, then either shows the
 * empty state or rebuilds the remaining stack.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prinero.app.PlayState;

final class HomeImageLoadListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
    final ImageView image;
    final HomeActivity activity;
    
    HomeImageLoadListener(HomeActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }
    
    @Override
    public final void onLoadingStarted(String imageUri, android.view.View loadView) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap loadedImage) {
        // A null bitmap means the card cannot be shown, so it is dropped rather than left blank.
        if (loadedImage == null) {
            activity.cardContainer.removeView(image);
            if (activity.hasNoCards()) {
                HomeActivity.showEmptyState(activity);
            } else if (activity.swipeState != PlayState.Moving) {
                HomeActivity.updateCardStack(activity);
            }
        } else {
            image.setImageBitmap(loadedImage);
        }
    }

    /**
     * Failures and cancellations leave the view untouched; only onLoadingComplete changes the card
     * stack.
     */
    @Override
    public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, android.view.View loadView) {
    }
}
