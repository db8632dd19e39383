/*
 * Calls AppHelper.loadCommonType on AsyncTask's background thread; the pre- and post-execute
 * callbacks on the UI thread only log.
 */
package com.prinero.app.util;

import android.os.AsyncTask;

final class LoadCommonTypeTask extends AsyncTask<Object, Object, Object> {

	final AppHelper owner;

	/**
	 * Set up the LoadCommonTypeTask.
	 * 
	 * @param owner
	 *            the AppHelper using the task.
	 */
	LoadCommonTypeTask(AppHelper owner) {
		this.owner = owner;
	}

	private Boolean loadCommonType() {
		// Any exception is logged and false is returned, so the task itself never fails; the
		// result is only logged in onPostExecute.
		Boolean result = false;
		try {
			AppUtils.logDebug(AppHelper.class.getSimpleName(), "LoadCommonTypeTask doInBackground");
			result = owner.loadCommonType();
		} catch (Exception e) {
			AppUtils.logErrorWithTag(AppHelper.class.getSimpleName(), e);
		}
		return result;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		return loadCommonType();
	}

	@Override
	protected final void onPostExecute(final Object value) {
		AppUtils.logDebug(AppHelper.class.getSimpleName(), "LoadCommonTypeTask onPostExecute = " + value);
	}

	@Override
	protected final void onPreExecute() {
		AppUtils.logDebug(AppHelper.class.getSimpleName(), "LoadCommonTypeTask onPreExecute");
	}
}
