package com.prinero.app.activity;

import android.graphics.Bitmap;

import com.prinero.app.PlayState;
import com.prinero.app.view.AlbumView;

/**
 * Handles image results for one album card.
 */
final class AlbumImageLoadListener implements com.b.a.b.a.d {
    final HomeActivity activity;
    final AlbumView albumView;
    
    AlbumImageLoadListener(HomeActivity activity, AlbumView albumView) {
        this.activity = activity;
        this.albumView = albumView;
    }
    
    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap loadedImage) {
        // A failed load removes the album card rather than leaving a blank one.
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

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
