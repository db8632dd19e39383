/*
 * Shared state for one crop session: the crop view, current bitmap and options are read and
 * written by CropSyncRunnable, FaceDetectRunnable and FaceBoxUpdater, whose view updates all go
 * through the one handler.
 */
package com.prinero.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.prinero.app.view.CropHighlightView;
import com.prinero.app.view.CropImageView;

/**
 * Holds the crop view, bitmap and options shared by the crop and face detection tasks.
 */
public final class CropImageState {
	// Context
	public Context context;
	// view UI
	public CropImageView cropView;
	public CropHighlightView cropBox;
	public Bitmap bitmap;
	/**
	 * Handler() binds to the looper of the constructing thread, so this object must be built on a
	 * thread with a looper, and every posted update runs there.
	 */
	public Handler handler = new Handler();
	public boolean cropDone = false;
	// options
	public int minSize = 0;
	public boolean fixedRatio = false;
	public boolean multipleFaces;
	public boolean detectFaces = false;
	public Runnable faceTask = new FaceDetectRunnable(this);

	public CropImageState(
			final Context context,
			final CropImageView cropView,
			final int minSize,
			final boolean fixedRatio,
			final boolean detectFaces) {
		this.context = context;
		this.cropView = cropView;
		this.cropView.setState(this);
		this.minSize = minSize;
		this.fixedRatio = fixedRatio;
		this.detectFaces = detectFaces;
	}

}
