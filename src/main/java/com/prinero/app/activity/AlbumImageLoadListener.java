/*
 * Reacts to the image loader finishing a card picture on the home screen. A loaded bitmap is set
 * on the given AlbumView. A null bitmap removes that view from the activity's card container, then
 * either shows the empty state or rebuilds the remaining stack.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;

import com.prinero.app.PlayState;
import com.prinero.app.view.AlbumView;

final class AlbumImageLoadListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
    final HomeActivity activity;
    final AlbumView albumView;
    
    AlbumImageLoadListener(HomeActivity activity, AlbumView albumView) {
        this.activity = activity;
        this.albumView = albumView;
    }
    
    @Override
    public final void onLoadingStarted(String imageUri, android.view.View loadView) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap loadedImage) {
        // A null bitmap means the card cannot be shown, so it is dropped rather than left blank.
        if (loadedImage == null) {
            activity.cardContainer.removeView(this.albumView);
            if (activity.hasNoCards()) {
                HomeActivity.showEmptyState(activity);
            } else if (activity.swipeState != PlayState.Moving) {
                HomeActivity.updateCardStack(activity);
            }
        } else {
            albumView.setImageBitmap(loadedImage);
        }
    }

    /**
     * Failures and cancellations leave the view as it is; only onLoadingComplete changes the card
     * stack.
     */
    @Override
    public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, android.view.View loadView) {
    }
}
