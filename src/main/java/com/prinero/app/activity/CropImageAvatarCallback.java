/*
 * Callback for the avatar upload: on start it creates the progress dialog if needed and disables
 * the save button; on error it shows a toast, hides the dialog and re-enables the button. On
 * success it returns the uploaded URL string as the EXTRA_CROP_IMAGE result and finishes.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class CropImageAvatarCallback extends TaskCallback
{
	final CropImageActivity activity;

	CropImageAvatarCallback(CropImageActivity c)
	{
		activity = c;
	}

	@Override
	public final void onError(Throwable e)
	{
		String errMsg = AppUtils.getErrorMessage(activity,
				e, R.string.send_avatar_failed);
		AppUtils.showToastText(activity, errMsg);
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// Re-enabled so the upload can be tried again.
		activity.rightButton.setEnabled(true);
	}

	@Override
	public final void onResult(Object result)
	{
		String url = (String) result;
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		AppUtils.showToastResId(activity,
				R.string.send_avatar_succeed);
		Intent data = new Intent();
		data.putExtra("EXTRA_CROP_IMAGE", url);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public final void onStart()
	{
		// Keeps a dialog that already exists, such as the one CropImageSaveTask's onPreExecute
		// creates.
		if (activity.progressDialog == null)
			activity.progressDialog = ProgressDialogHelper.createCancelableDialog(
					activity.getApplicationContext(),
					R.string.send_photo_ing);
		activity.rightButton.setEnabled(false);
	}
}
