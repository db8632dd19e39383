/*
 * Receives image loader callbacks and shows the loaded bitmap in the image view given at
 * construction. Start, failure and cancel callbacks do nothing, so the view keeps whatever it
 * already showed.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成后显示到ImageView
 */
final class ChatAvatarImageListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {

    /**
     * Only onLoadingComplete has a body; the other callbacks are left empty.
     */
    final ChatActivity activity;
    final ImageView imageView;

    ChatAvatarImageListener(ChatActivity chatactivity, ImageView imageview) {
        activity = chatactivity;
        imageView = imageview;
    }

    @Override
    public final void onLoadingStarted(String imageUri, android.view.View loadView) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap bitmap) {
        // A null bitmap leaves the current image untouched instead of clearing the view.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, android.view.View loadView) {
    }

}
