/*
 * Receives the result of loading a gift image through Universal Image Loader. When a bitmap
 * arrives, it puts the bitmap into the view and starts the fade animation supplied by
 * ShowGiftDialog. A failed, cancelled or null load leaves the view untouched, so no fade starts
 * and the dialog stays open until the user closes it.
 */
package com.prinero.app.dialog;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class GiftImageCallback implements ImageLoadingListener {

	final ShowGiftDialog dialog;
	
	final ImageView view;
	
	final Animation animation;

	GiftImageCallback(ShowGiftDialog dialog, ImageView view, Animation animation) {
		this.dialog = dialog;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public final void onLoadingStarted(String imageUri, android.view.View loadView) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);

			// Clearing first drops any animation still attached, so the fade starts again from its
			// beginning.
			view.clearAnimation();
			view.startAnimation(animation);
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public final void onLoadingCancelled(String imageUri, android.view.View loadView) {
	}
}
