package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinero.app.jni.BlurUtil;

/**
 * Image-load listener; only the bitmap-ready callback does anything.
 */
final class BlurImageListener implements com.b.a.b.a.d {
   final OrdealChatActivity activity;

   BlurImageListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void a() {
   }

   public final void a(Bitmap bitmap) {
      if (bitmap != null) {
         // A non-empty ext value shows the avatar blurred with radius 10; otherwise it is shown as
         // is.
         if (!TextUtils.isEmpty(this.activity.encounter.getExt())) {
            new BlurUtil();
            BlurUtil.applyBlur(bitmap, this.activity.avatar, 10);
         } else {
            this.activity.avatar.setImageBitmap(bitmap);
         }
      }

   }

   public final void b() {
   }

   public final void c() {
   }
}
