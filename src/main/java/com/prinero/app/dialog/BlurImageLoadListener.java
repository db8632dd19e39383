/*
 * Receives the image loaded for EncounterDialog and routes it to the dialog's ImageView: through
 * BlurUtil while the order has lock text, plain otherwise.
 */
package com.prinero.app.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinero.app.jni.BlurUtil;

final class BlurImageLoadListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
    final EncounterDialog encounterDialog;

    BlurImageLoadListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
    }

    @Override
    public final void onLoadingStarted(String imageUri, android.view.View loadView) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap bitmap) {
        // The same ext value shows the lock overlay in EncounterDialog, so blur and overlay go
        // together; this branch passes the ImageView to BlurUtil and does not call setImageBitmap
        // itself.
        if (!TextUtils.isEmpty(encounterDialog.info.getExt())) {
            BlurUtil.applyBlur(bitmap, encounterDialog.imageView, 40);
        } else {
            encounterDialog.imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * On failure or cancellation nothing is set, so the ImageView keeps whatever it already had.
     */
    @Override
    public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, android.view.View loadView) {
    }
 
}
