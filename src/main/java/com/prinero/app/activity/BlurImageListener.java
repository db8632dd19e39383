/*
 * Image-loading listener that puts a downloaded picture into the chat activity's avatar view,
 * either blurred or plain. Only completion does any work. Start, failure and cancel are ignored,
 * so the avatar keeps what it showed before.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinero.app.jni.BlurUtil;

final class BlurImageListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
   final OrdealChatActivity activity;

   BlurImageListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onLoadingStarted(String imageUri, android.view.View loadView) {
   }

   public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap bitmap) {
      if (bitmap != null) {
         // A non-empty ext on the current encounter selects the blurred path, which writes the
         // bitmap into the avatar with blur strength 10.
         if (!TextUtils.isEmpty(this.activity.encounter.getExt())) {
            BlurUtil.applyBlur(bitmap, this.activity.avatar, 10);
         } else {
            this.activity.avatar.setImageBitmap(bitmap);
         }
      }

   }

   public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
   }

   public final void onLoadingCancelled(String imageUri, android.view.View loadView) {
   }
}
