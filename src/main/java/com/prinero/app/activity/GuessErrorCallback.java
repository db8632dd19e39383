/*
 * Task callback that handles only errors. It shows a toast built from the throwable, with the
 * common-error text as the fallback.
 */
package com.prinero.app.activity;

import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

final class GuessErrorCallback extends TaskCallback {

	public final void onError(Throwable throwable)
	{
		String error = AppUtils.getErrorMessage(activity, throwable, R.string.CommonError);
		AppUtils.showToastText(activity, error);
	}

	GuessErrorCallback(GuessActivity activity1) {
		activity = activity1;
	}

	final GuessActivity activity;
}
