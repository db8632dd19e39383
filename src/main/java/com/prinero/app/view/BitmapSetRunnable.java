package com.prinero.app.view;

import com.prinero.app.util.BitmapHolder;

/**
 * Runs showBitmap later, for example on the UI thread, with the holder and animation flag captured
 * at construction.
 */
final class BitmapSetRunnable implements Runnable {
    final BitmapHolder bitmap;
    final ImageViewTouchBase imageView;
    final boolean animate;

    BitmapSetRunnable(ImageViewTouchBase touchBase, BitmapHolder bitmapHolder, boolean shouldAnimate) {
        this.imageView = touchBase;
        this.bitmap = bitmapHolder;
        this.animate = shouldAnimate;
    }

    @Override
    public final void run() {
        this.imageView.showBitmap(this.bitmap, this.animate);
    }
}
