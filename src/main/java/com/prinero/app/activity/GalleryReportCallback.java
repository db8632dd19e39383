/*
 * Tells the user the outcome of a photo report task with a toast: a fixed success message, or an
 * error text derived from the throwable with a report-failed fallback.
 */
package com.prinero.app.activity;

import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

final class GalleryReportCallback extends TaskCallback {

	public final void onResult(Object obj)
	{
		AppUtils.showToastResId(activity, R.string.gallery_reportsucc);
	}

	public final void onError(Throwable throwable)
	{
		String error = AppUtils.getErrorMessage(activity, throwable, R.string.gallery_reportfail);
		AppUtils.showToastText(activity, error);
	}

	GalleryReportCallback(GalleryActivity activity1) {
		activity = activity1;
	}

	final GalleryActivity activity;
}
