/*
 * Decodes a GIF asset with GifDecoder during construction and animates it as an ImageView. A
 * FrameAnimator thread hands frames back through the shared currentBitmap field and the
 * Handler-posted frameUpdater. The running flag, cleared on detach, ends that thread's loop.
 */
package com.prinero.app.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class GifDecodeImageView extends ImageView {

    Bitmap currentBitmap;
    GifDecoder decoder;
    boolean running = false;
    /**
     * Created on the constructing thread, so frameUpdater runs on that thread's Looper.
     */
    final Handler handler = new Handler();
    final Runnable frameUpdater = new FrameUpdater(this);
    private Context context;

    public GifDecodeImageView(Context context, String assetName) {
        super(context);
        this.context = context;
        // A failed open yields null, and decoder.read then returns status 2 with no frames
        // decoded.
        InputStream is = openAsset(assetName);
        this.decoder = new GifDecoder();
        this.decoder.read(is);
        this.running = true;
        new Thread(new FrameAnimator(this)).start(); // start the animation

    }

    /**
     * A removed view stops its animation thread at the end of the current pass.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    private InputStream openAsset(String name) {
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }
}
