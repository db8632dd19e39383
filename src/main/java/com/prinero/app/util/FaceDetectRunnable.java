/*
 * Finds up to three faces on a copy of the state's bitmap at most 256 pixels wide, keeps the
 * results in fields, then posts FaceBoxUpdater to the handler. When detectFaces is off, faceCount
 * is left as it is.
 */
package com.prinero.app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectRunnable implements Runnable {
	Matrix imageMatrix;
	FaceDetector.Face[] faces;
	int faceCount;
	float scale = 1F;

	final CropImageState owner;

	FaceDetectRunnable(CropImageState owner) {
		this.owner = owner;
		faces = new FaceDetector.Face[3];
	}

	@Override
	public final void run() {
		imageMatrix = owner.cropView.getImageMatrix();

		Bitmap faceBitmap = owner.bitmap;

		if (owner.bitmap != null) {
			// detect on a copy at most 256 pixels wide
			if (owner.bitmap.getWidth() > 256) {
				// For a 1024-wide bitmap scale is 0.25; it is then inverted to 4 so FaceBoxUpdater
				// can map face positions back to full size.
				scale = 256 / (float) owner.bitmap.getWidth();
			}

			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);

			faceBitmap = Bitmap.createBitmap(owner.bitmap, 0, 0, owner.bitmap.getWidth(),
					owner.bitmap.getHeight(), matrix, true); 
		}
		scale = 1F / scale;

		if (owner.detectFaces && faceBitmap != null) {
			faceCount = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(),
					faces.length).findFaces(faceBitmap, faces);
		}
		// Only the scaled copy is recycled, never the state's own bitmap.
		if (faceBitmap != null && faceBitmap != owner.bitmap) {
			faceBitmap.recycle();
		}

		owner.handler.post(new FaceBoxUpdater(this));
	}
}
