/*
 * Callback for the photo upload. On error it hides the progress dialog and shows a dialog with the
 * error message whose button finishes the activity; on success it shows a toast and returns the
 * uploaded URL list as the EXTRA_CROP_IMAGE result before finishing.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.ProgressDialogHelper;

import java.util.ArrayList;

final class CropImagePhotoCallback extends TaskCallback
{
	final CropImageActivity activity;

	CropImagePhotoCallback(CropImageActivity c)
	{
		activity = c;
	}

	@Override
	public final void onError(Throwable e)
	{
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		String errMsg = AppUtils.getErrorMessage(activity,
				e, R.string.send_photo_failed);
		DialogUtils.createDialog(
				activity,
				null,
				new CropImageErrorDialogListener(this),
				activity.getResources().getString(
						R.string.me_sex_warning),
				errMsg,
				null,
				activity.getResources().getString(
						R.string.Understand));
	}

	@Override
	public final void onResult(Object result)
	{
		// Unchecked cast to a list of URL strings, which is passed on as a serializable list
		// extra.
		ArrayList<String> urls = (ArrayList) result;
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		AppUtils.showToastResId(activity,
				R.string.send_photo_succeed);
		Intent data = new Intent();
		data.putExtra("EXTRA_CROP_IMAGE", urls);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public final void onStart()
	{
		// Creates a dialog only when none exists; unlike the avatar callback, it leaves the save
		// button alone.
		if (activity.progressDialog == null)
			activity.progressDialog = ProgressDialogHelper.createCancelableDialog(
					activity.getApplicationContext(),
					R.string.send_photo_ing);
	}
}
