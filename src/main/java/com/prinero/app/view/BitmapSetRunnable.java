package com.prinero.app.view;

import com.prinero.app.util.BitmapHolder;

/**
 * Runs showBitmap later, for example on the UI thread, with the holder and reset flag captured
 * at construction.
 */
final class BitmapSetRunnable implements Runnable {
    final BitmapHolder bitmap;
    final ImageViewTouchBase imageView;
    final boolean reset;

    BitmapSetRunnable(ImageViewTouchBase touchBase, BitmapHolder bitmapHolder, boolean reset) {
        this.imageView = touchBase;
        this.bitmap = bitmapHolder;
        this.reset = reset;
    }

    @Override
    public final void run() {
        this.imageView.showBitmap(this.bitmap, this.reset);
    }
}
