/*
 * Background task that turns the crop box into the final bitmap, saves it to the activity's temp
 * file and then starts the upload. onPreExecute shows a dialog labelled by uploadType and disables
 * the button; doInBackground crops, optionally scales and compresses; onPostExecute re-enables the
 * button and calls uploadCrop.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.prinero.app.R;
import com.prinero.app.util.BitmapSaver;
import com.prinero.app.util.CropImageState;
import com.prinero.app.util.ProgressDialogHelper;

final class CropImageSaveTask extends AsyncTask
{
	final CropImageSaveListener listener;

	CropImageSaveTask(CropImageSaveListener l)
	{
		listener = l;
	}

	protected final Object doInBackground(Object params[])
	{
		if (listener.activity.cropAllowed)
		{
			CropImageState state = listener.activity.cropHelper;
			Bitmap bitmap = listener.activity.bitmap;
			// cropDone stops the same bitmap from being cropped twice; once it is set, the current
			// bitmap is saved as is.
			if (!state.cropDone && state.cropBox != null)
			{
				state.cropDone = true;
				Rect r = state.cropBox.getCropRectInt();
				int width = r.width();
				int height = r.height();
				// RGB_565 has no alpha and uses half the memory of ARGB_8888.
				Bitmap tempBitmap = Bitmap.createBitmap(width, height,
						android.graphics.Bitmap.Config.RGB_565);
				(new Canvas(tempBitmap))
						.drawBitmap(bitmap, r, new Rect(0, 0, width, height),
								null);
				// A minSize of 0 keeps the cropped pixels as they are; otherwise the longer side
				// becomes minSize and the other side is scaled by the same ratio, so a 400×300
				// crop with minSize 200 becomes 200×150 and a 300×400 crop becomes 150×200.
				if (state.minSize != 0)
				{
					if (Math.max(width, height) == width)
					{
						width = state.minSize;
						height = (int) ((double) height * ((double) width / (double) r
								.width()));
					} else
					{
						height = state.minSize;
						width = (int) ((double) width * ((double) height / (double) r
								.height()));
					}
					bitmap = Bitmap.createScaledBitmap(tempBitmap, width,
							height, false);
					// createScaledBitmap can return the same object when the size is unchanged, so
					// the temp bitmap is recycled only when it is a different object.
					if (bitmap != tempBitmap)
						tempBitmap.recycle();
				} else
				{
					bitmap = tempBitmap;
				}
			}
			state.cropView.boxes.clear();
			listener.activity.bitmap = bitmap;
		}
		BitmapSaver.saveCompressedBitmap(listener.activity.bitmap, listener.activity.cropFile);
		return null;
	}

	protected final void onPostExecute(Object result)
	{
		listener.activity.rightButton.setEnabled(true);
		CropImageActivity.uploadCrop(listener.activity);
	}

	protected final void onPreExecute()
	{
		// uploadType 1 selects the avatar label and 2 the photo label; any other value shows a
		// generic loading label.
		if (listener.activity.uploadType == 1)
			listener.activity.progressDialog = ProgressDialogHelper.createCancelableDialog(
					listener.activity, R.string.send_avatar_ing);
		else if (listener.activity.uploadType == 2)
		{
			listener.activity.progressDialog = ProgressDialogHelper.createCancelableDialog(
					listener.activity, R.string.send_photo_ing);
		} else
		{
			listener.activity.progressDialog = ProgressDialogHelper.createCancelableDialog(
					listener.activity, R.string.loading);
		}
		listener.activity.progressDialog.show();
		listener.activity.rightButton.setEnabled(false);
	}
}
