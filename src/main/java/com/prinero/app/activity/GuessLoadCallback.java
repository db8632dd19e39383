/*
 * Runs the progress dialog around loading guess candidates: shown on start, dismissed on result or
 * error. A non-empty list becomes the activity's candidates and is displayed. A null or empty list
 * shows a load-failed toast.
 */
package com.prinero.app.activity;

import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

import java.util.ArrayList;

final class GuessLoadCallback extends TaskCallback {

	public final void onStart()
	{
		progressDialog.showDialogById(R.string.loading);
	}

	public final void onResult(Object obj)
	{
		progressDialog.dismissDialog();
		// The result is cast to ArrayList, so the task must deliver an ArrayList or null.
		ArrayList orders = (ArrayList) obj;
		if (orders != null && orders.size() > 0)
		{
			activity.candidates = orders;
			activity.showImages();
		} else
		{
			AppUtils.showToastResId(activity, R.string.load_failed);
		}
	}

	public final void onError(Throwable throwable)
	{
		progressDialog.dismissDialog();
		String error = AppUtils.getErrorMessage(activity, throwable, R.string.CommonError);
		AppUtils.showToastText(activity, error);
	}

	GuessLoadCallback(GuessActivity activity1, ProgressDialogHelper progressDialogHelper) {
		activity = activity1;
		progressDialog = progressDialogHelper;
	}

	final GuessActivity activity;
	final ProgressDialogHelper progressDialog;
}
