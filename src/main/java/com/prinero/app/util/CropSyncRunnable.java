package com.prinero.app.util;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * Runnable that hands the bitmap to the crop view on the handler's thread,
 * waits for it, then runs face detection.
 */
public final class CropSyncRunnable implements Runnable {
	final CropImageState owner;

	public CropSyncRunnable(CropImageState owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Blocks this thread until CropBitmapUpdater has run on the handler's thread. Running this
		// on that same thread would wait forever.
		final CountDownLatch latch = new CountDownLatch(1);
		// Read before posting, so the updater can compare it with whatever bitmap the state holds
		// when it runs.
		final Bitmap b = owner.bitmap;
		owner.handler.post(new CropBitmapUpdater(this, b, latch));
		try {
			latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Face detection starts only after the view has the bitmap and is centred.
		owner.faceTask.run();
	}
}
