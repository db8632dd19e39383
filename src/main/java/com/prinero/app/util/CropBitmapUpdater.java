/*
 * Runs on the handler's thread for CropSyncRunnable. It swaps a new, non-null bitmap into the crop
 * view, recycles the old one, and centres an image that is not zoomed. It then counts down the
 * latch that the waiting thread is blocked on.
 */
package com.prinero.app.util;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class CropBitmapUpdater implements Runnable {
	final CropSyncRunnable owner;

	final Bitmap bitmap;
	final CountDownLatch latch;

	CropBitmapUpdater(CropSyncRunnable owner, Bitmap bitmap, CountDownLatch latch) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	public final void run() {
		if (bitmap != owner.owner.bitmap && bitmap != null) {
			owner.owner.cropView.setCropBitmap(bitmap);
			owner.owner.bitmap.recycle();
			owner.owner.bitmap = bitmap;
		}
		if (owner.owner.cropView.getScale() == 1F) {
			owner.owner.cropView.centerImage();
		}
		latch.countDown();

	}
}
