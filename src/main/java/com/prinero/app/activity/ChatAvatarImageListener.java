package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成后显示到ImageView
 */
final class ChatAvatarImageListener implements com.b.a.b.a.d {

    /**
     * Only a(Bitmap) has a body; the other callbacks are left empty.
     */
    final ChatActivity activity;
    final ImageView imageView;

    ChatAvatarImageListener(ChatActivity chatactivity, ImageView imageview) {
        activity = chatactivity;
        imageView = imageview;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap bitmap) {
        // A null bitmap leaves the current image in place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

}
