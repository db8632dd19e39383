/*
 * Runs on the handler's thread after FaceDetectRunnable and turns its results into crop boxes on
 * the view. Each detected face gets one square box; when none were found, a single centred square
 * is added. When exactly one box exists, it becomes the focused crop box.
 */
package com.prinero.app.util;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.prinero.app.view.CropHighlightView;

final class FaceBoxUpdater implements Runnable {
	final FaceDetectRunnable owner;

	FaceBoxUpdater(FaceDetectRunnable faceDetectRunnable) {
		owner = faceDetectRunnable;
	}

	public final void run() {
		owner.owner.multipleFaces = owner.faceCount > 1;

		if (owner.faceCount > 0) {
			for (int i = 0; i < owner.faceCount; i++) {
				FaceDetector.Face face = owner.faces[i];

				CropHighlightView hv = new CropHighlightView(owner.owner.cropView);

				int width = owner.owner.bitmap.getWidth();
				int height = owner.owner.bitmap.getHeight();

				Rect imageRect = new Rect(0, 0, width, height);

				PointF midPoint = new PointF();
				// Face data was measured on the downscaled copy, so the eye distance and midpoint
				// are multiplied by the inverse scale. inset(-r, -r) grows the point by r on each
				// side, giving a square four eye distances wide: an eye distance of 20 at scale 4
				// gives r 160 and a 320-pixel box.
				int r = ((int) (face.eyesDistance() * owner.scale)) * 2;
				face.getMidPoint(midPoint);
				midPoint.x *= owner.scale;
				midPoint.y *= owner.scale;

				int midX = (int) midPoint.x;
				int midY = (int) midPoint.y;

				RectF faceRect = new RectF(midX, midY, midX, midY);
				faceRect.inset(-r, -r);

				// Avoid 'out of bounds' area
				if (faceRect.left < 0) {
					// Each clamp shrinks all four sides by the overshoot, so the box stays square
					// and centred on the face; a left edge at -30 moves every side in by 30.
					faceRect.inset(-faceRect.left, -faceRect.left);
				}

				if (faceRect.top < 0) {
					faceRect.inset(-faceRect.top, -faceRect.top);
				}

				if (faceRect.right > imageRect.right) {
					faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
				}

				if (faceRect.bottom > imageRect.bottom) {
					faceRect.inset(faceRect.bottom - imageRect.bottom,
							faceRect.bottom - imageRect.bottom);
				}

				hv.setup(owner.imageMatrix, imageRect, faceRect, owner.owner.fixedRatio);
				owner.owner.cropView.addBox(hv);
			}
		} else {
			// Add a default box in the center of the image to let the user
			// move and resize

			CropHighlightView hv = new CropHighlightView(owner.owner.cropView);
			int width = owner.owner.bitmap.getWidth();
			int height = owner.owner.bitmap.getHeight();
			Rect imageRect = new Rect(0, 0, width, height);

			// make the default size about 4/5 of the width or height
			int cropWidth = Math.min(width, height);
			float defaultWidth = cropWidth * 4F / 5F;
			// The 4/5 size is used only if it exceeds minSize; for 1000x800 that gives 640, placed
			// at x 180 and y 80.
			if (defaultWidth > owner.owner.minSize)
				cropWidth = (int) defaultWidth;

			int x = (width - cropWidth) / 2;
			int y = (height - cropWidth) / 2;

			@SuppressWarnings("SuspiciousNameCombination")
			RectF cropRect = new RectF(x, y, x + cropWidth, y + cropWidth);

			hv.setup(owner.imageMatrix, imageRect, cropRect, owner.owner.fixedRatio);
			owner.owner.cropView.addBox(hv);

		}
		owner.owner.cropView.invalidate();
		// A single box, from one face or the default, is made the state's crop box and given
		// minSize and focus; with several faces none is preselected.
		if (owner.owner.cropView.boxes.size() == 1) {
			owner.owner.cropBox = owner.owner.cropView.boxes.get(0);
			owner.owner.cropBox.minSize = owner.owner.minSize;
			owner.owner.cropBox.focused = true;
		}

	}
}
