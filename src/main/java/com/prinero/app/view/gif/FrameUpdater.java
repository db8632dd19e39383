/*
 * Posted by FrameAnimator to the view's Handler, it shows the latest frame bitmap and skips a null
 * or recycled one.
 */
package com.prinero.app.view.gif;

final class FrameUpdater implements Runnable {

    final GifDecodeImageView view;

    FrameUpdater(GifDecodeImageView gif) {
        view = gif;
    }

    @Override
    public final void run() {
        if ((view.currentBitmap != null) && !view.currentBitmap.isRecycled()) {
            view.setImageBitmap(view.currentBitmap);
        }
    }

}
