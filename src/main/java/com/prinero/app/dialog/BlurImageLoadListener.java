package com.prinero.app.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinero.app.jni.BlurUtil;

/**
 * Shows the loaded bitmap, blurred at radius 40 when the order has lock text, and otherwise as it
 * is.
 */
final class BlurImageLoadListener implements com.b.a.b.a.d {
    final EncounterDialog encounterDialog;

    BlurImageLoadListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap bitmap) {
        if (!TextUtils.isEmpty(encounterDialog.info.getExt())) {
            new BlurUtil();
            BlurUtil.applyBlur(bitmap, encounterDialog.imageView, 40);
        } else {
            encounterDialog.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
 
}
