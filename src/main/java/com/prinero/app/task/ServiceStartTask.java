/*
 * Starts the AppHelper instance for the given context on a background thread rather than the UI
 * thread. It ignores params, has no callback and only records an exception in error.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.util.AppHelper;

public final class ServiceStartTask extends BaseTask {
	private Context context;

	public ServiceStartTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			AppHelper.getInstance(context).start();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
