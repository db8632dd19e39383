package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prinero.app.PlayState;

/**
 * Handles image results for one plain card view.
 */
final class HomeImageLoadListener implements com.b.a.b.a.d {
    final ImageView image;
    final HomeActivity activity;
    
    HomeImageLoadListener(HomeActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }
    
    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap loadedImage) {
        // A failed load removes the card entirely rather than leaving a blank one.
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

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
